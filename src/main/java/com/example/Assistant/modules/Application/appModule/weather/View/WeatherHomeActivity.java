/*
 * Runs the weather forecast screen: it fetches a multi-day forecast and an office list from the
 * weather server, fills a horizontal day list, and fills a header card for one day or night half.
 * A successful first load (inidata) fills list, lists and the office picker. Picking an office
 * calls inidatatwo, which replaces list. Tapping a day or night cell records Intent_position and
 * dayAndNight. The edit icon opens a five-option dialog whose choice flows through setBackground
 * and ModifyData to the server. Every header update ends in state, which maps the weather text to
 * a background index. inidata needs iniview to have run first, because it uses the adapter and the
 * loading dialog that iniview creates.
 */
package com.example.Assistant.modules.Application.appModule.weather.View;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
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
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.weather.Adpater.WeatherHomeAdapter;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.WeatherHome;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.WeatherHomeXl;
import com.example.Assistant.modules.Application.appModule.weather.Model.Weather_Http;
import com.example.Assistant.modules.Application.util.BaseActivity;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气预报首页
 */
public class WeatherHomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Header bar whose background colour setBackground switches to match the weather type.
     */
    LinearLayout home_title;
    /**
     * 天气预报头部
     */
    TextView title_xiala;
    RelativeLayout home_back;
    /**
     * 天气预报第二部分
     */
    TextView tubiao_tv;                         //图标文字
    ImageView tubiao_img;                       //图标图片

    TextView kongqizhiliang_tv;
    TextView fengli_tv;
    TextView fengxiang_tv;

    TextView today_wendu_tv;

    TextView wendu_tv;

    TextView date_tv;

    RecyclerView recyclerView;
    WeatherHomeAdapter weatherHomeAdapter;

    /**
     * Forecast entries parsed from "currentData". Each response replaces the whole list and hands
     * it to the adapter with setLists, so positions reported by the adapter's clicks index
     * straight into this list.
     */
    List<WeatherHome> list;
    /**
     * Offices parsed from "officeList". Position i here and position i in dialogList name the same
     * office, because initDialog copies the names in order.
     */
    List<WeatherHomeXl> lists;

    RelativeLayout xiugai_rl;
    /**
     * Counts successful re-logins after non-JSON replies from the first request. It is reset to 0
     * in iniview and caps how many times inidata re-runs itself.
     */
    int getdatasize;

    private OKhttpManager oKhttpManager;

    List<String> dialogList = new ArrayList<>();           //部门下拉列表
    private WorkButtomDialog dialog;

    RelativeLayout baobiao_rl;

    /**
     * Stays at the int default 0 until a row is checked, and it is not reset between dialogs.
     * Confirming without picking anything therefore applies index 0, or whatever was picked the
     * previous time.
     */
    int flag;                                      //单选对话框中选中的天气类型

    /**
     * null until the user taps a cell, then "day" or "night". While it is null, ModifyData falls
     * back to the hour-of-day rule.
     */
    String dayAndNight;

    /**
     * Index into list of the entry that a weather-type edit is sent for. It starts at 0 and
     * inidatatwo resets it to 0.
     */
    int Intent_position;


    /**
     * Captured once when the activity object is built. Every later hour check reads this same
     * instant rather than the current time.
     */
    Calendar cal = Calendar.getInstance();

    /**
     * Office id picked from the bottom dialog. It stays null until a pick is made, and onClick
     * then falls back to the first office.
     */
    String intentID;//下拉列表中选中的部门ID


    @Override
    public void setLayout() {
        setContentView(R.layout.activity_weather_home);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.weather_dafeng));
        }
    }

    /**
     * Loading overlay shown at the end of iniview and dismissed only by the first forecast
     * request's callbacks.
     */
    public ZLoadingDialog dialogs;

    @Override
    public void iniview() {
        // Restarts the re-login retry budget each time the views are initialised.
        this.getdatasize = 0;
        home_title = (LinearLayout) findViewById(R.id.weather_home_title);
        weather_home = (LinearLayout) findViewById(R.id.weather_home);
        // Handed dialogList while it is still empty; initDialog appends the office names after the
        // first response.
        dialog = new WorkButtomDialog(this, dialogList, true, true);
        title_xiala = (TextView) findViewById(R.id.weather_home_title_xiala);

        tubiao_tv = (TextView) findViewById(R.id.weather_home_wendu_tubiao_tv);
        tubiao_img = (ImageView) findViewById(R.id.weather_home_wendu_tubiao_img);

        kongqizhiliang_tv = (TextView) findViewById(R.id.weather_home_today_kongqizhiliang_tv);
        fengli_tv = (TextView) findViewById(R.id.weather_home_today_fengli_tv);
        fengxiang_tv = (TextView) findViewById(R.id.weather_home_today_fengxiang_tv);

        today_wendu_tv = (TextView) findViewById(R.id.weather_home_today_wendu_tv);

        wendu_tv = (TextView) findViewById(R.id.weather_home_wendu_tv);

        date_tv = (TextView) findViewById(R.id.weather_home_title_date_tv);

        recyclerView = (RecyclerView) findViewById(R.id.weather_home_recy);

        home_back = (RelativeLayout) findViewById(R.id.weather_home_back);

        baobiao_rl = (RelativeLayout) findViewById(R.id.weather_home_baobiao_right);

        xiugai_rl = (RelativeLayout) findViewById(R.id.weather_home_wendu_xiugai_rl);
        //加载动画
        dialogs = new ZLoadingDialog(this);
        // show() runs here, so the overlay is visible before inidata sends its request.
        dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        //适配器
        weatherHomeAdapter = new WeatherHomeAdapter(this);
        //初始化数据源
        list = new ArrayList<>();

        lists = new ArrayList<>();
        //添加点击事件
        xiugai_rl.setOnClickListener(this);
        home_back.setOnClickListener(this);
        baobiao_rl.setOnClickListener(this);
        title_xiala.setOnClickListener(this);
    }

    @Override
    public void setview() {
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so day 0 sits at the left edge.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        //使用适配器
        recyclerView.setAdapter(weatherHomeAdapter);
    }

    /**
     * 初始化下方的dialog
     */
    private void initDialog() {
        // Names are appended in the same order as lists, which keeps a picked position valid for
        // both lists. This runs once per successful first load.
        for (int i = 0; i < lists.size(); i++) {
            dialogList.add(lists.get(i).getOfficeName());
        }
        dialog.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                // The picked office's name goes to the title, its forecast is reloaded through
                // inidatatwo, and its id is kept for the report screen.
                title_xiala.setText(dialogList.get(position));
                inidatatwo(lists.get(position).getOfficeId());
                intentID = lists.get(position).getOfficeId();
                dialog.dismiss();
            }
        });
    }

    LinearLayoutManager linearLayoutManager;
    LinearLayout weather_home;

    @Override
    public void inidata() {
        // Sends the session id to firstWeathersView, then fills the adapter, the office title and
        // picker, and the header from entry 0. It also registers the adapter's day and night click
        // handlers, and that registration runs synchronously, before the response arrives.
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> params = new HashMap<>();
        // The stored WEBSID is sent; if nothing is stored, the helper's default "" is sent
        // instead.
        params.put("WEBSID", (String) helper.get(SharedPreferencesName.WEBSID, ""));
        //firstWeathersView首次访问天气预报路径
        String url = Weather_Http.Url + "/firstWeathersView";

        oKhttpManager.sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Hides the overlay on every response, including a non-JSON one, and a retry does
                // not show it again.
                dialogs.dismiss();
                Log.e("tttttttttttt", "jsonValue=" + jsonValue);
                // A non-JSON body is treated as a lost session and goes to the re-login branch
                // below. A JSON body with any code other than "0" updates nothing.
                boolean isjson = OKhttpManager.isJson(jsonValue);
                if (isjson) {

                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {

                        JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                        String currentDatas = data.getString("currentData");

                        String officeLists = data.getString("officeList");

                        list = JSON.parseArray(currentDatas, WeatherHome.class);
                        weatherHomeAdapter.setLists(list);

                        lists = JSON.parseArray(officeLists, WeatherHomeXl.class);
                        // With at least one office, the title shows the first one, matching the
                        // forecast the server returned for this first call.
                        if (lists.size() > 0) {
                            title_xiala.setText(lists.get(0).getOfficeName());
                        }
                        initDialog();
                        if (list != null && list.size() > 0) {
                            // Hours 0 to 12 show the day half and 13 to 23 show the night half.
                            // For example, a screen opened at 12:40 reads HOUR_OF_DAY 12 and shows
                            // day values, while one opened at 13:05 reads 13 and shows night
                            // values. The temperature range, wind speed and air quality are shared
                            // by both halves.
                            if (cal.get(Calendar.HOUR_OF_DAY) <= 12) {
                                date_tv.setText(list.get(0).getSdateTimes());

                                wendu_tv.setText(list.get(0).getDayTemp());
                                today_wendu_tv.setText(list.get(0).getMinMax() + "°C");

                                fengxiang_tv.setText(list.get(0).getDayDirection());
                                fengli_tv.setText(list.get(0).getWindSpeed());
                                kongqizhiliang_tv.setText(list.get(0).getAirQuality());

                                state(list.get(0).getDayRegime());
                            } else {
                                date_tv.setText(list.get(0).getSdateTimes());

                                wendu_tv.setText(list.get(0).getNightTemp());
                                today_wendu_tv.setText(list.get(0).getMinMax() + "°C");
                                fengxiang_tv.setText(list.get(0).getNightDirection());
                                fengli_tv.setText(list.get(0).getWindSpeed());
                                kongqizhiliang_tv.setText(list.get(0).getAirQuality());

                                state(list.get(0).getNightRegime());
                            }
                        }
                    }
                } else {
                    // Each successful re-login bumps the counter and re-runs inidata while the
                    // counter is below 5. Counts 1 through 4 re-run, and the fifth success stops,
                    // so at most five requests are made in all.
                    UserUtils.AgainLogin(WeatherHomeActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            getdatasize++;
                            if (getdatasize < 5) {
                                inidata();
                            }


                        }

                        @Override
                        public void onFailure() {
                            Toast.makeText(WeatherHomeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }


            }

            @Override
            public void onFail() {
                // A transport failure only hides the overlay and leaves the screen empty.
                dialogs.dismiss();
            }
        });


        // Tapping a day cell shows that entry's day-half values in the header and makes that entry
        // and half the target of later edits.
        weatherHomeAdapter.setdayMyClick(new WeatherHomeAdapter.MydayClick() {
            @Override
            public void onClick(int dayposition) {
                Log.e("aaaaaaaaaa", "dayposition=" + dayposition);
                date_tv.setText(list.get(dayposition).getSdateTimes());
                wendu_tv.setText(list.get(dayposition).getDayTemp());
                today_wendu_tv.setText(list.get(dayposition).getMinMax() + "°C");
                fengxiang_tv.setText(list.get(dayposition).getDayDirection());
                fengli_tv.setText(list.get(dayposition).getWindSpeed());
                kongqizhiliang_tv.setText(list.get(dayposition).getAirQuality());
                state(list.get(dayposition).getDayRegime());
                Intent_position = dayposition;
                dayAndNight = "day";
            }
        });


        // Same as the day handler but with the night temperature, direction and weather type, and
        // it marks the target half as "night".
        weatherHomeAdapter.setnightMyClick(new WeatherHomeAdapter.MynightClick() {
            @Override
            public void onClick(int nightposition) {
                Log.e("aaaaaaaaaa", "nightposition=" + nightposition);


                date_tv.setText(list.get(nightposition).getSdateTimes());
                wendu_tv.setText(list.get(nightposition).getNightTemp());
                today_wendu_tv.setText(list.get(nightposition).getMinMax() + "°C");
                fengxiang_tv.setText(list.get(nightposition).getNightDirection());
                fengli_tv.setText(list.get(nightposition).getWindSpeed());
                kongqizhiliang_tv.setText(list.get(nightposition).getAirQuality());
                Log.e("aaaaaaaaaa", "getNightRegime=" + list.get(nightposition).getNightRegime());
                state(list.get(nightposition).getNightRegime());
                Intent_position = nightposition;
                dayAndNight = "night";
            }
        });
    }

    /**
     * Loads the forecast for one office id from getWeathersView and redraws the header from entry
     * 0 with the same hour rule as inidata. The request carries only the id. No overlay is shown,
     * and a successful re-login does not retry.
     */
    public void inidatatwo(String id) {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        //getWeathersView按部门获取天气预报路径
        String url = Weather_Http.Url + "/getWeathersView";

        oKhttpManager.sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("tttttttttttt", "jsonValue=" + jsonValue);
                if (!OKhttpManager.isJson(jsonValue)) {
                    UserUtils.AgainLogin(WeatherHomeActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onFailure() {
                            Toast.makeText(WeatherHomeActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                    String currentDatas = data.getString("currentData");

                    list = JSON.parseArray(currentDatas, WeatherHome.class);
                    // A new office's list invalidates the old selection, so edits go back to entry
                    // 0 and to the hour-based choice of half.
                    Intent_position = 0;
                    dayAndNight = null;
                    weatherHomeAdapter.setLists(list);
                    if (list != null && list.size() > 0) {

                        if (cal.get(Calendar.HOUR_OF_DAY) <= 12) {
                            date_tv.setText(list.get(0).getSdateTimes());

                            wendu_tv.setText(list.get(0).getDayTemp());
                            today_wendu_tv.setText(list.get(0).getMinMax() + "°C");

                            fengxiang_tv.setText(list.get(0).getDayDirection());
                            fengli_tv.setText(list.get(0).getWindSpeed());
                            kongqizhiliang_tv.setText(list.get(0).getAirQuality());

                            state(list.get(0).getDayRegime());
                        } else {
                            date_tv.setText(list.get(0).getSdateTimes());

                            wendu_tv.setText(list.get(0).getNightTemp());
                            today_wendu_tv.setText(list.get(0).getMinMax() + "°C");
                            fengxiang_tv.setText(list.get(0).getNightDirection());
                            fengli_tv.setText(list.get(0).getWindSpeed());
                            kongqizhiliang_tv.setText(list.get(0).getAirQuality());

                            state(list.get(0).getNightRegime());
                        }
                    }

                }

            }

            @Override
            public void onFail() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches the four clickable areas wired up in iniview by view id; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.weather_home_back:
                finish();
                break;
            case R.id.weather_home_wendu_xiugai_rl:
                showSingleChoiceDialog();
                break;
            case R.id.weather_home_baobiao_right:
                Intent intent1 = new Intent(this, WeatherReportActivity.class);
                // The report screen gets the picked office id, or the first office's id if none
                // was picked; with no offices loaded, it opens with no id extra.
                if (lists.size() > 0) {
                    if (intentID != null) {
                        intent1.putExtra("id", intentID);
                    }else {
                        intent1.putExtra("id", lists.get(0).getOfficeId());
                    }

                }
                startActivity(intent1);
                break;
            case R.id.weather_home_title_xiala:
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the five weather types with nothing pre-checked. Checking a row only stores its index
     * in flag; "确定" applies it, and "取消" does nothing.
     */
    private void showSingleChoiceDialog() {
        AlertDialog.Builder singleChoiceDialog =
                new AlertDialog.Builder(this);
        singleChoiceDialog.setIcon(R.drawable.ic_launcher);
        singleChoiceDialog.setTitle("请选择");
        // 第二个参数是默认选项，此处设置为-1（无默认选项）
        final String[] weathers = new String[]{"大风", "晴天", "雪天", "阴天", "雨天"};
        singleChoiceDialog.setSingleChoiceItems(weathers, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int potion) {
                        flag = potion;
                    }
                });
        singleChoiceDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The header is recoloured locally before the server confirms the change,
                        // and it is not reverted if the update call fails.
                        setBackground(flag);
                        ModifyData(flag);
                    }
                });
        singleChoiceDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后的操作
                    }
                });
        singleChoiceDialog.show();
    }

    /**
     * 修改数据
     */
    public void ModifyData(int data) {
        // Posts the chosen type to updateRegime for entry Intent_position. The entry's id is sent
        // only when list is non-empty. The array order must match setBackground's indices, so data
        // 2 sends "雪天" and shows the snow background.
        final String[] weathers = new String[]{"大风", "晴天", "雪天", "阴天", "雨天"};
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> params = new HashMap<>();

        params.put("WEBSID", (String) helper.get(SharedPreferencesName.WEBSID, ""));

        if (list.size() > 0) {
            Log.e("aaaaaaa", "bbbbbbbb=" + Intent_position);
            params.put("id", list.get(Intent_position).getWeathersId());
        }

        // Read from the captured cal, so h is the same hour every other check in this activity
        // sees.
        int h = cal.get(Calendar.HOUR_OF_DAY);

        // The field written follows the same rule as the request. With no tap yet, an activity
        // opened at 09:00 writes dayRegime and one opened at 20:00 writes nightRegime. After a
        // tap, the tapped half decides, whatever the hour.
        if (dayAndNight == null) {
            if (h <= 12) {
                params.put("dayRegime", weathers[data]);
            } else {
                params.put("nightRegime", weathers[data]);
            }
        } else {
            if (dayAndNight.equals("day")) {
                params.put("dayRegime", weathers[data]);
            } else if (dayAndNight.equals("night")) {
                params.put("nightRegime", weathers[data]);
            }
        }

        String url = Weather_Http.Url + "/updateRegime";

        oKhttpManager.sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("tttttttttttt", "ModifyData=" + jsonValue);

                JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                String code = jsonObject.getString("code");
                // On code "0", the same field is updated in the adapter's entry and the list is
                // redrawn, so the cell shows the new type without a reload; other codes change
                // nothing locally.
                if (code.equals("0")) {
                    if (dayAndNight == null) {
                        if (h <= 12) {
                            weatherHomeAdapter.getLists().get(Intent_position).setDayRegime(weathers[data]);
                            weatherHomeAdapter.notifyDataSetChanged();
                        } else {
                            weatherHomeAdapter.getLists().get(Intent_position).setNightRegime(weathers[data]);
                            weatherHomeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (dayAndNight.equals("day")) {
                            weatherHomeAdapter.getLists().get(Intent_position).setDayRegime(weathers[data]);
                            weatherHomeAdapter.notifyDataSetChanged();
                        } else if (dayAndNight.equals("night")) {
                            weatherHomeAdapter.getLists().get(Intent_position).setNightRegime(weathers[data]);
                            weatherHomeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Index i selects the page background and icon from the switch, and the header and status bar
     * colour from yanse. Because i is used directly as an array index, only 0 to 4 are expected
     * here.
     */
    public void setBackground(int i) {
        // Colour order matches the weathers arrays, so the same index yields the matching image,
        // label and colour.
        int yanse[] = {R.color.weather_dafeng, R.color.weather_qing,
                R.color.weather_xiaxue, R.color.weather_yintian,
                R.color.weather_yutian
        };
        //0 大风    1晴天   2雪天    3阴天  4 雨天

        switch (i) {
            case 0:              //大风
                weather_home.setBackground(getResources().getDrawable(R.mipmap.weather_dafeng_height));
                tubiao_img.setBackground(getResources().getDrawable(R.mipmap.weatjer_dafeng));
                tubiao_tv.setText("大风");
                break;
            case 1:                  //晴天
                weather_home.setBackground(getResources().getDrawable(R.mipmap.weather_qingtian_height));
                tubiao_img.setBackground(getResources().getDrawable(R.mipmap.weather_qing));
                tubiao_tv.setText("晴天");
                break;
            case 2:                  //雪天
                weather_home.setBackground(getResources().getDrawable(R.mipmap.weather_xiaxue_height));
                tubiao_img.setBackground(getResources().getDrawable(R.mipmap.weather_xue));
                tubiao_tv.setText("雪天");
                break;
            case 3:                       //阴天
                weather_home.setBackground(getResources().getDrawable(R.mipmap.weather_yintian_height));
                tubiao_img.setBackground(getResources().getDrawable(R.mipmap.weather_yin));
                tubiao_tv.setText("阴天");
                break;
            case 4:                      //雨天
                weather_home.setBackground(getResources().getDrawable(R.mipmap.weather_yutian_height));
                tubiao_img.setBackground(getResources().getDrawable(R.mipmap.weather_yu));
                tubiao_tv.setText("雨天");
                break;
            default:
                break;
        }
        // The header bar and the status bar get the same colour, so the top of the screen reads as
        // one band.
        home_title.setBackgroundColor(getResources().getColor(yanse[i]));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(yanse[i]));
        }
    }


    /**
     * Maps a weather text to its setBackground index, for example "雪天" to 2. Text that matches
     * none of the five types leaves the current appearance unchanged.
     */
    public void state(String regime) {

        if (regime.equals("晴天")) {
            setBackground(1);
        } else if (regime.equals("阴天")) {
            setBackground(3);
        } else if (regime.equals("雨天")) {
            setBackground(4);
        } else if (regime.equals("雪天")) {
            setBackground(2);
        } else if (regime.equals("大风")) {
            setBackground(0);
        }
    }
}
