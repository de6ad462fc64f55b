/*
 * Shows one user's attendance: a calendar to pick a day, that day's records in a list, four
 * summary counts, and three collapsible lists for late, early-leave and absent days.
 * onActivityCreated runs init (binds views and layout managers), then setListener (configures the
 * calendar, wires clicks and requests today's records), then workAttendanceDetails (requests the
 * statistics). Both requests write the same record adapter, and the statistics response does so
 * only while selectedDay still holds today's date. When a response is not JSON, each request asks
 * UserUtils to log in again and repeats itself, and the two requests share the getdatasize counter
 * that limits these retries. The list heights measured after the statistics load are kept in
 * fields, and onClick uses them to expand or collapse the lists.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.fargment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkReportFormsActivity;
import com.example.Assistant.modules.Application.util.CalendarUtil;
import com.example.Assistant.modules.Application.util.CalendarView;
import com.example.Assistant.modules.Application.util.DateBean;
import com.example.Assistant.modules.Application.util.listener.OnPagerChangeListener;
import com.example.Assistant.modules.Application.util.listener.OnSingleChooseListener;
import com.example.Assistant.system.OKhttp.OKhttpManager;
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

/**
 * 考勤记录
 */
public class WorkReportFormsMineFargment extends Fragment implements View.OnClickListener {
    //当前日期
    private int[] cDate = CalendarUtil.getCurrentDate();

    //日历控件
    private CalendarView calendarView;
    //上一个月
    private RelativeLayout lastMonth;
    //下一个月
    private RelativeLayout nextMonths;
    //日历上方的年月
    private TextView currentMonths;

    //正常
    private TextView normalView;
    //迟到
    private TextView beLateView;
    //早退
    private TextView leaveEarlyView;
    //缺勤
    private TextView absenteeismView;

    /**
     * Header rows for the three collapsible lists; tapping one calls onClick, which toggles the
     * matching RecyclerView.
     */
    private LinearLayout lateLayout;
    private LinearLayout leaveEarlyLayout;
    private LinearLayout absenteeismLayout;

    /**
     * Arrow icons passed to HiddenAnimUtils together with their list, one per collapsible section.
     */
    private ImageView lateArrows;
    private ImageView earlyArrows;
    private ImageView absenteeismArrows;

    //recyclerView 列表
    private RecyclerView lateRv;
    private RecyclerView leaveEarlyRv;
    private RecyclerView absenteeismRv;

    //考勤记录列表
    private RecyclerView recordRecyclerView;
    //考勤记录的适配器
    private WorkAtendanceRecordAdapter adapter;

    /**
     * Supplies the endpoint addresses for both the statistics request and the single-day request.
     */
    private WorkUrl workUrl;

    /**
     * Host activity, cast in init; it shows and hides the loading indicator, shows toasts, and
     * provides the context for SharedPreferencesHelper.
     */
    private WorkReportFormsActivity activity;

    /**
     * Heights of the three lists, measured after each successful statistics load and passed to
     * HiddenAnimUtils in onClick; they stay 0 until that first load succeeds.
     */
    private int lateRvHeight;
    private int leaveEarlyRvHeight;
    private int absenteeismRvHeight;
    String userId;
    /**
     * Date of the last day request, in the same format that singleDayAttendance sends.
     */
    private String selectedDay;
    /**
     * Counts re-login retries for both requests. It is reset when init runs and after a load with code 200.
     */
    int getdatasize;
    /**
     * Bound to the main looper so the re-login failure toast is posted to the main thread,
     * whatever thread the callback runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fargment_work_report_forms_mine, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null by this point because onCreateView has returned the inflated
        // layout; init must run first because setListener uses the views and adapter it binds.
        // setListener sets selectedDay to today before workAttendanceDetails starts, so the
        // statistics response can match against it.
        init();
        setListener();
        workAttendanceDetails();
    }

    /**
     * Resets the retry counter and binds every view from the inflated layout. The cast of
     * getActivity() assumes the host is a WorkReportFormsActivity and would throw a
     * ClassCastException under any other activity.
     */
    private void init() {
        getdatasize=0;
        calendarView = getView().findViewById(R.id.work_attendance_one_calendar);
        lastMonth = getView().findViewById(R.id.work_attendance_one_lastMonth);
        nextMonths = getView().findViewById(R.id.work_attendance_one_nextMonths);
        currentMonths = getView().findViewById(R.id.work_attendance_one_currentMonths);

        normalView = getView().findViewById(R.id.work_one_record_normal);
        beLateView = getView().findViewById(R.id.work_one_record_beLate);
        leaveEarlyView = getView().findViewById(R.id.work_one_record_leave_early);
        absenteeismView = getView().findViewById(R.id.work_one_record_absenteeism);

        lateLayout = getView().findViewById(R.id.work_one_record_late_layout);
        leaveEarlyLayout = getView().findViewById(R.id.work_one_record_leave_early_layout);
        absenteeismLayout = getView().findViewById(R.id.work_one_record_absenteeism_layout);

        lateArrows = getView().findViewById(R.id.work_one_record_late_arrows);
        earlyArrows = getView().findViewById(R.id.work_one_record_leave_early_arrows);
        absenteeismArrows = getView().findViewById(R.id.work_one_record_absenteeism_arrows);

        recordRecyclerView = getView().findViewById(R.id.work_attendance_one_record_list);

        lateRv = getView().findViewById(R.id.work_one_record_late_rv);
        leaveEarlyRv = getView().findViewById(R.id.work_one_record_leave_early_rv);
        absenteeismRv = getView().findViewById(R.id.work_one_record_absenteeism_rv);

        activity = (WorkReportFormsActivity) getActivity();

        workUrl = new WorkUrl();

        // Created with a null list; either response fills it later through setList.
        adapter = new WorkAtendanceRecordAdapter(getContext(), null);

        // Each RecyclerView needs its own LayoutManager instance, so four identical managers are
        // built, all with vertical scrolling turned off.
        LinearLayoutManager lateLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager leaveEarlyLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager absenteeismLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager recordLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false){
            //禁止rv滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器 竖直 非倒序
        lateRv.setLayoutManager(lateLinearLayoutManager);
        leaveEarlyRv.setLayoutManager(leaveEarlyLinearLayoutManager);
        absenteeismRv.setLayoutManager(absenteeismLinearLayoutManager);
        recordRecyclerView.setLayoutManager(recordLinearLayoutManager);
        //设置适配器
        recordRecyclerView.setAdapter(adapter);
    }

    /**
     * Calendar dates use the "year.month" and "year.month.day" forms, while requests use
     * "year-month-day" without zero padding. For example, cDate {Y, 3, 5} becomes "Y.3.5" for
     * setSingleDate and "Y-3-5" for the request. The first singleDayAttendance call here fixes
     * selectedDay to today.
     */
    private void setListener() {
        //初始化 当前年月
        currentMonths.setText(cDate[0] + "年" + cDate[1] + "月");
        //设置日历范围与初始选中日期
        calendarView.setStartEndDate(getStartDate(), getEndDate())
                .setDisableStartEndDate(getStartDate(), getEndDate())
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();
        //月份滑动监听
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Keeps the header's year and month in step with the month page currently shown.
                currentMonths.setText(date[0] + "年" + date[1] + "月");
            }
        });
        //单选 日历 点击监听
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                // The header follows the tapped cell, which may lie in a neighbouring month.
                currentMonths.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                // Cells of any other type only update the header and send no request, so the
                // record list keeps showing the day loaded before.
                if (date.getType() == 1) {
                    //是当前年月的日
                    singleDayAttendance(date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]);
                }
            }
        });
        //设置所有控件的点击事件
        lastMonth.setOnClickListener(this);
        nextMonths.setOnClickListener(this);

        // All three headers share onClick, which tells them apart by view id.
        lateLayout.setOnClickListener(this);
        leaveEarlyLayout.setOnClickListener(this);
        absenteeismLayout.setOnClickListener(this);

        //获取当天的考勤
        singleDayAttendance(cDate[0] + "-" + cDate[1] + "-" + cDate[2]);
    }

    /**
     * 获取考勤统计 三个rv列表(迟到 早退 缺勤) 数据获取
     */
    private void workAttendanceDetails() {
        if (null != activity){
            activity.showLoding();
        }
        // WEBSID is read from shared preferences with "" as the default, so a missing session id
        // is still sent, as an empty value.
        SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance(activity);

        Map<String, String> params = new HashMap<>();
        params.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));

        OKhttpManager
                .getInstance(getContext())
                .sendComplexForm(workUrl.workStatisticsUrl(), params, new OKhttpManager.Func1() {
                    @Override
                    public void onResponse(String jsonValue) {
                        Log.e("aaaaaaaaaaaaa","jsonValue="+jsonValue);
                        // A response that is not JSON is handled as an expired session and goes to
                        // the re-login branch below; JSON responses are parsed and judged by their
                        // code.
                        if (OKhttpManager.isJson(jsonValue)){
                            if (jsonValue != null && !jsonValue.isEmpty()) {
                                ResultCode<ZhgdDeviceWorkStaisticsData> bean = JSON.parseObject(jsonValue, new TypeReference<ResultCode<ZhgdDeviceWorkStaisticsData>>() {
                                });
                                if (bean.getCode().equals("200")) {
                                    getdatasize = 0;

                                    // The statistics response also fills the day record list with
                                    // its thatDayList, but only while today is the selected day.
                                    // singleDayAttendance writes the same adapter.
                                    if ((cDate[0] + "-" + cDate[1] + "-" + cDate[2]).equals(selectedDay)) {
                                        adapter.setList(bean.getData().getThatDayList());
                                    }
                                    // The four counts and the three lists below all come from
                                    // data.getWorkStatistics().
                                    ZhgdDeviceWorkStaisticsData data = bean.getData();
                                    Log.e("aaaaaaaaaaaaaaaaaaa","bbbbbbbbbbbbbbbbbbb="+data.toString());
                                    statistics statistics = data.getWorkStatistics().getStatistics();

                                    //上方 四个考勤统计
                                    normalView.setText(statistics.getNormal() + "天");
                                    beLateView.setText(statistics.getBeLate() + "天");
                                    leaveEarlyView.setText(statistics.getLeaveEarly() + "天");
                                    absenteeismView.setText(statistics.getAbsenteeism() + "天");

                                    //折叠的三个列表
                                    List<ZhgdDeviceWorkWeek> beLateList = data.getWorkStatistics().getBeLateList();
                                    List<ZhgdDeviceWorkWeek> leaveEarlyList = data.getWorkStatistics().getLeaveEarlyList();
                                    List<ZhgdDeviceWorkWeek> absenteeismList = data.getWorkStatistics().getAbsenteeismList();

                                    // New adapters are created on every successful load and
                                    // replace the ones set before.
                                    WorkReportFormsMineAdapter beLateAdapter = new WorkReportFormsMineAdapter(getContext(), beLateList);
                                    WorkReportFormsMineAdapter leaveEarlyAdapter = new WorkReportFormsMineAdapter(getContext(), leaveEarlyList);
                                    WorkReportFormsMineAdapter absenteeismAdapter = new WorkReportFormsMineAdapter(getContext(), absenteeismList);

                                    lateRv.setAdapter(beLateAdapter);
                                    leaveEarlyRv.setAdapter(leaveEarlyAdapter);
                                    absenteeismRv.setAdapter(absenteeismAdapter);

                                    // Measured only after the adapters are set, so each height
                                    // reflects the rows just loaded; onClick passes these values
                                    // to HiddenAnimUtils.
                                    lateRvHeight = getRecyclerViewHeight(lateRv);
                                    leaveEarlyRvHeight = getRecyclerViewHeight(leaveEarlyRv);
                                    absenteeismRvHeight = getRecyclerViewHeight(absenteeismRv);
                                    if (null != activity){
                                        activity.hideLoding();
                                    }

                                }else {
                                    if (null != activity){
                                        activity.hideLoding();
                                        activity.toast(bean.getMessage());
                                    }
                                }
                            }else {
                                if (null != activity){
                                    activity.hideLoding();
                                    activity.toast("加载失败");
                                }
                            }
                        }else {
                            if (null != activity){
                                activity.hideLoding();
                            }
                            // After a successful re-login, the statistics request is sent again,
                            // subject to the shared counter checked below.
                            UserUtils.AgainLogin(getActivity(), new CallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    getdatasize++;
                                    // getdatasize is shared with singleDayAttendance and is reset
                                    // in init and after a load with code 200, so between such loads
                                    // both requests together retry after re-login at most four
                                    // times (counts 1 to 4). Once it reaches 5, a successful
                                    // re-login no longer repeats either request.
                                    if(getdatasize<5){
                                        workAttendanceDetails();
                                    }

                                }

                                @Override
                                public void onFailure() {
                                    // Goes through the main-thread handler because the toast is
                                    // shown from inside the re-login callback.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(),"请求失败",Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        // Transport failure: the loading indicator is hidden and a generic failure
                        // toast is shown, with no retry.
                        if (null != activity) {
                            activity.hideLoding();
                            activity.toast("加载失败");
                        }
                    }
                });
    }


    /**
     * 获取指定一天的考勤
     */
    private void singleDayAttendance(String selectedDate) {
        // Stored before the request is sent, so selectedDay holds the most recently requested day
        // even while that request is still in flight.
        selectedDay = selectedDate;
        Map<String, String> params = new HashMap<>();
        // Sends the same WEBSID as the statistics request, plus the day in "year-month-day" form.
        params.put("WEBSID", (String) SharedPreferencesHelper.getInstance(activity).get(SharedPreferencesName.WEBSID, ""));
        Log.e("aaaaaaaaaaaaaaa","selectedDate="+selectedDate);
        params.put("Date", selectedDate);
        activity.showLoding();
        OKhttpManager
                .getInstance(getContext())
                .sendComplexForm(workUrl.singleDayAttendanceUrl(), params, new OKhttpManager.Func1() {
                    @Override
                    public void onResponse(String jsonValue) {
                        Log.e("aaaaaaaaaaaaaaa","bbbbbbbbbbbbbb="+jsonValue);
                        // The loading indicator is hidden before the response is parsed, so it
                        // disappears on every outcome, including the re-login path.
                        activity.hideLoding();
                        if (OKhttpManager.isJson(jsonValue)){
                            ResultCode<List<thatDayListbean>> bean = JSON.parseObject(jsonValue, new TypeReference<ResultCode<List<thatDayListbean>>>(){});
                            Log.e("aaaaaaaaaaaaaaa","getCode:"+bean.getCode());
                            if (bean.getCode().equals("200")){
                                getdatasize = 0;
                                // A day with records shows the list; a null or empty result hides
                                // it.
                                if (null != bean.getData() && bean.getData().size() > 0){
                                    Log.e("aaaaaaaaaaaaaaa","bbbbbbbbbbbbbb222:");
                                    recordRecyclerView.setVisibility(View.VISIBLE);
                                    adapter.setList(bean.getData());
                                }else {
                                    Log.e("aaaaaaaaaaaaaaa","bbbbbbbbbbbbbb111:");
                                    recordRecyclerView.setVisibility(View.GONE);
                                    // An empty list is set rather than leaving the old rows, so a
                                    // day without records does not keep the previous day's entries
                                    // in the adapter.
                                    List<thatDayListbean> thatDayListbeans = new ArrayList<>();
                                    adapter.setList(thatDayListbeans);
                                }
                            }else if(bean.getCode().equals("1007")){
                                if (null != activity){
                                    activity.toast("当前账号无数据");
                                }
                            }
                        }else {
                            // The retry passes the same date string, so selectedDay is set to it
                            // again. It shares getdatasize with the statistics request.
                            UserUtils.AgainLogin(getActivity(), new CallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    getdatasize++;
                                    if(getdatasize<5){
                                        singleDayAttendance(selectedDate);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(),"请求失败",Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        // Transport failure hides the loading indicator and shows a generic toast,
                        // with no retry.
                        activity.hideLoding();
                        activity.toast("加载失败");
                    }
                });
    }

    /**
     * 获取当前时间十年前的1月
     */
    private String getStartDate() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR) - 10;
        return currentYear + ".1";
    }

    /**
     * 获取当前时间十年后的12月
     */
    private String getEndDate() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR) + 10;
        return currentYear + ".12";
    }

    /**
     * 获取 View 的高度
     */
    private int getRecyclerViewHeight(View rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return rv.getMeasuredHeight();
    }

    /**
     * The month buttons page the calendar. Each header tap builds a new HiddenAnimUtils with the
     * height stored after the last statistics load and toggles that list, turning its arrow.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.work_attendance_one_lastMonth:    //上一个月
                calendarView.lastMonth();
                break;

            case R.id.work_attendance_one_nextMonths:   //下一个月
                calendarView.nextMonth();
                break;

            case R.id.work_one_record_late_layout:      //迟到的点击事件
                HiddenAnimUtils.newInstance(getContext(), lateRv, lateArrows, lateRvHeight).toggle();
                break;

            case R.id.work_one_record_leave_early_layout:   //早退的点击事件
                HiddenAnimUtils.newInstance(getContext(), leaveEarlyRv, earlyArrows, leaveEarlyRvHeight).toggle();
                break;

            case R.id.work_one_record_absenteeism_layout:   //缺勤的点击事件
                HiddenAnimUtils.newInstance(getContext(), absenteeismRv, absenteeismArrows, absenteeismRvHeight).toggle();
                break;

            default:

                break;
        }
    }
}
