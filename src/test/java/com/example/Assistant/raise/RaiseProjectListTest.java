/*
 * Drives the monitor list screen through a login and asserts on rendered rows, waiting with
 * TestSupport.waitFor until each asynchronous reply is on screen. Monitor rows are read per status
 * tab through RaiseMonitorTest.monitors. The private list helper finds a fragment's RecyclerView
 * by the fragment's class and the status it was created with. Lists are measured and laid out by
 * hand before any click, and TestSupport.nextStarted checks which screen each click opens. Two
 * further tests leave the screen before its reply arrives and recreate a page after a second
 * login.
 */
package com.example.Assistant.raise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.raise.activity.AddUpdateActivity;
import com.example.Assistant.raise.activity.ParticulateMatterDetailActivity;
import com.example.Assistant.raise.activity.RaiseAnalyseActivity;
import com.example.Assistant.raise.activity.RaiseProjectListActivity;
import com.example.Assistant.raise.activity.RaiseUpdateDetailActivity;
import com.example.Assistant.raise.fragment.ExcessiveTreatmentFragment;
import com.example.Assistant.raise.fragment.RaiseListTypeFragment;
import com.example.Assistant.raise.fragment.RaiseParticulateConcentrationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The dust tile's screen: the project's monitors by status, its over-limit events, handled or to handle. */
@RunWith(RobolectricTestRunner.class)
public class RaiseProjectListTest {

    /**
     * Rebuilt before every test by open, and read by the list helper and by every test.
     */
    private RaiseProjectListActivity activity;

    @Before
    public void open() {
        // Logging in comes first, so the activity is created with a session already in place.
        TestSupport.login();
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist on return.
        activity = Robolectric.buildActivity(RaiseProjectListActivity.class).setup().get();
    }

    /** The list of the fragment of the given type whose view is up, or null. */
    private RecyclerView list(Class<? extends Fragment> type, int status) {
        for (Fragment f : RaiseMonitorTest.fragments(activity)) {
            // A status of 0 accepts any fragment of the type and skips reading its arguments. Any
            // other status must equal the fragment's argument: list(RaiseListTypeFragment.class,
            // 3) picks only the page created for status 3. Fragments whose view is not created yet
            // are skipped.
            if (type.isInstance(f) && f.getView() != null && (status == 0
                    || f.getArguments().getInt("raise_excessive_treatment_and_particulate_concentration") == status)) {
                // Both fragment types are searched for the same RecyclerView id.
                return f.getView().findViewById(R.id.rv_raise_articulate_concentration);
            }
        }
        // Null while no matching page has a view, so callers poll until it turns non-null.
        return null;
    }

    /**
     * Rows get child views only after measure and layout.
     */
    private static void laidOut(RecyclerView list) {
        list.measure(0, 0);
        // A tall 10000-pixel area lets rows further down the list also get child views, so
        // getChildAt can reach them.
        list.layout(0, 0, 1000, 10000);
    }

    @Test
    public void listsMonitorsByStatus() {
        // Status 2 appearing shows that the reply has been rendered. The offline page (status 3)
        // sits at pager index 2 and is only created once the pager moves near it.
        TestSupport.waitFor("the monitors by status", () -> RaiseMonitorTest.monitors(activity, 2) != null);
        // List equality checks the order of the rows as well as their content.
        assertEquals(Arrays.asList("设备号：RS1001", "设备号：RS1004"), RaiseMonitorTest.monitors(activity, 1));
        assertEquals(Arrays.asList("设备号：RS1002"), RaiseMonitorTest.monitors(activity, 2));
        ((ViewPager) activity.findViewById(R.id.vp_fragment_raise_list_title)).setCurrentItem(2);
        TestSupport.waitFor("the offline tab", () -> RaiseMonitorTest.monitors(activity, 3) != null);
        assertEquals(Arrays.asList("设备号：RS1003"), RaiseMonitorTest.monitors(activity, 3));

        // a monitor opens its detail screen
        RecyclerView offline = list(RaiseListTypeFragment.class, 3);
        laidOut(offline);
        // The offline list holds RS1003 alone, so child 0 is that monitor.
        offline.getChildAt(0).performClick();
        Intent detail = TestSupport.nextStarted(activity);
        assertEquals(ParticulateMatterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the bare device number, without the prefix shown in the row.
        assertEquals("RS1003", detail.getStringExtra("raise_excessive_treatment_and_particulate_concentration_detail"));
        // the analysis opens from the title bar
        TestSupport.click(activity, R.id.tv_actionbar_function);
        assertEquals(RaiseAnalyseActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheMonitorsArrive() {
        // A separate controller, so the activity from open is not the one torn down.
        ActivityController<RaiseProjectListActivity> left = Robolectric.buildActivity(RaiseProjectListActivity.class).setup();
        // the monitors are asked for as the page is shown, and the screen is left before the reply
        left.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RaiseParticulateConcentrationFragment()).commitNow();
        // The screen is taken down right after the request goes out, before any reply can arrive.
        left.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        // Waits two seconds of wall time so the pending reply lands on the destroyed screen. The
        // test passes if nothing throws meanwhile.
        TestSupport.waitFor("the reply", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void aRecreatedPageListShowsTheNewReply() {
        TestSupport.waitFor("the monitors by status", () -> RaiseMonitorTest.monitors(activity, 2) != null);
        // The by-status page is the first fragment the activity holds.
        Fragment byStatus = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(byStatus instanceof RaiseParticulateConcentrationFragment);
        // the page is shown again, now for 13900000002, whose project has RS2002 offline
        TestSupport.login("13900000002", "654321");
        // Detaching drops the fragment's view and attaching builds it again, which the test
        // expects to fetch a fresh reply under the new login.
        activity.getSupportFragmentManager().beginTransaction().detach(byStatus).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(byStatus).commitNow();
        // The pager must be looked up in the new view, because the old view went away on detach.
        ViewPager pages = byStatus.getView().findViewById(R.id.vp_fragment_raise_list_title);
        // The adapter is set only once the new reply has arrived.
        TestSupport.waitFor("the new reply", () -> pages.getAdapter() != null);
        pages.setCurrentItem(2);
        TestSupport.waitFor("the offline tab", () -> RaiseMonitorTest.monitors(activity, 3) != null);
        // Only the second login's monitor is listed, so none of the first project's rows remain.
        assertEquals(Arrays.asList("设备号：RS2002"), RaiseMonitorTest.monitors(activity, 3));
    }

    @Test
    public void listsOverLimitEventsToHandle() {
        ((ViewPager) activity.findViewById(R.id.vp_raise_list)).setCurrentItem(1);
        // Keeps polling until the fragment's view, its adapter and at least one row all exist. The
        // list is re-fetched each time because the page can appear between checks.
        TestSupport.waitFor("the over-limit events", () -> list(ExcessiveTreatmentFragment.class, 0) != null
                && list(ExcessiveTreatmentFragment.class, 0).getAdapter() != null
                && list(ExcessiveTreatmentFragment.class, 0).getAdapter().getItemCount() > 0);
        RecyclerView events = list(ExcessiveTreatmentFragment.class, 0);
        // every reading above the limit of the project's monitors, newest first, on one page of 20
        assertEquals(11, events.getAdapter().getItemCount());
        // The first row is the newest event.
        assertEquals("超标值：126", RaiseMonitorTest.rows(events, R.id.raise_tv_pm10).get(0));
        List<String> flags = RaiseMonitorTest.rows(events, R.id.raise_tv_update);
        assertTrue(flags.contains("已处理"));

        // an event to handle opens the handling form (for a result), a handled one its record
        laidOut(events);
        // The position of the first 未处理 flag picks the child to click, relying on the rows being
        // read in child order.
        events.getChildAt(flags.indexOf("未处理")).performClick();
        Intent form = TestSupport.nextStarted(activity);
        assertEquals(AddUpdateActivity.class.getName(), form.getComponent().getClassName());
        // A missing extra would yield the default 0, so a positive value shows that a real event
        // id was passed.
        assertTrue(form.getIntExtra("id", 0) > 0);
        events.getChildAt(flags.indexOf("已处理")).performClick();
        assertEquals(RaiseUpdateDetailActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
    }
}
