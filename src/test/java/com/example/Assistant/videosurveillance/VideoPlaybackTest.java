/*
 * Tests the recorded-video flow: a list screen keyed by a camera code that lists segments for a
 * start-to-end date window, and the player screen a row opens. Each test logs in first, then waits
 * on the adapter or the row count, since the segments arrive after setup. Date pickers are driven
 * through the latest dialog. The player plays only once the test reports its surface ready, and it
 * counts as playing when its progress bar hides.
 */
package com.example.Assistant.videosurveillance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.videosurveillance.playback.CalendarUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Find and play recorded video for a time range. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

    /**
     * Runs before every test, so each screen starts with a logged-in session.
     */
    @Before
    public void setUp() {
        TestSupport.login();
    }

    /**
     * Returns today plus offset days as yyyy-MM-dd; for example, offset -3 gives the date three
     * days back, which the list screen shows as its default start.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * Builds the list screen through setup with only the camera code; the start and end dates are
     * the screen's own defaults.
     */
    private static VideoPlaybackListActivity list(String code) {
        Intent intent = new Intent().putExtra("cameraIndexCode", code);
        return Robolectric.buildActivity(VideoPlaybackListActivity.class, intent).setup().get();
    }

    /**
     * The adapter is null until the segment answer has been handled, so callers wait for it to be
     * non-null before counting items.
     */
    private static RecyclerView.Adapter<?> segments(VideoPlaybackListActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_play_back_list)).getAdapter();
    }

    /**
     * Sets the date picker opened last to today plus offset and confirms it, so a click on a date
     * view must come just before this call.
     */
    private static void pick(int offset) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed date and any request it starts run before the next step.
        TestSupport.idleFor(100);
    }

    @Test
    public void lastThreeDaysListedAndASegmentPlays() {
        VideoPlaybackListActivity activity = list("hk-o1-001");
        assertEquals(day(-3), ((TextView) activity.findViewById(R.id.btnCheckUpdate)).getText().toString());
        // The adapter's item count is checked first, but the rows need a layout pass, so the child
        // count is awaited separately.
        TestSupport.waitFor("the segments", () -> segments(activity) != null);
        assertEquals(3, segments(activity).getItemCount());
        RecyclerView rv = activity.findViewById(R.id.rv_play_back_list);
        TestSupport.waitFor("the rows", () -> rv.getChildCount() == 3);
        String first = ((TextView) rv.getChildAt(0).findViewById(R.id.tv_excessive_treatment_object_name)).getText().toString();
        assertEquals("开始时间\n" + day(-2) + "\n07:30:00.000", first);

        rv.getChildAt(0).performClick();
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(VideoSurveillancePlaybackActivity.class.getName(), next.getComponent().getClassName());
        // The player's extras are checked as they stand: size 209715200 and TYPE 3 come from the
        // tapped segment's data.
        assertEquals(209715200L, next.getLongExtra("size", 0));
        assertEquals(3, next.getIntExtra("TYPE", 0));

        VideoSurveillancePlaybackActivity player = Robolectric.buildActivity(VideoSurveillancePlaybackActivity.class, next).setup().get();
        TestSupport.waitFor("the playback fragment", () -> player.findViewById(R.id.record_window_content_sv) != null);
        // Without this step the player never starts, so the progress bar would never hide.
        VideoTestSupport.surfaceReady(player.findViewById(R.id.record_window_content_sv));
        TestSupport.waitFor("playing", () -> player.findViewById(R.id.playback_progress_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, player.findViewById(R.id.playback_result_hint_text).getVisibility());
        // With playback running, the first tap pauses.
        TestSupport.click(player, R.id.playback_play_pause);
        assertEquals("暂停播放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumedPlaybackMovesTheBarAgain() {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -1);
        // The end is a clone of the start, so the window is 20 seconds long.
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.SECOND, 20);
        Intent intent = new Intent().putExtra("url", "rtsp://127.0.0.1:554/playback/hk-o1-001").putExtra("TYPE", 3)
                .putExtra("startTime", CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(from))
                .putExtra("endTime", CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(to));
        VideoSurveillancePlaybackActivity player = Robolectric.buildActivity(VideoSurveillancePlaybackActivity.class, intent).setup().get();
        TestSupport.waitFor("the playback fragment", () -> player.findViewById(R.id.record_window_content_sv) != null);
        VideoTestSupport.surfaceReady(player.findViewById(R.id.record_window_content_sv));
        TestSupport.waitFor("playing", () -> player.findViewById(R.id.playback_progress_bar).getVisibility() == View.GONE);
        TestSupport.click(player, R.id.playback_play_pause);
        // The second tap resumes, so the toast and the moving bar show that playback runs again.
        TestSupport.click(player, R.id.playback_play_pause);
        assertEquals("恢复播放", ShadowToast.getTextOfLatestToast());
        SeekBar bar = player.findViewById(R.id.record_seekbar);
        // Progress is read after the resume, and any later increase shows the bar is advancing.
        int paused = bar.getProgress();
        TestSupport.waitFor("the bar to move on", () -> bar.getProgress() > paused);
    }

    @Test
    public void shownSegmentsStillOpenAfterARefusedWindow() {
        VideoPlaybackListActivity activity = list("hk-o1-001");
        RecyclerView rv = activity.findViewById(R.id.rv_play_back_list);
        TestSupport.waitFor("the rows", () -> rv.getChildCount() == 3);
        TestSupport.click(activity, R.id.btnCheckUpdate);
        // Start and end are both six days back, a window the server answers with no segments; the
        // rows shown before must stay usable.
        pick(-6);
        TestSupport.click(activity, R.id.tvUpgradeInfo);
        pick(-6);
        TestSupport.waitFor("the refusal", () -> "没有可选时间列表".equals(ShadowToast.getTextOfLatestToast()));

        rv.getChildAt(0).performClick();
        Intent next = TestSupport.nextStarted(activity);
        // The row still carries its old segment: the 07:30 start two days back, formatted with the
        // +08:00 offset.
        assertEquals(day(-2) + "T07:30:00.000+08:00", next.getStringExtra("startTime"));
    }

    @Test
    public void endDateIsBoundToTwoDaysAfterTheStart() {
        VideoPlaybackListActivity activity = list("hk-o1-001");
        TestSupport.waitFor("the segments", () -> segments(activity) != null);
        TestSupport.click(activity, R.id.btnCheckUpdate);
        // Picking a new start leaves the old segments in the list until an end date is chosen.
        pick(-6);
        // a new start clears the end until one is picked; nothing is asked yet
        assertEquals("", ((TextView) activity.findViewById(R.id.tvUpgradeInfo)).getText().toString());
        assertEquals(3, segments(activity).getItemCount());

        TestSupport.click(activity, R.id.tvUpgradeInfo);
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        long twoDays = 2 * 24 * 3600 * 1000L;
        // The end picker allows at most two days after the start: 2 × 24 × 3600 × 1000 = 172800000
        // ms between its min and max dates.
        assertEquals(twoDays, end.getDatePicker().getMaxDate() - end.getDatePicker().getMinDate());
        pick(-5);
        // The window from six days back to five days back holds one segment in the served data.
        TestSupport.waitFor("the new window", () -> segments(activity).getItemCount() == 1);
    }

    @Test
    public void cameraWithoutRecordingsListsNothing() {
        VideoPlaybackListActivity activity = list("hk-o1-002");
        // A camera with no recordings still gets an adapter, set with zero items, so a non-null
        // adapter marks that the answer arrived.
        TestSupport.waitFor("the answer", () -> segments(activity) != null);
        assertEquals(0, segments(activity).getItemCount());
    }
}
