/*
 * Loads and shows the fixed specifications of one tower crane: front and rear arm lengths, tower
 * height, maximum amplitude, maximum lifting load, maximum height and a knock value. onViewCreated
 * binds the seven TextViews, takes the tower id from the "SIM" argument and calls getdata. setSim
 * replaces the id and calls getdata again. getdata posts the session id stored in
 * SharedPreferences, plus the tower id when one is set, to the basic-info URL and writes the
 * parsed TowerInfo fields into the views. The reloginTried flag carries over between successive
 * replies, so non-JSON replies lead to at most one re-login round.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the fixed parameters of one tower. The tower comes from the "SIM" argument and can be
 * switched later through setSim.
 */
public class BasicFragment extends Fragment {
    TextView forwarderArm,afterArm,towerHeight,maxAmplitude,maxWeight,maxHeight,knock;
    List<TowerInfo> datalist;
    String towerId;
    String sim;
    TowercaraneUrl towercaraneUrl=new TowercaraneUrl();
    private OKhttpManager oKhttpManager;
    private Handler handler =new Handler(Looper.getMainLooper());
    /**
     * Set when a re-login has started after a non-JSON reply. It is cleared by the next JSON reply
     * or when the failure toast is shown. Being volatile, a write made in one response callback is
     * visible to the next.
     */
    private volatile boolean reloginTried;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.basic_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        datalist=new ArrayList<>();
        forwarderArm=(TextView) view.findViewById(R.id.real_time_fragment_forwarderfrm_tv);
        afterArm=(TextView) view.findViewById(R.id.real_time_fragment_afterarm_tv);
        towerHeight=(TextView) view.findViewById(R.id.real_time_fragment_towerheight_tv);
        maxAmplitude=(TextView) view.findViewById(R.id.real_time_fragment_maxamplitude_tv);
        maxWeight=(TextView) view.findViewById(R.id.real_time_fragment_maxweight_tv);
        maxHeight=(TextView) view.findViewById(R.id.real_time_fragment_maxheight_tv);
        knock=(TextView) view.findViewById(R.id.real_time_fragment_knock_tv);
        // The views must be bound before getdata runs, because the response writes into them. The
        // argument is cast straight to String, so a null value just leaves towerId null.
        towerId= (String) getArguments().get("SIM");
        getdata();
    }

    public String getSim() {
        return sim;
    }
    /**
     * Both sim and towerId take the new value, so the new tower is fetched at once. getSim returns
     * only what was last set here, never the "SIM" argument read in onViewCreated.
     */
    public void setSim(String sim){
        this.sim = sim;
        this.towerId=sim;
        getdata();
    }
    /**
     * Builds a fresh form on every call, so when the re-login callback calls getdata again it
     * picks up the refreshed WEBSID.
     */
    public void getdata(){
        oKhttpManager=OKhttpManager.getInstance(getContext());
        SharedPreferencesHelper helper= SharedPreferencesHelper.getInstance(getContext());
        Map<String,String> map=new HashMap<>();
        String WEBSID=(String)helper.get(SharedPreferencesName.WEBSID,"");
        map.put("WEBSID",WEBSID);
        // When towerId is null the sim field is left out of the form entirely rather than sent
        // empty.
        if(towerId!=null){
            map.put("sim",towerId);
        }
        oKhttpManager.sendComplexForm(towercaraneUrl.Realtime_basic_url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("iiiiiiiiiiiii","jsonValue="+jsonValue);
                // A reply that is not JSON is taken as an expired session. It triggers a re-login
                // and then the whole request again, at most once before a failure is shown.
                if(OKhttpManager.isJson(jsonValue)){//判断是否为json
                    // A JSON reply clears the flag, so a session that expires later can start a
                    // fresh re-login.
                    reloginTried=false;
                    JSONObject job= JSONObject.parseObject(jsonValue);
                    String code=job.getString("code");
                    // Any other code leaves the views showing their earlier values. The tower is
                    // read as JSON text nested under data.tower. Each number gets a unit suffix: a
                    // forearm length of 50 shows as 50米 (metres), the lifting load uses 吨
                    // (tonnes), and knock is shown as given.
                    if(code.equals("200")){
                        String data=job.getString("data");
                        JSONObject jsonObject1=JSONObject.parseObject(data);
                        String tower=jsonObject1.getString("tower");
                        TowerInfo info=JSON.parseObject(tower,TowerInfo.class);
                        forwarderArm.setText(info.getForearm_length()+"米");
                        afterArm.setText(info.getHindarm_length()+"米");
                        towerHeight.setText(info.getHeight()+"米");
                        maxWeight.setText(info.getMax_lifting()+"吨");
                        maxAmplitude.setText(info.getMax_amplitude()+"米");
                        maxHeight.setText(info.getMax_height()+"米");
                        knock.setText(info.getKnock());
                    }
                }else if(reloginTried){
                    reloginTried=false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(),"请求失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }else{//否则为未登录状态
                    // Set before AgainLogin so that the getdata call made on success sees it, and
                    // a further non-JSON reply shows the toast instead of logging in again. The
                    // fragment's context is cast to Activity for the login.
                    reloginTried=true;
                    UserUtils.AgainLogin((Activity) getContext(), new CallBack() {
                        @Override
                        public void onSuccess(Object resultValue) {//重新获取session成功回调 继续请求
                            getdata();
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
