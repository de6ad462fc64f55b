/*
 * Handles callbacks from the push SDK. When a notification is shown, it sends a broadcast with a
 * fixed action and no extras. When a notification is clicked, it cancels the app's notifications
 * and logs the custom content. For passthrough messages, it parses the custom content as JSON and
 * logs any "key" value. The register, unregister and tag callbacks only turn the error code into
 * local text.
 */
package com.example.Assistant.system.push.xgpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe :腾讯信鸽推送
 */
public class MessageReceiver extends XGPushBaseReceiver {

    public static final String LogTag = "MessageReceiver";
    /**
     * Built once per receiver instance and reused for every broadcast. Listeners must register for
     * this exact action string to be told a notification was shown.
     */
    private Intent intent = new Intent(
            "com.example.administrator.atguigu_demo.activity.UPDATE_LISTVIEW");// 创建广播

    //通知展示
    @Override
    public void onNotifactionShowedResult(Context context,XGPushShowedResult notifiShowedRlt) {
        // The broadcast goes out only when both the context and the result are present.
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        context.sendBroadcast(intent);
    }

    //反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // On success the text stays empty; otherwise the code is appended, e.g. code 2 gives
        // "反注册失败2".
        if (errorCode != XGPushBaseReceiver.SUCCESS) {
            text = "反注册失败" + errorCode;
        }
    }

    //设置标签
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // The tag name is wrapped in quotes. For example, tag vip failing with code 3 gives
        // "vip"设置失败,错误码：3 with the quotes included.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
    }

    //删除标签
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
    }

    //通知被点击
    @Override
    public void onNotifactionClickedResult(Context context,XGPushClickedResult message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This clears every notification this app has posted, not only the clicked one.
        manager.cancelAll();
        if (context == null || message == null) {
            return;
        }
        String customContent = message.getCustomContent();
        if (message.getActionType() != XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            message.getActionType();
        }
        // String.valueOf turns missing content into the text "null", so a log line is always
        // written.
        Log.e("customContent",String.valueOf(customContent));

    }

    //注册
    @Override
    public void onRegisterResult(Context context, int errorCode,XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            // Concatenating the result object uses its toString, not just the token.
            text = message + "注册成功";
            String tokrn = message.getToken();
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
    }

    //消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        //获取自定义key-value
        String customContent = message.getCustomContent();
        // Null or empty custom content is not parsed at all.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true for an absent key or a JSON null, so getString runs only on a
                // real value. For example, {"key":"abc"} logs "get custom value:abc".
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("MessageReceiver", "get custom value:" + value);
                }
               } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
