/*
 * Fills the line chart in this fragment's layout with twelve points at x = 0 through 11, each with
 * a random integer y value from 0 to 39, then styles it. Only the right-hand y axis is shown, x
 * labels sit at the bottom one unit apart, the description is hidden and the legend has no form
 * symbol. All work happens in initView; no data comes from outside the fragment.
 */
package com.example.Assistant.raise.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RaiseAnalyseMomentFragment extends BaseFragment {

    private LineChart mLineChart;

    @Override
    protected void initView(View inflate) {
        mLineChart = (LineChart) inflate.findViewById(R.id.chart);

        Log.e(RaiseAnalyseMomentFragment.class.getSimpleName()+".initView:", "i am here");

// 设置数据
        List<Entry> yVals = new ArrayList<>();
        // Twelve points: x runs 0 to 11, and nextInt(40) yields 0 to 39 inclusive, so a point can
        // be (5, 39) but never reach 40.
        for (int i = 0; i < 12; i++) {
            //entry为点坐标
            Entry entry = new Entry(i, new Random().nextInt(40));
            yVals.add(entry);
        }
        //LineDataSet是一条线，
        LineDataSet lineDataSet = new LineDataSet(yVals, "Label");//将坐标转换为集合
        lineDataSet.setColor(Color.parseColor("#7d7d7d"));  //线的颜色
        lineDataSet.setCircleColor(Color.parseColor("#7d7d7d"));//坐标点的颜色
        lineDataSet.setLineWidth(1f); //线宽

        YAxis lineRight = mLineChart.getAxisRight();//得到Y轴右边的轴线
        lineRight.setEnabled(true);
        lineRight.setDrawGridLines(true);


        YAxis axisLeft = mLineChart.getAxisLeft();
        // With the left axis off and the right axis on, y values and grid lines are drawn only
        // against the right side.
        axisLeft.setEnabled(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333")); // 字体颜色
        xAxis.setTextSize(11f); // 字体大小

        // Pins the x axis start to 0 so the first entry at x = 0 sits on the left edge instead of
        // after automatic padding.
        xAxis.setAxisMinimum(0f);

        xAxis.setDrawAxisLine(true);//绘制X轴轴线
        xAxis.setDrawGridLines(true);//x轴的坐标系里面的线条
        xAxis.setDrawLabels(true)
        ;//绘制坐标标签

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//X轴显示在底部

        // A granularity of 1 keeps x labels on whole steps, so the twelve integer x values never
        // get repeated or fractional labels when zoomed.
        xAxis.setGranularity(1f);// 设置坐标中的距离间隔,不然没间隔就是重叠的


        Legend legend = mLineChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.NONE);//不需要显示类型，隐藏
        legend.setTextColor(Color.WHITE);//字体颜色

        //  描述文字
        Description description=new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        LineData data = new LineData(lineDataSet);
        data.setDrawValues(true);//设置在坐标点显示数据
        // The data must be attached before invalidate so the redraw uses the new points.
        mLineChart.setData(data);
        mLineChart.invalidate();// refresh
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_analyse_moment;
    }

}
