/*
 * Each test logs in fresh, opens the department list and taps one department by its row. It then
 * checks the shift screen that opens, including the rule picker dialog. openShift does the
 * list-to-shift navigation and waits until the rule name is filled. findList and findRecycler
 * locate the picker's RecyclerView inside the dialog window. Rows, names and times all come from
 * the seeded server data, so the assertions rely on its order and values.
 */
package com.example.Assistant.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A department's shift. Project o1 (stubs/server/data_attendance.json) has the departments 木工班, 钢筋班,
 * 项目部, 电工班; the default rule (no department) applies to every department, 钢筋班规则 only to 钢筋班.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentShiftTest {

    @Before
    public void login() {
        // Runs before every test, so each test starts from its own fresh login.
        TestSupport.login();
    }

    private static String text(Activity a, int id) {
        // Assumes id is a TextView in a's window. Otherwise the cast throws, or a null view throws
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the department list and taps the department at the given row; returns the shift screen. */
    private static WorkAttendanceShiftActivity openShift(int row, String name) {
        AttendanceDepartmentActivity departments = Robolectric.buildActivity(AttendanceDepartmentActivity.class).setup().get();
        RecyclerView rv = departments.findViewById(R.id.rv_attendance_department_list);
        // Waits for all four seeded departments, so the row index refers to a known order.
        TestSupport.waitFor("the departments", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        // The extra idle lets the rows be laid out. findViewHolderForAdapterPosition returns null
        // for a row not yet bound.
        TestSupport.idleFor(100);
        // The row's item view is itself the TextView, so this cast fails if the row gains a
        // wrapper layout.
        TextView item = (TextView) rv.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(name, item.getText().toString());
        item.performClick();
        // Under Robolectric, the click only records the started intent. The shift screen is built
        // by hand from that intent next.
        Intent next = TestSupport.nextStarted(departments);
        assertEquals(WorkAttendanceShiftActivity.class.getName(), next.getComponent().getClassName());
        WorkAttendanceShiftActivity shift = Robolectric.buildActivity(WorkAttendanceShiftActivity.class, next).setup().get();
        // The rule name starts empty and is filled when the rule reply arrives, so non-empty text
        // means the screen has loaded.
        TestSupport.waitFor("the department's rule", () -> !text(shift, R.id.work_set_shift_range_work_name).isEmpty());
        return shift;
    }

    /** 钢筋班 sees the default rule first and can switch to its own rule. */
    @Test
    public void departmentShowsItsRulesAndSwitches() {
        WorkAttendanceShiftActivity shift = openShift(1, "钢筋班");
        assertEquals("默认规则", text(shift, R.id.work_set_shift_range_work_name));
        assertEquals("星期(1,2,3,4,5)", text(shift, R.id.work_set_shift_range_work_date));
        assertEquals("08:00", text(shift, R.id.work_set_shift_topwork_tv));

        // Tapping the name row opens a picker dialog listing the rules that apply to this
        // department.
        TestSupport.click(shift, R.id.work_set_shift_name_rl);
        TestSupport.idleFor(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        RecyclerView list = findList(dialog);
        // For 钢筋班 there are two rows: the default rule, then its own.
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the department's own rule. Choosing it replaces name, days, location and both
        // times.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.idleFor(100);
        assertEquals("钢筋班规则", text(shift, R.id.work_set_shift_range_work_name));
        assertEquals("星期(1,2,3,4,5,6)", text(shift, R.id.work_set_shift_range_work_date));
        assertEquals("钢筋加工棚", text(shift, R.id.work_set_shift_range_location));
        assertEquals("07:00", text(shift, R.id.work_set_shift_topwork_tv));
        assertEquals("18:00", text(shift, R.id.work_set_shift_downwork_tv));
    }

    /** A department no rule names gets only the default rule. */
    @Test
    public void departmentWithoutOwnRuleGetsDefaultOnly() {
        WorkAttendanceShiftActivity shift = openShift(0, "木工班");
        assertEquals("默认规则", text(shift, R.id.work_set_shift_range_work_name));
        assertEquals("500", text(shift, R.id.work_set_shift_range_tv));
        TestSupport.click(shift, R.id.work_set_shift_name_rl);
        TestSupport.idleFor(100);
        // A single row: only the default rule applies to 木工班.
        assertEquals(1, findList(ShadowDialog.getLatestDialog()).getAdapter().getItemCount());
    }

    private static RecyclerView findList(Dialog dialog) {
        return findRecycler(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when there is
     * none.
     */
    private static RecyclerView findRecycler(android.view.View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
