/*
 * Shows a team attendance report in a fragment: a date range, a department filter, a line chart of
 * attendance per day and a list of per-person counts. Each query goes out through httpUtils as a
 * POST, and the JSON reply comes back through viewGetData. That callback stores the parsed result
 * in teamWorkAttendance and posts a message to handler, which redraws the chart and the list. The
 * department dialog needs data and a click together: handler keeps two flags, isGetData and
 * isClick, and opens the dialog only once both are set.
 */
package com.example.Assistant.attendance.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.attendance.WorkReportFormsActivity;
import com.example.Assistant.attendance.entity.TeamAttendance;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkReportFormsTeamAdapter;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkStaistics;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.modules.Main.view.CustomDialog;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class WorkReportFormsTeamFargment extends BaseFragment implements View.OnClickListener, DialogRecycleViewListener.onItemDialogClickListener {
    private TextView startDate;
    private TextView dateClosed;
    private TextView department;
    private TextView attendanceRate;
    private RecyclerView teamRv;
    private CustomDialog dialog;
    private LineChartView lineChart;
    private List<ZhgdDeviceWorkStaistics> memberList;
    private List<String> linkmanWorkList;
    /**
     * Captured once when the fragment is created; mYear, mMonth and mDay are never updated
     * afterwards, so every date picker opens on this day.
     */
    private Calendar c = Calendar.getInstance();
    private int mYear = c.get(Calendar.YEAR);
    private Integer mMonth = c.get(Calendar.MONTH);
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);
    /**
     * Set to 2 once any response has arrived. setUserVisibleHint then skips its request, and a
     * department click can open the dialog at once.
     */
    private int isGetData;
    private WorkReportFormsTeamAdapter adapter;
    private WorkReportFormsActivity activity;
    private HttpUtils httpUtils;
    private TeamAttendance teamWorkAttendance;
    private WorkUrl workUrl;
    /**
     * Set to 1 by a department click and reset to 0 once the dialog opens, so a click made before
     * data arrives is remembered and the dialog opens when the response lands.
     */
    private int isClick;
    private List<PointValue> mPointValues;
    private List<AxisValue> mAxisXValues;
    private DatePickerDialog.OnDateSetListener startDataSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Calendar months start at 0, so monthOfYear 0 is written as "1"; the result has no
            // zero padding and is sent unchanged as the request date.
            startDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    };
    private DatePickerDialog.OnDateSetListener dateClosedSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateClosed.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        }
    };
    /**
     * Placeholders giving five zero points on the chart until a response replaces both arrays;
     * date and score must stay the same length because points and labels are paired by index.
     */
    private String[] date = new String[]{"0.0", "0.0", "0.0", "0.0", "0.0"};//X轴的标注
    private String[] score = new String[]{"0", "0", "0", "0", "0"};//图表的数据
    SharedPreferencesHelper preferences;
    private boolean isFirstLoad = true;
    int getdatasize;


    @Override
    protected void initView(View view) {
        init(view);
        initHelloLineChart();
        setListener();
    }

    private void init(View view) {
        getdatasize = 0;
        httpUtils = new HttpUtils(getContext(), viewGetData);
        preferences = SharedPreferencesHelper.getInstance(getActivity());
        startDate = view.findViewById(R.id.work_report_forms_team_start_data);
        dateClosed = view.findViewById(R.id.work_report_forms_team_date_closed);
        department = view.findViewById(R.id.work_report_forms_team_department);
        department.setText("全部部门");
        lineChart = view.findViewById(R.id.work_report_forms_line_chart);
        teamRv = view.findViewById(R.id.work_report_forms_team_rv);
        attendanceRate = view.findViewById(R.id.work_report_forms_team_attendance_rate);
        activity = (WorkReportFormsActivity) getActivity();
        workUrl = new WorkUrl();


        // The default range runs from day 1 of the current month to today.
        dateClosed.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
        startDate.setText(mYear + "-" + (mMonth + 1) + "-" + "1");
        linkmanWorkList = new ArrayList<>();

        // Turns off the list's own vertical scrolling, so the rows never scroll inside the
        // RecyclerView itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        teamRv.setLayoutManager(layoutManager);
    }


    private void setListener() {
        startDate.setOnClickListener(this);
        dateClosed.setOnClickListener(this);
        department.setOnClickListener(this);
    }

    /**
     * Needs teamWorkAttendance loaded, unless the name is the all-departments entry, which maps to
     * "" and so sends no department filter.
     */
    private String getDepartmentId(String departmentName) {
        String id = "";
        if (departmentName.equals("全部部门")) {
            return "";
        }
        // Pattern.quote makes the name match as a literal substring, so regex characters in a team
        // name are harmless.
        Pattern p = Pattern.compile(Pattern.quote(departmentName));
        // The loop does not stop at a match, so the last matching team wins: choosing "一班" when
        // the list holds "一班" then "十一班" yields the id of "十一班". If nothing matches, the result is
        // "".
        for (int i = 0; i < teamWorkAttendance.getData().getTeam().size(); i++) {
            Matcher m = p.matcher(teamWorkAttendance.getData().getTeam().get(i).getName());
            if (m.find()) {
                id = teamWorkAttendance.getData().getTeam().get(i).getId();
            }
        }
        return id;
    }


    private void initTeamRv() {
        adapter = new WorkReportFormsTeamAdapter(this.getContext(), memberList);
        teamRv.setAdapter(adapter);
    }


    /**
     * Opens a date picker that cannot go past today and re-queries with the current range and
     * department whenever it closes.
     */
    public void timeControls(DatePickerDialog.OnDateSetListener onDateSetListener) {
        DatePickerDialog dialog = new DatePickerDialog(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                onDateSetListener, mYear, mMonth, mDay);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();

        // The dismiss listener runs whether the user picks a date or cancels, so closing the
        // picker always sends a new request. When a date is picked, its text is set before this
        // reads it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Map<String, String> map = new HashMap<>();
                map.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
                map.put("startDate", startDate.getText().toString());
                map.put("endDate", dateClosed.getText().toString());
                map.put("work", getDepartmentId(department.getText().toString()));
                httpUtils.requestDataByPost(AppUrlUtils.GET_TEAM_ATTENDANCE, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            }
        });
    }

    /**
     * Rebuilds the point and label lists from the date and score arrays and then redraws the
     * chart, so the arrays must be assigned before this is called.
     */
    public void initHelloLineChart() {
        mPointValues = new ArrayList<>();
        mAxisXValues = new ArrayList<>();
        getAxisXLables();//获取x轴的标注
        getAxisPoints();//获取坐标点
        initLineChart();//初始化
    }

    /**
     * 初始化LineChart的一些设置
     */
    public void initLineChart() {
        Line line = new Line(mPointValues).setColor(Color.parseColor("#C2F0FF"));  //折线的颜色
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  （圆形 方形 三角形）
        line.setCubic(false);//曲线是否平滑
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setStrokeWidth(1);//线条的粗细
        line.setPointColor(Color.parseColor("#3CFFFF"));  //设置坐标的颜色
        line.setPointRadius(5);
        // Labels appear only on the point the user selects, even though setHasLabels is on.
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setTextColor(Color.parseColor("#66FFFFFF"));  //设置字体颜色
        axisX.setTextSize(10);//设置字体大小
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        axisX.setHasLines(false); //x 轴分割线
        axisX.setHasSeparationLine(false);
        axisX.setInside(false); // 标注是否显示在图表内部
        data.setAxisXBottom(axisX); //x 轴在底部

        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注
        axisY.setTextSize(10);//设置字体大小

        lineChart.setInteractive(true); //设置图表是否可以与用户互动
        lineChart.setZoomEnabled(false);  //设置是否支持缩放
        lineChart.setZoomType(ZoomType.HORIZONTAL);//缩放类型，水平
        lineChart.setMaxZoom(2);//缩放比例
        // With zoom disabled, horizontal scrolling is the only way to reach points beyond the
        // first view.
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);

        /**获取当前的视图*/
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right = 7;
        lineChart.setCurrentViewport(v);

    }


    /**
     * X 轴的显示
     */

    private void getAxisXLables() {
        // Label i sits at x = i, matching the point built from score[i].
        for (int i = 0; i < date.length; i++) {

            mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
        }
    }

    /**
     * 图表的每个点的显示
     */
    private void getAxisPoints() {
        // Float.valueOf parses each score string; the strings come from the rate list in the
        // response, or from the "0" placeholders.
        for (int i = 0; i < score.length; i++) {
            mPointValues.add(new PointValue(i, Float.valueOf(score[i])));
        }
    }

    /**
     * The first time the tab becomes visible, this loads data for the default range with no
     * department filter. After a response has arrived (isGetData == 2), it no longer reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isGetData == 2) {
                return;
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("startDate", startDate.getText().toString());
                map.put("endDate", dateClosed.getText().toString());
                map.put("work", "");
                httpUtils.requestDataByPost(AppUrlUtils.GET_TEAM_ATTENDANCE, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            }
        }
    }

    /**
     * Parses each reply into teamWorkAttendance and hands UI work to handler by message code: 2
     * for data, -2 for a login error.
     */
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String s) {
            teamWorkAttendance = new Gson().fromJson(s, new TypeToken<TeamAttendance>() {
            }.getType());
            List<TeamAttendance.DataBean.TeamBean> team = teamWorkAttendance.getData().getTeam();
            // The department list is filled only while empty, so it comes from the first response;
            // later filtered replies do not shrink the choices.
            if (linkmanWorkList.size() <= 0) {
                for (TeamAttendance.DataBean.TeamBean team1 : team) {
                    linkmanWorkList.add(team1.getName());
                }
                // "全部部门" is added at index 0, so dialog position 0 maps to an empty department id.
                linkmanWorkList.add(0, "全部部门");
            }

            handler.sendEmptyMessage(2);
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 2 (data arrived) and code 1 (department clicked) each set their own flag; the
            // dialog opens only when both are set, whichever comes first.
            if (msg.what == 2 || msg.what == 1) {
                if (msg.what == 2) {
                    isGetData = 2;
                }
                if (msg.what == 1) {
                    isClick = 1;
                }

                if (isGetData == 2 && isClick == 1) {
                    dialog = CustomDialog.getmInstance();
                    dialog.show(getContext(), linkmanWorkList).getAdapter().setOnItemClickLisitenter(WorkReportFormsTeamFargment.this);
                    // Resetting isClick means the next data message does not reopen the dialog; a
                    // new click is needed.
                    isClick = 0;
                }
            }
            switch (msg.what) {
                case 2:
                    // A missing rate list is treated as empty, so the chart then has no points and
                    // no labels.
                    List<TeamAttendance.DataBean.RateBean> rateBeanList = teamWorkAttendance.getData().getRate();
                    if (rateBeanList == null) {
                        rateBeanList = new ArrayList<>();
                    }
                    attendanceRate.setText(teamWorkAttendance.getData().getSRate());
                    List<String> dateList = new ArrayList<>();
                    List<String> scoreList = new ArrayList<>();
                    for (TeamAttendance.DataBean.RateBean bean : rateBeanList) {
                        dateList.add(bean.getCreateTime());
                        scoreList.add(bean.getAttendanceNumber() + "");
                    }
                    // Each rate entry gives one x label (its create time) and one y value (its
                    // attendance number), paired by index.
                    date = dateList.toArray(new String[dateList.size()]);
                    score = scoreList.toArray(new String[scoreList.size()]);
                    initHelloLineChart();


                    // A new adapter is built for each response, so the list always shows exactly
                    // the latest statistics.
                    BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<TeamAttendance.DataBean.StatisticsListBean>(teamWorkAttendance.getData().getStatisticsList(), R.layout.work_report_forms_team_item) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder viewHolder, TeamAttendance.DataBean.StatisticsListBean data, int position) {
                            viewHolder.text(R.id.work_report_forms_team_item_name, data.getName());
                            viewHolder.text(R.id.work_report_forms_team_item_type_work, data.getTeam());
                            viewHolder.text(R.id.work_report_forms_team_item_number, data.getNormal());
                            viewHolder.text(R.id.work_report_forms_team_item_number_leave_early, data.getLeaveEarly());
                            viewHolder.text(R.id.work_report_forms_team_item_number_be_late, data.getBeLate());
                            viewHolder.text(R.id.work_report_forms_team_item_number_absenteeism, data.getAbsenteeism());
                        }
                    };
                    teamRv.setAdapter(adapter);


                    adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });

                    break;
                // A login error hands off to MoreLoginUtils with the current context.
                case -2:
                    MoreLoginUtils.moreLogin(getContext());
                    break;
            }
            return false;
        }


    });


    @Override
    protected int setLayout() {
        return R.layout.fargment_work_report_forms_team;
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_report_forms_team_start_data:
                timeControls(startDataSetListener);
                break;
            case R.id.work_report_forms_team_date_closed:
                timeControls(dateClosedSetListener);
                break;
            case R.id.work_report_forms_team_department:
                // Routed through handler rather than opening the dialog directly, so a click made
                // before data arrives is kept until the response comes in.
                handler.sendEmptyMessage(1);
                break;
        }

    }

    /**
     * Called with a position in linkmanWorkList. It shows the chosen name, re-queries with that
     * department's id and the current date range, then closes the dialog.
     */
    @Override
    public void onItemDialogClick(View view, int position) {
        department.setText(linkmanWorkList.get(position));
        Log.e(WorkReportFormsTeamFargment.class.getSimpleName() + ".onItemDialogClick:", "department = " + department.getText().toString() + " start");
        Map<String, String> map = new HashMap<>();
        map.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
        map.put("startDate", startDate.getText().toString());
        map.put("endDate", dateClosed.getText().toString());
        // The id is looked up again from the displayed name, so it goes through the same substring
        // matching as the date-picker requests.
        map.put("work", getDepartmentId(department.getText().toString()));
        httpUtils.requestDataByPost(AppUrlUtils.GET_TEAM_ATTENDANCE, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        dialog.dialogCancel();
    }


    /*
    * 百分比
    * num1分子
    * num2分母
    * */
    public String percentage(int num1, int num2) {
// 创建一个数值格式化对象
        NumberFormat numberFormat = NumberFormat.getInstance();
// 设置精确到小数点后2位
        numberFormat.setMaximumFractionDigits(2);
        // Widening to float means num1 / num2 is not integer division and a zero divisor does not
        // throw. For example, 1 and 3 give 33.333…, formatted as "33.33%" with at most two
        // decimals in the default locale's format.
        float parseFloat1 = num1 ;
        float parseFloat2 = num2 ;
        String result = numberFormat.format(parseFloat1 / parseFloat2 * 100);
        System.out.println("num1和num2的百分比为:" + result + "%");
        return result+"%";
    }
}
