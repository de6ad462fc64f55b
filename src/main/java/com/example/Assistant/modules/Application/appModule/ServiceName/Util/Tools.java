/*
 * Fills a hellocharts ColumnChartView with one single-value column per data string, labels the
 * x-axis with the given strings, and sets up horizontal zoom and scrolling with about seven
 * columns in view. The public setChartViewData overloads turn labels into indexed AxisValues and
 * hand off to a private generateSubcolumnsData overload. One overload uses a fixed grey colour and
 * the other a caller-supplied colour. Style flags and the last-built ColumnChartData live in
 * static fields shared by all calls.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import android.graphics.Color;
import android.util.Log;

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
    private static boolean hasAxes = true;
    private static boolean hasAxesNames = true;
    private static boolean hasLabels = true;
    private static boolean hasLabelForSelected = false;
    /**
     * Both generateSubcolumnsData overloads overwrite this field, so it holds the data from the
     * most recent call, whichever view that call was for.
     */
    private static ColumnChartData data;

    /**
     * Copies the labels, then gives label i the axis position i so it lines up with the column
     * built from dataList entry i. The two lists are matched by index only.
     */
    public static void setChartViewData(ColumnChartView columnChartView, List<String> stringList,  List<String> dataList) {
        List<String> list = new ArrayList<String>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i =0; i<stringList.size(); i++) {
            list.add(stringList.get(i));
        }
        for (int i = 0; i < list.size(); i++) {
            axisValues.add(new AxisValue(i).setLabel(list.get(i)));
        }
        generateSubcolumnsData(columnChartView,axisValues,dataList,list.size());
    }
    /**
     * Same as the overload above, but colours every column with the given colour int.
     */
    public static void setChartViewData(ColumnChartView columnChartView, List<String> stringList,  List<String> dataList,int color) {
        List<String> list = new ArrayList<String>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        for (int i =0; i<stringList.size(); i++) {
            list.add(stringList.get(i));
        }
        for (int i = 0; i < list.size(); i++) {
            axisValues.add(new AxisValue(i).setLabel(list.get(i)));
        }
        generateSubcolumnsData(columnChartView,axisValues,dataList,list.size(),color);
    }

    /**
     * Each dataList string is parsed with Integer.parseInt. A non-integer or empty string throws
     * NumberFormatException before anything is applied to the view.
     */
    private static void generateSubcolumnsData(ColumnChartView columnChartView,List<AxisValue> axisValues, List<String> dataList,int size,int color) {
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < dataList.size(); i++) {
            values = new ArrayList<SubcolumnValue>();
            values.add(new SubcolumnValue(Integer.parseInt(dataList.get(i)),color));
            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        if (hasAxes) {
            Axis axisX = new Axis(axisValues);
            axisX.setHasTiltedLabels(false);
            axisX.setInside(false);
            data.setAxisXBottom(axisX);
            axisX.setHasLines(false);
            // The setHasLines(true) here is overridden on the next line, so the y-axis ends up
            // without grid lines.
            Axis axisY = new Axis().setHasLines(true);
            axisY.setHasLines(false);
            data.setAxisYLeft(axisY);
            axisY.setName("单位:人");
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setValueLabelTextSize(12);
        data.setFillRatio(0.35f);
        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelBackgroundAuto(false);

        columnChartView.setInteractive(true);
        columnChartView.setZoomType(ZoomType.HORIZONTAL);
        columnChartView.setScrollEnabled(true);
        columnChartView.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
        columnChartView.setColumnChartData(data);
        // getMaximumViewport() is read after setColumnChartData, so its height reflects the new
        // data; the top is raised by 25% to leave room above the tallest column. For example, with
        // 10 columns and a height of 40, the maximum viewport spans x from -0.7 to 10 and y from 0
        // to 50.
        columnChartView.setMaximumViewport(new Viewport(-0.7f, columnChartView.getMaximumViewport().height()*1.25f, size, 0));
        // The visible window starts at x 0 and is 7 units wide, so roughly seven columns show and
        // the rest are reached by scrolling.
        columnChartView.setCurrentViewport(new Viewport(0, columnChartView.getMaximumViewport().height()*1.25f, 7.0f, 0));
        columnChartView.moveTo(0, 10);
    }

    /**
     * The grey-column variant used by the label-only overload. It also logs the data list at error
     * level, and otherwise builds the chart the same way as the colour overload.
     */
    private static void generateSubcolumnsData(ColumnChartView columnChartView,List<AxisValue> axisValues, List<String> dataList,int size) {
        Log.e("aaaaaaaa","bean="+dataList.toString());
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < dataList.size(); i++) {
            values = new ArrayList<SubcolumnValue>();
            values.add(new SubcolumnValue(Integer.parseInt(dataList.get(i)), Color.parseColor("#cccccc")));
            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        if (hasAxes) {
            Axis axisX = new Axis(axisValues);
            axisX.setHasTiltedLabels(false);
            axisX.setInside(false);
            data.setAxisXBottom(axisX);
            axisX.setHasLines(false);
            Axis axisY = new Axis().setHasLines(true);
            axisY.setHasLines(false);
            data.setAxisYLeft(axisY);
            axisY.setName("单位:人");
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        data.setValueLabelTextSize(12);
        data.setFillRatio(0.35f);
        data.setValueLabelBackgroundEnabled(false);
        data.setValueLabelBackgroundAuto(false);

        columnChartView.setInteractive(true);
        columnChartView.setZoomType(ZoomType.HORIZONTAL);
        columnChartView.setScrollEnabled(true);
        columnChartView.setContainerScrollEnabled(false, ContainerScrollType.HORIZONTAL);
        columnChartView.setColumnChartData(data);
        columnChartView.setMaximumViewport(new Viewport(-0.7f, columnChartView.getMaximumViewport().height()*1.25f, size, 0));
        columnChartView.setCurrentViewport(new Viewport(0, columnChartView.getMaximumViewport().height()*1.25f, 7.0f, 0));
        columnChartView.moveTo(0, 10);
    }

}
