/*
 * Polls and shows live readings of one tower crane: rated and current load, hook height,
 * amplitude, rotation, tilt and wind speed. onViewCreated binds the views, reads the tower id from
 * the "SIM" argument and starts a Timer. The Timer sends message 0 to mHandler 500 ms later and
 * then every 8000 ms, and mHandler calls setdata. setSim also calls setdata at once with the new
 * id. setdata posts the stored session id and tower id to the same basic-info URL and fills the
 * views. The static timer field is shared by all instances and by stopTimer, while ownTimer keeps
 * this instance's own timer for onDestroyView.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerInfo;
import com.example.Assistant.modules.Application.appModule.Towercrane.util.TowercaraneUrl;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live readings for one tower. They are polled on a Timer and also fetched at once whenever
 * setSim changes the tower.
 */
public class RealtimeFragment extends Fragment {
    TextView specifiedWeight,weight,height,amplitude,rotation,dip,windSpeed;
    private OKhttpManager oKhttpManager;
    private Handler handler =new Handler(Looper.getMainLooper());
    String towerId;
    String timeX;
    String sim;
    /**
     * Static, so it holds the timer of whichever instance last ran onViewCreated, and that is the
     * one stopTimer cancels.
     */
    static Timer timer;
    private Timer ownTimer;
    /**
     * Set only by a successful re-login. The next setdata call copies it into afterLogin and
     * clears it.
     */
    private boolean retryAfterLogin;
    TowercaraneUrl towercaraneUrl=new TowercaraneUrl();
    /**
     * A Timer runs its task on a background thread. Sending each tick through this Handler makes
     * setdata, and the view writes that follow, run on the thread whose Looper the Handler was
     * created with.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(android.os.Message msg){
            if(msg.what==0){
                setdata();
            }
        };
    };
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.real_time_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        specifiedWeight=(TextView) view.findViewById(R.id.real_time_fragment_specifiedweight_tv);
        weight=(TextView) view.findViewById(R.id.real_time_fragment_weight_tv);
        height=(TextView) view.findViewById(R.id.real_time_fragment_height_tv);
        amplitude=(TextView) view.findViewById(R.id.real_time_fragment_amplitude_tv);
        rotation=(TextView) view.findViewById(R.id.real_time_fragment_rotation_tv);
        dip=(TextView) view.findViewById(R.id.real_time_fragment_dip_tv);
        windSpeed=(TextView) view.findViewById(R.id.real_time_fragment_windspeed_tv);
        towerId= (String) getArguments().get("SIM");
        // The first tick fires after 500 ms and then every 8 s, for example at 0.5 s, 8.5 s and
        // 16.5 s after the view is created.
        timer =new Timer();
        ownTimer =timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message mes=new Message();
                mes.what=0;
                mHandler.sendMessage(mes);
            }
        },500,8000);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static field is cleared only while it still refers to this instance's timer, so a
        // timer started by a newer instance stays reachable through stopTimer. Pending tick
        // messages are then removed so no queued setdata runs for the destroyed view.
        if (ownTimer != null) {
            ownTimer.cancel();
            if (timer == ownTimer) {
                timer = null;
            }
            ownTimer = null;
        }
        mHandler.removeMessages(0);
    }
    public String getSim() {
        return sim;
    }
    public void setSim(String sim){
        this.sim = sim;
        this.towerId=sim;
        setdata();
    }
    /**
     * Cancels only the timer now held in the static field. An instance's ownTimer is not cleared,
     * so its later onDestroyView cancels the same timer again, which Timer.cancel accepts with no
     * further effect.
     */
    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    public void setdata(){
        // Read and cleared first, so only the request made right after a successful re-login
        // counts as a retry.
        final boolean afterLogin=retryAfterLogin;
        retryAfterLogin=false;
        oKhttpManager=OKhttpManager.getInstance(getContext());
        SharedPreferencesHelper helper= SharedPreferencesHelper.getInstance(getContext());
        Map<String,String> map=new HashMap<>();
        String WEBSID=(String)helper.get(SharedPreferencesName.WEBSID,"");
        map.put("WEBSID",WEBSID);
        if(towerId!=null){
            map.put("sim",towerId);
        }
        Log.e("sim","sim="+towerId);
        oKhttpManager.sendComplexForm(towercaraneUrl.Realtime_basic_url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("iiiiiiiiiiiii","jsonValue="+jsonValue);
                // When afterLogin is true, a non-JSON reply is dropped with no toast and no new
                // login. The next timer tick then starts a fresh request that can re-login again.
                if(OKhttpManager.isJson(jsonValue)){//判断是否为json
                    JSONObject job= JSONObject.parseObject(jsonValue);
                    String code=job.getString("code");
                    // Units: 吨 (tonnes) for both loads, 米 (metres) for height and amplitude, 度
                    // (degrees) for rotation and tilt, and 米/秒 (metres per second) for wind. For
                    // example, a weight of 2.5 shows as 2.5吨. Other codes leave the last values
                    // shown.
                    if(code.equals("200")){
                        String data=job.getString("data");
                        JSONObject jsonObject1=JSONObject.parseObject(data);
                        String tower=jsonObject1.getString("tower");
                        TowerInfo info=JSON.parseObject(tower,TowerInfo.class);
                        specifiedWeight.setText(info.getSpecified_weight()+"吨");
                        weight.setText(info.getWeight()+"吨");
                        height.setText(info.getRealtimeHeight()+"米");
                        amplitude.setText(info.getAmplitude()+"米");
                        rotation.setText(info.getRotation()+"度");
                        dip.setText(info.getDip()+"度");
                        windSpeed.setText(info.getWind_speed()+"米/秒");
                    }
                }else if(!afterLogin){//否则为未登录状态
                    // A non-JSON reply means the session expired. The request is repeated once after a
                    // successful re-login, on top of the regular timer
                    // ticks.
                    UserUtils.AgainLogin((Activity) getContext(), new CallBack() {
                        @Override
                        public void onSuccess(Object resultValue) {//重新获取session成功回调 继续请求
                            // The flag must be set before the call because setdata reads it first.
                            // The repeated request then carries the refreshed WEBSID.
                            retryAfterLogin=true;
                            setdata();
                        }
                        @Override
                        public void onFailure() {//再次登录失败回掉
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(),"请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }
            @Override
            public void onFail() {

            }
        });
    }
}
