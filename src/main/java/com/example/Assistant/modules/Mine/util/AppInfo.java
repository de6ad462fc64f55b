/*
 * Reads this app's own package info and turns a failed lookup into an empty string, so callers can
 * join the result into text without a try block.
 */
package com.example.Assistant.modules.Mine.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppInfo {

    /**
     * 当前版本号（versionName），取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
