/*
 * Checks the three tabs of the analysis screen (day, week and month) against the data the server
 * holds. liveKinds reads the full source list through HazardServer and drops entries with status
 * "4". That gives the expected total and the count for each kind, which the day page's counters,
 * spread lines and pie labels are compared with. page() reaches each tab's fragment view through
 * the pager adapter, and the month tab is made current before its page is read. The bar tests
 * check the number of data sets, the entries per day, and that every bar stays inside its own
 * day's column.
 */
package com.example.Assistant.majorsourcesofrisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.majorsourcesofrisk.activity.AnalyseDataActivity;
import com.example.Assistant.majorsourcesofrisk.fragment.AnalyseFragment;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Check analysis by day, week and month. */
@RunWith(RobolectricTestRunner.class)
public class AnalyseDataTest {

    /**
     * instantiateItem hands back the fragment for that position. getView is null until that
     * fragment has created its view.
     */
    private static View page(AnalyseDataActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.vp_analyse_data);
        return ((AnalyseFragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The project's sources that are not removed, as the server keeps them. */
    private static java.util.List<String> liveKinds() throws Exception {
        // Asks for one page of up to 100 sources so that the project's whole list comes back in a
        // single reply.
        org.json.JSONArray all = HazardServer.get(com.example.Assistant.httpconn.AppUrlUtils.DANGEROUS_LIST + "?pageNum=1&pageSize=100")
                .getJSONObject("data").getJSONArray("list");
        java.util.List<String> kinds = new java.util.ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            // Sources with status "4" are removed and are left out. Each remaining source adds its
            // kind once, so frequency() on the result counts live sources per kind.
            if (!"4".equals(all.getJSONObject(i).getString("status"))) {
                kinds.add(all.getJSONObject(i).getString("kindName"));
            }
        }
        return kinds;
    }

    @Test
    public void showsCountsSpreadAndTheDailyChecks() throws Exception {
        TestSupport.login();
        AnalyseDataActivity a = Robolectric.buildActivity(AnalyseDataActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tl_analyse_data);
        assertEquals(3, tabs.getTabCount());
        assertEquals("本日", tabs.getTabAt(0).getText().toString());

        View day = page(a, 0);
        // The count label gains its 个 suffix only once the data has been shown, so the wait ends
        // when the page has loaded.
        TestSupport.waitFor("the day's counts", () -> text(day, R.id.tv_analyse_data_all_dangerous_source_number).contains("个"));
        // the removed source (旧厂房拆除) is not counted
        java.util.List<String> kinds = liveKinds();
        int live = kinds.size();
        assertEquals("全部重大危险源  " + live + " 个", text(day, R.id.tv_analyse_data_all_dangerous_source_number));
        // Each label keeps only its digits, so the surrounding words drop out. A label with no
        // digits would make parseInt throw.
        int normal = Integer.parseInt(text(day, R.id.tv_dangerous_all_dangerous_source_normal).replaceAll("\\D", ""));
        int abnormal = Integer.parseInt(text(day, R.id.tv_dangerous_all_dangerous_source_exception).replaceAll("\\D", ""));
        int unchecked = Integer.parseInt(text(day, R.id.tv_dangerous_all_dangerous_source_not_check).replaceAll("\\D", ""));
        // Each live source has to fall into exactly one of normal, abnormal or unchecked.
        assertEquals(live, normal + abnormal + unchecked);
        assertTrue("1号楼深基坑 was checked today", normal >= 1);
        // the spread: one slice per kind that has sources, in name order
        PieChart pie = day.findViewById(R.id.pc_dangerous_analyse_chart);
        TestSupport.waitFor("the pie", () -> pie.getData() != null);
        TestSupport.waitFor("the kinds", () -> text(day, R.id.tv_dangerous_analyse_deep_object).contains("%"));
        // one line per kind, in name order
        String spread = text(day, R.id.tv_dangerous_analyse_deep_object) + text(day, R.id.tv_dangerous_analyse_rigger_object)
                + text(day, R.id.tv_dangerous_analyse_template_risk) + text(day, R.id.tv_dangerous_analyse_demolition_works_object);
        // the share of 深基坑工程 (1号楼 and 5号楼) among the sources
        int deep = java.util.Collections.frequency(kinds, "深基坑工程");
        // The percentage uses integer division, so it truncates. For example, 2 deep-pit sources
        // among 7 live ones give 2*100/7 = 28, and the text must contain 深基坑工程(28%).
        assertTrue(spread, spread.contains("深基坑工程(" + deep * 100 / live + "%)"));
        // In the four lines joined above, 模板工程 must appear ahead of 深基坑工程.
        assertTrue(spread, spread.indexOf("模板工程") < spread.indexOf("深基坑工程"));
        assertEquals(View.GONE, day.findViewById(R.id.ll_dangerous_analyse).getVisibility());

        // the week: one group of bars per day, Monday to Sunday
        View week = page(a, 1);
        HorizontalBarChart weekBars = week.findViewById(R.id.bc_fragment_dangerous_analyse_check_logs);
        TestSupport.waitFor("the week's bars", () -> weekBars.getData() != null);
        assertEquals(View.VISIBLE, weekBars.getVisibility());
        // There are two data sets, and each holds seven entries, one for each day from Monday to
        // Sunday.
        assertEquals(2, weekBars.getData().getDataSetCount());
        assertEquals(7, weekBars.getData().getDataSets().get(0).getEntryCount());

        // the month: one group per day of this month
        ((ViewPager) a.findViewById(R.id.vp_analyse_data)).setCurrentItem(2);
        View month = page(a, 2);
        HorizontalBarChart monthBars = month.findViewById(R.id.bc_fragment_dangerous_analyse_check_logs);
        TestSupport.waitFor("the month's bars", () -> monthBars.getData() != null);
        // The month page has one entry per day of the current month, so 28 to 31 entries depending
        // on the month.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH),
                monthBars.getData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void eachDaysBarsStayInThatDaysColumn() {
        TestSupport.login();
        AnalyseDataActivity a = Robolectric.buildActivity(AnalyseDataActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp_analyse_data)).setCurrentItem(2);
        HorizontalBarChart bars = page(a, 2).findViewById(R.id.bc_fragment_dangerous_analyse_check_logs);
        TestSupport.waitFor("the month's bars", () -> bars.getData() != null);
        // Each bar is centred on its x value, so it reaches half a bar width to either side.
        float half = bars.getData().getBarWidth() / 2f;
        for (com.github.mikephil.charting.data.BarDataSet set : bars.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                // The bar for day i (counting from 0) must lie inside [i, i+1]. For example, with
                // a bar width of 0.4, x = 0.3 spans 0.1 to 0.5, which fits inside the first day's
                // column [0, 1].
                assertTrue("day " + (i + 1) + " at " + x, x - half >= i && x + half <= i + 1);
            }
        }
    }

    @Test
    public void eachPieSliceIsLabelledWithItsOwnKindAndCount() throws Exception {
        TestSupport.login();
        AnalyseDataActivity a = Robolectric.buildActivity(AnalyseDataActivity.class).setup().get();
        PieChart pie = page(a, 0).findViewById(R.id.pc_dangerous_analyse_chart);
        TestSupport.waitFor("the pie", () -> pie.getData() != null);
        java.util.List<String> kinds = liveKinds();
        PieDataSet slices = pie.getData().getDataSet();
        assertTrue(slices.getEntryCount() > 1);
        // Each slice's formatted value must be its own label followed by the number of live
        // sources of that kind, for example "深基坑工程 2处" when two live sources have that kind.
        for (PieEntry e : slices.getValues()) {
            assertEquals(e.getLabel() + " " + java.util.Collections.frequency(kinds, e.getLabel()) + "处",
                    slices.getValueFormatter().getFormattedValue(e.getValue(), e, 0, null));
        }
    }
}
