/*
 * Robolectric test of the elevator monitor screen. Each test logs in first. The activity is built
 * through a controller kept in a field, so that teardown can stop the screen's static timer and
 * then pause, stop and destroy the activity. The test waits for the first elevator's data, then
 * checks the header, the basic card and the realtime card. It toggles which card is in front,
 * switches to the second elevator through the title drop-down, and checks that the history screen
 * is started with that elevator's SIM.
 */
package com.example.Assistant.modules.Application.appModule.Elevator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.Elevator.LiftingScreens;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorHistoryActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorMonitorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The elevator twin of the crane monitor: an elevator's basic and realtime cards, from the seed of stubs/server/data_lifting.json. */
@RunWith(RobolectricTestRunner.class)
public class ElevatorMonitorLiftingTest {
    /**
     * Set only once setup() succeeds, so it stays null if a test fails before building the
     * activity; teardown checks for that.
     */
    private ActivityController<ElevatorMonitorActivity> controller;

    @Before
    public void logIn() {
        TestSupport.login();
    }

    @After
    public void stopPolling() {
        // The timer is stopped through a static method on the class, not through the activity
        // instance, and this happens before the lifecycle teardown below.
        ElevatorMonitorActivity.stopTimer();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Throws if the id is missing from the layout (NullPointerException) or is not a TextView
     * (ClassCastException).
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The card drawn on top: the last child of their frame. */
    static View front(Activity a) {
        // The frame is found as the parent of the basic card, so both cards must share that parent
        // for the front-card check to mean anything.
        ViewGroup frame = (ViewGroup) a.findViewById(R.id.elevator_monitor_jiben_card).getParent();
        // The last child is the one drawn on top, so the switch must reorder the frame's children;
        // assertSame below compares view identity, not content.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void cardsShowTheStoredParametersAndNewestReadingOfTheChosenElevator() {
        // setup() drives the activity through create, start and resume, so its first load is
        // already requested.
        controller = Robolectric.buildActivity(ElevatorMonitorActivity.class).setup();
        ElevatorMonitorActivity m = controller.get();
        // Card one showing "120" is the sign that the first elevator's data has arrived; the reads
        // after this run without waiting.
        TestSupport.waitFor("the first elevator", () -> text(m, R.id.elevator_monitor_card_one_tv).equals("120"));
        assertEquals("1号升降机", text(m, R.id.elevator_monitor_head_name_tv));
        assertEquals("89860401101", text(m, R.id.elevator_monitor_head_sim_tv));
        // basic: stored parameters
        assertEquals("32", text(m, R.id.elevator_monitor_card_two_tv));
        assertEquals("2000", text(m, R.id.elevator_monitor_card_three_tv));
        assertEquals("20", text(m, R.id.elevator_monitor_card_four_tv));
        assertEquals("120.2101", text(m, R.id.elevator_monitor_card_five_tv));
        assertEquals("是", text(m, R.id.elevator_monitor_card_seven_tv));
        // realtime: the newest reading (today 14:40)
        assertEquals("30", text(m, R.id.elevator_monitor_cardtwo_one_tv));
        assertEquals("8", text(m, R.id.elevator_monitor_cardtwo_two_tv));
        assertEquals("860", text(m, R.id.elevator_monitor_cardtwo_three_tv));
        assertEquals("6", text(m, R.id.elevator_monitor_cardtwo_four_tv));
        assertEquals("未冲顶", text(m, R.id.elevator_monitor_cardtwo_six_tv));
        assertEquals("1", text(m, R.id.elevator_monitor_cardtwo_seven_tv));

        // the switch brings the basic card to the front and back again
        assertSame(m.findViewById(R.id.elevator_monitor_shishi_card), front(m));
        // The realtime card starts in front, so one click brings the basic card forward and the
        // second click restores the realtime card.
        TestSupport.click(m, R.id.elevator_monitor_card_qiehuan_rl);
        assertSame(m.findViewById(R.id.elevator_monitor_jiben_card), front(m));
        TestSupport.click(m, R.id.elevator_monitor_card_qiehuan_rl);
        assertSame(m.findViewById(R.id.elevator_monitor_shishi_card), front(m));

        // elevator 2 from the title drop-down
        TestSupport.click(m, R.id.elevator_monitor_title_xiala);
        // pickInBottomDialog works on the latest shown dialog, so the drop-down click just before
        // it must have opened that dialog.
        LiftingScreens.pickInBottomDialog("2号升降机");
        // The wait is on the new realtime value; the basic card and responsible-person fields are
        // read only after it has changed.
        TestSupport.waitFor("elevator 2's reading", () -> text(m, R.id.elevator_monitor_cardtwo_one_tv).equals("42"));
        assertEquals("28", text(m, R.id.elevator_monitor_card_two_tv));
        assertEquals("刘师傅", text(m, R.id.elevator_monitor_head_responsibility_name_tv));
        TestSupport.click(m, R.id.elevator_monitor_title_history_rl);
        // The history intent is captured rather than launched; the SIM extra ends in 02 instead of
        // the first elevator's 01, which shows the selection carried through.
        Intent history = TestSupport.nextStarted(m);
        assertEquals(ElevatorHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("89860401102", history.getStringExtra("SIM"));
    }
}
