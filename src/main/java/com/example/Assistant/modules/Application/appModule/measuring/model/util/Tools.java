/*
 * Turns the records in a MeasuringBean's list into a horizontally scrolling column chart, with one
 * column per record and that record's creation date as its X-axis label. setChartViewData builds
 * the date labels, then generateSubcolumnsData builds two subcolumns for each record, styles the
 * chart, sets its viewports and scrolls it to the last record. The built chart data goes into a
 * static field that each call replaces.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.util;

import android.graphics.Color;
import android.util.Log;

import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringBean;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

public class Tools {
    private MeasuringBean bean;
    /**
     * Shared by all calls and overwritten each time a chart is built.
     */
    private static ColumnChartData data;
    private static boolean hasAxes = true;//X轴和Y轴
    private static boolean hasAxesNames = true;//X轴和Y轴的名字
    private static boolean hasLabelForSelected = false;//选中点的数值
    private static boolean hasLabels = true;//点上方的值

    /**
     * 柱状图数据
     *
     * @param chartView 柱状图控件
     * @param bean      测量数据
     */
    public static void setChartViewData(ColumnChartView chartView, MeasuringBean bean) {

        List<String> createDates = new ArrayList<>();//X轴数据
        List<AxisValue> axisValuesX = new ArrayList<>();
        //-----------------------X轴数据集合-------------------
        for (int i = 0; i < bean.getData().getList().size(); i++) {
            createDates.add(bean.getData().getList().get(i).getCreateDate());
        }

        //-----------------------X轴标签集合-------------------
        for (int i = 0; i < createDates.size(); i++) {
            // Each label sits at its record's index, so label i lines up with column i from
            // generateSubcolumnsData.
            axisValuesX.add(new AxisValue(i).setLabel(createDates.get(i)));
        }
        generateSubcolumnsData(chartView, axisValuesX, bean);
    }

    private static void generateSubcolumnsData(ColumnChartView chartView, List<AxisValue> axisValuesX, MeasuringBean bean) {
        Log.e("aaaaaaaa", "bean=" + bean.getData().getList());
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;

        // Record i becomes column i, with its sum on the left and its unusual count on the right.
        for (int i = 0; i < bean.getData().getList().size(); i++) {
            values = new ArrayList<>();
            // Integer.parseInt throws NumberFormatException if sum or unusual is null or not a
            // whole number, and then no chart data is set.
            values.add(new SubcolumnValue(Integer.parseInt(bean.getData().getList().get(i).getSum()), Color.parseColor("#2CA7EA"))); //设置左边柱图颜色
            values.add(new SubcolumnValue(Integer.parseInt(bean.getData().getList().get(i).getUnusual()), Color.parseColor("#8BC948")));
            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }
        data = new ColumnChartData(columns);

        if (hasAxes) {
            Axis axisX = new Axis(axisValuesX);
            axisX.setHasTiltedLabels(false);
            axisX.setInside(false);
            data.setAxisXBottom(axisX);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        data.setValueLabelTextSize(7); //设置柱图字体大小
        data.setFillRatio(0.35f);
        data.setValueLabelsTextColor(Color.parseColor("#B1B4B7"));
        data.setValueLabelBackgroundColor(Color.parseColor("#ffffff"));
        data.setValueLabelBackgroundAuto(false);

        //chart interaction and viewport settings
        chartView.setInteractive(true);
        chartView.setZoomType(ZoomType.HORIZONTAL);
        chartView.setScrollEnabled(true);
        chartView.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
        // The maximum viewport is read below, so the data must be set first to give it the height
        // of these columns.
        chartView.setColumnChartData(data);
        // Adds 25% headroom above the tallest bar so value labels fit. The left edge at -0.7 keeps
        // the first column off the border. For example, 10 records with a tallest value of 40 give
        // a range from -0.7 to 10 wide and 0 to 50 high.
        final Viewport v1 = new Viewport(-0.7f, chartView.getMaximumViewport().height() * 1.25f, columns.size(), 0);
        chartView.setMaximumViewport(v1);
        // Shows a window seven columns wide, and the rest is reached by horizontal scroll or zoom.
        final Viewport v = new Viewport(0, chartView.getMaximumViewport().height() * 1.25f, 7, 0);
        chartView.setCurrentViewport(v);
        // This scrolls the 7-column window toward the last column, the right end of the range.
        chartView.moveTo(columns.size() - 1, 0);
    }

}
