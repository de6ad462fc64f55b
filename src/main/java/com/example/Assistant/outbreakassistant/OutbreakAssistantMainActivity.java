/*
 * Shows a daily registration summary: initView sends a GET request carrying a session value read
 * from shared preferences, and the viewGetData callback parses the reply into homeEntity and posts
 * message 0 to the handler. The handler then fills three count labels, binds the per-day list and
 * draws a grouped horizontal bar chart from the seven-day data through setData, showMoreBarChart
 * and initLineChart, in that order. A login failure posts message -2 instead, which hands control
 * to MoreLoginUtils. homeEntity is the state shared between the callback, the handler and the
 * list's click listener. A touch listener keeps the outer scroll view from taking drag gestures
 * away from the chart.
 */
package com.example.Assistant.outbreakassistant;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.outbreakassistant.entity.HomeEntity;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_outbreak_assistant_main)
public class OutbreakAssistantMainActivity extends BaseActivity {
    @ViewInject(R.id.rv_outbreak_assistant_main_info)
    private RecyclerView rvOutbreakAssistantMainInfo;
    @ViewInject(R.id.tv_outbreak_assistant_today_all_person)
    private TextView tvOutbreakAssistantTodayAllPerson;
    @ViewInject(R.id.tv_outbreak_assistant_today_exception_person)
    private TextView tvOutbreakAssistantTodayExceptionPerson;
    @ViewInject(R.id.tv_outbreak_assistant_today_normal_person)
    private TextView tvOutbreakAssistantTodayNormalPerson;
    /**
     * Null until the first successful response; written in viewGetData.getData and read by handler
     * case 0 and by the item click listener, so neither may run before a response arrives.
     */
    private HomeEntity homeEntity;

    @ViewInject(R.id.bc_fragment_outbreak_assistant_analyse_check_logs)
    private HorizontalBarChart bcFragmentOutbreakAssistantAnalyseCheckLogs;

    @ViewInject(R.id.nsv_outbreak)
    private NestedScrollView nsvOutbreak;


    @Override
    protected void initView() {
        // initView dereferences the @ViewInject fields directly, so they must already be bound
        // when it runs.
        rvOutbreakAssistantMainInfo.setLayoutManager(new LinearLayoutManager(this));
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setOnTouchListener(touchListener);
        // The reply comes back through viewGetData, and the stored session value is passed as the
        // request's third argument.
        new HttpUtils(this, viewGetData).requestByGet(AppUrlUtils.OUTBREAK_ASSISTANT_HOME,
                null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

    }

    /**
     * On every move it asks nsvOutbreak not to intercept, so a drag that starts on the chart stays
     * with the chart instead of scrolling the page; returning false lets the chart's own touch
     * handling still receive the event.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        float ratio = 1.8f;//灵敏度
        float lastX = 0;
        float lastY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position is the baseline for the next move's deltas.
                    lastX = ev.getX();
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getX() - lastX;
                    float moveY = ev.getY() - lastY;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    // 拖动图表时不让外层滚动视图拦截触摸事件
                    nsvOutbreak.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }
    };

    /**
     * Splits the text at its first newline: the part before it (the count) gets the accent color
     * at 24dp, and the newline through the end gets grey at 12dp. For "12\n正常人员" indexOf gives 2,
     * so spans cover [0,2) and [2,length). The text must contain a newline; otherwise indexOf
     * returns -1 and setSpan rejects the negative bound.
     */
    private SpannableString setTextColorAndSize(String content) {
        SpannableString spannableString = new SpannableString(content);
        //设置个性化字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_37B8DD)), 0, content.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(this, 24)), 0, content.indexOf("\n"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        //设置个性化字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_999999)), content.indexOf("\n"), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(this, 12)), content.indexOf("\n"), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Styles only the part from the first newline onward as grey 12dp. The first line, the day,
     * keeps the TextView's own style, and a newline is required for the same reason as above.
     */
    private SpannableString setTextColorAndSizeTime(String content) {
        SpannableString spannableString = new SpannableString(content);
        //设置个性化字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_999999)), content.indexOf("\n"), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(this, 12)), content.indexOf("\n"), content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    /**
     * Only the "check more" view is registered, so any other id falls to the empty default.
     */
    @OnClick(R.id.tv_outbreak_assistant_main_check_more)
    private void click(View view) {//点击类型
        switch (view.getId()) {
            case R.id.tv_outbreak_assistant_main_check_more://查看更多
                openActivity(OutbreakAssistantActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Built with the no-Looper constructor while the activity is created, so the handler is tied
     * to the main thread. Every view update below therefore runs on the UI thread whichever thread
     * the request callback uses. Message 0 means data arrived and -2 means login failed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://获取到首页数据
                    // %d needs an integer value from each count getter. The text before the
                    // newline is the number styled large by setTextColorAndSize.
                    tvOutbreakAssistantTodayAllPerson.setText(setTextColorAndSize(String.format("%d\n 今日登记", homeEntity.getData().getSumCont())));
                    tvOutbreakAssistantTodayNormalPerson.setText(setTextColorAndSize(String.format("%d\n正常人员", homeEntity.getData().getNormalCount())));
                    tvOutbreakAssistantTodayExceptionPerson.setText(setTextColorAndSize(String.format("%d\n异常人员", homeEntity.getData().getExceptionCount())));

                    // Each row shows its day on the first line and "最后更新时间:" plus the end time on
                    // the second, styled by setTextColorAndSizeTime.
                    BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<HomeEntity.DataBean.QueryInfoBean>(homeEntity.getData().getQueryInfo(), R.layout.item_outbreak_assistant_home_info_check) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, HomeEntity.DataBean.QueryInfoBean model, int position) {
                            holder.text(R.id.tv_item_outbreak_assistant_home_time, setTextColorAndSizeTime(String.format(model.getDay() + "\n最后更新时间:" + model.getEndTime())));
                        }
                    };

                    rvOutbreakAssistantMainInfo.setAdapter(adapter);
                    // position indexes the same getQueryInfo list the adapter was built on, so the
                    // clicked row's day is passed to OutbreakAssistantActivity under this extra
                    // key.
                    adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(OutbreakAssistantMainActivity.this, OutbreakAssistantActivity.class);
                            intent.putExtra("serializable_intent_object_message_detail", homeEntity.getData().getQueryInfo().get(position).getDay());
                            startActivity(intent);
                        }
                    });


                    // The chart is built last, from the seven-day list, once the labels and list
                    // are in place.
                    setData(homeEntity.getData().getQueryBySeven());
                    break;
                case -2:
                    MoreLoginUtils.moreLogin(OutbreakAssistantMainActivity.this);
                    break;
            }
            return false;
        }
    });
    //请求回调
    private ViewGetData viewGetData = new ViewGetData() {

        @Override
        public void getData(String info) {
            // homeEntity is assigned before the message is sent, so the handler always reads the
            // entity parsed for this reply.
            homeEntity = new Gson().fromJson(info, new TypeToken<HomeEntity>() {
            }.getType());
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            // Routed through the handler so the relogin flow starts from the UI thread.
            handler.sendEmptyMessage(-2);
        }
    };

    /**
     * Turns each day's comma-separated dayInfo into three series. For "5,3,2" the series gain 5, 3
     * and 2 at that day's x position. Each dayInfo needs at least three numeric parts: fewer
     * throws ArrayIndexOutOfBoundsException, and non-numbers make Float.valueOf throw
     * NumberFormatException.
     */
    private void setData(List<HomeEntity.DataBean.QueryBySevenBean> queryBySeven) {
        //条形图数据
        List<Float> xAxisValues = new ArrayList<>();//--每个柱象
        List<List<Float>> listY = new ArrayList<List<Float>>();//--每个柱象的值  ,  有几项
        List<String> legendList = new ArrayList<String>();//----备注
        List<Integer> colors = new ArrayList<Integer>();//----颜色
        //标签：x轴上数据,y轴上对应的数值
        List<Float> list1 = new ArrayList<Float>();
        List<Float> list2 = new ArrayList<Float>();
        List<Float> list3 = new ArrayList<Float>();

        List<String> xValuesName = new ArrayList<>();//--坐标x轴名称
        for (HomeEntity.DataBean.QueryBySevenBean bean : queryBySeven) {
            String[] dayInfo = bean.getDayInfo().split(",");
            list1.add(Float.valueOf(dayInfo[0]));
            list2.add(Float.valueOf(dayInfo[1]));
            list3.add(Float.valueOf(dayInfo[2]));
        }

        // x positions are the list indexes 0..n-1, and the matching names come from getDay in the
        // same order, so index i links position, value and label.
        for (int i = 0; i < queryBySeven.size(); i++) {
            xAxisValues.add((float) i);
        }

        for (HomeEntity.DataBean.QueryBySevenBean bean : queryBySeven) {
            xValuesName.add(bean.getDay());
        }

        listY.add(list1);
        listY.add(list2);
        listY.add(list3);

        // Legend labels stay empty; together with Legend form NONE in initLineChart, the legend
        // draws nothing visible.
        legendList.add("");
        legendList.add("");
        legendList.add("");

        // One color per series, in the same order as listY, used for both the bars and their value
        // text.
        colors.add(Color.parseColor("#4FAAF8"));//蓝色
        colors.add(Color.parseColor("#55D1D2"));//绿色
        colors.add(Color.parseColor("#F3B846"));//黄色

        showMoreBarChart(xValuesName, xAxisValues, listY, legendList, colors);
    }

    /**
     * Builds one BarDataSet per series, placing entry j at xAxisValues.get(j). xAxisValues must be
     * at least as long as each series, and legends and colors need at least yValues.size()
     * entries.
     */
    public void showMoreBarChart(final List<String> xValues, final List<Float> xAxisValues, List<List<Float>> yValues, List<String> legends, List<Integer> colors) {

        final HorizontalBarChart bc = bcFragmentOutbreakAssistantAnalyseCheckLogs;
        BarData barData = new BarData();
        bc.setDragEnabled(true);  //拖动
        bc.setExtraBottomOffset(20f);//距离底部位置

        for (int i = 0; i < yValues.size(); i++) {
            ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
            for (int j = 0; j < yValues.get(i).size(); j++) {
                BarEntry barEntry = new BarEntry(xAxisValues.get(j), yValues.get(i).get(j));
                barEntries.add(barEntry);
            }

            BarDataSet barDataSet = new BarDataSet(barEntries, legends.get(i));
            barDataSet.setColor(colors.get(i));
            barDataSet.setValueTextColor(colors.get(i));
            barDataSet.setValueTextSize(10);
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Drops the fractional part of the printed float, so 12.0 is shown as "12".
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String text = value + "";
                    int inde = text.length();
                    if (inde == 0) {
                        return text;
                    }
                    text = text.substring(0, text.indexOf("."));
                    return text;
                }
            });
            barData.addDataSet(barDataSet);
        }

        int groupCount = yValues.size();//几项
        // With 3 series: 0.88/3/10 ≈ 0.0293 and 0.7/3 - 0.0293 ≈ 0.204. The first value goes to
        // groupBars as the space between bars, and 0.3 is the space between groups. One group then
        // spans 0.3 + 3 × (0.204 + 0.0293) = 1 x unit.
        Double groupSpace = 0.88 / groupCount / 10.0;//柱象之间-间距
        Double barWidth = 0.7 / groupCount - groupSpace;//柱象-宽度
        XAxis xAxis = bc.getXAxis();
        xAxis.setDrawGridLines(false);//设置X轴上每个点对应的线
        barData.setBarWidth(barWidth.floatValue()); //柱子的宽度
        xAxis.setCenterAxisLabels(true);//让XLabels居中
        xAxis.setDrawAxisLine(false);//是否绘制坐标轴的线.即含有坐标的那条线
        // Groups start at x = 0 and each spans one x unit (see the comment above), so group i
        // covers [i, i+1). This matches the axis minimum of 0 and a maximum equal to the number of
        // days, so 7 days gives an axis from 0 to 7.
        barData.groupBars(0, 0.3f, groupSpace.floatValue()); //设置组，下标为0是X轴的起始点
        bc.setData(barData); //设置数据
        xAxis.setAxisMaximum(xAxisValues.size());//设置轴的最大值
        xAxis.setAxisMinimum(0);//设置轴的最小值
        Log.e(OutbreakAssistantMainActivity.class.getSimpleName() + ".showMoreBarChart:", xValues + "-------" + xAxisValues);
        // Returns a day name only when the axis value exactly equals one of the integer positions;
        // any other value gets an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            int labelIndex = 0;
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                for (int i = 0; i < xAxisValues.size(); i++) {
                    if (value == xAxisValues.get(i)) {
                        return xValues.get(i);
                    }
                }
                return "";
            }
        });

        // Asks for one label per day; false lets the library place them rather than forcing exact
        // spacing.
        xAxis.setLabelCount(xAxisValues.size(), false);//设置x轴上有多少数据
        YAxis rightYAxis = bc.getAxisRight(); //获取右边y轴
        rightYAxis.setDrawAxisLine(false); //坐标线
        rightYAxis.setDrawLabels(true); //标签
        rightYAxis.setDrawGridLines(true); //y轴 标签线
        YAxis leftYAxis = bc.getAxisLeft();  //获取左边y轴
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawAxisLine(false); //坐标线
        leftYAxis.setDrawLabels(false); //标签
        // Shows at most 5 x units at once, and the rest are reached by dragging. The library
        // computes this from the loaded data, so it is called after bc.setData.
        bc.setVisibleXRange(0, 5);
        // Styling is applied after the data is set, so the animations started in initLineChart
        // play over the real bars.
        initLineChart(xAxis, leftYAxis, rightYAxis);
        Description description = new Description();
        description.setEnabled(false);
        bc.setDescription(description);
        bc.invalidate();
    }

    /**
     * Sets the chart's touch, zoom, legend and axis options and starts the entry animations; only
     * showMoreBarChart calls it.
     */
    private void initLineChart(XAxis xAxis, YAxis yAxis_Left, YAxis yAxis_Right) {
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setBackgroundColor(Color.WHITE);// 设置背景
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setDrawGridBackground(false);// 是否显示表格颜色
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setDrawBarShadow(false);
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setBorderColor(Color.parseColor("#ff0000"));
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setTouchEnabled(true); // 设置是否可以触摸
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setDragEnabled(true);// 是否可以拖拽
        // setScaleEnabled(false) turns off scaling on both axes and setScaleXEnabled(true) then
        // turns X back on. Swapping the two lines would leave X scaling disabled as well.
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setScaleEnabled(false);// 是否可以缩放 x和y轴, 默认是true
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setScaleXEnabled(true);
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setScaleYEnabled(false);
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setPinchZoom(false);
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setDoubleTapToZoomEnabled(false);//经过双击，放大图表,默认是true
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setDragDecelerationEnabled(true);//拖拽滚动时，手放开是否会持续滚动，默认是true（false是拖到哪是哪，true拖拽之后还会有缓冲）
        bcFragmentOutbreakAssistantAnalyseCheckLogs.setDrawBorders(false);
        // Both 1000 ms linear animations start immediately and run together.
        bcFragmentOutbreakAssistantAnalyseCheckLogs.animateY(1000, Easing.EasingOption.Linear);//立即执行的动画,y轴
        bcFragmentOutbreakAssistantAnalyseCheckLogs.animateX(1000, Easing.EasingOption.Linear);//立即执行的动画,x轴
        // no description text
        bcFragmentOutbreakAssistantAnalyseCheckLogs.getDescription().setEnabled(false);// 设置描述
        Legend mLegend = bcFragmentOutbreakAssistantAnalyseCheckLogs.getLegend(); // 设置比例图标示
        mLegend.setForm(Legend.LegendForm.NONE);// 样式
        mLegend.setTextSize(11f);// 字体
        // 显示位置
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);// 比例图标示
        mLegend.setDrawInside(true);
        //x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴位置
        // A granularity of 1 keeps x labels on whole-unit steps, which matches one unit per day
        // group.
        xAxis.setGranularity(1f);
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);

        xAxis.setCenterAxisLabels(true);//设置标签居中
        //右侧Y轴
        yAxis_Right.setAxisMinimum(0f); //纵坐标从0开始
        //左侧Y轴
        yAxis_Left.setAxisMinimum(0f);//设置轴的最小值，基于轴范围
        yAxis_Left.setTextColor(Color.parseColor("#d5d5d5"));
        yAxis_Right.setEnabled(true);

    }


}
