/*
 * Shows an analysis of major hazard sources for one period, chosen by an integer argument (1, 2 or
 * 3) read in initView. It combines summary counts, a pie chart of how the sources are spread and,
 * for types 2 and 3, a grouped horizontal bar chart of check logs. initView starts HTTP requests
 * through HttpUtils with the stored session id and gives it the viewGetData callbacks. Those
 * callbacks parse the JSON replies with Gson into dayCount, dangerousAnalyse or checkLogs, then
 * post a message code to handler. The handler does all the view work, so each of those fields is
 * read only after its matching message arrives.
 */
package com.example.Assistant.majorsourcesofrisk.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.ChartsUtils;
import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousAnalyse;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousRecord;
import com.example.Assistant.majorsourcesofrisk.entity.DayCount;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyseFragment extends BaseFragment {

    /**
     * Container that initView hides when the analysis type is 1; it stays as laid out for the
     * other types.
     */
    LinearLayout llDangerousAnalyse;
    /**
     * Text views 61 to 66 hold the spread label for the eighth sorted item and the styled summary
     * counts; the summary ones are filled when message 0 arrives.
     */
    TextView tvDangerousAnalyseBigProjectObject8;
    TextView tvAnalyseDataAllDangerousSourceNumber;
    TextView tvDangerousAllDangerousSourceNormal;
    TextView tvDangerousAllDangerousSourceUnqualified;
    TextView tvDangerousAllDangerousSourceException;
    TextView tvDangerousAllDangerousSourceNotCheck;

    /*饼状图颜色*/
    ArrayList<Integer> colors = new ArrayList<Integer>();

    /**
     * Pie chart drawn by ChartsUtils on message 1; the fragment's colors list supplies the slice
     * colors.
     */
    PieChart pcDangerousAnalyseChart;
    /**
     * The seven text views from here down, plus the one at the top of the field list, receive the
     * formatted spread labels by sorted position in setImageAndText.
     */
    TextView tvDangerousAnalyseDeepObject;
    TextView tvDangerousAnalyseRiggerObject;
    TextView tvDangerousAnalyseTemplateRisk;
    TextView tvDangerousAnalyseDemolitionWorksObject;
    TextView tvDangerousAnalyseDarkCutProjectObject;
    TextView tvDangerousAnalyseOtherProjectObject;
    TextView tvDangerousAnalyseBigProjectObject;
    /**
     * Horizontal bar chart of check logs; initView makes it visible only for types 2 and 3, and
     * setData fills it on message 2.
     */
    HorizontalBarChart bcFragmentDangerousAnalyseCheckLogs;
    /**
     * Scroll container that the touch listener stops from taking over drags that start on the bar
     * chart.
     */
    NestedScrollView nevAnalyseFragment;

    private HttpUtils httpUtils;
    private DayCount dayCount;
    private DangerousAnalyse dangerousAnalyse;
    /**
     * Check-log rows from the latest reply whose "data" field is a JSON array; read by setData.
     */
    private List<DangerousRecord.DataBean> checkLogs;
    /**
     * Value returned by drawPieChart; setImageAndText uses it as the divisor for percentages, so
     * it is checked for zero before that call.
     */
    private int all;
    /*传值的标识*/
    private int analyseType;

    //触摸监听器
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // x0 and y0 keep the last pointer position; they are set on ACTION_DOWN and updated on
        // each ACTION_MOVE.
        float ratio = 1.8f;
        float x0 = 0;
        float y0 = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // On each move the listener asks the scroll view not to intercept later events, so a
            // drag on the chart is not turned into a page scroll. Returning false leaves the event
            // for the chart's own drag handling.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(event.getX() - x0);
                    float dy = Math.abs(event.getY() - y0);

                    x0 = event.getX();
                    y0 = event.getY();
                    //禁止父容器滑动
                    nevAnalyseFragment.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_DOWN:
                    x0 = event.getX();
                    y0 = event.getY();
                    break;
            }
            //不消耗触摸事件
            return false;
        }
    };

    /**
     * Handler built from a callback with no Looper argument, so it binds to the looper of the
     * thread that creates the fragment. The network callbacks only post a code here, and all view
     * changes run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    List<String> xValues = new ArrayList<>();
                    List<Integer> yValues = new ArrayList<>();
                    // A TreeSet sorts the items by their natural ordering and merges items that
                    // compare equal. setImageAndText sorts the same list the same way, so slice
                    // order and label order match.
                    for (DangerousAnalyse.DataBean item : new TreeSet<>(dangerousAnalyse.getData())) {
                        xValues.add(item.getName());
                        yValues.add(item.getCount());
                    }
                    // The chart is drawn first because the value stored in all is needed by the
                    // percentages.
                    all = new ChartsUtils().drawPieChart(getContext(),
                            pcDangerousAnalyseChart, colors, xValues, yValues);
                    // When all is 0 the labels are skipped, which avoids an integer division by
                    // zero in setImageAndText.
                    if (all != 0) {
                        setImageAndText(dangerousAnalyse.getData());
                    }
                    break;
                case 2:
                    // Check logs are drawn only from this case, after the callback has assigned
                    // checkLogs.
                    setData(checkLogs);

                    break;
                case 0:
                    // Each count is wrapped in a template whose space or line break marks where
                    // the number starts and whose "个" marks where the unit starts; the span
                    // helpers look up those markers.
                    tvAnalyseDataAllDangerousSourceNumber
                            .setText(setTextColorAndSize(String.format("全部重大危险源  %s 个", dayCount.getData().getCount())));
                    tvDangerousAllDangerousSourceNormal
                            .setText(setTextColorAndSize1(String.format("正常 \n%s 个", dayCount.getData().getNormal())));
                    tvDangerousAllDangerousSourceUnqualified
                            .setText(setTextColorAndSize1(String.format("不合格 \n%s 个", dayCount.getData().getUnqualified())));
                    tvDangerousAllDangerousSourceException
                            .setText(setTextColorAndSize1(String.format("异常 \n%s 个", dayCount.getData().getAbnormal())));
                    tvDangerousAllDangerousSourceNotCheck
                            .setText(setTextColorAndSize1(String.format("未检查 \n%s 个", dayCount.getData().getUncheck())));
                    break;
                case -2:
                    // Sent by loginError; the re-login flow is left to MoreLoginUtils.
                    MoreLoginUtils.moreLogin(getContext());
                    break;
            }
            // Returning false lets Handler fall through to its own handleMessage after this
            // callback.
            return false;
        }
    });

    /**
     * 数字与单位设置不同的颜色和字号
     */
    private SpannableString setTextColorAndSize(String s) {
        // Styles from the first space up to "个" as the large blue number, and from "个" to the end
        // as the small grey unit. For "全部重大危险源  12 个" the first space is the first of the two
        // after the title, so the spaces and "12" get 30dp blue and "个" gets 13dp grey. If the
        // space or "个" is missing, indexOf returns -1 and setSpan rejects the range.
        SpannableString style = new SpannableString(s);
        // The last argument is the raw span-flag int; the colour span and the size span over the
        // same range use different flag values.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_37B8DD))
                , s.indexOf(" "), s.indexOf("个"), 33);
        style.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getContext(), 30)),
                s.indexOf(" "), s.indexOf("个"), 18);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_999999))
                , s.indexOf("个"), s.length(), 18);
        style.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getContext(), 13)),
                s.indexOf("个"), s.length(), 18);
        return style;
    }

    /**
     * 数字与单位设置不同的颜色和字号
     */
    private SpannableString setTextColorAndSize1(String s) {
        // Same styling as setTextColorAndSize, but the number span starts at the line break and
        // uses 20dp. In "正常 \n5 个" the span runs from "\n" through "5 " and leaves out the space
        // before the break.
        SpannableString style = new SpannableString(s);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_37B8DD))
                , s.indexOf("\n"), s.indexOf("个"), 33);
        style.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getContext(), 20)),
                s.indexOf("\n"), s.indexOf("个"), 18);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_999999))
                , s.indexOf("个"), s.length(), 18);
        style.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getContext(), 13)),
                s.indexOf("个"), s.length(), 18);
        return style;
    }

    /**
     * Receives reply bodies from HttpUtils. getData and data parse different reply shapes, and
     * both act only when "code" equals the string "200".
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String s) {
            Log.e(AnalyseFragment.class.getSimpleName() + ".getData:", s + "");
            try {
                JSONObject jsonObject = new JSONObject(s);
                // "data" is read before the code is checked, so a reply without a "data" key
                // throws JSONException and is only printed, whatever its code.
                Object dataObject = jsonObject.get("data");
                if (jsonObject.getString("code").equals("200")) {
                    // The shape of "data" decides the kind of reply: anything other than an array
                    // is read as day counts (message 0), and an array is read as check-log records
                    // (message 2).
                    if (!(dataObject instanceof JSONArray)) {
                        dayCount = new Gson().fromJson(s, new TypeToken<DayCount>() {
                        }.getType());
                        handler.sendEmptyMessage(0);
                    } else {
                        DangerousRecord dangerousRecord = new Gson().fromJson(s, new TypeToken<DangerousRecord>() {
                        }.getType());
                        // The field is assigned before the message is sent, so the handler sees
                        // the new list.
                        checkLogs = dangerousRecord.getData();
                        handler.sendEmptyMessage(2);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void data(String s) {
            Log.e(AnalyseFragment.class.getSimpleName() + ".getData:", s + "");
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.getString("code").equals("200")) {
                    // The whole body is mapped onto DangerousAnalyse for the pie chart; replies
                    // whose code is not "200" are ignored with no message.
                    dangerousAnalyse = new Gson().fromJson(s, new TypeToken<DangerousAnalyse>() {
                    }.getType());
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            // Passes the login failure to the handler thread as code -2.
            handler.sendEmptyMessage(-2);
        }

    };

    @Override
    protected int setLayout() {
        // Layout inflated for this fragment; every id that initView looks up must exist in it.
        return R.layout.fragment_dangerous_analyse;
    }

    /**
     * 设置控件数据
     */
    private void setImageAndText(List<DangerousAnalyse.DataBean> dataBeanList) {
        // Walks the same TreeSet order as the pie chart and writes one label per position for the
        // first eight items; any further items are ignored. Percent is integer math,
        // count*100/all, and the checked figure is count minus uncheck. For example, count 3,
        // uncheck 1, normal 2 and all 8 give "(37%)", checked 2 and qualified 2.
        int i = 0;
        for (DangerousAnalyse.DataBean item : new TreeSet<>(dataBeanList)) {
            if (i == 0) {
                Log.e(AnalyseFragment.class.getSimpleName() + ".setImageAndText:",
                        item.getCount() + "      " + all);
                tvDangerousAnalyseDeepObject.setText(String.format("%s(%d%%)\n已检查:%d     合格:%d",
                        item.getName(), item.getCount() * 100 / all, item.getCount() - item.getUncheck(), item.getNormal()));
            } else if (i == 1) {
                tvDangerousAnalyseRiggerObject.setText(String.format("%s(%d%%)\n已检查:%d     合格:%d",
                        item.getName(), item.getCount() * 100 / all, item.getCount() - item.getUncheck(), item.getNormal()));
            } else if (i == 2) {
                tvDangerousAnalyseTemplateRisk.setText(String.format("%s(%d%%)\n已检查:%d     合格:%d",
                        item.getName(), item.getCount() * 100 / all, item.getCount() - item.getUncheck(), item.getNormal()));
            } else if (i == 3) {
                tvDangerousAnalyseDemolitionWorksObject.setText(String.format("%s(%d%%)\n已检查:%d     合格:%d",
                        item.getName(), item.getCount() * 100 / all, item.getCount() - item.getUncheck(), item.getNormal()));
            } else if (i == 4) {
                tvDangerousAnalyseDarkCutProjectObject.setText(String.format("%s(%d%%)\n已检查:%d     合格:%d",
                        item.getName(), item.getCount() * 100 / all, item.getCount() - item.getUncheck(), item.getNormal()));
            } else if (i == 5) {
                tvDangerousAnalyseOtherProjectObject.setText(String.format("%s(%d%%)\n已检查:%d合格:%d",
                        item.getName(), item.getCount() * 100 / all, item.getCount() - item.getUncheck(), item.getNormal()));
            } else if (i == 6) {
                tvDangerousAnalyseBigProjectObject.setText(String.format("%s(%d%%)\n已检查:%d     合格:%d",
                        item.getName(), item.getCount() * 100 / all, item.getCount() - item.getUncheck(), item.getNormal()));
            } else if (i == 7) {
                tvDangerousAnalyseBigProjectObject8.setText(String.format("%s(%d%%)\n已检查:%d     合格:%d",
                        item.getName(), item.getCount() * 100 / all, item.getCount() - item.getUncheck(), item.getNormal()));
            }
            // The counter advances for every item, so the label slot is the item's position in
            // sorted order.
            i++;
        }
    }

    @Override
    protected void initView(View view) {
        llDangerousAnalyse = (LinearLayout) view.findViewById(R.id.ll_dangerous_analyse);
        tvDangerousAnalyseBigProjectObject8 = (TextView) view.findViewById(R.id.tv_dangerous_analyse_big_project_object_8);
        tvAnalyseDataAllDangerousSourceNumber = (TextView) view.findViewById(R.id.tv_analyse_data_all_dangerous_source_number);
        tvDangerousAllDangerousSourceNormal = (TextView) view.findViewById(R.id.tv_dangerous_all_dangerous_source_normal);
        tvDangerousAllDangerousSourceUnqualified = (TextView) view.findViewById(R.id.tv_dangerous_all_dangerous_source_unqualified);
        tvDangerousAllDangerousSourceException = (TextView) view.findViewById(R.id.tv_dangerous_all_dangerous_source_exception);
        tvDangerousAllDangerousSourceNotCheck = (TextView) view.findViewById(R.id.tv_dangerous_all_dangerous_source_not_check);
        pcDangerousAnalyseChart = (PieChart) view.findViewById(R.id.pc_dangerous_analyse_chart);
        tvDangerousAnalyseDeepObject = (TextView) view.findViewById(R.id.tv_dangerous_analyse_deep_object);
        tvDangerousAnalyseRiggerObject = (TextView) view.findViewById(R.id.tv_dangerous_analyse_rigger_object);
        tvDangerousAnalyseTemplateRisk = (TextView) view.findViewById(R.id.tv_dangerous_analyse_template_risk);
        tvDangerousAnalyseDemolitionWorksObject = (TextView) view.findViewById(R.id.tv_dangerous_analyse_demolition_works_object);
        tvDangerousAnalyseDarkCutProjectObject = (TextView) view.findViewById(R.id.tv_dangerous_analyse_dark_cut_project_object);
        tvDangerousAnalyseOtherProjectObject = (TextView) view.findViewById(R.id.tv_dangerous_analyse_other_project_object);
        tvDangerousAnalyseBigProjectObject = (TextView) view.findViewById(R.id.tv_dangerous_analyse_big_project_object);
        bcFragmentDangerousAnalyseCheckLogs = (HorizontalBarChart) view.findViewById(R.id.bc_fragment_dangerous_analyse_check_logs);
        nevAnalyseFragment = (NestedScrollView) view.findViewById(R.id.nev_analyse_fragment);
        // Which period to show; getArguments() must contain this key. Any value other than 1, 2 or
        // 3 starts no requests.
        analyseType = getArguments().getInt("major_hazard_source_to_check_analyse_fragment_type");
        // One HttpUtils serves every request below and reports all replies to viewGetData.
        httpUtils = new HttpUtils(getContext(), viewGetData);
        // Day view: hides the container and requests only the info and spread data, so no
        // check-log chart is built.
        if (analyseType == 1) {
            llDangerousAnalyse.setVisibility(View.GONE);
            httpUtils.requestByGet(AppUrlUtils.DANGEROUS_ANALYSE_DAY_INFO,
                    null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_ANALYSE_DAY_SPREAD,
                    null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (analyseType == 2) {
            // Week view: shows the bar chart and adds a check-log request. In setData, type 2
            // takes its x labels from click_date.
            bcFragmentDangerousAnalyseCheckLogs.setVisibility(View.VISIBLE);
            httpUtils.requestByGet(AppUrlUtils.DANGEROUS_ANALYSE_WEEK_INFO,
                    null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_ANALYSE_WEEK_SPREAD,
                    null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            httpUtils.requestByGet(AppUrlUtils.DANGEROUS_ANALYSE_WEEK_CHECK_LOGS, null,
                    sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (analyseType == 3) {
            // Month view: same as week, but setData takes its x labels from the date field.
            bcFragmentDangerousAnalyseCheckLogs.setVisibility(View.VISIBLE);
            httpUtils.requestByGet(AppUrlUtils.DANGEROUS_ANALYSE_MONTH_INFO,
                    null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_ANALYSE_MONTH_SPREAD,
                    null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            httpUtils.requestByGet(AppUrlUtils.DANGEROUS_ANALYSE_MONTH_CHECK_LOGS,
                    null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        }
        Log.e(AnalyseFragment.class.getSimpleName() + ".initView:", analyseType + "");
        // The listener is added for every type, even when the chart is not made visible.
        bcFragmentDangerousAnalyseCheckLogs.setOnTouchListener(touchListener);
        bcFragmentDangerousAnalyseCheckLogs.moveViewToX(0);
        // Eight pie slice colours, one per label slot in setImageAndText. Each call to initView
        // appends eight more to this field list.
        colors.add(getResources().getColor(R.color.color_name_51C187));
        colors.add(getResources().getColor(R.color.color_name_FFB43E));
        colors.add(getResources().getColor(R.color.color_name_E56236));
        colors.add(getResources().getColor(R.color.color_name_2E8DEE));
        colors.add(getResources().getColor(R.color.color_name_5D77E5));
        colors.add(getResources().getColor(R.color.color_name_37B8DD));
        colors.add(getResources().getColor(R.color.color_name_DDC811));
        colors.add(getResources().getColor(R.color.color_name_d6d6d4));
    }

    /***
     * 数据设置
     * @param list
     */
    private void setData(List<DangerousRecord.DataBean> list) {
        // Turns check-log rows into two series for showMoreBarChart: normal counts and abnormal
        // counts. Each row is one x position, labelled by its date formatted as yyyy-MM-dd.
        List<Float> xvalues = new ArrayList<Float>();//设置x轴所占数量
        List<List<Float>> datas = new ArrayList<List<Float>>();//设置数据
        List<String> lineTitle = new ArrayList<String>();//统计图说明
        List<Integer> colors = new ArrayList<Integer>();//柱状图颜色

        List<Float> data1 = new ArrayList<Float>();//设置正常次数
        List<Float> data2 = new ArrayList<Float>();//设置异常次数

        List<String> displayX = new ArrayList<String>();
        // Null rows are skipped in both series and in the labels.
        for (DangerousRecord.DataBean item : list) {
            if (item != null) {
                data1.add((float) item.getNormal());
            }
        }
        for (DangerousRecord.DataBean item : list) {
            if (item != null) {
                data2.add((float) item.getAbnormal());
            }
        }

        // One x value per list position, 0 to size-1; null rows are counted here even though the
        // other loops skip them.
        for (int i = 0; i < list.size(); i++) {
            xvalues.add((float) i);
        }
        // The date getter is passed to Date as epoch milliseconds. With any other type value,
        // displayX stays empty and every axis label becomes "".
        for (DangerousRecord.DataBean item : list) {
            if (item != null) {
                if (analyseType == 2) {
                    displayX.add(new SimpleDateFormat("yyyy-MM-dd")
                            .format(new Date(item.getClick_date())));
                } else if (analyseType == 3) {
                    displayX.add(new SimpleDateFormat("yyyy-MM-dd")
                            .format(new Date(item.getDate())));
                }
            }
        }

        datas.add(data1);
        datas.add(data2);
        // Empty titles leave the legend text blank; showMoreBarChart reads only as many titles as
        // there are series.
        lineTitle.add("");
        lineTitle.add("");
        lineTitle.add("");
        // Colours match the series by index: the first for normal counts, the second for abnormal
        // ones.
        colors.add(Color.parseColor("#4FAAF8"));
        colors.add(Color.parseColor("#F3B846"));
        /**
         * displayX 里面存放的是x轴上要显示的文字，例如"2017-08-01"
         */
        showMoreBarChart(displayX, xvalues, datas, lineTitle, colors);
    }

    /**
     * 画多组柱状图
     *
     * @param xDisplay     x轴上要显示的文字
     * @param xValues      x轴上面显示多少个柱形,里面存放的是x轴所占数量，主要是能控制柱形的个数就好。
     * @param datas        里面有几个List <Float>就有几组柱形，内部的list值代表y轴的值，注意，它内部list的个数跟xValue的个数必须相同。
     * @param dataTileName 统计图说明
     * @param dataColor    存放每组柱形的颜色
     */
    public void showMoreBarChart(final List<String> xDisplay, final List<Float> xValues, List<List<Float>> datas,
                                 List<String> dataTileName, List<Integer> dataColor) {


        // Builds one BarDataSet per inner list. The inner lists must be no longer than xValues,
        // and there must be at least as many titles and colours as series, or the get(i) calls
        // throw.
        BarData data = new BarData();

        bcFragmentDangerousAnalyseCheckLogs.setDragEnabled(true);   //设置 可拖动
        bcFragmentDangerousAnalyseCheckLogs.setExtraBottomOffset(20);   //距离底部

        // Entries at the same index in every series share the x value xValues[j], which groupBars
        // then spreads side by side.
        for (int i = 0; i < datas.size(); i++) {
            ArrayList<BarEntry> values = new ArrayList<>();
            for (int j = 0; j < datas.get(i).size(); j++) {
                /**
                 * 设置纵轴的值，同一位置的柱形x轴的值相同
                 */
                values.add(new BarEntry(xValues.get(j), datas.get(i).get(j)));

            }
            BarDataSet barDataSet = new BarDataSet(values, dataTileName.get(i));

            barDataSet.setColor(dataColor.get(i));
            barDataSet.setValueTextColor(dataColor.get(i));
            barDataSet.setValueTextSize(10f);
            /**
             * 设置依赖的纵轴
             */
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Shows bar values without decimals by cutting the float's text at the dot. For
            // example, 3.0 becomes "3.0" and then "3".
            barDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String result = value + "";
                    if (result.length() == 0) {
                        return result;
                    }
                    return result.substring(0, result.indexOf("."));
                }
            });

            data.addDataSet(barDataSet);
        }
        /**
         * 设置每个柱形的宽，按组内柱形个数平分
         */
        double v = 0.7 / datas.size();      //控制柱形宽度
        // Bars fill nine tenths of a 0.7 share split across the series. With 2 series, v is 0.35
        // and each bar is 0.315 wide.
        data.setBarWidth((float) (v / 10.0 * 9.0));       //设置柱形宽度

        /**
         * x轴设置
         */
        XAxis xAxis = bcFragmentDangerousAnalyseCheckLogs.getXAxis();
        // Grid lines, a centred label position and a hidden axis line are set here; initLineChart
        // sets the position, granularity and typeface later.
        xAxis.setDrawGridLines(false);       //底部表格线

        xAxis.setCenterAxisLabels(true);     //数据居中
        xAxis.setDrawAxisLine(false);

        // Maps an axis value back to a date only on an exact float match with an x value. Any
        // other value, or a match past the end of xDisplay, gives "" or an index error.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                for (int i = 0; i < xValues.size(); i++) {
                    if (value == xValues.get(i)) {
                        return xDisplay.get(i);
                    }
                }
                return "";
            }
        });

        /**
         * 分组
         * 第一个参数控制x轴的起始位置
         * 第二个参数是控制组之间的间隔
         * 第三个参数是每个柱形之间的间隔。
         */
        float barSpace = (float) (0.88 / datas.size() / 10.0);
        // groupBars moves each group to start at a whole-number x, with the group space chosen so
        // that bars plus spaces add up to exactly 1. With 2 series, barSpace is 0.044 and the
        // group width is 2*(0.315+0.044)=0.718, so the group space is 0.282. Group i then spans
        // [i, i+1].
        data.groupBars(0, 1f - data.getGroupWidth(0f, barSpace), barSpace);

        // Data is set before the axis bounds and the visible range, which work on the chart's
        // current data.
        bcFragmentDangerousAnalyseCheckLogs.setData(data);           //显示图表里面所有统计图
        // Bounds 0 to size match the groups laid out from 0 in steps of 1, so every group is on
        // screen within the axis range.
        xAxis.setAxisMaximum(xValues.size());             //x轴长度
        xAxis.setAxisMinimum(0f);

        // Asks for one label per group, without forcing exact spacing.
        xAxis.setLabelCount(xValues.size(), false);             //设置x轴上标签的个数

        /**
         * 右边y轴设置
         */
        YAxis rightAxis = bcFragmentDangerousAnalyseCheckLogs.getAxisRight();

        rightAxis.setDrawAxisLine(false);                     //不绘制y轴线
        rightAxis.setDrawLabels(true);                     //绘制y轴上标签
        rightAxis.setDrawGridLines(true);               //绘制y轴上网格线


        /**
         * 左边Y轴设置
         */
        YAxis leftAxis = bcFragmentDangerousAnalyseCheckLogs.getAxisLeft();
        leftAxis.setDrawGridLines(false);          //网格线
        leftAxis.setDrawAxisLine(false);            //Y轴线
        leftAxis.setDrawLabels(false);              //刻度

        // At most five groups are visible at once; the rest is reached by dragging, which the
        // touch listener keeps from the scroll view.
        bcFragmentDangerousAnalyseCheckLogs.setVisibleXRange(0, 5); //设置最多显示个数

        // The shared styling is applied after the data is set, so the animations started there
        // play on the new bars.
        initLineChart(xAxis, leftAxis, rightAxis);

        // Replaces the chart description with a disabled one, so no description text is drawn.
        Description description = new Description();
        description.setEnabled(false);
        bcFragmentDangerousAnalyseCheckLogs.setDescription(description);           //图表说明
        // Redraws the chart with the new data and settings.
        bcFragmentDangerousAnalyseCheckLogs.invalidate();
    }

    //chart设置
    private void initLineChart(XAxis xAxis, YAxis leftYAxis, YAxis rightYAxis) {
        // Applies touch, zoom, animation, legend and axis styling to the bar chart. It runs on
        // every setData call, so the one-second X and Y animations replay each time.
        bcFragmentDangerousAnalyseCheckLogs.setBackgroundColor(Color.WHITE);//设置chart背景源色
        bcFragmentDangerousAnalyseCheckLogs.setDrawGridBackground(false);  //不绘制网格背景
        bcFragmentDangerousAnalyseCheckLogs.setDrawBarShadow(false);   //设置每个BarEntry的阴影
        bcFragmentDangerousAnalyseCheckLogs.setBorderColor(Color.parseColor("#ff0000"));  // /设置chart边框线的颜色。

        bcFragmentDangerousAnalyseCheckLogs.setTouchEnabled(true);    //设置是否可以触摸
        bcFragmentDangerousAnalyseCheckLogs.setDragEnabled(true);    //是否可以拖拽
        // setScaleEnabled turns off scaling on both axes, and the next line turns x scaling back
        // on. This order leaves only horizontal zoom; swapping the two lines would disable it.
        bcFragmentDangerousAnalyseCheckLogs.setScaleEnabled(false);    //是否可以缩放 x和y轴, 默认是true
        bcFragmentDangerousAnalyseCheckLogs.setScaleXEnabled(true);   //是否可以缩放 仅x轴
        bcFragmentDangerousAnalyseCheckLogs.setScaleYEnabled(false);  //是否可以缩放 仅y轴
        bcFragmentDangerousAnalyseCheckLogs.setPinchZoom(false);      //设置x轴和y轴能否同时缩放。默认是否
        bcFragmentDangerousAnalyseCheckLogs.setDoubleTapToZoomEnabled(false);//设置是否可以通过双击屏幕放大图表。
        bcFragmentDangerousAnalyseCheckLogs.setDragDecelerationEnabled(true);//拖动滚动时手放开是否会持续滚动，默认是true（false是拖到哪是哪，true拖到哪还会滚一会）
        bcFragmentDangerousAnalyseCheckLogs.setDrawBorders(false);   //是否显示边界
        bcFragmentDangerousAnalyseCheckLogs.animateY(1000, Easing.EasingOption.Linear);  //设置Y轴渐变动画
        bcFragmentDangerousAnalyseCheckLogs.animateX(1000, Easing.EasingOption.Linear);  //设置X轴渐变动画
        Description descriptionClick = bcFragmentDangerousAnalyseCheckLogs.getDescription();
        descriptionClick.setEnabled(false);

        //图例 标签 设置
        Legend legend = bcFragmentDangerousAnalyseCheckLogs.getLegend();
        // No legend shape is drawn; combined with the empty titles, the legend shows no visible
        // entries.
        legend.setForm(Legend.LegendForm.NONE);    //设置图例的形状
        legend.setTextSize(11f);    //字体大小
        //显示位置 底部居中
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //水平排列，绘制在图表里面
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //设置x轴位置
        // A granularity of 1 keeps axis labels on whole group positions, which matches the
        // exact-match lookup in the axis formatter.
        xAxis.setGranularity(1f);  //设置x轴坐标之间的最小间隔。
        xAxis.setTypeface(Typeface.DEFAULT_BOLD); //设置字体
        xAxis.setCenterAxisLabels(true);
        // Both value axes start at zero, so bars grow from the baseline even when every count is
        // small.
        rightYAxis.setAxisMinimum(0f); // 设置Y轴坐标的最小值
        leftYAxis.setAxisMinimum(0f); // 设置Y轴坐标的最小值
        leftYAxis.setTextColor(Color.parseColor("#d5d5d5")); //y轴文字颜色
        rightYAxis.setEnabled(true);  //显示右侧y轴
    }
}
