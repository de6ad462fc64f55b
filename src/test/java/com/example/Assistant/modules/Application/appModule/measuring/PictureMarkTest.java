/*
 * Marks measured points on a floor plan, submits them, and reads the point's history to confirm
 * what was saved. open() logs in as o2's user and keeps the platform token for a later direct
 * request. It then opens mp5's item screen, taps its add button until the plan is ready, and
 * builds the marking screen from the intent that was started. tapPlan places a mark with a touch
 * and returns it, enter fills the mark's dialog, and history and historyOf read the item screen's
 * list adapter. The tests cover a normal save, refusal of empty marks, confirmation of an
 * out-of-standard value, a corrected value and a cancelled press.
 */
package com.example.Assistant.modules.Application.appModule.measuring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.ApplicationGridTest;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.FloorMeasuringInfoActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.PictureMarkActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.util.PhotoAddWatermark;
import com.example.Assistant.modules.Application.appModule.measuring.view.view.ImageDragRectLayout;
import com.example.Assistant.modules.Application.appModule.measuring.view.view.MeasurPullToRefreshListView;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Marks on a floor plan get measured values and are submitted; the point's history shows them.
 * Runs as the seeded user of project o2 on its item mp5 (standards section 0,8 flatness 0,8 vertical 0,5),
 * so the o1 counts other tests read stay as seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureMarkTest {

    /**
     * Set by open() and read by the first test to request the item's plan image; it holds the
     * token of the most recent login.
     */
    private static String token;

    /** Logged in as o2's user, also to the platform; 添加实测 on mp5's screen, once the point's plan is read, opens the plan to mark. */
    private PictureMarkActivity open() throws Exception {
        TestSupport.login("13900000002", "654321");
        ApplicationGridTest.platformLogin("13900000002", "654321");
        // Reads the token the platform login stored; the empty-string default is returned if none
        // was stored.
        token = (String) SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).get(SharedPreferencesName.TOKEN, "");
        Intent toInfo = new Intent(RuntimeEnvironment.getApplication(), FloorMeasuringInfoActivity.class)
                .putExtra("modelid", "mp5").putExtra("building", "1").putExtra("floor", "1");
        FloorMeasuringInfoActivity info = Robolectric.buildActivity(FloorMeasuringInfoActivity.class, toInfo).setup().get();
        // A one-slot array lets the lambda hand the started intent out, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        TestSupport.waitFor("the plan to be read", () -> {
            // The click is repeated inside the wait because the button starts the marking screen
            // only after the plan is read; an early click starts nothing and nextStarted returns
            // null.
            TestSupport.click(info, R.id.add_measure);
            return (next[0] = TestSupport.nextStarted(info)) != null;
        });
        assertEquals(PictureMarkActivity.class.getName(), next[0].getComponent().getClassName());
        // The url extra must name a file already on disk: the plan image the marking screen loads.
        assertTrue(new File(next[0].getStringExtra("url")).isFile());
        PictureMarkActivity a = Robolectric.buildActivity(PictureMarkActivity.class, next[0]).setup().get();
        // Idles 500 ms so the plan is loaded and laid out before any tap lands on it.
        TestSupport.idleFor(500);
        return a;
    }

    /** Taps the plan at (x, y) of the screen: a mark of the chosen house type is placed there. */
    private static View tapPlan(PictureMarkActivity a, float x, float y) {
        ImageDragRectLayout plan = a.findViewById(R.id.idr_image);
        // Counting marks before the touch lets the method check that exactly one was added and
        // return it, at index before.
        int before = plan.getIconList().size();
        touch(plan, x, y);
        // Gives the layout time to add the mark after the up event.
        TestSupport.idleFor(500);
        assertEquals(before + 1, plan.getIconList().size());
        return plan.getIconList().get(before);
    }

    private static void touch(View v, float x, float y) {
        // Down and up share one down time t, and the up comes 50 ms later, well under the
        // platform's long-press timeout, so this counts as a tap.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a mark and types section, flatness and vertical into the dialog it opens. */
    private static void enter(View mark, String section, String flatness, String vertical) {
        // (5, 5) is in the mark's own coordinates, just inside its top-left corner.
        touch(mark, 5, 5);
        // The tap on a mark opens its input dialog, which is the latest dialog shown.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ((TextView) d.findViewById(R.id.edit_mesuring_one)).setText(section);
        ((TextView) d.findViewById(R.id.edit_mesuring_two)).setText(flatness);
        ((TextView) d.findViewById(R.id.edit_mesuring_three)).setText(vertical);
        // Pressing OK hands the three typed values to the mark.
        d.findViewById(R.id.edit_mesuring_ok).performClick();
    }

    /** mp5's history as the point's screen lists it (tab 所有实测), newest first. */
    private static ListAdapter history() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorMeasuringInfoActivity.class)
                .putExtra("modelid", "mp5").putExtra("building", "1").putExtra("floor", "1");
        // Builds a fresh item screen on each call, so the list is loaded again after a save.
        return historyOf(Robolectric.buildActivity(FloorMeasuringInfoActivity.class, intent).setup().get());
    }

    /** The history a point's screen lists (tab 所有实测), once it has rows. */
    static ListAdapter historyOf(FloorMeasuringInfoActivity info) {
        ListAdapter[] adapter = new ListAdapter[1];
        TestSupport.waitFor("the history", () -> {
            // The pull-to-refresh view may not be inflated yet; returning false makes the wait try
            // again.
            MeasurPullToRefreshListView list = info.findViewById(R.id.viewpager_refreshListView);
            if (list == null) return false;
            adapter[0] = ((ListView) list.getRefreshableView()).getAdapter();
            // ListView wraps its adapter in HeaderViewListAdapter when it has headers or footers;
            // unwrapping gives the adapter whose items are MeasuringHistoryBean rows.
            if (adapter[0] instanceof HeaderViewListAdapter) {
                adapter[0] = ((HeaderViewListAdapter) adapter[0]).getWrappedAdapter();
            }
            // Waiting for at least one row keeps callers from reading an empty list that is still
            // loading.
            return adapter[0] != null && adapter[0].getCount() > 0;
        });
        return adapter[0];
    }

    @Test
    public void markedValuesAreSubmittedWithThePhotoAndShowInThePointsHistory() throws Exception {
        PictureMarkActivity a = open();
        // The title shows the default house type before any other is chosen.
        assertEquals("下拉选择户型(A户型)", ((TextView) a.findViewById(R.id.title_center)).getText().toString());
        // two marks, both within mp5's standards
        enter(tapPlan(a, 120, 300), "3", "2", "1");
        enter(tapPlan(a, 300, 200), "7", "2", "1");

        TestSupport.click(a, R.id.title_right_text);   // 保存
        // The screen finishes only after the marked photo is uploaded, so isFinishing is the
        // completion signal.
        TestSupport.waitFor("the marked photo to be uploaded", a::isFinishing);
        String marked = shadowOf(a).getResultIntent().getStringExtra("url");
        // The result url is a bare file name, resolved under the watermark folder of external
        // storage.
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), PhotoAddWatermark.measur), marked).isFile());

        ListAdapter rows = history();
        // Newest first: row 0 is the second mark (section 7) and row 1 is the first (section 3).
        for (int i = 0; i < 2; i++) {
            MeasuringHistoryBean row = (MeasuringHistoryBean) rows.getItem(i);
            assertEquals(i == 0 ? "7" : "3", row.getSection());
            assertEquals("2", row.getFlatness());
            assertEquals("1", row.getVertical());
            // Both rows have status "1" because every value is within standard; the next test
            // shows "0" for a value over standard.
            assertEquals("1", row.getStatus());
        }
        // the marked photo became the item's plan
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                "http://server.example/a/mobile/zhgdMobileDeviceMeasure/showMeasureTypeImage?token=" + token + "&id=mp5").openConnection();
        assertEquals(200, http.getResponseCode());
        assertEquals("image/jpeg", http.getContentType());
    }

    @Test
    public void aMarkWithoutValuesIsRefusedAndAValueOverTheStandardIsConfirmedFirst() throws Exception {
        PictureMarkActivity a = open();
        // nothing marked yet
        TestSupport.click(a, R.id.title_right_text);
        assertEquals("还没有添加实测点", ShadowToast.getTextOfLatestToast());

        View mark = tapPlan(a, 120, 300);
        // A mark without values blocks saving with a different toast, and the screen stays open.
        TestSupport.click(a, R.id.title_right_text);
        assertEquals("还有实测点未输入数据", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // vertical 6 is over its standard 0,5: asked first, then saved as not qualified
        enter(mark, "4", "3", "6");
        TestSupport.click(a, R.id.title_right_text);
        // A value over standard makes saving open a confirm dialog, and the positive button goes
        // ahead.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the marked photo to be uploaded", a::isFinishing);

        MeasuringHistoryBean row = (MeasuringHistoryBean) history().getItem(0);
        assertEquals("6", row.getVertical());
        // The value 6 is kept, and status "0" records the point as not qualified.
        assertEquals("0", row.getStatus());
    }

    @Test
    public void aMarkCorrectedAfterTheWarningIsSavedWithoutAskingAgain() throws Exception {
        PictureMarkActivity a = open();
        View mark = tapPlan(a, 120, 300);
        enter(mark, "4", "3", "6");
        TestSupport.click(a, R.id.title_right_text);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button drops this save attempt and leaves the mark open for editing.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Entering the same mark again replaces its values; a vertical value of 1 brings it back
        // within standard.
        enter(mark, "4", "3", "1");
        TestSupport.click(a, R.id.title_right_text);
        // all points pass now: saved without asking again
        TestSupport.waitFor("the marked photo to be uploaded", a::isFinishing);
    }

    @Test
    public void aCancelledPressOnAMarkDoesNotAskToDeleteIt() throws Exception {
        PictureMarkActivity a = open();
        View mark = tapPlan(a, 120, 300);
        // Remembers the latest dialog before the gesture; a delete prompt opened by the press
        // would replace it.
        Dialog before = ShadowDialog.getLatestDialog();
        // the parent takes the gesture over: the mark gets a cancel instead of an up
        long t = SystemClock.uptimeMillis();
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // ACTION_CANCEL replaces ACTION_UP, as when a parent intercepts the gesture.
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        // A 1500 ms idle lets any long-press timer started by the down event fire before the
        // check.
        TestSupport.idleFor(1500);
        // The same dialog instance means no new dialog opened.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
