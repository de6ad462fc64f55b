/*
 * Fills a grouped horizontal bar chart with two bars per position, one data set built from man and
 * one from woman, and labels each position from names. The steps run in a fixed order: entries
 * built, data sets styled and added, data put on the chart, then the bars grouped and the chart
 * refreshed.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Barchart;

import android.app.Activity;
import android.graphics.Color;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工种性别分布柱状图：每个工种一组，男、女各一根柱子
 */
public class BarChartActivityUtils {

    /**
     * @param xValues 横坐标位置 0..n-1
     * @param man     每个工种的男性人数
     * @param woman   每个工种的女性人数
     * @param names   每个位置的工种名
     */
    public static void init(Activity activity, MeHorizontalBarChart chart, List<Float> xValues, List<Float> man,
                            List<Float> woman, String label, final String[] names) {
        List<BarEntry> manEntries = new ArrayList<>();
        List<BarEntry> womanEntries = new ArrayList<>();
        // xValues drives the loop, so man and woman need at least as many items, or get(i) throws.
        for (int i = 0; i < xValues.size(); i++) {
            manEntries.add(new BarEntry(xValues.get(i), man.get(i)));
            womanEntries.add(new BarEntry(xValues.get(i), woman.get(i)));
        }
        BarDataSet manSet = new BarDataSet(manEntries, "男");
        manSet.setColor(Color.rgb(88, 170, 254));
        BarDataSet womanSet = new BarDataSet(womanEntries, "女");
        womanSet.setColor(Color.rgb(254, 120, 140));
        BarData data = new BarData();
        data.addDataSet(manSet);
        data.addDataSet(womanSet);
        // Width 0.4 with groupSpace 0.2 and barSpace 0 makes each group 2 * (0.4 + 0) + 0.2 = 1.0
        // wide, exactly one x unit per position.
        data.setBarWidth(0.4f);
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates the axis value to an index; any index outside names gets an empty
                // label.
                int i = (int) value;
                return i >= 0 && i < names.length ? names[i] : "";
            }
        });
        chart.getDescription().setEnabled(false);
        chart.setData(data);
        // Needs the data already on the chart, so it must follow setData; starting at -0.5 centres
        // group i on x = i, under its label.
        chart.groupBars(-0.5f, 0.2f, 0f);
        chart.notifyDataSetChanged();
    }
}
