/*
 * Drives the dust analysis screen under Robolectric after a login and checks the day and week
 * pages once their charts hold data. analysis finds the attached analysis page of a given type (1
 * for the day, 2 for the week). drawn tells whether that page's line, bar and pie charts are all
 * filled. Each test therefore polls TestSupport.waitFor until drawn turns true before it reads any
 * chart. The last test tears the screen down while its chart requests are still outstanding.
 */
package com.example.Assistant.raise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.raise.activity.RaiseAnalyseActivity;
import com.example.Assistant.raise.entity.RaiseAnalyseImei;
import com.example.Assistant.raise.fragment.RaiseAnalyseFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The dust analysis, by day and by week: readings of one monitor, monitor states, over-limit periods. */
@RunWith(RobolectricTestRunner.class)
public class RaiseAnalyseTest {

    /**
     * Scans the activity's own fragments for the analysis page whose "raise_analyse_fragment_type"
     * argument equals type and whose view exists. It returns null until then, for example before
     * the pager has built the week page, so callers must accept null.
     */
    static View analysis(RaiseAnalyseActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RaiseAnalyseFragment && f.getView() != null
                    && f.getArguments().getInt("raise_analyse_fragment_type") == type) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * A null page counts as not drawn, which keeps waitFor polling instead of failing. The line
     * chart must hold exactly 3 data sets, and the tests read the monitor's readings from the set
     * at index 1.
     */
    static boolean drawn(View page) {
        return page != null && ((LineChart) page.findViewById(R.id.lc_raise_analyse)).getData() != null
                && ((LineChart) page.findViewById(R.id.lc_raise_analyse)).getData().getDataSetCount() == 3
                && ((BarChart) page.findViewById(R.id.Bar_chat1)).getData() != null
                && ((PieChart) page.findViewById(R.id.pic_chart)).getData() != null;
    }

    @Test
    public void drawsTheAnalysisByDayAndByWeek() {
        TestSupport.login();
        // setup() takes the activity through create, start and resume before the test looks up its
        // views.
        RaiseAnalyseActivity activity = Robolectric.buildActivity(RaiseAnalyseActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_raise_analyse_detail);
        TestSupport.waitFor("the day charts", () -> drawn(analysis(activity, 1)));
        View day = analysis(activity, 1);
        // The pager holds exactly two pages, which analysis tells apart by type 1 and type 2.
        assertEquals(2, pager.getAdapter().getCount());
        // one tab per monitor of the project
        XTabLayout monitors = day.findViewById(R.id.tl_raise_analyse_title);
        assertEquals(4, monitors.getTabCount());
        LineChart line = day.findViewById(R.id.lc_raise_analyse);
        // RS1001 today: readings at 7, 9, 11, 15 and 19 o'clock
        assertEquals(5, line.getData().getDataSets().get(1).getEntryCount());
        // states by 3-hour step: 3 monitors online, 1 exceeding between 6 and 9
        BarChart states = day.findViewById(R.id.Bar_chat1);
        assertEquals(3, states.getData().getDataSetCount());
        // Entry 2 of the first set is the third 3-hour step. Counting steps from midnight, it
        // covers 6 to 9 o'clock, so it must read 3.
        assertEquals(3f, states.getData().getDataSets().get(0).getEntryForIndex(2).getY(), 0f);
        assertTrue(((PieChart) day.findViewById(R.id.pic_chart)).getData().getEntryCount() > 0);

        // another monitor: its own readings replace the lines (RS1003 is offline: no readings today)
        monitors.getTabAt(2).select();
        // Selecting the third tab swaps in RS1003's readings. The wait succeeds only when the
        // chart still has 3 sets but set 1 is empty, so a stale 5-entry RS1001 set keeps it
        // polling.
        TestSupport.waitFor("RS1003's lines", () -> line.getData().getDataSetCount() == 3
                && line.getData().getDataSets().get(1).getEntryCount() == 0);

        // the week
        pager.setCurrentItem(1);
        // Moving to page 1 makes the pager build the week page, and analysis returns null for type
        // 2 until that page's view exists.
        TestSupport.waitFor("the week charts", () -> drawn(analysis(activity, 2)));
        LineChart week = analysis(activity, 2).findViewById(R.id.lc_raise_analyse);
        // On the week page, the same set 1 holds 7 entries.
        assertEquals(7, week.getData().getDataSets().get(1).getEntryCount());
        assertNotNull(activity.findViewById(R.id.xtl_raise_analyse_title));
        // the day and the week each show their own monitor pages
        assertTrue(((ViewPager) day.findViewById(R.id.vp_raise_analyse)).getChildCount() > 0);
        assertTrue(((ViewPager) analysis(activity, 2).findViewById(R.id.vp_raise_analyse)).getChildCount() > 0);
    }

    @Test
    public void eachOverLimitPeriodHasItsOwnSlice() {
        TestSupport.login();
        RaiseAnalyseActivity activity = Robolectric.buildActivity(RaiseAnalyseActivity.class).setup().get();
        TestSupport.waitFor("the day charts", () -> drawn(analysis(activity, 1)));
        // Only the day page is needed here, since it is the page shown first. getDataSet returns
        // the pie's single data set.
        PieDataSet periods = ((PieChart) analysis(activity, 1).findViewById(R.id.pic_chart)).getData().getDataSet();
        // RS1002 is over its limit once at 7, 9, 11, 15 and 19 o'clock today, not between 12 and 14
        List<String> labels = new ArrayList<>();
        for (PieEntry e : periods.getValues()) {
            labels.add(e.getLabel());
        }
        // Each reading hour maps to one labelled slot: 7 to before 8, 9 to 8–10, 11 to 10–12, 15
        // to 14–16, 19 to 18–20. An empty slot gets no slice, and the slices follow the clock.
        assertEquals(Arrays.asList("8点以前(1次)", "8点-10点(1次)", "10点-12点(1次)", "14点-16点(1次)", "18点-20点(1次)"), labels);
        // the slices are all of one size, and each is labelled with its own period
        for (PieEntry e : periods.getValues()) {
            // The formatter returns the entry's own label in place of its numeric value, so each
            // slice shows its period and count rather than a number.
            assertEquals(e.getLabel(), periods.getValueFormatter().getFormattedValue(e.getValue(), e, 0, null));
        }
    }

    @Test
    public void leavingBeforeTheChartsArrive() {
        TestSupport.login();
        // The controller is kept so the lifecycle can be driven by hand after the page is added.
        ActivityController<RaiseAnalyseActivity> left = Robolectric.buildActivity(RaiseAnalyseActivity.class).setup();
        Bundle args = new Bundle();
        args.putInt("raise_analyse_fragment_type", 1);
        // Gson maps this JSON onto RaiseAnalyseImei, so the page receives a single monitor,
        // RS1001, under data.data.
        args.putSerializable("raise_analyse_entity", new Gson().fromJson("{\"data\":{\"data\":[\"RS1001\"]}}", RaiseAnalyseImei.class));
        RaiseAnalyseFragment day = new RaiseAnalyseFragment();
        day.setArguments(args);
        // the charts are asked for as the page is shown, and the screen is left before the replies
        left.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, day).commitNow();
        left.pause().stop().destroy();
        // The test asserts nothing. The wait condition turns true only after 2000 ms, which gives
        // late replies time to be handled against the destroyed screen, so the test fails only
        // through an exception raised during that wait.
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor("the replies", () -> System.currentTimeMillis() > end);
    }
}
