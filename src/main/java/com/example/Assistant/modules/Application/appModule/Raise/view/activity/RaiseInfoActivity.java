/*
 * Shows one dust-monitoring device's readings and contacts, and lets the user switch its spray on
 * or off. getdata posts the intent's imei to the info URL and fills the views from a Raise parsed
 * out of the "data" field. A reply that is not JSON leads to a re-login and a repeated request.
 * The SwitchView callbacks send the chosen "bind" value with the device imei through
 * updateSprayState, which needs raise from a successful getdata. getdata uses raiseUrl and
 * dialogs, so initView must have run before it is called.
 */
package com.example.Assistant.modules.Application.appModule.Raise.view.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.modules.Application.appModule.Raise.model.Raise;
import com.example.Assistant.modules.Application.appModule.Raise.model.RaiseUrl;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.SwitchView;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_raise_information)
public class RaiseInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SwitchView.OnStateChangedListener {

    /**
     * Posts Runnables to the main thread's queue; used for the failure toast and for putting the
     * switch back after a failed request.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    TextView shishipm10_rl, shijunpm10_rl, guokong_tv, state_tv, pmtwo_tv, pmten_tv, noise_tv, ms_tv,
            RH_tv, T_tv, wind_tv, projectname_tv,adress_tv, regulator_tv;
    RelativeLayout back_rl;
    private OKhttpManager oKhttpManager;
    RaiseUrl raiseUrl;
    private Raise raise;
    /**
     * Counts successful re-logins for this activity and is never reset, so it caps retries over
     * the activity's whole life, not per call.
     */
    int getdatasize;
    SwitchView img_btn;
    /**
     * The Raise id from the last successful info response, or null until one arrives; sent as "id"
     * by onCheckedChanged.
     */
    String officeid;
    /**
     * 生产厂家联系方式
     */
    @ViewInject(R.id.tv_raise_info_production_phone)
    private TextView mTvRaiseInfoProductionPhone;

    /**
     * 建设单位联系方式
     */
    @ViewInject(R.id.tv_raise_info_build_phone)
    private TextView mTvRaiseInfoBuildPhone;

    /**
     * 施工单位联系方式
     */
    @ViewInject(R.id.tv_raise_info_construct_phone)
    private TextView mTvRaiseInfoConstructPhone;
    /**
     * 监督单位联系方式
     */
    @ViewInject(R.id.tv_raise_info_supervise_phone)
    private TextView mTvRaiseInfoSupervisePhone;
    /**
     * 监理单位联系方式
     */
    @ViewInject(R.id.tv_raise_info_supervision_phone)
    private TextView mTvRaiseInfoSupervisionPhone;

    /**
     * Shown at the end of initView's builder chain and dismissed by either getdata callback.
     */
    public  ZLoadingDialog dialogs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //需要设置这个flag才能设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#82BAE5"));
        }
        // Depends on raiseUrl and dialogs already being set by initView.
        getdata();

    }

    @Override
    protected void initView() {
        raiseUrl = new RaiseUrl();
        dialogs = new ZLoadingDialog(this);
        // The background colour has zero alpha, so only the leaf animation and hint text show over
        // the screen.
        dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // This activity is the SwitchView's state listener, so user taps arrive in toggleToOn and
        // toggleToOff.
        img_btn = (SwitchView) findViewById(R.id.raise_two_switch_img_btn);
        img_btn.setOnStateChangedListener(this);
        shishipm10_rl = findViewById(R.id.raise_information_shishipm10_rl);
        shijunpm10_rl = findViewById(R.id.raise_information_shijunpm10_rl);
        guokong_tv = findViewById(R.id.raise_information_head_guokong_tv);
        state_tv = findViewById(R.id.raise_information_head_state_tv);
        pmtwo_tv = findViewById(R.id.raise_two_pmtwo_tv);
        pmten_tv = findViewById(R.id.raise_two_pmten_tv);
        noise_tv = findViewById(R.id.raise_two_noise_tv);
        ms_tv = findViewById(R.id.raise_two_ms_tv);
        RH_tv = findViewById(R.id.raise_two_RH_tv);
        T_tv = findViewById(R.id.raise_two_T_tv);
        wind_tv = findViewById(R.id.raise_two_wind_tv);
        projectname_tv = findViewById(R.id.raise_two_projectname_tv);
        adress_tv = findViewById(R.id.raise_two_adress_tv);
        regulator_tv = findViewById(R.id.raise_two_regulator_tv);
        back_rl = findViewById(R.id.raise_information_back_rl);
        back_rl.setOnClickListener(this);
    }

    public void getdata() {
        oKhttpManager = OKhttpManager.getInstance(this);
        Map<String, String> params = new HashMap<>();
        // The imei is added only when the extra exists; without it the form is sent with no
        // parameters.
        if (getIntent().getStringExtra("imei")!=null) {
            params.put("imei", getIntent().getStringExtra("imei"));
        }
        oKhttpManager.sendComplexForm(raiseUrl.infoUrl(), params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Dismissed before the reply is checked, so a retry after re-login runs without a
                // visible dialog.
                dialogs.dismiss();
                Log.e("tttttttttttt", "jsonValue111111="+jsonValue);
                // A reply that is not JSON is treated as a lost session and leads to the re-login
                // branch below.
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    // Only code "200" fills the views; any other code leaves them as they were.
                    if (jsonObject.getString("code").equals("200")) {
                        String data = jsonObject.getString("data");
                        raise = JSON.parseObject(data, Raise.class);
                        officeid=raise.getId();
                        // pmbig feeds both this view and pmten_tv; the + "" concatenation shows a
                        // null value as the text "null".
                        shishipm10_rl.setText(raise.getPmbig() + "");
                        shijunpm10_rl.setText(raise.getRealtimeValue() + "");
                        guokong_tv.setText(raise.getControlledValue() + "");
                        // "2" shows not exceeded and "3" shows exceeded; any other value shows
                        // "--", and a null state leaves the text unchanged.
                        if (raise.getState() != null) {
                            if (raise.getState().equals("2")) {
                                state_tv.setText("未超标");
                            } else if (raise.getState().equals("3")) {
                                state_tv.setText("超标");
                            } else {
                                state_tv.setText("--");
                            }
                        }
                        pmtwo_tv.setText(raise.getPmsmall() + "");
                        pmten_tv.setText(raise.getPmbig() + "");
                        noise_tv.setText(raise.getNoise() + "");
                        ms_tv.setText(raise.getFengsu() + "");
                        RH_tv.setText(raise.getSidu() + "");
                        T_tv.setText(raise.getWendu() + "");
                        wind_tv.setText(raise.getFengxiang() + "");
                        projectname_tv.setText(raise.getOfficeName());
                        // A null area name is shown as empty text rather than "null".
                        adress_tv.setText(raise.getAreaName()==null?"":raise.getAreaName());
                        // Writes the five unit labels one per line, in build, construction,
                        // supervision, supervising body, producer order; the phone views next to
                        // them are filled one by one below.
                        regulator_tv.setText(String.format("%s\n%s\n%s\n%s\n%s\n", "建设单位", "施工单位", "监理单位","监督单位","生产厂家"));
                        //建设单位联系方式
                        mTvRaiseInfoBuildPhone.setText(raise.getBuildPhone()!=null&&!raise.getBuildPhone().equals("")?raise.getBuildPhone():"-");
                        //施工单位联系方式
                        mTvRaiseInfoConstructPhone.setText(raise.getConstructPhone()!=null&&!raise.getConstructPhone().equals("")?raise.getConstructPhone():"-");
                        //监理单位联系方式
                        mTvRaiseInfoSupervisionPhone.setText(raise.getSupervisorPhone()!=null&&!raise.getSupervisorPhone().equals("")?raise.getSupervisorPhone():"-");
                        //监督单位联系方式
                        mTvRaiseInfoSupervisePhone.setText(raise.getSupervisePhone()!=null&&!raise.getSupervisePhone().equals("")?raise.getSupervisePhone():"-");
                        //生产厂家联系电话
                        mTvRaiseInfoProductionPhone.setText(raise.getProducePhone()!=null&&!raise.getProducePhone().equals("")?raise.getProducePhone():"-");
                        // "0" turns the switch off and any other value turns it on; a null bind
                        // leaves it as it was.
                        if (raise.getBind() != null) {
                            if (raise.getBind().equals("0")) {
                                img_btn.setState(false);
                            } else {
                                img_btn.setState(true);
                            }
                        }
                    }
                } else {
                    // 重新登录后重试，最多 5 次
                    UserUtils.AgainLogin(RaiseInfoActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // Retry only after a successful re-login: the count goes 1, 2, 3, 4
                            // with a new request each time, and on the fifth it reaches 5 and
                            // stops, so at most four retries.
                            getdatasize++;
                            if (getdatasize < 5) {
                                getdata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // The toast is posted to the main looper, so it is shown on the UI
                            // thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RaiseInfoActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // A network failure only dismisses the dialog; no retry or message follows.
                dialogs.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view wired to this listener.
        switch (v.getId()) {
            case R.id.raise_information_back_rl:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.e("bbbbbbbbbbbb", "ffffffff=");
        // A checked state sends bind "0" and an unchecked one sends "1", both keyed by officeid
        // rather than imei.
        if (isChecked) {
            Log.e("bbbbbbbbbbbb", "ffffffff=" + isChecked);
            oKhttpManager = OKhttpManager.getInstance(this);
            Map<String, String> synTimeParams = new HashMap<>();
            synTimeParams.put("bind", "0");
            // officeid is null until getdata has succeeded.
            synTimeParams.put("id", officeid);
            oKhttpManager.sendComplexForm(raiseUrl.penlinUrl(), synTimeParams, new OKhttpManager.Func1() {
                @Override
                public void onResponse(String jsonValue) {
                    Log.e("bbbbbbbbb222", "jsonValue=" + jsonValue);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            Log.e("bbbbbbbbbbbb", "ggggggggggg=" + isChecked);
            // This branch runs only when isChecked is false, so false is what gets stored under
            // TURN_ON.
            SharedPreferencesHelper.set(RaiseInfoActivity.this, SharedPreferencesName.TURN_ON, isChecked);
            oKhttpManager = OKhttpManager.getInstance(this);
            Map<String, String> synTimeParams = new HashMap<>();
            synTimeParams.put("bind", "1");
            synTimeParams.put("id", officeid);
            oKhttpManager.sendComplexForm(raiseUrl.penlinUrl(), synTimeParams, new OKhttpManager.Func1() {
                @Override
                public void onResponse(String jsonValue) {
                    Log.e("bbbbbbbbb222", "jsonValue=" + jsonValue);
                }

                @Override
                public void onFail() {
                }
            });
        }
    }

    @Override
    public void toggleToOn() {
        // The switch is set before the request is sent. The reply is only logged, and a failure
        // puts the switch back.
        img_btn.setState(true);
        updateSprayState("1");
    }

    @Override
    public void toggleToOff() {
        // Mirrors toggleToOn, with "0" sent as the bind value.
        img_btn.setState(false);
        updateSprayState("0");
    }

    /**
     * Sends status as "bind" for the device's imei. raise must already be set by a successful
     * getdata response, otherwise nothing is sent and the switch is put back.
     */
    public void updateSprayState(final String status) {
        if (raise == null) {
            // Puts back the state from before the tap: for status "1" the switch goes to false,
            // and for "0" it goes to true.
            img_btn.setState(!"1".equals(status));
            return;
        }
        oKhttpManager = OKhttpManager.getInstance(this);
        Map<String, String> synTimeParams = new HashMap<>();
        synTimeParams.put("bind", status);
        // Uses the imei from the parsed device, not the intent extra that getdata sent.
        synTimeParams.put("imei", raise.getImei());
        oKhttpManager.sendComplexForm(raiseUrl.penlinUrl(), synTimeParams, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("jsonValue", "jsonValue=" + jsonValue);
            }

            @Override
            public void onFail() {
                // The revert is posted to the main looper so the switch is changed on the UI
                // thread; it uses the same inversion as the early return above.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        img_btn.setState(!"1".equals(status));
                    }
                });
            }
        });
    }
}
