/*
 * Checks the epidemic screens against the health reports seeded on the live server for today and
 * yesterday: the dashboard, one day's tabbed lists with the symptom filter and date picker, the
 * name search and a person's detail with report history. Each test logs in first and builds its
 * activity with the extras the screens pass each other, dates given as yyyy-MM-dd text. laidOut
 * gives a RecyclerView a size and layout so its rows exist. tabList and rows reach the list inside
 * a ViewPager page and report -1 while it is not ready, so waitFor keeps polling instead of
 * failing early.
 */
package com.example.Assistant.outbreakassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

/** The epidemic dashboard, a day's health reports with filters, search, a person's detail. */
@RunWith(RobolectricTestRunner.class)
public class EpidemicTest {

    /**
     * Today's date in the device's time zone, in the form the screens use in their extras and
     * titles.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, one day back from now.
     */
    private static final String YESTERDAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Lays out at the full 1920 height rather than the measured one, so rows up to that height
        // get child views.
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView tabList(OutbreakAssistantActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.vp_outbreak_assistant_list);
        pager.setCurrentItem(index);
        TestSupport.idleFor(100);
        // Asks the pager's adapter for the fragment at that position after the page change has
        // been idled through; its view is null until that fragment has been created.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return f.getView() == null ? null : f.getView().findViewById(R.id.rv_outbreak_assistant_time_list);
    }

    private static int rows(OutbreakAssistantActivity a, int index) {
        RecyclerView rv = tabList(a, index);
        // -1 means not loaded yet, which a wait can tell apart from a loaded list with no rows.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void dashboardShowsTodayAndTheLastSevenDays() {
        // Only the stored session matters here; the dashboard is built without an intent.
        TestSupport.login();
        OutbreakAssistantMainActivity a = Robolectric.buildActivity(OutbreakAssistantMainActivity.class).setup().get();
        TestSupport.waitFor("today's counts", () -> text(a, R.id.tv_outbreak_assistant_today_all_person).contains("今日登记"));
        // o1's three reports of today (o2's is not counted): one normal, a fever and a contact
        assertEquals("3\n 今日登记", text(a, R.id.tv_outbreak_assistant_today_all_person));
        assertEquals("1\n正常人员", text(a, R.id.tv_outbreak_assistant_today_normal_person));
        assertEquals("2\n异常人员", text(a, R.id.tv_outbreak_assistant_today_exception_person));
        HorizontalBarChart chart = a.findViewById(R.id.bc_fragment_outbreak_assistant_analyse_check_logs);
        // One data set per series; the first holds one entry per day for the last seven days.
        assertEquals(3, chart.getData().getDataSetCount());
        assertEquals(7, chart.getData().getDataSets().get(0).getEntryCount());

        RecyclerView days = laidOut(a.findViewById(R.id.rv_outbreak_assistant_main_info));
        // Two rows, today's first and yesterday's second, as the next check relies on.
        assertEquals(2, days.getAdapter().getItemCount());
        assertTrue(text(days.getChildAt(1), R.id.tv_item_outbreak_assistant_home_time).startsWith(YESTERDAY));
        days.getChildAt(1).performClick();
        Intent open = TestSupport.nextStarted(a);
        assertEquals(OutbreakAssistantActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its day to the day screen in the
        // serializable_intent_object_message_detail extra.
        assertEquals(YESTERDAY, open.getStringExtra("serializable_intent_object_message_detail"));
    }

    @Test
    public void aDaysReportsByTabAndFilteredBySymptom() {
        TestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutbreakAssistantActivity.class)
                .putExtra("serializable_intent_object_message_detail", TODAY);
        OutbreakAssistantActivity a = Robolectric.buildActivity(OutbreakAssistantActivity.class, intent).setup().get();
        TabLayout tabs = a.findViewById(R.id.tl_outbreak_assistant_list_titles);
        // The tab titles carry counts only after the day's reports load, so the tab count is
        // awaited first.
        TestSupport.waitFor("the tabs", () -> tabs.getTabCount() == 3);
        assertEquals("全部(3)", tabs.getTabAt(0).getText().toString());
        assertEquals("正常(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("异常(2)", tabs.getTabAt(2).getText().toString());
        // rows switches the pager to each page itself, so the three tabs are awaited one after
        // another.
        TestSupport.waitFor("the whole list", () -> rows(a, 0) == 3);
        TestSupport.waitFor("the normal list", () -> rows(a, 1) == 1);
        assertEquals("张三", text(laidOut(tabList(a, 1)).getChildAt(0), R.id.tv_outbreak_assistant_time_list_name));
        TestSupport.waitFor("the abnormal list", () -> rows(a, 2) == 2);

        // the drawer's filter (opened by 筛选): 发烧 only
        TestSupport.click(a, R.id.tv_actionbar_function);
        DrawerLayout drawer = a.findViewById(R.id.outbreak_assistant_drawer);
        TestSupport.waitFor("the open drawer", () -> {
            drawer.computeScroll();   // the slide's frames, which the device draws
            return a.findViewById(R.id.tv_outbreak_assistant_sure).isShown();
        });
        RecyclerView conditions = laidOut(a.findViewById(R.id.rv_outbreak_assistant_screen));
        // Row 1 of the condition list is the fever condition; clicking the row ticks it before the
        // filter is applied.
        assertEquals("发烧", text(conditions.getChildAt(1), R.id.cb_screen_condition_item_list));
        conditions.getChildAt(1).performClick();
        TestSupport.click(a, R.id.tv_outbreak_assistant_sure);
        // String.valueOf tolerates a tab title that is still null while the tabs are rebuilt.
        TestSupport.waitFor("the filtered tabs", () -> "全部(1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("异常(1)", tabs.getTabAt(2).getText().toString());
        TestSupport.waitFor("the filtered list", () -> rows(a, 0) == 1);
        View row = laidOut(tabList(a, 0)).getChildAt(0);
        assertEquals("李四", text(row, R.id.tv_outbreak_assistant_time_list_name));
        assertEquals("体温:37.8℃", text(row, R.id.tv_outbreak_assistant_time_list_temperature));

        // the title's date icon picks another day: yesterday's two reports, unfiltered
        TestSupport.click(a, R.id.iv_actionbar_name_function);
        // The latest dialog is the date picker the title icon opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(1);
        // DatePicker months count from 0, so LocalDate's 1-based month is reduced by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Awaited on the first tab's count because loading the new day is asynchronous.
        TestSupport.waitFor("yesterday's tabs", () -> "全部(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals(YESTERDAY, text(a, R.id.tv_actionbar_name));
    }

    @Test
    public void searchFindsAPersonsRecentReportsOrNobody() {
        TestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutbreakAssistantSearchActivity.class)
                .putExtra("serializable_intent_object_message", TODAY);
        OutbreakAssistantSearchActivity a = Robolectric.buildActivity(OutbreakAssistantSearchActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_outbreak_assistant_search);
        TestSupport.type(a, R.id.et_outbreak_assistant_search_text, "李");
        TestSupport.click(a, R.id.tv_outbreak_assistant_search_text);
        TestSupport.waitFor("李四's reports", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // today's and yesterday's, newest first
        assertEquals(2, rv.getAdapter().getItemCount());
        laidOut(rv);
        assertEquals("体温:37.8℃", text(rv.getChildAt(0), R.id.tv_outbreak_assistant_time_list_temperature));
        rv.getChildAt(0).performClick();
        // The clicked row opens that report's detail with its id in the id extra.
        assertEquals("hp2", TestSupport.nextStarted(a).getStringExtra("id"));

        // Kept to detect the reply to the second search: the wait ends when a different adapter is
        // set, and that adapter must then be empty.
        RecyclerView.Adapter before = rv.getAdapter();
        TestSupport.type(a, R.id.et_outbreak_assistant_search_text, "无此人");
        TestSupport.click(a, R.id.tv_outbreak_assistant_search_text);
        TestSupport.waitFor("no reports", () -> rv.getAdapter() != before);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void aPersonsDetailWithTheReportHistory() {
        TestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutbreakAssistantListDetailActivity.class)
                .putExtra("id", "hp2")
                .putExtra("integer_intent_object_announcement_detail", TODAY);
        OutbreakAssistantListDetailActivity a = Robolectric.buildActivity(OutbreakAssistantListDetailActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_outbreak_assistant_report_history);
        TestSupport.waitFor("the history", () -> rv.getAdapter() != null);
        // Name, phone, ID number and project arrive as one text, one per line.
        assertEquals("李四\n13700000012\n330100199102021234\n滨江一号地块项目", text(a, R.id.tv_outbreak_assistant__list_detail_info));
        assertTrue(text(a, R.id.tv_outbreak_assistant__list_detail_time).startsWith("申报时间:"));
        assertEquals(2, rv.getAdapter().getItemCount());
        laidOut(rv);
        // Each history row shows temperature, a yes-or-no answer and the symptom on three lines,
        // newest report first.
        assertEquals("37.8℃\n否\n发烧", text(rv.getChildAt(0), R.id.tv_outbreak_assistant_report_history_number));
        assertEquals("36.9℃\n否\n咳嗽", text(rv.getChildAt(1), R.id.tv_outbreak_assistant_report_history_number));
    }

    /** Someone with no report in the seven days up to the day asked: the person shows, the history is empty. */
    @Test
    public void aPersonsDetailWithNoReports() {
        TestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutbreakAssistantListDetailActivity.class)
                .putExtra("id", "hp3")
                .putExtra("integer_intent_object_announcement_detail", "2020-01-10");
        OutbreakAssistantListDetailActivity a = Robolectric.buildActivity(OutbreakAssistantListDetailActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_outbreak_assistant_report_history);
        // An adapter is set even for an empty history, so waiting for one is enough before
        // counting zero rows.
        TestSupport.waitFor("the history", () -> rv.getAdapter() != null);
        assertTrue(text(a, R.id.tv_outbreak_assistant__list_detail_info).startsWith("王五\n"));
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
