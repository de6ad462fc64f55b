/*
 * Exercises the automatic check schedule: choosing a frequency, choosing days, and saving. Saving
 * stores "frequency-days" on each source of the project. pickFrequency opens the frequency dialog
 * and taps a row by position; the assertions show position 0 is daily, 1 weekly and 2 monthly. The
 * days are chosen in a separate SelectTimeActivity, and the test hands that screen's result back
 * to the schedule screen with receiveResult. The order matters: the frequency is chosen first,
 * then the days, and the action-bar button saves.
 */
package com.example.Assistant.majorsourcesofrisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousSettingActivity;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousSourceDetailActivity;
import com.example.Assistant.majorsourcesofrisk.activity.OneClockCheckActivity;
import com.example.Assistant.majorsourcesofrisk.activity.SelectTimeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The automatic check schedule (week or month days) of the project's hazard sources. */
@RunWith(RobolectricTestRunner.class)
public class CheckScheduleTest {

    /**
     * Measures and lays out the list in a 1080 × 1920 box so that the visible rows become
     * children, and returns it for chaining.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Searches the view tree depth-first, children in index order, and returns the first
     * RecyclerView it finds. It returns null when there is none, and laidOut would then throw.
     */
    private static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = recycler(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pickFrequency(OneClockCheckActivity a, int position) {
        TestSupport.click(a, R.id.rl_one_clock_check_week);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The frequency list inside the dialog is found by walking the dialog window's decor view
        // rather than by id.
        RecyclerView list = laidOut(recycler(dialog.getWindow().getDecorView()));
        list.getChildAt(position).performClick();
    }

    @Test
    public void picksWeekDaysAndSavesThePlan() throws Exception {
        TestSupport.login();
        // the way in: the clock icon of a source's detail
        Intent source = new Intent(RuntimeEnvironment.getApplication(), DangerousSourceDetailActivity.class)
                .putExtra("major_hazard_source_to_detail_entity_id", "ds1")
                .putExtra("major_hazard_source_to_detail_entity_status", "0");
        DangerousSourceDetailActivity detail = Robolectric.buildActivity(DangerousSourceDetailActivity.class, source).setup().get();
        TestSupport.click(detail, R.id.iv_actionbar_function);
        // The intent that the detail screen started is used to build the settings screen,
        // following the same path a user takes.
        DangerousSettingActivity setting = Robolectric.buildActivity(DangerousSettingActivity.class,
                TestSupport.nextStarted(detail)).setup().get();
        TestSupport.click(setting, R.id.rl_dangerous_setting_check_one_clock);
        Intent open = TestSupport.nextStarted(setting);
        assertEquals(OneClockCheckActivity.class.getName(), open.getComponent().getClassName());

        OneClockCheckActivity a = Robolectric.buildActivity(OneClockCheckActivity.class, open).setup().get();
        pickFrequency(a, 1);
        TextView frequency = a.findViewById(R.id.tv_one_clock_check_week_time);
        // Position 1 sets the frequency label to 周.
        assertEquals("周", frequency.getText().toString());

        TestSupport.click(a, R.id.rl_one_clock_check_month);
        Intent days = TestSupport.nextStarted(a);
        // The schedule screen passes 每周 to the day picker, which then lists seven days.
        assertEquals("每周", days.getStringExtra("major_hazard_source_to_set_time"));
        SelectTimeActivity pick = Robolectric.buildActivity(SelectTimeActivity.class, days).setup().get();
        RecyclerView list = laidOut(pick.findViewById(R.id.rv_select_time));
        assertEquals(7, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        list.getChildAt(4).performClick();
        // A second tap on a day clears it again. Positions 0 and 4 stay picked, and the result
        // reads "1,5": days are numbered from 1 and joined with commas.
        list.getChildAt(2).performClick(); // picked twice: dropped again
        TestSupport.click(pick, R.id.tv_actionbar_function);
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("1,5", result.getStringExtra("major_hazard_source_to_set_time_result"));

        // The result is delivered with RESULT_CANCELED, yet the saved plan "每周-1,5" shows that the
        // schedule screen still reads the days from the intent's extra.
        shadowOf(a).receiveResult(days, Activity.RESULT_CANCELED, result);
        TestSupport.click(a, R.id.tv_actionbar_function);
        TestSupport.waitFor("the saved toast", () -> "修改时间成功".equals(ShadowToast.getTextOfLatestToast()));

        // every source of the project now has the plan
        JSONArray sources = HazardServer.get(AppUrlUtils.DANGEROUS_LIST + "?pageNum=1&pageSize=100")
                .getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < sources.length(); i++) {
            // Each source in the project's list must now store the frequency, a hyphen, and the
            // picked days.
            assertEquals("每周-1,5", sources.getJSONObject(i).getString("timingCheck"));
        }
    }

    @Test
    public void daysAreOnlyPickedForWeekOrMonth() {
        TestSupport.login();
        OneClockCheckActivity a = Robolectric.buildActivity(OneClockCheckActivity.class).setup().get();
        // no frequency yet: nothing opens
        TestSupport.click(a, R.id.rl_one_clock_check_month);
        // With no frequency chosen, tapping the days row starts nothing, so nextStarted returns
        // null.
        assertNull(TestSupport.nextStarted(a));
        // daily: no day picker either
        pickFrequency(a, 0);
        TestSupport.click(a, R.id.rl_one_clock_check_month);
        assertNull(TestSupport.nextStarted(a));
        // monthly: 31 days to pick from
        pickFrequency(a, 2);
        TestSupport.click(a, R.id.rl_one_clock_check_month);
        Intent days = TestSupport.nextStarted(a);
        SelectTimeActivity pick = Robolectric.buildActivity(SelectTimeActivity.class, days).setup().get();
        // The monthly picker lists 31 days whatever the length of the current month.
        assertEquals(31, ((RecyclerView) pick.findViewById(R.id.rv_select_time)).getAdapter().getItemCount());
    }

    @Test
    public void switchingFromWeeklyToDailySavesTheDailyPlan() throws Exception {
        TestSupport.login();
        OneClockCheckActivity a = Robolectric.buildActivity(OneClockCheckActivity.class).setup().get();
        pickFrequency(a, 1);
        TestSupport.click(a, R.id.rl_one_clock_check_month);
        Intent days = TestSupport.nextStarted(a);
        // Days 1 and 5 are picked under the weekly frequency before the frequency is switched to
        // daily.
        shadowOf(a).receiveResult(days, Activity.RESULT_CANCELED,
                new Intent().putExtra("major_hazard_source_to_set_time_result", "1,5"));
        pickFrequency(a, 0);
        TestSupport.click(a, R.id.tv_actionbar_function);
        TestSupport.waitFor("the saved toast", () -> "修改时间成功".equals(ShadowToast.getTextOfLatestToast()));
        // After switching to daily, the saved plan is "每日-0", so the weekly days are not kept.
        // Only the first source is checked here.
        assertEquals("每日-0", HazardServer.get(AppUrlUtils.DANGEROUS_LIST + "?pageNum=1&pageSize=100")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("timingCheck"));
    }
}
