/*
 * Checks the materials screens as a logged-in user against seeded data: suppliers and their
 * deliveries, a weighing record with its photos, a project's pound records with totals and a
 * filter, the period report and the dashboard. Lists load asynchronously, so the helpers report -1
 * or an empty string until a list or page exists, which lets TestSupport.waitFor keep polling
 * instead of failing early. RecyclerViews are measured and laid out by hand before their children
 * are read, so that child views exist to inspect. Navigation is checked through the next started
 * intent and its "id" extra, which names a record or a project.
 */
package com.example.Assistant.modules.Application.appModule.materiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Test.HomeFragment;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Test.MaterieReportformDetailsActivitytwo;
import com.example.Assistant.modules.Application.appModule.materiel.Util.ImageSlideshow;
import android.support.v4.app.Fragment;
import com.example.Assistant.modules.Application.appModule.Elevator.LiftingScreens;
import com.example.Assistant.modules.Application.appModule.materiel.View.MaterielHomePageActivity;
import com.example.Assistant.modules.Application.appModule.materiel.View.MaterielPoundRecordActivity;
import com.example.Assistant.modules.Application.appModule.materiel.View.MaterielSupplierActivity;
import com.example.Assistant.modules.Application.appModule.materiel.View.MaterielSupplierDetailsActivity;
import com.example.Assistant.modules.Application.appModule.materiel.View.MeterieldetailedInformationActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Suppliers and weighing records, from the seed of stubs/server/data_materiel.json. */
@RunWith(RobolectricTestRunner.class)
public class MaterielTest {

    /**
     * Logs in with the default account before every test; the last test logs in again with another
     * account.
     */
    @Before
    public void logIn() {
        TestSupport.login();
    }

    /**
     * Reads a view's text; if the id is missing or the view is not a TextView, the test fails.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Forces a measure and layout pass at exactly 1080 px wide and at most 4000 px tall, so the
     * RecyclerView binds child views; only rows that fit within the 4000 px are created and
     * reachable through getChildAt.
     */
    static RecyclerView laidOut(Activity a, int id) {
        RecyclerView recy = a.findViewById(id);
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recy.layout(0, 0, 1080, 4000);
        return recy;
    }

    /**
     * Returns the adapter's item count, or -1 while no adapter is set, so a wait for a given count
     * keeps polling instead of throwing.
     */
    static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void suppliersOfTheProjectOpenTheirDeliveries() {
        MaterielSupplierActivity suppliers = Robolectric.buildActivity(MaterielSupplierActivity.class).setup().get();
        TestSupport.waitFor("the suppliers", () -> rows(suppliers, R.id.materiel_supplier_recy) == 3);
        RecyclerView recy = laidOut(suppliers, R.id.materiel_supplier_recy);
        // Child 1 is the second of the 3 suppliers; clicking its row opens the supplier details.
        assertEquals("浙江钢构供应公司", ((TextView) recy.getChildAt(1).findViewById(R.id.materiel_supplier_recy_item_tv)).getText().toString());
        recy.getChildAt(1).performClick();
        Intent next = TestSupport.nextStarted(suppliers);
        assertEquals(MaterielSupplierDetailsActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is fed back in to build the details screen, so that screen receives
        // exactly the extras the list passed.
        MaterielSupplierDetailsActivity details = Robolectric.buildActivity(MaterielSupplierDetailsActivity.class, next).setup().get();
        TestSupport.waitFor("the deliveries", () -> rows(details, R.id.materiel_supplier_details_recy) == 2);
        assertEquals("浙江钢构供应公司", text(details, R.id.materiel_supplier_details_gongyingshangname_tv));
        assertEquals("刘经理", text(details, R.id.materiel_supplier_details_name_tv));
        assertEquals("13700000012", text(details, R.id.materiel_supplier_details_phone_tv));
        // newest first: the steel pipes weighed today (21000 - 12000 kg), then the rebar
        View first = laidOut(details, R.id.materiel_supplier_details_recy).getChildAt(0);
        assertEquals("钢管", ((TextView) first.findViewById(R.id.materel_supplier_detalis_recy_item_name_tv)).getText().toString());
        // The net of 9000 is 21000 kg gross minus the 12000 kg tare, shown without a decimal part.
        assertEquals("9000", ((TextView) first.findViewById(R.id.materel_supplier_detalis_recy_item_jingliang_tv)).getText().toString());
        first.performClick();
        Intent record = TestSupport.nextStarted(details);
        assertEquals(MeterieldetailedInformationActivity.class.getName(), record.getComponent().getClassName());
        // The delivery row opens its weighing record by that record's id.
        assertEquals("mt5", record.getStringExtra("id"));
    }

    @Test
    public void aWeighingRecordShowsItsPhotosFromTheServer() throws Exception {
        Intent intent = new Intent().putExtra("id", "mt1");
        MeterieldetailedInformationActivity record = Robolectric.buildActivity(MeterieldetailedInformationActivity.class, intent).setup().get();
        // The record's serial number signals that the request has returned; the other fields are
        // asserted after it without waiting.
        TestSupport.waitFor("the record", () -> text(record, R.id.meteriel_detailer_information_liushui_tv).equals("BD20240001"));
        assertEquals("水泥", text(record, R.id.meteriel_detailer_information_cailiaoname_tv));
        assertEquals("浙A12345", text(record, R.id.meteriel_detailer_information_chepai_tv));
        assertEquals("杭州建材有限公司", text(record, R.id.meteriel_detailer_information_fahuodanwei_tv));
        assertEquals("滨江一号地块项目部", text(record, R.id.meteriel_detailer_information_shouhuo_tv));

        ImageSlideshow gallery = record.findViewById(R.id.is_gallery);
        // This record carries two image URLs.
        assertEquals(2, gallery.getImageUrls().size());
        for (String url : gallery.getImageUrls()) {
            // Each URL is fetched over a real HttpURLConnection; status 200, type image/png and a
            // first read other than -1 show it serves at least one byte of an image.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            assertEquals("image/png", c.getContentType());
            // try-with-resources closes the stream even when the read throws.
            try (InputStream in = c.getInputStream()) {
                assertTrue(in.read() >= 0);
            }
        }
    }

    @Test
    public void aRecordWithoutPhotosShowsNoGalleryAndAnUnknownOneStaysEmpty() {
        MeterieldetailedInformationActivity plain = Robolectric.buildActivity(MeterieldetailedInformationActivity.class,
                new Intent().putExtra("id", "mt2")).setup().get();
        TestSupport.waitFor("the record", () -> text(plain, R.id.meteriel_detailer_information_cailiaoname_tv).equals("黄沙"));
        // A record without photos gives the gallery an empty URL list.
        assertEquals(0, ((ImageSlideshow) plain.findViewById(R.id.is_gallery)).getImageUrls().size());

        MeterieldetailedInformationActivity unknown = Robolectric.buildActivity(MeterieldetailedInformationActivity.class,
                new Intent().putExtra("id", "mt999")).setup().get();
        // An unknown id gives nothing to wait for, so the test idles a fixed 1.5 s and then
        // expects the serial number to still be empty.
        TestSupport.idleFor(1500);
        assertEquals("", text(unknown, R.id.meteriel_detailer_information_liushui_tv));
    }

    /**
     * Counts data rows only, subtracting the header and footer views that the inner ListView's
     * adapter also counts; returns -1 while no adapter is set.
     */
    static int listRows(Activity a, int id) {
        ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void poundRecordsShowCompletedAndOpenWeighingsWithTotalsAndFilter() {
        Intent intent = new Intent().putExtra("id", "o1");
        MaterielPoundRecordActivity pound = Robolectric.buildActivity(MaterielPoundRecordActivity.class, intent).setup().get();
        TestSupport.waitFor("the completed weighings", () -> listRows(pound, R.id.materiel_pound_record_listview) == 4);
        // net 20000 + 19000 + 15000 + 25000 kg; money by each record's price per tonne
        assertEquals("4", text(pound, R.id.materiel_pound_record_checi_tv));
        // 79000 is the sum of the four nets.
        assertEquals("79000", text(pound, R.id.materiel_pound_record_jinghzong_tv));
        assertEquals("78460", text(pound, R.id.materiel_pound_record_jine_tv));
        // The open weighings fill a second list and counter of their own and load separately, so
        // they get their own wait.
        TestSupport.waitFor("the open weighings", () -> listRows(pound, R.id.materiel_pound_record_two_listview) == 2);
        assertEquals("2", text(pound, R.id.materiel_pound_record_two_checi_tv));

        // filter the completed ones by material name
        TestSupport.click(pound, R.id.title_right);
        // The filter menu opens as a PopupWindow; the latest one recorded for the application is
        // the menu just opened.
        PopupWindow window = shadowOf(pound.getApplication()).getLatestPopupWindow();
        View menu = window.getContentView();
        ((TextView) menu.findViewById(R.id.right_popuwindows_huowumingcheng_edt)).setText("钢");
        menu.findViewById(R.id.right_popuwindows_queding_btn).performClick();
        // The filter replaces the completed list, leaving one row with a count of 1 and a net of
        // 15000 kg.
        TestSupport.waitFor("the filtered weighings", () -> text(pound, R.id.materiel_pound_record_checi_tv).equals("1"));
        assertEquals(1, listRows(pound, R.id.materiel_pound_record_listview));
        assertEquals("15000", text(pound, R.id.materiel_pound_record_jinghzong_tv));
        // the filtered row opens its own record (the rebar), not the first of the unfiltered list
        ListView lv = ((PullToRefreshListView) pound.findViewById(R.id.materiel_pound_record_listview)).getRefreshableView();
        // Position getHeaderViewsCount() is the first data row, because header views come first;
        // the clicked view is passed as null.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        assertEquals("mt3", TestSupport.nextStarted(pound).getStringExtra("id"));
    }

    /** The text of view id in the report page of the given period (0 today, 1 last 7 days). */
    static String page(MaterieReportformDetailsActivitytwo report, int period, int id) {
        // Takes the first fragment that is a HomeFragment with the given "flag" argument and a
        // created view; the view check skips pages that are not built yet.
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && f.getArguments().getInt("flag") == period && f.getView() != null) {
                return ((TextView) f.getView().findViewById(id)).getText().toString();
            }
        }
        // An empty string while no such page exists lets a wait keep polling.
        return "";
    }

    @Test
    public void reportTotalsTheCompletedWeighingsOfEachPeriod() {
        Intent intent = new Intent().putExtra("id", "o1");
        MaterieReportformDetailsActivitytwo report = Robolectric.buildActivity(MaterieReportformDetailsActivitytwo.class, intent).setup().get();
        // today: the cement only (32000 - 12000 kg); the open weighings are left out
        TestSupport.waitFor("today's totals", () -> page(report, 0, R.id.materiel_day7_fragment_zongchezhong).equals("1"));
        // The net of 20000.0 is 32000 gross minus 12000 tare; net totals carry one decimal place,
        // while the gross total below does not.
        assertEquals("20000.0", page(report, 0, R.id.materiel_day7_fragment_zongjingzhong));
        assertEquals("32000", page(report, 0, R.id.materiel_day7_fragment_zongmaozhong));
        // the last 7 days: four materials
        TestSupport.waitFor("the week's totals", () -> page(report, 1, R.id.materiel_day7_fragment_zongchezhong).equals("4"));
        // The week's net matches the pound records' 79000, and with a 51000 tare total the gross
        // is 79000 + 51000 = 130000 kg.
        assertEquals("79000.0", page(report, 1, R.id.materiel_day7_fragment_zongjingzhong));
        assertEquals("51000", page(report, 1, R.id.materiel_day7_fragment_zongpizhong));
    }

    @Test
    public void dashboardShowsTodayTheLatestWeighingAndOpenOnesAndSwitchesProject() {
        MaterielHomePageActivity home = Robolectric.buildActivity(MaterielHomePageActivity.class).setup().get();
        // Today's net of 20000 is the awaited signal; the project title, vehicle count and latest
        // vehicle are asserted after it.
        TestSupport.waitFor("today's totals", () -> text(home, R.id.materiel_homepage_today_suttleweight_tv).equals("20000"));
        assertEquals("滨江一号地块项目", text(home, R.id.materiel_homepage_title_xiala));
        assertEquals("1", text(home, R.id.materiel_homepage_today_carcount_tv));
        assertEquals("浙A12345", text(home, R.id.materiel_homepage_carnumber_tv));
        assertEquals("杭州建材有限公司", text(home, R.id.materiel_homepage_gongyingshang_tv));

        // the vehicles not yet weighed out today: 21000 + 41000 kg gross
        TestSupport.click(home, R.id.materiel_homepage_todayweek_right_rl);
        // The right toggle switches the total to the gross of the open weighings, 21000 + 41000 =
        // 62000, and its label changes with it.
        TestSupport.waitFor("the open weighings", () -> text(home, R.id.materiel_homepage_jingbangzhong_tv).equals("62000"));
        assertEquals("总毛重：", text(home, R.id.materiel_homepage_jingbangzhong));
        // the materials of today, as the figures: the concrete and the steel pipes
        assertEquals(2, rows(home, R.id.materiel_homepage_pb_list));
        assertEquals("商品混凝土", ((TextView) laidOut(home, R.id.materiel_homepage_pb_list).getChildAt(0)
                .findViewById(R.id.home_pb_listitem_name)).getText().toString());

        TestSupport.click(home, R.id.materiel_homepage_title_xiala);
        // Picking the other project in the bottom dialog reloads the dashboard.
        LiftingScreens.pickInBottomDialog("江南科创中心项目");
        TestSupport.waitFor("the other project", () -> text(home, R.id.materiel_homepage_carnumber_tv).equals("浙C11223"));
        // There are two waits because the latest vehicle and today's count load independently;
        // nothing has been weighed today for the other project.
        TestSupport.waitFor("nothing weighed today", () -> text(home, R.id.materiel_homepage_today_carcount_tv).equals("0"));
        TestSupport.click(home, R.id.materiel_homepage_zuijin_more_rl);
        Intent records = TestSupport.nextStarted(home);
        assertEquals(MaterielPoundRecordActivity.class.getName(), records.getComponent().getClassName());
        // The "more" button passes the selected project's id, so the records screen opens for the
        // project now chosen.
        assertEquals("o2", records.getStringExtra("id"));
    }

    @Test
    public void theCompletedToggleOfAUserWithoutProjectsLeavesNoLoadingDialog() {
        // Logs in as an account with no projects, replacing the login done before the test.
        TestSupport.login("13700000003", "888888");
        MaterielHomePageActivity home = Robolectric.buildActivity(MaterielHomePageActivity.class).setup().get();
        // Waits until the first answer's loading dialog is hidden, so the later check sees only
        // what the toggle leaves behind.
        TestSupport.waitFor("the first answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        TestSupport.click(home, R.id.materiel_homepage_todayweek_left_rl);
        // A short idle gives the toggle's work time to run before the dialog is checked.
        TestSupport.idleFor(500);
        // For a user without projects, the latest dialog must not be showing once the toggle has
        // run.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
