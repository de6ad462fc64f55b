/*
 * Shows the attendance home page: today's date and lunar date, the user's attendance counts,
 * today's clock records with a clock button, and a department ranking dialog. Two POST requests
 * are sent, one for the user's attendance and one for the ranking. Both reply through
 * viewGetData.info, which stores the parsed result in todayAttedndance or ranking and posts
 * messages to handler. Message 0 redraws the counts, the record list and the button. Messages 1
 * (ranking tapped) and 2 (ranking loaded) must both have arrived before the ranking dialog opens.
 * Returning from the clock screen sends both requests again.
 */
package com.example.Assistant.attendance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.attendance.entity.AttendanceRanking;
import com.example.Assistant.attendance.entity.TodayAttedndance;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.DynamicTimeFormat;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.GetTime;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.system.util.Lunar;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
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

/**
 * 考勤主页：今日打卡记录、考勤统计及排行
 */
@ContentView(R.layout.activity_work_attendance)
public class WorkAttendanceActivity extends BaseActivity {

    @ViewInject(R.id.work_attendance_time)
    private TextView timeView;
    @ViewInject(R.id.work_attendance_lunar_calendar)
    private TextView lunarCalendar;
    @ViewInject(R.id.work_attendance_week)
    private TextView weekView;
    @ViewInject(R.id.work_attendance_number)
    private TextView normal;//正常出勤天数
    @ViewInject(R.id.work_attendance_be_late_number)
    private TextView beLate;//迟到次数
    @ViewInject(R.id.work_attendance_leave_early_number)
    private TextView leaveEarly;//早退次数
    @ViewInject(R.id.work_attendance_absenteeism_number)
    private TextView absenteeism;//缺勤次数
    @ViewInject(R.id.work_attendance_sign_in_btn)
    private TextView signInBtn;//打卡（签到/签退）按钮
    @ViewInject(R.id.work_attendance_sign_layout)
    private RelativeLayout sign_layout;
    @ViewInject(R.id.work_attendance_recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.work_no_data_layout)
    private RelativeLayout no_data_layout;
    /**
     * Set to 1 by a ranking tap (message 1) and reset to 0 once the dialog opens, so a tap made
     * before the ranking arrives is kept until message 2 comes.
     */
    private int isClick = 0;
    /**
     * Becomes 2 on the first ranking reply and is never reset here, so once a ranking has loaded,
     * every later tap opens the dialog at once.
     */
    private int rankingComplete;
    private HttpUtils httpUtils;
    /**
     * Built once in init and reused by onActivityResult for the reload.
     */
    private Map<String, String> map;//请求考勤统计服务器参数
    private TodayAttedndance todayAttedndance;
    private AttendanceRanking ranking;

    /**
     * Sets up the action bar (back closes the page, the menu opens the settings screen), starts
     * the user's attendance request with the stored WEBSID session value, fills the date header
     * and gives the list a vertical layout; httpUtils and map must exist before initView's ranking
     * request and onActivityResult use them.
     */
    private void init() {
        actionBar.setMenuIcon(R.mipmap.clock_settings);
        actionBar.setOnBackClickListener(view -> finish());
        actionBar.setMenuClick(view -> startActivity(new Intent(WorkAttendanceActivity.this, WorkAttendanceSetActivity.class)));
        httpUtils = new HttpUtils(this, viewGetData);
        map = new HashMap<>();
        map.put("userid", UserUtils.getInstance(this).getUser().getId());
        httpUtils.requestDataByPost(AppUrlUtils.GET_APP_MY_ATTENDANCE, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        getdatasize = 0;
        initTime();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WorkAttendanceActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    private void initTime() {
        String currentDate = GetTime.format("yyyy-MM-dd");
        timeView.setText(currentDate);
        Lunar lunar = new Lunar(Calendar.getInstance());
        // Lunar months count from 1 while chineseNumber is indexed from 0, so lunar month 3 reads
        // index 2.
        lunarCalendar.setText("农历" + Lunar.chineseNumber[lunar.month - 1] + "月" + Lunar.getChinaDayString(lunar.day));
        weekView.setText(GetTime.getWeek());
    }

    @Override
    protected void initView() {
        // init must run first, since it creates the httpUtils used on the next line; the ranking
        // request sends no parameters.
        init();
        httpUtils.requestDataByPost(AppUrlUtils.GET_ATTENDANCE_RANKING, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    private List<AttendanceRanking.DataBean> list;//本人所在部门的打考勤情况列表，点击排行的数据源
    private List<TodayAttedndance.DataBean.ThatDayListBean> allAttendanceTodayList;//今日签到签退列表
    int getdatasize;
    private TodayAttedndance.DataBean.WorkStatisticsBean.StatisticsBean statistic;//考勤统计数据
    /**
     * Runs on the thread that created the activity, so replies passed on from info can update
     * views; -2 is a login failure, 0 a fresh attendance reply, 1 a ranking tap and 2 a loaded
     * ranking.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case -2:
                    MoreLoginUtils.moreLogin(WorkAttendanceActivity.this);
                    break;
                case 0:
                    // Reads the latest todayAttedndance, whose data info() has seen as an object; a
                    // reply without workStatistics leaves the counts as they are.
                    statistic = todayAttedndance.getData().getWorkStatistics() == null ? null : todayAttedndance.getData().getWorkStatistics().getStatistics();
                    allAttendanceTodayList = todayAttedndance.getData().getThatDayList();
                    if (statistic != null) {
                        normal.setText(statistic.getNormal());
                        beLate.setText(statistic.getBeLate());
                        leaveEarly.setText(statistic.getLeaveEarly());
                        absenteeism.setText(statistic.getAbsenteeism());
                    }
                    // A missing or empty record list shows the no-data view.
                    if (allAttendanceTodayList == null || allAttendanceTodayList.size() == 0) {
                        no_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        no_data_layout.setVisibility(View.INVISIBLE);
                    }
                    // The button follows the record count: with 0 records it offers 签到, with 1 it
                    // offers 签退, and with 2 or more the clock layout is hidden.
                    if (allAttendanceTodayList == null || allAttendanceTodayList.size() == 0) {
                        signInBtn.setText("签到");
                        sign_layout.setVisibility(View.VISIBLE);
                    } else {
                        if (allAttendanceTodayList.size() == 1) {
                            signInBtn.setText("签退");
                            sign_layout.setVisibility(View.VISIBLE);
                        } else {
                            sign_layout.setVisibility(View.INVISIBLE);
                        }
                    }

                    // A new adapter is built on every message 0, so the list always reflects the
                    // latest reply.
                    BaseRecyclerAdapter<TodayAttedndance.DataBean.ThatDayListBean> attendanceBaseRecyclerAdapter = new BaseRecyclerAdapter<TodayAttedndance.DataBean.ThatDayListBean>(todayAttedndance.getData().getThatDayList(), R.layout.item_work_attendance_record) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, TodayAttedndance.DataBean.ThatDayListBean model, int position) {

                            // Type "0" marks a sign-in record, whose badge shows the be_late image
                            // only for clockType "1"; any other type is drawn as a sign-out, with
                            // the leave_early image only for clockType "2".
                            if (model.getType() != null && model.getType().equals("0")) {
                                holder.backgroundResource(R.id.work_attendance_sign_out, R.mipmap.work_sign_in_big_font);
                                if (model.getClockType().equals("1")) {
                                    holder.visible(R.id.work_attendance_sign_out_iv);
                                    holder.backgroundResource(R.id.work_attendance_sign_out_iv, R.mipmap.be_late);
                                } else {
                                    holder.gone(R.id.work_attendance_sign_out_iv);
                                }
                            } else {
                                holder.backgroundResource(R.id.work_attendance_sign_out, R.mipmap.work_sign_out_bjg_font);
                                if (model.getClockType().equals("2")) {
                                    holder.visible(R.id.work_attendance_sign_out_iv);
                                    holder.backgroundResource(R.id.work_attendance_sign_out_iv, R.mipmap.leave_early);
                                } else {
                                    holder.gone(R.id.work_attendance_sign_out_iv);
                                }
                            }
                            DynamicTimeFormat dynamicTimeFormat = new DynamicTimeFormat();
                            // createTime is a numeric string parsed to a long; only the second
                            // space-separated part of the formatted text is shown, so that text
                            // needs at least one space.
                            String s = dynamicTimeFormat.format(Long.valueOf(model.getCreateTime()));
                            String[] split = s.split(" ");
                            holder.text(R.id.work_attendance_sign_out_time, split[1]);

                            // With no remark the remark view is emptied.
                            if (model.getRemarks() != null && !model.getRemarks().isEmpty()) {
                                holder.text(R.id.work_attendance_sign_out_remark, model.getRemarks());
                            } else {
                                holder.text(R.id.work_attendance_sign_out_remark, "");
                            }
                            holder.text(R.id.work_attendance_sign_out_location, model.getLocation());
                            if (model.getFilePate() == null || model.getFilePate().isEmpty()) {
                                holder.gone(R.id.work_attendance_sign_out_imageView);
                            } else {
                                holder.visible(R.id.work_attendance_sign_out_imageView);
                                // Only the first of the comma-separated paths becomes the
                                // thumbnail, fetched with the WEBSID session value in the query
                                // string.
                                String[] strings = model.getFilePate().split(",");
                                Glide.with(WorkAttendanceActivity.this).load(AppUrlUtils.GET_ATTENDANCE_IMG + "?WEBSID=" + sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID) + "&imagePath=" + strings[0]).dontAnimate().into(holder.glideImage(R.id.work_attendance_sign_out_imageView));
                            }

                        }
                    };
                    recyclerView.setAdapter(attendanceBaseRecyclerAdapter);
                    attendanceBaseRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String filePate = todayAttedndance.getData().getThatDayList().get(position).getFilePate();
                            // 没有图片的记录不打开图片浏览
                            if (filePate == null || filePate.isEmpty()) {
                                return;
                            }
                            String[] strings = filePate.split(",");
                            // A string made only of commas, such as ",", splits into zero parts,
                            // which this check skips.
                            if (strings.length > 0) {
                                List<String> stringList = new ArrayList<>();
                                for (int i = 0; i < strings.length; i++) {
                                    stringList.add(AppUrlUtils.GET_ATTENDANCE_IMG + "?WEBSID=" + sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID) + "&imagePath=" + strings[i]);
                                }
                                // Every path becomes a URL, and the viewer opens on the first one.
                                picViewer(0, stringList);
                            }
                        }
                    });
                    break;
            }
            // Messages 1 and 2 have no case above, so they reach this block; whichever of the two
            // arrives second opens the dialog.
            if (message.what == 1 || message.what == 2) {
                if (message.what == 1) {
                    isClick = 1;
                }
                if (message.what == 2) {
                    rankingComplete = 2;
                }
                if (isClick == 1 && rankingComplete == 2) {
                    attendanceRanking();
                    isClick = 0;
                }

            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @OnClick({R.id.work_attendance_report_forms, R.id.work_attendance_sign_layout, R.id.work_attendance_ranking})
    public void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.work_attendance_report_forms:
                startActivity(new Intent(this, WorkReportFormsActivity.class));
                break;
            case R.id.work_attendance_sign_layout: // 跳转去打卡
                intent = new Intent(this, WorkClockActivity.class);
                // isFirstClock is true only when there is no record yet today, matching the 签到
                // label set by message 0.
                if (allAttendanceTodayList != null && allAttendanceTodayList.size() >= 1) {
                    intent.putExtra("isFirstClock", false);
                } else {
                    intent.putExtra("isFirstClock", true);
                }
                // Request code 0; onActivityResult reloads both requests whatever the result code.
                startActivityForResult(intent, 0);
                break;
            case R.id.work_attendance_ranking:
                // Opens the dialog at once if the ranking has loaded, otherwise waits for message
                // 2.
                handler.sendEmptyMessage(1);
                break;
        }
    }

    /**
     * 图片展示
     */
    public void picViewer(int index, List<String> imgs) {
        Intent intent = new Intent(this, PicViewerActivity.class);
        // The cast requires callers to pass an ArrayList, as the item click does.
        intent.putStringArrayListExtra("data", (ArrayList<String>) imgs);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * 考勤排行
     */
    private void attendanceRanking() {

        // list is whatever the last ranking reply held; the dialog pads it to at least six rows.
        WorkAttendanceDialog dialog = new WorkAttendanceDialog(WorkAttendanceActivity.this, list, R.style.PromptDialog);
        dialog.show();

    }

    ViewGetData viewGetData = new ViewGetData() {

        @Override
        public void info(String data) {
            Log.e(WorkAttendanceActivity.class.getSimpleName() + ".bindData:", data + "");
            JSONObject jsonObject;
            try {
                // Both endpoints reply through this one callback; a "data" array means ranking,
                // a "data" object today's attendance, and a null data neither.
                jsonObject = new JSONObject(data);
                // get throws JSONException when "data" is absent, and the catch below only prints
                // the trace.
                Object o = jsonObject.get("data");
                Log.e(WorkAttendanceActivity.class.getSimpleName() + ".bindData:", "o = " + o + "\t" + (o instanceof JSONArray));
                if (o instanceof JSONArray) {
                    // Gson maps the whole reply, not only data, onto the entity.
                    ranking = new Gson().fromJson(data, new TypeToken<AttendanceRanking>() {
                    }.getType());
                } else if (o instanceof JSONObject) {
                    todayAttedndance = new Gson().fromJson(data, new TypeToken<TodayAttedndance>() {
                    }.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Both fields keep their last values, so any later reply of either kind posts 0 again
            // and, once a ranking exists, 2 again; a parse failure also reaches these checks with
            // the previous values.
            if (todayAttedndance != null) {
                handler.sendEmptyMessage(0);
            }
            if (ranking != null) {
                // list is refreshed before message 2 is posted, so a dialog opened by that message
                // sees the new ranking.
                list = ranking.getData();
                handler.sendEmptyMessage(2);
            }
        }

        @Override
        public void loginError() {
            // Handled as message -2, which calls MoreLoginUtils.moreLogin on the main thread.
            handler.sendEmptyMessage(-2);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sent again after the clock screen closes, so the counts, records, button and ranking
        // reflect the new clock entry.
        httpUtils.requestDataByPost(AppUrlUtils.GET_APP_MY_ATTENDANCE, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        httpUtils.requestDataByPost(AppUrlUtils.GET_ATTENDANCE_RANKING, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }
}
