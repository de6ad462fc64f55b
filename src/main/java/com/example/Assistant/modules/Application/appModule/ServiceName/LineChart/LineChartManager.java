/*
 * Plots a list of IncomeBean as one line, placing item i at x = i with its value as y, and labels
 * the x axis from the same list.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.LineChart;

import android.app.Activity;
import android.graphics.Color;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：每个点是一个工种的人数，横坐标显示工种名
 */
public class LineChartManager {

    public static void setLinechart(Activity activity, MeLineChart chart, final ArrayList<IncomeBean> data) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // x is the list index, not a value from the item, which is what lets the formatter map
            // x back to a name.
            entries.add(new Entry(i, data.get(i).getValue()));
        }
        LineDataSet set = new LineDataSet(entries, "人数");
        set.setColor(Color.rgb(88, 170, 254));
        set.setCircleColor(Color.rgb(88, 170, 254));
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = (int) value;
                // Reads data each time a label is drawn, so the formatter keeps using the passed
                // list; positions outside 0..size-1 get no label.
                return i >= 0 && i < data.size() ? data.get(i).getName() : "";
            }
        });
        chart.getDescription().setEnabled(false);
        chart.setData(new LineData(set));
        chart.notifyDataSetChanged();
    }
}
