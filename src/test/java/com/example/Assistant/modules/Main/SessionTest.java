/*
 * Tests how a logged-in session is kept alive. One test backdates the saved login time past 25
 * minutes and sends an ordinary request through OKhttpManager. It then waits until the reply is
 * JSON, the session id has changed and the login time is fresh. The other test overwrites the
 * session id with a dead value and checks that UserUtils.AgainLogin logs in again and stores a new
 * id.
 */
package com.example.Assistant.modules.Main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import com.example.Assistant.TestSupport;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Stay logged in: the silent re-login after 25 minutes, and UserUtils.AgainLogin for an expired session. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void requestAfterTwentyFiveMinutesLogsInAgainSilently() {
        TestSupport.login();
        // A bare Activity is enough as a context for the preferences and the HTTP manager.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getSharedUtils(activity);
        String before = prefs.readString(SharedPreferencesName.WEBSID);
        // 25 minutes is 1 500 000 ms, so subtracting 1500001 puts the saved time 1 ms past the
        // limit.
        prefs.saveLong("当前时间毫秒值", System.currentTimeMillis() - 1500001);
        // Array slots let the anonymous callbacks write results that the polling lambda reads.
        boolean[] answered = new boolean[1];
        OKhttpManager.getInstance(activity).sendComplexForm(new MainUrl().getOfficelist(), new HashMap<>(),
                new OKhttpManager.Func1() {
                    @Override
                    public void onResponse(String result) {
                        answered[0] = OKhttpManager.isJson(result);
                    }

                    @Override
                    public void onFail() {
                    }
                });
        // A saved time within 60 s of now shows it was rewritten rather than left at the backdated
        // value.
        TestSupport.waitFor("a new session and login time", () -> answered[0]
                && !before.equals(prefs.readString(SharedPreferencesName.WEBSID))
                && System.currentTimeMillis() - prefs.readLong("当前时间毫秒值") < 60000);
    }

    @Test
    public void expiredSessionIsRenewedWithTheSavedAccount() {
        TestSupport.login();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getSharedUtils(activity);
        prefs.saveString(SharedPreferencesName.WEBSID, "expired");
        Object[] result = new Object[1];
        UserUtils.AgainLogin(activity, new CallBack() {
            @Override
            public void onSuccess(Object response) {
                result[0] = response;
            }

            @Override
            public void onFailure() {
                // A distinct marker ends the wait on failure too, and lets the assertion tell
                // failure apart from success.
                result[0] = "failed";
            }
        });
        TestSupport.waitFor("the re-login", () -> result[0] != null);
        assertNotEquals("failed", result[0]);
        String sid = prefs.readString(SharedPreferencesName.WEBSID);
        // The new id must be neither empty nor the dead value planted above.
        assertFalse(sid.isEmpty() || sid.equals("expired"));
    }
}
