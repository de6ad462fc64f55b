/*
 * Shows live data for construction lifts. initView starts a Timer whose task only posts message 0,
 * and the Handler answers each message by calling getData for the SIM in Elevator_SIM, so the
 * readings refresh every 8 seconds on the main thread. inidata loads the lift list once, fills the
 * static limits from LwElevator, chooses the first lift and builds the selector dialog. Picking a
 * lift in that dialog changes Elevator_SIM and refetches at once. The callbacks share datalist,
 * elevatorInfo and Elevator_SIM.
 */
package com.example.Assistant.constructionelevator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.constructionelevator.view.LiftMomentDataView;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.Elevator.View.ElevatorHistoryActivity;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorInfo;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_lift)
public class LiftActivity extends BaseActivity {
    /**
     * Holds lift names at the same indexes as datalist. The dialog receives this list instance at
     * construction, and initDialog fills it later.
     */
    List<String> dialogList = new ArrayList<>();

    @ViewInject(R.id.lmdv)
    private LiftMomentDataView mLmdv;

    @ViewInject(R.id.tv_tower_moment_data_office_name)
    private TextView mTvTowerMomentDataOfficeName;

    @ViewInject(R.id.tv_tower_moment_data_sim_card_number)
    private TextView mTvTowerMomentDataSimCardNumber;

    @ViewInject(R.id.tv_lift_moment_data_is_net)
    private TextView mTvLiftMomentDataIsNet;

    @ViewInject(R.id.tv_tower_moment_data_sim_card_number_info)
    private TextView mTvTowerMomentDataSimCardNumberInfo;

    @ViewInject(R.id.real_time_fragment_forwarderfrm_tv)
    private TextView mRealTimeFragmentForwarderFrmTv;

    @ViewInject(R.id.real_time_fragment_afterarm_tv)
    private TextView mRealTimeFragmentAfterArmTv;

    @ViewInject(R.id.real_time_fragment_towerheight_tv)
    private TextView mRealTimeFragmentTowerHeightTv;

    @ViewInject(R.id.real_time_fragment_maxweight_tv)
    private TextView mRealTimeFragmentMaxWeightTv;

    @ViewInject(R.id.real_time_fragment_maxheight_tv)
    private TextView mRealTimeFragmentMaxHeightTv;

    @ViewInject(R.id.real_time_fragment_knock_tv)
    private TextView mRealTimeFragmentKnockTv;

    @ViewInject(R.id.real_time_fragment_specifiedweight_tv)
    private TextView mRealTimeFragmentSpecifiedWeightTv;

    @ViewInject(R.id.tv_actionbar_name)
    private TextView mTvActionbarName;

    private OKhttpManager oKhttpManager;

    private WorkButtomDialog dialogs;

    /**
     * Stays null until the first successful list response. The dialog listener indexes into it.
     */
    List<ElevatorInfo> datalist;

    /**
     * SIM of the selected lift. Until the list arrives it is null, and timer ticks then call
     * getData without a sim parameter.
     */
    String Elevator_SIM;

    /**
     * The Handler is created as a field while the activity is constructed, so messages run on the
     * main thread even though the Timer posts them from its own thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0)
                getData(Elevator_SIM);
            return false;
        }
    });

    ElevatorInfo elevatorInfo;

    static Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar color requires API 21 or higher, so older devices keep the
        // default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    /**
     * Position i in the dialog maps to the same index in both datalist and dialogList. inidata is
     * the only caller, and it runs once from initView.
     */
    private void initDialog() {
        for (int i = 0; i < datalist.size(); i++) {
            dialogList.add(datalist.get(i).getName());
        }
        // Updates the SIM, the labels and the title, then fetches immediately instead of waiting
        // up to 8 seconds for the next tick.
        dialogs.setOnItemDialogClickListener((v, i) -> {
            Elevator_SIM = datalist.get(i).getSim();
            mTvTowerMomentDataSimCardNumber.setText("sim卡号:" + Elevator_SIM);
            mTvActionbarName.setText(dialogList.get(i));
            mTvTowerMomentDataOfficeName.setText(datalist.get(i).getName());
            getData(Elevator_SIM);
            dialogs.dismiss();
        });
    }

    /**
     * Posts only the stored WEBSID to LIFT_LIST. The response's data object carries list, the lift
     * array, and LwElevator, one lift's details.
     */
    public void inidata() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper s = SharedPreferencesHelper.getInstance(this);
        Map<String, String> strparams = new HashMap<>();
        strparams.put("WEBSID", (String) s.get(SharedPreferencesName.WEBSID, ""));
        oKhttpManager.sendComplexForm(AppUrlUtils.LIFT_LIST, strparams, new OKhttpManager.Func1() {
                    @Override
                    public void onResponse(String result) {
                        // Closes the loading dialog opened in initView, on both success and
                        // failure.
                        closeDialog();
                        if (OKhttpManager.isJson(result)) {
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            // A response that is not JSON, or whose code is not "0", is ignored
                            // without any message.
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                                String list = data.getString("list");
                                String LwElevator = data.getString("LwElevator");
                                elevatorInfo = JSON.parseObject(LwElevator, ElevatorInfo.class);
                                datalist = JSON.parseArray(list, ElevatorInfo.class);
                                // The first lift becomes the default selection, and its data is
                                // fetched right away.
                                if (datalist != null && datalist.size() > 0) {
                                    Elevator_SIM = datalist.get(0).getSim();
                                    mTvTowerMomentDataOfficeName.setText(String.format("%s", datalist.get(0).getName()));
                                    mTvTowerMomentDataSimCardNumber.setText("sim卡号:" + Elevator_SIM);
                                    if (elevatorInfo != null)
                                        mTvTowerMomentDataSimCardNumberInfo.setText(String.format("负责人：%s \t 电话：%s", elevatorInfo.getContact(), elevatorInfo.getContactPhone()));
                                    mTvActionbarName.setText(datalist.get(0).getName());
                                    getData(Elevator_SIM);
                                    initDialog();
                                }
                                // The fixed limits below come only from LwElevator, so a missing
                                // object leaves those fields blank.
                                if (elevatorInfo == null)
                                    return;
                                mRealTimeFragmentForwarderFrmTv.setText(elevatorInfo.getMaxHeight() + "m");
                                mRealTimeFragmentAfterArmTv.setText(elevatorInfo.getMaxFloor() + "层");
                                mRealTimeFragmentTowerHeightTv.setText(elevatorInfo.getMaxLoad() + "kg");
                                mRealTimeFragmentMaxWeightTv.setText(elevatorInfo.getMaxPeopleNum() + "人");
                                mRealTimeFragmentMaxHeightTv.setText(elevatorInfo.getxCoordinate());
                                mRealTimeFragmentKnockTv.setText(elevatorInfo.getyCoordinate());
                                // An online value of "0" is shown as 是 (yes), any other value as 否
                                // (no), and null as empty.
                                if (elevatorInfo.getOnline() != null) {
                                    if (elevatorInfo.getOnline().equals("0"))
                                        mTvLiftMomentDataIsNet.setText("是");
                                    else
                                        mTvLiftMomentDataIsNet.setText("否");
                                } else
                                    mTvLiftMomentDataIsNet.setText("");
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        closeDialog();
                        Toast.makeText(LiftActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Uses the same endpoint as inidata but adds sim, and reads only LwElevator to refresh the
     * live values. It is called by each timer tick, by a dialog selection and by the first list
     * load.
     */
    public void getData(String sim) {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper s2 = SharedPreferencesHelper.getInstance(this);
        Map<String, String> strparams = new HashMap<>();
        strparams.put("WEBSID", (String) s2.get(SharedPreferencesName.WEBSID, ""));
        if (sim != null)
            strparams.put("sim", sim);
        oKhttpManager.sendComplexForm(AppUrlUtils.LIFT_LIST, strparams, new OKhttpManager.Func1() {
                              @Override
                              public void onResponse(String result) {
                                  closeDialog();
                                  if (OKhttpManager.isJson(result)) {
                                      JSONObject jsonObject = JSONObject.parseObject(result);
                                      if (jsonObject.getString("code").equals("0")) {
                                          JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                                          String LwElevator = data.getString("LwElevator");
                                          elevatorInfo = JSON.parseObject(LwElevator, ElevatorInfo.class);
                                          mTvTowerMomentDataSimCardNumberInfo.setText(String.format("负责人：%s \t 电话：%s", elevatorInfo.getContact(), elevatorInfo.getContactPhone()));
                                          // A null topping selects the blank template. Otherwise,
                                          // "1" in topping, frontDoor or backDoor is shown as 是
                                          // and anything else as 否.
                                          if (elevatorInfo.getTopping() != null) {
                                              mRealTimeFragmentSpecifiedWeightTv.setText(String.format("高度：%s m\n载重：%s kg\n人数：%s 人\n速度：%s m/s\n冲顶：%s\n前门：%s\n后门：%s\n", elevatorInfo.getHeight(), elevatorInfo.getLoad(),
                                                      elevatorInfo.getPeopleNum(), elevatorInfo.getSpeed(), elevatorInfo.getTopping().equals("1") ? "是" : "否", elevatorInfo.getFrontDoor().equals("1") ? "是" : "否", elevatorInfo.getBackDoor().equals("1") ? "是" : "否"));
                                          } else
                                              mRealTimeFragmentSpecifiedWeightTv.setText(String.format("高度：%s m\n载重：%s kg\n人数：%s 人\n速度：%s m/s\n冲顶：%s\n前门：%s\n后门：%s\n", "", "", "", "", "", "", ""));
                                          // The ratio of current height to maximum height drives
                                          // the car animation. For example, height "30" and max
                                          // "120" give 0.25. Values that are null or "0" skip the
                                          // animation, which avoids a zero ratio and division by
                                          // zero.
                                          if (elevatorInfo.getHeight() != null && !elevatorInfo.getHeight().equals("0") && elevatorInfo.getMaxHeight() != null && !elevatorInfo.getMaxHeight().equals("0"))
                                              mLmdv.startAnimation(Float.parseFloat(elevatorInfo.getHeight()) / Float.parseFloat(elevatorInfo.getMaxHeight()));
                                      }
                                  }
                              }

                              // A failed poll leaves the previous readings on screen until the
                              // next tick.
                              @Override
                              public void onFail() {
                              }
                          }
        );
    }

    @Override
    protected void initView() {
        // The first tick fires after 500 ms and then every 8000 ms. The task only posts message 0
        // because the request and view updates belong on the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 500, 8000);
        showDialog();
        // The dialog must exist before inidata, because initDialog sets its click listener.
        dialogs = new WorkButtomDialog(this, dialogList, true, true);
        inidata();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing queued messages stops getData from running after the
        // activity is destroyed.
        if (timer != null)
            timer.cancel();
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * The function button opens the history screen for the current SIM, which is null if the list
     * has not loaded yet. Both the instruction and back buttons close the screen.
     */
    @OnClick({R.id.iv_actionbar_name_function, R.id.iv_actionbar_back, R.id.tv_actionbar_function, R.id.tv_actionbar_instruction})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_name_function:
                dialogs.show();
                break;
            case R.id.tv_actionbar_function:
                Intent intent = new Intent(this, ElevatorHistoryActivity.class);
                intent.putExtra("SIM", Elevator_SIM);
                startActivity(intent);
                break;
            case R.id.tv_actionbar_instruction:
            case R.id.iv_actionbar_back:
                finish();
                break;
        }
    }
}
