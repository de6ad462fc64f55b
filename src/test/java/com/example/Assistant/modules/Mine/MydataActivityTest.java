/*
 * Checks the account data screen against the seeded user and walks the change-password form
 * through each of its refusals and one success. openMydata reaches the screen the way a user does,
 * through the Mine tab. loginReply and post send raw form posts to the live server so the test can
 * confirm what the server stored. The success step really changes the shared test user's password,
 * so the finally block logs in with the new one and sets the seeded password back before asserting
 * that it works again.
 */
package com.example.Assistant.modules.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Mine.module.Mydata.MydataActivity;
import com.example.Assistant.modules.Mine.view.activity.MineModifyPasswordActivity;
import com.example.Assistant.url.FixedAddress;
import com.example.Assistant.url.MainUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My account data, change password (the request goes to the address setting). */
@RunWith(RobolectricTestRunner.class)
public class MydataActivityTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in and opens my data from the Mine tab of the main screen. */
    private static MydataActivity openMydata() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.login()).setup().get();
        // Selects the tab at position 4, the Mine tab that holds the my-data row clicked next.
        main.setPosition(4);
        TestSupport.click(main, R.id.mine_mydata_ll);
        return Robolectric.buildActivity(MydataActivity.class, TestSupport.nextStarted(main)).setup().get();
    }

    @Test
    public void showsTheLoggedInUser() {
        MydataActivity data = openMydata();
        assertEquals("王建国", text(data, R.id.mine_mydata_name_tv));
        assertEquals("admin", text(data, R.id.mine_myprofile_login_name));
        assertEquals("13800000001", text(data, R.id.mine_myprofile_phone));
        assertEquals("admin@site.example", text(data, R.id.mine_myprofile_email));
        assertFalse(text(data, R.id.mine_myprofile_company).isEmpty());
        TestSupport.click(data, R.id.mine_my_data_password);
        assertEquals(MineModifyPasswordActivity.class.getName(), TestSupport.nextStarted(data).getComponent().getClassName());
    }

    /** A login as the server answers it (code "1" and the session, or a refusal). */
    private static JSONObject loginReply(String password) throws Exception {
        // The field name accout is what the login endpoint reads; the assertions below expect code
        // "1" for a login that works and "0" for a refusal.
        return post(new MainUrl().login(), new FormBody.Builder().add("accout", TestSupport.USER).add("passwd", password));
    }

    private static JSONObject post(String url, FormBody.Builder form) throws Exception {
        // The whole body is parsed as one JSON object, so an answer that is not JSON makes the
        // parse throw.
        return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build())
                .execute().body().string());
    }

    @Test
    public void passwordFormChecksEachFieldThenChangesThePassword() throws Exception {
        MydataActivity data = openMydata();
        TestSupport.click(data, R.id.mine_my_data_password);
        MineModifyPasswordActivity form = Robolectric.buildActivity(MineModifyPasswordActivity.class, TestSupport.nextStarted(data)).setup().get();
        // Each row is old password, new password, repeated password and the toast expected after
        // submitting; rows run in order and only the last one should succeed and close the form.
        String[][] steps = {
                {"", "abc123", "abc123", "请输入旧密码"},
                {"123456", "abc12", "abc12", "格式不正确"},
                {"123456", "abc_123", "abc_123", "格式不正确"},
                {"123456", "abc123", "abc124", "两次输入的密码不一致"},
                {"654321", "abc123", "abc123", "旧密码不正确"},
                {"123456", "abc123", "abc123", "修改成功"},
        };
        try {
            for (String[] s : steps) {
                TestSupport.type(form, R.id.mine_modify_old_password, s[0]);
                TestSupport.type(form, R.id.mine_modify_new_password, s[1]);
                TestSupport.type(form, R.id.mine_modify_repetition_password, s[2]);
                TestSupport.click(form, R.id.mine_modify_submit);
                // Waits until the latest toast equals this row's expected text.
                TestSupport.waitFor(s[3], () -> s[3].equals(ShadowToast.getTextOfLatestToast()));
                // No dialog may be left showing after a step, whatever the outcome.
                assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            }
            // Only the successful last row finishes the form.
            assertTrue(form.isFinishing());
            // the server stored it: the old password is refused, the new one logs in
            assertEquals("0", loginReply(TestSupport.PASSWORD).getString("code"));
            TestSupport.login(TestSupport.USER, "abc123");
        } finally {
            // the other tests log in with the seeded password
            JSONObject changed = loginReply("abc123");
            // The restore runs only if the new password logs in, that is, if the change actually
            // happened; otherwise the seeded password is taken as still in place.
            if ("1".equals(changed.getString("code"))) {
                // Sends the session from that login with the old and new passwords to the host
                // read from the address setting under "password", putting the seeded password
                // back.
                post("http://" + FixedAddress.get("password", "") + "/zhgd/a/", new FormBody.Builder().add("WEBSID", changed.getString("WEBSID"))
                        .add("oldPassword", "abc123").add("newPassword", TestSupport.PASSWORD));
            }
            // Runs even when the test body failed, so a restore that did not work is reported
            // here.
            assertEquals("1", loginReply(TestSupport.PASSWORD).getString("code"));
        }
    }
}
