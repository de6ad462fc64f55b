/*
 * Robolectric tests of the device-check screens against the seeded equipment data. They cover the
 * lists by check status and the device page a row opens, the list seen under a platform account of
 * another project, the distribution boxes by state with their QR codes, the machines' QR page, a
 * check row's binding, and the tab highlight after a page change. The shared devices helper lays
 * out a RecyclerView and joins one TextView from each visible row. It returns null while no
 * adapter is set, and the tests wait on that as the sign that data has arrived.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.example.Assistant.modules.Application.appModule.measuring.ScanResultWebTest.page;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.ApplicationGridTest;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.view.MechanicsdetailsAdapter;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.view.PowerboxdetailsActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.EquipmentcheckRecyclerview;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.EquipmentoperationNocheckedActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.MechnicsActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.PowerBoxActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.EquipmentoperationNormalActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.EquipmentoperationfaultActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** Checked, faulty and unchecked devices of the project, from stubs/server/data_equipment.json. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTest {

    /**
     * Runs before each test, so every screen below starts from a logged-in session.
     */
    @Before
    public void logIn() {
        TestSupport.login();
    }

    /** The device numbers the list shows, in order. */
    static String devices(Activity a, int id) {
        // Uses the row id view that the check-status lists share; the QR-code lists pass their own
        // name view instead.
        return devices(a, id, R.id.elevator_allfragment_item_id_tv);
    }

    static String devices(Activity a, int id, int nameId) {
        RecyclerView recy = a.findViewById(id);
        // A null result means the list has no adapter yet. An adapter with no rows instead yields
        // an empty string, so a wait on non-null also ends for an empty list.
        if (recy.getAdapter() == null) {
            return null;
        }
        // The width is fixed at 1080 and the height is capped at 4000, so only rows that fit in
        // that height become children and are counted.
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        recy.layout(0, 0, 1080, 4000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < recy.getChildCount(); i++) {
            // Joins with commas and no leading separator: rows A, B and C give "A,B,C".
            b.append(i == 0 ? "" : ",").append(((TextView) recy.getChildAt(i).findViewById(nameId)).getText());
        }
        return b.toString();
    }

    @Test
    public void eachStatusListsItsDevicesAndATapOpensTheDevicePage() throws Exception {
        EquipmentoperationNormalActivity normal = Robolectric.buildActivity(EquipmentoperationNormalActivity.class).setup().get();
        // Waits only until an adapter exists; the exact order is asserted on the next line.
        TestSupport.waitFor("the normal devices", () -> devices(normal, R.id.equipment_operation_recy) != null);
        assertEquals("配电箱-01,塔吊-01,搅拌机-01", devices(normal, R.id.equipment_operation_recy));

        EquipmentoperationfaultActivity fault = Robolectric.buildActivity(EquipmentoperationfaultActivity.class).setup().get();
        TestSupport.waitFor("the faulty devices", () -> devices(fault, R.id.equipment_operation_recy_guzhang) != null);
        assertEquals("配电箱-02", devices(fault, R.id.equipment_operation_recy_guzhang));

        EquipmentoperationNocheckedActivity unchecked = Robolectric.buildActivity(EquipmentoperationNocheckedActivity.class).setup().get();
        TestSupport.waitFor("the unchecked devices", () -> devices(unchecked, R.id.equipment_operation_recy_nocheck) != null);
        assertEquals("施工电梯-01,配电箱-03", devices(unchecked, R.id.equipment_operation_recy_nocheck));

        // the tower crane's page
        RecyclerView recy = normal.findViewById(R.id.equipment_operation_recy);
        // Index 1 is the second laid-out row, which the assertion above shows to be the tower
        // crane.
        recy.getChildAt(1).performClick();
        Intent page = TestSupport.nextStarted(normal);
        assertEquals(PowerboxdetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("cd3", page.getStringExtra("modelId"));
        assertEquals("2", page.getStringExtra("flag"));
        // Built from the captured intent, so the details screen reads the same extras the list
        // sent.
        PowerboxdetailsActivity details = Robolectric.buildActivity(PowerboxdetailsActivity.class, page).setup().get();
        assertTrue(details.findViewById(R.id.powerbox_web).isShown());

        // the page the web view loads
        String html = page("http://yun.sitehub.example/a/nouser/devicePhone?modId=cd3");
        assertTrue(html, html.contains("塔吊-01") && html.contains("李机长") && html.contains("正常"));
    }

    @Test
    public void theListsShowThePlatformAccountsProject() {
        // the main account is admin (o1); the platform account 13900000002 is of o2
        ApplicationGridTest.platformLogin("13900000002", "654321");
        EquipmentoperationNormalActivity normal = Robolectric.buildActivity(EquipmentoperationNormalActivity.class).setup().get();
        TestSupport.waitFor("the normal devices", () -> devices(normal, R.id.equipment_operation_recy) != null);
        assertEquals("配电箱-K1", devices(normal, R.id.equipment_operation_recy));
        // The box screen takes the project from the Officeid extra, here the same o2 as the
        // platform account.
        PowerBoxActivity boxes = Robolectric.buildActivity(PowerBoxActivity.class, new Intent().putExtra("Officeid", "o2")).setup().get();
        TestSupport.waitFor("all boxes", () -> devices(boxes, R.id.all_fragment_recy) != null);
        assertEquals("配电箱-K1", devices(boxes, R.id.all_fragment_recy));
    }

    @Test
    public void distributionBoxesByStateAndTheirQrCodes() {
        Intent intent = new Intent().putExtra("Officeid", "o1");
        PowerBoxActivity boxes = Robolectric.buildActivity(PowerBoxActivity.class, intent).setup().get();
        TestSupport.waitFor("all boxes", () -> devices(boxes, R.id.all_fragment_recy) != null);
        assertEquals("配电箱-01,配电箱-02,配电箱-03", devices(boxes, R.id.all_fragment_recy));
        // The online list fills without a tap, but the test clicks the offline tab before waiting
        // on the offline list.
        TestSupport.waitFor("the online boxes", () -> devices(boxes, R.id.online_fragment_recy) != null);
        assertEquals("配电箱-01", devices(boxes, R.id.online_fragment_recy));
        TestSupport.click(boxes, R.id.powerbox_offline_rl);
        TestSupport.waitFor("the offline boxes", () -> devices(boxes, R.id.offline_fragment_recy) != null);
        assertEquals("配电箱-02", devices(boxes, R.id.offline_fragment_recy));

        // the QR-code centre: one code per box
        TestSupport.click(boxes, R.id.title_right_text);
        // The title's right-hand action opens the QR-code panel, which must become visible before
        // its list is read.
        assertEquals(View.VISIBLE, boxes.findViewById(R.id.powerbox_two_ll).getVisibility());
        // Waits for the exact joined string rather than non-null, so it holds until all three QR
        // rows are laid out.
        TestSupport.waitFor("the QR codes", () -> "配电箱-01,配电箱-02,配电箱-03".equals(devices(boxes, R.id.powerbox_two_recy, R.id.activity_power_two_list_recy_item_name_tv)));
    }

    @Test
    public void mechanicalEquipmentShowsItsQrCodesAndOpensTheQrPage() throws Exception {
        Intent intent = new Intent().putExtra("Officeid", "o1");
        MechnicsActivity machines = Robolectric.buildActivity(MechnicsActivity.class, intent).setup().get();
        TestSupport.click(machines, R.id.title_right_text);
        assertEquals(View.VISIBLE, machines.findViewById(R.id.mechnics_two_ll).getVisibility());
        // Mechanical equipment of o1 has one QR row, the mixer, read through the QR list's own
        // name view.
        TestSupport.waitFor("the machines' QR codes", () -> "搅拌机-01".equals(devices(machines, R.id.mechnics_two_recy, R.id.activity_power_two_list_recy_item_name_tv)));
        ((RecyclerView) machines.findViewById(R.id.mechnics_two_recy)).getChildAt(0).performClick();
        Intent page = TestSupport.nextStarted(machines);
        assertEquals(PowerboxdetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("flag"));
        assertEquals("cd5", page.getStringExtra("id"));
        // the QR page the web view loads: that mixer's page
        PowerboxdetailsActivity details = Robolectric.buildActivity(PowerboxdetailsActivity.class, page).setup().get();
        ViewGroup frame = details.findViewById(R.id.powerbox_web);
        // The web view is taken as the frame's last child and cast to X5WebView; its URL carries
        // the machine id cd5 from the intent.
        String url = ((X5WebView) frame.getChildAt(frame.getChildCount() - 1)).getUrl();
        assertEquals("http://qrcode.sitehub.example/qrcode/mobilePage/look?id=cd5", url);
        assertTrue(page(url).contains("搅拌机-01"));
    }

    /** A check row of the machine details shows its check type and its second state each in its own column. */
    @Test
    public void aCheckRowShowsItsTypeAndSecondState() {
        // The adapter is driven directly, with no RecyclerView, using the application as its
        // context.
        MechanicsdetailsAdapter adapter = new MechanicsdetailsAdapter(RuntimeEnvironment.getApplication());
        EquipmentcheckRecyclerview row = new EquipmentcheckRecyclerview();
        row.setChecktype("日常检查");
        row.setState2("已整改");
        // One row is supplied, so position 0 in the bind below refers to it.
        adapter.setList(new ArrayList<>(Collections.singletonList(row)));
        // Creates the holder with a plain FrameLayout parent and view type 0, then binds position
        // 0, which fills both columns from the row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("日常检查", ((TextView) holder.itemView.findViewById(R.id.equipmentcheck_item_checktype_tv)).getText().toString());
        assertEquals("已整改", ((TextView) holder.itemView.findViewById(R.id.equipmentcheck_item_state2_tv)).getText().toString());
    }

    @Test
    public void swipingTheMachinePagesMovesTheTabHighlight() {
        MechnicsActivity machines = Robolectric.buildActivity(MechnicsActivity.class, new Intent().putExtra("Officeid", "o1")).setup().get();
        ((ViewPager) machines.findViewById(R.id.mechnics_vp)).setCurrentItem(2);   // where a swipe ends
        // The highlight colour is read from resources so the comparison does not depend on its
        // numeric value.
        int blue = machines.getResources().getColor(R.color.raise_bule);
        // Page index 2 maps to the offline tab, which must take the highlight while the all tab
        // loses it.
        assertEquals(blue, ((TextView) machines.findViewById(R.id.mechnics_offline_tv)).getCurrentTextColor());
        assertNotEquals(blue, ((TextView) machines.findViewById(R.id.mechnics_all_tv)).getCurrentTextColor());
    }
}
