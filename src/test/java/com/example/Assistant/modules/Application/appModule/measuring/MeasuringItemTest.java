/*
 * Opens a floor's item list with the extras the overview sends, waits for its adapter and checks
 * the item count. It then clicks the second row and checks that the item screen is started with
 * that row's modelid.
 */
package com.example.Assistant.modules.Application.appModule.measuring;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.FloorMeasuringInfoActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.MeasuringItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A floor's measuring items, as the overview opens them (building, floor, officeId). */
@RunWith(RobolectricTestRunner.class)
public class MeasuringItemTest {

    @Test
    public void floorListsItsItemsAndOpensOne() {
        MeasuringDashboardTest.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeasuringItemActivity.class)
                .putExtra("building", "1").putExtra("floor", "1").putExtra("officeId", "o1").putExtra("buildingNo", "1号楼");
        final MeasuringItemActivity a = Robolectric.buildActivity(MeasuringItemActivity.class, intent).setup().get();
        // An attached adapter is taken as the sign that loading is done, and the count is read
        // straight after.
        TestSupport.waitFor("the items", () -> ((RecyclerView) a.findViewById(R.id.measuring_card_recy)).getAdapter() != null);
        RecyclerView list = a.findViewById(R.id.measuring_card_recy);
        // seed: building 1, floor 1 of o1 has mp1 and mp2
        assertEquals(2, list.getAdapter().getItemCount());

        // RecyclerView creates child views only after measure and layout; without these two calls
        // getChildAt(1) would be null, and 720 by 1000 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(FloorMeasuringInfoActivity.class.getName(), next.getComponent().getClassName());
        // Row index 1 maps to mp2, the second seeded item, so the click passes the row's own id
        // and not a fixed one.
        assertEquals("mp2", next.getStringExtra("modelid"));
    }
}
