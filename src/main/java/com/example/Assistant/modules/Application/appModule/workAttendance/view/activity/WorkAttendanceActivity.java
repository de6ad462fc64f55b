/*
 * Drives the daily attendance screen: a header with today's date, lunar date and weekday, the
 * day's counts of normal, late, early and absent records, the list of today's records, and an
 * entry to the clock screen. onCreate looks up the views, wires the listeners, then starts two
 * requests. The statistics request goes through the presenter and comes back in resultData,
 * errorRemind or error. The ranking request goes straight through OKhttpManager, and its parsed
 * list feeds the ranking dialog. A non-JSON reply to either request triggers a re-login and a
 * retry, capped by its own counter, and returning from the clock screen reruns both requests.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.Bean.WorkPx;
import com.example.Assistant.modules.Application.appModule.workAttendance.Bean.thatDayListbean;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkAtendanceRecordAdapter;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWork;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkRules;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkStaisticsData;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.statistics;
import com.example.Assistant.modules.Application.appModule.workAttendance.presenter.WorkAttendancePresenter;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.GetTime;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.dialog.WorkAttendanceDialog;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.view_interface.IWorkAttendanceView;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.Lunar;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.UserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own presenter view (IWorkAttendanceView) and its own click listener, so both
 * request results and taps land in this class.
 */
public class WorkAttendanceActivity extends BaseActivity<WorkAttendancePresenter, IWorkAttendanceView> implements IWorkAttendanceView, View.OnClickListener {

    private CommonTitle title;
    private TextView ranking,reportForms,signInBtn,normal,beLate,leaveEarly,absenteeism,timeView,lunarCalendar,weekView,sign_legwork;
    private RecyclerView recyclerView;
    private WorkAtendanceRecordAdapter adapter;
    private statistics statistic;
    private List<thatDayListbean> allAttendanceTodayList;
    private RelativeLayout sign_layout,no_data_layout;
    /**
     * Only its null check is read: onClick sends isFirstClock true to the clock screen while it is
     * null and false otherwise.
     */
    private ZhgdDeviceWork newestWork;
    private ZhgdDeviceWorkRules workRules;
    private WorkUrl workUrl;
    /**
     * Ranking rows parsed by pxdata; it stays null until the first ranking response with code
     * "200" arrives and is handed to the dialog as it stands.
     */
    private List<WorkPx> list;
    /**
     * Tied to the main looper so the onFailure callbacks of the re-login post their toasts onto
     * the UI thread, whichever thread calls them.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_attendance);
        // setStatusBarColor exists only from API 21, and it takes effect only once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        // init must run first: setListener and the response callbacks write into views that only
        // init looks up.
        init();
        setListener();
        initData();
        pxdata();
    }

    /**
     * Retry counters for the two requests. init resets getdatasize to 0, but nothing resets
     * getpxsize, and neither drops back after a successful retry, so the cap covers the whole life
     * of the activity.
     */
    int getdatasize;
    int getpxsize;
    private void init(){
        getdatasize=0;
        workUrl=new WorkUrl();
        title=findViewById(R.id.work_attendance_title);
        ranking=findViewById(R.id.work_attendance_ranking);
        reportForms=findViewById(R.id.work_attendance_report_forms);
        signInBtn=findViewById(R.id.work_attendance_sign_in_btn);
        normal=findViewById(R.id.work_attendance_number);
        beLate=findViewById(R.id.work_attendance_be_late_number);
        leaveEarly=findViewById(R.id.work_attendance_leave_early_number);
        absenteeism=findViewById(R.id.work_attendance_absenteeism_number);
        timeView=findViewById(R.id.work_attendance_time);
        lunarCalendar=findViewById(R.id.work_attendance_lunar_calendar);
        weekView=findViewById(R.id.work_attendance_week);
        recyclerView=findViewById(R.id.work_attendance_recyclerView);
        sign_layout=findViewById(R.id.work_attendance_sign_layout);
        sign_legwork=findViewById(R.id.work_attendance_sign_legwork);
        no_data_layout=findViewById(R.id.work_no_data_layout);
        title.initView(R.mipmap.raisebeck,R.mipmap.clock_settings, "考勤");
        title.setVisibleBottom(View.GONE);
        //初始化时间和日期
        initTime();

        //初始化考勤信息显示
        adapter=new WorkAtendanceRecordAdapter(this,null);
        // The adapter starts with no list; resultData later hands it the day's records through
        // setList.
        LinearLayoutManager manager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }
    private void initTime(){
        timeView.setText(GetTime.format("yyyy-MM-dd"));
        Lunar lunar=new Lunar(Calendar.getInstance());
        // Lunar months are 1-based while chineseNumber is indexed from 0, so lunar month 3 reads
        // index 2.
        lunarCalendar.setText("农历"+Lunar.chineseNumber[lunar.month-1]+"月"+Lunar.getChinaDayString(lunar.day));
        weekView.setText(GetTime.getWeek());
    }

    private void setListener(){
        ranking.setOnClickListener(this);
        reportForms.setOnClickListener(this);
        sign_layout.setOnClickListener(this);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int index) {
                // Title index 0 closes the screen and index 1 opens the attendance settings; any
                // other index is ignored.
                switch (index){
                    case 0:
                        finish();
                        break;
                    case 1:
                        Intent setIntent=new Intent(WorkAttendanceActivity.this, com.example.Assistant.attendance.WorkAttendanceSetActivity.class);
                        startActivity(setIntent);
                        break;
                }
            }
        });
    }

    private void initData(){
        // The loading indicator shown here is hidden again by resultData, errorRemind, error or
        // isInCircle, whichever callback the presenter calls.
        showLoding();
        //获取今日考勤统计
        presenter.workStatistics(this);
    }

    @Override
    protected WorkAttendancePresenter createPresenter() {
        return new WorkAttendancePresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.work_attendance_ranking:
                //考勤排行榜
                attendanceRanking();
                break;
            case R.id.work_attendance_report_forms:
                //考勤报表
                Intent workReportFormsIntent=new Intent(WorkAttendanceActivity.this, com.example.Assistant.attendance.WorkReportFormsActivity.class);
                startActivity(workReportFormsIntent);
                break;
            case R.id.work_attendance_sign_layout:
                //签到或者签退
                Intent signIntent=new Intent(WorkAttendanceActivity.this, WorkClockActivity.class);
                //判断点击签到还是签退
                if (newestWork == null) {
                    signIntent.putExtra("isFirstClock", true);
                } else {
                    signIntent.putExtra("isFirstClock", false);
                }
                // Request code 0 is never checked: onActivityResult reloads on any return from the
                // clock screen, whatever the result code.
                startActivityForResult(signIntent,0);
                break;
        }
    }

    public void picViewer(int index, List<String> list) {
        // 图片查看器
        Intent intent = new Intent(this, PicViewerActivity.class);
        // The cast needs the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        intent.putStringArrayListExtra("data", (ArrayList<String>) list);
        intent.putExtra("index", index);
        startActivity(intent);
    }
    private void attendanceRanking(){
        // If the ranking request has not succeeded yet, the dialog receives a null list.
        WorkAttendanceDialog dialog=new WorkAttendanceDialog(this,list,R.style.PromptDialog);
        dialog.show();
    }

    @Override
    public void errorRemind(String message) {
        hideLoding();
        // The presenter's message is ignored and a fixed no-data toast is shown instead.
        toast("此账户暂无数据");
    }

    @Override
    public void resultData(String result) {
            hideLoding();
            Log.e("resultresult", "result=" + result);
            // A reply that is not JSON does not count as data: the else branch re-logs in and,
            // after each successful login, repeats the statistics request.
            if (OKhttpManager.isJson(result)) {
                if (result != null) {
                    ResultCode<ZhgdDeviceWorkStaisticsData> resultCode = JSON.parseObject(result, new TypeReference<ResultCode<ZhgdDeviceWorkStaisticsData>>() {
                    });
                    // The response code is compared as the string "200"; any other code only shows
                    // a no-data toast and leaves the counts, list and button unchanged.
                    if (resultCode.getCode().equals("200")) {
                        statistic = resultCode.getData().getWorkStatistics().getStatistics();
                        allAttendanceTodayList = resultCode.getData().getThatDayList();
                        if (statistic != null) {
                            // The four counters are shown only when the statistics object is
                            // present; otherwise the earlier values stay.
                            normal.setText(statistic.getNormal());
                            beLate.setText(statistic.getBeLate());
                            leaveEarly.setText(statistic.getLeaveEarly());
                            absenteeism.setText(statistic.getAbsenteeism());
                        }

                        // INVISIBLE keeps the layout's space. When the list is empty, setList is
                        // not called, so the adapter keeps whatever it held before.
                        if (allAttendanceTodayList == null || allAttendanceTodayList.size() == 0) {
                            no_data_layout.setVisibility(View.VISIBLE);
                        } else {
                            no_data_layout.setVisibility(View.INVISIBLE);
                            adapter.setList(allAttendanceTodayList);
                        }

                        //当当天的考勤数据为空或者当天签到没有签退时，显示签到或者签退
                        if (allAttendanceTodayList == null || allAttendanceTodayList.size() == 0) {
                            signInBtn.setText("签到");
                            sign_layout.setVisibility(View.VISIBLE);
                        } else {
                            //判断当天是否签到但未签退
                            if (allAttendanceTodayList.size() == 1) {
                                signInBtn.setText("签退");
                                sign_layout.setVisibility(View.VISIBLE);
                            } else {
                                sign_layout.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(this, "无数据", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "内部错误", Toast.LENGTH_LONG).show();
                }
            } else {
                UserUtils.AgainLogin(this, new CallBack() {
                    @Override
                    public void onSuccess(Object dataObject) {
                        // Each successful re-login bumps the counter before the check, so
                        // successes 1 to 4 resend the request and the fifth stops. That gives at
                        // most four retries.
                        getdatasize++;
                        if (getdatasize < 5) {
                            presenter.workStatistics(WorkAttendanceActivity.this);
                        }
                    }
                    @Override
                    public void onFailure() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                toast("请求失败");
                            }
                        });
                    }
                });
            }
    }

    @Override
    public void error() {
        hideLoding();
        toast("请求失败");
    }

    @Override
    public void isInCircle(String isin) {
            hideLoding();
            // Only the exact string "1" shows the field-work label; other values, and null, leave
            // its visibility as it was, since it is never hidden here.
            if (isin != null && isin.equals("1")) {
                sign_legwork.setVisibility(View.VISIBLE);
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both requests are rerun on every return, so the counts, the record list, the sign button
        // and the ranking reflect a clock-in or clock-out just made.
        super.onActivityResult(requestCode, resultCode, data);
        initData();
        pxdata();
    }

    public void pxdata() {
        // The ranking form is sent with a null body; the reply arrives in onResponse, or in onFail
        // when the transport fails.
        OKhttpManager.getInstance(this).sendComplexForm(workUrl.commuterpxUrl(), null, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
            Log.e("aaaaaaaaaaaaaaa","paixu="+result);
                if (OKhttpManager.isJson(result)) {
                    // The indicator is hidden only on a JSON reply; the non-JSON path leaves it to
                    // the statistics callbacks.
                    hideLoding();
                    JSONObject json = JSONObject.parseObject(result);
                    String mcode = json.getString("code");
                    if (mcode.equals("200")) {
                        //考勤排行数据
                        list = JSON.parseArray(json.getString("data"),WorkPx.class);
                    }
                } else {
                    UserUtils.AgainLogin(WorkAttendanceActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object dataObject) {
                            // Like the statistics request, this retry is counted, by getpxsize.
                            // At most four more ranking requests are sent after re-login.
                            getpxsize++;
                            if (getpxsize < 5) {
                                pxdata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    toast("请求失败");
                                }
                            });
                        }
                    });
                }
            }
            @Override
            public void onFail() {
                // A transport failure only shows a toast; list keeps its earlier value, so the
                // ranking dialog still opens with the last loaded data or null.
                toast("获取数据失败");
            }
        });
    }
}
