/*
 * Shows a crane's history records in a list that loads more rows on pull-up, using one history
 * endpoint in two modes. On start it requests the first page for the crane whose sim came in the
 * Intent. Each pull-up then asks for the next page number. Once a valid start and end date have
 * been picked, each pull-up repeats the date-range query instead. Both requests append to a shared
 * list that is handed whole to the adapter. They also share fields: code from the last reply gates
 * further pull-ups, timex is echoed back, and flag switches modes for the rest of the activity's
 * life.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.View;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.example.Assistant.modules.Application.appModule.Towercrane.adapter.TowerHistoryAdapter;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerHistoryList;
import com.example.Assistant.modules.Application.appModule.Towercrane.util.TowercaraneUrl;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.TimeCalculation;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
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
 * 塔吊历史记录
 */
public class TowerHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Fetched again from OKhttpManager.getInstance at the start of each request rather than being
     * kept from one call here.
     */
    private OKhttpManager oKhttpManager;
    PullToRefreshListView refresh_lv;
    /**
     * String form of page, sent as startPage; it stays null until the first pull-up, so the first
     * request carries no page number.
     */
    String startPage;
    /**
     * Starts at 1; it is raised before each paged pull-up and lowered again when that request
     * fails, so the next pull-up asks for the same page.
     */
    int page; //page用来记录每次上拉加载的页数
    TextView startDate, dateClosed;//开始日期 结束日期
    /**
     * Holds only the page just parsed from the latest reply, while list accumulates every page and
     * is what the adapter shows.
     */
    List<TowerHistoryList> lists;
    List<TowerHistoryList> list;
    TowerHistoryAdapter towerHistoryAdapter;
    CommonTitle title;
    private Calendar c = Calendar.getInstance();

    /**
     * mYear, mMonth and mDay are read once, when the activity is built, and seed every date
     * picker; mMonth is zero-based as Calendar gives it.
     */
    private int mYear = c.get(Calendar.YEAR);
    private Integer mMonth = c.get(Calendar.MONTH);
    private Integer mDay = c.get(Calendar.DAY_OF_MONTH);

    /**
     * timex is copied from each paged reply and sent back in later requests; code is the last
     * reply's code and decides whether a pull-up loads more; flag stays null until a valid date
     * range is chosen and is never cleared after that.
     */
    String timex, code, flag;
    private ZLoadingDialog dialog;

    TowercaraneUrl towercaraneUrl=new TowercaraneUrl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_history);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //系统栏修改背景颜色
            window.setStatusBarColor(this.getResources().getColor(R.color.raise_bule));
        }
        // iniview must run before getdata, because the reply handlers use the dialog, adapter and
        // list that iniview creates.
        iniview();
        getdata();
    }

    public void iniview() {
        //一进来获取数据初始化为1
        page = 1;
        //初始化list
        lists = new ArrayList<TowerHistoryList>();
        list = new ArrayList<TowerHistoryList>();
        refresh_lv = findViewById(R.id.activity_power_history_recl_list);
        startDate = findViewById(R.id.activity_power_history_start_data);
        dateClosed = findViewById(R.id.activity_power_history_date_closed);

        startDate.setOnClickListener(this);
        dateClosed.setOnClickListener(this);


        //刷新的模式
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout layoutProxy = refresh_lv.getLoadingLayoutProxy(true, false);
        layoutProxy.setPullLabel("正在下拉刷新...");
        layoutProxy.setRefreshingLabel("正在玩命加载中...");
        layoutProxy.setReleaseLabel("放开以刷新");

        ILoadingLayout layoutProxy1 = refresh_lv.getLoadingLayoutProxy(false, true);
        layoutProxy1.setPullLabel("正在上拉刷新...");
        layoutProxy1.setRefreshingLabel("正在玩命加载中...");
        layoutProxy1.setReleaseLabel("放开以刷新");

        towerHistoryAdapter = new TowerHistoryAdapter(this);
        title = (CommonTitle) findViewById(R.id.activity_power_history_title);
        title.initView(R.mipmap.raisebeck, 0, "历史记录");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                switch (id) {
                    case 0:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });


        // Shown here and dismissed by the first reply or failure of getdata; the date-range path
        // shows it again before its own request.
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
                // 下拉刷新

            }

            // A pull-up only loads more while the last reply's code was "200"; after an error
            // reply, or while the first request has not answered (code still null), it just ends
            // the refresh animation.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉下一页刷新
                if (code != null && code.equals("200")) {
                    // In date-range mode every pull-up repeats the range query. That query sends
                    // no startPage; the server answers the next page of the range.
                    if(flag!=null){
                        getdatatwo();
                    }else {
                      // Example: after the first load page is 1, so the first pull-up sends
                      // startPage "2"; if that call fails page drops back to 1 and the next
                      // pull-up again sends "2".
                      page++;
                        Log.e("yyyy", "i=" + page);

                        startPage = page + "";
                        getdata();
                    }
                }else {
                    onPostExecute();
                }




            }
        });

        // Only records the chosen start day as year-month-day, turning the zero-based month into 1
        // to 12; nothing is fetched until an end date is set.
        startDataSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

            }
        };
        dateClosedSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateClosed.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                // Both texts are parsed with yyyy-MM-dd; if the start field does not hold a
                // parsable date, date_start stays null and the choice is ignored without a
                // message.
                Date date_start = null;
                Date date_end = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date_start = sdf.parse(startDate.getText().toString());
                    date_end = sdf.parse(dateClosed.getText().toString());
                } catch (ParseException e) {
                }

                if (date_start != null) {
                    // A negative day difference is treated as an end before the start and only
                    // shows a toast; an equal or later end switches to range mode and fetches.
                    if (TimeCalculation.differentDays(date_start, date_end) < 0) {
                        Toast.makeText(TowerHistoryActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("aaaaaaaa", "bbbbbbbbb=");
                        flag="two";
                        // The list is emptied and the adapter refreshed first, so range results
                        // replace the paged records instead of being appended to them.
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

    /**
     * Builds the paged request: WEBSID from shared preferences, the sim extra when present, and
     * startPage and timex only once they are non-null.
     */
    public void getdata() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance(TowerHistoryActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("WEBSID", (String) instance.get(SharedPreferencesName.WEBSID, ""));
        if (getIntent().getStringExtra("sim") != null) {
            map.put("sim", getIntent().getStringExtra("sim"));
        }

        Log.e("ggggggggg6666", "sim=" + getIntent().getStringExtra("sim"));

        Log.e("ggggggggg6666", "timex=" + timex);
        if (startPage != null) {
            map.put("startPage", startPage);
        }
        if (timex != null) {
            map.put("timex", timex);
        }

        oKhttpManager.sendComplexForm(towercaraneUrl.Towerhistory_url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // The dialog and the pull-up animation are ended before the body is parsed, so
                // they stop whatever the reply holds.
                dialog.dismiss();
//为了界面展示
                onPostExecute();
                Log.e("ggggggggg6666", "jsonValue=" + jsonValue);
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                code = jsonObject.getString("code");
                if (code.equals("200")) {
                    String data = jsonObject.getString("data");
                    // The timex returned here is kept and sent with the next paged or range
                    // request.
                    timex = jsonObject.getString("timex");
                    //返回参数转为对象列表
                    lists = JSON.parseArray(data, TowerHistoryList.class);

                    if (lists != null) {
                        // New rows are appended and the whole list is handed to the adapter again;
                        // when parsing yields null the rows already shown stay unchanged.
                        list.addAll(lists);
                    }
                    towerHistoryAdapter.setLists(list);
                }
            }

            @Override
            public void onFail() {
                dialog.dismiss();
                // startPage is null only before the first pull-up, when page was never raised, so
                // only failed pull-ups undo the increment.
                if (startPage != null) {
                    page--;
                }
                //为了界面展示
                onPostExecute();
            }
        });
    }

    /**
     * Sends the range query with start and end taken from the text of the two date fields plus the
     * latest timex, but no startPage; unlike getdata it never updates timex, and it toasts when
     * the code is not "200".
     */
    public void getdatatwo() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance(TowerHistoryActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("WEBSID", (String) instance.get(SharedPreferencesName.WEBSID, ""));

        if (getIntent().getStringExtra("sim") != null) {
            map.put("sim", getIntent().getStringExtra("sim"));
        }
        map.put("start", startDate.getText().toString());
        map.put("end", dateClosed.getText().toString());
        if (timex != null) {
            map.put("timex", timex);
        }
        Log.e("aaaaaaaa", "bbbbbbbbb11=" + startDate.getText().toString());
        Log.e("aaaaaaaa", "bbbbbbbbb11=" + dateClosed.getText().toString());
        oKhttpManager.sendComplexForm(towercaraneUrl.Towerhistory_url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                dialog.dismiss();
//为了界面展示
                onPostExecute();
                Log.e("ggggggggg", "jsonValue=" + jsonValue);
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                code = jsonObject.getString("code");
                if (code.equals("200")) {
                    String data = jsonObject.getString("data");
                    //返回参数转为对象列表
                    lists = JSON.parseArray(data, TowerHistoryList.class);
                    if (lists != null) {
                        list.addAll(lists);
                    }
                    towerHistoryAdapter.setLists(list);
                } else {
                    Toast.makeText(TowerHistoryActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail() {
                dialog.dismiss();
                //为了界面展示
                onPostExecute();
            }
        });
    }


    // 结束上拉刷新状态
    protected void onPostExecute() {
        // onRefreshComplete runs one second after a reply or failure, so the loading footer stays
        // visible for that second.
        refresh_lv.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_lv.onRefreshComplete();
            }
        }, 1000);
    }

    private DatePickerDialog.OnDateSetListener startDataSetListener;
    private DatePickerDialog.OnDateSetListener dateClosedSetListener;


    public void timeControls(DatePickerDialog.OnDateSetListener DataSetListener) {
        // Every picker opens on the day the activity was created, whichever field it serves, and
        // the passed listener decides which field receives the result.
        DatePickerDialog dp = new DatePickerDialog(TowerHistoryActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, DataSetListener, mYear, mMonth, mDay);

        // Days after the current moment cannot be chosen.
        dp.getDatePicker().setMaxDate(System.currentTimeMillis());//设置最大日期


        dp.show();
    }

    /**
     * 按钮对应事件
     */
    @Override
    public void onClick(View v) {
        // Each date field opens a picker wired to its own listener; only picking an end date can
        // trigger a request.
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
