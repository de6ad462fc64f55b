/*
 * Adds the vehicle weekly chart fragment to a bare FragmentActivity, lets pending work run, then
 * lays the fragment out at 720x1280 and checks that the line chart and both dials are shown with a
 * non-zero size.
 */
package com.example.Assistant.modules.Application.appModule.CarManagement;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.CarManagement.Fragment.CarziyouWeekFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The vehicle weekly chart (fixed values, no server), hosted as a screen would host it. */
@RunWith(RobolectricTestRunner.class)
public class CarWeekTest {

    @Test
    public void weekChartAndBothDialsAreShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarziyouWeekFragment week = new CarziyouWeekFragment();
        // commitNow attaches the fragment at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, week).commitNow();
        // Gives posted work two seconds to fill the chart and the dials before they are measured.
        TestSupport.idleFor(2000);
        View root = week.getView();
        // Exact specs give the root a fixed size; without measure and layout every child would
        // have a width and height of 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        for (int id : new int[]{R.id.fragment_car_week_ziyou_linechart, R.id.fragment_car_week_ziyou_attendanceview,
                R.id.fragment_car_week_ziyou_attendanceview2}) {
            View v = root.findViewById(id);
            // isShown also needs every ancestor to be visible, so a hidden parent fails this check
            // too.
            assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
    }
}
