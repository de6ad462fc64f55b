/*
 * Drives each rule form screen through Robolectric with hand-built intents, then reads back the
 * result code and extras the screen sets, just as the calling screen would receive them. Some
 * tests chain screens: the intent an activity started is taken with TestSupport.nextStarted, the
 * next screen is built from it, and that screen's result is fed back into the caller with
 * receiveResult before the caller saves. Tests that reach the server log in first and poll with
 * TestSupport.waitFor, because adapters, saves and toasts arrive later. RecyclerViews are measured
 * and laid out by hand so that view holders exist before rows are clicked.
 */
package com.example.Assistant.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.attendance.entity.AttendanceRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The parts of a rule that its form screens hand back, and a member without data.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleFormTest {

    /** Work days: the switches start from the rule's days (0 = Monday) and come back as the switched-on ones. */
    @Test
    public void workDaysComeBackAsSwitched() {
        // The screen reads the starting switches from a comma-joined string under workDate.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkAttendanceShiftDateActivity.class)
                .putExtra("workDate", "0,1,2,3,4");
        Activity days = Robolectric.buildActivity(WorkAttendanceShiftDateActivity.class, intent).setup().get();
        TestSupport.click(days, R.id.work_set_shift_date_btn5); // 星期六 on
        TestSupport.click(days, R.id.work_set_shift_date_btn7); // 星期一 off
        // the Back key, as the user presses it
        days.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Result code 2 is the one the rule detail screen is handed for the work days in
        // createRule, and Back sets it before the screen closes.
        assertEquals(2, shadowOf(days).getResultCode());
        // Worked through: start {0,1,2,3,4}, switch 5 on and 0 off, and 1,2,3,4,5 is left.
        assertEquals("1,2,3,4,5", shadowOf(days).getResultIntent().getStringExtra("save_work_date"));
        // 保存 in the title bar closes the screen with them
        TestSupport.click(days, R.id.tv_actionbar_function);
        // Only closing is checked here, because the Back press has already set the result.
        assertTrue(days.isFinishing());
    }

    /** The introduction comes back as the definition and the policy; a default rule's text can't be edited. */
    @Test
    public void introductionComesBackAndDefaultIsLocked() {
        // Only the definition is passed in, so the policy starts empty and the typed text is all
        // that can come back for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceRuleIntroductionActivity.class)
                .putExtra("attendance_rule_disciplinary_definition", "迟到记旷工");
        Activity intro = Robolectric.buildActivity(AttendanceRuleIntroductionActivity.class, intent).setup().get();
        TestSupport.type(intro, R.id.et_work_rule_policy, "每月两次");
        intro.onBackPressed();
        // Result code 4 is the one introductionWithCommasIsSavedWhole feeds to the detail screen
        // for the introduction.
        assertEquals(4, shadowOf(intro).getResultCode());
        assertEquals("迟到记旷工", shadowOf(intro).getResultIntent().getStringExtra("save_disciplinary_definition"));
        assertEquals("每月两次", shadowOf(intro).getResultIntent().getStringExtra("save_loose_policy"));

        // A copy of the same intent plus is_default true, so the definition is the same and only
        // the lock differs.
        Activity locked = Robolectric.buildActivity(AttendanceRuleIntroductionActivity.class,
                new Intent(intent).putExtra("is_default", true)).setup().get();
        assertFalse(((EditText) locked.findViewById(R.id.et_work_rule_set)).isEnabled());
        // 保存 in the title bar hands the text back unchanged
        TestSupport.click(locked, R.id.tv_actionbar_function);
        assertEquals("迟到记旷工", shadowOf(locked).getResultIntent().getStringExtra("save_disciplinary_definition"));
        // The policy comes back as an empty string, not null, because this screen got no policy
        // and nothing was typed into it.
        assertEquals("", shadowOf(locked).getResultIntent().getStringExtra("save_loose_policy"));
    }

    /** Commas typed in the definition and the policy reach the saved rule with each text whole. */
    @Test
    public void introductionWithCommasIsSavedWhole() {
        TestSupport.login();
        Activity rules = Robolectric.buildActivity(AttendanceRuleActivity.class).setup().get();
        RecyclerView list = rules.findViewById(R.id.rv_attendance_rule);
        // At least two rules must be listed, since row 1 (钢筋班规则) is the one opened.
        TestSupport.waitFor("the rules", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // A RecyclerView makes no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 钢筋班规则
        // The intent the list started carries the chosen rule, so the detail screen is built from
        // it.
        Intent open = TestSupport.nextStarted(rules);
        Activity detail = Robolectric.buildActivity(AttendanceRuleDetailActivity.class, open).setup().get();
        TestSupport.click(detail, R.id.work_set_first_rule_rl);
        Intent introIntent = TestSupport.nextStarted(detail);
        Activity intro = Robolectric.buildActivity(AttendanceRuleIntroductionActivity.class, introIntent).setup().get();
        // Both texts contain an ASCII comma; the assertions at the end check that each one comes
        // back as a single whole string.
        TestSupport.type(intro, R.id.et_work_rule_set, "按时上下班,不得代打卡");
        TestSupport.type(intro, R.id.et_work_rule_policy, "病假,事假须报备");
        intro.onBackPressed();
        // Robolectric does not pass results between activities built on their own, so the
        // introduction's result is handed to the detail screen with code 4.
        shadowOf(detail).receiveResult(introIntent, 4, shadowOf(intro).getResultIntent());
        TestSupport.click(detail, R.id.tv_actionbar_function);
        // The save is sent to the server, and the detail screen finishes only after it answers,
        // hence the wait.
        TestSupport.waitFor("the save", detail::isFinishing);

        // The current adapter is kept so the reload can be told apart by identity, because the
        // list sets a new adapter when it loads again.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // Code 3 is what the detail screen returns after a save (see createRule), and it makes the
        // list load again; null data is enough.
        shadowOf(rules).receiveResult(open, 3, null);
        TestSupport.waitFor("the rules again", () -> list.getAdapter() != shown);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The rule is read from the intent the reloaded list starts, so the values are the ones
        // the server saved and not the typed text.
        AttendanceRule.DataBean saved = (AttendanceRule.DataBean) TestSupport.nextStarted(rules).getSerializableExtra("attendance_rule_detail");
        assertEquals("按时上下班,不得代打卡", saved.getDisciplinaryDefinition());
        assertEquals("病假,事假须报备", saved.getLoosePolicy());
    }

    /** An editable rule shows its work days when opened, as a default rule does. */
    @Test
    public void editableRuleShowsItsWorkDays() {
        // Only the work days are set on this rule.
        AttendanceRule.DataBean rule = new AttendanceRule.DataBean("", "");
        rule.setWorkDate("0,2,4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceRuleDetailActivity.class)
                .putExtra("attendance_rule_detail", rule).putExtra("is_default", false);
        Activity detail = Robolectric.buildActivity(AttendanceRuleDetailActivity.class, intent).setup().get();
        // The days are shown one-based: 0, 2 and 4 become 1, 3 and 5 inside 星期(...).
        assertEquals("星期(1,3,5)", ((TextView) detail.findViewById(R.id.work_set_shift_range_work_date)).getText().toString());
    }

    /** A person who takes no part in attendance: the server answers 1007 and the screen says so. */
    @Test
    public void memberWithoutDataIsTold() {
        TestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkAttendanceOneRecordActivity.class)
                .putExtra("userId", "nobody").putExtra("name", "无此人");
        // Only setup is run; the toast appears after the server's answer, so the check waits for
        // it.
        Robolectric.buildActivity(WorkAttendanceOneRecordActivity.class, intent).setup();
        TestSupport.waitFor("the no-data toast", () -> "当前账号无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The rule's departments: add one from the project's list, swipe-delete another, save as ids and names. */
    @Test
    public void departmentsPickedAndRemoved() {
        TestSupport.login();
        // The intent carries the names already chosen, here one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class)
                .putExtra("department_select", "木工班");
        Activity select = Robolectric.buildActivity(DepartmentSelectActivity.class, intent).setup().get();
        RecyclerView chosen = select.findViewById(R.id.rv_department_select_list);
        // The title-bar icon opens a dialog listing the project's departments, which loads before
        // it is shown.
        TestSupport.click(select, R.id.iv_actionbar_function);
        TestSupport.waitFor("the department list", () -> ShadowDialog.getLatestDialog() != null);
        // The test reaches the dialog's list without an id, by walking its decor view for the
        // first RecyclerView.
        RecyclerView all = findRecycler(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        all.measure(0, 0);
        all.layout(0, 0, 1000, 1000);
        all.findViewHolderForAdapterPosition(1).itemView.performClick(); // 钢筋班
        TestSupport.idleFor(100);
        // The preloaded 木工班 plus the picked 钢筋班 makes two.
        assertEquals(2, chosen.getAdapter().getItemCount());
        // Position 0 holds the preloaded 木工班, so its delete control leaves only 钢筋班.
        chosen.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_department_select_item_delete).performClick();
        TestSupport.idleFor(100);
        assertEquals(1, chosen.getAdapter().getItemCount());

        TestSupport.click(select, R.id.tv_save_department);
        // Result code 1 matches the code createRule passes back for departments.
        assertEquals(1, shadowOf(select).getResultCode());
        assertEquals("钢筋班", shadowOf(select).getResultIntent().getStringExtra("save_department_name"));
        // The id comes from the department list, since the intent passed in only a name.
        assertEquals("at2", shadowOf(select).getResultIntent().getStringExtra("save_department_id"));
    }

    /**
     * Depth-first search in child order; it returns the first RecyclerView found, or null when the
     * tree holds none.
     */
    private static RecyclerView findRecycler(android.view.View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
