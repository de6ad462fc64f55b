/*
 * Shows analysis charts for a list of devices in one of two modes, chosen by the integer argument
 * "raise_analyse_fragment_type" (1 or 2), which is also sent as the type value of every request.
 * initView builds one pager page and one tab per IMEI string, then fires three requests. HttpUtils
 * reports results through the viewGetData callbacks, which parse the JSON with Gson, store the
 * result in a field and post a message code to handler. The handler then draws one chart: a line
 * chart of the noise, pmbig and pmsmall series (code 0), a grouped bar chart of online, offline
 * and exceed counts (code 1), or a pie of counts per time period (code 2). Selecting a tab
 * requests line data for that tab's IMEI and resets the shared line state, dataSets and colorList.
 */
package com.example.Assistant.raise.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.androidkun.xtablayout.XTabLayout;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.raise.entity.RaiseAnalyseImei;
import com.example.Assistant.raise.entity.RaiseAnalysePMAndAxisAndNoise;
import com.example.Assistant.raise.entity.RaiseAnalyseStatus;
import com.example.Assistant.raise.entity.RaiseOverTime;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaiseAnalyseFragment extends BaseFragment {
    private XTabLayout mTlRaiseAnalyseTitle;
    private ViewPager mVpRaiseAnalyse;
    private LineChart mLcRaiseAnalyse;

    /**
     * Last line-chart response. The x-axis formatter reads its label list when the chart draws,
     * not when data is set, so a newer response relabels lines already shown.
     */
    private RaiseAnalysePMAndAxisAndNoise raiseAnalysePMAndAxisAndNoise;
    /**
     * Set in getData and read by handler code 0.
     */
    private RaiseAnalysePMAndAxisAndNoise.DataBean dataBean;
    /**
     * Set in data() and read by handler code 1; the handler reads whatever this field holds at
     * that moment.
     */
    private RaiseAnalyseStatus.DataBean mRaiseAnalyseDataBean;
    /**
     * Set in info() and read by handler code 2.
     */
    private RaiseOverTime.DataBean mRaiseOverTimeDataBean;
    /**
     * Lines collected by setData(List<String>). Each call appends one and redraws every line held
     * so far; only a tab selection clears it.
     */
    private ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    private HttpUtils httpUtils;
    private String imei;
    /**
     * Chooses the color of the next line: 1, 2 and 3 pick the three fixed colors and each use adds
     * one. At 4 or more a line gets no explicit color. It is reset to 1 on tab selection.
     */
    private int colorList = 1;
    private BarChart mBarChat1;//状态类型柱状图
    private PieChart pieChart;//上下线时间占比
    /**
     * 1 or 2, copied from the argument. The tab listeners read it at selection time and send it as
     * the type value.
     */
    private int raiseType = 0;

    @Override
    protected void initView(View view) {
        mTlRaiseAnalyseTitle = view.findViewById(R.id.tl_raise_analyse_title);
        mVpRaiseAnalyse = view.findViewById(R.id.vp_raise_analyse);
        mLcRaiseAnalyse = view.findViewById(R.id.lc_raise_analyse);
        mBarChat1 = view.findViewById(R.id.Bar_chat1);
        pieChart = view.findViewById(R.id.pic_chart);
        // Bundle.getInt gives 0 for a missing key; then neither branch runs, so no listener is set
        // and nothing is requested.
        final int raiseAnalyseFragmentType = getArguments().getInt("raise_analyse_fragment_type");
        // Both branches read element 0 of this entity's IMEI list, so it must be non-null with at
        // least one entry.
        final RaiseAnalyseImei raiseAnalyseImei = (RaiseAnalyseImei) getArguments().getSerializable("raise_analyse_entity");
        // viewGetData is a field initializer, so it already exists when initView runs and can be
        // handed to HttpUtils here.
        httpUtils = new HttpUtils(getContext(), viewGetData);
        if (raiseAnalyseFragmentType == 1) {
            // Only mode 1 stores the first IMEI in this field.
            imei = raiseAnalyseImei.getData().getData().get(0);
            raiseType = 1;
            // Builds the pages and tabs before the listener is attached. Tab positions then match
            // the indexes of the same IMEI list.
            setFragment(raiseAnalyseImei, raiseType);
            // Loads line data for the first IMEI directly; the listener below only requests on
            // later selections.
            httpUtils.requestByGet(AppUrlUtils.RAISE_ANALYSE_MOMENT, "imei=" + imei + "&&type=" + raiseType,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

            mTlRaiseAnalyseTitle.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    // The tab position indexes the list that setFragment built the tabs from, so
                    // position 2 requests the third IMEI. Results reach the charts only as queued
                    // handler messages, which run after this method returns, so the reset below
                    // happens before the new lines are added.
                    httpUtils.requestByGet(AppUrlUtils.RAISE_ANALYSE_MOMENT, "imei=" + raiseAnalyseImei.getData().getData().get(tab.getPosition()) + "&&type=" + raiseType,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                    colorList = 1;
                    dataSets.clear();
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
            // Bar and pie data depend only on the type, not on the selected IMEI, so they are
            // requested once here and not on tab changes.
            httpUtils.requestInfoByGet(AppUrlUtils.RAISE_ANALYSE_MOMENT_STATUS, "type=1",sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            Map<String, String> map = new HashMap<>();
            map.put("type", "1");
            // The same type value is sent as a form field in a POST this time, not as a query
            // string.
            httpUtils.requestDataByPost(AppUrlUtils.RAISE_OVER_MOMENT, map,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (raiseAnalyseFragmentType == 2) {
            // Mode 2 runs the same flow with type 2 but leaves the imei field unset.
            raiseType = 2;
            setFragment(raiseAnalyseImei, raiseType);
            httpUtils.requestByGet(AppUrlUtils.RAISE_ANALYSE_MOMENT, "imei=" + raiseAnalyseImei.getData().getData().get(0) + "&&type=" + raiseType,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

            // Same listener as in mode 1. It reads raiseType when a tab is selected, and raiseType
            // is 2 here.
            mTlRaiseAnalyseTitle.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    httpUtils.requestByGet(AppUrlUtils.RAISE_ANALYSE_MOMENT, "imei=" + raiseAnalyseImei.getData().getData().get(tab.getPosition()) + "&&type=" + raiseType,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                    colorList = 1;
                    dataSets.clear();
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
            httpUtils.requestInfoByGet(AppUrlUtils.RAISE_ANALYSE_MOMENT_STATUS, "type=2",sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            Map<String, String> map = new HashMap<>();
            map.put("type", "2");
            httpUtils.requestDataByPost(AppUrlUtils.RAISE_OVER_MOMENT, map,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_analyse;
    }

    /**
     * Each callback only parses its JSON, stores it and posts a code. All chart work is left to
     * handler, so views are touched on the handler's thread.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String str) {
            Gson gson = new Gson();
            raiseAnalysePMAndAxisAndNoise = gson.fromJson(str, new TypeToken<RaiseAnalysePMAndAxisAndNoise>() {
            }.getType());
            dataBean = raiseAnalysePMAndAxisAndNoise.getData();
            // Code 0 draws all three line series from dataBean.
            handler.sendEmptyMessage(0);
        }

        @Override
        public void info(String str) {
            Gson gson = new Gson();
            RaiseOverTime raiseOverTime = gson.fromJson(str, new TypeToken<RaiseOverTime>() {
            }.getType());
            mRaiseOverTimeDataBean = raiseOverTime.getData();
            // Code 2 draws the pie from mRaiseOverTimeDataBean.
            handler.sendEmptyMessage(2);
        }

        @Override
        public void data(String str) {
            Gson gson = new Gson();
            RaiseAnalyseStatus raiseAnalyseStatus = gson.fromJson(str, new TypeToken<RaiseAnalyseStatus>() {
            }.getType());
            mRaiseAnalyseDataBean = raiseAnalyseStatus.getData();
            // Code 1 draws the grouped bars from mRaiseAnalyseDataBean.
            handler.sendEmptyMessage(1);
        }

        @Override
        public void loginError() {
            // Code -2 hands the login failure to MoreLoginUtils on the handler's thread.
            handler.sendEmptyMessage(-2);
        }
    };
    /**
     * Handler() is given no looper, so it binds to the looper of the thread that constructs the
     * fragment. Each case reads the shared fields when the message is handled, not when it was
     * posted.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    MoreLoginUtils.moreLogin(getContext());
                    break;
                case 0:
                    // The call order fixes the colors: noise takes the first, pmbig the second and
                    // pmsmall the third. The line chart then shows all three because dataSets
                    // accumulates.
                    setData(dataBean.getNoiseData());
                    setData(dataBean.getPmbigData());
                    setData(dataBean.getPmsmallData());
                    break;
                case 1:
                    setData(mRaiseAnalyseDataBean);
                    break;
                case 2:
                    // The pie reads the fragment's resources, which are gone once the user has left.
                    if (isAdded()) {
                        setData(mRaiseOverTimeDataBean);
                    }
                    break;
            }
            // Returning false also lets Handler's own handleMessage run. It does nothing for a
            // handler built only with a callback.
            return false;
        }
    });

    /**
     * Turns one string series into a line. Each point's x is its index in the list. A value that
     * fails to parse, null included, is caught and skipped without shifting the rest, so
     * ["3","x","5"] gives the points (0,3) and (2,5).
     */
    private void setData(List<String> axisData) {
        List<Entry> values = new ArrayList<>();
        for (int i = 0; i < axisData.size(); i++) {
            try{
                values.add(new Entry(i, Integer.parseInt(axisData.get(i))));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        LineDataSet dataSet = new LineDataSet(values, "Label");
        // Uses colorList as described at the field: the first, second and third lines since the
        // last reset get the three fixed colors.
        if (colorList == 1) {
            dataSet.setColor(Color.parseColor("#4ec7c0"));
            dataSet.setCircleColor(Color.parseColor("#4ec7c0"));
            dataSet.setCircleColorHole(Color.parseColor("#4ec7c0"));
            colorList++;
        } else if (colorList == 2) {
            dataSet.setColor(Color.parseColor("#8197eb"));
            dataSet.setCircleColor(Color.parseColor("#8197eb"));
            dataSet.setCircleColorHole(Color.parseColor("#8197eb"));
            colorList++;
        } else if (colorList == 3) {
            dataSet.setColor(Color.parseColor("#81bceb"));
            dataSet.setCircleColor(Color.parseColor("#81bceb"));
            dataSet.setCircleColorHole(Color.parseColor("#81bceb"));
            colorList++;
        }
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setLineWidth(1.0f);
        dataSets.add(dataSet); // add the data sets

        // The axis, legend and description settings are reapplied on every call. Repeating them
        // changes nothing, so only the data differs between calls.
        YAxis rightAxis = mLcRaiseAnalyse.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);

        YAxis yAxis = mLcRaiseAnalyse.getAxisLeft();
        // Values are read against the right axis; the left one is hidden.
        yAxis.setEnabled(false);

        XAxis xAxis = mLcRaiseAnalyse.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(Float.parseFloat(11 + ""));
        xAxis.setAxisMinimum(0);
        xAxis.setAxisLineColor(Color.parseColor("#B1B1B1"));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(true);//显示标签
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                // Maps an x position back to its label in the last response's axis list.
                // Granularity 1 keeps the positions whole numbers, so (int) does not truncate a
                // fraction.
                return raiseAnalysePMAndAxisAndNoise.getData().getAxisData().get((int) value);
            }
        });

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        Legend legend = mLcRaiseAnalyse.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(-1);
        Description description = new Description();
        description.setEnabled(false);
        mLcRaiseAnalyse.setDescription(description);

        // create a data object with the data sets
        LineData lineData = new LineData(dataSets);
        lineData.setDrawValues(true);
        // Adds 20 to the top and bottom offsets so labels have room.
        mLcRaiseAnalyse.setExtraOffsets(0, 20, 0, 20);
        // set data
        mLcRaiseAnalyse.setData(lineData);
        mLcRaiseAnalyse.invalidate();

    }

    /**
     * Builds one RaiseAnalyseMomentFragment per IMEI string. Each gets the mode under
     * "raise_analyse_imei_type" and its IMEI under "raise_analyse_imei", and the IMEI also becomes
     * its tab title. A null entity leaves the pager and tabs untouched.
     */
    private void setFragment(RaiseAnalyseImei raiseAnalyseImei, int raiseAnalyseFragmentType) {
        final List<String> titles = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        if (raiseAnalyseImei != null) {
            for (int i = 0; i < raiseAnalyseImei.getData().getData().size(); i++) {
                RaiseAnalyseMomentFragment raiseAnalyseMomentFragment = new RaiseAnalyseMomentFragment();
                Bundle b = new Bundle();
                b.putInt("raise_analyse_imei_type", raiseAnalyseFragmentType);
                b.putString("raise_analyse_imei", raiseAnalyseImei.getData().getData().get(i));
                titles.add(raiseAnalyseImei.getData().getData().get(i));
                raiseAnalyseMomentFragment.setArguments(b);
                fragments.add(raiseAnalyseMomentFragment);
            }
            // Pages are children of this fragment through getChildFragmentManager. getItem hands
            // out the instances built above instead of creating new ones.
            mVpRaiseAnalyse.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles.get(position);
                }
            });
            // Creates one tab per page, titled by getPageTitle, which is the IMEI string.
            mTlRaiseAnalyseTitle.setupWithViewPager(mVpRaiseAnalyse);
        }
    }

    /**
     * Builds three bar groups in a fixed order, online, offline and exceed, each with its own
     * color. A null value is dropped, which shifts later values one bar left because
     * showMoreBarChart places the j-th value at index j. So online ["4",null,"7"] puts 4 at 0 and
     * 7 at 1. Unlike the line chart, a non-numeric string is not caught here.
     */
    private void setData(RaiseAnalyseStatus.DataBean dataBean) {
        List<Float> xLabData = new ArrayList<>();
        List<List<Float>> yData = new ArrayList<>();
        List<String> gName = new ArrayList<>();
        List<Integer> colorResource = new ArrayList<>();
        List<Float> yDataSingle = new ArrayList<>();
        List<Float> yDataSingle1 = new ArrayList<>();
        List<Float> yDataSingle2 = new ArrayList<>();
        for (String singleLab : dataBean.getOnlineData()) {
            if(singleLab!=null){
                yDataSingle1.add(Float.parseFloat(singleLab));
            }
        }
        for (String singleLab : dataBean.getOfflineData()) {
            if(singleLab!=null){
                yDataSingle2.add(Float.parseFloat(singleLab));
            }
        }
        for (String singleLab : dataBean.getExceedData()) {
            if(singleLab!=null){
                yDataSingle.add(Float.parseFloat(singleLab));
            }
        }
        // One x position per axis label, 0 to n-1; three labels give 0, 1 and 2.
        for (int i = 0; i < dataBean.getXAxisData().size(); i++) {
            xLabData.add(Float.parseFloat(i + ""));
        }
        yData.add(yDataSingle1);
        yData.add(yDataSingle2);
        yData.add(yDataSingle);
        // Group names stay empty, so no per-group legend text appears.
        gName.add("");
        gName.add("");
        gName.add("");
        colorResource.add(Color.parseColor("#4FAAF8"));
        colorResource.add(Color.parseColor("#F3B846"));
        colorResource.add(Color.parseColor("#55D1D2"));
        showMoreBarChart(dataBean.getXAxisData(), xLabData, yData, gName, colorResource);
    }

    /**
     * Draws each period's share of the total count. Example: values ["2","0","6"] sum to 8. The
     * zero is left out, giving slices 0.25 labelled "8点以前(2次)" and 0.75 labelled "10点-12点(6次)".
     */
    private void setData(RaiseOverTime.DataBean dataBean) {
        int allOverTimeSum = 0;
        for (String singleNum : dataBean.getList()) {
            if(singleNum!=null){
                int singleNumInt = Integer.parseInt(singleNum);
                if (singleNumInt != 0) {
                    allOverTimeSum += singleNumInt;
                }
            }
        }
        // With no counts at all the method returns early, so the pie keeps whatever it showed
        // before.
        if (allOverTimeSum == 0) {
            return;
        }
        final List<String> overTimeInfo = new ArrayList<>();
        // Period labels are matched to values by index: the i-th value belongs to the i-th label.
        overTimeInfo.add("8点以前");
        overTimeInfo.add("8点-10点");
        overTimeInfo.add("10点-12点");
        overTimeInfo.add("12点-14点");
        overTimeInfo.add("14点-16点");
        overTimeInfo.add("16点-18点");
        overTimeInfo.add("18点-20点");
        overTimeInfo.add("20点以后");
        final List<PieEntry> raiseOverEntity = new ArrayList<>();
        for (int i = 0; i < dataBean.getList().size(); i++) {
            //空的或不大于0的时段不加入
            if (dataBean.getList().get(i) == null || Integer.parseInt(dataBean.getList().get(i)) <= 0) {
                continue;
            }
            // The slice value is the count divided by the sum. The label holds the period and the
            // raw count, and the value formatter below shows it.
            raiseOverEntity.add(new PieEntry((float) Integer.parseInt(dataBean.getList().get(i)) / allOverTimeSum, overTimeInfo.get(i)+"("+Integer.parseInt(dataBean.getList().get(i))+"次)"));
        }
        PieDataSet dataSet = new PieDataSet(raiseOverEntity, "");

        ArrayList<Integer> periodTxtColors = new ArrayList<>();
        periodTxtColors.add(getResources().getColor(R.color.color_name_raise_over_clock_8_before));
        periodTxtColors.add(getResources().getColor(R.color.color_name_raise_over_clock_8_10));
        periodTxtColors.add(getResources().getColor(R.color.color_name_raise_over_clock_10_12));
        periodTxtColors.add(getResources().getColor(R.color.color_name_raise_over_clock_12_14));
        periodTxtColors.add(getResources().getColor(R.color.color_name_raise_over_clock_14_16));
        periodTxtColors.add(getResources().getColor(R.color.color_name_raise_over_clock_16_18));
        periodTxtColors.add(getResources().getColor(R.color.color_name_raise_over_clock_18_20));
        periodTxtColors.add(getResources().getColor(R.color.color_name_raise_over_clock_20_after));

        // The same eight colors fill the slices, value texts and value lines.
        dataSet.setColors(periodTxtColors);
        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(true);
        // The lines that link the value labels drawn outside the slices to their slices take their
        // lengths and offset from the next calls.
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.5f);
        dataSet.setValueTextColors(periodTxtColors);
        dataSet.setDrawValues(true);
        dataSet.setValueLineColor(periodTxtColors.get(0));
        dataSet.setValueTextSize(10);
        dataSet.setValueLineVariableLength(true);
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLineWidth(1f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setFormLineWidth(10f);

        // Adds 20 on each side so the outside labels are not clipped.
        pieChart.setExtraOffsets(20f, 20.f, 20.f, 20f);
        pieChart.setOutlineProvider(ViewOutlineProvider.PADDED_BOUNDS);
        pieData.setValueTextColors(periodTxtColors);
        pieData.setValueTextSize(10);
        pieData.setValueFormatter(new PercentFormatter());
        // This formatter replaces the PercentFormatter set just above, so labels show period and
        // count, not a percentage. Each slice shows its own entry's label.
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Finds the drawn entry by identity (==) among this call's slices and returns its
                // label. The numeric value is ignored, and an unknown entry shows nothing.
                for( PieEntry pieEntry : raiseOverEntity ) {
                    if( pieEntry==entry ) {
                        return pieEntry.getLabel();
                    }
                }
                return "";
            }
        });
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setDescription(description);
        Legend legend = pieChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setDrawInside(false);
        legend.setEnabled(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * Draws yData as grouped bars. Group i gets its own data set, name and color, and its j-th
     * value starts at x = xLabData[j] before groupBars moves it. xValue gives the label text for
     * each x index, and xLabData must be at least as long as the longest group.
     */
    public void showMoreBarChart(final List<String> xValue, final List<Float> xLabData, List<List<Float>> yData, final List<String> gName, List<Integer> colorResouce) {
        BarData data = new BarData();
        mBarChat1.setDragEnabled(true);
        mBarChat1.setExtraBottomOffset(20);
        for (int i = 0; i < yData.size(); i++) {
            //根据yData的组数，创建相应组数的柱形数据对象
            List<BarEntry> entries1 = new ArrayList<>();

            for (int j = 0; j < yData.get(i).size(); j++) {
                BarEntry entry1 = new BarEntry(xLabData.get(j), yData.get(i).get(j));
                entries1.add(entry1);
            }
            BarDataSet dataSet1 = new BarDataSet(entries1, gName.get(i));
            dataSet1.setColor(colorResouce.get(i));
            dataSet1.setValueTextColor(colorResouce.get(i));
            dataSet1.setValueTextSize(10);
            dataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Cuts the printed number at its decimal point, so 12.0 becomes "12" and 12.7 also
            // becomes "12". It does not round.
            dataSet1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String num = "" + value;
                    //将小数化为整数
                    if (num.length() == 0) return num;
                    return num.substring(0, num.indexOf("."));
                }
            });
            // Each group becomes a separate data set, which groupBars later places side by side.
            data.addDataSet(dataSet1);


        }
        double yDatasize = yData.size();
        final XAxis xAxis = mBarChat1.getXAxis();
        xAxis.setDrawGridLines(false);
        //按组数计算柱宽
        data.setBarWidth((float) (0.7 / yDatasize / 10 * 9));

        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Shows the label only when the axis value exactly equals one of the xLabData positions;
        // any other value gets an empty label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                for (int i = 0; i < xLabData.size(); i++) {
                    if (value == xLabData.get(i)) {
                        return xValue.get(i);
                    }
                }
                return "";
            }
        });
        float groupSpace = 0.3f;
        // With three groups: 0.88 / 3 / 10 ≈ 0.0293. Each group then takes about 3 × (0.21 +
        // 0.0293) + 0.3 ≈ 1.02 units along x.
        float barSpace = (float) (0.88 / yDatasize / 10);//这里barSpace不能为0

        // Moves the bars so group k starts at about k × 1.02 from 0, replacing the x given to each
        // entry. It needs every data set added and the bar width set first.
        data.groupBars(0, groupSpace, barSpace);

        mBarChat1.setData(data);
        // The axis runs from 0 to the number of x positions, so three labels give the range 0 to
        // 3.
        xAxis.setAxisMaximum(xLabData.size());
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(xLabData.size(), false);
        YAxis rightAxis = mBarChat1.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        YAxis leftAxis = mBarChat1.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        // At most 5 x units are visible at once, and the rest is reached by dragging. It comes
        // after setData so the range applies to the loaded data.
        mBarChat1.setVisibleXRange(0, 5);

        // Applies the remaining styling. It repeats some x-axis settings made above and finally
        // disables the right axis.
        initLineChart(xAxis, leftAxis, rightAxis);
        Description description = new Description();
        description.setEnabled(false);
        mBarChat1.setDescription(description);
        mBarChat1.invalidate();
    }


    /**
     * Styles mBarChat1 and the axes passed in. It runs after setData, so the animations below
     * replay the loaded bars.
     */
    private void initLineChart(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        mBarChat1.setBackgroundColor(Color.WHITE);
        //背景网格
        mBarChat1.setDrawGridBackground(false);
        mBarChat1.setDrawBarShadow(false);
        mBarChat1.setBorderColor(Color.parseColor("#ff0000"));
        mBarChat1.setTouchEnabled(true);//设置是否可以触摸
        mBarChat1.setDragEnabled(true);//图表是否可以拖曳
        // setScaleEnabled(false) turns off both directions, then the next line turns horizontal
        // scaling back on, so only the x axis can zoom.
        mBarChat1.setScaleEnabled(false);//可否缩放大小
        mBarChat1.setScaleXEnabled(true);//X轴可否缩放大小
        mBarChat1.setScaleYEnabled(false);//y轴可否缩放大小
        mBarChat1.setPinchZoom(false);//设置放大X，Y轴
        mBarChat1.setDoubleTapToZoomEnabled(false);//是否双击缩放
        mBarChat1.setDragDecelerationEnabled(true);
        mBarChat1.setDrawBorders(false);//不绘制边框
        // Both animations run for 1000 ms with linear easing.
        mBarChat1.animateY(1000, Easing.EasingOption.Linear);//X和Y轴动画效果 1秒
        mBarChat1.animateX(1000, Easing.EasingOption.Linear);
        mBarChat1.getDescription().setEnabled(false);

        Legend mLegend = mBarChat1.getLegend();
        mLegend.setForm(Legend.LegendForm.NONE);
        mLegend.setTextSize(11f);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //设置x轴在下方
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);  //可以理解为x轴方向的网格线
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);
        xAxis.setCenterAxisLabels(true);
        leftAxis.setDrawGridLines(false); //可以理解为y轴方向的网格线
        rightAxis.setAxisMinimum(0f); //设置y轴方向的最小数值
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.parseColor("#d5d5d5"));
        // Disabling the right axis hides it completely, so the draw settings made on it earlier
        // have no visible effect.
        rightAxis.setEnabled(false);//设置右侧不可用
    }

}
