/*
 * Shows a warning that the account is logged in somewhere else; the confirm button opens
 * LoginActivity and the cancel button only closes the dialog.
 */
package com.example.Assistant.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.example.Assistant.modules.Main.view.LoginActivity;

/**
 * 多地登录
 */

public class MoreLoginUtils {

    // 多地登陆提醒对话框
    public static void moreLogin(final Context context) {
        // AlertDialog needs a context that can host a window, normally an Activity, and the same
        // context is later used to start the login screen.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("多地登陆提醒");
        dialog.setMessage("您的账号被多人登陆，请重新登陆");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.create().show();
    }
}
