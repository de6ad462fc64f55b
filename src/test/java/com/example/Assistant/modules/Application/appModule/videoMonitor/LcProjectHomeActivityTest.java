/*
 * Drives the camera-project picker against the seeded stub server. A logged-in user's project list
 * loads asynchronously, typed search text filters it, and a tapped row must start the device list
 * with that project's office id. Each test logs in, builds the activity through Robolectric's full
 * lifecycle, then waits for the adapter count before asserting, because rows arrive after setup
 * returns.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.LcDeviceListActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.LcProjectHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choose a project that has cameras. */
@RunWith(RobolectricTestRunner.class)
public class LcProjectHomeActivityTest {

    /**
     * Counts adapter items rather than laid-out children, so it reflects filtering before any
     * layout happens. It assumes the adapter is already attached.
     */
    private static int rows(LcProjectHomeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.activity_lc_project_home_recy);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void projectsWithCamerasSearchAndOpenOne() {
        TestSupport.login();
        LcProjectHomeActivity activity = Robolectric.buildActivity(LcProjectHomeActivity.class).setup().get();
        // o3 has no camera, so three of the user's four projects
        TestSupport.waitFor("the projects", () -> rows(activity) == 3);

        // Typing replaces the filter text. A name matching nothing empties the list, and a
        // fragment of one project name leaves exactly one row.
        TestSupport.type(activity, R.id.serviceName_attendance_recl_chec_edt, "没有这个项目");
        assertEquals(0, rows(activity));
        TestSupport.type(activity, R.id.serviceName_attendance_recl_chec_edt, "江南");
        assertEquals(1, rows(activity));

        RecyclerView list = activity.findViewById(R.id.activity_lc_project_home_recy);
        // The click needs a real child view, which exists only once the filtered data has been
        // laid out, so this is awaited separately from the count.
        TestSupport.waitFor("the row", () -> list.getChildCount() == 1);
        assertEquals("江南科创中心项目", ((TextView) list.getChildAt(0).findViewById(R.id.item_lc_project_home_name)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(LcDeviceListActivity.class.getName(), next.getComponent().getClassName());
        // The extra must carry the picked project's office id, which is o2 for this project.
        assertEquals("o2", next.getStringExtra("officeId"));
    }

    @Test
    public void searchTextIsMatchedLiterally() {
        TestSupport.login();
        LcProjectHomeActivity activity = Robolectric.buildActivity(LcProjectHomeActivity.class).setup().get();
        TestSupport.waitFor("the projects", () -> rows(activity) == 3);

        // a bracket or a dot is text to find, not a pattern
        TestSupport.type(activity, R.id.serviceName_attendance_recl_chec_edt, "江南(");
        // An opening bracket would be an invalid regular expression and a dot would match every
        // name, so zero rows in both cases shows the filter compares plain text.
        assertEquals(0, rows(activity));
        TestSupport.type(activity, R.id.serviceName_attendance_recl_chec_edt, ".");
        assertEquals(0, rows(activity));
    }

    @Test
    public void userSeesOnlyHisProjects() {
        // A second seeded account belongs to a single project with cameras, so the same screen
        // must show one row instead of three.
        TestSupport.login("13900000002", "654321");
        LcProjectHomeActivity activity = Robolectric.buildActivity(LcProjectHomeActivity.class).setup().get();
        TestSupport.waitFor("the projects", () -> rows(activity) == 1);
    }
}
