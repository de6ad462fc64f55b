/*
 * Shows live data for a tower crane picked from a list. initView shows a loading dialog and
 * fetches the tower list with the stored session id. The first tower then fills the header and the
 * fixed fields, and its moment data is fetched by SIM number. A background thread refetches the
 * current tower's data every ten seconds until onDestroy interrupts it; the shared tempOfficesim
 * field tells it which tower is current. Picking a tower in the bottom dialog replaces
 * tempOfficesim and refreshes the fields. Each moment response drives the text readout, the two
 * ring gauges and the hook and trolley positions in TowerLayout.
 */
package com.example.Assistant.tower;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.Towercrane.View.TowerHistoryActivity;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerInfo;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.tower.view.TowerLayout;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 塔吊力矩数据
 */
@ContentView(R.layout.activity_tower_moment_data)
public class TowerMomentDataActivity extends BaseActivity {
    @ViewInject(R.id.tv_actionbar_name)
    private TextView mTvActionbarName;
    @ViewInject(R.id.tv_tower_moment_data_moment_of_force)
    private TextView mTvTowerMomentDataMomentOfForce;
    @ViewInject(R.id.tv_tower_moment_data_hanging_weight)
    private TextView mTvTowerMomentDataHangingWeight;
    @ViewInject(R.id.crpv_tower_moment_data_moment_of_force)
    private ColorfulRingProgressView mCrpvTowerMomentDataMomentOfForce;
    @ViewInject(R.id.crpv_tower_moment_data_hanging_weight)
    private ColorfulRingProgressView mCrpvTowerMomentDataHangingWeight;
    @ViewInject(R.id.tv_tower_moment_data_office_name)
    private TextView mTvTowerMomentDataOfficeName;
    @ViewInject(R.id.tv_tower_moment_data_sim_card_number)
    private TextView mTvTowerMomentDataSimCardNumber;
    @ViewInject(R.id.real_time_fragment_towerheight_tv)
    private TextView mRealTimeFragmentTowerHeightTv;
    @ViewInject(R.id.real_time_fragment_maxweight_tv)
    private TextView mRealTimeFragmentMaxWeightTv;
    @ViewInject(R.id.real_time_fragment_maxheight_tv)
    private TextView mRealTimeFragmentMaxHeightTv;
    @ViewInject(R.id.real_time_fragment_forwarderfrm_tv)
    private TextView mRealTimeFragmentForwarderFrmTv;
    @ViewInject(R.id.real_time_fragment_afterarm_tv)
    private TextView mRealTimeFragmentAfterArmTv;
    @ViewInject(R.id.real_time_fragment_knock_tv)
    private TextView mRealTimeFragmentKnockTv;
    @ViewInject(R.id.real_time_fragment_specifiedweight_tv)
    private TextView mRealTimeFragmentSpecifiedWeightTv;

    @ViewInject(R.id.tower_layout)
    private TowerLayout mTowerLayout;


    String tempOfficeId;
    /**
     * SIM number of the selected tower. The list response and picker clicks write it; the polling
     * thread reads it on each pass.
     */
    String tempOfficesim;
    private ZLoadingDialog dialog;
    private Thread thread;
    /**
     * Names shown in the bottom picker. initDialog refills this same list object, the one passed
     * to the dialog's constructor, rather than replacing it.
     */
    List<String> dialogList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }


    @Override
    protected void initView() {
        datalist=new ArrayList<>();
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // Built before any data arrives, so at first it holds an empty name list; initDialog fills
        // it later.
        dialogs = new WorkButtomDialog(TowerMomentDataActivity.this,dialogList,true,true);
        getData();
        // Each pass sleeps first, so the first poll comes 10 s after start, and it uses whatever
        // tempOfficesim holds at that moment. An interrupt during sleep ends the loop.
        thread = new Thread(() -> {
            while(true) {
                try {
                    Thread.sleep(10000);
                    getdata(tempOfficesim);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        });
        thread.start();
    }
    private WorkButtomDialog dialogs;
    List<TowerInfo> datalist;
    /**
     * Must run after datalist is loaded. Names are copied in list order, so a picker position
     * indexes datalist and dialogList alike.
     */
    private void initDialog() {
        dialogList.clear();
        for (int i = 0; i < datalist.size(); i++) {
            dialogList.add(datalist.get(i).getName());
        }

        // Repeats the first-tower setup from getData for the chosen position, then fetches that
        // tower's live data at once instead of waiting for the next poll.
        dialogs.setOnItemDialogClickListener((v, position) -> {
            mTvActionbarName.setText(dialogList.get(position));
            tempOfficesim=datalist.get(position).getSim();
            mTvTowerMomentDataOfficeName.setText(datalist.get(position).getOfficeName());
            mTvTowerMomentDataSimCardNumber.setText(String.format("sim卡号：%s\n联系人：%s\n联系电话：%s",datalist.get(position).getSim(),datalist.get(position).getContact(),datalist.get(position).getContactPhone()));
            mRealTimeFragmentForwarderFrmTv.setText(String.format("%sm",datalist.get(position).getForearmLength()));
            mRealTimeFragmentAfterArmTv.setText(String.format("%sm",datalist.get(position).getHindarmLength()));
            mRealTimeFragmentTowerHeightTv.setText(String.format("%sm",datalist.get(position).getHeight()));
            mRealTimeFragmentMaxWeightTv.setText(String.format("%st",datalist.get(position).getMaxLifting()));
            mRealTimeFragmentMaxHeightTv.setText(String.format("%sm",datalist.get(position).getMaxHeight()));
            // Always shows 否; no response field feeds this label.
            mRealTimeFragmentKnockTv.setText(String.format("否"));
            getdata(datalist.get(position).getSim());
            dialogs.dismiss();
        });
    }
    /**
     * 网络请求
     */
    private OKhttpManager oKhttpManager;
    /**
     * Fetches the tower list. A response counts only when it is JSON with code "200"; a null or
     * empty data array leaves the screen blank and the picker empty.
     */
    private void getData() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(this);
       Map<String,String> map = new HashMap<>();
        map.put("WEBSID", (String) sp.get(SharedPreferencesName.WEBSID,""));
        oKhttpManager.sendComplexForm(AppUrlUtils.TOWER_LIST, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // Dismissed on every response and on failure, so the loading dialog does not stay
                // up.
                dialog.dismiss();
                if (OKhttpManager.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        String resultCode = jsonObject.getString("data");
                        datalist = JSON.parseArray(resultCode, TowerInfo.class);
                        if(datalist!=null&&datalist.size()>0) {
                            mTvActionbarName.setText(datalist.get(0).getName());
                            // Set here so the poller's next pass targets the first tower.
                            tempOfficesim=datalist.get(0).getSim();
                            mTvTowerMomentDataOfficeName.setText(datalist.get(0).getOfficeName());
                            mTvTowerMomentDataSimCardNumber.setText(String.format("sim卡号：%s\n联系人：%s\n联系电话：%s",datalist.get(0).getSim(),datalist.get(0).getContact(),datalist.get(0).getContactPhone()));
                            getdata(datalist.get(0).getSim());
                            mRealTimeFragmentForwarderFrmTv.setText(String.format("%sm",datalist.get(0).getForearmLength()));
                            mRealTimeFragmentAfterArmTv.setText(String.format("%sm",datalist.get(0).getHindarmLength()));
                            mRealTimeFragmentTowerHeightTv.setText(String.format("%sm",datalist.get(0).getHeight()));
                            mRealTimeFragmentMaxWeightTv.setText(String.format("%st",datalist.get(0).getMaxLifting()));
                            mRealTimeFragmentMaxHeightTv.setText(String.format("%sm",datalist.get(0).getMaxHeight()));
                            mRealTimeFragmentKnockTv.setText(String.format("否"));
                            mTowerLayout.setCargoLayoutMargins();
                            initDialog();
                        }

                    }
                }
            }

            @Override
            public void onFail() {
                dialog.dismiss();
            }
        });
    }
    /**
     * Fetches moment data for one SIM, sending a null SIM as an empty string. Called from the list
     * response, the picker and the polling thread.
     */
    public void getdata(String sim)
    {
        oKhttpManager = OKhttpManager.getInstance(this);
        Map<String,String>  map = new HashMap<>();
        map.put("sim",sim  == null ? "" : sim);
        oKhttpManager.sendComplexForm(AppUrlUtils.TOWER_MOMENT_DATA, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                if (OKhttpManager.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        Gson gson = new Gson();
                        // Gson parses the whole response again into TowerMomentInfo, whose
                        // data.tower holds the readings as strings.
                        TowerMomentInfo info = gson.fromJson(result, new TypeToken<TowerMomentInfo>() {}.getType());
                        mRealTimeFragmentSpecifiedWeightTv.setText(String.format("风速  %s m/s\n吊重  %s t\n幅度  %s m\n高度  %s m\n转角  %s °\n倾角  %s 0.1\n", info.getData().getTower().getWind_speed(), info.getData().getTower().getWeight(), info.getData().getTower().getAmplitude(), info.getData().getTower().getRealtimeHeight(), info.getData().getTower().getRotation(), info.getData().getTower().getDip()));

                        //吊绳在垂直方向的长度百分比
                        int topMarginScale = 0;
                        // Hook depth as a percent of tower height: (max height − current height) /
                        // height × 100, truncated to int. Example: max 40, hook at 30 and height
                        // 50 give (10/50) × 100 = 20. Any blank input gives 0.
                        if (info.getData().getTower().getRealtimeHeight() == null || info.getData().getTower().getRealtimeHeight().equals("")||info.getData().getTower().getHeight()==null||info.getData().getTower().getHeight().equals("")||info.getData().getTower().getMax_height()==null||info.getData().getTower().getMax_height().equals("")) {
                            topMarginScale=0;
                        } else {
                            topMarginScale = (int)(((Double.parseDouble(info.getData().getTower().getMax_height()) - Double.parseDouble(info.getData().getTower().getRealtimeHeight())) / (Double.parseDouble(info.getData().getTower().getHeight()))) * 100);
                        }
                        mTowerLayout.setLineHeight(topMarginScale);

                        int leftMarginScale = 0;
                        // Trolley position as amplitude / forearm length × 100, truncated.
                        // Example: 15 m on a 50 m arm gives 30. Either value blank gives 0.
                        if(info.getData().getTower().getAmplitude() == null || info.getData().getTower().getAmplitude().equals("")||info.getData().getTower().getForearm_length() == null || info.getData().getTower().getForearm_length().equals(""))
                        {
                            leftMarginScale = 0;
                        }
                        else{
                            leftMarginScale = (int) ((Double.parseDouble(info.getData().getTower().getAmplitude()) / Double.parseDouble(info.getData().getTower().getForearm_length())) * 100);
                        }
                        //设置小车显示在水平位置百分比
                        mTowerLayout.setCargoLayoutMargins(leftMarginScale);

                        //力矩
                        float humentPercent = 0;
                        // The ring gets the torque percent exactly as sent, with no cap.
                        if (info.getData().getTower().getTorquePercent() == null || info.getData().getTower().getTorquePercent().equals("")) {
                            humentPercent = 0.00f;
                        } else {
                            humentPercent = Float.parseFloat(info.getData().getTower().getTorquePercent());
                        }

                        //设置力矩圆弧进度显示
                        mCrpvTowerMomentDataMomentOfForce.setPercent(humentPercent);
                        //吊重
                        float dcPercent = 0;
                        // Load percent = weight / rated weight × 100, as a float. Example: 2.5 t
                        // of 5 t gives 50.0; either value blank gives 0.
                        if (info.getData().getTower().getWeight() == null || info.getData().getTower().getWeight().equals("")|| info.getData().getTower().getSpecified_weight() == null || info.getData().getTower().getSpecified_weight().equals("")) {
                            dcPercent = 0;
                        } else {
                            dcPercent = (Float.parseFloat(info.getData().getTower().getWeight())/Float.parseFloat(info.getData().getTower().getSpecified_weight()))*100;
                        }
                        //设置吊重圆弧进度显示
                        mCrpvTowerMomentDataHangingWeight.setPercent(dcPercent);
                        // Only this label caps torque at 100, so a reading of 120 shows "100%"
                        // while the ring above got 120.
                        String tempStr ="0.00";
                        if (info.getData().getTower().getTorquePercent() == null || info.getData().getTower().getTorquePercent().equals("")) {
                            tempStr = "0.00";
                        } else {
                            tempStr = info.getData().getTower().getTorquePercent();
                            if(Float.parseFloat(tempStr)>100){
                                tempStr="100";
                            }
                        }
                        //设置中间数据
                        mTvTowerMomentDataMomentOfForce.setText(String.format("力矩\n%s", tempStr + "%"));
                        // The float is printed as is, so 50 shows as "50.0%".
                        mTvTowerMomentDataHangingWeight.setText(String.format("吊重\n%s", dcPercent + "%"));
                    }
                }
            }

            // Failures are ignored; the next poll tries again.
            @Override
            public void onFail() {

            }
        });
    }
    /**
     * Back and the instruction text both close the screen; the name icon opens the picker; the
     * function text opens history with the current SIM.
     */
    @OnClick({R.id.tv_actionbar_instruction,R.id.iv_actionbar_back,R.id.iv_actionbar_name_function, R.id.tv_actionbar_function})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
            case R.id.tv_actionbar_instruction:
                finish();
                break;
            case R.id.iv_actionbar_name_function:
                dialogs.show();
                break;
            case R.id.tv_actionbar_function:
                Intent intent=new Intent(TowerMomentDataActivity.this, TowerHistoryActivity.class);
                intent.putExtra("tempOfficeId",tempOfficeId);
                intent.putExtra("sim",tempOfficesim);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An interrupt that lands while a request is being sent leaves the flag set, so the next
        // sleep throws and the loop still ends.
        if (thread!=null) {
            thread.interrupt();
        }
    }
}
