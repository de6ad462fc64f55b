/*
 * Shows one person's attendance: a month calendar, a summary line of normal, leave-early and late
 * counts plus absent days, three collapsible lists of late, leave-early and absent entries, and a
 * list of records for one chosen day. onCreate builds the views and wires the calendar and click
 * handlers. It then sends two requests to the same attendance endpoint: workAttendanceDetails
 * loads the summary and the three lists, and singleDayAttendance loads today's records. The person
 * comes from the launching intent's "userId" extra and the title text from its "name" extra.
 * Choosing another date reloads only the single-day list, and each collapsible list animates to
 * the height measured when its adapter was last set.
 */
package com.example.Assistant.attendance;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.workAttendance.Bean.thatDayListbean;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkAtendanceRecordAdapter;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkReportFormsMineAdapter;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkStaisticsData;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkWeek;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.statistics;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.HiddenAnimUtils;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.modules.Application.util.CalendarUtil;
import com.example.Assistant.modules.Application.util.CalendarView;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.DateBean;
import com.example.Assistant.modules.Application.util.listener.OnPagerChangeListener;
import com.example.Assistant.modules.Application.util.listener.OnSingleChooseListener;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkAttendanceOneRecordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Counts the re-login attempts made by workAttendanceDetails when a reply is not JSON. It is
     * set to 0 once in initView and never reset, so the retry limit covers the whole life of the
     * screen.
     */
    int getdatasize;
    private CalendarView calendarView;
    /**
     * Today's date, read everywhere as year, month and day at index 0, 1 and 2. It seeds the
     * header text, the calendar's first page and selected day, and the first single-day request.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private CommonTitle title;
    private RelativeLayout lastMonth,nextMonths;
    private TextView currentMonths,normalView,absenteeismView,beLateView,leaveEarlyView;
    private RecyclerView recordRecyclerView,lateRv,leaveEarlyRv,absenteeismRv;
    /**
     * Adapter of the single-day list. It starts with no data and is filled through setList when
     * singleDayAttendance succeeds.
     */
    private WorkAtendanceRecordAdapter adapter;
    private LinearLayout lateLayout,leaveEarlyLayout,absenteeismLayout;
    private ImageView lateArrows,earlyArrows,absenteeismArrows;
    /**
     * Measured full heights of the three collapsible lists, passed to HiddenAnimUtils in onClick
     * as the size to animate to. They are measured again whenever the summary reply installs new
     * adapters.
     */
    private int lateRvHeight,leaveEarlyRvHeight,absenteeismRvHeight;
    private WorkUrl workUrl;
    /**
     * Bound to the main looper, so work posted to it from network callbacks runs on the UI thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());
    /**
     * No presenter is used; this activity sends its requests directly through OKhttpManager.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_one_record);
        // setStatusBarColor exists only from Lollipop on, and it takes effect only when the
        // system-bar-background flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        initView();
        setListener();

        // Loads the monthly summary and the three entry lists; it runs independently of the
        // single-day request below.
        workAttendanceDetails();
        // The date is sent as year-month-day with no zero padding, so the fifth day of the third
        // month ends in "-3-5".
        singleDayAttendance(cDate[0]+"-"+cDate[1]+"-"+cDate[2]);
    }


    private void initView() {
        getdatasize=0;
        title = (CommonTitle)findViewById(R.id.work_attendance_one_title);
        title.initView(R.mipmap.raisebeck,0,this.getIntent().getStringExtra("name"));
        calendarView = (CalendarView)findViewById(R.id.work_attendance_one_calendar);
        lastMonth = (RelativeLayout)findViewById(R.id.work_attendance_one_lastMonth);
        nextMonths = (RelativeLayout)findViewById(R.id.work_attendance_one_nextMonths);
        currentMonths = (TextView)findViewById(R.id.work_attendance_one_currentMonths);
        normalView = (TextView)findViewById(R.id.work_one_record_normal);
        absenteeismView = (TextView) findViewById(R.id.work_one_record_absenteeism);
        lateLayout = (LinearLayout)findViewById(R.id.work_one_record_late_layout);
        leaveEarlyLayout = (LinearLayout)findViewById(R.id.work_one_record_leave_early_layout);
        absenteeismLayout = (LinearLayout)findViewById(R.id.work_one_record_absenteeism_layout);
        lateArrows = (ImageView)findViewById(R.id.work_one_record_late_arrows);
        earlyArrows = (ImageView)findViewById(R.id.work_one_record_leave_early_arrows);
        absenteeismArrows = (ImageView) findViewById(R.id.work_one_record_absenteeism_arrows);
        recordRecyclerView = (RecyclerView)findViewById(R.id.work_attendance_one_record_list);
        lateRv = (RecyclerView)findViewById(R.id.work_one_record_late_rv);
        leaveEarlyRv = (RecyclerView)findViewById(R.id.work_one_record_leave_early_rv);
        absenteeismRv = (RecyclerView)findViewById(R.id.work_one_record_absenteeism_rv);
        // Vertical scrolling is turned off on all four lists, so none of them scrolls by itself
        // inside the page.
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager lateLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager leaveEarlyLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager absenteeismLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recordRecyclerView.setLayoutManager(recordLayoutManager);
        lateRv.setLayoutManager(lateLayoutManager);
        leaveEarlyRv.setLayoutManager(leaveEarlyLayoutManager);
        absenteeismRv.setLayoutManager(absenteeismLayoutManager);
        adapter = new WorkAtendanceRecordAdapter(this,null);
        recordRecyclerView.setAdapter(adapter);
        workUrl = new WorkUrl();
    }

    private void setListener() {
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int flag) {
                // Flag 0 from the title bar closes the screen; any other flag is ignored.
                if (flag == 0) {
                    finish();
                }
            }
        });
        // The header is built as year + "年" + month + "月". Both calendar listeners below rewrite
        // it, so it follows the visible page or the chosen day.
        currentMonths.setText(cDate[0]+"年"+cDate[1]+"月");
        // The calendar bounds from getStartDate and getEndDate are passed both as the range and as
        // the disabled start and end. The first page is the current month, and today is
        // preselected.
        calendarView.setStartEndDate(getStartDate(),getEndDate())
                .setDisableStartEndDate(getStartDate(),getEndDate())
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1]+ "." + cDate[2]).init();
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                currentMonths.setText(date[0]+"年"+date[1]+"月");
            }
        });

        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                currentMonths.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                // Only a day whose type is 1 sends a request. Choosing any other kind of day just
                // updates the header.
                if (date.getType() == 1) {
                    singleDayAttendance(date.getSolar()[0]+"-"+date.getSolar()[1]+"-"+date.getSolar()[2]);

                }
            }
        });

        // All five clickable views share onClick, which tells them apart by view id.
        lastMonth.setOnClickListener(this);
        nextMonths.setOnClickListener(this);
        lateLayout.setOnClickListener(this);
        leaveEarlyLayout.setOnClickListener(this);
        absenteeismLayout.setOnClickListener(this);
    }

    private void initDate(){
        WorkAtendanceRecordAdapter recordAdapter = new WorkAtendanceRecordAdapter(this,null);
        recordRecyclerView.setAdapter(recordAdapter);
        
        WorkReportFormsMineAdapter lateAdapter = new WorkReportFormsMineAdapter(this,getZhgdDeviceWorkWeekList());
        lateRv.setAdapter(lateAdapter);

        WorkReportFormsMineAdapter leaveEarlyAdapter = new WorkReportFormsMineAdapter(this, getZhgdDeviceWorkWeekList());
        leaveEarlyRv.setAdapter(leaveEarlyAdapter);
        
        WorkReportFormsMineAdapter absenteeismAdapter = new WorkReportFormsMineAdapter(this, getZhgdDeviceWorkWeekList());
        absenteeismRv.setAdapter(absenteeismAdapter);

        lateRvHeight = getRecyclerViewHeight(lateRv);
        leaveEarlyRvHeight = getRecyclerViewHeight(leaveEarlyRv);
        absenteeismRvHeight = getRecyclerViewHeight(absenteeismRv);
    }

    /**
     * Loads the summary counts and the three entry lists for the intent's userId. A JSON body with
     * code "200" fills the summary text and replaces the three list adapters. "1007" reports that
     * the account has no data, and any other code or an empty body reports a load failure. A body
     * that is not JSON is handled as an expired session: the user is logged in again and this
     * method calls itself.
     */
    private void workAttendanceDetails(){
        showLoding();
        Map<String, String> map = new HashMap();
        SharedPreferencesHelper.getInstance(this);
        map.put("userId",getIntent().getStringExtra("userId"));
        OKhttpManager.getInstance(this).sendComplexForm(AppUrlUtils.GET_APP_MY_ATTENDANCE, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String json) {
                if (OKhttpManager.isJson(json)) {
                    
                    if (json != null && !json.isEmpty()){
                        ResultCode<ZhgdDeviceWorkStaisticsData> resultCode = JSONObject.parseObject(json,
                                new TypeReference<ResultCode<ZhgdDeviceWorkStaisticsData>>() {
                                });
                        if (resultCode.getCode().equals("200")){
                            statistics statistics =resultCode.getData().getWorkStatistics()
                                    .getStatistics();
                            ZhgdDeviceWorkStaisticsData staisticsData = resultCode.getData();
                            // The positional format takes normal, leave-early and late in that
                            // order, matching the argument order. Absent days go to a separate
                            // view with the "天" suffix.
                            normalView.setText(String.format("正常:%1$s  早退:%2$s  迟到:%3$s",
                                     statistics.getNormal(),statistics.getLeaveEarly(),statistics.getBeLate()));
                            absenteeismView.setText(statistics.getAbsenteeism() + "天");
                            List<ZhgdDeviceWorkWeek>beLateList = staisticsData.getWorkStatistics()
                                    .getBeLateList();
                            List<ZhgdDeviceWorkWeek> leaveEarlyList = staisticsData.getWorkStatistics()
                                    .getLeaveEarlyList();
                            List<ZhgdDeviceWorkWeek> absenteeismList = staisticsData.getWorkStatistics()
                                    .getAbsenteeismList();
                            // New adapters replace whatever the lists showed before. Each height
                            // is measured right after its adapter is set, so the collapse
                            // animation uses the new content size.
                            WorkReportFormsMineAdapter lateAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this,beLateList);
                            WorkReportFormsMineAdapter leaveEarlyAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this,leaveEarlyList);
                            WorkReportFormsMineAdapter absenteeismAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this,absenteeismList);
                            lateRv.setAdapter(lateAdapter);
                            leaveEarlyRv.setAdapter(leaveEarlyAdapter);
                            absenteeismRv.setAdapter(absenteeismAdapter);
                            lateRvHeight = getRecyclerViewHeight(lateRv);
                            leaveEarlyRvHeight = getRecyclerViewHeight(leaveEarlyRv);
                            absenteeismRvHeight = getRecyclerViewHeight(absenteeismRv);
                        }else{
                            if (resultCode.getCode().equals("1007")){
                                toast("当前账号无数据");
                            }else {
                                toast("加载失败");

                            }
                        }
                    }else {
                        toast("加载失败");
                    }
                    hideLoding();

                } else {
                    // The loading indicator is hidden before re-login so it is not left showing;
                    // the retried call shows it again.
                    hideLoding();
                    // Session expired: log in again and retry, at most a few times
                    UserUtils.AgainLogin(WorkAttendanceOneRecordActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // On the first four successful re-logins getdatasize becomes 1, 2, 3
                            // and 4, and each triggers a retry. At the fifth it reaches 5 and no
                            // request is sent, so there are at most four retries.
                            getdatasize++;
                            if(getdatasize<5){
                                workAttendanceDetails();
                            }

                        }

                        @Override
                        public void onFailure() {
                            // The toast is posted through the main-looper handler, so it appears
                            // on the UI thread whatever thread this callback runs on.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WorkAttendanceOneRecordActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                hideLoding();
                toast("加载失败");
            }
        });
        
    }
    /**
     * Loads the records for one day, given as year-month-day, into the single-day list. The
     * request also carries the stored WEBSID, or an empty string when none is saved.
     */
    private void singleDayAttendance(String date){
        Map<String, String> map = new HashMap();
        SharedPreferencesHelper spf = SharedPreferencesHelper.getInstance(this);
        map.put("WEBSID", (String) spf.get(SharedPreferencesName.WEBSID, ""));
        map.put("Date", date);
        map.put("userId", this.getIntent().getStringExtra("userId"));
        showLoding();
        OKhttpManager.getInstance(this).sendComplexForm(AppUrlUtils.GET_APP_MY_ATTENDANCE, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String code) {
                // The raw reply is logged at error level before any check is made.
                Log.e(WorkAttendanceOneRecordActivity.class.getSimpleName()+".onResponse:",code+"");
                hideLoding();
                // Unlike the summary request, there is no re-login here; a non-JSON body is
                // reported as a failure. The body must parse as a ResultCode carrying a list.
                if (code == null || !OKhttpManager.isJson(code)) {
                    toast("加载失败");
                    return;
                }
                ResultCode<List<thatDayListbean>> resultCode = JSON.parseObject(code, new TypeReference<ResultCode<List<thatDayListbean>>>() {
                });
                // Success here is code "1", unlike "200" for the summary. "1007" reports no data,
                // and any other code leaves the list as it was without a message.
                if (resultCode == null){
                    toast("加载失败");
                }else if (resultCode.getCode().equals("1")){
                    adapter.setList(resultCode.getData());
                }else if(resultCode.getCode().equals("1007")){
                    toast("当前账号无数据");
                }
            }

            @Override
            public void onFail() {
                hideLoding();
                toast("加载失败");
            }
        });
    }

    /**
     * Calendar bounds in year.month form, from month 1 ten years back to month 12 ten years ahead.
     * For a current year Y this gives (Y-10).1 to (Y+10).12, a span of 21 years.
     */
    private String getStartDate(){
        return (Calendar.getInstance().get(Calendar.YEAR) - 10) + ".1";
    }

    private String getEndDate() {
        return (Calendar.getInstance().get(Calendar.YEAR) + 10) + ".12";
    }

    /**
     * Measures with UNSPECIFIED width and height, so the size 0 given is ignored and the view
     * reports the size its content asks for. The collapse toggles animate to this measured height.
     */
    private int getRecyclerViewHeight(View view){
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        return height;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.work_attendance_one_lastMonth:
                calendarView.lastMonth();
                break;
            case R.id.work_attendance_one_nextMonths:
                calendarView.nextMonth();
                break;
            // Each tap builds a new HiddenAnimUtils for the list, its arrow and the height from
            // the most recent summary load, then toggles it.
            case R.id.work_one_record_late_layout:
                HiddenAnimUtils.newInstance(this,lateRv,lateArrows,lateRvHeight).toggle();
                break;
            case R.id.work_one_record_leave_early_layout:
                HiddenAnimUtils.newInstance(this,leaveEarlyRv,earlyArrows,leaveEarlyRvHeight).toggle();
                break;
            case R.id.work_one_record_absenteeism_layout:
                HiddenAnimUtils.newInstance(this,absenteeismRv,absenteeismArrows,absenteeismRvHeight).toggle();
                break;
        }
    }
    public List<ZhgdDeviceWorkWeek> getZhgdDeviceWorkWeekList() {
            List<ZhgdDeviceWorkWeek> list = new ArrayList<>();
            ZhgdDeviceWorkWeek zhgdDeviceWorkWeek = new ZhgdDeviceWorkWeek();
            zhgdDeviceWorkWeek.setTime("2018-10-10");
            zhgdDeviceWorkWeek.setHour("10:50");
            zhgdDeviceWorkWeek.setWeek("0");
            list.add(zhgdDeviceWorkWeek);
            list.add(zhgdDeviceWorkWeek);
            list.add(zhgdDeviceWorkWeek);
            return list;
    }
}
