/*
 * Exercises the live-view screen of one camera, reached the way a user reaches it. The device list
 * of project o1 is opened, a cell's play button is tapped, and the intent that tap starts is used
 * to build the player. Each test waits for the sound-on toast the player shows, taken as the sign
 * the stream is running. Saved snapshots and recordings are checked by counting files under the
 * external-storage jztech folders before and after. Pan, tilt and zoom effects are read back from
 * the stub camera's ptzV and ptzZ values.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.MediaPlayActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.LcDeviceListActivity;
import com.example.Assistant.videosurveillance.VideoTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Watch a Lechange camera live: sound, snapshot, record, talk, pan/tilt/zoom. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so that the device list opened by play has a logged-in user.
        TestSupport.login();
    }

    /** Opens the camera at position i of project o1's list, as a tap on it does. */
    private static MediaPlayActivity play(int i) {
        LcDeviceListActivity list = LcDeviceListActivityTest.open("o1");
        LcDeviceListActivityTest.cell(list, i).findViewById(R.id.lc_item_play_btn).performClick();
        Intent intent = TestSupport.nextStarted(list);
        // Building from the started intent hands the player the same extras the list put on it, so
        // it sees the camera exactly as chosen.
        MediaPlayActivity activity = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
        // Returning only after this toast means every caller starts from a playing stream.
        TestSupport.waitFor("the stream", () -> "声音已打开".equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    private static int files(String dir) {
        // File.list returns null when the folder does not exist yet. That case counts as zero
        // files, so the first capture still shows up as one more.
        String[] names = new File(Environment.getExternalStorageDirectory() + "/jztech/" + dir).list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void livePlaysAndSavesSnapshotAndRecording() {
        MediaPlayActivity activity = play(3);
        assertEquals(View.GONE, activity.findViewById(R.id.live_play_load).getVisibility());
        // Counts are taken before acting because earlier tests may have left files in the same
        // folders.
        int shots = files("screenshot");
        int videos = files("transcribe");

        TestSupport.click(activity, R.id.live_screenshot);
        assertEquals("截图成功", ShadowToast.getTextOfLatestToast());
        // The first click starts recording and the second stops it, which saves one video file.
        TestSupport.click(activity, R.id.live_record);
        TestSupport.click(activity, R.id.live_record);
        assertEquals("录像已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(shots + 1, files("screenshot"));
        assertEquals(videos + 1, files("transcribe"));

        // the list gives this camera no talk ability
        TestSupport.click(activity, R.id.live_talk);
        assertEquals("该设备不支持对讲", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ballCameraTurnsAndZooms() {
        // Readings are taken before the player opens, so any later change can only come from the
        // button presses.
        double v = VideoTestSupport.camera("o1", "cam4").getDoubleValue("ptzV");
        double z = VideoTestSupport.camera("o1", "cam4").getDoubleValue("ptzZ");
        MediaPlayActivity activity = play(3);

        View up = activity.findViewById(R.id.live_upward_button);
        // A press and a release together make one short move. The camera turns asynchronously, so
        // the new vertical position is awaited rather than asserted at once.
        VideoTestSupport.press(up);
        VideoTestSupport.release(up);
        TestSupport.waitFor("the camera to turn up", () -> VideoTestSupport.camera("o1", "cam4").getDoubleValue("ptzV") > v);

        View zoom = activity.findViewById(R.id.live_enlarge_button);
        VideoTestSupport.press(zoom);
        VideoTestSupport.release(zoom);
        TestSupport.waitFor("the zoom", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // One zoom step is expected to add 0.03, capped at 1: from 0.5 it becomes 0.53, and from
        // 0.99 it becomes 1.
        assertEquals(Math.min(1, z + 0.03), VideoTestSupport.camera("o1", "cam4").getDoubleValue("ptzZ"), 0.001);
    }

    @Test
    public void gunCameraHasNoPanTilt() {
        double v = VideoTestSupport.camera("o1", "cam5").getDoubleValue("ptzV");
        // Position 4 in o1's list is cam5, whose position is read above.
        MediaPlayActivity activity = play(4);
        VideoTestSupport.press(activity.findViewById(R.id.live_upward_button));
        assertEquals("设备不具备云台能力级", ShadowToast.getTextOfLatestToast());
        // Waiting a second gives any wrongly sent move time to reach the stub before the unchanged
        // position is checked.
        TestSupport.idleFor(1000);
        assertTrue(VideoTestSupport.camera("o1", "cam5").getDoubleValue("ptzV") == v);
    }
}
