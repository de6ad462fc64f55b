/*
 * Drives the tower-crane screens of a logged-in user under Robolectric and checks what they show
 * against seeded server data: the entrance, the live-data screen, reading and alarm histories, the
 * current alarms and the crane list. Each test builds its activity, then polls with
 * TestSupport.waitFor until the asynchronously loaded views hold the expected text, because the
 * screens fill only after their requests return. Navigation is checked through the intent the
 * activity starts next, by its target class and its "sim" extra, without opening the next screen.
 * The three SIM constants tie a crane's number on one screen to the extra passed to the next.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.Elevator.LiftingScreens;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowerAdministrationActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowerHistoryActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowerPoliceActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowerPoliceHistoryActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowercaraneEntranceActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerHistoryList;
import com.example.Assistant.tower.TowerMomentDataActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Tower cranes of the current project, from the seed of stubs/server/data_lifting.json. */
@RunWith(RobolectricTestRunner.class)
public class TowerCraneLiftingTest {
    /**
     * SIM numbers of cranes 1, 2 and 3, checked both as on-screen text and as the "sim" extra that
     * names a crane to its history screens.
     */
    static final String C1 = "89860411101";
    static final String C2 = "89860411102";
    static final String C3 = "89860411103";

    /**
     * Logs in again before every test, so no test depends on another having logged in first.
     */
    @Before
    public void logIn() {
        TestSupport.login();
    }

    /**
     * Reads a view's text as a String; if the id is missing or the view is not a TextView, the
     * lookup or cast throws and the test fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void entranceShowsTheProjectAndOpensLiveAlarmsAndList() {
        TowercaraneEntranceActivity home = Robolectric.buildActivity(TowercaraneEntranceActivity.class).setup().get();
        assertEquals("滨江一号地块项目", text(home, R.id.tower_crane_home_entrance_title_xiala));
        // The two arrays are parallel: clicking tiles[i] must start screens[i], so reordering one
        // without the other breaks the check.
        int[] tiles = {R.id.tower_crane_home_entrance_one_rl, R.id.tower_crane_home_entrance_two_rl, R.id.tower_crane_home_entrance_three_rl};
        Class<?>[] screens = {TowerMomentDataActivity.class, TowerPoliceActivity.class, TowerAdministrationActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            TestSupport.click(home, tiles[i]);
            // Compared by class name, because only the started intent's target component is
            // checked and that screen is never built here.
            assertEquals(screens[i].getName(), TestSupport.nextStarted(home).getComponent().getClassName());
        }
    }

    @Test
    public void liveDataShowsMomentAndLoadOfTheFirstCraneAndSwitchesCrane() {
        ActivityController<TowerMomentDataActivity> c = Robolectric.buildActivity(TowerMomentDataActivity.class).setup();
        TowerMomentDataActivity live = c.get();
        // the latest reading of crane 1: 3 t at 30 m; rated 6 t at the 60 m arm end
        TestSupport.waitFor("the moment", () -> text(live, R.id.tv_tower_moment_data_moment_of_force).equals("力矩\n25.00%"));
        // Once the moment is in, the other fields are asserted without a wait, so they must be
        // filled no later than it.
        assertEquals("1号塔吊", text(live, R.id.tv_actionbar_name));
        // The 50.0% load is 3 t of the 6 t rating, and the awaited 25.00% moment is 3 t x 30 m =
        // 90 t·m of 6 t x 60 m = 360 t·m.
        assertEquals("吊重\n50.0%", text(live, R.id.tv_tower_moment_data_hanging_weight));
        assertTrue(text(live, R.id.real_time_fragment_specifiedweight_tv).contains("吊重  3 t"));
        assertEquals("60m", text(live, R.id.real_time_fragment_forwarderfrm_tv));
        // Checked with contains, so any label around the number does not matter.
        assertTrue(text(live, R.id.tv_tower_moment_data_sim_card_number).contains(C1));

        // crane 3 has no readings
        TestSupport.click(live, R.id.iv_actionbar_name_function);
        // The crane is chosen by its label; the wait that follows proves the switch, since the
        // moment falls to 0.00% only for the new crane.
        LiftingScreens.pickInBottomDialog("3号塔吊");
        TestSupport.waitFor("no moment", () -> text(live, R.id.tv_tower_moment_data_moment_of_force).equals("力矩\n0.00%"));
        // 50m is crane 3's arm length, shown from its parameters even though it has no readings.
        assertEquals("50m", text(live, R.id.real_time_fragment_forwarderfrm_tv));
        TestSupport.click(live, R.id.tv_actionbar_function);
        Intent history = TestSupport.nextStarted(live);
        assertEquals(TowerHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history intent carries the crane now selected, not the first one.
        assertEquals(C3, history.getStringExtra("sim"));
        // Takes the activity through the rest of its lifecycle before the test returns.
        c.pause().stop().destroy();
    }

    @Test
    public void historyPagesOnPullUpAndFiltersByDates() {
        // The history screen takes the crane from its "sim" extra; crane 1 is used because its
        // readings fill more than one page.
        TowerHistoryActivity h = Robolectric.buildActivity(TowerHistoryActivity.class, new Intent().putExtra("sim", C1)).setup().get();
        PullToRefreshListView list = h.findViewById(R.id.activity_power_history_recl_list);
        // The first page holds 10 rows and one pull-up adds the remaining 3, 13 in all.
        TestSupport.waitFor("the first page", () -> LiftingScreens.rows(list) == 10);
        LiftingScreens.pullUp(list);
        TestSupport.waitFor("the second page", () -> LiftingScreens.rows(list) == 13);

        // The start picker gets 1 and the end picker 0; the wait below names that range today and
        // yesterday and expects 7 rows, fewer than the 13 loaded, so the filtered load replaces
        // the list.
        LiftingScreens.pickDate(h, R.id.activity_power_history_start_data, 1);
        LiftingScreens.pickDate(h, R.id.activity_power_history_date_closed, 0);
        TestSupport.waitFor("today and yesterday", () -> LiftingScreens.rows(list) == 7);
        // A fixed pause after the filtered load, so the toast and row count checked next belong to
        // the pull-up.
        TestSupport.idleFor(1500);
        LiftingScreens.pullUp(list);          // the range has no more: nothing repeats
        // An exhausted range is reported by the no-data toast, and the count staying at 7 shows no
        // rows were appended again.
        TestSupport.waitFor("the end of the range", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, LiftingScreens.rows(list));
    }

    @Test
    public void historyColoursHeightByItsOwnWarning() {
        TowerHistoryActivity h = Robolectric.buildActivity(TowerHistoryActivity.class, new Intent().putExtra("sim", C1)).setup().get();
        PullToRefreshListView refresh = h.findViewById(R.id.activity_power_history_recl_list);
        TestSupport.waitFor("the first page", () -> LiftingScreens.rows(refresh) == 10);
        // Rows are read from the inner ListView's adapter, which may include header or footer
        // items; the instanceof test skips any item that is not a TowerHistoryList.
        ListView list = refresh.getRefreshableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // The reading is found by its height field rather than by position, so the check holds
            // if the order of rows changes.
            if (o instanceof TowerHistoryList && "16".equals(((TowerHistoryList) o).getHeight())) {
                // yesterday 09:20: the weight is over its limit, the height is not
                android.view.View row = list.getAdapter().getView(i, null, list);
                // getView with a null convertView builds a fresh row, so its colours come from
                // this item alone: the weight red, the height in the other colour, each field
                // following its own warning.
                assertEquals(h.getResources().getColor(R.color.red_btn_bg_color),
                        ((TextView) row.findViewById(R.id.activity_power_history_listview_item_zhongliang_tv)).getCurrentTextColor());
                assertEquals(h.getResources().getColor(R.color.lc_device_list_camera_type_selected_color),
                        ((TextView) row.findViewById(R.id.activity_power_history_listview_item_gaodu_tv)).getCurrentTextColor());
                return;
            }
        }
        // Reached only when no 16 m reading is on the first page, so a missing row fails the test
        // instead of passing silently.
        throw new AssertionError("no reading at 16 m");
    }

    @Test
    public void alarmsNowCountsTodayAndOpensTheCranesAlarmHistory() {
        TowerPoliceActivity p = Robolectric.buildActivity(TowerPoliceActivity.class).setup().get();
        ListView list = p.findViewById(R.id.activity_tower_police_listview);
        // The adapter can still be null before the alarms arrive, hence the null check ahead of
        // the count.
        TestSupport.waitFor("the alarm list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // The counters are separate figures from the list: 3 rows against counters of 1, 1 and 4.
        assertEquals("1", text(p, R.id.activity_tower_police_baojinghebei_num_tv));
        assertEquals("1", text(p, R.id.activity_tower_police_baojingrizhi_num_tv));
        assertEquals("4", text(p, R.id.activity_tower_police_leijirizhi_num_tv));

        // Clicking row 0 must open crane 2's alarm history, so crane 2 is listed first.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = TestSupport.nextStarted(p);
        assertEquals(TowerPoliceHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(C2, next.getStringExtra("sim"));
    }

    @Test
    public void alarmHistoryListsTheCranesAlarmsAndSaysWhenThereAreNone() {
        // The alarm history takes both the crane's "sim" and its display name as extras.
        TowerPoliceHistoryActivity h = Robolectric.buildActivity(TowerPoliceHistoryActivity.class,
                new Intent().putExtra("sim", C2).putExtra("name", "2号塔吊")).setup().get();
        PullToRefreshListView list = h.findViewById(R.id.activity_power_police_history_listview);
        // Crane 2 has 2 alarms over the default range; setting both pickers to 0 narrows it to the
        // 1 raised today.
        TestSupport.waitFor("the alarms", () -> LiftingScreens.rows(list) == 2);
        LiftingScreens.pickDate(h, R.id.activity_power_police_history_start_data, 0);
        LiftingScreens.pickDate(h, R.id.activity_power_police_history_date_closed, 0);
        TestSupport.waitFor("today's alarm", () -> LiftingScreens.rows(list) == 1);

        // A second screen in the same test, for crane 3, which has no alarms.
        TowerPoliceHistoryActivity none = Robolectric.buildActivity(TowerPoliceHistoryActivity.class,
                new Intent().putExtra("sim", C3).putExtra("name", "3号塔吊")).setup().get();
        // With nothing to show, the screen raises the no-data toast and its list stays at 0 rows.
        TestSupport.waitFor("no alarms", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, LiftingScreens.rows(none.findViewById(R.id.activity_power_police_history_listview)));
    }

    @Test
    public void listShowsTheProjectsCranesWithOnlineCounts() {
        TowerAdministrationActivity a = Robolectric.buildActivity(TowerAdministrationActivity.class).setup().get();
        ListView list = a.findViewById(R.id.activity_tower_administration_listview);
        // Waits for 3 cranes; the counters then split them into 2 online and 1 offline, which
        // together make the total of 3.
        TestSupport.waitFor("the cranes", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("3", text(a, R.id.activity_tower_administration_quanbushebei_num_tv));
        assertEquals("2", text(a, R.id.activity_tower_administration_zaixianshebei_num_tv));
        assertEquals("1", text(a, R.id.activity_tower_administration_lixianshebei_num_tv));
        // A fresh row for position 0 shows crane 1's SIM, so the list starts with crane 1.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals(C1, ((TextView) row.findViewById(R.id.activity_tower_administration_listview_item_sim_tv)).getText().toString());
    }
}
