/*
 * Draws a pie chart of the positive entries in a list of counts and returns their sum.
 * drawPieChart first sums the positive values and stops with 0 if there are none. It then builds
 * three parallel lists for the positive items only, in their original order: names, slice entries
 * and raw counts. Slices are sized as fractions of the total, but labels, the center text and the
 * selection listener read the raw counts back from these lists by index, so the lists must stay
 * aligned.
 */
package com.example.Assistant;

import android.content.Context;
import android.util.Log;
import android.view.ViewOutlineProvider;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据不同的事件绘制扇形图
 */
public class ChartsUtils {
    /**
     * 绘制扇形图
     *
     * @return 数据总数，数据为0时返回0且不绘制
     */
    public int drawPieChart(Context activity, final PieChart pcDangerousAnalyseChart, List<Integer> colors, List<String> names, List<Integer> data_) {
        //统计大于0的项数及总数
        int positiveCount = 0;
        // total is the sum of the positive values and positiveCount is how many there are; zero and
        // negative values count toward neither.
        int total = 0;
        for (Integer data : data_) {
            if (data > 0) {
                total += data;
                positiveCount += 1;
            }
        }
        //数据为0时，不绘制
        if (total == 0) {
            // Returning before any chart call leaves the chart untouched, for example when every
            // count is 0 or negative.
            return 0;
        }
        // Names are matched to counts by position, so names and data_ are expected to line up item
        // for item; with data_ [3, 0, 5] and names [A, B, C] this keeps [A, C].
        List<String> positiveNames = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (data_.get(i) > 0) {
                positiveNames.add(names.get(i));
            }
        }
        //按原顺序取数据
        List<Integer> values = new ArrayList<>(data_);
        List<PieEntry> yVals = new ArrayList<>();
        List<Integer> data = new ArrayList<>();
        int nameIndex = 0;
        for (Integer integer : values) {
            if (integer > 0) {
                // Each slice value is the count over the total: continuing the example, total is
                // 8, giving slices 0.375 for A and 0.625 for C, while data keeps [3, 5] for the
                // labels.
                yVals.add(new PieEntry((float) integer / total, positiveNames.get(nameIndex)));
                data.add(integer);
                nameIndex++;
            }
        }
        //制造扇形图
        PieDataSet dataSet = new PieDataSet(yVals, "");
        //根据数据项的多少，添加颜色
        //初始化调色板
        List<Integer> colors_ = new ArrayList<>();
        // Takes at most one color per slice, in order, and stops early if fewer colors are given.
        for (int i = 0; i < positiveCount && i <= colors.size() - 1; i++) {
            colors_.add(colors.get(i));
        }
        dataSet.setColors(colors_);
        final PieData pieData = new PieData(dataSet);
        //设置从环形图到Value之间的引导线长度。
        dataSet.setValueLinePart1Length(0.4f);
        //设置从Value之间的引导线长度。
        dataSet.setValueLinePart2Length(0.5f);
        //设置显示字体的颜色
        dataSet.setValueTextColor(activity.getResources().getColor(R.color.color_name_666666));
        //设置是否绘制Y方向值。
        dataSet.setDrawValues(true);
        //设置引导线的颜色。
        dataSet.setValueLineColor(activity.getResources().getColor(R.color.dialog_bg_main_1));
        //设置值文字大小。
        dataSet.setValueTextSize(10f);
        //设置引导线是否可以延长。
        dataSet.setValueLineVariableLength(true);
        //设置第一部分引导线的偏移百分比。
        dataSet.setValueLinePart1OffsetPercentage(100f);
        //设置引导线宽度。
        dataSet.setValueLineWidth(1f);
        // Both name and value labels sit outside the slices, which is why the leader line lengths
        // and offsets above are set.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setFormLineWidth(10f);

        // Leaves extra space on every side of the pie for the labels drawn outside the slices.
        pcDangerousAnalyseChart.setExtraOffsets(20, 20, 20, 20);

        pcDangerousAnalyseChart.setOutlineProvider(ViewOutlineProvider.PADDED_BOUNDS);
        //数值设置
        pieData.setDrawValues(true);
        // 设置内部数据文字大小
        pieData.setValueTextSize(12f);

        Log.e(ChartsUtils.class.getSimpleName() + ".drawPieChart:", yVals.toString() + "");
        //自定义数据
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                // The entry values are fractions, so the label ignores value, finds the entry's
                // position in yVals and shows the name and raw count from the parallel lists, e.g.
                // A 3处.
                int index = yVals.indexOf(entry);
                if (index < colors.size() - 1) {
                    return positiveNames.get(index) + " " + data.get(index) + "处";
                } else {
                    return positiveNames.get(index) + " " + data.get(index) + "处";
                }
            }
        });
        Description description = pcDangerousAnalyseChart.getDescription();
        description.setEnabled(false);//取消右下角描述文字
        pcDangerousAnalyseChart.setDescription(description);

        Legend l = pcDangerousAnalyseChart.getLegend();
        // 取消本块自绘制图例和描述
        l.setForm(Legend.LegendForm.NONE);
        l.setDrawInside(false);
        l.setEnabled(false);
        //设置饼图中心文字
        pcDangerousAnalyseChart.setCenterTextSize(15f);
        // The center starts with the total, the same text onNothingSelected restores later.
        pcDangerousAnalyseChart.setCenterText("全部\n" + total);
        // total is reassigned in the loop, so the anonymous listener can only capture this
        // unchanged copy.
        int finalTotal = total;
        // On selection the highlight's x is used as the index into positiveNames and data, which
        // for a pie chart is the slice's position, so the center switches to that slice's name and
        // raw count.
        pcDangerousAnalyseChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //设置中心文字处于某个高亮区域时的表现
                pcDangerousAnalyseChart.setCenterText(positiveNames.get((int) h.getX()) + "\n" + data.get((int) h.getX()));
            }

            @Override
            public void onNothingSelected() {
                //中心文字为总数
                pcDangerousAnalyseChart.setCenterText("全部" + "\n" + finalTotal);
            }
        });

        // Data is set only after all styling, and invalidate then requests a redraw with it.
        pcDangerousAnalyseChart.setData(pieData);
        pcDangerousAnalyseChart.invalidate();
        // Returns the same total shown in the center, so callers can show it or test for an empty
        // chart.
        return total;
    }
}
