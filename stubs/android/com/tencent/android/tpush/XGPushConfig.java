// Stand-in for Tencent XG push (com.tencent.xinge:xinge, not served by any registry): only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push settings. Debug and vendor channel settings have nothing to act on here; the token is made
 * once on this device and kept in the app's preferences.
 */
public class XGPushConfig {

    static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";

    public static void enableDebug(Context context, boolean enable) {
        // no vendor channel or debug log in the stand-in
    }

    /**
     * The device token, made on first use.
     */
    public static String getToken(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        // no vendor channel or debug log in the stand-in
    }

    public static void setHuaweiDebug(boolean enable) {
        // no vendor channel or debug log in the stand-in
    }

    public static void setMiPushAppId(Context context, String appId) {
        // no vendor channel or debug log in the stand-in
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        // no vendor channel or debug log in the stand-in
    }

    public static void setMzPushAppId(Context context, String appId) {
        // no vendor channel or debug log in the stand-in
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        // no vendor channel or debug log in the stand-in
    }
}
