/*
 * Hands out one shared cache object per cache directory, creating the directory the first time it
 * is asked for.
 */
package com.example.Assistant.system.util;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个缓存目录一个实例，get(context) 得到应用缓存目录下 "ACache" 的实例
 */
public class ACache {

    /**
     * Keyed by absolute path, so every call with the same app context gets the same instance.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The lookup, mkdirs and put happen in one locked block, so two threads cannot create two
        // instances for one path.
        synchronized (INSTANCES) {
            String key = dir.getAbsolutePath();
            ACache cache = INSTANCES.get(key);
            if (cache == null) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                cache = new ACache(dir);
                INSTANCES.put(key, cache);
            }
            return cache;
        }
    }
}
