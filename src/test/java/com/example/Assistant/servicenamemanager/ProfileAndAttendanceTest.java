/*
 * Drives three labour screens under Robolectric, after a login before each test: a person's
 * information screen, the project attendance list and one person's attendance history. Each test
 * builds its activity with the intent extra that screen reads, either "id" or
 * "announcement_detail". It then hands TestSupport.waitFor a condition that turns true once the
 * asynchronous load has filled the view, and only after that reads TextViews, list rows or the
 * next started intent. The pick helper fills one date field per call, so the order of calls
 * decides which field holds which day when the screen checks the range.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.ServiceName.view.PersonAttendanceAdapter;
import com.example.Assistant.servicenamemanager.activity.RosterPersonInfoActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameAttendanceActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameInformationActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A person's profile and its four entries, the project's attendance records, one person's attendance by date. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndAttendanceTest {

    /**
     * Runs before every test so that each screen's requests go out with a logged-in session.
     */
    @Before
    public void login() {
        TestSupport.login();
    }

    /**
     * Reads a TextView's text by view id; the cast throws ClassCastException if the id belongs to
     * another kind of view.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsThePersonAndTheirBadRecordsAndOpensTheirAttendance() {
        // The "id" extra chooses which person the information screen loads.
        ServiceNameInformationActivity profile = Robolectric.buildActivity(ServiceNameInformationActivity.class,
                new Intent().putExtra("id", "p6")).setup().get();
        // The name field stays empty until the profile reply arrives, so a non-empty name is the
        // readiness signal for every assertion below.
        TestSupport.waitFor("the profile", () -> text(profile, R.id.tv_service_name_information_name).length() > 0);
        assertEquals("周杰", text(profile, R.id.tv_service_name_information_name));
        assertEquals("身份证号：330101198806060096", text(profile, R.id.tv_service_name_information_idno));
        assertEquals("班组：泥瓦班", text(profile, R.id.tv_service_name_information_team));
        assertEquals("工种：瓦工", text(profile, R.id.tv_service_name_information_work));
        assertTrue(Labour.texts(Labour.list(profile, R.id.rv_service_name_information_black)).contains("酒后进场"));

        // The function list is read as label|subtitle pairs in on-screen order, so this also
        // checks that there are four entries and how they are ordered.
        assertEquals("银行卡|上传、查看银行卡|征信库|不良行为管理|用工合同|上传、查看合同|考勤记录|查看上工记录、流水|",
                Labour.texts(Labour.list(profile, R.id.rv_service_name_information_function)));
        // Child 3 is the fourth entry, 考勤记录; it starts the history screen with the same person id
        // under the "announcement_detail" key.
        Labour.list(profile, R.id.rv_service_name_information_function).getChildAt(3).performClick();
        Intent history = TestSupport.nextStarted(profile);
        assertEquals(RosterPersonInfoActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("p6", history.getStringExtra("announcement_detail"));
    }

    @Test
    public void attendanceRecordsOpenThePersonsProfile() {
        ServiceNameAttendanceActivity records = Robolectric.buildActivity(ServiceNameAttendanceActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.serviceName_attendance_recl_list)).getRefreshableView();
        // header + 6 records of this project (the other project's record is not shown) + footer
        TestSupport.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        TestSupport.idleFor(100);
        // Position 1 is the first record after the header row; the view built for that position is
        // passed along so the item click sees that row's data.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent profile = TestSupport.nextStarted(records);
        assertEquals(ServiceNameInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("id").matches("p[123]"));     // came in this morning
    }

    @Test
    public void personsAttendanceFollowsTheChosenDates() {
        // The history screen reads the person from "announcement_detail", not from "id".
        RosterPersonInfoActivity history = Robolectric.buildActivity(RosterPersonInfoActivity.class,
                new Intent().putExtra("announcement_detail", "p1")).setup().get();
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.activity_power_history_recl_list)).getRefreshableView();
        // A one-element array lets the lambda given to waitFor store the adapter it finds, because
        // a local variable captured by a lambda must be effectively final.
        PersonAttendanceAdapter[] adapter = new PersonAttendanceAdapter[1];
        TestSupport.waitFor("today's record", () -> {
            // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the
            // person's adapter is unwrapped before its rows are counted.
            adapter[0] = (PersonAttendanceAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            return adapter[0].getCount() == 1;
        });

        // Both days come from the clock at run time, so the range is always today and the day
        // before, whatever day the test runs.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar today = Calendar.getInstance();
        // Picking today as the start and then yesterday as the end puts the end before the start,
        // which the screen refuses with a toast instead of loading.
        pick(history, R.id.activity_power_history_start_data, today);
        pick(history, R.id.activity_power_history_date_closed, yesterday);
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());

        // Start first, then end, so each pick leaves a valid range; for p1 the two days give three
        // records against one for today alone.
        pick(history, R.id.activity_power_history_start_data, yesterday);
        pick(history, R.id.activity_power_history_date_closed, today);
        TestSupport.waitFor("two days of records", () -> adapter[0].getCount() == 3);
    }

    /**
     * Clicks the date field, sets the day on the most recent DatePickerDialog and confirms with
     * the positive button. Calendar.MONTH is zero-based, as updateDate expects, so the month
     * passes through unchanged.
     */
    private static void pick(android.app.Activity a, int field, Calendar day) {
        TestSupport.click(a, field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
    }
}
