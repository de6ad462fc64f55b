/*
 * Runs the attendance settings and rule screens for the logged-in session: the reminder, the voice
 * switch, opening the rules, saving a place from the map, and creating a rule from start to
 * finish. Each test begins from the login in the @Before method, builds activities with
 * Robolectric, and links them by taking the intent an activity started and, where a result is
 * needed, handing it back with receiveResult. Pickers shown as dialogs are driven through the
 * latest dialog, whose list is found by walking its views. createRule needs the server to hold two
 * rules beforehand, and it leaves a third.
 */
package com.example.Assistant.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The clock-in reminder and voice switch, the attendance rules of project o1
 * (stubs/server/data_attendance.json: 默认规则 and 钢筋班规则; at most three rules).
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Runs before every test so each screen that calls the server has a session.
     */
    @Before
    public void login() {
        TestSupport.login();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order; it returns the first RecyclerView under v, or null.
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

    /**
     * Callers idle first so the dialog exists; measuring and layout create the row holders, and
     * the closing idle lets the click's choice reach the screen.
     */
    private static void pickInLatestDialog(int position) {
        RecyclerView list = findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idleFor(100);
    }

    /** The home's clock-settings icon opens the settings; the reminder picked from the list is shown; the voice switch is kept in the preferences; the rules open. */
    @Test
    public void reminderAndVoiceSwitch() {
        Activity home = Robolectric.buildActivity(WorkAttendanceActivity.class).setup().get();
        TestSupport.click(home, R.id.iv_actionbar_function);
        // The settings screen is built from the intent the home's icon started.
        Activity set = Robolectric.buildActivity(WorkAttendanceSetActivity.class, TestSupport.nextStarted(home)).setup().get();
        TestSupport.click(set, R.id.work_set_remind_rl);
        TestSupport.idleFor(100);
        // Row 1 of the reminder list is the one that shows 5分钟.
        pickInLatestDialog(1);
        assertEquals("5分钟", text(set, R.id.work_set_remind));

        TestSupport.click(set, R.id.work_set_switchView); // on by default: switched off
        // The default is true, so reading false shows that the switch wrote the value rather than
        // leaving it unset.
        assertEquals(false, SharedPreferencesHelper.getInstance(set).get(SharedPreferencesName.WORK_VOICE_STATE, true));

        TestSupport.click(set, R.id.work_set_rule_btn);
        // Only the started component is checked; the rules screen itself is not built.
        assertEquals(AttendanceRuleActivity.class.getName(), TestSupport.nextStarted(set).getComponent().getClassName());
        // the title bar's icon closes the settings
        TestSupport.click(set, R.id.iv_actionbar_function);
        assertTrue(set.isFinishing());
    }

    /** The settings' copy in workAttendance opens, and its shift row opens that copy's shift screen. */
    @Test
    public void settingsCopyOpensItsShift() {
        // A second WorkAttendanceSetActivity in another package; the fully qualified name selects
        // it.
        Activity set = Robolectric.buildActivity(com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceSetActivity.class).setup().get();
        TestSupport.click(set, R.id.work_set_Shift_btn);
        assertEquals(com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceShiftActivity.class.getName(),
                TestSupport.nextStarted(set).getComponent().getClassName());
    }

    /** Saving the place before the map has located anything hands back the rule's own place. */
    @Test
    public void placeSavedBeforeAFixKeepsTheRulesPlace() {
        Activity rules = Robolectric.buildActivity(AttendanceRuleActivity.class).setup().get();
        RecyclerView list = rules.findViewById(R.id.rv_attendance_rule);
        TestSupport.waitFor("the rules", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Row 1 is 钢筋班规则, whose stored place is the one expected back from the map.
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 钢筋班规则
        Activity detail = Robolectric.buildActivity(AttendanceRuleDetailActivity.class, TestSupport.nextStarted(rules)).setup().get();
        TestSupport.click(detail, R.id.work_set_shift_attendance_btn);
        Activity map = Robolectric.buildActivity(AttendanceRuleLocationDetailActivity.class, TestSupport.nextStarted(detail)).setup().get();
        // Saved with no location fix, the map screen returns the place it was given.
        TestSupport.click(map, R.id.tv_actionbar_function);
        Intent place = shadowOf(map).getResultIntent();
        assertEquals("钢筋加工棚", place.getStringExtra("save_location"));
        // Compared as doubles within 1e-9, so either 34.758 or 34.7580 as text passes.
        assertEquals(34.758, Double.parseDouble(place.getStringExtra("save_latitude")), 1e-9);
        assertEquals(113.666, Double.parseDouble(place.getStringExtra("save_longitude")), 1e-9);
    }

    /** A new rule with an empty field is refused on the phone; filled in, it is saved and listed. */
    @Test
    public void createRule() {
        Activity rules = Robolectric.buildActivity(AttendanceRuleActivity.class).setup().get();
        RecyclerView list = rules.findViewById(R.id.rv_attendance_rule);
        TestSupport.waitFor("the rules", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The count is kept so the new rule can be awaited as one more row.
        int before = list.getAdapter().getItemCount();

        TestSupport.click(rules, R.id.iv_actionbar_function); // add
        Intent create = TestSupport.nextStarted(rules);
        Activity detail = Robolectric.buildActivity(AttendanceRuleDetailActivity.class, create).setup().get();

        // The number from nanoTime (at most four digits) makes this run's name differ from earlier
        // runs, so the final check finds this rule.
        String name = "夜班规则" + System.nanoTime() % 10000;
        TestSupport.click(detail, R.id.work_set_shift_name_rl);
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_dialog_class_group_manage)).setText(name);
        nameDialog.findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        assertEquals(name, text(detail, R.id.work_set_shift_range_work_name));

        // a required field left empty: nothing is sent
        TestSupport.click(detail, R.id.tv_actionbar_function);
        // Only the name is filled, so saving shows this toast and nothing is sent.
        assertEquals("对不起您的信息没填完", ShadowToast.getTextOfLatestToast());

        TestSupport.click(detail, R.id.work_set_shift_topwork_rl);
        TimePickerDialog up = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 20:00 to 06:05 is a shift across midnight; both come back zero-padded as HH:mm.
        up.updateTime(20, 0);
        up.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.click(detail, R.id.work_set_shift_downwork_rl);
        TimePickerDialog down = (TimePickerDialog) ShadowDialog.getLatestDialog();
        down.updateTime(6, 5);
        down.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20:00", text(detail, R.id.work_set_shift_topwork_tv));
        assertEquals("06:05", text(detail, R.id.work_set_shift_downwork_tv));

        TestSupport.click(detail, R.id.work_set_shift_range_btn);
        TestSupport.idleFor(100);
        pickInLatestDialog(2); // 300m
        // the rule is for 电工班, a department no other test reads
        TestSupport.click(detail, R.id.work_set_first_time_rl);
        TestSupport.idleFor(100);
        pickInLatestDialog(1); // 修改适用部门
        // Code 1 with the id and the name, as DepartmentSelectActivity returns them.
        shadowOf(detail).receiveResult(TestSupport.nextStarted(detail), 1,
                new Intent().putExtra("save_department_id", "at5").putExtra("save_department_name", "电工班"));
        // the work days and the place come back from their screens
        TestSupport.click(detail, R.id.work_set_shift_date_rl);
        // Code 2 with the days, as the work-days screen returns them.
        shadowOf(detail).receiveResult(TestSupport.nextStarted(detail), 2, new Intent().putExtra("save_work_date", "0,2,4"));
        TestSupport.click(detail, R.id.work_set_shift_attendance_btn);
        Intent place = TestSupport.nextStarted(detail);
        Activity map = Robolectric.buildActivity(AttendanceRuleLocationDetailActivity.class, place).setup().get();
        TestSupport.click(map, R.id.tv_actionbar_function);
        // The map screen only shows that it finishes with save_location; the values the detail
        // screen keeps are handed to it next.
        assertTrue(map.isFinishing() && shadowOf(map).getResultIntent().hasExtra("save_location"));
        // no fix and no geocoder here: the place comes back as the map would pick it
        shadowOf(detail).receiveResult(place, 0,
                new Intent().putExtra("save_latitude", "34.76").putExtra("save_longitude", "113.67").putExtra("save_location", "北门"));

        // Every field is filled now, so the save is sent to the server.
        TestSupport.click(detail, R.id.tv_actionbar_function);
        TestSupport.waitFor("the save", detail::isFinishing);
        // Result code 3 marks a saved rule for the list screen.
        assertEquals(3, shadowOf(detail).getResultCode());

        // Handing 3 back to the list makes it load the rules again.
        shadowOf(rules).receiveResult(create, 3, null);
        TestSupport.waitFor("the new rule listed", () -> list.getAdapter().getItemCount() == before + 1);
        TestSupport.idleFor(100);
        // The new rule is listed after the existing ones, at index before.
        assertEquals(name, ((TextView) list.findViewHolderForAdapterPosition(before).itemView).getText().toString());
        // three rules: no more can be added
        assertFalse(rules.findViewById(R.id.iv_actionbar_function).isShown());
    }
}
