/*
 * Edits one set of attendance rules: start and end time, check-in range, location and working
 * days. The rules are fetched once from the server into workRules, which fills the labels. Time
 * pickers, the range dialog, and the results returned by the day and location screens then change
 * that same object. The save title button posts it back. If the fetch returns something that is
 * not JSON, a re-login runs and the fetch is retried a limited number of times, counted in
 * getdatasize.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkRules;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Main.view.CustomDialog;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function: 班次设置
 */

public class WorkAttendanceShiftActivity extends BaseActivity implements View.OnClickListener, DialogRecycleViewListener.onItemDialogClickListener {

    private CommonTitle title;
    private TextView topwork_tv; //上班时间
    private TextView downwork_tv; // 下班时间
    private TextView range_tv;//考勤范围

    private TextView locationTv;      //考勤点位置
    private TextView workDateTv;      //上班日期
    private TextView first_time_tv;   //第一次打卡

    RelativeLayout downwork_rl; //下班时间按钮
    RelativeLayout topwork_rl;  //上班时间按钮
    RelativeLayout attendance_btn; //考勤点位置按钮
    RelativeLayout range_btn; //考勤范围按钮
    private RelativeLayout first_time_rl; //第一次打卡
    RelativeLayout date_rl; //上班周期按钮

    private CustomDialog dialog;

    private ZhgdDeviceWorkRules workRules;


    /**
     * Last values returned by the location screen; they are also copied into workRules, which is
     * what gets saved.
     */
    private String location;  //考勤地点
    private String longitude; //经度
    private String latitude;  //纬度
    private WorkUrl workUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shift);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = WorkAttendanceShiftActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        initview();
        getWorkRules();
    }
    /**
     * Provides the WEBSID value that saveWorkRules sends with the form.
     */
    SharedPreferencesHelper preferences;
    public void initview() {
        // Resets the re-login retry counter that getWorkRules checks, so each new screen instance
        // gets its own attempts.
        getdatasize = 0;
        preferences = SharedPreferencesHelper.getInstance(WorkAttendanceShiftActivity.this);
        topwork_tv = (TextView) findViewById(R.id.work_set_shift_topwork_tv);
        downwork_tv = (TextView) findViewById(R.id.work_set_shift_downwork_tv);
        downwork_rl = (RelativeLayout)findViewById(R.id.work_set_shift_downwork_rl);
        topwork_rl = (RelativeLayout) findViewById(R.id.work_set_shift_topwork_rl);
        attendance_btn = (RelativeLayout)findViewById(R.id.work_set_shift_attendance_btn);
        date_rl = (RelativeLayout)findViewById(R.id.work_set_shift_date_rl);
        range_btn = (RelativeLayout)findViewById(R.id.work_set_shift_range_btn);
        range_tv = (TextView)findViewById(R.id.work_set_shift_range_tv);
        locationTv = (TextView)findViewById(R.id.work_set_shift_range_location);  //考勤点位置
        workDateTv = (TextView)findViewById(R.id.work_set_shift_range_work_date); //上班周期
        first_time_rl = (RelativeLayout) findViewById(R.id.work_set_first_time_rl); //第一次打卡
        first_time_tv = (TextView) findViewById(R.id.work_set_shift_first_time_tv);
        title = (CommonTitle) findViewById(R.id.work_set_shift_title);
        workUrl = new WorkUrl();

        title.initView(R.mipmap.raisebeck, 0, "设置");
        // The title reports a click on this right-hand text as index 3, which the listener below
        // sends to saveWorkRules.
        title.setRightTextViewShow("保存");

        date_rl.setOnClickListener(this);
        downwork_rl.setOnClickListener(this);
        topwork_rl.setOnClickListener(this);
        range_btn.setOnClickListener(this);
        attendance_btn.setOnClickListener(this);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int index) {
                switch (index){
                    case 0:
                        finish();
                        break;
                    case 3:
                        saveWorkRules();
                        break;
                }
            }
        });
    }

    //上班时间
    public void signInTimePickerDialog(){
        // A 24-hour picker that always opens at 00:00, not at the loaded work time. Its result is
        // written into workRules, so it needs getWorkRules to have set that object first.
        TimePickerDialog mTimePicker=new TimePickerDialog(WorkAttendanceShiftActivity.this, R.style.MyTimePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                String hour = String.valueOf(hourOfDay);
                String minu = String.valueOf(minute);
                // Hours and minutes are zero-padded so the stored value is always HH:mm; for
                // example, 9 and 5 become "09:05".
                if(hourOfDay < 10){
                    hour = "0" + hourOfDay;
                }
                if(minute < 10){
                    minu = "0" + minute;
                }
                topwork_tv.setText(hour+":"+minu);
                workRules.setWorkTime(topwork_tv.getText().toString());
            }
        }, 0, 0, true);
        mTimePicker.show();

    }
    //下班时间
    public void signOutTimePickerDialog(){
        TimePickerDialog mTimePicker=new TimePickerDialog(WorkAttendanceShiftActivity.this, R.style.MyTimePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                String hour = String.valueOf(hourOfDay);
                String minu = String.valueOf(minute);
                if(hourOfDay < 10){
                    hour = "0" + hourOfDay;
                }
                if(minute < 10){
                    minu = "0" + minute;
                }
                downwork_tv.setText(hour+":"+minu);
                workRules.setClosingTime(downwork_tv.getText().toString());
            }
        }, 0, 0, true);
        mTimePicker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_set_shift_downwork_rl://下班时间
                signOutTimePickerDialog();
                break;
            case R.id.work_set_shift_topwork_rl: //上班时间
                signInTimePickerDialog();
                break;
            case R.id.work_set_shift_range_btn://考勤范围
                // The order of these labels sets the dialog positions that onItemDialogClick maps
                // to scope values.
                List<String> list = new ArrayList<>();
                list.add("关闭");
                list.add("200米");
                list.add("400米");
                list.add("600米");
                list.add("800米");
                list.add("1000米");
                dialog = CustomDialog.getmInstance();
                dialog.show(WorkAttendanceShiftActivity.this, list).getAdapter().setOnItemClickLisitenter(this);
                break;

            case R.id.work_set_shift_date_rl:   //上班周期
                // Request code 0 is matched by case 0 in onActivityResult. The current
                // comma-separated day string is passed so the day screen can preset its switches.
                Intent intent1 = new Intent(this,WorkAttendanceShiftDateActivity.class);
                intent1.putExtra("workDate",workRules.getWorkDate());
                startActivityForResult(intent1,0);
                break;

            case R.id.work_set_shift_attendance_btn: //考勤点位置
                // Request code 1 is matched by case 1 in onActivityResult. The current location
                // and coordinates are passed to the site screen.
                Intent intent = new Intent(this,WorkAttendanceSiteActivity.class);
                intent.putExtra("location",workRules.getLocation());
                intent.putExtra("longitude",workRules.getLongitude());
                intent.putExtra("latitude",workRules.getLatitude());
                startActivityForResult(intent,1);
                break;
        }
    }

    //接收返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by request code alone. resultCode is not checked, and a null data
        // intent leaves workRules unchanged.
        switch (requestCode){
            case 1:
                if (data != null){
                    location = data.getStringExtra("location");
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    workRules.setLocation(location);
                    workRules.setLongitude(longitude);
                    workRules.setLatitude(latitude);
                    locationTv.setText(location);
                }
                break;
            case 0:
                if (data != null){
                    String workDate = data.getStringExtra("workDate");
                    workRules.setWorkDate(workDate);
                    workDateTv.setText(workDateFormat(workDate));
                }
                break;
        }
    }

    //考勤范围dialog的点击事件
    @Override
    public void onItemDialogClick(View view, int position) {
        // Position 0 ("关闭") changes neither the label nor the scope; it only leads to the dialog
        // being dismissed below.
        switch (position) {
            case 0:
                //关闭
                break;
            case 1:
                range_tv.setText("200米");
                // The scope is stored as the bare number of metres. getWorkRules adds the "米" unit
                // again when it displays the value.
                workRules.setScope("200");
                break;
            case 2:
                range_tv.setText("400米");
                workRules.setScope("400");
                break;
            case 3:
                range_tv.setText("600米");
                workRules.setScope("600");
                break;
            case 4:
                range_tv.setText("800米");
                workRules.setScope("800");
                break;
            case 5:
                range_tv.setText("1000米");
                workRules.setScope("1000");
                break;
        }
        dialog.dialogCancel();
    }

    //工作日格式化
    private String workDateFormat(String workDate){
        // Turns the comma-separated day indexes into weekday names, where 0 is Sunday, by testing
        // whether each digit from 0 to 6 appears anywhere in the string. For example, "0,6" gives
        // "星期日,星期六", and the names always come out in index order whatever order the input has.
        String comWorkDate = "";
        String weekNames[] = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        for (int i = 0; i < weekNames.length; i++){
            if(workDate.indexOf(String.valueOf(i)) != -1 ){
                if(comWorkDate.equals("")){
                    comWorkDate += weekNames[i];
                }else {
                    comWorkDate += ","+weekNames[i];
                }
            }
        }
        return comWorkDate;
    }
    /**
     * Counts successful re-logins during the rules fetch; initview resets it to 0.
     */
    int getdatasize;
    /**
     * Bound to the main looper so that work posted from network callbacks runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //获取打卡规则
    public void getWorkRules(){
        // The request is sent with an empty parameter map.
        HashMap<String,String> map = new HashMap<>();
        showLoding();
        OKhttpManager.getInstance(this).sendComplexForm(workUrl.commuterTimeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                Log.e("aaaaaaaaaaaaaaaaa","bbbbbbbbbbbbbbb="+result);
                hideLoding();
                // A reply that is not JSON is treated as an expired session and sent to the
                // re-login branch, not parsed.
                boolean flag = OKhttpManager.isJson(result);
                if(flag){
                    if (result != null && !result.isEmpty()){
                        JSONObject object  = JSONObject.parseObject(result);
                        // Only code "200" fills the screen. Any other code hides the loader and
                        // leaves workRules and the labels as they were.
                        if(object.getString("code").equals("200")){
                            ZhgdDeviceWorkRules rules = JSON.parseObject(object.getString("data"), ZhgdDeviceWorkRules.class);
                            // The parsed object replaces workRules as a whole. The pickers, the
                            // dialog and onActivityResult edit this object, and saveWorkRules
                            // sends it.
                            workRules = rules;
                            //范围
                            range_tv.setText(workRules.getScope()+"米");
                            //上班时间
                            topwork_tv.setText(workRules.getWorkTime());
                            //下班时间
                            downwork_tv.setText(workRules.getClosingTime());
                            //考勤地点
                            locationTv.setText(workRules.getLocation());
                            //上班周期
                            workDateTv.setText(workDateFormat(workRules.getWorkDate()));
                        }
                    }
                }else{
                    //重新登录
                    UserUtils.AgainLogin(WorkAttendanceShiftActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            getdatasize++;
                            if (getdatasize<5){
                                getWorkRules();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // The Toast is posted through the main-looper handler so that it is
                            // shown on the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WorkAttendanceShiftActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });

                }
            }

            @Override
            public void onFail() {
                // A network failure only hides the loader, so workRules keeps whatever value it
                // had before.
                hideLoding();
            }
        });
    }

    private void compare(){
    }

    //保存打卡规则
    public void saveWorkRules(){
        // Saving stops early unless the rules have loaded and hold a non-empty longitude and
        // latitude. That means a location has been set either by the server or by the site screen.
        if(workRules == null || workRules.getLongitude() == null || workRules.getLongitude().equals("") || workRules.getLatitude() == null || workRules.getLatitude().equals("")){
            toast("请完善考勤点");
            return;
        }
        showLoding();
        Map<String ,String> map = new HashMap<>();
        // If no WEBSID has been stored, an empty string is sent.
        map.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
        map.put("workTime", workRules.getWorkTime() );
        map.put("closingTime", workRules.getClosingTime());
        map.put("workDate", workRules.getWorkDate());
        map.put("scope", workRules.getScope());
        map.put("location", workRules.getLocation());
        map.put("longitude", String.valueOf(workRules.getLongitude()));
        map.put("latitude", String.valueOf(workRules.getLatitude()));
        map.put("lastClockTime", workRules.getLastClockTime());
        //WEBSID workTime closingTime workDate scope location longitude latitude lastClockTime
        OKhttpManager.getInstance(this).sendComplexForm(workUrl.saveWorkRulesUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                Log.e("aaaaaaaaaaaaaaaaa","bbbbbbbbbbbbbbb222="+result);
                hideLoding();
                boolean flag = OKhttpManager.isJson(result);
                if(flag){
                    if (result != null && !result.isEmpty()){
                        JSONObject object  = JSONObject.parseObject(result);
                        String code  = object.getString("code");
                        // On code 200 the screen closes. Any other code leaves it open without a
                        // message.
                        if(code.equals("200")){
                            toast("保存成功");
                            finish();
                        }
                    }
                }else{
                    // A non-JSON reply is taken to mean the login has expired. Unlike the fetch,
                    // no re-login or retry is attempted.
                    toast("当前账号信息过期，请退出重新登录");
                }
            }

            @Override
            public void onFail() {
                hideLoding();
                toast("保存失败");
            }
        });
    }



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
