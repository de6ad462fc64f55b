/*
 * Tests the camera list screen for a project id given as the officeId extra. open() builds the
 * screen and waits until the list request has answered, either with an adapter on the grid or with
 * the empty page shown. cell() inflates a fresh item view for a position, so its icon, offline
 * mask and play button can be checked or clicked without a layout. The filter buttons and the
 * search box change what the adapter holds. The play button starts a different player activity
 * depending on the camera's kind.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.MediaPlayActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.LcDeviceListActivity;
import com.example.Assistant.videosurveillance.VideoSurveillanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browse a project's cameras: type filter, search, open a camera by its kind. */
@RunWith(RobolectricTestRunner.class)
public class LcDeviceListActivityTest {

    @Before
    public void setUp() {
        // Every test needs a session before the screen asks the server for the project's cameras.
        TestSupport.login();
    }

    static LcDeviceListActivity open(String officeId) {
        Intent intent = new Intent().putExtra("officeId", officeId);
        LcDeviceListActivity activity = Robolectric.buildActivity(LcDeviceListActivity.class, intent).setup().get();
        // Either condition ends the wait: a project with cameras gets an adapter, while a project
        // without any shows only the empty page.
        TestSupport.waitFor("the cameras", () -> grid(activity).getAdapter() != null
                || activity.findViewById(R.id.lc_list_empty_data_page).getVisibility() == View.VISIBLE);
        return activity;
    }

    static GridView grid(LcDeviceListActivity activity) {
        return activity.findViewById(R.id.lc_list_gd);
    }

    static View cell(LcDeviceListActivity activity, int i) {
        return grid(activity).getAdapter().getView(i, null, grid(activity));
    }

    private static void search(LcDeviceListActivity activity, String text) {
        EditText box = activity.findViewById(R.id.lc_device_list_search_box);
        box.setText(text);
        box.requestFocus();
        shadowOf(activity).setCurrentFocus(box);   // Robolectric's activity does not track the focus itself
        // Enter on the focused box starts the search; only the key-down event is sent.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void eachKindShowsItsOwnIcon() {
        LcDeviceListActivity activity = open("o1");
        // After the ball filter, the first cell is a ball camera, so its type icon must come from
        // the ball drawable; the gun filter is checked the same way.
        TestSupport.click(activity, R.id.lc_list_ball_camera);
        ImageView ball = cell(activity, 0).findViewById(R.id.lc_item_camera_type);
        assertEquals(R.drawable.ball_camera_icon, shadowOf(ball.getDrawable()).getCreatedFromResId());
        TestSupport.click(activity, R.id.lc_list_gun_camera);
        ImageView gun = cell(activity, 0).findViewById(R.id.lc_item_camera_type);
        assertEquals(R.drawable.gun_camera_icon, shadowOf(gun.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void filterSearchAndOpenByKind() {
        LcDeviceListActivity activity = open("o1");
        // o1 has five cameras, two ball and three gun, as the filter counts below show; the third
        // cell is offline and shows the mask.
        assertEquals(5, grid(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, cell(activity, 2).findViewById(R.id.lc_item_mask).getVisibility());   // offline

        TestSupport.click(activity, R.id.lc_list_ball_camera);
        assertEquals(2, grid(activity).getAdapter().getCount());
        TestSupport.click(activity, R.id.lc_list_gun_camera);
        assertEquals(3, grid(activity).getAdapter().getCount());
        TestSupport.click(activity, R.id.lc_list_all_camera);
        assertEquals(5, grid(activity).getAdapter().getCount());

        // The search button brings up the search box; the 1000 ms idle lets queued UI work run
        // before typing.
        TestSupport.click(activity, R.id.lc_device_list_search_btn);
        TestSupport.idleFor(1000);
        search(activity, "乐橙");
        // Two cameras match the first search and none match the second, which empties the adapter
        // without showing an error.
        assertEquals(2, grid(activity).getAdapter().getCount());
        search(activity, "没有这个位置");
        assertEquals(0, grid(activity).getAdapter().getCount());
        // Back to all five cameras, so the cell positions below refer to the full list.
        TestSupport.click(activity, R.id.lc_list_all_camera);

        cell(activity, 0).findViewById(R.id.lc_item_play_btn).performClick();
        Intent hik = TestSupport.nextStarted(activity);
        assertEquals(VideoSurveillanceActivity.class.getName(), hik.getComponent().getClassName());
        // Cell 0 opens the surveillance player with its device code and TYPE 1, while cell 3 is of
        // the other kind and opens the media player with its UUID.
        assertEquals("hk-o1-001", hik.getStringExtra("int_intent_one"));
        assertEquals(1, hik.getIntExtra("TYPE", 0));

        cell(activity, 3).findViewById(R.id.lc_item_play_btn).performClick();
        Intent lc = TestSupport.nextStarted(activity);
        assertEquals(MediaPlayActivity.class.getName(), lc.getComponent().getClassName());
        assertEquals("5K0100000001_0", lc.getStringExtra("UUID"));
    }

    @Test
    public void projectWithoutCamerasShowsTheEmptyPage() {
        LcDeviceListActivity activity = open("o3");
        TestSupport.waitFor("the empty page", () -> activity.findViewById(R.id.lc_list_empty_data_page).getVisibility() == View.VISIBLE);
        // With no cameras, the grid is hidden rather than left empty.
        assertEquals(View.GONE, grid(activity).getVisibility());
    }
}
