/*
 * Covers a monitor's record screen, which is chosen by an imei extra and split into type tabs, and
 * the form that applies to stop that monitor. Package-visible static helpers read the tabs
 * (openRecords, page), reach popup lists through the window manager's view list (windows,
 * findText, tapInPopup), and hand back a photo the way the picker would (pickPhoto).
 * appliesToStopAMonitor works through the form's checks in order, each answered by a toast. It
 * then returns to the paused record screen and confirms the new record both on the list and in the
 * server's reply fetched over HTTP.
 */
package com.example.Assistant.raise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector;
import com.example.Assistant.raise.activity.AddRaiseStopActivity;
import com.example.Assistant.raise.activity.RaiseStopHistoryActivity;
import com.example.Assistant.raise.fragment.StopHistoryFragment;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A monitor's stop (报停) and dismantle (拆机) records, applying to stop one. */
@RunWith(RobolectricTestRunner.class)
public class RaiseStopTest {

    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Runs before each test so every screen built here already has a session.
     */
    @Before
    public void login() {
        TestSupport.login();
    }

    /**
     * Builds the record screen for one imei and returns it only once the pager has an adapter and
     * tab 0 has a view, so callers can read tab 0 at once.
     */
    static RaiseStopHistoryActivity openRecords(String imei) {
        RaiseStopHistoryActivity records = Robolectric.buildActivity(RaiseStopHistoryActivity.class,
                new Intent().putExtra("imei", imei)).setup().get();
        ViewPager pager = records.findViewById(R.id.vp_raise_stop_history);
        TestSupport.waitFor("the record tabs", () -> pager.getAdapter() != null && page(records, 0) != null);
        return records;
    }

    /** The rows of the tab of the given type (0 全部, 1 报停, 2 拆机), each as the texts of its views. */
    static List<String> page(RaiseStopHistoryActivity records, int type) {
        // Only fragments whose view exists count, so a tab the pager has not created yet gives
        // null.
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof StopHistoryFragment && f.getView() != null
                    && f.getArguments().getInt("major_hazard_source_list_type") == type) {
                RecyclerView list = f.getView().findViewById(R.id.rv_stop_history);
                // Each row is represented by the text of its reason view.
                List<String> rows = RaiseMonitorTest.rows(list, R.id.tv_item_stop_history_reason);
                if (rows.isEmpty()) {
                    // An empty list must come with the visible empty label, so an empty result
                    // also asserts that label.
                    assertEquals(View.VISIBLE, f.getView().findViewById(R.id.tv_stop_history_empty).getVisibility());
                }
                return rows;
            }
        }
        // Null means the tab is not created yet, and callers poll on it.
        return null;
    }

    @Test
    public void listsStopAndDismantleRecordsByType() {
        // RS1003 has two records across both types, both listed under 全部.
        RaiseStopHistoryActivity records = openRecords("RS1003");
        assertEquals(2, page(records, 0).size());
        assertEquals("原因：电源检修", page(records, 1).get(0));
        ((ViewPager) records.findViewById(R.id.vp_raise_stop_history)).setCurrentItem(2);
        // The dismantle tab exists only after the pager has moved to it.
        TestSupport.waitFor("the dismantle tab", () -> page(records, 2) != null);
        assertEquals("原因：北门封闭，设备拆除", page(records, 2).get(0));

        // a monitor without records: every tab is empty
        assertTrue(page(openRecords("RS1002"), 0).isEmpty());
        // the menu opens the application for this monitor
        TestSupport.click(records, R.id.iv_actionbar_function);
        // The record screen is still the RS1003 one, so the application form receives that imei.
        Intent next = TestSupport.nextStarted(records);
        assertEquals(AddRaiseStopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RS1003", next.getStringExtra("imei"));
    }

    /** The window views now shown (activities, dialogs, popups), newest last. */
    @SuppressWarnings("unchecked")
    static List<View> windows() {
        // WindowManagerGlobal and its mViews field are framework internals, reached by reflection
        // because no public call lists the shown windows.
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // Copies the list, so windows opened or closed later do not change what the caller
            // holds.
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test rather than passing off an empty list.
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the given text, or null if none does.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = findText(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the item of the newest window (a popup list) that reads text. */
    static boolean tapInPopup(String text) {
        List<View> shown = windows();
        // Only the newest window is searched, which is the popup just opened. With no windows the
        // result is false.
        View hit = shown.isEmpty() ? null : findText(shown.get(shown.size() - 1), text);
        if (hit != null) {
            hit.performClick();
        }
        // Returning whether a tap happened lets waitFor retry until a popup filled by the server
        // holds the item.
        return hit != null;
    }

    private static void pickTime(Activity activity, int id) {
        TestSupport.click(activity, id);
        // Clicking the field opens an AlertDialog. The positive button accepts whatever time it
        // shows.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles briefly so the chosen time reaches the field.
        TestSupport.idleFor(100);
    }

    private static void submitAndExpect(Activity activity, String toast) {
        // Clears earlier toasts, so one from a previous submit cannot satisfy this wait.
        ShadowToast.reset();
        TestSupport.click(activity, R.id.tv_labour_service_name_save);
        TestSupport.waitFor("toast " + toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a photo the way the picker hands it back: its result intent with the selected file. */
    static void pickPhoto(Activity activity, RecyclerView photos) throws Exception {
        // nanoTime makes each file name unique across calls.
        File image = new File(activity.getFilesDir(), "raise-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(PNG);
        }
        photos.measure(0, 0);
        // Laying out gives the list its children; child 0 holds the add button.
        photos.layout(0, 0, 1000, 300);
        photos.getChildAt(0).findViewById(R.id.add_image).performClick();
        // The picker is launched for a result. Answering its own intent with RESULT_OK and the
        // selected path list under EXTRA_RESULT mimics the picker's reply.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> selected = new ArrayList<>();
        selected.add(image.getPath());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, selected));
        // Idles so the returned photo reaches the list.
        TestSupport.idleFor(100);
    }

    @Test
    public void appliesToStopAMonitor() throws Exception {
        // from the monitor's records, whose menu opens the application
        ActivityController<RaiseStopHistoryActivity> shown = Robolectric.buildActivity(RaiseStopHistoryActivity.class,
                new Intent().putExtra("imei", "RS1001")).setup();
        // The controller is kept so the record screen can be paused now and resumed later.
        RaiseStopHistoryActivity records = shown.get();
        TestSupport.waitFor("the record tabs", () -> page(records, 0) != null);
        TestSupport.click(records, R.id.iv_actionbar_function);
        // The form is built from the intent the record screen started, so it receives the same
        // imei.
        AddRaiseStopActivity apply = Robolectric.buildActivity(AddRaiseStopActivity.class,
                TestSupport.nextStarted(records)).setup().get();
        // The record screen is paused and stopped, as if covered by the form, until it is resumed
        // below.
        shown.pause().stop();
        assertEquals("RS1001", ((TextView) apply.findViewById(R.id.check_name)).getText().toString());
        // nothing chosen yet
        submitAndExpect(apply, "请选择申请类型");
        // Opens the type popup; tapInPopup then taps 报停 in the newest window.
        TestSupport.click(apply, R.id.project_name);
        assertTrue(tapInPopup("报停"));
        assertEquals("报停", ((TextView) apply.findViewById(R.id.project_name)).getText().toString());
        // This field takes the start time, chosen through pickTime.
        pickTime(apply, R.id.check_name_type);
        // 报停 needs an end as well
        submitAndExpect(apply, "请选择结束日期");
        pickTime(apply, R.id.check_name_end);
        // nanoTime makes the reason unique, so the later checks find this application and not one
        // left by an earlier run.
        String reason = "塔吊检修停工 " + System.nanoTime();
        ((EditText) apply.findViewById(R.id.check_problem)).setText(reason);
        ((EditText) apply.findViewById(R.id.create_by)).setText("王建国");
        // without a project the server refuses it
        submitAndExpect(apply, "请选择申请项目");
        // A refused submit leaves the form open.
        assertFalse(apply.isFinishing());

        // the projects come from the server
        TestSupport.click(apply, R.id.office_ids);
        // Polls because the project list arrives from the server; tapInPopup stays false until the
        // item is shown.
        TestSupport.waitFor("the project list", () -> tapInPopup("滨江一号地块项目"));
        assertEquals("滨江一号地块项目", ((TextView) apply.findViewById(R.id.office_ids)).getText().toString());
        pickPhoto(apply, apply.findViewById(R.id.recy_create_check));
        assertEquals(2, ((RecyclerView) apply.findViewById(R.id.recy_create_check)).getAdapter().getItemCount());

        // Every field is now set, so the submit succeeds and the form finishes.
        submitAndExpect(apply, "申请已提交");
        assertTrue(apply.isFinishing());
        // back on the records, the new application is listed under 全部 and 报停 of that monitor
        shown.restart().start().resume();
        TestSupport.waitFor("the new application", () -> page(records, 0) != null
                && !page(records, 0).isEmpty() && ("原因：" + reason).equals(page(records, 0).get(0)));
        assertEquals("原因：" + reason, page(records, 1).get(0));
        // with its photo, sent as the compressed JPEG copy
        String sid = (String) SharedPreferencesHelper.getInstance(records)
                .get(SharedPreferencesName.WEBSID, "");
        // The session id from the app's preferences is passed as WEBSID, so this direct request
        // runs in the same session.
        String body = new OkHttpClient().newCall(new Request.Builder().url(
                "http://assistant.example/lwbuilding_raise/l/raiseSpecial/historyList?imei=RS1001&WEBSID=" + sid).build())
                .execute().body().string();
        // Entry 0 is taken as this application, relying on the newest record coming first.
        JSONObject stored = JSON.parseObject(body).getJSONArray("data").getJSONObject(0);
        assertEquals(reason, stored.getString("applyDescribe"));
        assertTrue(stored.getString("files").endsWith(".jpg"));
    }
}
