package com.example.Assistant.system.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 本地键值存储（SharedPreferences）。
 * <p>
 * The app keeps one preferences file, {@link #FILE_NAME}. utils.SharedPreferenceUtils reads and
 * writes the same file, so a key saved through one class (WEBSID, the login time, ...) is seen by
 * the other.
 * <p>
 * get(key, default) returns the stored value in the type of the default: String, Integer, Boolean,
 * Float or Long. A null default is read as a String, so a missing key then gives null.
 */
public class SharedPreferencesHelper {

    /**
     * 保存数据的文件名，SharedPreferenceUtils 也用这个文件
     */
    public static final String FILE_NAME = "zhgd_data";

    private static SharedPreferencesHelper instance;

    private final Context context;
    private final SharedPreferences sharedPreferences;

    private SharedPreferencesHelper(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance is kept for the application context; a call with another application (a new
     * test run) gets a new instance bound to that one.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        // 在 Activity 的字段初始化里调用时它还没有 base context：沿用已有的实例
        if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null && instance != null) {
            return instance;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new SharedPreferencesHelper(app);
        }
        return instance;
    }

    /**
     * 保存数据，按值的类型保存；null 删除该键
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        putValue(editor, key, object);
        editor.commit();
    }

    /**
     * 读取数据，返回值的类型与默认值相同
     */
    public Object get(String key, Object defaultObject) {
        Map<String, ?> all = sharedPreferences.getAll();
        Object value = all.get(key);
        if (value == null) {
            return defaultObject;
        }
        if (defaultObject == null || defaultObject instanceof String) {
            return value instanceof String ? value : String.valueOf(value);
        }
        if (defaultObject.getClass().isInstance(value)) {
            return value;
        }
        // 保存的类型与默认值不同时按默认值的类型转换，转换不了返回默认值
        try {
            String text = String.valueOf(value);
            if (defaultObject instanceof Integer) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text.trim());
            } else if (defaultObject instanceof Long) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text.trim());
            } else if (defaultObject instanceof Float) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text.trim());
            } else if (defaultObject instanceof Boolean) {
                return Boolean.parseBoolean(text.trim());
            }
        } catch (NumberFormatException e) {
            return defaultObject;
        }
        return defaultObject;
    }

    /**
     * 保存一个布尔值
     */
    public static void set(Context context, String key, boolean value) {
        getInstance(context).put(key, value);
    }

    /**
     * 移除某个键
     */
    public void remove(String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        sharedPreferences.edit().clear().commit();
    }

    private static void putValue(SharedPreferences.Editor editor, String key, Object object) {
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
    }
}
