/*
 * Lists elevator history records in a pull-up-to-load list and works in two modes that share one
 * endpoint. In the default mode getdata pages through records: each pull-up raises page and sends
 * it as startPage, along with any timex the server returned earlier. Picking an end date that is
 * not before the start date sets flag to "two" and clears the list. From then on, getdatatwo sends
 * the start and end date texts on each pull-up. Both paths append to one list, store the reply
 * code that gates the next pull-up, end the refresh through onPostExecute and retry after re-login
 * on non-JSON replies.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.View;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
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

/****
 *
 * 功能描述：电梯历史记录
 */

public class ElevatorHistoryActivity extends AppCompatActivity implements View.OnClickListener{
    CommonTitle title;
   /**
    * Holds the chosen end date as text such as year-3-5 (no zero padding). getdatatwo reads it
    * back and sends it as "end".
    */
   TextView  dateClosed;//结束日期
   /**
    * Holds the chosen start date in the same unpadded form; it is sent as "start" and parsed when
    * the end date is picked.
    */
   TextView  startDate;// 开始日期
    PullToRefreshListView refresh_lv;
    /**
     * list accumulates every row shown in the adapter; lists only holds the rows from the latest
     * reply.
     */
    List<ElevatorHistoryList> list;
    List<ElevatorHistoryList> lists;
    /**
     * Page number for getdata paging, starting at 1; it is only turned into startPage on pull-up.
     */
    int page ;
    private OKhttpManager oKhttpManager;
    /**
     * Read once when the activity is built, so mYear, mMonth (0-based, as Calendar gives it) and
     * mDay are the picker's starting date for the whole session.
     */
    private Calendar c = Calendar.getInstance();
    private int mYear = c.get(Calendar.YEAR); // 当前年份
    private Integer mMonth = c.get(Calendar.MONTH);// 当前月份
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);// 当前日期

    private DatePickerDialog.OnDateSetListener startDataSetListener;
    private DatePickerDialog.OnDateSetListener dateClosedSetListener;
    ElevatorHistoryAdapter elevatorHistoryAdapter;
    ElevatorUrl elevatorUrl = new ElevatorUrl();
    /**
     * flag is null in paging mode and "two" after a valid date range. code is the last reply code,
     * timex is echoed back from the server, and startPage stays null until the first pull-up.
     */
    String flag,code,timex,startPage,flagTimes;

    /**
     * Re-login retry counter shared by getdata and getdatatwo. It is only reset in iniview, so
     * together they re-send at most four times.
     */
    int getdatasize;
    int current;
    private ZLoadingDialog dialog;
    private Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_history);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //获取window对象
            Window window = getWindow();
            //添加标志位以绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        // iniview must run first because getdata's callback dismisses the dialog and fills the
        // adapter that iniview creates.
        iniview();
        getdata();
    }
    public void  iniview(){
        getdatasize=0;
        page=1;
        list =new ArrayList<>();
        lists = new ArrayList<>();
        refresh_lv = (PullToRefreshListView) findViewById(R.id.activity_power_history_recl_list);
        startDate = (TextView) findViewById(R.id.activity_power_history_start_data);
        dateClosed = (TextView) findViewById(R.id.activity_power_history_date_closed);
        startDate.setOnClickListener(this);
        dateClosed.setOnClickListener(this);
        // Only pulling up from the list end starts a refresh. onPullUpToRefresh turns that pull
        // into either the next page or a repeat of the date-range query.
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        elevatorHistoryAdapter = new ElevatorHistoryAdapter(this);
        title = (CommonTitle) findViewById(R.id.activity_power_history_title);
        title.initView(R.mipmap.raisebeck,0,"历史记录");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                if (id==0){

                    finish();
                }

            }
        });
        // Shown before the first getdata; its response or failure dismisses it.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#61D0FF"))
                .setHintText("Loading...")
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        refresh_lv.setAdapter(elevatorHistoryAdapter);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more is only allowed after a reply whose code was "0". Before any reply
                // (code null) or after a non-zero code, the pull just ends its animation without
                // sending a request.
                if (code != null && code .equals("0")) {
                    // A non-null flag means a date range was chosen, so the date-range request is
                    // sent instead of the next page.
                    if (flag != null) {
                        getdatatwo();
                    }else {
                            // The page number is increased before the request. After the first
                            // load page is 1, so the first pull-up sends startPage "2".
                            page=page+1;
                            Log.e("yyyy", "i=" + page);
                            // getdata only sends startPage when this string is set. Its onFail
                            // decrements page again, so a failed page is asked for once more on
                            // the next pull-up.
                            startPage=page+"";
                            getdata();
                    }
                }else {

                    onPostExecute();
                }
            }
        });

        startDataSetListener =new DatePickerDialog.OnDateSetListener() {
            /**
             * @param view       The view associated with this listener.
             * @param year       The year that was set.
             * @param month      The month that was set (0-11) for compatibility
             *                   with {@link Calendar}.
             * @param dayOfMonth The day of the month that was set.
             */
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // DatePicker months are 0-based, so month 2 is shown as 3.
                startDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };

        dateClosedSetListener =new DatePickerDialog.OnDateSetListener() {
            /**
             * @param view       The view associated with this listener.
             * @param year       The year that was set.
             * @param month      The month that was set (0-11) for compatibility
             *                   with {@link Calendar}.
             * @param dayOfMonth The day of the month that was set.
             */
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // The end text is written first so that the parse below reads the value just
                // picked.
                dateClosed.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                // The pattern yyyy-MM-dd also parses the unpadded text written above, because
                // SimpleDateFormat accepts month and day numbers with fewer digits.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date start = null, close = null;
                int differentDays = 0;
                try {
                    start = format.parse(startDate.getText().toString());
                    close = format.parse(dateClosed.getText().toString());
                } catch (ParseException e) {

                }
                // If the start text cannot be parsed, the catch leaves start null and no range
                // request is made.
                if (start != null) {

                    // A negative day difference means the end is before the start, which is
                    // rejected with a toast. Zero or more switches the activity into date-range
                    // mode.
                    differentDays = TimeCalculation.differentDays(start, close);
                    if (differentDays < 0) {
                        Toast.makeText(ElevatorHistoryActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();

                    } else {
                        current = 0;
                        // The only place flag is assigned, so once set, every later pull-up goes
                        // to getdatatwo.
                        flag = "two";
                        // Clearing the list and passing it to the adapter empties the screen, so
                        // range results are not appended after earlier paged rows.
                        list.clear();
                        elevatorHistoryAdapter.setLists(list);
                        // The same dialog is shown again; getdatatwo's onResponse or onFail
                        // dismisses it.
                        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                                .setLoadingColor(Color.parseColor("#61D0FF"))
                                .setHintText("Loading...")
                                .setHintTextSize(16)
                                .setHintTextColor(Color.GRAY)
                                .setDurationTime(0.5)
                                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                                .show();
                        getdatatwo();

                    }
                }
            }

        };
    }
        /**
         * Sends WEBSID and adds optional fields only when they are known. sim comes from the
         * launching intent's "SIM" extra, startPage appears only after a pull-up, and timex
         * appears only after a reply supplied one.
         */
        public void getdata() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);

        final Map<String, String> params = new HashMap<>();
        String sessionid = (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, "");
        params.put("WEBSID", sessionid);
        if (getIntent().getStringExtra("SIM") != null) {

            params.put("sim", getIntent().getStringExtra("SIM"));
        }
        if (startPage != null) {
            params.put("startPage", startPage);
        }
        if (timex != null) {
            params.put("timex", timex);
        }
        oKhttpManager.sendComplexForm(elevatorUrl.Elevatorhistory_url(), params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(final String jsonValue) {
                // The dialog and the refresh animation are released before parsing, so neither
                // stays on screen if the reply is not a success.
                dialog.dismiss();
                onPostExecute();
                Log.e("ggggggggg", "jsonValue=" + jsonValue);
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    code = jsonObject.getString("code");
                    if (code.equals("0")) {

                        JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.getString("data"));
                        // The server's timex is kept and sent with every later request, both paged
                        // and date-range.
                        timex = jsonObject1.getString("timex");
                        String jsonList =jsonObject1.getString("list");
                        lists =JSON.parseArray(jsonList,ElevatorHistoryList.class);
                        // New rows are appended and the whole accumulated list is handed to the
                        // adapter, so page 2 shows below page 1.
                        list.addAll(lists);
                        elevatorHistoryAdapter.setLists(list);


                    }
                } else {
                    // A non-JSON reply leads to a re-login and then a fresh getdata with the same
                    // page state. The shared counter stops this after four retries.
                    UserUtils.AgainLogin(ElevatorHistoryActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            getdatasize = getdatasize + 1;
                            if (getdatasize < 5) {
                                getdata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ElevatorHistoryActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }

            }

            @Override
            public void onFail() {
                // page is only rolled back for pull-up requests, because the first load has
                // startPage null. Example: if page 3 fails, page returns to 2, and the next
                // pull-up asks for "3" again.
                dialog.dismiss();
                onPostExecute();
                if (startPage != null) {
                    page = page - 1;
                }
            }
        });
    }
    /**
     * Sends the same session, sim and timex fields as getdata, plus the two date texts, and no
     * page number. timex here is the value last set by a getdata reply, because this method does
     * not update it.
     */
    public void getdatatwo() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);

        final Map<String, String> params = new HashMap<>();
        String sessionid = (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, "");
        params.put("WEBSID", sessionid);
        if (getIntent().getStringExtra("SIM") != null) {

            params.put("sim", getIntent().getStringExtra("SIM"));
        }

        params.put("start", startDate.getText().toString());

        params.put("end", dateClosed.getText().toString());


        if (timex != null) {
            params.put("timex", timex);
        }
        oKhttpManager.sendComplexForm(elevatorUrl.Elevatorhistory_url(), params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(final String jsonValue) {
                dialog.dismiss();
                onPostExecute();

                // A non-JSON reply ends here after starting re-login, so only JSON bodies reach
                // the parsing below.
                if (!OKhttpManager.isJson(jsonValue)) {
                    UserUtils.AgainLogin(ElevatorHistoryActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            getdatasize = getdatasize + 1;
                            if (getdatasize < 5) {
                                getdatatwo();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ElevatorHistoryActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                code = jsonObject.getString("code");

                // Unlike getdata, a non-zero code shows a toast. Because code is stored, later
                // pull-ups then stop without sending a request.
                if (code.equals("0")) {

                    JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.getString("data"));

                    String jsonList =jsonObject1.getString("list");
                    lists =JSON.parseArray(jsonList,ElevatorHistoryList.class);
                    list.addAll(lists);
                    elevatorHistoryAdapter.setLists(list);
                } else {
                    Toast.makeText(ElevatorHistoryActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }


            }
            @Override
            public void onFail() {
                dialog.dismiss();
                onPostExecute();
            }
        });
    }
    /**
     * Ends the pull-to-refresh animation one second after being called. It is posted through the
     * list view so it runs on the UI thread.
     */
    protected void onPostExecute() {

        refresh_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_lv.onRefreshComplete();
            }
        }, 1000);
    }
    /**
     * Both date fields open this picker at the date captured when the activity was created, not at
     * their current text. The maximum date is the current time, so future days cannot be picked.
     */
    public void  timeControls( DatePickerDialog.OnDateSetListener dateSetListener){//展示日期选择对话框
        DatePickerDialog dialog = new DatePickerDialog(ElevatorHistoryActivity.this,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                dateSetListener,
                mYear,          // 当前年号
                mMonth,          // 当前月份
                mDay            // 当前时间点
        );
        // 设置最大显示时间为当前时间
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();

    }

    @Override
    public void onClick(View view) {
        // Each date field opens the picker with its own listener; only the end-date listener
        // triggers a query.
        switch (view.getId()){
            case R.id.activity_power_history_start_data://开始日期
                timeControls(startDataSetListener);
                break;

            case R.id.activity_power_history_date_closed://结束日期
                timeControls(dateClosedSetListener);
                break;


        }
    }
}
