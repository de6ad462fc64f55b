/*
 * Drives the slag-truck screens through Robolectric against the seeded server data. The main
 * screen is checked for its counts, last capture, today's list and alarm contacts, and the tests
 * also cover editing contacts, opening photos, switching projects, the history drawer filters with
 * the plate search, and the plate check. Every test logs in first through the @Before method. The
 * open helpers wait until a screen's text shows loaded data, then idle so rows are laid out before
 * they are read. Tests that change server state pick a new value each run or restore it in a
 * finally block.
 */
package com.example.Assistant.slagtruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.PictureShowActivity;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Slag trucks of the seeded project o1 (stubs/server/data_slag_broadcast.json): 6 records today
 * (浙B88888 and 浙C66666 unregistered), 14 in all, two alarm contact numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class SlagTruckTest {

    @Before
    public void login() {
        // Runs before each test so every screen's request has a session;
        // firstContactPhoneOfAProjectWithoutOne logs in again as another user on top of this.
        TestSupport.login();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers idle the looper after the data arrives and before reading rows; reading too early
     * fails with a NullPointerException.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static SlagTruckMainActivity openMain() {
        SlagTruckMainActivity main = Robolectric.buildActivity(SlagTruckMainActivity.class).setup().get();
        // The count header is filled only once today's records have arrived, so its prefix marks
        // the data as loaded; the 100 ms idle after it lets the RecyclerView lay out its rows.
        TestSupport.waitFor("today's slag trucks", () -> text(main, R.id.tv_slag_truck_main_all).startsWith("今日进出记录"));
        TestSupport.idleFor(100);
        return main;
    }

    /** The gate camera, the last capture, today's list (newest first, header row) and the count. */
    @Test
    public void todayShowsLastCaptureListAndCount() {
        SlagTruckMainActivity main = openMain();
        // Six records today, as the seeded data gives.
        assertEquals("今日进出记录(6条)", text(main, R.id.tv_slag_truck_main_all));
        assertEquals("监控设备编号:ZTC-O1-001", text(main, R.id.tv_slag_truck_main_device_device_number));
        assertEquals("浙C66666", text(main, R.id.tv_slag_truck_main_id));
        // Only the time part is compared, because the date part is today's date.
        assertTrue(text(main, R.id.tv_slag_truck_main_time).endsWith(" 15:50:20"));
        // the device row plus one row per contact number
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.tv_slag_truck_main_device)).getChildCount());

        RecyclerView rv = main.findViewById(R.id.rv_out_or_in_logo);
        // 7 is the header row at position 0 plus the 6 records, so records start at position 1 and
        // the newest (15:50:20, 浙C66666, unregistered) is row 1.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("车牌号", rowText(rv, 0, R.id.tv_item_today_slag_truck_list_car_number));
        assertEquals("15:50:20", rowText(rv, 1, R.id.tv_item_today_slag_truck_list_time));
        assertEquals("未备案", rowText(rv, 1, R.id.tv_item_today_slag_truck_list_status));
        assertEquals("驶出", rowText(rv, 1, R.id.tv_item_today_slag_truck_list_type));
        assertEquals("浙A23456", rowText(rv, 2, R.id.tv_item_today_slag_truck_list_car_number));
        assertEquals("已备案", rowText(rv, 2, R.id.tv_item_today_slag_truck_list_status));
        assertEquals("驶入", rowText(rv, 2, R.id.tv_item_today_slag_truck_list_type));
    }

    /**
     * Child 0 of the device layout is the device row, so contact row r is child 1 + r; clicking it
     * opens an edit dialog, which is the latest dialog at that moment.
     */
    private static void editContact(SlagTruckMainActivity main, int row, String number) {
        LinearLayout device = main.findViewById(R.id.tv_slag_truck_main_device);
        device.getChildAt(1 + row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_class_group_manage)).setText(number);
        dialog.findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
    }

    /** A contact number is changed and kept; a number the server refuses shows its message. */
    @Test
    public void editContactPhoneKeepsItAndRefusesABadNumber() {
        SlagTruckMainActivity main = openMain();
        // For a non-negative nanoTime, the remainder plus 10000000 falls between 10000000 and
        // 99999998: eight digits after 139, eleven in all. The value changes every run, so reading
        // it back proves this run's save and not an earlier one.
        String number = "139" + (10000000 + System.nanoTime() % 89999999);
        editContact(main, 1, number);
        TestSupport.waitFor("the saved toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        LinearLayout device = main.findViewById(R.id.tv_slag_truck_main_device);
        // Contact row 1 is child 2; its text is the number, six spaces, then 修改.
        assertEquals(number + "      修改", ((TextView) device.getChildAt(2).findViewById(R.id.tv_contact_phone_update)).getText().toString());

        // the server keeps it: a new screen reads it back
        SlagTruckMainActivity again = openMain();
        // A new screen loads the contacts from the server again, so the number shown here was
        // stored there, not only drawn by the first screen.
        LinearLayout rows = again.findViewById(R.id.tv_slag_truck_main_device);
        assertEquals(number + "      修改", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_contact_phone_update)).getText().toString());

        // a mistyped number is refused with the server's message
        editContact(again, 0, "12345");
        // The refusal toast begins with the server's message; String.valueOf turns a missing toast
        // into "null" so the wait keeps polling instead of throwing.
        TestSupport.waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("联系电话格式不正确"));
        SlagTruckMainActivity third = openMain();
        String first = ((TextView) ((LinearLayout) third.findViewById(R.id.tv_slag_truck_main_device)).getChildAt(1)
                .findViewById(R.id.tv_contact_phone_update)).getText().toString();
        // The first contact, read back on a fresh screen, is not the refused number.
        assertTrue(first, !first.startsWith("12345"));
    }

    /** Without contacts yet (project o2): one empty row, and the typed number becomes the whole list. */
    @Test
    public void firstContactPhoneOfAProjectWithoutOne() {
        // This user's project has no contact numbers yet.
        TestSupport.login("13900000002", "654321");
        SlagTruckMainActivity main = openMain();
        LinearLayout device = main.findViewById(R.id.tv_slag_truck_main_device);
        // The device row plus the single empty contact row.
        assertEquals(2, device.getChildCount());
        editContact(main, 0, "13722223333");
        TestSupport.waitFor("the saved toast", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13722223333      修改", ((TextView) device.getChildAt(1).findViewById(R.id.tv_contact_phone_update)).getText().toString());
        LinearLayout again = openMain().findViewById(R.id.tv_slag_truck_main_device);
        // Still two children after the reload: the typed number took the empty row's place instead
        // of being added beside it.
        assertEquals(2, again.getChildCount());
        assertEquals("13722223333      修改", ((TextView) again.getChildAt(1).findViewById(R.id.tv_contact_phone_update)).getText().toString());
    }

    /** A row opens the full-screen pictures at its place; the last capture opens the single viewer; the server serves it. */
    @Test
    public void photosOpenFullScreen() throws Exception {
        SlagTruckMainActivity main = openMain();
        RecyclerView rv = main.findViewById(R.id.rv_out_or_in_logo);
        // Adapter position 2 is the second record (浙A23456); the intent's index is 1 because the
        // header row is not a picture.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent pictures = TestSupport.nextStarted(main);
        assertEquals(PictureShowActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra("index", -1));
        ArrayList<String> urls = pictures.getStringArrayListExtra("slagTruckUrl");
        // One picture URL for each of today's 6 records.
        assertEquals(6, urls.size());
        // Each caption starts with the plate, a tab, the direction, a newline and the registration
        // status.
        assertTrue(pictures.getStringArrayListExtra("string").get(1).startsWith("浙A23456\t驶入\n已备案"));

        TestSupport.click(main, R.id.iv_slag_truck_main_image);
        Intent single = TestSupport.nextStarted(main);
        assertEquals(PicViewerActivity.class.getName(), single.getComponent().getClassName());
        String url = single.getStringExtra("slagTruckUrl");
        assertTrue(url, url.contains("slagcarApi/showPic?url=slag/"));
        PicViewerActivity viewer = Robolectric.buildActivity(PicViewerActivity.class, single).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_pic_viewer_index)).getText().toString());

        // The URL is fetched directly to show the server serves the capture; 0x89 is the first
        // byte of the PNG signature.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/png", c.getContentType());
        try (InputStream in = c.getInputStream()) {
            assertEquals(0x89, in.read());
        }
    }

    /** Picks a project in the title's office dialog. */
    private static void switchTo(SlagTruckMainActivity main, String project) {
        // The action-bar icon opens the office dialog that lists the projects.
        TestSupport.click(main, R.id.iv_actionbar_name_function);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.work_buttom_list);
        // A dialog's RecyclerView has no child views until it is measured and laid out. Without
        // this, getChildCount is 0 and no project row can be found. The width is exact and the
        // height at most 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Clicks each row whose text equals the project name; with no match nothing is clicked and
        // the title wait below times out.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (project.equals(((TextView) list.getChildAt(i).findViewById(R.id.work_buttom_dialog_content)).getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        TestSupport.waitFor("the title " + project, () -> project.equals(text(main, R.id.tv_actionbar_name)));
    }

    /** After switching to a project without a gate camera: no rows or lines of the old one, and no snapshot to open. */
    @Test
    public void switchingProjectShowsOnlyItsOwnData() {
        SlagTruckMainActivity main = openMain();
        // The finally block switches back so the tests after this one start from the 滨江一号地块项目
        // project again, even when an assertion here fails.
        try {
            switchTo(main, "西溪人才公寓项目");
            TestSupport.waitFor("its data", () -> "今日进出记录(0条)".equals(text(main, R.id.tv_slag_truck_main_all)));
            // the device row and one empty contact row
            assertEquals(2, ((LinearLayout) main.findViewById(R.id.tv_slag_truck_main_device)).getChildCount());
            // The analysis chart still holds two data sets when the project has no records.
            assertEquals(2, ((LineChart) main.findViewById(R.id.lc_slag_truck_analyse)).getData().getDataSetCount());
            TestSupport.click(main, R.id.iv_slag_truck_main_image);
            // No capture means tapping the snapshot starts no activity.
            assertNull(TestSupport.nextStarted(main));
        } finally {
            switchTo(main, "滨江一号地块项目");
        }
    }

    private static SlagTruckHistoryActivity openHistory() {
        SlagTruckHistoryActivity h = Robolectric.buildActivity(SlagTruckHistoryActivity.class).setup().get();
        // The count label gets its "——共" prefix only once the history has loaded.
        TestSupport.waitFor("the history", () -> text(h, R.id.tv_slag_truck_history_count).startsWith("——共"));
        return h;
    }

    /**
     * Opens the filter drawer from the title bar, taps each filter id in order, confirms, then
     * waits until the count label differs from before. Filters that leave the count unchanged
     * would make this wait time out, so each call changes it.
     */
    private static void query(SlagTruckHistoryActivity h, String before, int... filters) {
        TestSupport.click(h, R.id.tl_outbreak_assistant_list_titles);
        DrawerLayout drawer = h.findViewById(R.id.outbreak_assistant_drawer);
        // Robolectric runs no frames for the drawer's slide, so each poll steps it until the
        // confirm button is shown.
        TestSupport.waitFor("the open drawer", () -> {
            drawer.computeScroll();   // the slide's frames, which the device draws
            return h.findViewById(R.id.tv_outbreak_assistant_sure).isShown();
        });
        for (int id : filters) {
            TestSupport.click(h, id);
        }
        TestSupport.click(h, R.id.tv_outbreak_assistant_sure);
        TestSupport.waitFor("the filtered history", () -> !text(h, R.id.tv_slag_truck_history_count).equals(before));
    }

    /** All records by pages of 10; today; unregistered trucks driving in; a plate search keeps the filters. */
    @Test
    public void historyFilters() {
        SlagTruckHistoryActivity h = openHistory();
        // All 14 seeded records.
        assertEquals("——共14条记录——", text(h, R.id.tv_slag_truck_history_count));
        RecyclerView rv = h.findViewById(R.id.rv_slag_truck_history);
        assertEquals(11, rv.getAdapter().getItemCount());   // 10 rows and the load-more footer

        // Today's filter leaves 6 records.
        query(h, "——共14条记录——", R.id.tv_slag_truck_history_today);
        assertEquals("——共6条记录——", text(h, R.id.tv_slag_truck_history_count));
        // Confirming the filters also closes the drawer.
        assertTrue(!((DrawerLayout) h.findViewById(R.id.outbreak_assistant_drawer)).isDrawerOpen(Gravity.END));

        // This month, driving in, unregistered: only 浙B88888 is left.
        query(h, "——共6条记录——", R.id.tv_slag_truck_history_month, R.id.tv_slag_truck_status_in,
                R.id.tv_slag_truck_history_type_uncord);
        assertEquals("——共1条记录——", text(h, R.id.tv_slag_truck_history_count));
        // Lets the filtered rows lay out before row 0 is read.
        TestSupport.idleFor(100);
        assertEquals("浙B88888", rowText(rv, 0, R.id.tv_item_slag_truck_history_log_car_number));
        assertTrue(rowText(rv, 0, R.id.tv_item_slag_truck_history_log_car_status).startsWith("车辆未备案\n"));

        // back to all, then a plate
        query(h, "——共1条记录——", R.id.tv_slag_truck_history_status_all, R.id.tv_slag_truck_history_type_all);
        // The search button opens the same kind of one-line input dialog as the contact edit.
        TestSupport.click(h, R.id.linkman_tv_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_class_group_manage)).setText("A34567");
        // The label is read before the search is confirmed, so the wait sees a change that only
        // the search can cause.
        String before = text(h, R.id.tv_slag_truck_history_count);
        dialog.findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        TestSupport.waitFor("the plate search", () -> !text(h, R.id.tv_slag_truck_history_count).equals(before));
        // The search label shows the typed text, without the province character.
        assertEquals("A34567", text(h, R.id.tv_slag_truck_search));
        // 浙A34567 drove in on 4 days; "this month" still holds, so only those of this month count
        int expected = (int) java.util.stream.Stream.of(1, 3, 10, 40)
                .filter(d -> java.time.LocalDate.now().minusDays(d).getMonth() == java.time.LocalDate.now().getMonth()).count();
        // The expected count depends on today. On the 5th of a month, 1 and 3 days ago are in this
        // month while 10 and 40 are not, so expected is 2. The month filter from earlier is still
        // on and limits the plate's records.
        assertEquals("——共" + expected + "条记录——", text(h, R.id.tv_slag_truck_history_count));
    }

    /**
     * Types the plates, confirms, and waits until the adapter holds exactly rows items; the wait
     * also needs the adapter to exist, so even the zero-row case requires a result to have been
     * set.
     */
    private static void check(SlagTruckCheckActivity c, String plates, int rows) {
        TestSupport.type(c, R.id.serviceName_roster_recl_chec_edt, plates);
        TestSupport.click(c, R.id.tv_labour_sure);
        RecyclerView rv = c.findViewById(R.id.rv_slag_truck_check);
        TestSupport.waitFor("the check result", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        TestSupport.idleFor(100);
    }

    /** Plates typed with a Chinese comma, one registered, one not; an empty entry lists nothing. */
    @Test
    public void checkPlates() {
        SlagTruckCheckActivity c = Robolectric.buildActivity(SlagTruckCheckActivity.class).setup().get();
        // The plates are separated by a full-width Chinese comma; row 0 is the registered plate
        // and row 1 the unregistered one, in the order typed.
        check(c, "浙A12345，浙B88888", 2);
        RecyclerView rv = c.findViewById(R.id.rv_slag_truck_check);
        assertEquals("浙A12345", rowText(rv, 0, R.id.name));
        assertEquals("已备案", rowText(rv, 0, R.id.is_record));
        assertEquals("浙B88888", rowText(rv, 1, R.id.name));
        assertEquals("未备案", rowText(rv, 1, R.id.is_record));

        // An empty entry leaves an adapter with no rows.
        check(c, "", 0);
    }
}
