/*
 * Each test logs in first, opens a report screen, then waits through TestSupport.waitFor for
 * stub-server replies before reading views. dayCell finds a calendar cell by the DateBean tag each
 * cell carries. findRecycler finds a picker's list inside a dialog window. Expected counts and
 * times follow from the seeded records in the class comment. For example, 李木匠's 08:20 against an
 * 08:00 start gives one late day. The last test stores a bad session value before building its
 * screen, so its requests fail.
 */
package com.example.Assistant.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.util.CalendarView;
import com.example.Assistant.modules.Application.util.DateBean;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Attendance reports over today's seeded records of project o1 (stubs/server/data_attendance.json):
 * 王建国 (the logged-in admin, default rule 08:00-17:30) in 07:55, out 17:10 (early); 李木匠 in 08:20 (late);
 * 张钢筋 (钢筋班 rule 07:00-18:00) in 06:50, out 18:05; 赵钢筋 no record.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFormsTest {

    @Before
    public void login() {
        // Runs before every test, so each test has a session from a fresh login.
        TestSupport.login();
    }

    private static String text(View root, int id) {
        // Assumes id is a TextView under root, otherwise the cast or the null view throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int today() {
        // Today's day of month from the device clock. The seeded records are dated today, and this
        // also picks a different day.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The calendar cell of the given day of the shown month. */
    private static View dayCell(CalendarView calendar, int day) {
        // The calendar's children are treated as rows of day cells. A child that is not a
        // ViewGroup throws ClassCastException.
        for (int r = 0; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                // Only beans of type 1 match, per the doc comment the shown month's days. Index 2
                // of getSolar() is compared as the day number.
                DateBean bean = (DateBean) row.getChildAt(c).getTag();
                if (bean.getType() == 1 && bean.getSolar()[2] == day) {
                    return row.getChildAt(c);
                }
            }
        }
        // Reached when the day is absent from the shown month, for example day 31 in a 30-day
        // month.
        throw new AssertionError("no day " + day);
    }

    /** My month (statistics, the late / early lists) and a day's records, picked on the calendar. */
    @Test
    public void mineShowsMonthAndDayDetail() {
        Activity forms = Robolectric.buildActivity(WorkReportFormsActivity.class).setup().get();
        // Lookups go through the pager, so they search the views of its pages.
        View root = forms.findViewById(R.id.work_rport_forms_vp);
        // The statistics text changes when the reply arrives. Its prefix marks the loaded state.
        TestSupport.waitFor("my statistics", () -> text(root, R.id.work_one_record_normal).startsWith("正常"));
        // One early leave: 王建国 left at 17:10, before the default rule's 17:30. His 07:55 clock-in
        // is not late.
        assertEquals("正常:0  早退:1  迟到:0", text(root, R.id.work_one_record_normal));
        RecyclerView early = root.findViewById(R.id.work_one_record_leave_early_rv);
        assertEquals(1, early.getAdapter().getItemCount());

        RecyclerView records = root.findViewById(R.id.work_attendance_one_record_list);
        // Two rows: the clock-in and the clock-out.
        TestSupport.waitFor("today's records", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 2);
        TestSupport.idleFor(100);
        // Row 1 is the clock-out, so records are listed clock-in first.
        View out = records.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("17:10", text(out, R.id.work_attendance_sign_out_time));
        assertEquals("提前去材料市场", text(out, R.id.work_attendance_sign_out_remark));
        assertEquals(View.VISIBLE, records.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.work_attendance_sign_out_imageView).getVisibility());

        // another day of the month has no records: the list is hidden
        CalendarView calendar = root.findViewById(R.id.work_attendance_one_calendar);
        // Day 1 is used unless today is the 1st, then day 2. Both always exist in the current
        // month.
        dayCell(calendar, today() == 1 ? 2 : 1).performClick();
        // A day without records hides the list as GONE rather than showing zero rows.
        TestSupport.waitFor("the empty day", () -> records.getVisibility() == View.GONE);
        dayCell(calendar, today()).performClick();
        TestSupport.waitFor("today again", () -> records.getVisibility() == View.VISIBLE && records.getAdapter().getItemCount() == 2);

        // 上月 twice, 下月 twice
        Calendar month = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. March gives 2 + 1 = 3.
        String thisMonth = month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
        assertEquals(thisMonth, text(root, R.id.work_attendance_one_currentMonths));
        TestSupport.click(root, R.id.work_attendance_one_lastMonth);
        TestSupport.click(root, R.id.work_attendance_one_lastMonth);
        // Calendar.add rolls the year over, so two months back from February gives December of the
        // year before, and the expected text follows.
        month.add(Calendar.MONTH, -2);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(root, R.id.work_attendance_one_currentMonths));
        TestSupport.click(root, R.id.work_attendance_one_nextMonths);
        TestSupport.click(root, R.id.work_attendance_one_nextMonths);
        assertEquals(thisMonth, text(root, R.id.work_attendance_one_currentMonths));

        // each of 迟到 / 早退 / 缺勤 opens its list; 早退 closes again
        int[][] toggles = {{R.id.work_one_record_late_layout, R.id.work_one_record_late_rv},
                {R.id.work_one_record_leave_early_layout, R.id.work_one_record_leave_early_rv},
                {R.id.work_one_record_absenteeism_layout, R.id.work_one_record_absenteeism_rv}};
        // Each layout is tapped once and its list is checked visible right after its own tap.
        for (int[] t : toggles) {
            TestSupport.click(root, t[0]);
            assertEquals(View.VISIBLE, root.findViewById(t[1]).getVisibility());
        }
        // Lets whatever the taps posted run before the early-leave row is tapped a second time.
        TestSupport.idleFor(500);
        TestSupport.click(root, R.id.work_one_record_leave_early_layout);
        TestSupport.idleFor(500);
        // The second tap hides the early-leave list again. It is checked on the view fetched at
        // the start.
        assertEquals(View.GONE, early.getVisibility());
    }

    /** The team page lists every member of the project; picking a department narrows the list. */
    @Test
    public void teamByDepartment() {
        Activity forms = Robolectric.buildActivity(WorkReportFormsActivity.class).setup().get();
        ViewPager pager = forms.findViewById(R.id.work_rport_forms_vp);
        // Page index 1 holds the team list.
        pager.setCurrentItem(1);
        TestSupport.idleFor(100);
        RecyclerView team = forms.findViewById(R.id.work_report_forms_team_rv);
        // Four members in o1's seed.
        TestSupport.waitFor("the team", () -> team.getAdapter() != null && team.getAdapter().getItemCount() == 4);
        // Only the trailing percent sign is checked, so the rate's value itself is free.
        assertTrue(text(forms.getWindow().getDecorView(), R.id.work_report_forms_team_attendance_rate).endsWith("%"));

        TestSupport.click(forms, R.id.work_report_forms_team_department);
        TestSupport.idleFor(100);
        // The department picker is the latest dialog, and its list is the first RecyclerView in
        // its window.
        RecyclerView choices = findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(choices);
        assertEquals(5, choices.getAdapter().getItemCount()); // 全部部门 + four departments
        // Row 0 is 全部部门, so row 1 is the first department.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick(); // 木工班
        // Filtering leaves one row, which the assertions below expect to be 李木匠.
        TestSupport.waitFor("木工班 only", () -> team.getAdapter().getItemCount() == 1);
        TestSupport.idleFor(100);
        View row = team.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李木匠", text(row, R.id.work_report_forms_team_item_name));
        // One late day: 08:20 against the 08:00 start.
        assertEquals("1", text(row, R.id.work_report_forms_team_item_number_be_late));
        assertEquals("木工班", text(forms.getWindow().getDecorView(), R.id.work_report_forms_team_department));
    }

    /** One member's month and the day's records. */
    @Test
    public void oneMemberRecord() {
        // The extras name the member to show. am2 is the id paired here with 李木匠.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkAttendanceOneRecordActivity.class)
                .putExtra("userId", "am2").putExtra("name", "李木匠");
        Activity one = Robolectric.buildActivity(WorkAttendanceOneRecordActivity.class, intent).setup().get();
        View root = one.getWindow().getDecorView();
        TestSupport.waitFor("the member's statistics", () -> text(root, R.id.work_one_record_normal).startsWith("正常"));
        // 08:20 after 08:00 counts once as late. With no clock-out, there is no early leave.
        assertEquals("正常:0  早退:0  迟到:1", text(root, R.id.work_one_record_normal));
        RecyclerView late = one.findViewById(R.id.work_one_record_late_rv);
        assertEquals(1, late.getAdapter().getItemCount());

        RecyclerView records = one.findViewById(R.id.work_attendance_one_record_list);
        // Tapping today's cell loads that day's records.
        dayCell(one.findViewById(R.id.work_attendance_one_calendar), today()).performClick();
        TestSupport.waitFor("the day's records", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        TestSupport.idleFor(100);
        assertEquals("08:20", text(records.findViewHolderForAdapterPosition(0).itemView, R.id.work_attendance_sign_out_time));
    }

    /** One member's month opened from the team list (workAttendance's member screen): an expired session's day reply does not crash it. */
    @Test
    public void memberRecordOnExpiredSession() {
        // Replaces the session that login stored, so the screen built next sends an invalid one.
        SharedPreferenceUtils.getSharedUtils(RuntimeEnvironment.getApplication()).saveString(SharedPreferencesName.WEBSID, "expired");
        // This is a same-named activity from another package, hence the fully qualified name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceOneRecordActivity.class)
                .putExtra("userId", "am2").putExtra("name", "李木匠");
        // Only setup() is run. The test passes when nothing throws and the failure toast appears.
        Robolectric.buildActivity(com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceOneRecordActivity.class, intent).setup();
        TestSupport.waitFor("the failed day", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Same depth-first search as DepartmentShiftTest.findRecycler: the first RecyclerView in child
     * order, or null.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
