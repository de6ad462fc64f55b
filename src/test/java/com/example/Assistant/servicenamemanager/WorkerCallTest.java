/*
 * Opens the upload status screen and waits for its three tabs and for the first tab's fragment to
 * list the seeded worker. It taps that worker's row, chooses the call entry of the popup that
 * appears, and checks that a dial intent carries the worker's number.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calling a worker from the upload-status lists fills the dialer with the person's phone. */
@RunWith(RobolectricTestRunner.class)
public class WorkerCallTest {

    @Test
    public void callingAPersonDialsTheirPhone() {
        TestSupport.login();
        LabourServiceStatusManageActivity screen = Robolectric.buildActivity(LabourServiceStatusManageActivity.class).setup().get();
        // The fragments are read only after all three tabs exist.
        TestSupport.waitFor("the status tabs", () -> ((TabLayout) screen.findViewById(R.id.tl_class_group_tag)).getTabCount() == 3);
        Fragment reported = screen.getSupportFragmentManager().getFragments().get(0);
        TestSupport.waitFor("the people reported", () -> Labour.texts(reported.getView()).contains("张大山"));
        // A short idle lets the rows be laid out, because only children currently on screen are
        // scanned below.
        TestSupport.idleFor(10);
        RecyclerView rv = reported.getView().findViewById(R.id.rv_labour_service_name_list);
        // Each laid-out row whose text has the name is clicked; if there were several, the popup
        // read below would belong to the last one.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Labour.texts(rv.getChildAt(i)).contains("张大山")) {
                rv.getChildAt(i).performClick();
            }
        }
        // The popup is taken from the application shadow as the latest shown anywhere in the app.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(1).performClick();     // 拨打电话

        // The dial intent is read from the application, not from the screen.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
    }
}
