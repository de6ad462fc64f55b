/*
 * Drives the main screen's Application tab under Robolectric. openTab logs in through TestSupport,
 * builds MainActivity with the intent it returns, switches to position 3 and keeps the current
 * fragment as the tab. grid lays out one section's RecyclerView so its tiles exist as child views,
 * and tap clicks one tile and reads the screen it starts. One test checks the banner, the title
 * and each tile's target; the other walks the platform login dialog through failed tries and then
 * a success. platformLogin repeats that dialog login on a fresh MainActivity for use by other
 * tests.
 */
package com.example.Assistant.modules.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousMainActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorHomeActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.EquipmentcheckActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityActivity;
import com.example.Assistant.modules.Application.appModule.Technicalmanagement.Activity.ConstructionCodeActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowercaraneEntranceActivity;
import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.modules.Application.appModule.suishoupai.view.PhotographActivity;
import com.example.Assistant.modules.Application.appModule.trumpet.BroadcastActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.LcProjectHomeActivity;
import com.example.Assistant.modules.Application.view.ApplicationFragment;
import com.example.Assistant.modules.Application.view.EquipmentDialog;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.raise.activity.RaiseProjectListActivity;
import com.example.Assistant.servicenamemanager.activity.PersonFaceCheckActivity;
import com.example.Assistant.slagtruck.SlagTruckMainActivity;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Application tab of the main screen: its banner and three grids, each tile opening its screen; the
 *  platform login dialog the tab offers (nothing calls it, so the test calls it on the tab). */
@RunWith(RobolectricTestRunner.class)
public class ApplicationGridTest {

    /**
     * Set in openTab before each test and read by tap to find the screen a tile starts.
     */
    private AppCompatActivity host;
    /**
     * The tab under test; grid looks up its sections in this fragment's view.
     */
    private ApplicationFragment fragment;

    @Before
    public void openTab() {
        // Login must come first, because MainActivity is built from the intent that login returns.
        Intent main = TestSupport.login();
        host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((MainActivity) host).setPosition(3);
        // getFragment is read after setPosition(3), so it returns the Application tab; the cast
        // fails if another fragment is current.
        fragment = (ApplicationFragment) ((MainActivity) host).getFragment();
    }

    /** After TestSupport.login: the main screen, logged in to the platform as the app does it (the tab's dialog), so
     *  TOKEN is the platform's token of that account. */
    public static MainActivity platformLogin(String user, String password) {
        // Uses a plain intent rather than the one from TestSupport.login, so the caller must
        // already have run login.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.application, MainActivity.class)).setup().get();
        main.setPosition(3);
        ((ApplicationFragment) main.getFragment()).showCheckInfoDialog(EquipmentcheckActivity.class);
        // getLatestDialog returns the EquipmentDialog that showCheckInfoDialog has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.equipment_dialog_name)).setText(user);
        ((TextView) dialog.findViewById(R.id.equipment_dialog_password)).setText(password);
        dialog.findViewById(R.id.equipment_dialog_confirm).performClick();
        // The dialog starts EquipmentcheckActivity once the login succeeds, so a started screen is
        // what marks the platform login as done.
        TestSupport.waitFor("the platform login", () -> TestSupport.nextStarted(main) != null);
        return main;
    }

    private RecyclerView grid(int section) {
        // section is the id of a container, and each container holds its own list under the same
        // inner id.
        RecyclerView list = fragment.getView().findViewById(section).findViewById(R.id.rl_application_fragment_item_list);
        // The width is exactly 1080 and the height is at most 2000, so only tiles within 2000 px
        // become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        // After this layout, getChildAt(i) is the i-th tile, because the list starts at its top.
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /** Taps tile i of a grid; the screen it starts (null when none). */
    private Intent tap(int section, int i) {
        // The grid is laid out again before each tap, so the child index still matches the tile
        // position.
        grid(section).getChildAt(i).performClick();
        return TestSupport.nextStarted(host);
    }

    private static String label(RecyclerView list, int i) {
        // A tile's label is the text of its application_ment_btn view.
        return ((TextView) list.getChildAt(i).findViewById(R.id.application_ment_btn)).getText().toString();
    }

    @Test
    public void bannerAndEveryTileOpensItsScreen() {
        // The grids fill in asynchronously; eight tiles in the scene grid show that the data has
        // arrived.
        TestSupport.waitFor("the grids", () -> grid(R.id.application_fragment_app_title_scene_manage).getChildCount() == 8);
        assertEquals("滨江一号地块项目", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
        // two ads run today (the third ended): an endless pager starting on page 1
        ViewPager banner = fragment.getView().findViewById(R.id.vp_application_fragment);
        TestSupport.waitFor("the banner", () -> banner.getAdapter() != null);
        // A count of Integer.MAX_VALUE is how the adapter makes the pager endless.
        assertEquals(Integer.MAX_VALUE, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());

        int common = R.id.application_fragment_app_title_common_use;
        assertEquals("扬尘", label(grid(common), 0));
        assertEquals(RaiseProjectListActivity.class.getName(), tap(common, 0).getComponent().getClassName());
        assertEquals(LcProjectHomeActivity.class.getName(), tap(common, 1).getComponent().getClassName());
        assertEquals(SlagTruckMainActivity.class.getName(), tap(common, 2).getComponent().getClassName());
        // 云台广播 asks for camera and location first and opens nothing else on that tap
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(common, 3).getAction());
        // The permission request is the only screen started by that tap; BroadcastActivity opens
        // only after both permissions are granted.
        assertNull(TestSupport.nextStarted(host));
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(BroadcastActivity.class.getName(), tap(common, 3).getComponent().getClassName());

        int scene = R.id.application_fragment_app_title_scene_manage;
        // Tiles 0 and 1 both open SecurityActivity and differ only in their extras.
        Intent quality = tap(scene, 0);
        assertEquals(SecurityActivity.class.getName(), quality.getComponent().getClassName());
        assertEquals("质量检查", quality.getStringExtra("one"));
        assertEquals("质量整改", quality.getStringExtra("two"));
        assertEquals("检查设置", quality.getStringExtra("three"));
        // A default of false makes this assertion fail if the flag is missing, and the default of
        // true at the safety tile does the same for assertFalse.
        assertTrue(quality.getBooleanExtra("flag", false));
        Intent safety = tap(scene, 1);
        assertEquals(SecurityActivity.class.getName(), safety.getComponent().getClassName());
        assertEquals("安全检查", safety.getStringExtra("one"));
        assertEquals("安全整改", safety.getStringExtra("two"));
        assertFalse(safety.getBooleanExtra("flag", true));
        // These are tiles 2 to 7 in order, and i + 2 skips the two SecurityActivity tiles; 2 + 6
        // gives the eight tiles waited for above.
        Class<?>[] rest = {TowercaraneEntranceActivity.class, ElevatorHomeActivity.class, ConstructionCodeActivity.class,
                PersonFaceCheckActivity.class, DangerousMainActivity.class, PhotographActivity.class};
        for (int i = 0; i < rest.length; i++) {
            assertEquals(rest[i].getName(), tap(scene, i + 2).getComponent().getClassName());
        }

        // the AI grid lists its 8 detections and opens nothing
        int ai = R.id.application_fragment_app_title_matter_manage;
        // The grid is laid out fresh here, because the AI grid has not been laid out before this
        // point.
        assertEquals(8, grid(ai).getChildCount());
        assertEquals("安全帽", label(grid(ai), 0));
        assertNull(tap(ai, 0));
    }

    @Test
    public void platformLoginDialogStoresTheUserAndOpensTheDashboard() {
        fragment.showCheckInfoDialog(EquipmentcheckActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EquipmentDialog && dialog.isShowing());
        // an empty password, then a wrong one: the dialog stays
        ((TextView) dialog.findViewById(R.id.equipment_dialog_name)).setText(TestSupport.USER);
        // ShadowToast.reset before each try means the wait sees this try's toast rather than the
        // one from the try before.
        for (String wrong : new String[]{"", "wrong" + TestSupport.PASSWORD}) {
            ShadowToast.reset();
            ((TextView) dialog.findViewById(R.id.equipment_dialog_password)).setText(wrong);
            dialog.findViewById(R.id.equipment_dialog_confirm).performClick();
            TestSupport.waitFor("the failed login", () -> "登陆失败".equals(ShadowToast.getTextOfLatestToast()));
            // A failed login keeps the dialog open so the user can try again.
            assertTrue(dialog.isShowing());
        }

        ((TextView) dialog.findViewById(R.id.equipment_dialog_password)).setText(" " + TestSupport.PASSWORD + " ");
        dialog.findViewById(R.id.equipment_dialog_confirm).performClick();
        // The lambda cannot assign a local variable, so a one-element array carries the started
        // intent out of it.
        Intent[] next = new Intent[1];
        TestSupport.waitFor("the dashboard", () -> (next[0] = TestSupport.nextStarted(host)) != null);
        assertEquals(EquipmentcheckActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // JZ_USER holds the platform user as JSON; it falls back to "" if nothing was stored.
        User user = JSON.parseObject((String) SharedPreferencesHelper.getInstance(host).get(SharedPreferencesName.JZ_USER, ""), User.class);
        assertEquals("u1", user.getId());
        assertEquals("o1", user.getOffice().getId());
        // logged in to the platform: the next call opens the dashboard at once
        fragment.showCheckInfoDialog(EquipmentcheckActivity.class);
        assertEquals(EquipmentcheckActivity.class.getName(), TestSupport.nextStarted(host).getComponent().getClassName());
    }
}
