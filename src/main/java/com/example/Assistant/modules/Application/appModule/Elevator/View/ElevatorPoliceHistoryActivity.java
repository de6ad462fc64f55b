/*
 * Shows the alarm history of one device, picked by the "sim" extra, in a pull-to-refresh list. The
 * default paged mode (inidata) sends a page number, which is left out on the first load. The
 * date-range mode (getdatatwo) sends start and end dates and is switched on for good once a valid
 * end date is picked. Both modes append results to the shared list given to the adapter and store
 * the reply code in a field. A pull from the list end uses that code and the mode flag to pick the
 * next request. onPostExecute closes the refresh indicator one second after each reply, and
 * non-JSON replies trigger a re-login and a capped retry, with a separate counter per mode.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.View;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Elevator.adapter.ElevatorHistoryAdapter;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorHistoryList;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorUrl;
import com.example.Assistant.modules.Application.util.BaseActivity;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.TimeCalculation;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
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

public class ElevatorPoliceHistoryActivity extends BaseActivity implements View.OnClickListener {

    CommonTitle title;
    PullToRefreshListView refresh_lv;
    /**
     * list holds every row shown so far; lists holds only the rows parsed from the latest reply
     * before they are appended.
     */
    List<ElevatorHistoryList> lists, list;
    ElevatorHistoryAdapter elevatorHistoryAdapter;
    TextView startDate, dateClosed;
    private Calendar c = Calendar.getInstance();
    private DatePickerDialog.OnDateSetListener startDataSetListener;
    private DatePickerDialog.OnDateSetListener dateClosedSetListener;
    /**
     * Taken once, when the screen is created; the date pickers always open at this date.
     */
    private int mYear = c.get(Calendar.YEAR);
    private Integer mMonth = c.get(Calendar.MONTH);
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);
    ElevatorUrl elevatorUrl = new ElevatorUrl();
    private OKhttpManager oKhttpManager;
    private ZLoadingDialog dialog;
    /**
     * Code of the last reply; it stays null until the first reply arrives, and pull-up sends
     * nothing unless it is "0".
     */
    String code;
    /**
     * Null until the first pull-up, so the first paged request omits the page field.
     */
    String startPage;
    /**
     * Page number of the last paged request, starting at 1; it rises before a pull-up request and
     * is restored if that request fails.
     */
    int page;
    /**
     * flag is null in paged mode and "two" once a date range is in use; nothing resets it, so
     * pull-ups stay in range mode afterwards.
     */
    String flag,flagTimes;
    int current;
    /**
     * Separate re-login retry counters for inidata and getdatatwo, each allowing four repeats per
     * screen lifetime.
     */
    int getdatasize, getdatasize2;
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_power_policce_history);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        getdatasize = 0;
        getdatasize2 = 0;
        page = 1;
        list = new ArrayList<>();
        lists = new ArrayList<>();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.activity_power_police_history_listview);
        //时间
        startDate = (TextView) findViewById(R.id.activity_power_police_history_start_data);
        dateClosed = (TextView) findViewById(R.id.activity_power_police_history_date_closed);
        startDate.setOnClickListener(this);
        dateClosed.setOnClickListener(this);
        // Pulling is allowed only from the list end, so only onPullUpToRefresh is reached; the
        // pull-down handler is left empty.
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置刷新提示
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下来时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        elevatorHistoryAdapter = new ElevatorHistoryAdapter(this);
        title = (CommonTitle) findViewById(R.id.activity_power_police_history_title);
        // The title is built from the "name" extra sent by the summary screen.
        title.initView(R.mipmap.raisebeck, 0, getIntent().getStringExtra("name") + "塔机-报警记录");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                if (position == 0) {
                    finish();
                }
            }
        });
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#61D0FF"))
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        refresh_lv.setAdapter(elevatorHistoryAdapter);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no reply yet or a last reply that was not "0", the pull just closes the
                // indicator. A range-mode pull repeats the date query, which carries no page
                // number.
                if (code == null || !code.equals("0")) {
                    onPostExecute();
                } else if (flag != null) {
                    getdatatwo();
                } else {
                    // Trace: after the first load page is 1; the first pull makes it 2 and sends
                    // startPage "2".
                    page++;
                    Log.e("yyyy", "i=" + page);
                    startPage = "" + page;
                    inidata();
                }
            }
        });
        startDataSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so 1 is added: month index 2, day 5 shows as
                // "-3-5" after the year, unpadded, which the yyyy-MM-dd parser below still
                // accepts.
                startDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };
        dateClosedSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                dateClosed.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date start = null;
                Date end = null;
                try {
                    // If the start label does not hold a parseable date, the toast shows, start
                    // stays null and nothing is requested.
                    start = sdf.parse(startDate.getText().toString());
                    end = sdf.parse(dateClosed.getText().toString());
                } catch (ParseException e) {
                    Toast.makeText(ElevatorPoliceHistoryActivity.this, "时间格式不正确", Toast.LENGTH_SHORT).show();
                }
                if (start != null) {
                    // A negative day count is treated as an end before the start and rejected; 0,
                    // the same day for both, is allowed.
                    long day = TimeCalculation.differentDays(start, end);
                    if (day < 0) {
                        Toast.makeText(ElevatorPoliceHistoryActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                    } else {
                        // The list is emptied and pushed to the adapter before the query, so the
                        // range results replace the paged rows instead of following them.
                        current = 0;
                        flag = "two";
                        list.clear();
                        elevatorHistoryAdapter.setLists(list);
                        // The same dialog object used for the first load is set up and shown
                        // again; getdatatwo's callbacks dismiss it.
                        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                                .setLoadingColor(Color.parseColor("#61D0FF"))
                                .setHintText("Loading...")
                                .setHintTextSize(16) // 设置字体大小 dp
                                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                                .show();
                        getdatatwo();
                    }
                }
            }
        };
    }

    @Override
    public void inidata() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        // The sim filter is sent only when the caller supplied it.
        if (getIntent().getStringExtra("sim") != null) {
            map.put("sim", getIntent().getStringExtra("sim"));
        }
        // Omitted on the first load, so that request leaves the page choice to the server; later
        // pulls send the page as a string.
        if (startPage != null) {
            map.put("startPage", startPage);
        }
        oKhttpManager.sendComplexForm(elevatorUrl.policehistory_Url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // The spinner and the refresh indicator are closed on every reply before parsing,
                // whatever the result.
                dialog.dismiss();
                onPostExecute();
                Log.e("ggggggggg", "jsonValue=" + jsonValue);
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    // Stored before the check, so a non-zero code also blocks further pull-up
                    // requests through onPullUpToRefresh.
                    code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.getString("data"));
                        String value = jsonObject1.getString("list");
                        // fastjson returns null when the "list" key is absent, and the guard skips
                        // the append in that case so addAll never gets null.
                        lists = JSON.parseArray(value, ElevatorHistoryList.class);
                        if (lists != null) {
                            list.addAll(lists);
                        }
                        // The whole accumulated list is passed again, so each page is shown below
                        // the earlier ones.
                        elevatorHistoryAdapter.setLists(list);
                    } else {
                        // A non-zero code ends paging: the message shows here and later pulls only
                        // close the indicator.
                        Toast.makeText(ElevatorPoliceHistoryActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-JSON body is handled as an expired session; after a re-login the same
                    // page request is repeated, since startPage is unchanged.
                    UserUtils.AgainLogin(ElevatorPoliceHistoryActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            getdatasize++;
                            if (getdatasize < 5) {
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ElevatorPoliceHistoryActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                dialog.dismiss();
                onPostExecute();
                // Only pull-up requests carry startPage, so only they undo the increment. Trace:
                // page 2 fails, page drops to 1, and the next pull asks for page 2 again.
                if (startPage != null) {
                    page--;
                }
            }
        });
    }

    /**
     * Sends the date-range query for the current sim using the label texts as start and end, and
     * appends the reply's rows to the shown list. It is called on a valid end-date pick, after the
     * list is cleared, and on each pull-up in range mode.
     */
    public void getdatatwo() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        if (getIntent().getStringExtra("sim") != null) {
            map.put("sim", getIntent().getStringExtra("sim"));
        }
        Log.e("ggggggggg", "startDate=" + startDate.getText().toString());
        Log.e("ggggggggg", "dateClosed=" + dateClosed.getText().toString());
        // The label texts go out as picked, in unpadded year-month-day form.
        map.put("start", startDate.getText().toString());
        map.put("end", dateClosed.getText().toString());
        oKhttpManager.sendComplexForm(elevatorUrl.policehistory_Url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                dialog.dismiss();
                onPostExecute();
                Log.e("ggggggggg", "jsonValue=" + jsonValue);
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.getString("data"));
                        String value = jsonObject1.getString("list");
                        lists = JSON.parseArray(value, ElevatorHistoryList.class);
                        if (lists != null) {
                            list.addAll(lists);
                        }
                        elevatorHistoryAdapter.setLists(list);
                    } else {
                        Toast.makeText(ElevatorPoliceHistoryActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UserUtils.AgainLogin(ElevatorPoliceHistoryActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // Counted apart from getdatasize, so retries in range mode do not use
                            // up the paged mode's allowance.
                            getdatasize2++;
                            if (getdatasize2 < 5) {
                                getdatatwo();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ElevatorPoliceHistoryActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // Range requests keep no page state, so a failure only closes the spinner and the
                // indicator.
                dialog.dismiss();
                onPostExecute();
            }
        });
    }

    @Override
    public void setview() {

    }

    /**
     * 加载完成后还原刷新状态
     */
    protected void onPostExecute() {
        // onRefreshComplete runs 1000 ms later on the list's own queue, so the indicator shows for
        // at least that long even when the reply is quick.
        refresh_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_lv.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Opens a picker seeded with the date stored when the screen was created; the maximum date is
     * the current time, so future days cannot be chosen.
     */
    public void timeControls(DatePickerDialog.OnDateSetListener onDateSetListener) {
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, onDateSetListener, mYear, mMonth, mDay);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());// 最大日期为当前时间
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each date label opens the picker with its own listener; only the end-date listener
        // starts a query.
        switch (v.getId()) {
            case R.id.activity_power_police_history_start_data:
                timeControls(startDataSetListener);
                break;
            case R.id.activity_power_police_history_date_closed:
                timeControls(dateClosedSetListener);
                break;
        }
    }
}
