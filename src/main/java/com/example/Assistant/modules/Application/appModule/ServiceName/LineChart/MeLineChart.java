/*
 * Subclasses the library's line chart without changes so layouts can name it and
 * LineChartManager.setLinechart can accept it; the three standard view constructors pass straight
 * through.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.LineChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 工种人数折线图（布局里用的类名）
 */
public class MeLineChart extends LineChart {

    public MeLineChart(Context context) {
        super(context);
    }

    public MeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
