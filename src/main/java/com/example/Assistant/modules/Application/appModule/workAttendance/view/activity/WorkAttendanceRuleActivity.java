/*
 * Shows the working-time and closing-time settings fetched from commuterTimeUrl in two text views.
 * getCommuterTime sends an empty form, fills the views when the JSON code is "200", and otherwise
 * passes non-JSON replies to UserUtils.AgainLogin, re-requesting after each reported success while
 * getdatasize stays below 5. The views and workUrl must be bound in inintVIew before the request
 * in onCreate.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkRules;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.UserUtils;

import java.util.HashMap;

public class WorkAttendanceRuleActivity extends BaseActivity {
    private TextView workTimeTv,closingTimeTv;
    private WorkUrl workUrl;
    /**
     * Counts successful AgainLogin callbacks and is reset only in inintVIew. Counts 1 to 4
     * re-request, so there are at most four retries.
     */
    int getdatasize;
    private Handler handler=new Handler(Looper.getMainLooper());


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_rule);

        // The status bar is recoloured only from API 21, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }

        inintVIew();
        getCommuterTime();
    }


    private void inintVIew() {
        getdatasize=0;
        workTimeTv          = (TextView) findViewById(R.id.work_rule_work_time);
        closingTimeTv       = (TextView) findViewById(R.id.work_rule_closing_time);
        workUrl=new WorkUrl();
    }


    /**
     * 获取指定的用户的所在单位的考勤设置
     */
    private void getCommuterTime(){
        SharedPreferencesHelper.getInstance(WorkAttendanceRuleActivity.this);
        // The form is sent with no parameters at all.
        HashMap<String,String> map = new HashMap<>();
        showLoding();
        OKhttpManager.getInstance(WorkAttendanceRuleActivity.this).sendComplexForm(workUrl.commuterTimeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                Log.e("aaaaaaaaaaaaaaa","workattendanceruleactivity="+result);
                hideLoding();
                if(OKhttpManager.isJson(result)){
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // Only "200" updates the views, by parsing the "data" field into
                    // ZhgdDeviceWorkRules. Other codes change nothing and show no message.
                    if(jsonObject.getString("code").equals("200")){
                        ZhgdDeviceWorkRules zhgdDeviceWorkRules = JSON.parseObject(jsonObject.getString("data"),ZhgdDeviceWorkRules.class);
                        workTimeTv.setText(zhgdDeviceWorkRules.getWorkTime());
                        closingTimeTv.setText(zhgdDeviceWorkRules.getClosingTime());
                    }
                }else {
                    // Reached for any non-JSON reply, and the loader is already hidden by this
                    // point.
                    UserUtils.AgainLogin(WorkAttendanceRuleActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            getdatasize++;
                            if (getdatasize < 5) {
                                getCommuterTime();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // The toast goes through the main-looper handler so it is shown on the
                            // UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(WorkAttendanceRuleActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // Transport failure hides the loader and shows a toast without retrying.
                hideLoding();
                toast("获取数据失败");
            }
        });
    }
}
