/*
 * Checks a project's weather module end to end. The home screen loads a multi-day forecast for the
 * current project, lets the user switch project from a bottom dialog, and lets them change the
 * shown weather regime through a choice dialog. It also links to a monthly report with a pie chart
 * and a calendar tab. The static helpers read a TextView's text, read a RecyclerView's item count
 * (-1 when there is no adapter yet), and open the home screen only after its forecast has rows.
 * Expectations follow the seeded data: the first project has five days from today, the second
 * three, o3 none. Dates and the day/night split come from Calendar at run time.
 */
package com.example.Assistant.modules.Application.appModule.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.Elevator.LiftingScreens;
import com.example.Assistant.modules.Application.appModule.weather.Adpater.WeatherHomeAdapter;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.WeatherHome;
import com.example.Assistant.modules.Application.appModule.weather.Util.PieGraph;
import com.example.Assistant.modules.Application.appModule.weather.View.WeatherHomeActivity;
import com.example.Assistant.modules.Application.appModule.weather.View.WeatherReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Weather of a project over https, from the seed of stubs/server/data_weather.json. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Before
    public void logIn() {
        // Every test reads project data, which needs a session.
        TestSupport.login();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        // Returning -1 for a missing adapter lets waits written as count comparisons keep waiting
        // instead of failing on null. A wait for 0 rows therefore needs an adapter that is
        // attached and empty.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static WeatherHomeActivity home() {
        WeatherHomeActivity home = Robolectric.buildActivity(WeatherHomeActivity.class).setup().get();
        // The forecast arrives after setup, so callers only get the screen once at least one card
        // is bound.
        TestSupport.waitFor("the forecast", () -> rows(home, R.id.weather_home_recy) > 0);
        return home;
    }

    @Test
    public void homeShowsTheForecastAndAChangedRegimeShowsOnTheNextRead() {
        WeatherHomeActivity home = home();
        Calendar c = Calendar.getInstance();
        assertEquals("滨江一号地块项目", text(home, R.id.weather_home_title_xiala));
        // today and the four days after it
        assertEquals(5, rows(home, R.id.weather_home_recy));
        // Calendar months start at zero, so one is added before the day of month: month index 2
        // and day 7 give 3月7日.
        assertEquals((c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日", text(home, R.id.weather_home_title_date_tv));

        String before = text(home, R.id.weather_home_wendu_tubiao_tv);
        // The pick depends on the regime shown now, so the change is always visible. If snow is
        // shown, item 4 (rain) is picked; otherwise item 2 (snow).
        int pick = "雪天".equals(before) ? 4 : 2;
        String picked = pick == 4 ? "雨天" : "雪天";
        TestSupport.click(home, R.id.weather_home_wendu_xiugai_rl);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passing the position as both position and id selects that entry in the single-choice
        // list, and the positive button then confirms it.
        choice.getListView().performItemClick(null, pick, pick);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A short idle lets the edit's request and the label's redraw finish.
        TestSupport.idleFor(500);
        assertEquals(picked, text(home, R.id.weather_home_wendu_tubiao_tv));

        // A fresh screen reads the forecast again, so matching text here shows the change was
        // stored, not just drawn locally.
        WeatherHomeActivity again = home();
        assertEquals(picked, text(again, R.id.weather_home_wendu_tubiao_tv));
    }

    @Test
    public void switchingProjectReloadsItsForecastAndAProjectWithoutOneKeepsTheScreen() {
        WeatherHomeActivity home = home();
        TestSupport.click(home, R.id.weather_home_title_xiala);
        // Selects the named project in the dialog that the title tap opened.
        LiftingScreens.pickInBottomDialog("江南科创中心项目");
        TestSupport.waitFor("the other project's forecast", () -> rows(home, R.id.weather_home_recy) == 3);
        assertEquals("江南科创中心项目", text(home, R.id.weather_home_title_xiala));
        // day temperature until 12:59, night temperature after
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 12 ? "10" : "5", text(home, R.id.weather_home_wendu_tv));

        // The header date is kept so the project without a forecast can be checked to leave it
        // unchanged.
        String date = text(home, R.id.weather_home_title_date_tv);
        TestSupport.click(home, R.id.weather_home_title_xiala);
        LiftingScreens.pickInBottomDialog("西溪人才公寓项目");
        // An empty forecast still attaches an adapter, so this wait is for 0 rather than -1.
        TestSupport.waitFor("an empty forecast", () -> rows(home, R.id.weather_home_recy) == 0);
        assertEquals(date, text(home, R.id.weather_home_title_date_tv));

        TestSupport.click(home, R.id.weather_home_baobiao_right);
        Intent report = TestSupport.nextStarted(home);
        assertEquals(WeatherReportActivity.class.getName(), report.getComponent().getClassName());
        // The report opens for the project picked last, o3, which shows the switch updated the id
        // passed along.
        assertEquals("o3", report.getStringExtra("id"));
    }

    @Test
    public void aTappedLastCardDoesNotOutliveASwitchToAShorterForecast() {
        WeatherHomeActivity home = home();
        RecyclerView recy = home.findViewById(R.id.weather_home_recy);
        // Binding a holder directly to position 4 gives a clickable last card without laying out
        // the list. That index exists in the five-day forecast only.
        RecyclerView.ViewHolder last = recy.getAdapter().createViewHolder(recy, 0);
        recy.getAdapter().bindViewHolder(last, 4);
        // Tapping it selects the fifth day. After the switch to the three-day project, that index
        // no longer exists.
        last.itemView.findViewById(R.id.weather_home_item_day_rl).performClick();
        TestSupport.click(home, R.id.weather_home_title_xiala);
        LiftingScreens.pickInBottomDialog("江南科创中心项目");
        TestSupport.waitFor("the other project's forecast", () -> rows(home, R.id.weather_home_recy) == 3);

        // The target regime is chosen against what is shown after the switch, so the edit is a
        // real change.
        String picked = "雪天".equals(text(home, R.id.weather_home_wendu_tubiao_tv)) ? "雨天" : "雪天";
        TestSupport.click(home, R.id.weather_home_wendu_xiugai_rl);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        int pick = "雨天".equals(picked) ? 4 : 2;
        choice.getListView().performItemClick(null, pick, pick);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the edit lands on the first entry, the one shown after the switch
        WeatherHome first = ((WeatherHomeAdapter) recy.getAdapter()).getLists().get(0);
        // Before 13:00 the day regime is the one shown and edited; later, it is the night regime.
        TestSupport.waitFor("the edit on the first entry", () ->
                picked.equals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 12 ? first.getDayRegime() : first.getNightRegime()));
    }

    @Test
    public void monthlyReportCountsTheMonthAndTheCalendarShowsToday() {
        Calendar c = Calendar.getInstance();
        // Month is shifted by one so the values compare directly with the title and calendar text.
        int[] now = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
        // the seeded days of project o1 that fall in this month (today-3 .. today+4)
        int inMonth = 0;
        // The seed covers today-3 to today+4, eight days, but near a month's edge some fall
        // outside the month. On the second of a month, days -3 and -2 belong to the previous
        // month, leaving six.
        for (int d = -3; d <= 4; d++) {
            Calendar x = Calendar.getInstance();
            x.add(Calendar.DAY_OF_MONTH, d);
            inMonth += x.get(Calendar.MONTH) == c.get(Calendar.MONTH) ? 1 : 0;
        }
        // Copied into a final local so the lambdas can capture it.
        final int expected = inMonth;
        Intent intent = new Intent().putExtra("id", "o1");
        WeatherReportActivity report = Robolectric.buildActivity(WeatherReportActivity.class, intent).setup().get();
        TestSupport.waitFor("the month's rows", () -> rows(report, R.id.fragment_report_recy) == expected);
        assertEquals(now[0] + "年" + now[1] + "月", text(report, R.id.fragment_report_title));
        float days = 0;
        for (PieGraph.PieDataHolder h : ((PieGraph) report.findViewById(R.id.fragment_report_pie_graph)).getPieData()) {
            // Each pie label is stripped to its digits and dots and summed, so the pie's day
            // counts must add up to the month's row count.
            days += Float.parseFloat(h.label.replaceAll("[^0-9.]", ""));
        }
        assertEquals(expected, days, 0.01);

        // the calendar tab: today's record
        TestSupport.click(report, R.id.weather_report_right_rl);
        TestSupport.waitFor("today in the calendar", () -> rows(report, R.id.fragment_calend_recy) == 1);
        RecyclerView recy = report.findViewById(R.id.fragment_calend_recy);
        // The calendar list is measured and laid out at a fixed 1080 by 1920 size so that its
        // first child exists to be read.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recy.layout(0, 0, 1080, 1920);
        // The date has no zero padding, so month 3 and day 7 are expected as year-3-7.
        assertEquals(now[0] + "-" + now[1] + "-" + now[2],
                ((TextView) recy.getChildAt(0).findViewById(R.id.fragment_calend_recy_item_time_tv)).getText().toString());
    }

    @Test
    public void aProjectWithoutRecordsShowsNoData() {
        Intent intent = new Intent().putExtra("id", "o3");
        WeatherReportActivity report = Robolectric.buildActivity(WeatherReportActivity.class, intent).setup().get();
        // o3 has no records, so the no-data panel is shown and the list is hidden.
        TestSupport.waitFor("no data", () -> report.findViewById(R.id.fragment_report_recy_nodata_rl).getVisibility() == View.VISIBLE);
        assertTrue(report.findViewById(R.id.fragment_report_recy).getVisibility() == View.GONE);
    }
}
