/*
 * Checks the elevator screens for the logged-in user's project against the seeded data. Each test
 * logs in first, builds one screen, and waits for its asynchronous load through
 * TestSupport.waitFor. LiftingScreens supplies the shared gestures: choosing in bottom dialogs,
 * pulling a list up, picking dates, and counting rows. Tapping an entry only records the intent it
 * starts, which the test then reads with nextStarted and checks. The project switch is undone in a
 * finally block, because the server remembers the choice for later logins.
 */
package com.example.Assistant.modules.Application.appModule.Elevator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.constructionelevator.LiftActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorAdministrationActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorHistoryActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorHomeActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorPoliceActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorPoliceHistoryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Elevators of the current project, from the seed of stubs/server/data_lifting.json. */
@RunWith(RobolectricTestRunner.class)
public class ElevatorLiftingTest {
    /**
     * SIM numbers of the first and third elevators in the seed; the history screens and their
     * intents are keyed by these numbers.
     */
    static final String E1 = "89860401101";
    static final String E3 = "89860401103";

    @Before
    public void logIn() {
        // Runs before each test, because every screen here loads data for the logged-in user.
        TestSupport.login();
    }

    static String text(android.app.Activity a, int id) {
        // Reads the text of a TextView on the given screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void switchingTheProjectFromTheTitleChangesWhatTheScreensShow() {
        ElevatorHomeActivity home = Robolectric.buildActivity(ElevatorHomeActivity.class).setup().get();
        assertEquals("滨江一号地块项目", text(home, R.id.elevator_home_title_xiala));

        TestSupport.click(home, R.id.elevator_home_title_xiala);
        // Tapping the title opens a bottom dialog, and the project is chosen there by its label.
        LiftingScreens.pickInBottomDialog("江南科创中心项目");
        assertEquals("江南科创中心项目", text(home, R.id.elevator_home_title_xiala));
        TestSupport.idleFor(500);
        // The finally block restores the first project even when an assertion fails, so later
        // tests still see their three elevators.
        try {
            TestSupport.click(home, R.id.elevator_home_three_rl);
            assertEquals(ElevatorAdministrationActivity.class.getName(), TestSupport.nextStarted(home).getComponent().getClassName());
            // Robolectric only records the started intent, so the list screen is built here on its
            // own.
            ElevatorAdministrationActivity list = Robolectric.buildActivity(ElevatorAdministrationActivity.class).setup().get();
            // The other project has a single elevator, against the three counted in
            // listShowsTheProjectsElevatorsWithOnlineCounts.
            TestSupport.waitFor("the other project's elevators",
                    () -> "1".equals(text(list, R.id.activity_elevator_administration_quanbushebei_num_tv)));
        } finally {
            // back to the user's first project (the server keeps the choice for the next login)
            TestSupport.click(home, R.id.elevator_home_title_xiala);
            LiftingScreens.pickInBottomDialog("滨江一号地块项目");
            TestSupport.idleFor(500);
        }
    }

    @Test
    public void liftShowsTheFirstElevatorsLimitsAndLatestReadingAndSwitchesElevator() {
        // The controller is kept so the screen can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<LiftActivity> c = Robolectric.buildActivity(LiftActivity.class).setup();
        LiftActivity lift = c.get();
        TestSupport.waitFor("the live readings", () -> text(lift, R.id.real_time_fragment_specifiedweight_tv).contains("高度：30 m"));
        assertEquals("1号升降机", text(lift, R.id.tv_actionbar_name));
        assertEquals("sim卡号:" + E1, text(lift, R.id.tv_tower_moment_data_sim_card_number));
        assertEquals("120m", text(lift, R.id.real_time_fragment_forwarderfrm_tv));
        assertEquals("是", text(lift, R.id.tv_lift_moment_data_is_net));
        assertTrue(text(lift, R.id.real_time_fragment_specifiedweight_tv).contains("前门：是"));

        // the third elevator has no readings: the live lines stay blank
        TestSupport.click(lift, R.id.iv_actionbar_name_function);
        LiftingScreens.pickInBottomDialog("3号升降机");
        // The height line starting with "高度： m" means the height value is empty.
        TestSupport.waitFor("the blank readings", () -> text(lift, R.id.real_time_fragment_specifiedweight_tv).startsWith("高度： m"));
        TestSupport.click(lift, R.id.tv_actionbar_function);
        Intent history = TestSupport.nextStarted(lift);
        assertEquals(ElevatorHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen is opened for the elevator that is currently chosen, not the first
        // one.
        assertEquals(E3, history.getStringExtra("SIM"));
        c.pause().stop().destroy();
    }

    @Test
    public void liftShowsThePickedElevatorsSimAndContact() {
        ActivityController<LiftActivity> c = Robolectric.buildActivity(LiftActivity.class).setup();
        LiftActivity lift = c.get();
        // The contact line is waited for, not read at once, because it arrives with the elevator
        // data.
        TestSupport.waitFor("the first elevator's contact", () -> text(lift, R.id.tv_tower_moment_data_sim_card_number_info).contains("张师傅"));
        TestSupport.click(lift, R.id.iv_actionbar_name_function);
        LiftingScreens.pickInBottomDialog("3号升降机");
        TestSupport.waitFor("the third elevator's contact", () -> text(lift, R.id.tv_tower_moment_data_sim_card_number_info).contains("陈师傅"));
        assertEquals("sim卡号:" + E3, text(lift, R.id.tv_tower_moment_data_sim_card_number));
        c.pause().stop().destroy();
    }

    @Test
    public void historyPagesOnPullUpAndFiltersByDates() {
        // This screen reads the SIM from the "SIM" extra; the alarm history screen uses the
        // lowercase "sim" key instead.
        Intent intent = new Intent().putExtra("SIM", E1);
        ElevatorHistoryActivity h = Robolectric.buildActivity(ElevatorHistoryActivity.class, intent).setup().get();
        PullToRefreshListView list = h.findViewById(R.id.activity_power_history_recl_list);
        TestSupport.waitFor("the first page", () -> LiftingScreens.rows(list) == 10);

        LiftingScreens.pullUp(list);
        // Ten rows come on the first page and three on the second, 13 in all.
        TestSupport.waitFor("the second page", () -> LiftingScreens.rows(list) == 13);
        // The pause lets the earlier refresh finish before the next pull-up.
        TestSupport.idleFor(1500);
        LiftingScreens.pullUp(list);          // nothing more: the list stays
        TestSupport.idleFor(1500);
        assertEquals(13, LiftingScreens.rows(list));

        LiftingScreens.pickDate(h, R.id.activity_power_history_start_data, 2);
        LiftingScreens.pickDate(h, R.id.activity_power_history_date_closed, 0);
        // Start offset 2 and end offset 0 give, as the wait's label says, the last three days,
        // which hold 9 rows.
        TestSupport.waitFor("the last three days", () -> LiftingScreens.rows(list) == 9);

        // a week's 13 rows come a page at a time: a pull-up adds the older three, then nothing
        LiftingScreens.pickDate(h, R.id.activity_power_history_start_data, 6);
        LiftingScreens.pickDate(h, R.id.activity_power_history_date_closed, 0);
        TestSupport.waitFor("the week's first page", () -> LiftingScreens.rows(list) == 10);
        TestSupport.idleFor(1500);
        LiftingScreens.pullUp(list);
        TestSupport.waitFor("the week's older rows", () -> LiftingScreens.rows(list) == 13);
        TestSupport.idleFor(1500);
        // Reset so that the wait sees the toast from this pull-up and not an earlier one.
        ShadowToast.reset();
        LiftingScreens.pullUp(list);
        TestSupport.waitFor("the end of the week", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, LiftingScreens.rows(list));

        ShadowToast.reset();
        LiftingScreens.pickDate(h, R.id.activity_power_history_start_data, 5);
        LiftingScreens.pickDate(h, R.id.activity_power_history_date_closed, 4);
        // An empty range (offsets 5 to 4) clears the list to 0 rows and shows a toast.
        TestSupport.waitFor("no data", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, LiftingScreens.rows(list));

        LiftingScreens.pickDate(h, R.id.activity_power_history_start_data, 0);
        LiftingScreens.pickDate(h, R.id.activity_power_history_date_closed, 1);
        // An end date before the start date is rejected as soon as it is picked; the assertion
        // needs no wait.
        assertEquals("结束日期不能小于开始日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmsNowCountsTodayAndOpensTheElevatorsAlarmHistory() {
        ElevatorPoliceActivity p = Robolectric.buildActivity(ElevatorPoliceActivity.class).setup().get();
        ListView list = p.findViewById(R.id.activity_elevator_police_listview);
        TestSupport.waitFor("the alarm list", () -> list.getAdapter().getCount() == 3);
        // The header counts (1, 2, 4) are checked together with the three listed alarms.
        assertEquals("1", text(p, R.id.activity_elevator_police_baojinghebei_num_tv));
        assertEquals("2", text(p, R.id.activity_elevator_police_baojingrizhi_num_tv));
        assertEquals("4", text(p, R.id.activity_elevator_police_leijirizhi_num_tv));

        // Clicking row 0 passes the first elevator's SIM and name on to the alarm history screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = TestSupport.nextStarted(p);
        assertEquals(ElevatorPoliceHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(E1, next.getStringExtra("sim"));
        assertEquals("1号升降机", next.getStringExtra("name"));
    }

    @Test
    public void alarmHistoryListsTheElevatorsAlarmsAndFiltersByDates() {
        Intent intent = new Intent().putExtra("sim", E1).putExtra("name", "1号升降机");
        ElevatorPoliceHistoryActivity h = Robolectric.buildActivity(ElevatorPoliceHistoryActivity.class, intent).setup().get();
        PullToRefreshListView list = h.findViewById(R.id.activity_power_police_history_listview);
        TestSupport.waitFor("the alarms", () -> LiftingScreens.rows(list) == 3);

        LiftingScreens.pickDate(h, R.id.activity_power_police_history_start_data, 0);
        LiftingScreens.pickDate(h, R.id.activity_power_police_history_date_closed, 0);
        // Offsets 0 and 0 limit the list to today, which holds 2 of the 3 alarms.
        TestSupport.waitFor("today's alarms", () -> LiftingScreens.rows(list) == 2);
        TestSupport.idleFor(1500);
        LiftingScreens.pullUp(list);          // the range has no more: nothing repeats
        TestSupport.waitFor("the end of the range", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, LiftingScreens.rows(list));
    }

    @Test
    public void listShowsTheProjectsElevatorsWithOnlineCounts() {
        ElevatorAdministrationActivity a = Robolectric.buildActivity(ElevatorAdministrationActivity.class).setup().get();
        ListView list = a.findViewById(R.id.activity_elevator_administration_listview);
        TestSupport.waitFor("the elevators", () -> list.getAdapter().getCount() == 3);
        // The totals add up: 2 online plus 1 offline gives the 3 elevators.
        assertEquals("3", text(a, R.id.activity_elevator_administration_quanbushebei_num_tv));
        assertEquals("2", text(a, R.id.activity_elevator_administration_zaixianshebei_num_tv));
        assertEquals("1", text(a, R.id.activity_elevator_administration_lixianshebei_num_tv));
        // The row is built straight from the adapter, so this check does not need the list to be
        // laid out.
        android.view.View row = list.getAdapter().getView(2, null, list);
        assertEquals("3号升降机", ((TextView) row.findViewById(R.id.activity_tower_administration_listview_item_id_tv)).getText().toString());
        assertEquals("陈师傅", ((TextView) row.findViewById(R.id.activity_tower_administration_listview_item_name_tv)).getText().toString());
    }
}
