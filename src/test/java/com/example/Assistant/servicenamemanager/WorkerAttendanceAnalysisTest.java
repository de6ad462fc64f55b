/*
 * Checks the attendance analysis screen against seeded entry records: three workers in today, one
 * of them also yesterday, and one more two days ago. Each test opens the screen after login and
 * waits for the total headcount. The first test checks the day view's count, rate and the
 * work-type and place lists. It then checks the week and month tabs, whose replies are detected by
 * the line chart receiving a new data object. The second test reads the men's series of the age
 * radar chart, before and after a work type is chosen in the picker dialog.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.ServiceDataAnalyzeActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.RadarData;

import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/**
 * The labour attendance analysis of the project, counted from its workers and their entry records
 * (seed: 张大山, 王小二 (木工) and 刘铁柱 (钢筋工) came in today, 张大山 also yesterday, 李秀英 two days ago).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerAttendanceAnalysisTest {

    private ServiceDataAnalyzeActivity screen;

    @Before
    public void open() {
        TestSupport.login();
        screen = Robolectric.buildActivity(ServiceDataAnalyzeActivity.class).setup().get();
        // The total headcount text is the first value awaited; an empty text means the day's reply
        // has not arrived.
        TestSupport.waitFor("the day", () -> !text(R.id.service_name_data_analyze_allnum_tv).isEmpty());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a tab and waits for its reply (the line chart gets new data). */
    private void tab(int id) {
        // The chart's data is compared by identity, so the wait ends only when the reply sets a
        // new data object; data changed in place would never end it.
        LineData before = ((LineChart) screen.findViewById(R.id.service_name_data_analyze_linechart)).getData();
        TestSupport.click(screen, id);
        TestSupport.waitFor("the tab's numbers", () -> ((LineChart) screen.findViewById(R.id.service_name_data_analyze_linechart)).getData() != before);
    }

    /**
     * Adds every entry's y value truncated to int; for example, entries 2.0, 1.0 and 0.0 sum to 3.
     */
    private static int sum(DataSet<?> set) {
        int n = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            n += (int) set.getEntryForIndex(i).getY();
        }
        return n;
    }

    @Test
    public void dayWeekAndMonthAreCountedFromTheAttendance() {
        // Three workers came in today.
        assertEquals("3", text(R.id.service_name_data_analyze_attendancenum_tv));
        int all = Integer.parseInt(text(R.id.service_name_data_analyze_allnum_tv));
        assertTrue(all >= 3);
        // The rate is today's three over the total as an integer percentage; for example, 4
        // workers give 300 / 4 = 75, shown as 75%.
        assertEquals(300 / all + "%", text(R.id.service_name_data_analyze_attendance_rate_tv));
        String works = Labour.texts(Labour.list(screen, R.id.service_name_data_analyze_attendance_recy_tv));
        // Today brought two 木工 and one 钢筋工.
        assertTrue(works, works.contains("木工|2|100.00%|") && works.contains("钢筋工|1|"));
        String places = Labour.texts(Labour.list(screen, R.id.service_name_data_analyze_attendance_address_recy));
        assertTrue(places, places.contains("浙江省|") && places.contains("河南省|") && !places.contains("四川省"));

        tab(R.id.service_name_data_analyze_week_center_rl);
        assertEquals("周用工总量", text(R.id.service_name_data_analyze_attendancenum));
        // Five is 3 today, plus 1 yesterday, plus 1 two days ago.
        assertEquals("5", text(R.id.service_name_data_analyze_attendancenum_tv));   // person-days of the last 7 days
        // About 0.71 a day is shown as 1.
        assertEquals("1", text(R.id.service_name_data_analyze_junyongong_tv));      // 5 / 7 a day

        tab(R.id.service_name_data_analyze_month_right_rl);
        LocalDate today = LocalDate.now();
        // Today's 3 are counted, plus yesterday and the day before only if they fall in this
        // month. On the 1st both belong to the previous month, giving 3; on the 2nd only yesterday
        // counts, giving 4; on later days the total is 5.
        int month = 3 + (today.minusDays(1).getMonth() == today.getMonth() ? 1 : 0) + (today.minusDays(2).getMonth() == today.getMonth() ? 1 : 0);
        assertEquals("月用工总量", text(R.id.service_name_data_analyze_attendancenum));
        assertEquals(String.valueOf(month), text(R.id.service_name_data_analyze_attendancenum_tv));
    }

    @Test
    public void agesFollowTheChosenWorkType() {
        RadarChart radar = screen.findViewById(R.id.service_name_data_analyze_radar_chart);
        TestSupport.waitFor("the ages of all workers", () -> radar.getData() != null);
        assertEquals(View.VISIBLE, radar.getVisibility());
        // Data set 1 is read as the men's series; across all work types at least three men are
        // expected.
        int men = sum(radar.getData().getDataSets().get(1));
        assertTrue(men >= 3);

        TestSupport.click(screen, R.id.service_name_data_analyze_age_workid_tv);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.work_buttom_list);
        // The dialog list is measured and laid out by hand at 1080 wide and up to 1920 high, so
        // its rows exist before their texts are read and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        String types = Labour.texts(list);
        assertTrue(types, types.contains("木工|") && types.contains("钢筋工|"));
        // The current data is kept so the wait below can detect the work type's reply by a new
        // object.
        RadarData all = radar.getData();
        // Every row whose content text is 钢筋工 is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("钢筋工".equals(((TextView) list.getChildAt(i).findViewById(R.id.work_buttom_dialog_content)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        assertEquals("钢筋工", text(R.id.service_name_data_analyze_age_workid_tv));
        TestSupport.waitFor("the ages of the work type", () -> radar.getData() != all);
        // 刘铁柱 (born 1985) is the one man among the 钢筋工
        assertEquals(1, sum(radar.getData().getDataSets().get(1)));
    }
}
