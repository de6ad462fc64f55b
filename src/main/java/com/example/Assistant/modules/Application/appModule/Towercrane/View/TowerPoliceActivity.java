/*
 * Shows a crane alarm summary: one request to the alarm endpoint fills a list and three counters,
 * and tapping a row opens TowerPoliceHistoryActivity for that row's sim and name. The hooks are
 * overrides of BaseActivity, and inidata depends on the dialog, adapter and views that iniview
 * creates. A reply that is not JSON triggers a re-login through UserUtils and, on success, a fresh
 * inidata call, bounded by the getdatasize counter shared across those calls.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.View;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Towercrane.adapter.TowerPoliceAdapter;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerPoliceList;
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

/**
 * 塔吊报警日志
 */
public class TowerPoliceActivity extends BaseActivity{

    //报警统计数字
    TextView  baojinghebei_num_tv,baojingrizhi_num_tv,leijirizhi_num_tv;
    ListView  listView;
    private OKhttpManager oKhttpManager;
    TowerPoliceAdapter towerPoliceAdapter;
    List<TowerPoliceList> list;
    CommonTitle title;
    private ZLoadingDialog dialog;

    TowercaraneUrl towercaraneUrl=new TowercaraneUrl();
    @Override
    public void setLayout() {
        // Only sets the layout and, on Lollipop and later, tints the status bar; views are looked
        // up later in iniview.
        setContentView(R.layout.activity_tower_police);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //系统栏修改背景颜色
            window.setStatusBarColor(this.getResources().getColor(R.color.raise_bule));
        }

    }

    @Override
    public void iniview() {
        // Resetting the counter here means each run of iniview allows a fresh round of re-login
        // retries.
        getdatasize=0;
        list = new ArrayList<TowerPoliceList>();
        baojinghebei_num_tv=(TextView)findViewById(R.id.activity_tower_police_baojinghebei_num_tv);
        baojingrizhi_num_tv=(TextView)findViewById(R.id.activity_tower_police_baojingrizhi_num_tv);
        leijirizhi_num_tv=(TextView)findViewById(R.id.activity_tower_police_leijirizhi_num_tv);
        title=(CommonTitle)findViewById(R.id.activity_tower_police_title);
        listView=(ListView)findViewById(R.id.activity_tower_police_listview);
        towerPoliceAdapter=new TowerPoliceAdapter(this);

        // Shown until the first reply or failure; the repeat calls made after a re-login do not
        // show it again.
        dialog=new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();


        title.initView(R.mipmap.raisebeck, 0, "报警日志");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                switch (id) {
                    case 0:
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
        listView.setAdapter(towerPoliceAdapter);
    }

    @Override
    public void setview() {

    }

    @Override
    public void inidata() {
        // Posts only WEBSID from shared preferences; a successful reply carries the list and the
        // three counts together.
        oKhttpManager=OKhttpManager.getInstance(this);
        SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("WEBSID", (String) instance.get(SharedPreferencesName.WEBSID,""));
        oKhttpManager.sendComplexForm(towercaraneUrl.police_url(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("tttttttt","jsonValue="+jsonValue);
                dialog.dismiss();
                // isJson decides between handling the reply and treating it as a case that needs a
                // new login.
                if(OKhttpManager.isJson(jsonValue)){
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    String code=  jsonObject.getString("code");
                    if(code.equals("200")){
                        String data=jsonObject.getString("data");
                        //返回参数转为对象列表
                        list = JSON.parseArray(data, TowerPoliceList.class);
                        towerPoliceAdapter.setLists(list);

                        // The three counters are read as strings straight from the top-level reply
                        // keys warnsize, tsize and warn.
                        baojinghebei_num_tv.setText(""+ jsonObject.getString("warnsize"));
                        baojingrizhi_num_tv.setText(""+jsonObject.getString("tsize"));
                        leijirizhi_num_tv.setText(""+jsonObject.getString("warn"));

                    }else {
                        // Toasts go through a handler bound to the main looper.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TowerPoliceActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }else {
                    //非JSON响应时重新登录后重试，最多重试4次
                    UserUtils.AgainLogin(TowerPoliceActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object bean) {
                            // Trace: counter values 1 to 4 pass the check and call inidata again;
                            // the fifth non-JSON reply raises it to 5 and stops without any toast.
                            getdatasize++;
                            if(getdatasize<5){
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failed re-login only shows a toast; the dialog was already
                            // dismissed at the top of onResponse.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TowerPoliceActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }



            }

            @Override
            public void onFail() {
                // A network failure dismisses the dialog and shows a toast in one runnable on the
                // main looper, and the request is not retried.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(TowerPoliceActivity.this,"请求失败",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // Set on every inidata call, so each retry replaces the listener; position indexes the
        // list field as it stands when the row is tapped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(TowerPoliceActivity.this, TowerPoliceHistoryActivity.class);
                // The next screen receives this row's sim and name as string extras.
                intent.putExtra("sim", list.get(position).getSim());
                intent.putExtra("name", list.get(position).getName());

                TowerPoliceActivity.this.startActivity(intent);
            }

        });
    }
    /**
     * Counts re-login retries across repeated inidata calls; it keeps its value between them
     * because only iniview resets it.
     */
    int getdatasize;
    /**
     * Handler on the main looper, used to show toasts from the request callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
}
