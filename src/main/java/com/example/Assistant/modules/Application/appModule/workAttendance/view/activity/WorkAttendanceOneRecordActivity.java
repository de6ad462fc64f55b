/*
 * Shows one person's attendance: monthly counts with expandable late, leave-early and absence
 * lists, plus the records for whichever day is picked on a calendar. The person comes from the
 * intent extras "userId" (sent with both requests) and "name" (the title). onCreate binds views
 * and creates workUrl and the shared record adapter first, then wires listeners, then fires both
 * requests, so that order must hold. The statistics response replaces the three list adapters and
 * re-measures their heights, and onClick later hands those heights to HiddenAnimUtils. Each
 * calendar choice re-runs the single-day request, which refills the record adapter.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class WorkAttendanceOneRecordActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Today's date as year, month and day ints from CalendarUtil. It seeds the month heading, the
     * calendar's first page and selection, and the first single-day request.
     */
    private int[] cDate;
    private CalendarView calendarView;
    private RelativeLayout lastMonth, nextMonths;
    private TextView currentMonths;
    private ImageView lateArrows, earlyArrows, absenteeismArrows;
    private TextView normalView, beLateView, leaveEarlyView, absenteeismView;
    private LinearLayout lateLayout, leaveEarlyLayout, absenteeismLayout;
    private RecyclerView lateRv, leaveEarlyRv, absenteeismRv, recordRecyclerView;
    private CommonTitle title;
    /**
     * Full content heights of the three lists, measured with an unspecified spec and used as the
     * expanded size when a list is toggled. They stay 0 until a statistics response has been
     * measured.
     */
    private int lateRvHeight, leaveEarlyRvHeight, absenteeismRvHeight;
    private WorkAtendanceRecordAdapter adapter ;
    private WorkUrl workUrl;
    /**
     * Counts successful AgainLogin callbacks in workAttendanceDetails and is reset only in
     * initView. Values 1 to 4 trigger a re-request and the fifth success does not, so there are at
     * most four retries per activity instance.
     */
    int getdatasize;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * calls the callback.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_one_record);

        // setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }

        cDate = com.example.Assistant.modules.Application.util.CalendarUtil.getCurrentDate();
        initView();
        setListener();
        workAttendanceDetails();
        // The ints are joined with dashes and no zero padding, so a single-digit month or day
        // stays one digit in the Date parameter.
        singleDayAttendance(cDate[0]+"-"+cDate[1]+"-"+cDate[2]);
    }

    /** 初始化View元素与获取实例*/
    private void initView() {
        getdatasize=0;
        title = (CommonTitle) findViewById(R.id.work_attendance_one_title);
        title.initView(R.mipmap.raisebeck, 0, getIntent().getStringExtra("name"));
        calendarView = (CalendarView) findViewById(R.id.work_attendance_one_calendar);
        lastMonth = (RelativeLayout) findViewById(R.id.work_attendance_one_lastMonth);
        nextMonths = (RelativeLayout) findViewById(R.id.work_attendance_one_nextMonths);
        currentMonths = (TextView) findViewById(R.id.work_attendance_one_currentMonths);

        normalView = (TextView) findViewById(R.id.work_one_record_normal);
        beLateView = (TextView) findViewById(R.id.work_one_record_beLate);
        leaveEarlyView = (TextView) findViewById(R.id.work_one_record_leave_early);
        absenteeismView = (TextView) findViewById(R.id.work_one_record_absenteeism);

        lateLayout = (LinearLayout) findViewById(R.id.work_one_record_late_layout);
        leaveEarlyLayout = (LinearLayout) findViewById(R.id.work_one_record_leave_early_layout);
        absenteeismLayout = (LinearLayout) findViewById(R.id.work_one_record_absenteeism_layout);

        lateArrows = (ImageView) findViewById(R.id.work_one_record_late_arrows);
        earlyArrows = (ImageView) findViewById(R.id.work_one_record_leave_early_arrows);
        absenteeismArrows = (ImageView) findViewById(R.id.work_one_record_absenteeism_arrows);

        recordRecyclerView = (RecyclerView) findViewById(R.id.work_attendance_one_record_list);
        lateRv = (RecyclerView) findViewById(R.id.work_one_record_late_rv);
        leaveEarlyRv = (RecyclerView) findViewById(R.id.work_one_record_leave_early_rv);
        absenteeismRv = (RecyclerView) findViewById(R.id.work_one_record_absenteeism_rv);

        // Each RecyclerView gets its own manager because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(WorkAttendanceOneRecordActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {	//禁止RecyclerView自身滚动
                return false;
            }
        };
        LinearLayoutManager lateLayoutManager = new LinearLayoutManager(WorkAttendanceOneRecordActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {	//禁止RecyclerView自身滚动
                return false;
            }
        };
        LinearLayoutManager leaveEarlyLayoutManager = new LinearLayoutManager(WorkAttendanceOneRecordActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {	//禁止RecyclerView自身滚动
                return false;
            }
        };
        LinearLayoutManager absenteeismLayoutManager = new LinearLayoutManager(WorkAttendanceOneRecordActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {	//禁止RecyclerView自身滚动
                return false;
            }
        };

        recordRecyclerView.setLayoutManager(recordLayoutManager);
        lateRv.setLayoutManager(lateLayoutManager);
        leaveEarlyRv.setLayoutManager(leaveEarlyLayoutManager);
        absenteeismRv.setLayoutManager(absenteeismLayoutManager);
        // Starts with a null list and stays in a field, because singleDayAttendance fills this
        // same instance through setList rather than creating a new adapter.
        adapter = new WorkAtendanceRecordAdapter(WorkAttendanceOneRecordActivity.this,null);
        recordRecyclerView.setAdapter(adapter);

        // Both requests in onCreate read their URLs from workUrl, so initView must run before
        // them.
        workUrl=new WorkUrl();
    }

    /** Listener元素事件处理 */
    private void setListener() {
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int index) {
                // Index 0 is the first icon passed to title.initView; any other index is ignored.
                if (0 == index) {
                    finish();
                }
            }
        });
        currentMonths.setText(cDate[0] + "年" + cDate[1] + "月");
        // The shown range runs from January ten years back to December ten years ahead, and the
        // disable range gets the same bounds. The first page is the current month with today
        // preselected; see getStartDate for the string format.
        calendarView.setStartEndDate(getStartDate(), getEndDate())
                .setDisableStartEndDate(getStartDate(), getEndDate())
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2]).init();

        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Paging only updates the heading and sends no request.
                currentMonths.setText(date[0] + "年" + date[1] + "月");
            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {// 单选
            @Override
            public void onSingleChoose(View view, DateBean date) {
                currentMonths.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                // Only dates whose type is 1 trigger a fetch; any other type just moves the
                // heading to that date's month.
                if(date.getType()==1){
                    singleDayAttendance(date.getSolar()[0]+"-"+date.getSolar()[1]+"-"+date.getSolar()[2]);
                }
            }
        });
        lastMonth.setOnClickListener(this);
        nextMonths.setOnClickListener(this);
        lateLayout.setOnClickListener(this);
        leaveEarlyLayout.setOnClickListener(this);
        absenteeismLayout.setOnClickListener(this);
    }


    /**
     * 增添报表的数据元素
     */
    private void initDate(){

        WorkAtendanceRecordAdapter recordMineAdapter = new WorkAtendanceRecordAdapter(WorkAttendanceOneRecordActivity.this,null);
        recordRecyclerView.setAdapter(recordMineAdapter);

        WorkReportFormsMineAdapter lateAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this, getZhgdDeviceWorkWeekList());
        lateRv.setAdapter(lateAdapter);

        WorkReportFormsMineAdapter leaveEarlyAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this, getZhgdDeviceWorkWeekList());
        leaveEarlyRv.setAdapter(leaveEarlyAdapter);

        WorkReportFormsMineAdapter absenteeismAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this, getZhgdDeviceWorkWeekList());
        absenteeismRv.setAdapter(absenteeismAdapter);

        lateRvHeight = getRecyclerViewHeight(lateRv);
        leaveEarlyRvHeight = getRecyclerViewHeight(leaveEarlyRv);
        absenteeismRvHeight = getRecyclerViewHeight(absenteeismRv);
    }

    /**
     * Loads the month's counts and the three detail lists for the person. A non-JSON reply goes to
     * UserUtils.AgainLogin, and each reported success re-enters this method until getdatasize
     * reaches 5.
     */
    private void workAttendanceDetails(){
       showLoding();
       Map<String,String> map=new HashMap<>();
       SharedPreferencesHelper.getInstance(WorkAttendanceOneRecordActivity.this);
       map.put("userId",getIntent().getStringExtra("userId"));
       OKhttpManager.getInstance(WorkAttendanceOneRecordActivity.this).sendComplexForm(workUrl.workStatisticsUrl(), map, new OKhttpManager.Func1() {
           @Override
           public void onResponse(String result) {
               // isJson decides the branch before the empty check, so any reply that fails it
               // takes the AgainLogin path.
               if(OKhttpManager.isJson(result)){
                  if(null==result||result.isEmpty()){
                     toast("加载失败");
                  }else {
                     ResultCode<ZhgdDeviceWorkStaisticsData> resultCode=JSONObject.parseObject(result,new TypeReference<ResultCode<ZhgdDeviceWorkStaisticsData>>(){
                     });
                     // On "200" each of the four counts is shown with a 天 suffix, and each list
                     // gets a fresh WorkReportFormsMineAdapter over the lists from the response.
                     if(resultCode.getCode().equals("200")){
                         statistics statistics=resultCode.getData().getWorkStatistics().getStatistics();
                         ZhgdDeviceWorkStaisticsData data=resultCode.getData();
                         normalView.setText(statistics.getNormal()+"天");
                         beLateView.setText(statistics.getBeLate()+"天");
                         leaveEarlyView.setText(statistics.getLeaveEarly()+"天");
                         absenteeismView.setText(statistics.getAbsenteeism()+"天");
                         List<ZhgdDeviceWorkWeek> lateList=data.getWorkStatistics().getBeLateList();
                         List<ZhgdDeviceWorkWeek> leaveEarlyList=data.getWorkStatistics().getLeaveEarlyList();
                         List<ZhgdDeviceWorkWeek> absenteeismList=data.getWorkStatistics().getAbsenteeismList();
                         WorkReportFormsMineAdapter lateAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this, lateList);

                         WorkReportFormsMineAdapter leaveEarlyAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this, leaveEarlyList);

                         WorkReportFormsMineAdapter absenteeismAdapter = new WorkReportFormsMineAdapter(WorkAttendanceOneRecordActivity.this, absenteeismList);
                         lateRv.setAdapter(lateAdapter);
                         leaveEarlyRv.setAdapter(leaveEarlyAdapter);
                         absenteeismRv.setAdapter(absenteeismAdapter);

                         // Heights are re-measured after the adapters are swapped, so a later
                         // toggle expands to the size of the new lists and not the old ones.
                         lateRvHeight=getRecyclerViewHeight(lateRv);
                         leaveEarlyRvHeight=getRecyclerViewHeight(leaveEarlyRv);
                         absenteeismRvHeight=getRecyclerViewHeight(absenteeismRv);

                     } else if(resultCode.getCode().equals("1007")) {
                         toast("当前账号无数据");
                     }else {
                        toast("加载失败");
                     }
                  }
                  // Closes the loader on every JSON branch. The non-JSON branch closes it itself
                  // before going to AgainLogin.
                  hideLoding();
               }else {
                   hideLoding();
                   UserUtils.AgainLogin(WorkAttendanceOneRecordActivity.this, new CallBack() {
                       @Override
                       public void onSuccess(Object result) {
                           getdatasize++;
                           if (getdatasize < 5) {
                               workAttendanceDetails();
                           }
                       }
                       @Override
                       public void onFailure() {
                           // Posted through the main-looper handler so the toast is shown on the
                           // UI thread.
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
              // Transport failure: the loader closes, and no retry happens here.
              hideLoding();
              toast("加载失败");
           }
       });
    }

    /**
     * Fetches one day's records for the person. It sends the stored WEBSID (defaulting to ""), the
     * dash-joined date and the userId, and replaces the shared adapter's list on success.
     */
    private void singleDayAttendance(String time){
        Map<String,String> map=new HashMap<>();
        SharedPreferencesHelper helper=SharedPreferencesHelper.getInstance(WorkAttendanceOneRecordActivity.this);
        map.put("WEBSID",(String) helper.get(SharedPreferencesName.WEBSID,""));
        map.put("Date", time);
        map.put("userId",getIntent().getStringExtra("userId"));
        showLoding();
        OKhttpManager.getInstance(WorkAttendanceOneRecordActivity.this).sendComplexForm(workUrl.singleDayAttendanceUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // The loader is hidden before the checks, so every early return below still
                // dismisses it.
                hideLoding();
                if(null==result||result.isEmpty()||!OKhttpManager.isJson(result)){
                    toast("加载失败");
                    return;
                }
                ResultCode<List<thatDayListbean>> resultCode=JSON.parseObject(result, new TypeReference<ResultCode<List<thatDayListbean>>>() {
                });
                // parseObject can yield null, and this guard keeps getCode from being called on
                // it.
                if(null==resultCode){
                    toast("加载失败");
                    return;
                }
                // This endpoint signals success with "1", not the "200" that the statistics
                // request checks. "1007" gives the no-data toast, and any other code leaves the
                // list unchanged with no message.
                if(resultCode.getCode().equals("1")){
                    adapter.setList(resultCode.getData());
                } else if(resultCode.getCode().equals("1007")){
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
     * 获取日历的最小范围及最大范围
     */
    private String getStartDate() {
        // With current year Y this returns "(Y-10).1" and getEndDate returns "(Y+10).12", the
        // year.month strings that setStartEndDate takes.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -10);
        return calendar.get(Calendar.YEAR) + ".1";
    }


    private String getEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 10);
        return calendar.get(Calendar.YEAR) + ".12";
    }
    /**
     * 获取RecycleView的高度
     */

    private int getRecyclerViewHeight(View recyclerView) {
        // An UNSPECIFIED spec lets the view take its full content height instead of being clipped
        // by a parent. getMeasuredHeight then gives the expanded size that onClick uses.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        recyclerView.measure(w, h);
        int height = recyclerView.getMeasuredHeight();
        return height;
    }

    @Override
    public void onClick(View v) {
        // The month arrows only page the calendar, and the onPagerChanged listener then updates
        // the heading.
        switch (v.getId()) {
            case R.id.work_attendance_one_lastMonth:
                calendarView.lastMonth();
                break;
            case R.id.work_attendance_one_nextMonths:
                calendarView.nextMonth();
                break;
            case R.id.work_one_record_absenteeism_layout:
                // Each click builds a new HiddenAnimUtils with the last measured height, so the
                // toggle relies on the view's current state and not on a stored one. A height of 0
                // is passed until statistics have loaded.
                HiddenAnimUtils.newInstance(this,absenteeismRv, absenteeismArrows, absenteeismRvHeight).toggle();
                break;
            case R.id.work_one_record_late_layout:
                HiddenAnimUtils.newInstance(this,lateRv, lateArrows, lateRvHeight).toggle();
                break;
            case R.id.work_one_record_leave_early_layout:
                HiddenAnimUtils.newInstance(this,leaveEarlyRv, earlyArrows, leaveEarlyRvHeight).toggle();
                break;
            default:
                break;

        }
    }
    /**
     * 模拟上下班数据
     */
    public List<ZhgdDeviceWorkWeek> getZhgdDeviceWorkWeekList(){
        // The list holds three references to the same object with fixed time, hour and week
        // values, so changing one entry changes all three.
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
