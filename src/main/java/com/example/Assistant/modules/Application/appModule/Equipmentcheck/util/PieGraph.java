/*
 * Both constructors only forward to the weather PieGraph, and the one taking an AttributeSet is
 * the one that layout inflation calls.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 设备统计的饼图：与 weather.Util.PieGraph 相同（此包名的引用沿用）。
 */
public class PieGraph extends com.example.Assistant.modules.Application.appModule.weather.Util.PieGraph {

    public PieGraph(Context context) {
        super(context);
    }

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
