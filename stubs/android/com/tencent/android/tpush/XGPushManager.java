// Stand-in for Tencent XG push (com.tencent.xinge:xinge, not served by any registry): only the members this app calls.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Registration and click results. registerPush succeeds locally: it binds the account to this
 * device's token and reports the result to the app's XGPushBaseReceiver (a FEEDBACK broadcast to
 * the app's own package). Nothing else is delivered by the stand-in itself.
 */
public class XGPushManager {

    private static final String KEY_ACCOUNT = "account";

    public static void registerPush(Context context, String account) {
        Context app = context.getApplicationContext();
        String token = XGPushConfig.getToken(app);
        app.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT, account).apply();
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(app.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.TYPE_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
        app.sendBroadcast(intent);
    }

    /**
     * The click result that started this activity: present when the activity's intent carries the
     * push extras (XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT ...), otherwise null.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        return new XGPushClickedResult(intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT),
                intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
    }
}
