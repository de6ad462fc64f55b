/*
 * Shows a tower crane's alarm history in a pull-up list, fetched from the police-history endpoint
 * for the crane whose sim comes in the launching intent. The first load sends only sim. Once the
 * user picks a start date and then a valid end date, the list is cleared, flag is set, and later
 * loads go through getdatatwo with that date range. Both loaders append each parsed page to list,
 * pass it to the adapter, store the reply code that pull-up checks before loading again, and share
 * getdatasize to cap re-login retries. onPostExecute closes the pull indicator after every reply
 * or failure.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.View;

import android.app.AlertDialog;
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
import com.example.Assistant.modules.Application.appModule.Towercrane.adapter.TowerHistoryAdapter;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerHistoryList;
import com.example.Assistant.modules.Application.appModule.Towercrane.util.TowercaraneUrl;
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

/**
 *塔机报警记录
 */

public class TowerPoliceHistoryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These two views are the tap targets for the date range, and their text is both what the user
     * sees and what getdatatwo sends as start and end.
     */
    TextView startDate,dateClosed;
    CommonTitle title;
    TowerHistoryAdapter towerHistoryAdapter;
    TowercaraneUrl towercaraneUrl=new TowercaraneUrl();
    /**
     * flag stays null until an end date passes the range check, then becomes "two" and switches
     * pull-up loading to getdatatwo; flagTimes is not read here.
     */
    String flag,flagTimes;
    private ZLoadingDialog dialog;
    /**
     * list is the accumulated set of rows given to the adapter, while lists only holds the most
     * recently parsed page before it is appended.
     */
    List<TowerHistoryList> list,lists;
    PullToRefreshListView refresh_lv;
    private OKhttpManager oKhttpManager;
    /**
     * code is the code field of the latest JSON reply, and pull-up only fetches again when it is
     * "0".
     */
    String code;
    /**
     * getdatasize counts successful re-logins across both loaders and is never reset here; current
     * is set to 0 for a new range but is not read.
     */
    int current,getdatasize;
    /**
     * The handler is bound to the main looper, so the re-login failure toast is posted to the UI
     * thread.
     */
    private Handler handler=new Handler(Looper.getMainLooper());



    /**
     * The date is captured once when the activity is created, so the pickers open on that day.
     * mMonth keeps Calendar's zero-based month, which is the form DatePickerDialog takes.
     */
    private Calendar c = Calendar.getInstance();
    private int mYear = c.get(Calendar.YEAR);      //获取当前年份
    private Integer mMonth = c.get(Calendar.MONTH);//获取当前月份
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码

    @Override
    public void setLayout() {

        setContentView(R.layout.activity_power_policce_history);
        //沉浸式状态栏代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        getdatasize=0;
        list=new ArrayList<>();
        lists=new ArrayList<>();
        refresh_lv= (PullToRefreshListView) findViewById(R.id.activity_power_police_history_listview);
        startDate= (TextView) findViewById(R.id.activity_power_police_history_start_data);
        dateClosed= (TextView) findViewById(R.id.activity_power_police_history_date_closed);
        startDate.setOnClickListener(this);
        dateClosed.setOnClickListener(this);


       // Only pull-from-end is enabled, so the pull-up handler below is the path that loads more
       // rows.
       refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下来达到一定距离时，显示的提示

        // 设置上拉刷新文本
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false,
                true);

        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

       towerHistoryAdapter=new TowerHistoryAdapter(this);

        title= (CommonTitle) findViewById(R.id.activity_power_police_history_title);
        title.initView(R.mipmap.raisebeck,0,getIntent().getStringExtra("name")+"塔机-报警记录");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                if(id==0){
                    finish();
                }
            }
        });

        // The loading dialog is shown at once and is dismissed in the response or failure
        // callbacks of inidata and getdatatwo.
        dialog=new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        refresh_lv.setAdapter(towerHistoryAdapter);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a code of "0" loads more. With flag set the date range is reused, otherwise
                // the unfiltered query is repeated. Any other code, including null before the
                // first reply, just closes the indicator.
                if(code!=null&&code.equals("0")) {
                    if(flag!=null){
                        getdatatwo();
                    }else {
                        inidata();
                    }
                }else {
                    onPostExecute();
                }
            }
        });

        startDataSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, so adding 1 makes the first month show as 1. The
                // month and day are not zero-padded.
                startDate.setText(year+"-"+(monthOfYear + 1)+"-"+dayOfMonth);
            }
        };
        //结束时间的监听器
        dateClosedSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                dateClosed.setText(year+"-"+(monthOfYear + 1)+"-"+dayOfMonth);

                // Both texts are parsed back. If the start text fails to parse, a toast is shown,
                // d1 stays null and no query is made.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date d1 = null;
                Date d2 = null;
                try {
                    d1 = simpleDateFormat.parse(startDate.getText().toString());
                    d2 = simpleDateFormat.parse(dateClosed.getText().toString());
                } catch (ParseException e) {
                    Toast.makeText(TowerPoliceHistoryActivity.this,"时间格式不正确",Toast.LENGTH_SHORT).show();
                }
                if (d1 != null) {
                    // The difference is negative when the end date comes before the start. A
                    // difference of zero, meaning the same day, is accepted and queried.
                    int diffDays = TimeCalculation.differentDays(d1, d2);
                    if (diffDays < 0) {

                        Toast.makeText(TowerPoliceHistoryActivity.this,"结束日期不能小于开始日期",Toast.LENGTH_SHORT).show();
                    } else {

                        // A new range starts from an empty list so rows from the previous query
                        // are not mixed in, and the adapter gets the cleared list before the
                        // request goes out.
                        current=0;
                        flag="two";
                        list.clear();
                        towerHistoryAdapter.setLists(list);
                        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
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
    public void setview() {

    }

    /**
     * This is the unfiltered query. It sends only sim, and only when the intent carries it, with
     * no WEBSID and no dates.
     */
    @Override
    public void inidata() {
        oKhttpManager=OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String,String> map=new HashMap<>();
        Log.e("ggggggggg", "jsonValue=");

        if(getIntent().getStringExtra("sim")!=null){
            map.put("sim",getIntent().getStringExtra("sim"));
        }
        oKhttpManager.sendComplexForm(towercaraneUrl.policehistory_url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                dialog.dismiss();
               onPostExecute();
                Log.e("ggggggggg", "jsonValue=" + jsonValue);
                // A reply that is not JSON is treated as an expired session. The user is logged in
                // again and, on success, the same query is sent again while getdatasize stays
                // below 5.
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    code=jsonObject.getString("code");
                    // Only code "200" adds rows. lists can be null when data is absent, so it is
                    // checked before appending. Any other code shows the no-data toast and leaves
                    // list unchanged.
                    if(code.equals("200")){
                        String data=jsonObject.getString("data");
                        lists=JSON.parseArray(data,TowerHistoryList.class);
                        if(lists!=null){
                            list.addAll(lists);
                        }

                        towerHistoryAdapter.setLists(list);
                    }else {
                        Toast.makeText(TowerPoliceHistoryActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UserUtils.AgainLogin(TowerPoliceHistoryActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            getdatasize++;
                            // The counter is incremented before the comparison, so the fifth
                            // successful re-login no longer retries. At most four resends come
                            // from here and getdatatwo combined.
                            if(getdatasize<5){
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TowerPoliceHistoryActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    });

                }

            }

            @Override
            public void onFail() {
                // On a transport failure the dialog and the refresh indicator are closed, but
                // nothing is retried.
                dialog.dismiss();
                onPostExecute();
            }
        });



    }

    /**
     * Date-range query. It sends the stored WEBSID (empty string if absent), sim, and the start
     * and end text exactly as displayed. Like inidata, a non-JSON reply leads to logging in again.
     */
    public void getdatatwo(){
        oKhttpManager=OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String,String> map=new HashMap<>();

        map.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID,""));
        if(getIntent().getStringExtra("sim")!=null){
            map.put("sim",getIntent().getStringExtra("sim"));
        }
        map.put("start",startDate.getText().toString());
        map.put("end",dateClosed.getText().toString());
        oKhttpManager.sendComplexForm(towercaraneUrl.policehistory_url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                dialog.dismiss();
                onPostExecute();
                Log.e("ggggggggg", "jsonValue=" + jsonValue);
                // This follows the same re-login and retry path as inidata, except that retries
                // resend the date range. The return stops the non-JSON text from being parsed.
                if (!OKhttpManager.isJson(jsonValue)) {
                    UserUtils.AgainLogin(TowerPoliceHistoryActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            getdatasize++;
                            if(getdatasize<5){
                                getdatatwo();
                            }
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TowerPoliceHistoryActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                code=jsonObject.getString("code");
                // Rows are appended to list, so each further page adds to those already shown for
                // the current range.
                if(code.equals("200")){
                    String data=jsonObject.getString("data");
                    lists=JSON.parseArray(data,TowerHistoryList.class);
                    if(lists!=null){
                        list.addAll(lists);
                    }
                    towerHistoryAdapter.setLists(list);
                }else {
                    Toast.makeText(TowerPoliceHistoryActivity.this,"暂无数据",Toast.LENGTH_SHORT).show();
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
     * Ends the pull-to-refresh animation after a one-second delay, posted on the list view. It is
     * called from every reply and failure path of both loaders.
     */
    protected void onPostExecute()
    {
        refresh_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_lv.onRefreshComplete();

            }
        }, 1000);
    }
    /**
     * Opens a picker at the captured date with the given listener. The maximum is set to the
     * current time, so future dates cannot be chosen.
     */
    public void timeControls(DatePickerDialog.OnDateSetListener b) {
        DatePickerDialog picDialog = new DatePickerDialog(this,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, b, mYear, mMonth,  mDay);
        DatePicker datePicker = picDialog.getDatePicker();
        //最大日期为当前系统时间
        datePicker.setMaxDate(System.currentTimeMillis());
        picDialog.show();



    }

    /**
     * The start picker only sets its text. Choosing the end date is what triggers validation and
     * the query.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_power_police_history_start_data://开始时间
                timeControls(startDataSetListener);
                break;
            case R.id.activity_power_police_history_date_closed:
                timeControls(dateClosedSetListener);
                break;
        }
    }
    /**
     * Both listeners are created in iniview and are used by onClick to open the matching picker.
     */
    private DatePickerDialog.OnDateSetListener startDataSetListener;
    private DatePickerDialog.OnDateSetListener dateClosedSetListener;
}
