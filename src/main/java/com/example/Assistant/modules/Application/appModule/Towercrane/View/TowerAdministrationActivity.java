/*
 * Lists all tower cranes and shows total, online and offline device counts. setLayout installs the
 * layout and, on Lollipop and later, colours the status bar. iniview binds the views, shows a
 * loading dialog, sets up the title and attaches an empty adapter. inidata posts the stored
 * session id to the home URL and hands the parsed TowerInfo list to the adapter. inidata's
 * callbacks dismiss the dialog created in iniview, so iniview has to run before inidata. A
 * non-JSON reply triggers a re-login and, up to a limit counted in getdatasize, a repeat of
 * inidata.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.View;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Towercrane.adapter.TowerAdministrationAdapter;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerInfo;
import com.example.Assistant.modules.Application.appModule.Towercrane.util.TowercaraneUrl;
import com.example.Assistant.modules.Application.util.BaseActivity;
import com.example.Assistant.modules.Application.util.CommonTitle;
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

public class TowerAdministrationActivity extends BaseActivity {
    CommonTitle title;
    ListView listView;
    TowerAdministrationAdapter towerAdministrationAdapter;
    List<String> list;
    List<TowerInfo> datalist;
    TowercaraneUrl towercaraneUrl=new TowercaraneUrl();
    private OKhttpManager oKhttpManager;
    TextView quanbushebei_num_tv;
    TextView zaixianshebei_num_tv;
    TextView lixianshebei_num_tv;
    /**
     * Counts successful re-logins. It is reset only in iniview, so the limit applies to the whole
     * life of the screen. On the first success it becomes 1 and inidata repeats; on the fifth it
     * becomes 5 and no request is made, so there are at most four repeats.
     */
    int getdatasize;
    private ZLoadingDialog dialog;
    private Handler handler =new Handler(Looper.getMainLooper());
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_towercrane_administration);
        // setStatusBarColor exists only from API 21, and the colour is drawn only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both calls stay inside the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        getdatasize=0;
        list=new ArrayList<>();
        title=(CommonTitle) findViewById(R.id.activity_tower_administration_title);
        listView=(ListView)findViewById(R.id.activity_tower_administration_listview);
        quanbushebei_num_tv=(TextView)findViewById(R.id.activity_tower_administration_quanbushebei_num_tv);
        zaixianshebei_num_tv=(TextView)findViewById(R.id.activity_tower_administration_zaixianshebei_num_tv);
        lixianshebei_num_tv=(TextView)findViewById(R.id.activity_tower_administration_lixianshebei_num_tv);
        // Shown here and dismissed in onResponse, or in onFail on a network failure.
        dialog =new ZLoadingDialog(this);
        // The builder chain ends with show, so the dialog is visible as soon as iniview runs.
        // Repeats of inidata after a re-login do not show it again.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        towerAdministrationAdapter=new TowerAdministrationAdapter(this);
        title.initView(R.mipmap.raisebeck,0,"塔吊管理");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int whichTextView) {
                // Only index 0 closes the screen; clicks reported with any other index do nothing.
                if(whichTextView==0){
                    finish();
                }
            }
        });
        // The adapter starts with no list; inidata fills it through setLists when the reply
        // arrives.
        listView.setAdapter(towerAdministrationAdapter);
    }

    @Override
    public void setview() {

    }

    @Override
    public void inidata() {
        oKhttpManager=OKhttpManager.getInstance(this);
        SharedPreferencesHelper helper= SharedPreferencesHelper.getInstance(this);
        Map<String,String> map=new HashMap<>();
        String WEBSID=(String)helper.get(SharedPreferencesName.WEBSID,"");
        map.put("WEBSID",WEBSID);
        // No tower id is sent here; the form holds only WEBSID, read fresh on each call so a
        // repeat after re-login uses the new session.
        oKhttpManager.sendComplexForm(towercaraneUrl.HomeUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Dismissed on every reply, JSON or not, before any parsing.
                dialog.dismiss();
                Log.e("tttttttt","jsonValue="+jsonValue);
                if(OKhttpManager.isJson(jsonValue)){//判断是否为json
                    JSONObject job= JSONObject.parseObject(jsonValue);
                    String code=job.getString("code");
                    // data is parsed as a JSON array into TowerInfo objects. size, onlinesize and
                    // offlinesize are read from the top level beside it and shown as given. Any
                    // other code leaves the list and counts unchanged.
                    if(code.equals("200")){
                        String data=job.getString("data");
                        datalist= JSON.parseArray(data,TowerInfo.class);
                        towerAdministrationAdapter.setLists(datalist);
                        quanbushebei_num_tv.setText(job.getString("size"));
                        zaixianshebei_num_tv.setText(job.getString("onlinesize"));
                        lixianshebei_num_tv.setText(job.getString("offlinesize"));
                    }
                }else{//否则为未登录状态
                    UserUtils.AgainLogin(TowerAdministrationActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object resultValue) {//重新获取session成功回调 继续请求
                            getdatasize++;
                            if(getdatasize<5){
                                inidata();
                            }
                        }
                        @Override
                        public void onFailure() {//再次登录失败回掉
                            // A failed re-login only shows the toast, because the dialog was
                            // already dismissed when the reply came.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TowerAdministrationActivity.this,"请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }
            // Failures dismiss the loading dialog and show a message.
            @Override
            public void onFail() {
                // Both UI calls are posted to the main looper, so they run on the UI thread
                // whatever thread onFail is called on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(TowerAdministrationActivity.this,"请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
