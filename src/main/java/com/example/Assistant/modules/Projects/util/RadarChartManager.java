/*
 * Wraps a RadarChart supplied by the caller and replaces its whole data set on each showRadarChart
 * call. Each inner value list becomes one data set whose entries follow axis order. Labels and
 * colors are matched to sets by index and may be shorter than the value list.
 */
package com.example.Assistant.modules.Projects.util;

import android.content.Context;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图工具：把几组数值画成同一张雷达图，每组一个多边形。
 */
public class RadarChartManager {

    private Context context;
    private RadarChart radarChart;

    public RadarChartManager(Context context, RadarChart radarChart) {
        this.context = context;
        this.radarChart = radarChart;
    }

    /**
     * 设置 Y 轴的最大值、最小值和刻度个数。
     * 这里用的雷达图（图表库的替身）没有 Y 轴，总按各组数值中的最大值缩放，所以不做任何事。
     */
    public void setYscale(int max, int min, int count) {
    }

    /**
     * @param xValues 每条轴的名字
     * @param yValues 每组的数值，第 i 个数落在第 i 条轴上
     * @param labels  每组的名字
     * @param colors  每组的颜色
     */
    public void showRadarChart(List<String> xValues, List<List<Float>> yValues, List<String> labels, List<Integer> colors) {
        List<RadarDataSet> sets = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            List<RadarEntry> entries = new ArrayList<>();
            for (Float value : yValues.get(i)) {
                // A null value is drawn as 0 instead of throwing when unboxed.
                entries.add(new RadarEntry(value == null ? 0f : value));
            }
            // Example: with three value lists and labels [A, B], the third set gets an empty
            // label; with one color, only the first set is recolored and the rest keep the library
            // default.
            RadarDataSet set = new RadarDataSet(entries, i < labels.size() ? labels.get(i) : "");
            if (i < colors.size()) {
                set.setColor(colors.get(i));
            }
            sets.add(set);
        }
        RadarData data = new RadarData(sets);
        data.setLabels(xValues);
        radarChart.setData(data);
        // invalidate forces a redraw so the new data shows at once.
        radarChart.invalidate();
    }

    /**
     * 设置右下角的描述文字，空串表示不显示
     */
    public void setDescription(String str) {
        Description description = new Description();
        description.setText(str);
        radarChart.setDescription(description);
        radarChart.invalidate();
    }
}
