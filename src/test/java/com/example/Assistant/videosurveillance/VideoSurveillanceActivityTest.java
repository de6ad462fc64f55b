package com.example.Assistant.videosurveillance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Watch a Hikvision camera live, pan/tilt/zoom it. */
@RunWith(RobolectricTestRunner.class)
public class VideoSurveillanceActivityTest {

    private File saved;

    @Before
    public void setUp() {
        TestSupport.login();
        // LcDeviceListActivity makes this folder before a camera can be opened
        saved = new File(Environment.getExternalStorageDirectory() + "/\u667a\u5efa\u901a/");
        saved.mkdirs();
    }

    private VideoSurveillanceActivity open(String code) {
        Intent intent = new Intent().putExtra("int_intent_one", code).putExtra("TYPE", 1)
                .putExtra("cameraIndexCode", code).putExtra("category", "1");
        VideoSurveillanceActivity activity = Robolectric.buildActivity(VideoSurveillanceActivity.class, intent).setup().get();
        TestSupport.waitFor("the live fragment", () -> activity.findViewById(R.id.live_window_content_tv) != null);
        return activity;
    }

    @Test
    public void liveViewPlaysAndSavesSnapshotAndRecording() {
        VideoSurveillanceActivity activity = open("hk-o1-001");
        VideoTestSupport.surfaceReady(activity.findViewById(R.id.live_window_content_tv));
        TestSupport.waitFor("playing", () -> "播放成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.live_window_content).getVisibility());
        // camera with a category other than "0" offers playback
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_playback_button).getVisibility());

        TestSupport.click(activity, R.id.live_screenshot);
        assertEquals("截图成功", ShadowToast.getTextOfLatestToast());
        TestSupport.click(activity, R.id.live_record);
        TestSupport.click(activity, R.id.live_record);
        assertEquals("录像已保存", ShadowToast.getTextOfLatestToast());
        String[] files = saved.list();
        assertTrue(files != null && files.length >= 2);

        TestSupport.click(activity, R.id.live_scale);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        TestSupport.click(activity, R.id.live_playback_button);
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(VideoPlaybackListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hk-o1-001", next.getStringExtra("cameraIndexCode"));
    }

    @Test
    public void firstSoundTapTurnsSoundOn() {
        VideoSurveillanceActivity activity = open("hk-o1-001");
        VideoTestSupport.surfaceReady(activity.findViewById(R.id.live_window_content_tv));
        TestSupport.waitFor("playing", () -> "播放成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView sound = activity.findViewById(R.id.live_sound);
        TestSupport.click(activity, R.id.live_sound);
        assertEquals(R.drawable.live_btn_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        TestSupport.click(activity, R.id.live_sound);
        assertEquals(R.drawable.live_btn_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineCameraGetsNoStream() {
        VideoSurveillanceActivity activity = open("hk-o1-003");
        VideoTestSupport.surfaceReady(activity.findViewById(R.id.live_window_content_tv));
        TestSupport.waitFor("the failure", () -> "播放失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_window_content).getVisibility());
    }

    @Test
    public void holdingArrowsAndZoomMovesTheCamera() {
        String v = VideoTestSupport.camera("o1", "cam2").getString("ptzV");
        String z = VideoTestSupport.camera("o1", "cam2").getString("ptzZ");
        VideoSurveillanceActivity activity = open("hk-o1-002");
        View up = activity.findViewById(R.id.live_upward_button);
        VideoTestSupport.press(up);
        VideoTestSupport.release(up);
        View zoom = activity.findViewById(R.id.live_enlarge_button);
        VideoTestSupport.press(zoom);
        VideoTestSupport.release(zoom);
        String v0 = v;
        TestSupport.waitFor("the camera to turn up", () ->
                Double.parseDouble(VideoTestSupport.camera("o1", "cam2").getString("ptzV")) > Double.parseDouble(v0));
        assertTrue(Double.parseDouble(VideoTestSupport.camera("o1", "cam2").getString("ptzZ")) > Double.parseDouble(z));
    }
}
