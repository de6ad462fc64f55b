/*
 * Exercises a monitor's detail screens, with a login before each test: live readings and contacts,
 * spray mode and thresholds, the over-limit and history lists, and filtering by date range.
 * openDetail starts the detail screen with an imei extra and waits for its pages. fragment, text
 * and rows then read what those pages show, and rows binds every adapter position itself so rows
 * off-screen count too. monitor posts to the raiseOne endpoint with the session id stored at
 * login, so a test can check what a UI action stored on the server. pickDate and pickRange drive
 * the date dialogs and idle the main looper, so the chosen dates are handled before the next
 * check.
 */
package com.example.Assistant.raise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.SwitchView;
import com.example.Assistant.raise.activity.ParticulateMatterDetailActivity;
import com.example.Assistant.raise.activity.ParticulateMatterHistoryActivity;
import com.example.Assistant.raise.activity.RaiseStopHistoryActivity;
import com.example.Assistant.raise.fragment.ExcessiveTreatmentDetailFragment;
import com.example.Assistant.raise.fragment.ParticulateMatterDetailFragment;
import com.example.Assistant.raise.fragment.ParticulateMatterHistoryFragment;
import com.example.Assistant.raise.fragment.RaiseListTypeFragment;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A monitor's readings, its spray switch and thresholds, its history, its over-limit records. */
@RunWith(RobolectricTestRunner.class)
public class RaiseMonitorTest {

    @Before
    public void login() {
        TestSupport.login();
    }

    /** The detail screen as RaiseListTypeFragment opens it (the monitor's imei), once its tabs are built. */
    static ParticulateMatterDetailActivity openDetail(String imei) {
        Intent intent = new Intent().putExtra("raise_excessive_treatment_and_particulate_concentration_detail", imei);
        ParticulateMatterDetailActivity detail = Robolectric.buildActivity(ParticulateMatterDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.vp_particulate_matter_detail_page);
        // Both conditions are needed. The adapter appears once the tabs are built, and the detail
        // fragment only counts once its view exists, because callers read that view straight away.
        TestSupport.waitFor("the detail tabs", () -> pager.getAdapter() != null && fragment(detail, ParticulateMatterDetailFragment.class) != null);
        return detail;
    }

    /**
     * Returns the first top-level fragment of the given class that has a view. Pages nested in
     * child managers are not searched, and null means no such page is shown yet.
     */
    static <T extends Fragment> T fragment(ParticulateMatterDetailActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException when id is not a TextView, and NullPointerException when root has
     * no view with that id.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of view id in every row of a list (each row bound by the list's adapter). */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list, int id) {
        // The cast from the list's declared adapter type is unchecked, hence the suppression.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of its own view type, bound by hand instead of
            // read from the list's attached children. The result therefore covers all getItemCount
            // rows whether laid out or not, and an empty adapter yields an empty list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(text(holder.itemView, id));
        }
        return out;
    }

    /** The fragments of a screen and the pages nested in them. */
    static List<Fragment> fragments(FragmentActivity host) {
        // Copies the top-level fragments first, then adds each one's child fragments. This reaches
        // one level of nesting only, so deeper pages are left out.
        List<Fragment> all = new ArrayList<>(host.getSupportFragmentManager().getFragments());
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            all.addAll(f.getChildFragmentManager().getFragments());
        }
        return all;
    }

    /** The imei lines of the monitors on the status tab of the given type (1 正常, 2 超标, 3 离线), or null. */
    static List<String> monitors(FragmentActivity host, int type) {
        // The first status-list page of the wanted type that has a view decides the answer; null
        // means none is shown.
        for (Fragment f : fragments(host)) {
            if (f instanceof RaiseListTypeFragment && f.getView() != null
                    && f.getArguments().getInt("raise_excessive_treatment_and_particulate_concentration") == type) {
                return rows((RecyclerView) f.getView().findViewById(R.id.rv_raise_articulate_concentration),
                        R.id.recv_item_imei_tv);
            }
        }
        return null;
    }

    static JSONObject monitor(String imei) throws Exception {
        // The session id saved under WEBSID at login is sent with the form, as the server needs it
        // to answer for this user.
        String sid = (String) SharedPreferencesHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .get(SharedPreferencesName.WEBSID, "");
        // The call blocks on the test thread, and string() reads the whole reply body and closes
        // it.
        String body = new OkHttpClient().newCall(new Request.Builder().url("http://assistant.example/lwbuilding_raise/l/raise/api/raiseOne")
                .post(new okhttp3.FormBody.Builder().add("imei", imei).add("WEBSID", sid).build()).build()).execute().body().string();
        // Returns the reply's "data" object parsed with fastjson, or null when the reply has no
        // such key.
        return JSON.parseObject(body).getJSONObject("data");
    }

    @Test
    public void showsLiveReadingsOfAMonitor() {
        ParticulateMatterDetailActivity detail = openDetail("RS1002");
        // These header values are looked up from the decor view, which covers the activity and
        // every attached page.
        assertEquals("126  ug/m³", text(detail.getWindow().getDecorView(), R.id.tv_raise_particulate_matter_detail_moment_pm10));
        assertEquals("国控值:80  ug/m³", text(detail.getWindow().getDecorView(), R.id.raise_information_shijunpm10_rl));
        View page = fragment(detail, ParticulateMatterDetailFragment.class).getView();
        assertEquals("滨江一号地块项目", text(page, R.id.raise_two_projectname_tv));
        // The page formats the same 126 reading with one space and the μ sign, unlike the header's
        // two spaces and u.
        assertEquals("126 μg/m³", text(page, R.id.tv_raise_particulate_matter_detail_moment_pm10_now));
        // a party without a phone shows "-"
        assertEquals("-", text(page, R.id.tv_raise_info_construct_phone));
        assertEquals("0571-86000001", text(page, R.id.tv_raise_info_build_phone));
        // automatic spraying: the thresholds are shown, the manual switch is not
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_spray_PM10_or_PM25_number).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_spray_open_or_close).getVisibility());
        assertEquals("100", text(page, R.id.et_spray_PM10_number));
        // the stop records open from the header
        TestSupport.click(detail, R.id.rl_particulate_matter_detail_history);
        // nextStarted returns the intent the click started, and its extras must carry the
        // monitor's imei under "imei".
        Intent next = TestSupport.nextStarted(detail);
        assertEquals(RaiseStopHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RS1002", next.getStringExtra("imei"));
    }

    /**
     * Assumes the click opens an AlertDialog that is now the latest dialog; pressing its positive
     * button confirms the change.
     */
    private static void confirm(View page, int id) {
        TestSupport.click(page, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Polls until the latest toast carries text, then resets the shadow so that toast cannot
     * satisfy the next wait. This matters because 更新成功 is awaited three times in a row.
     */
    private static void waitForToast(String text) {
        TestSupport.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void switchesSprayBetweenManualAndAutomatic() throws Exception {
        // RS1004 sprays by hand and has no thresholds yet
        View page = fragment(openDetail("RS1004"), ParticulateMatterDetailFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_spray_open_or_close).getVisibility());
        // Cleared before the first wait so that toasts shown earlier do not count.
        ShadowToast.reset();
        // automatic without thresholds is refused
        confirm(page, R.id.tv_particulate_matter_detail_close);
        waitForToast("请输入正确的 PM10 / PM2.5 阈值");
        // The server still holds auto "0" after the refusal, so the refused request stored
        // nothing.
        assertEquals("0", monitor("RS1004").getString("auto"));
        ((EditText) page.findViewById(R.id.et_spray_PM10_number)).setText("90");
        ((EditText) page.findViewById(R.id.et_spray_PM25_number)).setText("60");
        // Saving with both thresholds filled switches the monitor to automatic, as the stored auto
        // "1" shows.
        TestSupport.click(page, R.id.tv_particulate_matter_detail_save);
        waitForToast("更新成功");
        JSONObject stored = monitor("RS1004");
        assertEquals("1", stored.getString("auto"));
        assertEquals("90", stored.getString("autoValue"));
        // autoValue takes the PM10 field and autoValue2 the PM2.5 field typed above.
        assertEquals("60", stored.getString("autoValue2"));

        // opened again it shows automatic with the thresholds; back to manual, then the spray switched off
        page = fragment(openDetail("RS1004"), ParticulateMatterDetailFragment.class).getView();
        // A freshly opened screen fills the threshold fields from what the save stored.
        assertEquals("60", text(page, R.id.et_spray_PM25_number));
        // Confirming this control puts the monitor back to manual, as the later server read of
        // auto "0" shows.
        confirm(page, R.id.tv_particulate_matter_detail_open);
        waitForToast("更新成功");
        SwitchView spray = page.findViewById(R.id.raise_two_switch_img_btn);
        assertEquals(4, spray.getState());
        // One click on the switch sends the change, and waiting for the toast makes sure the reply
        // was handled before the state is read again.
        TestSupport.click(page, R.id.raise_two_switch_img_btn);
        waitForToast("更新成功");
        assertEquals(1, spray.getState());
        stored = monitor("RS1004");
        assertEquals("0", stored.getString("auto"));
        assertEquals("0", stored.getString("bind"));
        // The PM10 threshold is kept when the monitor goes back to manual and the spray is
        // switched off.
        assertEquals("90", stored.getString("autoValue"));
    }

    @Test
    public void listsHistoryAndOverLimitRecords() {
        ParticulateMatterDetailActivity detail = openDetail("RS1002");
        ViewPager pager = detail.findViewById(R.id.vp_particulate_matter_detail_page);

        // 超标记录: only the readings above the limit of 80, newest first
        ExcessiveTreatmentDetailFragment[] over = new ExcessiveTreatmentDetailFragment[1];
        // The one-element array lets the lambda keep the fragment it found, since a lambda cannot
        // assign a local variable. getChildCount above 0 waits until rows are laid out, not merely
        // loaded.
        TestSupport.waitFor("the over-limit rows", () -> (over[0] = fragment(detail, ExcessiveTreatmentDetailFragment.class)) != null
                && ((RecyclerView) over[0].getView().findViewById(R.id.rv_excessive_treatment_detail)).getChildCount() > 0);
        RecyclerView overList = over[0].getView().findViewById(R.id.rv_excessive_treatment_detail);
        assertEquals(8, overList.getAdapter().getItemCount());
        // Row 0 is the newest record, so it carries the latest reading, 126, against the limit of
        // 80.
        assertEquals("时均PM10：126", rows(overList, R.id.tv_item_raise_history_number).get(0));
        assertEquals("国控值：80", rows(overList, R.id.tv_item_raise_history_number_of_national_control_value).get(0));

        // 历史日志: every reading, with its state
        pager.setCurrentItem(2);
        // Page 2 of the detail pager is the history page, and its fragment is found the same way
        // as the over-limit one.
        ParticulateMatterHistoryFragment[] history = new ParticulateMatterHistoryFragment[1];
        TestSupport.waitFor("the history rows", () -> (history[0] = fragment(detail, ParticulateMatterHistoryFragment.class)) != null
                && ((RecyclerView) history[0].getView().findViewById(R.id.rv_raise_history_list)).getChildCount() > 0);
        RecyclerView list = history[0].getView().findViewById(R.id.rv_raise_history_list);
        assertEquals(11, list.getAdapter().getItemCount());
        List<String> states = rows(list, R.id.tv_item_raise_history_state);
        // The newest reading, 126, is over the limit, so row 0 shows the 超标 state, while readings
        // within the limit show 正常.
        assertEquals("状态：超标", states.get(0));
        assertTrue(states.contains("状态：正常"));

        // a date range whose end is before its start is refused
        View page = history[0].getView();
        // Months are zero-based here, so month 5 appears as 6 in the field text checked below. The
        // end day 3 then falls before the start day 10 of the same month.
        pickDate(page, R.id.activity_power_history_start_data, 2026, 5, 10);
        pickDate(page, R.id.activity_power_history_date_closed, 2026, 5, 3);
        // The latest toast is read directly, without a wait, because pickDate already idled the
        // main looper.
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
        // The start field keeps its picked value after the end date is refused.
        assertEquals("2026-6-10", text(page, R.id.activity_power_history_start_data));
        // a valid range reloads the history with the readings of those days alone
        pickRange(page);
        // Two rows remain, one for each day of the picked range.
        TestSupport.waitFor("the range's rows", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void historyScreenReloadsForAPickedRange() {
        // The standalone history screen takes the imei under its own extra key and holds the list
        // in its activity layout.
        Intent intent = new Intent().putExtra("raise_excessive_treatment_and_particulate_concentration_history", "RS1002");
        ParticulateMatterHistoryActivity screen = Robolectric.buildActivity(ParticulateMatterHistoryActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_raise_history_list);
        // getAdapter is checked for null first, since the wait starts right after setup.
        TestSupport.waitFor("the history rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // The decor view is passed as the page, so pickDate finds the date fields anywhere in this
        // screen.
        pickRange(screen.getWindow().getDecorView());
        TestSupport.waitFor("the range's rows", () -> list.getAdapter().getItemCount() == 2);
    }

    /** Picks the day before yesterday to yesterday: RS1002 has one reading on each. */
    private static void pickRange(View page) {
        // Calendar.add rolls over the ends of months and years, so the range stays valid on the
        // first days of a month. The zero-based month goes straight to the dialog, which uses the
        // same convention.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        pickDate(page, R.id.activity_power_history_start_data, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // One day forward gives yesterday as the end, which is not before the start, so the range
        // is accepted.
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(page, R.id.activity_power_history_date_closed, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    private static void pickDate(View page, int id, int year, int month, int day) {
        // The click must open a date dialog, otherwise the cast or assertNotNull fails.
        TestSupport.click(page, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // updateDate only moves the picker. Pressing the positive button is what delivers the date
        // to the screen's listener.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work the listener posted, such as a toast or a reload, before the
        // caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
