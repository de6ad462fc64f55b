/*
 * Shows a workforce attendance dashboard with three modes: daily, weekly and monthly. The current
 * mode lives in the shared field flag. Each mode posts a form carrying the stored WEBSID through
 * OKhttpManager and writes the reply into the same summary TextViews, line chart and profession
 * RecyclerView. Only the daily reply also fills the bar chart and the region list. A separate
 * chain, getworkid then initDialog then getworkidtwo, fills the age and gender radar chart and its
 * work-type picker. The week and month handlers drop replies whose mode no longer matches flag,
 * and a non-JSON reply starts a re-login through UserUtils.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.ServiceAnalyseAdressAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.ServiceAnalyseprofessionadapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Barchart.BarChartActivityUtils;
import com.example.Assistant.modules.Application.appModule.ServiceName.Barchart.MeHorizontalBarChart;
import com.example.Assistant.modules.Application.appModule.ServiceName.LineChart.IncomeBean;
import com.example.Assistant.modules.Application.appModule.ServiceName.LineChart.LineChartManager;
import com.example.Assistant.modules.Application.appModule.ServiceName.LineChart.MeLineChart;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAnaly;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAnalyBarchart;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAnalyWeek;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUrl;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Projects.util.RadarChartManager;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on the three mode tabs and on the work-type label. onClick routes each one to
 * a request method and relabels the summary block for the chosen mode.
 */
public class ServiceDataAnalyzeActivity extends AppCompatActivity implements View.OnClickListener {

    CommonTitle title;//标题

    RelativeLayout today_left_rl; //今日
    RelativeLayout week_center_rl; //周数据
    RelativeLayout month_right_rl; //月数据
    /**
     * Holds the average-workforce row. It is hidden in day mode and shown in week and month mode.
     */
    RelativeLayout junyongong_rl; //平均用工 布局
    TextView today_left_tv;
    TextView week_center_tv;
    TextView month_right_tv;
    TextView barchart_allnumber_tv; //柱状图标题 总人数

    /**
     * Placeholder image. getworkidtwo shows it in place of the radar chart when the age breakdown
     * comes back empty.
     */
    ImageView radar_chart_wushuju;

    TextView attendance_rate_tv; //出勤率
    TextView allnum_tv; //总人数
    TextView attendancenum_tv;//出勤人数

    TextView attendance_rate; //出勤率
    TextView allnum; //总人数
    TextView attendancenum; //出勤人数
    TextView junyongong; //平均用工
    /**
     * In week and month mode this is the value under the average-workforce label. No code here
     * writes it in day mode, where its row is hidden.
     */
    TextView junyongong_tv; //平均用工 三个字下面的 显示数字的


    //图标
    MeLineChart mLineChart;

    //柱状图
    com.example.Assistant.modules.Application.appModule.ServiceName.Barchart.MeHorizontalBarChart chart1;

    //今日
    RecyclerView recyclerView;
    RecyclerView adress_recylerview;//地区的 出勤人数的 RecyclerView
    ServiceAnalyseprofessionadapter serviceAnalyseprofessionadapter; //今日中下部职业的 适配器
    ServiceAnalyseAdressAdapter serviceAnalyseAdressAdapter; //地区的 出勤人数的 适配器
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager2;

    /**
     * Replaced on each weekly reply. The week chart listener reads it by tapped x position, so
     * entry i must match element i.
     */
    private List<ServiceAnalyWeek> Week_list; //周数据
    /**
     * Per-age-range rows from the last getworkidtwo reply, each with an age range, a woman count
     * and a man count.
     */
    private List<ServiceAnaly> work_list; //年龄和性别  雷达图
    /**
     * Replaced on each monthly reply and indexed by the month chart listener in the same way as
     * Week_list.
     */
    private List<ServiceAnalyWeek> month_list;  //月数据
    private List<ServiceAnaly> Linechart_list; //折线图
    private List<ServiceAnaly> Linechart_bottom_recy_list; //折线图 下面的 职业构成 RecyclerView
    private List<ServiceAnaly> address_list; //地址的 出勤人数 RecyclerView
    /**
     * Work types from getworkid. initDialog copies their names into dialogList in the same order,
     * so a picker position indexes this list directly.
     */
    private List<ServiceAnaly> worId_list; //年龄   雷达图 下拉数据

    //年龄和性别  雷达图
    private RadarChart mRadarChart;
    /**
     * First assigned in setdata. getworkid and getworkidtwo use it without assigning it, so
     * setdata must run before them.
     */
    private OKhttpManager oKhttpManager;
    /**
     * Supplies the four endpoint URLs used here: daily, weekly, monthly, work-type list and age
     * breakdown.
     */
    ServiceNameUrl serviceNameUrl = new ServiceNameUrl(); //服务器请求地址

    /**
     * One loading dialog shared by all three modes. onClick shows it and the matching response
     * handler dismisses it.
     */
    public ZLoadingDialog dialog;

    /**
     * Takes only "day", "week" or "month". Response handlers and chart listeners compare against
     * it to decide whether their data still belongs on screen.
     */
    String flag;//判断是选择的 每日 每周 每月

    /**
     * Last tapped line-chart x value, truncated to int. Week and month listeners use it as a list
     * index.
     */
    int iEntry;
    //将事件在主线程中执行
    private Handler handler = new Handler(Looper.getMainLooper());

    //雷达图 下拉选择器问题
    TextView age_workid_tv;
    /**
     * Work-type picker opened from age_workid_tv. Its click listener is attached in initDialog
     * once the work types arrive.
     */
    private WorkButtomDialog dialogs;

    /**
     * Passed to WorkButtomDialog in initview while still empty. initDialog later adds to this same
     * list object instead of replacing it.
     */
    List<String> dialogList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initview, because every findViewById there looks up views
        // from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_name_data_analyze);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21. It takes effect only when
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the version check and the flag.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        // Order matters here. initview creates the views, adapters and lists. setdata then assigns
        // oKhttpManager, which getworkid needs on the very next line.
        initview();
        // Loads the daily view, which is the default mode.
        setdata();
        // Starts the radar-chart chain. Its reply builds the picker and then asks for the
        // unfiltered age breakdown.
        getworkid(); //年龄   雷达图 下拉数据
    }

    /**
     * Resets mode and retry state, makes every data list non-null, binds views and adapters, and
     * shows the loading dialog. setdata's reply dismisses that dialog.
     */
    public void initview() {
        // Starts the re-login retry budget for setdata at zero. Nothing else resets it.
        getdatasize = 0;
        flag = "day";
        Week_list = new ArrayList<>();
        work_list = new ArrayList<>();
        month_list = new ArrayList<>();
        Linechart_bottom_recy_list = new ArrayList<>();
        Linechart_list = new ArrayList<>();
        address_list = new ArrayList<>();
        // The lists begin empty, not null, so code that reads them before any reply sees size 0.
        // Later replies replace them with whatever JSON.parseArray returns.
        worId_list = new ArrayList<>();

        junyongong = findViewById(R.id.service_name_data_analyze_junyongong);
        attendancenum = findViewById(R.id.service_name_data_analyze_attendancenum);
        allnum = findViewById(R.id.service_name_data_analyze_allnum);
        attendance_rate = findViewById(R.id.service_name_data_analyze_attendance_rate);
        junyongong_tv = findViewById(R.id.service_name_data_analyze_junyongong_tv);
        junyongong_rl = findViewById(R.id.service_name_data_analyze_junyongong_rl);
        chart1 = findViewById(R.id.chart1);
        radar_chart_wushuju = findViewById(R.id.service_name_data_analyze_radar_chart_wushuju);
        // The two boolean flags are passed straight to WorkButtomDialog, and their effect is
        // defined there.
        dialogs = new WorkButtomDialog(this, dialogList, true, true);
        age_workid_tv = findViewById(R.id.service_name_data_analyze_age_workid_tv);
        age_workid_tv.setOnClickListener(this);
        barchart_allnumber_tv = findViewById(R.id.service_name_data_analyze_barchart_allnumber_tv);
        attendance_rate_tv = findViewById(R.id.service_name_data_analyze_attendance_rate_tv);
        allnum_tv = findViewById(R.id.service_name_data_analyze_allnum_tv);
        attendancenum_tv = findViewById(R.id.service_name_data_analyze_attendancenum_tv);
        adress_recylerview = findViewById(R.id.service_name_data_analyze_attendance_address_recy);
        recyclerView = findViewById(R.id.service_name_data_analyze_attendance_recy_tv);

        // The dialog is shown immediately, so the first daily request runs behind it. onClick
        // rebuilds the same builder before each later request.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // Both lists scroll vertically. Each RecyclerView gets its own LinearLayoutManager because
        // a layout manager cannot be shared between RecyclerViews.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        serviceAnalyseprofessionadapter = new ServiceAnalyseprofessionadapter(this);
        recyclerView.setAdapter(serviceAnalyseprofessionadapter);
        //地区的 出勤人数的 RecyclerView
        linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adress_recylerview.setLayoutManager(linearLayoutManager2);
        serviceAnalyseAdressAdapter = new ServiceAnalyseAdressAdapter(this);
        adress_recylerview.setAdapter(serviceAnalyseAdressAdapter);

        today_left_tv = findViewById(R.id.service_name_data_analyze_today_left_tv);
        week_center_tv = findViewById(R.id.service_name_data_analyze_week_center_tv);
        month_right_tv = findViewById(R.id.service_name_data_analyze_month_right_tv);
        month_right_rl = findViewById(R.id.service_name_data_analyze_month_right_rl);
        week_center_rl = findViewById(R.id.service_name_data_analyze_week_center_rl);
        today_left_rl = findViewById(R.id.service_name_data_analyze_today_left_rl);
        chart1 = findViewById(R.id.chart1);

        mLineChart = findViewById(R.id.service_name_data_analyze_linechart);

        //年龄和性别  雷达图
        mRadarChart = findViewById(R.id.service_name_data_analyze_radar_chart);

        // Only id 0 from the title bar is handled, and it closes this screen. Any other id is
        // ignored.
        title = findViewById(R.id.service_name_data_analyze_title);
        title.initView(R.mipmap.raisebeck, 0, "数据分析");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                switch (id) {
                    case 0:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // All three tabs share this activity's onClick and are told apart by view id.
        today_left_rl.setOnClickListener(this);
        week_center_rl.setOnClickListener(this);
        month_right_rl.setOnClickListener(this);

    }

    /**
     * Number of times setdata has re-requested after a successful re-login. Because it is never
     * reset, the limit covers the whole life of the activity.
     */
    int getdatasize;

    //请求初始数据
    public void setdata() {
        // Sets day mode itself, so the reply's view updates match the active tab even when called
        // on a retry.
        flag = "day";
        // Also the only place that sets the manager used by getworkid and getworkidtwo.
        oKhttpManager = OKhttpManager.getInstance(ServiceDataAnalyzeActivity.this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(ServiceDataAnalyzeActivity.this);
        Map<String, String> map = new HashMap<>();
        // Reads the session id saved under SharedPreferencesName.WEBSID. If none is saved, the
        // default "" is sent.
        map.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        // Unlike the week and month handlers, this reply does not compare flag. It writes to the
        // shared views whenever it arrives.
        oKhttpManager.sendComplexForm(serviceNameUrl.AnalyzeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                //请求返回后关闭zloadingdialog
                dialog.dismiss();
                // A JSON body is parsed as a code/data envelope. Any other body is treated as
                // needing a fresh login.
                if (OKhttpManager.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    // A JSON reply whose code is not "200" changes nothing, although the dialog
                    // has already been dismissed above.
                    if (code.equals("200")) {
                        // data is itself a JSON object holding the totals and the sub-lists for
                        // the charts and lists below.
                        JSONObject json = JSONObject.parseObject(jsonObject.getString("data"));
                        attendancenum_tv.setText(json.getString("todaysWorkLoad"));//出勤人数
                        allnum_tv.setText(json.getString("sumCount"));//总人数

                        // Drops everything from the first dot onward. For example, "85.714"
                        // becomes "85%", and "0.5" passes the check and becomes "0%". "0" and "90"
                        // have no dot and are shown as "0%" and "90%".
                        if (!json.getString("attendanceRate").equals("0") && json.getString("attendanceRate").contains(".")) {
                            //出勤率 后带小数不规则 去掉
                            String wholeRate = json.getString("attendanceRate").substring(0, json.getString("attendanceRate").indexOf("."));
                            attendance_rate_tv.setText(wholeRate + "%");//出勤率
                        } else {
                            attendance_rate_tv.setText(json.getString("attendanceRate") + "%");//出勤率
                        }

                        //折线图
                        Linechart_list = JSON.parseArray(json.getString("workNameAndCountList"), ServiceAnaly.class);
                        // One line-chart point per work type, pairing its count with its name as
                        // the label, in response order.
                        ArrayList<IncomeBean> mData = new ArrayList<>();
                        for (int i = 0; i < Linechart_list.size(); i++) {
                            mData.add(new IncomeBean(Linechart_list.get(i).getCount(), Linechart_list.get(i).getWorkName()));
                        }
                        // With no points, LineChartManager is not called. The existing chart is
                        // only asked to refresh through notifyDataSetChanged.
                        if (mData.size() > 0) {
                            LineChartManager.setLinechart(ServiceDataAnalyzeActivity.this, mLineChart, mData);
                        } else {
                            mLineChart.notifyDataSetChanged();
                        }
                        //折线图 职业构成
                        Linechart_bottom_recy_list = JSON.parseArray(json.getString("resultInfoWorkNameList"), ServiceAnaly.class);
                        // The "day" key tells the profession adapter to treat these rows as daily
                        // data. Week and month pass "week" instead.
                        serviceAnalyseprofessionadapter.setLists("day", Linechart_bottom_recy_list);
                        //柱状图
                        ServiceAnalyBarchart serviceAnalyBarchart = JSON.parseObject(json.getString("workNameInfoStatisticsList"), ServiceAnalyBarchart.class);
                        // The bar chart title embeds the total head count from sumCount. For
                        // example, a sumCount of 120 gives the title "…(共120人)".
                        barchart_allnumber_tv.setText("工种性别分布柱状图(共" + serviceAnalyBarchart.getSumCount() + "人)");
                        // These three lists and names are parallel and all indexed by the position
                        // i in jsonArray. xValues holds the x positions 0 to n-1 as floats, so bar
                        // i lines up with names[i]. For example, two work types give x positions
                        // 0f and 1f.
                        List<Float> xValues = new ArrayList<>();
                        List<Float> manCounts = new ArrayList<>();
                        List<Float> womanCounts = new ArrayList<>();
                        String[] names = new String[serviceAnalyBarchart.getJsonArray().size()];
                        for (int i = 0; i < serviceAnalyBarchart.getJsonArray().size(); i++) {
                            xValues.add((float) i);
                            manCounts.add(serviceAnalyBarchart.getJsonArray().get(i).getMan());
                            womanCounts.add(serviceAnalyBarchart.getJsonArray().get(i).getWoman());
                            names[i] = serviceAnalyBarchart.getJsonArray().get(i).getWorkName();
                        }
                        // Draws men and women as paired bars per work type. The "chart2" string
                        // and names are passed through to BarChartActivityUtils unchanged.
                        BarChartActivityUtils.init(ServiceDataAnalyzeActivity.this,
                                chart1,
                                xValues, manCounts, womanCounts,
                                "chart2", names);
                        //地区 出勤人数
                        address_list = JSON.parseArray(json.getString("getWorkNameProvinceAna"), ServiceAnaly.class);
                        // Attendance by region from getWorkNameProvinceAna. Only the daily reply
                        // refreshes this list, so it keeps daily data while the week or month tab
                        // is active.
                        serviceAnalyseAdressAdapter.setLists(address_list);


                    }
                } else {
                    // Re-logs in and, on success, re-runs the whole daily request.
                    UserUtils.AgainLogin(ServiceDataAnalyzeActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // Worked limit: successes one to four raise the counter to 1–4 and
                            // retry. The fifth makes it 5 and stops, so at most four retries
                            // happen over the activity's life.
                            getdatasize++;
                            if (getdatasize < 5) {
                                setdata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // The failure Toast is posted through the main-looper handler so it is
                            // shown on the main thread.
                            handler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(ServiceDataAnalyzeActivity.this, "请求失败", Toast.LENGTH_LONG ).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // On network failure the dialog dismiss and the Toast are both posted to the main
                // looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ServiceDataAnalyzeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }

    //工种 下拉
    private void initDialog() {
        // Appends without clearing first. Positions in dialogList match worId_list only as long as
        // this runs once, which getworkid does from onCreate.
        for (int i = 0; i < worId_list.size(); i++) {
            dialogList.add(worId_list.get(i).getWorkName());
        }

        // Despite the method name onItemLongClick, this is the picker's item callback. It shows
        // the chosen name, reloads the radar data for that work type and closes the picker.
        dialogs.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                //工种下拉的对话框
                age_workid_tv.setText(dialogList.get(position));
                // Looks up the work id at the same position as the shown name, relying on the
                // index match described above.
                getworkidtwo(worId_list.get(position).getWorkId());
                dialogs.dismiss();
            }
        });
    }

    //年龄和性别  雷达图 下拉数据
    public void getworkid() {
        // Fetches the list of work types for the radar chart's picker. It does not show or dismiss
        // the loading dialog.
        Map<String, String> map = new HashMap<>();
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(ServiceDataAnalyzeActivity.this);
        map.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        // Needs oKhttpManager, which only setdata assigns, so this must not run before setdata.
        oKhttpManager.sendComplexForm(serviceNameUrl.AnalyzeWorkIDUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // Non-JSON means re-login. Unlike setdata, a successful re-login here does not
                // repeat the request.
                if (OKhttpManager.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        String datas = jsonObject.getString("data");
                        // Replaces the field, so initDialog and the picker callback read this
                        // reply's list.
                        worId_list = JSON.parseArray(datas, ServiceAnaly.class);
                        // The picker must be built before getworkidtwo can be triggered from it.
                        initDialog();
                        // An empty workId asks for the breakdown with no work type chosen, which
                        // gives the radar chart's first content.
                        getworkidtwo("");
                    }
                } else {
                    UserUtils.AgainLogin(ServiceDataAnalyzeActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ServiceDataAnalyzeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    //年龄和性别  雷达图 点击下拉后
    public void getworkidtwo(String id) {
        // Fetches age-range rows for one work type and draws women and men as two radar datasets.
        // An empty workId is sent as is.
        Map<String, String> maps = new HashMap<>();
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(ServiceDataAnalyzeActivity.this);
        maps.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        // The picker passes the chosen work type's id here. The initial call passes "".
        maps.put("workId", id);
        oKhttpManager.sendComplexForm(serviceNameUrl.AnalyzeWorkUrl(), maps, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                if (OKhttpManager.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        String datas = jsonObject.getString("data");
                        // Replaced on every call. Only the last reply that arrives stays on
                        // screen.
                        work_list = JSON.parseArray(datas, ServiceAnaly.class);

                        //雷达图
                        List<String> genderNames = new ArrayList<>();
                        // colors, genderNames and survey_data are matched by index. The first
                        // dataset is female, with "女" and the first color; the second is male.
                        List<Integer> colors = new ArrayList<>();
                        colors.add(Color.parseColor("#C1DBFF"));
                        colors.add(Color.parseColor("#C4CEFF"));
                        genderNames.add("女");
                        genderNames.add("男");
                        List<String> ageRanges = new ArrayList<>();
                        List<List<Float>> survey_data = new ArrayList<>();

                        // A null or empty list swaps the chart for the placeholder image.
                        if (work_list != null && work_list.size() > 0) {
                            ageRanges.clear();
                            // Hides the placeholder first, because an earlier empty reply may have
                            // shown it.
                            radar_chart_wushuju.setVisibility(View.GONE);
                            mRadarChart.setVisibility(View.VISIBLE);
                            // One axis per age range, in response order. womanCounts and manCounts
                            // take values by the same index, so each holds exactly one value per
                            // axis.
                            for (int i = 0; i < work_list.size(); i++) {
                                ageRanges.add(work_list.get(i).getAgeRange());
                            }
                            List<Float> womanCounts = new ArrayList<>();
                            List<Float> manCounts = new ArrayList<>();

                            for (int i = 0; i < ageRanges.size(); i++) {
                                womanCounts.add(work_list.get(i).getWoman());
                            }
                            for (int i = 0; i < ageRanges.size(); i++) {
                                manCounts.add(work_list.get(i).getMan());
                            }
                            survey_data.add(womanCounts);
                            survey_data.add(manCounts);

                            // A new RadarChartManager is built on each reply around the same
                            // RadarChart view. setYscale receives the fixed values shown.
                            RadarChartManager radarChartManager = new RadarChartManager(ServiceDataAnalyzeActivity.this, mRadarChart);
                            // The three numbers are passed to RadarChartManager unchanged, and
                            // their meaning is defined there.
                            radarChartManager.setYscale(80, 0, 6);
                            radarChartManager.showRadarChart(ageRanges, survey_data, genderNames, colors);
                            radarChartManager.setDescription("");
                        } else {
                            // Keeps the previous chart data but hides the chart entirely.
                            radar_chart_wushuju.setVisibility(View.VISIBLE);
                            mRadarChart.setVisibility(View.GONE);
                        }


                    }
                } else {
                    UserUtils.AgainLogin(ServiceDataAnalyzeActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ServiceDataAnalyzeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    //请求周数据
    public void setdata2() {
        // Sets week mode before sending, so the flag check in the reply and in the listener below
        // both match for this request.
        flag = "week";
        // Re-fetches the shared manager instance the same way setdata does.
        oKhttpManager = OKhttpManager.getInstance(ServiceDataAnalyzeActivity.this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(ServiceDataAnalyzeActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        oKhttpManager.sendComplexForm(serviceNameUrl.AnalyzeWeekUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                //请求返回后关闭zloadingdialog
                if (!"week".equals(flag)) {
                    // A reply arriving after the user switched to another tab is dropped before it
                    // touches the dialog, because the newer mode's request now owns it.
                    return;
                }
                // Dismissed only when this reply still matches the active mode.
                dialog.dismiss();
                if (OKhttpManager.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        String datas = jsonObject.getString("data");
                        // One element per week, in response order. The last element fills the
                        // summary by default.
                        Week_list = JSON.parseArray(datas, ServiceAnalyWeek.class);
                        if (Week_list != null && Week_list.size() > 0) {
                            // Summary shows the last week. For example, with 8 weeks it reads
                            // index 7.
                            attendancenum_tv.setText(Week_list.get(Week_list.size() - 1).getCount() + "");//出勤人数
                            junyongong_tv.setText(Week_list.get(Week_list.size() - 1).getWeeksAverage() + "");
                            allnum_tv.setText(Week_list.get(Week_list.size() - 1).getSumCount() + "");//总人数
                            attendance_rate_tv.setText(Week_list.get(Week_list.size() - 1).getWeeksAttendance() + "");
                            //下部 构成百分比数据
                            serviceAnalyseprofessionadapter.setLists("week", Week_list.get(Week_list.size() - 1).getWorkNamePercen());
                        } else {
                            // With no weeks, every summary field is blanked and the profession
                            // adapter receives null.
                            attendancenum_tv.setText("");//出勤人数
                            junyongong_tv.setText("");
                            allnum_tv.setText("");//总人数
                            attendance_rate_tv.setText("");
                            serviceAnalyseprofessionadapter.setLists("week", null);
                        }
                        //折线图
                        ArrayList<IncomeBean> mData = new ArrayList<>();
                        // The null check is part of the loop condition, so a null list gives zero
                        // points.
                        for (int i = 0; Week_list != null && i < Week_list.size(); i++) {
                            mData.add(new IncomeBean(Week_list.get(i).getCount(), Week_list.get(i).getWeeks()));
                        }
                        if (mData.size() > 0) {
                            LineChartManager.setLinechart(ServiceDataAnalyzeActivity.this, mLineChart, mData);
                            // Scrolls the chart to the last point, the same entry the summary
                            // shows.
                            mLineChart.moveViewToX(mData.size() - 1);
                        }
                    }
                } else {
                    // Same session handling as getworkid. A successful re-login does not resend.
                    UserUtils.AgainLogin(ServiceDataAnalyzeActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ServiceDataAnalyzeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // Main-looper post for dismissing the dialog and showing the Toast after a network
                // failure.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ServiceDataAnalyzeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        //当选中的 为 周的时候
        if (flag.equals("week")) {
            // Registered at send time, not after the reply. It reads whatever Week_list holds when
            // the user taps.
            mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    //将值  和 下部数据   赋值给对应的  控件
                    iEntry = (int) e.getX();
                    // Re-checks the mode at tap time, so a leftover listener cannot write week
                    // data while another tab is active.
                    if (flag.equals("week")) {
                        // The tapped x is used as a list index. For example, tapping the fourth
                        // point gives iEntry 3 and shows Week_list[3].
                        attendancenum_tv.setText(Week_list.get(iEntry).getCount() + "");//出勤人数
                        junyongong_tv.setText(Week_list.get(iEntry).getWeeksAverage() + "");//平均用工数
                        allnum_tv.setText(Week_list.get(iEntry).getSumCount() + "");//总人数
                        attendance_rate_tv.setText(Week_list.get(iEntry).getWeeksAttendance() + "");
                        //下部 构成百分比数据
                        serviceAnalyseprofessionadapter.setLists("week", Week_list.get(iEntry).getWorkNamePercen());
                    }
                }

                @Override
                public void onNothingSelected() {

                }
            });
        }
    }

    //请求月数据
    public void setdata3() {
        // Does not set flag itself. onClick sets it to "month" before calling, otherwise the reply
        // below is dropped.
        oKhttpManager = OKhttpManager.getInstance(ServiceDataAnalyzeActivity.this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(ServiceDataAnalyzeActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        // Same request shape as setdata2, sent to the monthly endpoint.
        oKhttpManager.sendComplexForm(serviceNameUrl.AnalyzemonthUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                //请求返回后关闭zloadingdialog
                if (!"month".equals(flag)) {
                    // Drops a reply that arrives after the user switched tabs, leaving the dialog
                    // to the newer mode.
                    return;
                }
                // The dialog closes only for a reply that still matches month mode.
                dialog.dismiss();
                if (OKhttpManager.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        String datas = jsonObject.getString("data");
                        month_list = JSON.parseArray(datas, ServiceAnalyWeek.class);
                        // A null or empty month list leaves the summary, chart and profession list
                        // as they were. Week mode clears them in that case.
                        if (month_list != null && month_list.size() > 0) {
                            attendancenum_tv.setText(month_list.get(month_list.size() - 1).getCount() + "");//出勤人数
                            junyongong_tv.setText(month_list.get(month_list.size() - 1).getMonthMeav() + "");
                            allnum_tv.setText(month_list.get(month_list.size() - 1).getSumCount() + "");//总人数
                            attendance_rate_tv.setText(month_list.get(month_list.size() - 1).getMonthAttendance() + "");

                            //折线图
                            ArrayList<IncomeBean> mData = new ArrayList<>();
                            for (int i = 0; i < month_list.size(); i++) {
                                mData.add(new IncomeBean(month_list.get(i).getCount(), month_list.get(i).getMonthName()));
                            }
                            if (mData.size() > 0) {
                                LineChartManager.setLinechart(ServiceDataAnalyzeActivity.this, mLineChart, mData);
                                // Jumps the view to the last month, matching the summary taken
                                // from the last element.
                                mLineChart.moveViewToX(mData.size() - 1);
                            }
                            //下部 构成百分比数据
                            serviceAnalyseprofessionadapter.setLists("week", month_list.get(month_list.size() - 1).getMonthMethod());
                        }
                    }
                } else {
                    UserUtils.AgainLogin(ServiceDataAnalyzeActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {

                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ServiceDataAnalyzeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ServiceDataAnalyzeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Replaces any week listener unconditionally, so taps now read month_list by x position.
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //将值  和 下部数据   赋值给对应的  控件
                iEntry = (int) e.getX();
                // Guards against taps after the user left month mode.
                if (flag.equals("month")) {
                    // Same index rule as the week listener: the tapped point at x 2 shows
                    // month_list[2].
                    attendancenum_tv.setText(month_list.get(iEntry).getCount() + "");//出勤人数
                    junyongong_tv.setText(month_list.get(iEntry).getMonthMeav() + "");//平均用工数
                    allnum_tv.setText(month_list.get(iEntry).getSumCount() + "");//总人数
                    attendance_rate_tv.setText(month_list.get(iEntry).getMonthAttendance() + "");
                    //下部 构成百分比数据
                    serviceAnalyseprofessionadapter.setLists("week", month_list.get(iEntry).getMonthMethod());
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    @Override
    public void onClick(final View view) {

        // Tabs and the picker label share this switch. Each tab case changes the mode, shows the
        // loader, requests data and restyles the three tabs.
        switch (view.getId()) {

            case R.id.service_name_data_analyze_age_workid_tv: //年龄 工种 下拉
                // Opens the work-type picker. It stays empty until getworkid's reply fills
                // dialogList.
                dialogs.show();
            break;

            case R.id.service_name_data_analyze_today_left_rl: //点击每日
                // Set before the request. setdata sets it again itself.
                flag = "day";
                // Removes the week or month listener so tapping a daily point cannot overwrite the
                // summary.
                mLineChart.setOnChartValueSelectedListener(null);
                // Daily data has no average-workforce value, so its row is hidden.
                junyongong_rl.setVisibility(View.GONE);
                // Re-shows the shared loader. The matching reply or failure handler dismisses it.
                dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();
                // Starts the daily request before relabelling. The reply arrives later, so the
                // label changes below are applied first.
                setdata();
                // Daily labels for the three summary values.
                attendancenum.setText("出勤人数");
                allnum.setText("总人数");
                attendance_rate.setText("出勤率");
                today_left_rl.setBackground(getResources().getDrawable(R.drawable.notive_circle_btn));
                today_left_tv.setTextColor(getResources().getColor(R.color.white));
                week_center_rl.setBackground(null);
                week_center_tv.setTextColor(getResources().getColor(R.color.service_analyze));
                month_right_rl.setBackground(null);
                month_right_tv.setTextColor(getResources().getColor(R.color.service_analyze));
                break;

            case R.id.service_name_data_analyze_week_center_rl: //点击每周
                // Must be set before setdata2 so its reply and listener accept week data.
                flag = "week";
                dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();
                // Sends the week request and registers the week tap listener.
                setdata2();
                // Shows the average-workforce row, which week and month mode fill.
                junyongong_rl.setVisibility(View.VISIBLE);
                attendancenum.setText("周用工总量");
                junyongong.setText("周均用工量");
                allnum.setText("项目总人数");
                attendance_rate.setText("周出勤率");
                week_center_rl.setBackground(getResources().getDrawable(R.drawable.notive_circle_btn));
                week_center_tv.setTextColor(getResources().getColor(R.color.white));
                today_left_rl.setBackground(null);
                today_left_tv.setTextColor(getResources().getColor(R.color.service_analyze));
                month_right_rl.setBackground(null);
                month_right_tv.setTextColor(getResources().getColor(R.color.service_analyze));
                break;

            case R.id.service_name_data_analyze_month_right_rl: //点击每月
                // Required before setdata3, which reads but never sets the mode.
                flag = "month";
                dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                        .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                        .setHintText("Loading...")
                        .setHintTextSize(16) // 设置字体大小 dp
                        .setHintTextColor(Color.GRAY)  // 设置字体颜色
                        .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                        .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                        .show();
                // Sends the month request and replaces the line-chart listener.
                setdata3();
                junyongong_rl.setVisibility(View.VISIBLE);
                attendancenum.setText("月用工总量");
                attendance_rate.setText("月出勤率");
                allnum.setText("项目总人数");
                junyongong.setText("月均用工量");
                // Highlights the month tab and resets the other two tabs to the unselected style.
                month_right_rl.setBackground(getResources().getDrawable(R.drawable.notive_circle_btn));
                month_right_tv.setTextColor(getResources().getColor(R.color.white));
                today_left_rl.setBackground(null);
                today_left_tv.setTextColor(getResources().getColor(R.color.service_analyze));
                week_center_rl.setBackground(null);
                week_center_tv.setTextColor(getResources().getColor(R.color.service_analyze));
                break;

            default:
                break;
        }
    }

}
