/*
 * Shows one person's attendance records in a pull-up list, limited to a start and end date, and
 * fetches them from the server one page at a time. initView wires the views and loads page one at
 * once. Pulling up at the list end and picking an end date both call getdata. getdata posts the
 * builder id from the launching intent, the two dates and a page number. Each reply's rows are
 * appended to lists and handed to the adapter. dataBean keeps the last reply's paging state, so
 * the next call asks for the following page or stops at the last one. Picking a valid end date
 * clears that state and reloads from page one.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.ServiceName.view.PersonAttendance;
import com.example.Assistant.modules.Application.appModule.ServiceName.view.PersonAttendanceAdapter;
import com.example.Assistant.modules.Application.util.TimeCalculation;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.viewinject.ContentView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 花名册信息页面
 */
@ContentView(R.layout.activity_roster_person_info)
public class RosterPersonInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * lists collects the rows of every page loaded since the last end-date change, in request
     * order, and the adapter is given this same list on each reply.
     */
    List<PersonAttendance.DataBean.ListBean> lists, list;
    PullToRefreshListView refresh_lv;
    PersonAttendanceAdapter attendanceAdapter;
    TextView startDate, dateClosed;
    /**
     * The pickers take their initial year, month and day from this calendar when the activity is
     * created, so they open on that day and not on the dates already chosen.
     */
    private Calendar c = Calendar.getInstance();
    private int mYear = c.get(Calendar.YEAR);
    private Integer mMonth = c.get(Calendar.MONTH);
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);
    private DatePickerDialog.OnDateSetListener startDataSetListener, dateClosedSetListener;
    /**
     * Today's date in the same yyyy-MM-dd form the pickers write, sent for either bound whose text
     * view is still empty, so the first load covers only today.
     */
    private String defData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private ZLoadingDialog dialog;
    private OKhttpManager oKhttpManager;
    /**
     * Paging state from the last successful reply; null means the next request asks for page 1.
     */
    PersonAttendance.DataBean dataBean;

    @Override
    protected void initView() {
        iniview();
        getdata();
    }

    public void iniview() {
        oKhttpManager = OKhttpManager.getInstance(this);
        lists = new ArrayList<>();
        list = new ArrayList<>();
        refresh_lv = findViewById(R.id.activity_power_history_recl_list);
        startDate = findViewById(R.id.activity_power_history_start_data);
        dateClosed = findViewById(R.id.activity_power_history_date_closed);
        startDate.setOnClickListener(this);
        dateClosed.setOnClickListener(this);
        // Only pulling up from the end of the list triggers a refresh, so onPullDownToRefresh
        // stays empty and each pull-up loads the next page.
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置刷新时文字
        ILoadingLayout proxy_up = refresh_lv.getLoadingLayoutProxy(true, false);
        proxy_up.setPullLabel("正在下拉刷新...");
        proxy_up.setRefreshingLabel("正在玩命加载中...");
        proxy_up.setReleaseLabel("放开以刷新");

        ILoadingLayout proxy_dow = refresh_lv.getLoadingLayoutProxy(false, true);
        proxy_dow.setPullLabel("正在上拉刷新...");
        proxy_dow.setRefreshingLabel("正在玩命加载中...");
        proxy_dow.setReleaseLabel("放开以刷新");
        attendanceAdapter = new PersonAttendanceAdapter(this);
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")); // 设置背景色
        refresh_lv.setAdapter(attendanceAdapter);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getdata();
            }
        });

        // Only fills the start field; choosing a start date alone does not reload, and the new
        // range is applied when an end date is picked.
        startDataSetListener = (view, year, month, dayOfMonth) -> {
            String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
            // The picker's month is zero-based, so one is added, and single digits get a leading
            // zero; month 2 and day 5 become "-03-05".
            String Months = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
            startDate.setText(year + "-" + Months + "-" + day);

        };
        dateClosedSetListener = (view, year, month, dayOfMonth) -> {
            String day = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
            String Months = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
            dateClosed.setText(year + "-" + Months + "-" + day);
            Date date = null, closedDate = null;
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // A parse failure is swallowed; if the start text cannot be parsed, date stays
                // null and both the range check and the reload are skipped.
                date = dateFormat.parse(startDate.getText().toString());
                closedDate = dateFormat.parse(dateClosed.getText().toString());
            } catch (ParseException e) {
            }

            if (date != null) {
                int i = TimeCalculation.differentDays(date, closedDate);
                // A negative day difference is treated as an end date before the start date, so
                // the range is rejected and the current rows stay.
                if (i < 0) {
                    Toast.makeText(RosterPersonInfoActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.show();
                    // Clearing the paging state and the collected rows makes the next getdata ask
                    // for page 1 of the new range instead of appending to the old one.
                    dataBean = null;
                    lists.clear();
                    getdata();
                }
            }
        };
    }

    public void getdata() {
        // 已是最后一页时不再请求
        if ((dataBean != null) && dataBean.isIsLastPage()) {
            // The pull-up indicator still has to be closed even though no request is sent.
            onPostExecute();
            return;
        }
        String start, end;
        start = startDate.getText().toString();
        end = dateClosed.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("WEBSID", sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        params.put("builderId", getIntent().getStringExtra("announcement_detail"));
        params.put("startTimes", TextUtils.isEmpty(start) ? defData : start);
        params.put("endTimes", TextUtils.isEmpty(end) ? defData : end);
        // Sends the next page reported by the previous reply, or 1 when there is no reply yet.
        params.put("pageNum", String.valueOf(dataBean != null ? dataBean.getNextPage() : 1));
        oKhttpManager.sendComplexForm(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_ATTENDANCE_BY_ID, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // Both callbacks dismiss the loading dialog and end the pull-up indicator first,
                // so these close even when the reply is not a 200.
                dialog.dismiss();
                onPostExecute();
                JSONObject jsonObject;
                Gson gson = new Gson();
                try {
                    jsonObject = new JSONObject(result);
                    // Only a code of "200" updates the list; other codes and unparseable JSON
                    // leave the rows and paging state as they were.
                    if (jsonObject.getString("code").equals("200")) {
                        PersonAttendance personAttendance = gson.fromJson(result, new TypeToken<PersonAttendance>() {
                        }.getType());
                        dataBean = personAttendance.getData();
                        lists.addAll(dataBean.getList());
                        attendanceAdapter.setLists(lists);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                dialog.dismiss();
                onPostExecute();
            }
        });
    }

    protected void onPostExecute() {
        refresh_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_lv.onRefreshComplete();
            }
        }, 1000);
    }

    public void timeControls(DatePickerDialog.OnDateSetListener dateSetListener) {
        // Opens a light-themed picker whose latest selectable day is the current moment, so future
        // dates cannot be chosen.
        DatePickerDialog startTime = new DatePickerDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, dateSetListener, mYear, mMonth, mDay);
        startTime.getDatePicker().setMaxDate(System.currentTimeMillis());
        startTime.show();
    }

    @Override
    public void onClick(View v) {
        // Each date field opens the same picker with its own listener, and that listener decides
        // which field is written.
        switch (v.getId()) {
            case R.id.activity_power_history_start_data:
                timeControls(startDataSetListener);
                break;
            case R.id.activity_power_history_date_closed:
                timeControls(dateClosedSetListener);
                break;
        }
    }

}
