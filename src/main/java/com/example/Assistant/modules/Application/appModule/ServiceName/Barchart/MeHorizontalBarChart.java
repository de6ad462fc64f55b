/*
 * Subclasses the library's horizontal bar chart without changes so layouts can name it;
 * BarChartActivityUtils.init takes this type.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Barchart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * 工种性别分布的横向柱状图（布局里用的类名）
 */
public class MeHorizontalBarChart extends HorizontalBarChart {

    public MeHorizontalBarChart(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML, which passes the layout attributes.
     */
    public MeHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeHorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
