package com.example.Assistant.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The attendance home (today, statistics, ranking) and clocking in with a place and a photo.
 * Seed (stubs/server/data_attendance.json): admin (王建国, o1) has today's clock-in 07:55 and clock-out 17:10;
 * 李工 (13900000002, o2) has no record, 钱土方 of o2 clocked in at 06:20.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeClockTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Today's two records hide the clock button; the ranking lists the project, earliest first. */
    @Test
    public void homeShowsTodayAndRanking() {
        TestSupport.login();
        Activity home = Robolectric.buildActivity(WorkAttendanceActivity.class).setup().get();
        RecyclerView records = home.findViewById(R.id.work_attendance_recyclerView);
        TestSupport.waitFor("today's records", () -> records.getAdapter() != null && records.getAdapter().getItemCount() == 2);
        View root = home.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.work_attendance_leave_early_number));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.work_attendance_sign_layout).getVisibility());

        TestSupport.click(home, R.id.work_attendance_ranking);
        TestSupport.waitFor("the ranking dialog", () -> ShadowDialog.getLatestDialog() instanceof WorkAttendanceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.work_attendance_list);
        assertEquals(6, list.getAdapter().getCount()); // four members, padded to six rows
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("张钢筋", text(first, R.id.dialog_work_item_name));
        assertEquals("06:50", text(first, R.id.dialog_work_item_time));
        assertEquals("-", text(list.getAdapter().getView(3, null, list), R.id.dialog_work_item_time)); // 赵钢筋: none
    }

    /** Someone outside attendance gets no list of today's records; the clock button still opens a sign-in. */
    @Test
    public void clockButtonWithoutTodaysList() {
        TestSupport.login("13700000004", "888888");
        Activity home = Robolectric.buildActivity(WorkAttendanceActivity.class).setup().get();
        TestSupport.idleFor(200);
        TestSupport.click(home, R.id.work_attendance_sign_layout);
        assertTrue(TestSupport.nextStarted(home).getBooleanExtra("isFirstClock", false));
    }

    /**
     * From the home's 签到 button to the clock screen; submitting before a place is known is refused;
     * the located place, a remark and a photo clock in, and the home then offers 签退.
     */
    @Test
    public void clockInWithPlaceAndPhoto() throws Exception {
        TestSupport.login("13900000002", "654321");
        Activity home = Robolectric.buildActivity(WorkAttendanceActivity.class).setup().get();
        TestSupport.waitFor("the sign-in button", () -> "签到".equals(text(home.getWindow().getDecorView(), R.id.work_attendance_sign_in_btn)));
        TestSupport.click(home, R.id.work_attendance_sign_layout);
        Intent clockIntent = TestSupport.nextStarted(home);
        assertTrue(clockIntent.getBooleanExtra("isFirstClock", false));

        WorkClockActivity clock = Robolectric.buildActivity(WorkClockActivity.class, clockIntent).setup().get();
        TestSupport.click(clock, R.id.work_work_clock_submit);
        TestSupport.idleFor(50);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // the location SDK's fix, as it would reach the screen
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(34.7570);
        fix.setLongitude(113.6650);
        fix.setProvince("河南省");
        fix.setCity("郑州市");
        fix.setDistrict("金水区");
        fix.setStreet("花园路");
        fix.setNumber("1号");
        fix.setErrorCode(0);
        clock.onLocationChanged(fix);
        // the place search has no map server here; its failure still lists the fix
        TestSupport.waitFor("the places", () -> clock.findViewById(R.id.work_clock_pio_list).getVisibility() == View.VISIBLE);

        // a photo from the picker
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clock-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView photos = clock.findViewById(R.id.work_clock_recyclerView);
        TestSupport.idleFor(100);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = TestSupport.nextStarted(clock);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(img.getAbsolutePath());
        shadowOf(clock).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, picked));
        assertEquals(2, photos.getAdapter().getItemCount());

        // the sign-in sound, as the media player would find it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + clock.getPackageName() + "/" + R.raw.work_sign_in_success),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ((TextView) clock.findViewById(R.id.work_clock_remarks)).setText("早班");
        TestSupport.click(clock, R.id.work_work_clock_submit);
        TestSupport.waitFor("the clock-in", clock::isFinishing);
        TestSupport.idleFor(50);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());

        shadowOf(home).receiveResult(clockIntent, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor("the sign-out button", () -> "签退".equals(text(home.getWindow().getDecorView(), R.id.work_attendance_sign_in_btn)));
        RecyclerView records = home.findViewById(R.id.work_attendance_recyclerView);
        TestSupport.waitFor("the new record", () -> records.getAdapter().getItemCount() == 1);
        TestSupport.idleFor(100);
        View row = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("早班", text(row, R.id.work_attendance_sign_out_remark));
        assertEquals("河南省郑州市金水区花园路1号", text(row, R.id.work_attendance_sign_out_location));
        assertEquals(View.VISIBLE, row.findViewById(R.id.work_attendance_sign_out_imageView).getVisibility());
    }
}
