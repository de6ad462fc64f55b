/*
 * Shows a team attendance report for a date range that defaults to the first of the current month
 * through today. The statistics load once, when the fragment first becomes visible, and again each
 * time an end date passes the range checks. One statistics response drives three outputs: the
 * attendance-rate text from percentage, the line chart rebuilt by initHelloLineChart from the date
 * and score arrays, and the member list set up by initTeamRv. A department list is fetched
 * separately when the activity is created and feeds a selection dialog whose choice only changes
 * the department text. The host activity supplies the loading indicator and the toasts.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.fargment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkReportFormsTeamAdapter;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.AttendanceStatistics;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkStaistics;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkTameStatisticsData;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.TimeCalculation;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkReportFormsActivity;
import com.example.Assistant.modules.Main.view.CustomDialog;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 考勤报表-团队fargment
 */


public class WorkReportFormsTeamFargment extends Fragment implements View.OnClickListener, DialogRecycleViewListener.onItemDialogClickListener{
    private TextView startDate,dateClosed,department,attendanceRate;
    private LineChartView lineChart;
    /**
     * c is read only when the fragment is constructed, so mYear, mMonth and mDay hold that day;
     * they seed the default range and the initial selection of every date picker. mMonth is
     * zero-based, as Calendar returns it.
     */
    private Calendar c = Calendar.getInstance();
    private int mYear = c.get(Calendar.YEAR);
    private Integer mMonth = c.get(Calendar.MONTH);
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);
    private DatePickerDialog.OnDateSetListener startDataSetListener,dateClosedSetListener;
    /**
     * Placeholder chart data of five labels and five zero points, drawn by the first
     * initHelloLineChart call before any response. A successful response replaces both arrays with
     * ones of any length.
     */
    private String[] date = {"0.0", "0.0", "0.0", "0.0","0.0"};//X轴的标注
    private String[] score = {"0", "0", "0", "0","0"};//图表的数据
    private List<PointValue> mPointValues;
    private List<AxisValue> mAxisXValues;
    private RecyclerView teamRv;
    /**
     * Cleared the first time the fragment is shown, so later visibility changes never reload;
     * after that, reloads come only from the end-date picker.
     */
    private boolean isFirstLoad=true;
    private  WorkReportFormsActivity activity;
    private  WorkReportFormsTeamAdapter adapter;
    private WorkUrl workUrl;
    private CustomDialog dialog;
    /**
     * Stays null until the department request succeeds with code "1". Once set, index 0 is the
     * "所有部门" entry that loadLinkmanWork prepends.
     */
    private List<String> linkmanWorkList;
    private List<ZhgdDeviceWorkStaistics> memberList;
    SharedPreferencesHelper preferences;
    /**
     * Posts the re-login failure toast to the main thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());
    /**
     * Counts successful re-logins triggered by non-JSON responses. It is reset to 0 only in
     * initView, so it caps automatic reloads for the life of the view.
     */
    int getdatasize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fargment_work_report_forms_team, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: the chart uses lineChart, the listeners use the text views, and
        // loadLinkmanWork uses the workUrl that initView creates.
        initView();
        initHelloLineChart();
        setListener();
        loadLinkmanWork();
    }
    private void initView(){
        getdatasize=0;
        preferences=SharedPreferencesHelper.getInstance(getActivity());
        startDate=(TextView)getView().findViewById(R.id.work_report_forms_team_start_data);
        dateClosed=(TextView)getView().findViewById(R.id.work_report_forms_team_date_closed);
        department=(TextView)getView().findViewById(R.id.work_report_forms_team_department);
        lineChart=(LineChartView) getView().findViewById(R.id.work_report_forms_line_chart);
        teamRv=(RecyclerView)getView().findViewById(R.id.work_report_forms_team_rv);
        attendanceRate=(TextView)getView().findViewById(R.id.work_report_forms_team_attendance_rate);//考勤率
        // The host is cast to WorkReportFormsActivity; its showLoding, hideLoding and toast
        // methods are used throughout.
        activity=(WorkReportFormsActivity)getActivity();
        workUrl=new WorkUrl();
        //默认日期范围：当月1日至今天
        dateClosed.setText(mYear+"-"+(mMonth+1)+"-"+mDay);
        startDate.setText(mYear+"-"+(mMonth+1)+"-"+1);
        // Vertical scrolling is turned off inside the RecyclerView itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        teamRv.setLayoutManager(layoutManager);
    }
    //加载部门
    private void loadLinkmanWork() {
        // Sends with no parameters. On an empty body or a code other than "1", nothing changes and
        // the list stays null.
        OKhttpManager .getInstance (getContext()).sendComplexForm (workUrl.linkmanWorkUrl(), null, new OKhttpManager.Func1 () {
            @Override
            public void onResponse(String response) {
                 if (response != null && !response.isEmpty()) {
                    ResultCode <List<String>> linkman = JSONObject.parseObject (response, new TypeReference <ResultCode <List<String>>> () {});
                    if (linkman.getCode ().equals ("1")) {
                        linkmanWorkList = linkman.getData ();
                        if (linkmanWorkList==null){
                            linkmanWorkList=new ArrayList<String>();
                        }
                        // Prepends the all-departments choice so that dialog position 0 maps to
                        // it; onItemDialogClick relies on this index.
                        linkmanWorkList.add(0,"所有部门");
                    }
                }
            }
            @Override
            public void onFail() {
                if (activity!=null){
                    activity.toast("部门加载失败");
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {////懒加载，第一次显示到用户时才去加载数据
            if (isFirstLoad) {
                loadTeamDataStatistics();
            }
            isFirstLoad = false;
        }
    }

    //加载图表数据,以及列表数据
    private void loadTeamDataStatistics() {
        // The loader shown here is hidden in both onResponse and onFail.
        activity.showLoding();
        Map <String, String> map = new HashMap<> ();
        // WEBSID comes from shared preferences with an empty-string default. The two dates are
        // sent exactly as displayed, without zero padding.
        map.put ("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID,""));
        map.put ("startDate", startDate.getText().toString());
        map.put ("endDate",dateClosed.getText().toString());
        OKhttpManager .getInstance (getContext()).sendComplexForm (workUrl.teamDataStatisticsUrl(), map, new OKhttpManager.Func1 () {
            @Override
            public void onResponse(String response) {
                activity.hideLoding();
                Log.e("aaaaaaaaaaaa","bbbbbbbbbbbbbbbbb="+response);
                // A non-JSON body is treated as an expired session: the user is logged in again
                // and the request is repeated instead of parsed.
                if (OKhttpManager.isJson(response)){
                    if (response != null && !response.isEmpty()) {
                        JSONObject data=JSONObject.parseObject(response);
                        // Success here is code "200", unlike the "1" used by the department
                        // request. Any other code leaves the chart, rate and list unchanged.
                        if (data.getString("code").equals("200")){
                            ZhgdDeviceWorkTameStatisticsData zhgdDeviceWorkTameStatisticsData=JSON.parseObject(data.getString("data"),ZhgdDeviceWorkTameStatisticsData.class);
                            List <AttendanceStatistics> statistics=zhgdDeviceWorkTameStatisticsData.getAttendanceStatistics();
                            if (statistics==null){
                                statistics=new ArrayList <AttendanceStatistics>();
                            }
                            // Both totals arrive as strings and must parse as integers. A sum of 0
                            // is shown as 0%.
                            attendanceRate.setText(percentage(Integer.valueOf(zhgdDeviceWorkTameStatisticsData.getAttendanceSum()),Integer.valueOf(zhgdDeviceWorkTameStatisticsData.getSum())));
                            // Each statistics entry becomes one chart point, in response order:
                            // its createTime is the x label and its attendanceNumber the y value.
                            // An empty list yields a chart with no points.
                            List<String> dateList=new ArrayList<String>();
                            List<String> scoreList=new ArrayList<String>();
                            for (AttendanceStatistics att:statistics){
                                dateList.add(att.getCreateTime());
                                scoreList.add(String.valueOf(att.getAttendanceNumber()));
                            }
                            date=dateList.toArray(new String[dateList.size()]);
                            score=scoreList.toArray(new String[scoreList.size()]);
                            // Rebuilds the chart from scratch with the new arrays.
                            initHelloLineChart();

                            // The member list is handed to a freshly created adapter each time
                            // data arrives.
                            memberList=zhgdDeviceWorkTameStatisticsData.getList();
                            initTeamRv();
                        }else {
                            activity.toast("此账号暂无数据");
                        }

                    }
                }else {
                    UserUtils .AgainLogin(getActivity(),new CallBack () {
                        @Override
                        public void onSuccess (Object result) {
                            // Successful re-logins raise the counter from 1 to 4, and each of
                            // those reloads. The fifth stops the loop, so there are at most four
                            // automatic retries per view.
                            getdatasize++;
                            if (getdatasize<5){
                                loadTeamDataStatistics();
                            }

                        }
                        @Override
                        public void onFailure () {
                            handler.post (new Runnable () {
                                @Override
                                public void run() {
                                    Toast.makeText (getActivity(),"请求失败",Toast.LENGTH_LONG).show ();

                                }
                            });

                        }
                    });
                }

            }
            @Override
            public void onFail() {
                // Only the loader and a toast change here; the previous chart and list stay on
                // screen.
                activity.hideLoding();
                activity.toast("加载失败");
            }
        });
    }
    private void setListener(){
        startDate.setOnClickListener(this);
        dateClosed.setOnClickListener(this);
        department.setOnClickListener(this);
        // Picking a start date only updates its text. The reload happens only after an end date is
        // picked.
        startDataSetListener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                startDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };
        dateClosedSetListener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateClosed.setText(year+"-"+(month+1)+"-"+dayOfMonth);
                // This pattern also parses the unpadded text written above, because
                // SimpleDateFormat is lenient by default.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                Date before = null;
                Date after=null;
                try {
                    // If parsing the start date throws, after is never assigned and the checks
                    // below are skipped. So whenever after is non-null, before is non-null too.
                    before = simpleDateFormat.parse(startDate.getText().toString());
                    after = simpleDateFormat.parse(dateClosed.getText().toString());
                } catch (ParseException e) {
                    if (activity!=null){
                        activity.toast("时间格式不正确");
                    }
                }
                if (after!=null){

                    long differentDays = TimeCalculation.differentDays(before,after);

                    // The span decides the outcome: a non-positive difference is rejected, 1 to 30
                    // reloads, and 31 or more is rejected with the 31-day message.
                    if (differentDays<=0){
                        if (activity!=null){
                            activity.toast("结束日期不能小于开始日期");
                        }
                    }else {
                        if (TimeCalculation.differentDays(before,after)<31){
                            loadTeamDataStatistics();
                        }else {
                            if (activity!=null){
                                activity.toast("结束日期不能大于开始日期31天");
                            }
                        }
                    }
                }
            }
        };

    }
  private void initTeamRv(){
      adapter=new WorkReportFormsTeamAdapter(getContext(),memberList);
      teamRv.setAdapter(adapter);
  }
     /**
      * Opens a picker preset to the fragment's creation date, not the field's current text, with
      * dates after now disabled. The listener passed in decides which field gets written.
      */
     public void timeControls(DatePickerDialog.OnDateSetListener dateSetListeners){

         DatePickerDialog datePickerDialog =new DatePickerDialog(getContext(), DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, dateSetListeners, mYear, mMonth, mDay);
         datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
         datePickerDialog.show();
     }

    /**
     * 初始化HelloChart
     */
    public void initHelloLineChart() {
        //数据
        mPointValues = new ArrayList<PointValue>();
        // Both lists are recreated on every call, so a rebuild never keeps points from earlier
        // data. They must be filled before initLineChart reads them.
        mAxisXValues = new ArrayList<AxisValue>();
        //折线图
        getAxisXLables();
        // Integer.valueOf requires each score to be a whole-number string, as the "0" placeholders
        // and the stringified attendance numbers are.
        getAxisPoints();
        initLineChart();
    }

    /**
     * 初始化点线
     */
    public void initLineChart() {
        Line line = new Line(mPointValues).setColor(Color.parseColor("#C2F0FF"));//折线的颜色

        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  （圆形 方形 三角）
        line.setCubic(false);//曲线是否平滑
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setStrokeWidth(1);//粗细
        line.setPointColor(Color.parseColor("#3CFFFF"));
        line.setPointRadius(5);
        // Labels are then drawn only for a point the user selects.
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示数据点
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);
        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setTextColor(Color.parseColor("#66FFFFFF"));  //X轴字体颜色
        axisX.setTextSize(10);//X轴字体大小
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        axisX.setHasLines(false); //x 轴分割线
        axisX.setHasSeparationLine(false);//分割线是否显示
        axisX.setInside(false);//文字是否显示在轴线内侧
        data.setAxisXBottom(axisX); //x 轴在底部


        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(10);//设置字体大小


        //设置行为属性，支持横向滑动
        lineChart.setInteractive(true);
        lineChart.setZoomEnabled(false);//是否支持缩放
        lineChart.setZoomType(ZoomType.HORIZONTAL);
        lineChart.setMaxZoom(2);//最大放大比例
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);

        //初始只显示X轴0到7的范围，其余横向滑动查看
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right=7;
        lineChart.setCurrentViewport(v);
    }

    /**
     * X 轴的显示
     */
    private void getAxisXLables() {
        // Label i pairs with point i from getAxisPoints, since both use the array index as x; date
        // and score come from the same loop, so their lengths match.
        for (int i = 0; i < date.length; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        for (int i = 0; i < score.length; i++) {
            mPointValues.add(new PointValue(i, Integer.valueOf(score[i])));
        }
    }

    @Override
    public void onClick(View view) {
        // The start and end fields open pickers with their own listeners; the department field
        // opens the selection dialog.
        switch (view.getId()){
            case R.id.work_report_forms_team_start_data:
                timeControls(startDataSetListener);
                break;
            case R.id.work_report_forms_team_date_closed:
                timeControls(dateClosedSetListener);
                break;
            case R.id.work_report_forms_team_department:
                // Null means the department request has not succeeded yet. A loaded list always
                // holds at least the all-departments entry.
                if (linkmanWorkList==null){
                    if (activity!=null){
                        activity.toast("暂无部门");
                    }
                }else {
                    // The dialog adapter's item clicks come back to onItemDialogClick, with this
                    // fragment as the listener.
                    dialog = CustomDialog.getmInstance();
                    dialog.show(getContext(), linkmanWorkList).getAdapter().setOnItemClickLisitenter(this);
                }

                break;
        }
    }

    @Override
    public void onItemDialogClick(View view, int Position) {
        // Position 0 is the prepended all-departments entry and is shown as an empty field. Every
        // other position shows that department's name.
        if (Position==0){
            department.setText("");
        }else {
            department.setText(linkmanWorkList.get(Position));
        }
        // The shared dialog instance is closed once the choice is applied.
        dialog.dialogCancel();
    }
    /***
     * 计算百分比，最多保留两位小数
     */
    public  String percentage(int num1,int num2){
        // NumberFormat uses the default locale, so the decimal mark and grouping follow the
        // device. For example, percentage(45, 60) computes 45/60.0*100 = 75 and returns "75%", and
        // percentage(1, 3) computes 33.333... and returns "33.33%".
        NumberFormat nt = NumberFormat.getInstance();
        nt.setMaximumFractionDigits(2);
        // A zero total returns "0%" before the division, so no infinite or NaN value is ever
        // formatted.
        if (num2==0){
            return "0%";
        }
        String text =nt.format(num1/(float)num2*100);
        System.out.println("num1和num2的百分比为:"+text+"%");
        return text+"%";
    }
}
