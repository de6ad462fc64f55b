package com.example.Assistant.system.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Main.view.OpenPushDialog;
import com.example.Assistant.system.push.xgpush.XGPushManager;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J12: a pushed check record reaches the app (receiver, then the screen the notification opens); the "enable push" prompt. */
@RunWith(RobolectricTestRunner.class)
public class XGPushTest {

    private static final String CUSTOM = "{\"infoId\":\"sec-12\",\"flag\":true}";

    private static Intent feedback(int type) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "安全检查")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "有一条新的安全检查记录")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, CUSTOM);
    }

    @Test
    public void receiverRefreshesListsAndHandsOnTheRecordIds() {
        Application app = RuntimeEnvironment.getApplication();
        // shown: the lists are told to refresh
        app.sendBroadcast(feedback(XGPushBaseReceiver.TYPE_NOTIFACTION_SHOWED));
        TestSupport.idleFor(100);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.example.administrator.atguigu_demo.activity.UPDATE_LISTVIEW".equals(i.getAction())));
        // clicked: the receiver reads the record ids of the custom content
        app.sendBroadcast(feedback(XGPushBaseReceiver.TYPE_NOTIFACTION_CLICKED));
        TestSupport.idleFor(100);
        assertTrue(ShadowLog.getLogsForTag("customContent").stream().anyMatch(l -> CUSTOM.equals(l.msg)));
        // the screen the notification opens gets the same ids (SecurityCheckItemInfoActivity reads them so)
        Intent opened = new Intent(app, Activity.class).putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, CUSTOM);
        Activity record = Robolectric.buildActivity(Activity.class, opened).setup().get();
        assertEquals(CUSTOM, XGPushManager.getCustomContent(record));
    }

    @Test
    public void openPushPromptCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenPushDialog dialog = new OpenPushDialog(activity, true, false);
        View[] clicked = new View[1];
        dialog.setOnOpenPushBtnClickListener(v -> clicked[0] = v);
        dialog.show();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.open_push_btn).performClick();
        assertEquals(R.id.open_push_btn, clicked[0].getId());
    }
}
