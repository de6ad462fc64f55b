/*
 * Tests the login screen. A typed login stores a session id and the office list in shared
 * preferences and remembers the account, which the next login screen offers in a dropdown. A wrong
 * password shows the server's message in a dialog, and an empty password sends nothing. One test
 * reports an error and then finishes the activity, checking that no dialog is left showing for a
 * destroyed screen.
 */
package com.example.Assistant.modules.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Main.view.LoginActivity;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Log in, typed and picked from the saved accounts; a wrong password; an empty field. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void typedLoginOpensMainAndKeepsSessionAndAccount() {
        TestSupport.login();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
        // A non-empty session id shows the login response was stored.
        assertFalse("".equals(prefs.get(SharedPreferencesName.WEBSID, "")));
        // The stored office list is kept as text; containing name shows at least one office was
        // saved.
        assertTrue(((String) prefs.get(SharedPreferencesName.ALLOFFICE, "")).contains("name"));

        // the saved account is offered on the next login screen, and picking it fills both fields
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.click(again, R.id.login_iv_down_arrow);
        ListView users = again.findViewById(R.id.login_lv_user);
        // Exactly one saved account is expected because this test logs in with only one user.
        assertEquals(1, users.getAdapter().getCount());
        // Clicking through the ListView with a freshly built row runs the same item listener a tap
        // would.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        assertEquals(TestSupport.USER, ((TextView) again.findViewById(R.id.login_et_username)).getText().toString());
        assertEquals(TestSupport.PASSWORD, ((TextView) again.findViewById(R.id.login_et_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, R.id.login_et_username, TestSupport.USER);
        TestSupport.type(login, R.id.login_et_password, "wrong");
        TestSupport.click(login, R.id.login_iv_launch);
        // The dialog appears only after the server replies. The wait therefore checks that it
        // exists, is showing and has non-empty content before reading it.
        TestSupport.waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().length() > 0);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
        // The shown text doubles as the failure message, so a mismatch prints what the server
        // actually said.
        assertTrue(shown, shown.contains("密码"));
        // A failed login must not open any screen.
        assertNull(TestSupport.nextStarted(login));
    }

    @Test
    public void anErrorReportedAsTheScreenClosesShowsNoPrompt() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        // The error is reported just before the activity goes through pause, stop and destroy, so
        // any dialog it queues would arrive for a destroyed screen.
        c.get().showErr("登陆失败");
        c.pause().stop().destroy();
        TestSupport.idleFor(1000);
        // Passes either when no dialog was ever created or when the one created is no longer
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyPasswordDoesNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.type(login, R.id.login_et_username, TestSupport.USER);
        // Only the user name is filled in before the login button is tapped.
        TestSupport.click(login, R.id.login_iv_launch);
        TestSupport.idleFor(3000);
        assertNull(TestSupport.nextStarted(login));
        // The session id stays at its empty default, showing no login went through.
        assertEquals("", SharedPreferencesHelper.getInstance(login).get(SharedPreferencesName.WEBSID, ""));
    }
}
