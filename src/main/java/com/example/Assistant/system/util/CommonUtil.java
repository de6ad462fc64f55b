/*
 * Small stateless helpers for measuring a view and picking a cache directory.
 */
package com.example.Assistant.system.util;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * 通用工具
 */
public class CommonUtil {

    /**
     * 测量 View 的高度（未附加到窗口的布局也可测量）
     */
    public static int getViewHeight(View view) {
        // Both specs are UNSPECIFIED with size 0, so the view reports the height it wants with no
        // parent limit.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    /**
     * 缓存目录：外部存储可用时为应用的外部缓存目录，否则为内部缓存目录
     */
    public static String getDiskCachePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache dir is the fallback.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }
}
