/*
 * Shows the signed-in user's own attendance: a month calendar, the clock records of a chosen day,
 * and monthly counts with collapsible lists of late, leave-early and absent days. Both server
 * requests, the user's summary and one day's records, answer through the single viewGetData
 * callback, which tells them apart by whether "data" is a JSON array, parses the reply with Gson
 * into a field and posts a code to handler. handler then builds the list adapters from that field,
 * so the field is always set before its message is sent. initView has to run first, because it
 * creates httpUtils and looks up every view the later steps touch.
 */
package com.example.Assistant.attendance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.attendance.entity.DayOfMonthAttendance;
import com.example.Assistant.attendance.entity.TodayAttedndance;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.DynamicTimeFormat;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.HiddenAnimUtils;
import com.example.Assistant.modules.Application.util.CalendarUtil;
import com.example.Assistant.modules.Application.util.CalendarView;
import com.example.Assistant.modules.Application.util.DateBean;
import com.example.Assistant.modules.Application.util.listener.OnPagerChangeListener;
import com.example.Assistant.modules.Application.util.listener.OnSingleChooseListener;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.system.base.BaseFragment;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.Event;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkReportFormsMineFargment extends BaseFragment {

    private CalendarView calendarView;

    /**
     * Read as year, month and day at indices 0, 1 and 2 for the header text and request dates.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();

    private TextView currentMonths;

    private TextView normalView;

    private TextView absenteeismView;

    private RecyclerView recordRecyclerView;

    /**
     * Latest parsed day records, written in viewGetData.info and read when message 0 is handled
     * and on item clicks.
     */
    private DayOfMonthAttendance dayOfMonthAttendance;

    private HttpUtils httpUtils;

    /**
     * Latest parsed monthly summary, written in viewGetData.info and read when message 1 is
     * handled.
     */
    private TodayAttedndance todayAttedndance;

    private RecyclerView lateRv;

    private RecyclerView absenteeismRv;

    private RecyclerView leaveEarlyRv;

    private SharedPreferenceUtils sharedPreferenceUtils;

    private String websid;

    private ImageView lateArrows;

    private ImageView earlyArrows;

    private ImageView absenteeismArrows;

    /**
     * Content heights of the three collapsible lists, measured again on each toggle click.
     */
    private int lateRvHeight;

    private int absenteeismRvHeight;

    private int leaveEarlyRvHeight;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        // init must come before setListener, which writes to currentMonths and calendarView that
        // init looks up.
        init(rootView);
        setListener();
    }

    /**
     * Sends the summary request for the user id saved under "user_id" before the views are found;
     * its reply is applied later through viewGetData and handler, which use the views.
     */
    private void init(View rootView){
        sharedPreferenceUtils = SharedPreferenceUtils.getSharedUtils(getContext());
        websid = sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID);
        httpUtils = new HttpUtils(getContext(),viewGetData);
        Log.e(WorkReportFormsMineFargment.class.getSimpleName()+".init:",""+ UserUtils.getInstance(getContext()).getUser().getId());
        Map<String,String> mineMap = new HashMap<>();
        mineMap.put("userid",sharedPreferenceUtils.readString("user_id"));
        httpUtils.requestDataByPost(AppUrlUtils.GET_APP_MY_ATTENDANCE,mineMap, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        calendarView = (CalendarView) rootView.findViewById(R.id.work_attendance_one_calendar);
        currentMonths = (TextView) rootView.findViewById(R.id.work_attendance_one_currentMonths);
        normalView = (TextView) rootView.findViewById(R.id.work_one_record_normal);
        absenteeismView = (TextView) rootView.findViewById(R.id.work_one_record_absenteeism);
        lateArrows = (ImageView) rootView.findViewById(R.id.work_one_record_late_arrows);
        earlyArrows = (ImageView) rootView.findViewById(R.id.work_one_record_leave_early_arrows);
        absenteeismArrows = (ImageView) rootView.findViewById(R.id.work_one_record_absenteeism_arrows);
        // Scrolling is switched off on every list so they size to their content inside the page.
        // Each RecyclerView gets its own manager because a LayoutManager can be attached to only
        // one RecyclerView.
        LinearLayoutManager lateLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager leaveEarlyLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager absenteeismLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        lateRv = (RecyclerView) rootView.findViewById(R.id.work_one_record_late_rv);
        lateRv.setLayoutManager(lateLinearLayoutManager);
        leaveEarlyRv = (RecyclerView) rootView.findViewById(R.id.work_one_record_leave_early_rv);
        leaveEarlyRv.setLayoutManager(leaveEarlyLinearLayoutManager);
        absenteeismRv = (RecyclerView) rootView.findViewById(R.id.work_one_record_absenteeism_rv);
        absenteeismRv.setLayoutManager(absenteeismLinearLayoutManager);
        recordRecyclerView = (RecyclerView) rootView.findViewById(R.id.work_attendance_one_record_list);
        recordRecyclerView.setLayoutManager(linearLayoutManager);
    }
    /**
     * Sets the header to the current month, sets up the calendar and requests today's records.
     */
    private void setListener() {
        currentMonths.setText(cDate[0] + "年" + cDate[1] + "月");
        // The selectable range runs from January ten years before the current year to December ten
        // years after it, and the calendar opens on the current month with today selected. Dates
        // are built without zero padding, so month 3 is written "3", not "03".
        calendarView
                .setStartEndDate(getStartDate(), getEndDate())
                .setDisableStartEndDate(getStartDate(), getEndDate())
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // Keeps the header in step when the calendar pages to another month.
                currentMonths.setText(date[0] + "年" + date[1] + "月");

            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                currentMonths.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月");
                // Only dates whose DateBean type is 1 start a request; other dates just update the
                // header.
                if (date.getType() == 1) {
                    Map<String,String> map = new HashMap<>();
                    // Dates are sent as year-month-day with no padding, so the fifth of March of a
                    // year Y is "Y-3-5".
                    map.put("Date",date.getSolar()[0] + "-" + date.getSolar()[1]+"-"+ date.getSolar()[2]);
                    httpUtils.requestDataByPost(AppUrlUtils.GET_ATTENDANCE_DAY_OF_MOUTH,map,websid);
                }
            }
        });
        // Loads today's records at start, using the same key and format as a tapped date.
        Map<String,String> map = new HashMap<>();
        map.put("Date",cDate[0] + "-" + cDate[1]+"-"+ cDate[2]);
        httpUtils.requestDataByPost(AppUrlUtils.GET_ATTENDANCE_DAY_OF_MOUTH, map, websid);
    }

    /**
     * imgList is cast to ArrayList, so callers must pass an ArrayList; position is the index the
     * viewer opens at.
     */
    public void picViewer(int position, List<String> imgList) {
        Intent it = new Intent(getContext(), PicViewerActivity.class);
        it.putStringArrayListExtra("data", (ArrayList<String>) imgList);
        it.putExtra("index", position);
        getContext().startActivity(it);
    }
    /**
     * Applies parsed replies to the views: -2 asks the user to log in again, 0 shows one day's
     * clock records, and 1 shows the monthly counts and lists. The Handler is created with the
     * looper of the thread that builds the fragment, so info can post from any thread. Unknown
     * codes are ignored.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case -2://未登录
                    MoreLoginUtils.moreLogin(getContext());
                    break;
                case 0:
                    // One row per clock record of the chosen day.
                    BaseRecyclerAdapter<DayOfMonthAttendance.DataBean> baseRecyclerAdapter = new BaseRecyclerAdapter<DayOfMonthAttendance.DataBean>(dayOfMonthAttendance.getData(), R.layout.item_work_attendance_record) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, DayOfMonthAttendance.DataBean item, int position) {
                            // Type "0" rows get the sign-in background and a clockType of "1" adds
                            // the late mark; all other rows get the sign-out background and a
                            // clockType of "2" adds the leave-early mark. The icon view is made
                            // visible in all four branches.
                            if (item.getType() != null&&item.getType().equals("0")){
                                holder.backgroundResource(R.id.work_attendance_sign_out,R.mipmap.work_sign_in_big_font);
                                if (item.getClockType().equals("1")){
                                    holder.visible(R.id.work_attendance_sign_out_iv);
                                    //迟到
                                    holder.backgroundResource(R.id.work_attendance_sign_out_iv,R.mipmap.be_late);
                                }else {
                                    //正常
                                    holder.visible(R.id.work_attendance_sign_out_iv);
                                }
                            }else {
                                holder.backgroundResource(R.id.work_attendance_sign_out,R.mipmap.work_sign_out_bjg_font);
                                if (item.getClockType().equals("2")){
                                    //早退
                                    holder.visible(R.id.work_attendance_sign_out_iv);
                                    holder.backgroundResource(R.id.work_attendance_sign_out_iv,R.mipmap.leave_early);
                                }else {
                                    //正常
                                    holder.visible(R.id.work_attendance_sign_out_iv);

                                }
                            }
                            // createTime holds epoch milliseconds; the formatted text is split on
                            // spaces and only the second token, the part after the first space, is
                            // shown.
                            holder.text(R.id.work_attendance_sign_out_time,new DynamicTimeFormat().format(Long.valueOf(item.getCreateTime())).split(" ")[1]);

                            // An empty remark still sets "", so a recycled row does not keep a
                            // previous record's remark.
                            if (item.getRemarks()!=null&&!item.getRemarks().isEmpty()){
                                holder.text(R.id.work_attendance_sign_out_remark, item.getRemarks());
                            }else {
                                holder.text(R.id.work_attendance_sign_out_remark, "");
                            }
                            holder.text(R.id.work_attendance_sign_out_location, item.getLocation());

                            // filePate is a comma-separated list of image paths; the row thumbnail
                            // loads only the first one. Each image URL carries the session id and
                            // the path as query parameters.
                            if (item.getFilePate()!=null&&!item.getFilePate().isEmpty()){
                                holder.visible(R.id.work_attendance_sign_out_imageView);
                                String []imgURL = item.getFilePate().split(",");
                                Glide.with(getContext()).load(AppUrlUtils.GET_ATTENDANCE_IMG + "?WEBSID=" + sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID) + "&imagePath=" + imgURL[0]).dontAnimate().into(holder.glideImage(R.id.work_attendance_sign_out_imageView));
                            }else {
                                // Hidden explicitly so a recycled row does not keep a thumbnail
                                // from another record.
                                holder.gone(R.id.work_attendance_sign_out_imageView);
                            }

                        }
                    };
                    baseRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Looks the record up by position in the same list the adapter shows.
                            String filePate = dayOfMonthAttendance.getData().get(position).getFilePate();
                            // 没有图片的记录不打开图片浏览
                            if (filePate == null || filePate.isEmpty()) {
                                return;
                            }
                            // Each path becomes a full image URL, so "a,b" gives two URLs, and the
                            // viewer always opens at the first.
                            String []imgURL = filePate.split(",");
                            if (imgURL.length >0){
                                List<String> imgList = new ArrayList<String>();
                                for(String imgSrc : imgURL){
                                    imgList.add(AppUrlUtils.GET_ATTENDANCE_IMG + "?WEBSID=" + sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID) + "&imagePath=" + imgSrc);
                                }
                                picViewer(0,imgList);
                            }
                        }
                    });
                    recordRecyclerView.setAdapter(baseRecyclerAdapter);
                // An empty or null record list hides the whole list instead of leaving a blank
                // area.
                if (dayOfMonthAttendance.getData() != null && dayOfMonthAttendance.getData().size() > 0) {
                    recordRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    recordRecyclerView.setVisibility(View.GONE);
                }
                    break;
                case 1:
                    // The format uses numbered arguments, filled in order with the normal,
                    // leave-early and late counts.
                    normalView.setText(String.format("正常:%1$s  早退:%2$s  迟到:%3$s", todayAttedndance.getData().getWorkStatistics().getStatistics().getNormal(), todayAttedndance.getData().getWorkStatistics().getStatistics().getLeaveEarly(), todayAttedndance.getData().getWorkStatistics().getStatistics().getBeLate()));
                    absenteeismView.setText(String.format("旷工:%1$s",todayAttedndance.getData().getWorkStatistics().getStatistics().getAbsenteeism()));
                    // Index 0 is Sunday; getWeek is parsed as an int and used as the index, so "3"
                    // shows 星期三 and only "0" to "6" fall inside the array.
                    final String[] weeks = new String[]{"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                    // The late and leave-early rows show time, weekday and hour; absent rows show
                    // only time and weekday.
                    BaseRecyclerAdapter<TodayAttedndance.DataBean.WorkStatisticsBean.BeLateListBean> lateAdapter = new BaseRecyclerAdapter<TodayAttedndance.DataBean.WorkStatisticsBean.BeLateListBean>(todayAttedndance.getData().getWorkStatistics().getBeLateList(), R.layout.work_report_forms_mine_item) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, TodayAttedndance.DataBean.WorkStatisticsBean.BeLateListBean item, int position) {
                            holder.text(R.id.work_report_forms_mine_item_time, item.getTime());
                            holder.text(R.id.work_report_forms_mine_item_week, weeks[Integer.valueOf(item.getWeek())]);
                            holder.text(R.id.work_report_forms_mine_item_hour, item.getHour());
                        }
                    };
                    lateRv.setAdapter(lateAdapter);
                    BaseRecyclerAdapter<TodayAttedndance.DataBean.WorkStatisticsBean.AbsenteeismListBean> absenteeismAdapter = new BaseRecyclerAdapter<TodayAttedndance.DataBean.WorkStatisticsBean.AbsenteeismListBean>(todayAttedndance.getData().getWorkStatistics().getAbsenteeismList(), R.layout.work_report_forms_mine_item) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, TodayAttedndance.DataBean.WorkStatisticsBean.AbsenteeismListBean item, int position) {
                            holder.text(R.id.work_report_forms_mine_item_time, item.getTime());
                            holder.text(R.id.work_report_forms_mine_item_week, weeks[Integer.valueOf(item.getWeek())]);
                        }
                    };
                    absenteeismRv.setAdapter(absenteeismAdapter);
                    BaseRecyclerAdapter<TodayAttedndance.DataBean.WorkStatisticsBean.LeaveEarlyListBean> leaveEarlyAdapter = new BaseRecyclerAdapter<TodayAttedndance.DataBean.WorkStatisticsBean.LeaveEarlyListBean>(todayAttedndance.getData().getWorkStatistics().getLeaveEarlyList(), R.layout.work_report_forms_mine_item) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, TodayAttedndance.DataBean.WorkStatisticsBean.LeaveEarlyListBean item, int position) {
                            holder.text(R.id.work_report_forms_mine_item_time, item.getTime());
                            holder.text(R.id.work_report_forms_mine_item_week, weeks[Integer.valueOf(item.getWeek())]);
                            holder.text(R.id.work_report_forms_mine_item_hour, item.getHour());
                        }
                    };
                    leaveEarlyRv.setAdapter(leaveEarlyAdapter);
                    break;
            }
            return false;
        }
    });
    private String getStartDate() {
        // The current year minus ten, followed by ".1" for January, in the calendar's year.month
        // form.
        return Calendar.getInstance().get(Calendar.YEAR) - 10 + ".1";
    }

    private String getEndDate() {
        // The current year plus ten, followed by ".12" for December.
        return Calendar.getInstance().get(Calendar.YEAR) + 10 + ".12";
    }
    /**
     * Handles the month arrows and the three headers that fold or unfold the late, leave-early and
     * absent lists.
     */
    @Event(value = {R.id.work_attendance_one_lastMonth, R.id.work_attendance_one_nextMonths, R.id.work_one_record_late_layout, R.id.work_one_record_leave_early_layout, R.id.work_one_record_absenteeism_layout})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.work_attendance_one_lastMonth:
                calendarView.lastMonth();
                break;
            case R.id.work_attendance_one_nextMonths:
                calendarView.nextMonth();
                break;
            case R.id.work_one_record_late_layout:
                // The height is measured again before every toggle so the animation uses the
                // list's full height with its current data.
                lateRvHeight = measureHeight(lateRv);
                HiddenAnimUtils.newInstance(getContext(), lateRv, lateArrows, lateRvHeight).toggle();
                break;
            case R.id.work_one_record_leave_early_layout:
                leaveEarlyRvHeight = measureHeight(leaveEarlyRv);
                HiddenAnimUtils.newInstance(getContext(), leaveEarlyRv, earlyArrows, leaveEarlyRvHeight).toggle();
                break;
            case R.id.work_one_record_absenteeism_layout:
                absenteeismRvHeight = measureHeight(absenteeismRv);
                HiddenAnimUtils.newInstance(getContext(), absenteeismRv, absenteeismArrows, absenteeismRvHeight).toggle();
                break;
        }
    }

    /**
     * Measures at the parent's exact width with unlimited height, which yields the full content
     * height even while the list is collapsed. The parent must already be laid out, or the width
     * is 0.
     */
    private int measureHeight(RecyclerView rv) {
        int width = ((View) rv.getParent()).getWidth();
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return rv.getMeasuredHeight();
    }

    /**
     * The summary reply and the day reply share this callback, so the type of "data" chooses the
     * parse target: a JSON array means day records, anything else the monthly summary. Each parsed
     * object goes into its field before the matching message is sent.
     */
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String result) {
            try {
                Log.e(WorkReportFormsMineFargment.class.getSimpleName()+".info:", "" + result);
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.get("data") instanceof JSONArray){
                    dayOfMonthAttendance = new Gson().fromJson(result,new TypeToken<DayOfMonthAttendance>(){}.getType());
                    handler.sendEmptyMessage(0);
                }else {
                    todayAttedndance = new Gson().fromJson(result,new TypeToken<TodayAttedndance>(){}.getType());
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                // A reply that is not JSON, or has no "data" key, makes org.json throw here, so no
                // message is sent and the views stay as they were.
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            // Hands the re-login to the main thread through handler code -2.
            handler.sendEmptyMessage(-2);
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.fargment_work_report_forms_mine;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment builds the view; ButterKnife binds to it here and is released in
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
