/*
 * Builds the rectification sheet screen under Robolectric, lays out its reply list and checks that
 * it holds two replies: the first carries the role 检查人 with its pass mark hidden, and the second
 * shows the mark.
 */
package com.example.Assistant.majorsourcesofrisk;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousRectificationSheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A rectification sheet with its reply thread (the screen's own replies). */
@RunWith(RobolectricTestRunner.class)
public class RectificationSheetTest {

    @Test
    public void showsTheRepliesWithTheMarkOnlyWhereNotPassedThrough() {
        DangerousRectificationSheetActivity a = Robolectric.buildActivity(DangerousRectificationSheetActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_dangerous_rectification_sheet_rectification_reply);
        // RecyclerView creates its row views only during layout, so without measure and layout
        // getChildAt(0) would be null; measure(0, 0) passes UNSPECIFIED specs, and layout then
        // fixes the 1080x1920 bounds.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The item count comes from the adapter, so it does not depend on how many rows fit on
        // screen.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("检查人", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_item_rectification_record_role)).getText().toString());
        // Row 0 hides the pass mark and row 1 shows it, so the test also fails if the two replies
        // come in the other order.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_item_rectification_record_is_pass).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.iv_item_rectification_record_is_pass).getVisibility());
    }
}
