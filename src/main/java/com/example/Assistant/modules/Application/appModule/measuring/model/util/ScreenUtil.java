/*
 * Converts dp to pixels by delegating straight to DensityUtil.dip2px, with no logic of its own.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.util;

import android.content.Context;

import com.example.Assistant.system.util.DensityUtil;

/**
 * 屏幕尺寸换算（同 system.util.DensityUtil）
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }
}
