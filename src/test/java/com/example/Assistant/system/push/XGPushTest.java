/*
 * Broadcasts the push library's feedback intents to the app's own package and checks how the app
 * reacts. Setting up the main screen stores the logged-in account, a shown notification sends a
 * list-refresh broadcast, and a clicked notification opens SecurityCheckItemInfoActivity for the
 * record its custom content names. A separate test shows OpenPushDialog and checks that its button
 * reaches the listener.
 */
package com.example.Assistant.system.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityCheckItemInfoActivity;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.view.OpenPushDialog;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The main screen binds the logged-in user for push; a pushed check record opens from its notification; the "enable push" prompt. */
@RunWith(RobolectricTestRunner.class)
public class XGPushTest {

    /**
     * Custom content naming record si4 with flag false; the click test uses it together with a qi2
     * record whose flag is true.
     */
    private static final String CUSTOM = "{\"infoId\":\"si4\",\"flag\":false}";

    private static Intent feedback(int type, String custom) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to this app's receivers; the type extra chooses between the
        // shown and clicked cases.
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "安全检查")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "有一条新的检查记录")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom)
                .putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, SecurityCheckItemInfoActivity.class.getName());
    }

    @Test
    public void loginBindsTheUserAndAClickedNotificationOpensItsRecord() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent returned by login is the one MainActivity starts with.
        Robolectric.buildActivity(MainActivity.class, TestSupport.login()).setup();
        TestSupport.idleFor(100);
        // Setting up the main screen stores the account u1 in this preferences file.
        assertEquals("u1", app.getSharedPreferences("xg_push_stand_in", 0).getString("account", null));
        // shown: the lists are told to refresh
        app.sendBroadcast(feedback(XGPushBaseReceiver.TYPE_NOTIFACTION_SHOWED, CUSTOM));
        TestSupport.idleFor(100);
        // getBroadcastIntents records every broadcast sent, including the one the receiver sends
        // in response.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.example.administrator.atguigu_demo.activity.UPDATE_LISTVIEW".equals(i.getAction())));
        // clicked: the record the notification names opens, read through the push's custom content
        String[][] records = {{"{\"infoId\":\"qi2\",\"flag\":true}", "4层楼板"}, {CUSTOM, "2号楼外架"}};
        for (String[] record : records) {
            app.sendBroadcast(feedback(XGPushBaseReceiver.TYPE_NOTIFACTION_CLICKED, record[0]));
            TestSupport.idleFor(100);
            // The receiver logs the custom content it read under the tag customContent.
            assertTrue(ShadowLog.getLogsForTag("customContent").stream().anyMatch(l -> record[0].equals(l.msg)));
            // getNextStartedActivity removes the intent it returns, so each iteration reads the
            // activity its own click started.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SecurityCheckItemInfoActivity.class.getName(), opened.getComponent().getClassName());
            SecurityCheckItemInfoActivity screen = Robolectric.buildActivity(SecurityCheckItemInfoActivity.class, opened).setup().get();
            TextView location = screen.findViewById(R.id.sec_info_all_details_location_name);
            // The location is loaded for the record, so the expected name proves the intent named
            // the right record.
            TestSupport.waitFor("the record " + record[1], () -> record[1].equals(location.getText().toString()));
        }
    }

    @Test
    public void openPushPromptCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenPushDialog dialog = new OpenPushDialog(activity, true, false);
        // A one-element array lets the lambda record the clicked view.
        View[] clicked = new View[1];
        dialog.setOnOpenPushBtnClickListener(v -> clicked[0] = v);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.open_push_btn).performClick();
        assertEquals(R.id.open_push_btn, clicked[0].getId());
    }
}
