/*
 * Drives the screen for adding a check record through Robolectric, with the session that
 * TestSupport.login() sets up. The first test opens the screen for a given source, fails one
 * content in an item's dialog, saves, and then reads the stored record back through HazardServer.
 * The second test opens the screen with no source and checks two things: the hazard spinner leaves
 * out the removed source, and the items shown follow the kind of the source picked. RecyclerViews
 * are passed through laidOut before any row is read, because a RecyclerView has no child views
 * until it has been measured and laid out.
 */
package com.example.Assistant.majorsourcesofrisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.majorsourcesofrisk.activity.AddDangerousSourceActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A check record for a hazard source, item by item. */
@RunWith(RobolectricTestRunner.class)
public class AddCheckRecordTest {

    /**
     * Measures the view at an exact width of 1080 px and a height of at most 1920 px, then lays it
     * out in that box so the adapter binds the rows that fit. A row below that height is not a
     * child, and getChildAt returns null for it. The view is returned so that calls can chain.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void failsOneContentAndSavesAnAbnormalRecord() throws Exception {
        TestSupport.login();
        // Because the extras carry a source id, the screen checks that source directly, and the
        // assertion below expects the hazard spinner to be hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDangerousSourceActivity.class)
                .putExtra("major_hazard_source_to_add_dangerous_id_fragment_type", "ds3")
                .putExtra("major_hazard_source_to_add_dangerous_name_fragment_type", "3号楼高支模");
        AddDangerousSourceActivity a = Robolectric.buildActivity(AddDangerousSourceActivity.class, intent).setup().get();
        RecyclerView items = a.findViewById(R.id.rv_add_dangerous_source_check_content);
        // The items arrive asynchronously, so waitFor polls until the adapter exists and has at
        // least one row; laying the list out earlier would give no children.
        TestSupport.waitFor("the check items", () -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, a.findViewById(R.id.sp_add_dangerous_source_danger).getVisibility());
        laidOut(items);
        View row = items.getChildAt(0);
        assertEquals("模板支架", ((TextView) row.findViewById(R.id.tv_item_dangerous_check_record_detail)).getText().toString());
        // Before any content is marked, the first item shows 合格.
        assertEquals("合格", ((TextView) row.findViewById(R.id.tv_item_add_dangerous_source_is_check_pass)).getText().toString());

        // the item opens its contents; one is marked 不合格 and confirmed
        row.performClick();
        // The row click opens the item's contents in a dialog, which is taken as the dialog shown
        // most recently.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView contents = laidOut(dialog.findViewById(R.id.rv_dialog_check_content_detail));
        assertEquals("立杆间距是否符合方案", ((TextView) contents.getChildAt(0).findViewById(R.id.tv_item_dialog_check_content)).getText().toString());
        contents.getChildAt(0).findViewById(R.id.iv_item_dialog_check_content_not_qualified).performClick();
        dialog.findViewById(R.id.tv_dialog_check_content_detail_sure).performClick();
        // Failing a single content turns the whole item to 不合格 and the screen status to 检查结果:异常.
        assertEquals("不合格", ((TextView) row.findViewById(R.id.tv_item_add_dangerous_source_is_check_pass)).getText().toString());
        assertEquals("检查结果:异常", ((TextView) a.findViewById(R.id.tv_add_dangerous_source_status)).getText().toString());

        TestSupport.type(a, R.id.et_add_dangerous_source_remark, "立杆间距过大");
        TestSupport.click(a, R.id.btn_add_dangerous_source_save);
        TestSupport.waitFor("the screen to close", a::isFinishing);
        // A successful save finishes the screen with result code 1 and shows the 保存成功 toast.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // the server keeps the record and marks the source abnormal
        JSONObject detail = HazardServer.get(AppUrlUtils.DANGEROUS_LIST_DETAIL + "?id=ds3").getJSONObject("data");
        // After an abnormal record, the source's lwDanger status is expected to be "1".
        assertEquals("1", detail.getJSONObject("lwDanger").getString("status"));
        JSONArray checks = detail.getJSONArray("checkList");
        // The first checkList entry is taken as the record just saved; its id is then used to
        // fetch that record's details.
        String id = checks.getJSONObject(0).getString("id");
        JSONObject record = HazardServer.get(AppUrlUtils.DANGEROUS_CHECK_LOGS_CHECK_DETAIL + "?id=" + id).getJSONObject("data");
        assertEquals("立杆间距过大", record.getString("remark"));
        // The first content of the stored record carries status "1", the failed content from the
        // dialog.
        assertEquals("1", record.getJSONArray("list").getJSONObject(0).getString("status"));
    }

    @Test
    public void withoutAHazardTheUserPicksOneThatIsNotRemoved() {
        TestSupport.login();
        // Without extras, the user has to choose a source from the spinner.
        AddDangerousSourceActivity a = Robolectric.buildActivity(AddDangerousSourceActivity.class).setup().get();
        Spinner spinner = a.findViewById(R.id.sp_add_dangerous_source_danger);
        TestSupport.waitFor("the hazard sources", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        // the removed source (旧厂房拆除) can't be checked
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Every spinner entry is compared, as a string, with the removed source's name.
            assertFalse("旧厂房拆除".equals(spinner.getAdapter().getItem(i)));
        }
        // the chosen source's kind gives the items: 2号塔吊吊装 -> 起重机械
        int crane = -1;
        // This loop keeps the last index whose name matches. If no entry matches, crane stays -1
        // and the assertion below fails.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if ("2号塔吊吊装".equals(spinner.getAdapter().getItem(i))) {
                crane = i;
            }
        }
        assertTrue(crane >= 0);
        // Selecting a source reloads the items. The wait requires exactly one item whose name is
        // 起重机械, so items still left from an earlier selection cannot satisfy it.
        spinner.setSelection(crane);
        RecyclerView items = a.findViewById(R.id.rv_add_dangerous_source_check_content);
        TestSupport.waitFor("the crane's items", () -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1
                && "起重机械".equals(((TextView) laidOut(items).getChildAt(0).findViewById(R.id.tv_item_dangerous_check_record_detail)).getText().toString()));
    }
}
