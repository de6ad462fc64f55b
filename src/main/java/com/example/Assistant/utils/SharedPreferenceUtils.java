package com.example.Assistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.Assistant.system.util.SharedPreferencesHelper;

/**
 * 本地数据读写工具。
 * <p>
 * Uses the same preferences file as system.util.SharedPreferencesHelper
 * ({@link SharedPreferencesHelper#FILE_NAME}), so both see the same keys.
 * A missing key reads as "" (readString), 0 (readLong, readUserId) or false (readBoolean).
 */
public class SharedPreferenceUtils {

    private static SharedPreferenceUtils sharedUtils;

    private final Context context;
    private final SharedPreferences sharedPreferences;

    private SharedPreferenceUtils(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(SharedPreferencesHelper.FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance is kept for the application context; a call with another application gets a
     * new instance bound to that one.
     */
    public static synchronized SharedPreferenceUtils getSharedUtils(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sharedUtils == null || sharedUtils.context != app) {
            sharedUtils = new SharedPreferenceUtils(app);
        }
        return sharedUtils;
    }

    //保存字符串
    public void saveString(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
    }

    //读取字符串，没有时返回 ""
    public String readString(String key) {
        Object value = sharedPreferences.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    //保存 long
    public void saveLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).commit();
    }

    //读取 long，没有时返回 0
    public long readLong(String key) {
        Object value = sharedPreferences.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    //保存 int
    public void saveInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    //读取 int（如用户 id、下标），没有时返回 0
    public int readUserId(String key) {
        Object value = sharedPreferences.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    //保存 boolean
    public void saveBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    //读取 boolean，没有时返回 false
    public boolean readBoolean(String key) {
        Object value = sharedPreferences.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean((String) value);
    }

    //删除
    public void remove(String key) {
        sharedPreferences.edit().remove(key).commit();
    }
}
