/*
 * Covers the hazard menu, the status tabs of the source list, a source's detail screen (ledger,
 * photo, records, appendix, folding and removal), the check log, and the screen for a single
 * record. Most tests build an activity, wait for its asynchronous load with TestSupport.waitFor,
 * and assert on view text. They then tap a view and inspect the intent returned by
 * TestSupport.nextStarted. Source and record ids reach the screens through intent extras. The
 * removal test confirms its change by reading the server with HazardServer. Scoping to one project
 * is checked by asserting that another project's source never appears.
 */
package com.example.Assistant.majorsourcesofrisk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.majorsourcesofrisk.activity.AddDangerousSourceActivity;
import com.example.Assistant.majorsourcesofrisk.activity.CheckLogActivity;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousTypeActivity;
import com.example.Assistant.majorsourcesofrisk.activity.AnalyseDataActivity;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousMainActivity;
import com.example.Assistant.majorsourcesofrisk.activity.CheckRecordDetailActivity;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousListActivity;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousSourceDetailActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityCheckItemInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The hazard menu, sources by status, a source's ledger and removal, the check log and one record. */
@RunWith(RobolectricTestRunner.class)
public class HazardSourcesTest {

    /**
     * Uses a 4000 px tall box, taller than the other test classes use, so that longer lists bind
     * all their rows as children.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Builds the detail screen's intent with the source id, name and status string it reads.
     */
    private static Intent detail(String id, String name, String status) {
        return new Intent(RuntimeEnvironment.getApplication(), DangerousSourceDetailActivity.class)
                .putExtra("major_hazard_source_to_detail_entity_id", id)
                .putExtra("major_hazard_source_to_detail_entity_name", name)
                .putExtra("major_hazard_source_to_detail_entity_status", status);
    }

    /** The names a status tab lists, or null while it has no adapter. */
    private static List<String> tab(DangerousListActivity a, int index) {
        // Selecting the tab and idling 100 ms lets the pager set up that page. The method returns
        // null until the fragment has a view and the list has an adapter, and waitFor polls on
        // that. Names come back in row order, only for rows laid out inside the box.
        ViewPager pager = a.findViewById(R.id.vp_dangerous_list);
        pager.setCurrentItem(index);
        TestSupport.idleFor(100);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        RecyclerView rv = f.getView() == null ? null : f.getView().findViewById(R.id.rv_dangerous_list);
        if (rv == null || rv.getAdapter() == null) {
            return null;
        }
        laidOut(rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(text(rv.getChildAt(i), R.id.tv_dangerous_list_normal_or_other_name));
        }
        return names;
    }

    @Test
    public void theMenuOpensItsFourParts() {
        TestSupport.login();
        DangerousMainActivity a = Robolectric.buildActivity(DangerousMainActivity.class).setup().get();
        RecyclerView rv = laidOut(a.findViewById(R.id.rv_dangerous_main_title));
        assertEquals(4, rv.getAdapter().getItemCount());
        // Tapping menu item i must start opens[i], in this order.
        Class<?>[] opens = {DangerousListActivity.class, CheckLogActivity.class, AnalyseDataActivity.class, DangerousTypeActivity.class};
        for (int i = 0; i < 4; i++) {
            rv.getChildAt(i).performClick();
            // Each click is checked straight after, so the intent compared is the one that click
            // started.
            assertEquals(opens[i].getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        }
    }

    @Test
    public void sourcesByStatus() {
        TestSupport.login();
        DangerousListActivity a = Robolectric.buildActivity(DangerousListActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tl_dangerous_list);
        // There are five status tabs, and index 4 is 拆除, the tab that lists removed sources.
        assertEquals(5, tabs.getTabCount());
        assertEquals("拆除", tabs.getTabAt(4).getText().toString());
        TestSupport.waitFor("all sources", () -> tab(a, 0) != null);
        List<String> all = tab(a, 0);
        assertTrue(all.contains("1号楼深基坑"));
        // The list holds only the logged-in project's sources.
        assertFalse("another project's source", all.contains("江南中心深基坑"));
        TestSupport.waitFor("the abnormal ones", () -> tab(a, 2) != null);
        // Tab 2 lists the abnormal sources, so a source that checked normal is absent from it.
        assertTrue(tab(a, 2).contains("2号塔吊吊装"));
        assertFalse(tab(a, 2).contains("1号楼深基坑"));
        TestSupport.waitFor("the removed ones", () -> tab(a, 4) != null);
        assertTrue(tab(a, 4).contains("旧厂房拆除"));
        assertFalse(tab(a, 4).contains("1号楼深基坑"));
    }

    @Test
    public void aListRowLabelsTheChecker() {
        TestSupport.login();
        DangerousListActivity a = Robolectric.buildActivity(DangerousListActivity.class).setup().get();
        TestSupport.waitFor("all sources", () -> tab(a, 0) != null);
        ViewPager pager = a.findViewById(R.id.vp_dangerous_list);
        View row = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView()
                .findViewById(R.id.rv_dangerous_list);
        // The index found in tab()'s names is the child index, because both come from the same
        // laid-out RecyclerView.
        row = ((RecyclerView) row).getChildAt(tab(a, 0).indexOf("1号楼深基坑"));
        String info = text(row, R.id.tv_dangerous_list_normal_or_other_info);
        // The info text starts with the 负责人 line, followed by a newline and the 检查人 line.
        assertTrue(info, info.startsWith("负责人:王建国") && info.contains("\n检查人:李工"));
    }

    @Test
    public void aSourcesLedgerPhotoRecordsAndAppendix() throws Exception {
        TestSupport.login();
        DangerousSourceDetailActivity a = Robolectric.buildActivity(DangerousSourceDetailActivity.class,
                detail("ds1", "1号楼深基坑", "0")).setup().get();
        TestSupport.waitFor("the ledger", () -> text(a.getWindow().getDecorView(), R.id.tv_dangerous_source_detail_type).length() > 0);
        View v = a.getWindow().getDecorView();
        assertEquals("深基坑工程", text(v, R.id.tv_dangerous_source_detail_type));
        // The contacts field shows one person per line, as a name, five spaces, and a phone
        // number.
        assertEquals("王建国     13800000001\n李工     13900000002", text(v, R.id.tv_dangerous_source_detail_contacts_and_phone));
        assertEquals("深基坑专项方案.pdf", text(v, R.id.tv_dangerous_source_detail_appendix));
        ImageView photo = a.findViewById(R.id.iv_dangerous_source_detail_image);
        // The wait holds until the photo is shown as a decoded bitmap.
        TestSupport.waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap() != null);
        RecyclerView records = laidOut(a.findViewById(R.id.rv_dangerous_source_detail_check_record));
        assertTrue(records.getAdapter().getItemCount() >= 2);
        records.getChildAt(0).performClick();
        Intent open = TestSupport.nextStarted(a);
        assertEquals(CheckRecordDetailActivity.class.getName(), open.getComponent().getClassName());
        // The record row passes its record id to the record screen under this extra.
        assertNotNull(open.getStringExtra("major_hazard_source_to_check_detail_entity"));

        // the ledger folds away and back
        TestSupport.click(a, R.id.rl_dangerous_source_detail_info);
        assertEquals(View.GONE, a.findViewById(R.id.ll_dangerous_source_detail_info).getVisibility());
        TestSupport.click(a, R.id.rl_dangerous_source_detail_info);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_dangerous_source_detail_info).getVisibility());

        // the stored plan (not the photo) is saved under jztech/ and opened
        File dir = new File(Environment.getExternalStorageDirectory(), "jztech");
        TestSupport.click(a, R.id.tv_dangerous_source_detail_appendix);
        // waitFor polls nextStarted until an ACTION_VIEW intent with the PDF type appears, which
        // means the appendix was saved and then opened.
        TestSupport.waitFor("the opened appendix", () -> {
            Intent next = TestSupport.nextStarted(a);
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) && "application/pdf".equals(next.getType());
        });
        // The file saved under jztech/ must match, byte for byte, the local plan.pdf that the
        // server serves for this appendix.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/hazard/plan.pdf")),
                Files.readAllBytes(new File(dir, "深基坑专项方案.pdf").toPath()));

        // "new record" opens the check screen for this source
        TestSupport.click(a, R.id.tv_dangerous_source_detail_add_check_logs);
        Intent add = TestSupport.nextStarted(a);
        assertEquals(AddDangerousSourceActivity.class.getName(), add.getComponent().getClassName());
        // The source id is passed under the same extra that AddCheckRecordTest uses to open the
        // check screen for one source.
        assertEquals("ds1", add.getStringExtra("major_hazard_source_to_add_dangerous_id_fragment_type"));
    }

    @Test
    public void removesASourceAndARemovedOneCannotBeCheckedAgain() throws Exception {
        TestSupport.login();
        DangerousSourceDetailActivity a = Robolectric.buildActivity(DangerousSourceDetailActivity.class,
                detail("ds7", "临时材料堆场", "3")).setup().get();
        TestSupport.waitFor("the ledger", () -> text(a.getWindow().getDecorView(), R.id.tv_dangerous_source_detail_type).length() > 0);
        TestSupport.click(a, R.id.tv_dangerous_source_detail_info_remove);
        TestSupport.waitFor("the screen to close", a::isFinishing);
        // A successful removal finishes the screen with result code 1 and shows the 移除成功 toast.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", HazardServer.get(AppUrlUtils.DANGEROUS_LIST_DETAIL + "?id=ds7")
                .getJSONObject("data").getJSONObject("lwDanger").getString("status"));

        // Reopened with status "4", the screen labels the source 已移除 and hides both ways to add a
        // check record.
        DangerousSourceDetailActivity removed = Robolectric.buildActivity(DangerousSourceDetailActivity.class,
                detail("ds7", "临时材料堆场", "4")).setup().get();
        assertEquals("已移除", text(removed.getWindow().getDecorView(), R.id.tv_dangerous_source_detail_info_remove));
        assertEquals(View.GONE, removed.findViewById(R.id.tv_dangerous_source_detail_check_record_add).getVisibility());
        assertEquals(View.GONE, removed.findViewById(R.id.tv_dangerous_source_detail_add_check_logs).getVisibility());
    }

    @Test
    public void theCheckLogOpensARecordAndTheNewRecordScreen() {
        TestSupport.login();
        CheckLogActivity a = Robolectric.buildActivity(CheckLogActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_check_logs_list);
        TestSupport.waitFor("the log", () -> rv.getAdapter() != null);
        laidOut(rv);
        // newest first; the footer row comes last
        assertTrue(rv.getAdapter().getItemCount() >= 5);
        List<String> names = new ArrayList<>();
        // Stopping one short of getChildCount skips the footer row.
        for (int i = 0; i < rv.getChildCount() - 1; i++) {
            names.add(text(rv.getChildAt(i), R.id.tv_dangerous_check_logs_name));
        }
        assertTrue(names.contains("2号塔吊吊装"));
        assertFalse("another project's check", names.contains("江南中心深基坑"));
        int crane = names.indexOf("2号塔吊吊装");
        assertEquals("异常", text(rv.getChildAt(crane), R.id.tv_dangerous_check_logs_status));
        rv.getChildAt(crane).performClick();
        // The row passes its record id, dc2, the same record the next test opens.
        assertEquals("dc2", TestSupport.nextStarted(a).getStringExtra("major_hazard_source_to_check_detail_entity"));
        TestSupport.click(a, R.id.iv_actionbar_function);
        assertEquals(AddDangerousSourceActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void oneRecordWithItsItemsPhotoAndCheckSheet() {
        TestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckRecordDetailActivity.class)
                .putExtra("major_hazard_source_to_check_detail_entity", "dc2");
        CheckRecordDetailActivity a = Robolectric.buildActivity(CheckRecordDetailActivity.class, intent).setup().get();
        View v = a.getWindow().getDecorView();
        // The status tab gets text only once the record has loaded.
        TestSupport.waitFor("the record", () -> text(v, R.id.tv_check_record_detail_tab).length() > 0);
        assertEquals("异常", text(v, R.id.tv_check_record_detail_tab));
        assertTrue(text(v, R.id.tv_check_record_detail_info).startsWith("检查人:李工\n检查时间:"));
        assertEquals("吊索具磨损严重", text(v, R.id.tv_check_record_detail_description_or_picture));
        ImageView photo = a.findViewById(R.id.iv_check_record_detail_image);
        TestSupport.waitFor("the photo", () -> photo.getDrawable() instanceof BitmapDrawable);
        RecyclerView items = laidOut(a.findViewById(R.id.rv_check_content));
        assertEquals(2, items.getAdapter().getItemCount());
        // one row per checked content, in name order: 司索信号工是否持证 passed, 吊索具是否完好 failed
        assertEquals("合格", text(items.getChildAt(0), R.id.tv_item_add_dangerous_source_is_check_pass));
        assertEquals("不合格", text(items.getChildAt(1), R.id.tv_item_add_dangerous_source_is_check_pass));
        TestSupport.click(a, R.id.btn_look_check_sheet);
        Intent sheet = TestSupport.nextStarted(a);
        assertEquals(SecurityCheckItemInfoActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("si1", sheet.getStringExtra("id"));
        // The extra defaults to true here, so this assertion proves the screen passed false.
        assertFalse(sheet.getBooleanExtra("flag", true));

        // a record without a sheet, photo or remark
        CheckRecordDetailActivity plain = Robolectric.buildActivity(CheckRecordDetailActivity.class,
                new Intent(intent).putExtra("major_hazard_source_to_check_detail_entity", "dc3")).setup().get();
        TestSupport.waitFor("the plain record", () -> text(plain.getWindow().getDecorView(), R.id.tv_check_record_detail_tab).length() > 0);
        assertEquals("正常", text(plain.getWindow().getDecorView(), R.id.tv_check_record_detail_tab));
        assertEquals("没有描述", text(plain.getWindow().getDecorView(), R.id.tv_check_record_detail_description_or_picture));
        // A record without a check sheet hides the button that opens the sheet.
        assertEquals(View.GONE, plain.findViewById(R.id.btn_look_check_sheet).getVisibility());
    }
}
