package com.example.Assistant.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.AMap;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The attendance place of a shift: the shift screen (workAttendance/view/activity/WorkAttendanceShiftActivity)
 * opens the site screen with its rule's place as "location", "longitude", "latitude" (request 1) and takes the
 * same three extras back from result code 1. The map draws nothing here and no geocoder answers, so a map tap and
 * the geocoder's answer are handed to the screen as the map and the geocoder would (onMapClick, onRegeocodeSearched).
 * Both copies of the site screen are run.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkAttendanceSiteTest {

    private static Intent fromShift(Class<? extends Activity> site) {
        // as WorkAttendanceShiftActivity builds it from 钢筋班规则 (stubs/server/data_attendance.json)
        return new Intent(TestSupport.class.getName()).setClassName("com.example.Assistant", site.getName())
                .putExtra("location", "钢筋加工棚").putExtra("longitude", "113.6660").putExtra("latitude", "34.7580");
    }

    private static void pickPlace(Class<? extends Activity> cls) {
        Activity site = Robolectric.buildActivity(cls, fromShift(cls)).setup().get();
        TestSupport.idleFor(200);
        assertEquals("钢筋加工棚", ((TextView) site.findViewById(R.id.work_set_add_attendance_detail_location)).getText().toString());

        // confirming before a row is chosen keeps the screen open
        TestSupport.click(site, R.id.title_right_text);
        TestSupport.idleFor(50);
        assertEquals("请至少选择一个位置", ShadowToast.getTextOfLatestToast());
        assertFalse(site.isFinishing());

        // a tap on the map moves the picked point; the lower row returns it
        ((AMap.OnMapClickListener) site).onMapClick(new LatLng(34.76, 113.67));
        // and the geocoder's answer for it, which shows the lower row
        RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince("河南省");
        address.setCity("郑州市");
        address.setFormatAddress("河南省郑州市金水区钢筋加工棚北门");
        address.setStreetNumber(new StreetNumber());
        ((GeocodeSearch.OnGeocodeSearchListener) site).onRegeocodeSearched(new RegeocodeResult(null, address), 1000);
        TestSupport.idleFor(200);
        TestSupport.click(site, R.id.work_set_shift_attendance_location_below_rl);
        assertEquals(View.VISIBLE, site.findViewById(R.id.work_set_add_attendance_checked_below).getVisibility());
        TestSupport.click(site, R.id.title_right_text);

        assertTrue(site.isFinishing());
        assertEquals(1, shadowOf(site).getResultCode());
        Intent back = shadowOf(site).getResultIntent();
        assertEquals("河南省郑州市钢筋加工棚北门", back.getStringExtra("location"));
        assertEquals("34.76", back.getStringExtra("latitude"));
        assertEquals("113.67", back.getStringExtra("longitude"));
    }

    /** The shift screen's copy shows its rule's place and hands it to the site screen. */
    @Test
    public void shiftHandsItsPlaceToTheSite() {
        TestSupport.login();
        Activity shift = Robolectric.buildActivity(com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceShiftActivity.class).setup().get();
        TextView place = shift.findViewById(R.id.work_set_shift_range_location);
        TestSupport.waitFor("the rule", () -> place.getText().length() > 0);
        TestSupport.click(shift, R.id.work_set_shift_attendance_btn);
        Intent toSite = TestSupport.nextStarted(shift);
        assertEquals(com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceSiteActivity.class.getName(), toSite.getComponent().getClassName());
        assertEquals(place.getText().toString(), toSite.getStringExtra("location"));
    }

    /** A failed reverse geocode, e.g. with no network, leaves either copy of the site screen as it was. */
    @Test
    public void failedGeocodeKeepsThePlace() {
        for (Class<? extends Activity> cls : java.util.Arrays.<Class<? extends Activity>>asList(WorkAttendanceSiteActivity.class,
                com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceSiteActivity.class)) {
            Activity site = Robolectric.buildActivity(cls, fromShift(cls)).setup().get();
            ((GeocodeSearch.OnGeocodeSearchListener) site).onRegeocodeSearched(null, 1804);
            assertEquals("钢筋加工棚", ((TextView) site.findViewById(R.id.work_set_add_attendance_detail_location)).getText().toString());
        }
    }

    /** The place passed in is shown; a row must be chosen; the chosen point comes back with result 1. */
    @Test
    public void sitePicksThePlaceForTheShift() {
        pickPlace(com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceSiteActivity.class);
        pickPlace(WorkAttendanceSiteActivity.class);
    }
}
