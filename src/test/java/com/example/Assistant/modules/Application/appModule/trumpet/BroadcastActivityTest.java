/*
 * Exercises the broadcast screen against project o1's four speakers and the broadcast device
 * library. Before each test, open() grants permissions, logs in, builds the activity and waits for
 * the speaker grid and the library's login state. Speakers are selected by clicking freshly
 * inflated grid cells. The adapter keeps the selected terminal IDs in the order they were tapped.
 * Talking is driven by raw touch events on the talk button, and file playback by returning a
 * picked audio Uri as an activity result. Tests then inspect the screen's task and recorder fields
 * and ask the library to stop the task, to learn whether it was still running.
 */
package com.example.Assistant.modules.Application.appModule.trumpet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.trumpet.adapter.TrumpetListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import Fnote.FnoteInterface;
import Fnote.LSTerminalID;

/**
 * The site speakers of project o1 (stubs/server/data_slag_broadcast.json: terminals 101-104) and the
 * broadcast device, reached through the Fnote library (the stand-in of stubs/fnote, on java.library.path).
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastActivityTest {

    private BroadcastActivity screen;
    private GridView grid;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so permission checks made during setup already see
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        TestSupport.login();
        screen = Robolectric.buildActivity(BroadcastActivity.class).setup().get();
        grid = screen.findViewById(R.id.trumpet_list_grid_view);
        // The adapter is filled only once the speaker list request returns; four is the number of
        // speakers the server holds for o1.
        TestSupport.waitFor("the speakers", () -> grid.getAdapter().getCount() == 4);
        TestSupport.waitFor("the broadcast login", () -> !FnoteInterface.getInstance().isLoginIn());
    }

    private void select(int position) {
        // getView with a null convertView inflates a new cell bound to that position; clicking it
        // toggles that speaker's selection in the adapter, even though the cell is not attached to
        // the grid.
        grid.getAdapter().getView(position, null, grid).performClick();
    }

    private static int[] ids(TrumpetListAdapter adapter) {
        // Yields the selected terminal IDs in tap order, e.g. taps on positions 0 then 2 give
        // [101, 103].
        return adapter.getLSTerminalIDs().stream().mapToInt(t -> t.ID).toArray();
    }

    private void touch(View v, int action) {
        // The same timestamp serves as downTime and eventTime, and the point (10, 10) lies inside
        // the view.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** The speakers of the project; tapping selects and unselects them. */
    @Test
    public void listAndSelectSpeakers() {
        TrumpetListAdapter adapter = (TrumpetListAdapter) grid.getAdapter();
        assertEquals("东大门音柱", ((TextView) adapter.getView(0, null, grid).findViewById(R.id.item_trumpet_name)).getText().toString());
        assertEquals(0, adapter.getLSTerminalIDs().size());
        select(0);
        select(2);
        // Positions 0 to 3 map to terminals 101 to 104, so positions 0 and 2 give 101 and 103; a
        // second tap on 0 removes 101 and leaves [103].
        assertEquals("[101, 103]", java.util.Arrays.toString(ids(adapter)));
        select(0);
        assertEquals("[103]", java.util.Arrays.toString(ids(adapter)));
    }

    /** Hold to talk to the selected speakers: the device starts the task and asks for the mic; release stops both. */
    @Test
    public void holdToTalkToSelectedSpeakers() {
        View talk = screen.findViewById(R.id.trumpet_open_recording);
        // nothing selected: refused
        touch(talk, MotionEvent.ACTION_DOWN);
        // With no speaker selected, the down event only shows this toast; the up event is still
        // sent to close the gesture before the next one.
        assertEquals("请选择广播设备", ShadowToast.getTextOfLatestToast());
        touch(talk, MotionEvent.ACTION_UP);

        select(1);
        select(3);
        touch(talk, MotionEvent.ACTION_DOWN);
        TextView hint = screen.findViewById(R.id.trumpet_connect_hint);
        // The hint changes only once the device has started the talk task, so the wait covers that
        // asynchronous start.
        TestSupport.waitFor("the talk to start", () -> "请讲话...".equals(hint.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.trumpet_recording_layout).getVisibility());
        // A positive fID identifies the task the device created. Speakers at positions 1 and 3
        // give a terminal list of length 2 whose second entry is 104.
        assertTrue(screen.task.fID > 0);
        assertEquals(27, screen.task.fType);
        assertEquals(2, screen.task.fTerminalListLen);
        assertEquals(104, ((LSTerminalID) screen.task.fTerminalList.get(1)).ID);
        assertNotNull(screen.recorder);

        touch(talk, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, screen.findViewById(R.id.trumpet_recording_layout).getVisibility());
        // Release clears the recorder and stops the device task, but the task field is kept, so
        // the test can ask the device to stop it a second time.
        assertNull(screen.recorder);
        // the device has stopped the task: stopping it again is refused
        assertEquals(-1, FnoteInterface.getInstance().StopClientMicTask(screen.task));
    }

    /** A release before the talk task starts (500 ms after the grow animation) leaves no talk running. */
    @Test
    public void aQuickReleaseStartsNoTalk() throws Exception {
        select(1);
        View talk = screen.findViewById(R.id.trumpet_open_recording);
        touch(talk, MotionEvent.ACTION_DOWN);
        // 350 ms falls within the 500 ms before the talk task would start, so the recording layout
        // is visible but no task exists yet.
        TestSupport.idleFor(350);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.trumpet_recording_layout).getVisibility());
        touch(talk, MotionEvent.ACTION_UP);
        // Sleeping past the point where the task would have started, then running the queued
        // main-thread work, shows that the release cancelled the pending start rather than only
        // delaying it.
        Thread.sleep(1000);
        TestSupport.idleFor(100);
        assertNull(screen.task);
        assertNull(screen.recorder);
    }

    /** Pick an audio file and play it to the selected speakers; close stops it. */
    @Test
    public void playAnAudioFile() throws Exception {
        select(0);
        TestSupport.click(screen, R.id.title_right_text);
        Intent pick = TestSupport.nextStarted(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());

        File song = File.createTempFile("notice", ".mp3");
        // Only four bytes: the test checks that the picked file's path reaches the device task,
        // not what is played.
        Files.write(song.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.trumpet_play_audio_layout).getVisibility());
        // The file task starts asynchronously, so the wait polls until the screen holds it.
        TestSupport.waitFor("the file task", () -> screen.task != null && screen.task.fType == 28 && screen.task.fID != 1);
        assertTrue(screen.task.fID > 0);
        // The first file entry of the task is the path of the picked file, taken from its file
        // Uri.
        assertEquals(song.getPath(), ((Fnote.LSFile) screen.task.fFileList.get(0)).fPath);

        TestSupport.click(screen, R.id.trumpet_close_audio_btn);
        assertEquals(View.GONE, screen.findViewById(R.id.trumpet_play_audio_layout).getVisibility());
        // A second stop returning -1 shows that the close button already stopped the task.
        assertEquals(-1, FnoteInterface.getInstance().StopClientMicTask(screen.task));
    }

    /** A talk refused for want of a speaker, released while a file plays, leaves the file broadcast running. */
    @Test
    public void aRefusedTalkLeavesTheFileBroadcastPlaying() throws Exception {
        select(0);
        TestSupport.click(screen, R.id.title_right_text);
        File song = File.createTempFile("notice", ".mp3");
        // The same file pick as in playAnAudioFile without its checks; this file is empty.
        shadowOf(screen).receiveResult(TestSupport.nextStarted(screen), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        TestSupport.waitFor("the file task", () -> screen.task != null && screen.task.fType == 28 && screen.task.fID != 1);
        // Tapping position 0 again unselects the only speaker, so the talk below is refused.
        select(0);
        View talk = screen.findViewById(R.id.trumpet_open_recording);
        touch(talk, MotionEvent.ACTION_DOWN);
        touch(talk, MotionEvent.ACTION_UP);
        // A stop returning 0 here, against -1 after an earlier stop, means the file task was still
        // running, so the refused talk's release left it alone.
        assertEquals(0, FnoteInterface.getInstance().StopClientMicTask(screen.task));
    }
}
