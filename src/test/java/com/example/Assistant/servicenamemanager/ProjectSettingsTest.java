/*
 * Exercises the project settings screen, which switches between a read-only ProjectInfoFragment
 * and an editing ProjectInfoSaveFragment through one action-bar button whose text changes from 修改
 * to 保存. The @Before method logs in, opens the screen, waits for the settings and enters edit
 * mode, so every test starts in the filled form. Each test then types into the form, clicks the
 * same button to save, and checks the toast, which fragment is visible and, through storedName,
 * what the server holds. storedName asks the project-info endpoint directly with the session id
 * saved at login, so it does not depend on the screen's own display.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.servicenamemanager.activity.ProjectInfoActivity;
import com.example.Assistant.servicenamemanager.fragment.ProjectInfoFragment;
import com.example.Assistant.servicenamemanager.fragment.ProjectInfoSaveFragment;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The project settings are shown, edited (修改 → 保存) and saved; the view then shows the saved values. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSettingsTest {

    /**
     * Built anew by open before every test; fragment, field and menu all look things up through
     * it.
     */
    private ProjectInfoActivity screen;

    @Before
    public void open() {
        TestSupport.login();
        screen = Robolectric.buildActivity(ProjectInfoActivity.class).setup().get();
        // The read-only fragment's name field is empty until the settings arrive, so waiting on it
        // waits for the load.
        TestSupport.waitFor("the settings", () -> field(ProjectInfoFragment.class, R.id.tv_get_id_card_info_name).length() > 0);
        assertEquals("示例建设集团有限公司", field(ProjectInfoFragment.class, R.id.tv_get_id_card_info_name));
        assertEquals("修改", menu());
        // 修改: the form, filled with the values shown
        TestSupport.click(screen, R.id.tv_actionbar_function);
        TestSupport.idleFor(100);
        assertEquals("保存", menu());
        assertFalse(fragment(ProjectInfoSaveFragment.class).isHidden());
        assertEquals("P3301002020001", field(ProjectInfoSaveFragment.class, R.id.tv_get_id_card_info_id_native_place));
    }

    /**
     * Returns the first attached fragment that is an instance of the given class; if none is
     * attached, it fails the test with an AssertionError that names the class.
     */
    private Fragment fragment(Class<? extends Fragment> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Searches only inside the given fragment's own view, so the same id can be read separately in
     * the read-only and the edit fragment.
     */
    private String field(Class<? extends Fragment> kind, int id) {
        return ((TextView) fragment(kind).getView().findViewById(id)).getText().toString();
    }

    /**
     * Writes only into the edit fragment, the one that is visible while saving.
     */
    private void type(int id, String text) {
        ((EditText) fragment(ProjectInfoSaveFragment.class).getView().findViewById(id)).setText(text);
    }

    private String menu() {
        return ((TextView) screen.findViewById(R.id.tv_actionbar_function)).getText().toString();
    }

    /** The stored project name (projectInfo/appForm). */
    private String storedName() throws Exception {
        // Uses the WEBSID value saved at login and sends it as both a query parameter and a
        // cookie.
        String sid = SharedPreferenceUtils.getSharedUtils(screen).readString(SharedPreferencesName.WEBSID);
        String body = new OkHttpClient().newCall(new Request.Builder().url(AppUrlUtils.LABOUR_SERVICE_GET_PROJECT_INFO + "?WEBSID=" + sid)
                .header("Cookie", "WEBSID=" + sid).build()).execute().body().string();
        // The project name is read from the data object of the JSON reply.
        return JSON.parseObject(body).getJSONObject("data").getString("projectname");
    }

    @Test
    public void savedSettingsAreStoredAndShown() throws Exception {
        // The remainder modulo 1000 makes the name differ from run to run, so a match cannot come
        // from an earlier run; a time ending in 045 gives 45, since the number is not padded.
        String name = "滨江一号地块项目" + System.currentTimeMillis() % 1000;
        // The form field with this id carries the project name, which the test reads back through
        // storedName.
        type(R.id.tv_get_id_card_info_address, name);
        TestSupport.click(screen, R.id.tv_actionbar_function);
        TestSupport.waitFor("the save", () -> "修改".equals(menu()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment(ProjectInfoFragment.class).isHidden());
        assertEquals(name, field(ProjectInfoFragment.class, R.id.tv_get_id_card_info_address));
        // The latest dialog, if any, must be closed once the save has finished.
        Dialog last = ShadowDialog.getLatestDialog();
        assertFalse("a loading dialog is left open", last != null && last.isShowing());
        assertEquals(name, storedName());
    }

    @Test
    public void anEmptyProjectNameIsRefused() throws Exception {
        // Read before the attempt, so the refusal can be shown to leave the server's value
        // unchanged.
        String before = storedName();
        type(R.id.tv_get_id_card_info_address, "");
        TestSupport.click(screen, R.id.tv_actionbar_function);
        TestSupport.waitFor("the refusal", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the edit form stays on screen.
        assertFalse(fragment(ProjectInfoSaveFragment.class).isHidden());
        assertEquals(before, storedName());
    }

    @Test
    public void savingWithoutTouchingTheCategoryKeepsIt() {
        // The category field comes prefilled from the loaded settings; saving without touching it
        // must carry the same value into the read-only view.
        assertEquals("房屋建筑工程", field(ProjectInfoSaveFragment.class, R.id.ns_get_id_card_info_name));
        TestSupport.click(screen, R.id.tv_actionbar_function);
        TestSupport.waitFor("the save", () -> "修改".equals(menu()));
        assertEquals("房屋建筑工程", field(ProjectInfoFragment.class, R.id.ns_get_id_card_info_name));
    }
}
