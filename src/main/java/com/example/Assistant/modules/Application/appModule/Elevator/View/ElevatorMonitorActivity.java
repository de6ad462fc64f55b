/*
 * Shows monitoring data for the elevators bound to the stored WEBSID session, switching between
 * two stacked cards and letting the user pick an elevator from a bottom dialog. inidata posts
 * WEBSID to HomeUrl once; it fills the header from the first entry of "list", stores that entry's
 * SIM in Elevator_SIM, builds the picker, and fills both label sets from "LwElevator". A Timer
 * started in iniview posts message 0 to mHandler, which calls getdata(Elevator_SIM) on the
 * handler's thread, so the selected elevator's labels are refreshed every 8 seconds. A non-JSON
 * response on either path triggers UserUtils.AgainLogin and a bounded retry. The static timer is
 * shared with stopTimer, while ownTimer keeps this instance's own Timer for cleanup.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.View;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorInfo;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorUrl;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/*
电梯
* */
public class ElevatorMonitorActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout back_rl;
    RelativeLayout qiehuan_rl;
    RelativeLayout history_rl;
    CardView jiben_card;
    CardView shishi_card;
    ElevatorUrl elevatorUrl = new ElevatorUrl();
    /*
    // 1 实时  2 基本
    * */
    String flag;
    TextView one;
    TextView two;
    TextView three;
    TextView four;
    TextView five;
    TextView six;
    TextView seven;
    TextView eight;
    TextView one_tv;
    TextView two_tv;
    TextView three_tv;
    TextView four_tv;
    TextView five_tv;
    TextView six_tv;
    TextView seven_tv;
    TextView eight_tv;

    TextView card_one;
    TextView card_two;
    TextView card_three;
    TextView card_four;
    TextView card_five;
    TextView card_six;
    TextView card_seven;
    TextView card_eight;
    TextView card_one_tv;
    TextView card_two_tv;
    TextView card_three_tv;
    TextView card_four_tv;
    TextView card_five_tv;
    TextView card_six_tv;
    TextView card_seven_tv;
    TextView card_eight_tv;
    /**
     * Static so that stopTimer, itself static, can cancel the polling without an instance; it
     * always holds the Timer most recently created by iniview, or null once stopped.
     */
    static Timer timer;  //定时器
    /**
     * This instance's own Timer, kept apart from the static field because stopTimer, or a later
     * instance's iniview, can null or replace the static reference.
     */
    private Timer ownTimer;
    private OKhttpManager oKhttpManager;
    /**
     * Filled only by inidata from the response's "list" array; positions match dialogList, so a
     * picker position indexes straight into it.
     */
    List<ElevatorInfo> datalist;
    /**
     * Replaced on every inidata or getdata response that carries a non-null "LwElevator"; the
     * labels are only written after this null check passes.
     */
    ElevatorInfo elevatorInfo;
    TextView xiala_tv;
    TextView responsibility_name_tv;
    TextView head_tel_tv;
    TextView head_name_tv;
    TextView head_sim_tv;
    /**
     * SIM of the selected elevator, null until inidata gets a non-empty list; the timer, the
     * re-login retry and the history screen all read it.
     */
    String Elevator_SIM;
    private ZLoadingDialog dialog;
    /**
     * Backing list for the picker; initDialog appends names to it and never clears it.
     */
    List<String> dialogList=new ArrayList<String>();
    private WorkButtomDialog dialogs;
    /**
     * Bound to the main looper so that Toasts from callbacks of unknown threads are shown on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts successful re-logins after non-JSON responses: getdatasize for inidata, getdatasize2
     * for getdata. Each retries only while its count is below 5, so at most four retries, and both
     * reset only in iniview.
     */
    int getdatasize;
    int getdatasize2;
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_elevator_monitor);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }
    @Override
    public void iniview() {
        getdatasize=0;
        getdatasize2=0;
        jiben_card = (CardView) findViewById(R.id.elevator_monitor_jiben_card);
        shishi_card = (CardView) findViewById(R.id.elevator_monitor_shishi_card);
        flag = "1";

        card_one = (TextView) findViewById(R.id.elevator_monitor_cardtwo_one);
        card_two = (TextView) findViewById(R.id.elevator_monitor_cardtwo_two);
        card_three = (TextView) findViewById(R.id.elevator_monitor_cardtwo_three);
        card_four = (TextView) findViewById(R.id.elevator_monitor_cardtwo_four);
        card_five = (TextView) findViewById(R.id.elevator_monitor_cardtwo_five);
        card_six = (TextView) findViewById(R.id.elevator_monitor_cardtwo_six);
        card_seven = (TextView) findViewById(R.id.elevator_monitor_cardtwo_seven);
        card_eight = (TextView) findViewById(R.id.elevator_monitor_cardtwo_eight);

        card_one_tv = (TextView) findViewById(R.id.elevator_monitor_cardtwo_one_tv);
        card_two_tv = (TextView) findViewById(R.id.elevator_monitor_cardtwo_two_tv);
        card_three_tv = (TextView) findViewById(R.id.elevator_monitor_cardtwo_three_tv);
        card_four_tv = (TextView) findViewById(R.id.elevator_monitor_cardtwo_four_tv);
        card_five_tv = (TextView) findViewById(R.id.elevator_monitor_cardtwo_five_tv);
        card_six_tv = (TextView) findViewById(R.id.elevator_monitor_cardtwo_six_tv);
        card_seven_tv = (TextView) findViewById(R.id.elevator_monitor_cardtwo_seven_tv);
        card_eight_tv = (TextView) findViewById(R.id.elevator_monitor_cardtwo_eight_tv);

        one = (TextView) findViewById(R.id.elevator_monitor_card_one);
        two = (TextView) findViewById(R.id.elevator_monitor_card_two);
        three = (TextView) findViewById(R.id.elevator_monitor_card_three);
        four = (TextView) findViewById(R.id.elevator_monitor_card_four);
        five = (TextView) findViewById(R.id.elevator_monitor_card_five);
        six = (TextView) findViewById(R.id.elevator_monitor_card_six);
        seven = (TextView) findViewById(R.id.elevator_monitor_card_seven);
        eight = (TextView) findViewById(R.id.elevator_monitor_card_eight);

        one_tv = (TextView) findViewById(R.id.elevator_monitor_card_one_tv);
        two_tv = (TextView) findViewById(R.id.elevator_monitor_card_two_tv);
        three_tv = (TextView) findViewById(R.id.elevator_monitor_card_three_tv);
        four_tv = (TextView) findViewById(R.id.elevator_monitor_card_four_tv);
        five_tv = (TextView) findViewById(R.id.elevator_monitor_card_five_tv);
        six_tv = (TextView) findViewById(R.id.elevator_monitor_card_six_tv);
        seven_tv = (TextView) findViewById(R.id.elevator_monitor_card_seven_tv);
        eight_tv = (TextView) findViewById(R.id.elevator_monitor_card_eight_tv);


        // The first tick comes 500 ms after scheduling, then one every 8000 ms. Each tick only
        // posts a Message because TimerTask.run executes on the Timer's background thread, while
        // mHandler carries the request onto its own looper. Example: ticks at 0.5 s, 8.5 s, 16.5
        // s, each calling getdata(Elevator_SIM).
        timer = new Timer();
        ownTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 500, 8000);

        /*
        * loading框*/
        qiehuan_rl = (RelativeLayout) findViewById(R.id.elevator_monitor_card_qiehuan_rl);
        // Shown immediately and dismissed by the first inidata or getdata response to arrive, or
        // by inidata's failure path.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#61D0FF"))
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        /*
        下拉列表
        * */
        xiala_tv = (TextView) findViewById(R.id.elevator_monitor_title_xiala);

        // Receives the dialogList reference while it is still empty; the names appear only after
        // initDialog adds them.
        dialogs = new WorkButtomDialog(this, dialogList, true, true);
        //头部布局
        head_tel_tv = (TextView) findViewById(R.id.elevator_monitor_head_tel_tv);
        responsibility_name_tv = (TextView) findViewById(R.id.elevator_monitor_head_responsibility_name_tv);
        head_sim_tv = (TextView) findViewById(R.id.elevator_monitor_head_sim_tv);
        head_name_tv = (TextView) findViewById(R.id.elevator_monitor_head_name_tv);

        back_rl = (RelativeLayout) findViewById(R.id.elevator_monitor_back);
        history_rl = (RelativeLayout) findViewById(R.id.elevator_monitor_title_history_rl);

        xiala_tv=(TextView)findViewById(R.id.elevator_monitor_title_xiala);
        back_rl.setOnClickListener(this);
        history_rl.setOnClickListener(this);
        xiala_tv.setOnClickListener(this);
        qiehuan_rl.setOnClickListener(this);
    }
    /**
     * Must run only after inidata has set datalist, since it reads its size. Names are added in
     * datalist order, so the clicked position pos selects both the label and the matching
     * ElevatorInfo. Selecting an entry rewrites the header, stores the SIM for later polls and
     * history, requests that elevator's data at once, then closes the dialog.
     */
    private void initDialog() {
        for(int i=0;i<datalist.size();i++){
            dialogList.add(datalist.get(i).getName());
        }
        dialogs.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View view, int pos) {
                // Set before getdata so that later timer ticks and any re-login retry poll the
                // newly chosen elevator rather than the first one.
                Elevator_SIM=datalist.get(pos).getSim();
                xiala_tv.setText(dialogList.get(pos));
                head_name_tv.setText(datalist.get(pos).getName());
                head_sim_tv.setText(datalist.get(pos).getSim());
                responsibility_name_tv.setText(datalist.get(pos).getContact());
                head_tel_tv.setText(datalist.get(pos).getContactPhone());
                getdata(datalist.get(pos).getSim());
                dialogs.dismiss();
            }
        });

    }
    @Override
    public void setview() {
    }

    @Override
    public void inidata() {
        // Sends only WEBSID, with no "sim", so the response carries the full list plus the
        // LwElevator details returned by default. Labels are then filled from it inside the
        // callback.
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<>();
        String WEBSID = (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, "");
        map.put("WEBSID", WEBSID);
        oKhttpManager.sendComplexForm(elevatorUrl.HomeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                dialog.dismiss();
                Log.e("tttttttt", "jsonValue=" + jsonValue);
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    String code = jsonObject.getString("code");
                    // The body runs only for code "0"; any other code leaves the screen unchanged,
                    // including the loading state already dismissed above.
                    if (code.equals("0")) {
                        JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                        String List = data.getString("list");
                        String LwElevator = data.getString("LwElevator");
                        elevatorInfo = JSON.parseObject(LwElevator, ElevatorInfo.class);
                        datalist = JSON.parseArray(List, ElevatorInfo.class);
                        Log.e("aaaaaaaaaaaa", "bbbbbbbbbbbbbbb=" + datalist);
                        // An empty or absent list leaves Elevator_SIM null and the picker empty;
                        // polling then continues without a "sim" parameter.
                        if(datalist!=null&&datalist.size()>0) {
                            head_name_tv.setText(datalist.get(0).getName());
                            head_sim_tv.setText(datalist.get(0).getSim());
                            responsibility_name_tv.setText(datalist.get(0).getContact());
                            head_tel_tv.setText(datalist.get(0).getContactPhone());
                            xiala_tv.setText(datalist.get(0).getName());
                            Log.e("aaaaaaaaaaaa","Elevator_SIM="+datalist.get(0).getSim());
                            Elevator_SIM=datalist.get(0).getSim();

                            initDialog();
                        }
                        // Without LwElevator the header and picker may still be filled, but both
                        // cards keep their previous text.
                        if (elevatorInfo == null) {
                            return;
                        }

                            // Appending "" hands setText the value's string form whatever the
                            // getter returns; a null value would display as "null".
                            one_tv.setText(elevatorInfo.getMaxHeight()+"");
                            two_tv.setText(elevatorInfo.getMaxFloor());
                            three_tv.setText(elevatorInfo.getMaxLoad());
                            four_tv.setText(elevatorInfo.getMaxPeopleNum());
                            five_tv.setText(elevatorInfo.getxCoordinate());
                            six_tv.setText(elevatorInfo.getyCoordinate());

                        card_one_tv.setText(elevatorInfo.getHeight()+"");
                        card_two_tv.setText(elevatorInfo.getFloor());
                        card_three_tv.setText(elevatorInfo.getLoad());
                        card_four_tv.setText(elevatorInfo.getPeopleNum());
                        card_five_tv.setText(elevatorInfo.getSpeed());
                        // Maps the topping flag to text: "0" shows 未冲顶, any other non-null value
                        // shows 冲顶, and null clears the label.
                        if(elevatorInfo.getTopping()!=null){
                            if (elevatorInfo.getTopping().equals("0")){
                                card_six_tv.setText("未冲顶");
                            }else {
                                card_six_tv.setText("冲顶 ");
                            }
                        }else {
                            card_six_tv.setText("");
                        }
                        card_seven_tv.setText(elevatorInfo.getFrontDoor());
                        card_eight_tv.setText(elevatorInfo.getBackDoor());

                        // The online flag "0" shows 是, any other non-null value shows 否, and null
                        // clears the label. Only seven_tv is driven by this flag.
                        if(elevatorInfo.getOnline()!=null){
                            if(elevatorInfo.getOnline().equals("0")){
                                seven_tv.setText("是");
                            }else {
                                seven_tv.setText("否");
                            }
                        }else{
                            seven_tv.setText("");
                        }

                    }
                } else {
                    // Any non-JSON body is treated as an expired session. After each successful
                    // re-login the counter rises, and inidata reruns while it is below 5. Example:
                    // counts 1–4 trigger reruns; the fifth success does not.
                    UserUtils.AgainLogin(ElevatorMonitorActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            getdatasize++;
                            if (getdatasize<5){
                                inidata();
                            }

                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ElevatorMonitorActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // Posted to the main looper because the callback's thread is not shown; it also
                // dismisses the loading dialog so a failed first load does not leave it spinning.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ElevatorMonitorActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Used by the timer, the picker and its own retry. A null sim omits the parameter, so the same
     * URL returns the default elevator. Only LwElevator is applied here; the header and picker
     * stay as they are.
     */
    public void getdata(String sim) {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<>();
        String WEBSID = (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, "");
        map.put("WEBSID", WEBSID);
        if(sim!=null){
            map.put("sim", sim);
        }


        oKhttpManager.sendComplexForm(elevatorUrl.HomeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                dialog.dismiss();
                Log.e("tttttttt2222", "jsonValue=" + jsonValue);
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                        data.getString("list");
                        String LwElevator = data.getString("LwElevator");
                        elevatorInfo = JSON.parseObject(LwElevator, ElevatorInfo.class);
                        if (elevatorInfo == null) {
                            return;
                        }
                        one_tv.setText( elevatorInfo.getMaxHeight()+"");
                        two_tv.setText(elevatorInfo.getMaxFloor());
                        three_tv.setText(elevatorInfo.getMaxLoad());
                        four_tv.setText(elevatorInfo.getMaxPeopleNum());
                        five_tv.setText(elevatorInfo.getxCoordinate());
                        six_tv.setText(elevatorInfo.getyCoordinate());
                        // Same online mapping as inidata: "0" gives 是, other non-null values give
                        // 否, null clears.
                        if(elevatorInfo.getOnline()!=null){
                            if(elevatorInfo.getOnline().equals("0")){
                                seven_tv.setText("是");
                            }else {
                                seven_tv.setText("否");
                            }
                        }else{
                            seven_tv.setText("");
                        }

                        card_one_tv.setText(elevatorInfo.getHeight()+"");
                        card_two_tv.setText(elevatorInfo.getFloor());
                        card_three_tv.setText(elevatorInfo.getLoad());
                        card_four_tv.setText(elevatorInfo.getPeopleNum());
                        card_five_tv.setText(elevatorInfo.getSpeed());
                        // Same topping mapping as inidata.
                        if(elevatorInfo.getTopping()!=null){
                            if (elevatorInfo.getTopping().equals("0")){
                                card_six_tv.setText("未冲顶");
                            }else {
                                card_six_tv.setText("冲顶");
                            }
                        }else {
                            card_six_tv.setText("");
                        }
                        card_seven_tv.setText(elevatorInfo.getFrontDoor());
                        card_eight_tv.setText(elevatorInfo.getBackDoor());
                    }


                } else {
                    // getdatasize2 is shared by every caller, timer polls included. Once four
                    // re-logins have retried, later non-JSON poll responses only re-login and no
                    // longer request data, for the rest of this instance.
                    UserUtils.AgainLogin(ElevatorMonitorActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            getdatasize2++;
                            if (getdatasize2<5){
                                // Retries with the current Elevator_SIM, not the sim argument, so
                                // a selection made meanwhile is respected.
                                getdata(Elevator_SIM);
                            }

                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ElevatorMonitorActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    });
                }
            }

            // A failed poll leaves the labels as they were; the next timer tick issues a fresh
            // request.
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.elevator_monitor_back:
                //取消定时器
                stopTimer();
                finish();
                break;
            case R.id.elevator_monitor_card_qiehuan_rl:
                // Toggles which card is on top. From "1" it raises the basic card and stores "2";
                // from "2" it raises the real-time card and stores "1".
                if (flag.equals("1")) {
                    jiben_card.bringToFront();
                    flag = "2";
                } else if (flag.equals("2")) {
                    shishi_card.bringToFront();
                    flag = "1";
                }
                    break;
            case R.id.elevator_monitor_title_history_rl:
                // Passes the selected SIM as the "SIM" extra; it is null if the list has not
                // loaded yet.
                Intent intent = new Intent(ElevatorMonitorActivity.this, ElevatorHistoryActivity.class);
                Log.e("aaaaaaaaaaaa","Elevator_SIM="+Elevator_SIM);
                intent.putExtra("SIM", Elevator_SIM);
                startActivity(intent);
                break;
            case R.id.elevator_monitor_title_xiala:
                // Lists whatever names initDialog has added so far, and is empty before the first
                // successful inidata response.
                dialogs.show();
                break;
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread
     * constructing the activity, and requests start from there. Only what == 0 is handled,
     * matching the timer's messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                getdata(Elevator_SIM);
            }
        }
    };
    //停止定时器
    public static void stopTimer() {
        // Nulling the field makes repeated calls harmless, and lets onDestroy see that the timer
        // is already gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // stopTimer runs after super.onBackPressed, which normally finishes the activity;
        // onDestroy cancels ownTimer as well.
        super.onBackPressed();
        stopTimer();
    }

    @Override
    public void onDestroy() {
        // Clears the static field only when it still points at this instance's Timer, so a timer
        // started by a newer instance keeps running. Timer.cancel has no effect on a timer that
        // stopTimer already cancelled.
        if (ownTimer != null) {
            if (timer == ownTimer) {
                timer = null;
            }
            ownTimer.cancel();
            ownTimer = null;
        }
        // Removes tick messages already queued, so no getdata call runs after destruction from a
        // message posted earlier.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
