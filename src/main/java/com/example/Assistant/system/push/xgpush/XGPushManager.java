package com.example.Assistant.system.push.xgpush;

import android.app.Activity;

import com.example.Assistant.system.util.UserUtils;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;

/**
 * Describe : 推送
 */
public class XGPushManager {

    //获取通知点击的自定义内容
    public static String getCustomContent(Activity activity) {
        // Reads the click result that started this activity and returns only its custom content
        // string, or null when the activity was not started from a notification.
        XGPushClickedResult click = com.tencent.android.tpush.XGPushManager.onActivityStarted(activity);
        return click == null ? null : click.getCustomContent();
    }

    /**
     * All vendor channel settings come before registerPush, so they are in place when registration
     * starts. The bound account is the current user's id.
     */
    public static void startXGPush(Activity activity) {
        //关闭debug模式
        XGPushConfig.enableDebug(activity, false);
        //获取TOKEN
        String token = XGPushConfig.getToken(activity);
        //开启华为&小米&魅族推送
        XGPushConfig.enableOtherPush(activity.getApplicationContext(), true);
        //开启华为开发环境
        XGPushConfig.setHuaweiDebug(true);
        //设置小米AppID
        XGPushConfig.setMiPushAppId(activity.getApplicationContext(), "YOUR_MIPUSH_APP_ID");
        //设置小米AppKey
        XGPushConfig.setMiPushAppKey(activity.getApplicationContext(), "YOUR_MIPUSH_APP_KEY");
        //设置魅族AppID
        XGPushConfig.setMzPushAppId(activity, "YOUR_MZPUSH_APP_ID");
        //设置魅族AppKey
        XGPushConfig.setMzPushAppKey(activity, "YOUR_MZPUSH_APP_KEY");
        //绑定账号
        com.tencent.android.tpush.XGPushManager.registerPush(activity.getApplicationContext(), UserUtils
                .getInstance(activity.getApplicationContext()).getUser().getId());
    }

    /**
     * Registering with the account "*" unbinds the previously bound account.
     */
    public static void removeBind(Activity activity) {
        //解除账号绑定
        com.tencent.android.tpush.XGPushManager.registerPush(activity, "*");
    }
}
