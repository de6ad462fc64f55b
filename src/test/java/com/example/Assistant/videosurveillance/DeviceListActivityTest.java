/*
 * Opens DeviceListActivity for the logged-in project and checks that its three tabs list all, ball
 * and gun cameras. Tapping a camera cell does nothing when it is offline and opens
 * MediaPlayActivity with its device code for a Lechange camera. A Hikvision camera shows a popup
 * whose choices start live view or the playback list. The tab helper switches pages and reads each
 * page fragment's RecyclerView.
 */
package com.example.Assistant.videosurveillance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.MediaPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All cameras of the project in tabs, picking live or playback. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    private static RecyclerView tab(DeviceListActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.vp_device_list_all);
        // Selects the page, then idles so its fragment has a view to read.
        pager.setCurrentItem(i);
        TestSupport.idleFor(500);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        return adapter.getItem(i).getView().findViewById(R.id.rv_device_list_all);
    }

    @Test
    public void tabsFilterByTypeAndCamerasOpenByKind() {
        TestSupport.login();
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        TestSupport.waitFor("the tabs", () -> ((ViewPager) activity.findViewById(R.id.vp_device_list_all)).getAdapter() != null);
        RecyclerView all = tab(activity, 0);
        // The five cameras are the two ball and three gun cameras below.
        assertEquals(5, all.getAdapter().getItemCount());       // the session's project o1
        assertEquals(2, tab(activity, 1).getAdapter().getItemCount());   // ball cameras
        assertEquals(3, tab(activity, 2).getAdapter().getItemCount());   // gun cameras

        all = tab(activity, 0);
        // An effectively final copy, so the lambda can use it.
        RecyclerView grid = all;
        // Waits until all 5 cells are laid out, so child indexes match adapter positions.
        TestSupport.waitFor("the cells", () -> grid.getChildCount() == 5);
        // offline: nothing opens
        grid.getChildAt(2).performClick();
        assertNull(TestSupport.nextStarted(activity));
        // Lechange camera: its player with the channel
        grid.getChildAt(3).performClick();
        Intent lc = TestSupport.nextStarted(activity);
        assertEquals(MediaPlayActivity.class.getName(), lc.getComponent().getClassName());
        assertEquals("5K0100000001", lc.getStringExtra("deviceCode"));
        // Hikvision camera: live or playback
        grid.getChildAt(0).performClick();
        // The popup's content is searched for the 直播 choice.
        VideoTestSupport.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "直播").performClick();
        Intent live = TestSupport.nextStarted(activity);
        assertEquals(VideoSurveillanceActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(VideoSurveillanceActivity.IS_VIDEO_ONLINE, live.getIntExtra("TYPE", 0));
        // Tapping the cell again shows the popup for the playback choice.
        grid.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        VideoTestSupport.findText(popup.getContentView(), "回放").performClick();
        Intent playback = TestSupport.nextStarted(activity);
        assertEquals(VideoPlaybackListActivity.class.getName(), playback.getComponent().getClassName());
        // Playback receives the camera's index code.
        assertEquals("hk-o1-001", playback.getStringExtra("cameraIndexCode"));
    }
}
