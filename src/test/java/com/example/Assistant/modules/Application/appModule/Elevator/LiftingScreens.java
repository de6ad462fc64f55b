package com.example.Assistant.modules.Application.appModule.Elevator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** What the elevator and crane tests do on their screens: pick from the bottom dialog, pull up, pick dates. */
public final class LiftingScreens {

    private LiftingScreens() {
    }

    /** Taps the row with this text in the open bottom dialog (WorkButtomDialog). */
    public static void pickInBottomDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the bottom dialog is open", dialog != null && dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.work_buttom_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView content = row.findViewById(R.id.work_buttom_dialog_content);
            if (text.equals(content.getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in the dialog");
    }

    /** Scrolls the list to its end and drags up past the threshold, as a user pulls up for the next page. */
    public static void pullUp(PullToRefreshListView refresh) {
        ListView list = refresh.getRefreshableView();
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        int x = refresh.getWidth() / 2;
        float y = refresh.getHeight() - 20;
        long t = SystemClock.uptimeMillis();
        float[] path = {y, y - 40, y - 120, y - 260, y - 300};
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, path[0], 0));
        for (int i = 1; i < path.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, path[i], 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, path[path.length - 1], 0));
    }

    /** Taps the date view and sets the picker to today minus daysAgo. */
    public static void pickDate(Activity activity, int viewId, int daysAgo) {
        TestSupport.click(activity, viewId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        DatePickerDialog picker = (DatePickerDialog) dialog;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(50);
    }

    /** Data rows of a pull-to-refresh list (its header and footer rows left out). */
    public static int rows(PullToRefreshListView refresh) {
        ListView list = refresh.getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
