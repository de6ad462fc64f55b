/*
 * Drives the single-item screen through Robolectric with a platform session and checks what it
 * renders. The first test waits for the header to fill, then reads the header fields and one row
 * built by the history adapter. The second test checks that the history list is rebuilt after the
 * activity is recreated. Both tests call MeasuringDashboardTest.login first because the screen's
 * requests need the platform token.
 */
package com.example.Assistant.modules.Application.appModule.measuring;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.FloorMeasuringInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One measuring item (modelid as MeasuringItemActivity sends it) with its standard result. */
@RunWith(RobolectricTestRunner.class)
public class FloorMeasuringInfoTest {

    @Test
    public void itemShowsItsDataAndWhetherAllPointsPass() {
        MeasuringDashboardTest.login();
        // "modelid" picks the item; building and floor are sent the way MeasuringItemActivity
        // sends them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorMeasuringInfoActivity.class)
                .putExtra("modelid", "mp1").putExtra("building", "1").putExtra("floor", "1");
        final FloorMeasuringInfoActivity a = Robolectric.buildActivity(FloorMeasuringInfoActivity.class, intent).setup().get();
        // A non-empty leader text marks the end of the item request; reading the fields earlier
        // would see blank text.
        TestSupport.waitFor("the item", () -> ((TextView) a.findViewById(R.id.leader)).getText().length() > 0);
        assertEquals("张工", ((TextView) a.findViewById(R.id.leader)).getText().toString());
        assertEquals("3.0M", ((TextView) a.findViewById(R.id.floor_height)).getText().toString());
        // seed: mp1 has one point over its section standard
        assertEquals("未达标", ((TextView) a.findViewById(R.id.qualified)).getText().toString());
        // a history row: each value under its own label (mp1: vertical 0,5, flatness 0,8)
        View row = PictureMarkTest.historyOf(a).getView(0, null, new FrameLayout(a));
        assertEquals("垂直度 (国家标准 : 0,5)", ((TextView) row.findViewById(R.id.vertical_text_standard)).getText().toString());
        assertEquals("平整度 (国家标准 : 0,8)", ((TextView) row.findViewById(R.id.flatness_text_standard)).getText().toString());
    }

    @Test
    public void historyIsShownAgainWhenTheScreenIsRecreated() {
        MeasuringDashboardTest.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorMeasuringInfoActivity.class).putExtra("modelid", "mp1");
        ActivityController<FloorMeasuringInfoActivity> c = Robolectric.buildActivity(FloorMeasuringInfoActivity.class, intent).setup();
        // Waits until the history has rows before recreating, so the count read afterwards comes
        // from the rebuilt screen and not from an unfinished first load.
        PictureMarkTest.historyOf(c.get());
        c.recreate();
        // seed: mp1 has two measured points
        assertEquals(2, PictureMarkTest.historyOf(c.get()).getCount());
    }
}
