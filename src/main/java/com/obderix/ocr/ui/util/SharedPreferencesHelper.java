/*
 * Reads local key-value settings by delegating each lookup to the app's shared
 * SharedPreferencesHelper, which this class wraps.
 */
package com.obderix.ocr.ui.util;

import android.content.Context;

/**
 * 读本地键值存储：交给 com.example.Assistant.system.util.SharedPreferencesHelper（同一个文件）
 */
public class SharedPreferencesHelper {

    private final com.example.Assistant.system.util.SharedPreferencesHelper helper;

    private SharedPreferencesHelper(com.example.Assistant.system.util.SharedPreferencesHelper helper) {
        this.helper = helper;
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        // Each call makes a new wrapper around whatever the shared helper's getInstance returns.
        return new SharedPreferencesHelper(com.example.Assistant.system.util.SharedPreferencesHelper.getInstance(context));
    }

    /**
     * 读取数据，返回值的类型与默认值相同
     */
    public Object get(String key, Object defaultObject) {
        // Callers cast the result to the default's type; for example, get(key, "") is read back as
        // a String.
        return helper.get(key, defaultObject);
    }
}
