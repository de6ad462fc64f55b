/*
 * Opens the crane monitor screen as a logged-in user and checks its header, its basic-parameter
 * tab and its realtime tab, first for crane 1 and then for crane 3 picked from the title
 * drop-down, against seeded data. The controller is kept in a field so the @After method can tear
 * the activity down, and the realtime fragment's timer is stopped there as well, so its polling
 * does not carry on into later tests. Every value that loads asynchronously is awaited with
 * TestSupport.waitFor before the fixed asserts that follow it.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.Elevator.LiftingScreens;
import com.example.Assistant.modules.Application.appModule.Towercrane.Fragment.RealtimeFragment;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowerHistoryActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowercraneMonitorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A crane's realtime and basic parameter tabs, from the seed of stubs/server/data_lifting.json. */
@RunWith(RobolectricTestRunner.class)
public class TowerMonitorLiftingTest {
    /**
     * Set by the test and read by stopPolling; it stays null if the test fails before building the
     * activity, which the null check there allows.
     */
    private ActivityController<TowercraneMonitorActivity> controller;

    @Before
    public void logIn() {
        TestSupport.login();
    }

    @After
    public void stopPolling() {
        // Called on the class rather than an instance, so it runs even when no activity was built.
        RealtimeFragment.stopTimer();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowTheStoredParametersAndNewestReadingOfTheChosenCrane() {
        controller = Robolectric.buildActivity(TowercraneMonitorActivity.class).setup();
        TowercraneMonitorActivity m = controller.get();
        // The header fills with the first crane before the user makes any choice.
        TestSupport.waitFor("the first crane", () -> text(m, R.id.tower_crane_home_monitor_head_name_tv).equals("1号塔吊"));
        assertEquals("89860411101", text(m, R.id.tower_crane_home_monitor_head_sim_tv));
        assertEquals("孙师傅", text(m, R.id.tower_crane_home_monitor_head_responsibility_name_tv));

        // basic tab: crane 1's stored parameters
        TestSupport.click(m, R.id.tower_crane_home_monitor_jibenshuju_rl);
        // The arm lengths, height and limits come from the crane's stored parameters on the basic
        // tab, each with its unit appended.
        TestSupport.waitFor("the basic parameters", () -> text(m, R.id.real_time_fragment_forwarderfrm_tv).equals("60米"));
        assertEquals("15米", text(m, R.id.real_time_fragment_afterarm_tv));
        assertEquals("48米", text(m, R.id.real_time_fragment_towerheight_tv));
        assertEquals("55米", text(m, R.id.real_time_fragment_maxamplitude_tv));
        assertEquals("8吨", text(m, R.id.real_time_fragment_maxweight_tv));
        assertEquals("50米", text(m, R.id.real_time_fragment_maxheight_tv));
        assertEquals("无", text(m, R.id.real_time_fragment_knock_tv));

        // realtime tab: its newest reading (today 14:40: 3 t at 30 m, 30 m high)
        TestSupport.click(m, R.id.tower_crane_home_monitor_shishishuju_rl);
        // The realtime tab shows the newest reading; the 6 t rating is shown beside the 3 t
        // lifted.
        TestSupport.waitFor("the newest reading", () -> text(m, R.id.real_time_fragment_weight_tv).equals("3吨"));
        assertEquals("6吨", text(m, R.id.real_time_fragment_specifiedweight_tv));
        assertEquals("30米", text(m, R.id.real_time_fragment_height_tv));
        assertEquals("30米", text(m, R.id.real_time_fragment_amplitude_tv));
        assertEquals("90度", text(m, R.id.real_time_fragment_rotation_tv));
        assertEquals("0.3度", text(m, R.id.real_time_fragment_dip_tv));
        assertEquals("4.2米/秒", text(m, R.id.real_time_fragment_windspeed_tv));

        // crane 3 from the title drop-down: its own parameters, and no reading at all
        TestSupport.click(m, R.id.tower_crane_home_monitor_title_xiala);
        LiftingScreens.pickInBottomDialog("3号塔吊");
        // Crane 3's parameters and its reading arrive separately, so each gets its own wait; the
        // knock field changing from crane 1's value signals the new parameters.
        TestSupport.waitFor("crane 3's parameters", () -> text(m, R.id.real_time_fragment_knock_tv).equals("有"));
        assertEquals("50米", text(m, R.id.real_time_fragment_forwarderfrm_tv));
        // With no reading, the weight field keeps only its unit and no number.
        TestSupport.waitFor("no reading", () -> text(m, R.id.real_time_fragment_weight_tv).equals("吨"));
        assertEquals("89860411103", text(m, R.id.tower_crane_home_monitor_head_sim_tv));
        TestSupport.click(m, R.id.tower_crane_home_monitor_title_history_rl);
        Intent history = TestSupport.nextStarted(m);
        assertEquals(TowerHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history button passes the crane now selected.
        assertEquals("89860411103", history.getStringExtra("sim"));
    }
}
