/*
 * Lists the devices the server returns for stuats "2" under the unchecked-devices title. It uses
 * the BaseActivity hooks setLayout, iniview, setview and inidata. iniview builds the adapter and
 * shows a loading dialog; inidata uses both, so it depends on iniview having run. inidata posts
 * the request, dismisses the dialog when a response or failure arrives, and fills the RecyclerView
 * from the data array. Tapping a row opens PowerboxdetailsActivity with that device's id.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.adapter.ElevatorAllAdapter;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.view.PowerboxdetailsActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.Equipment_http;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.ZhgdDeviceAll;
import com.example.Assistant.modules.Application.appModule.materiel.View.BaseActivity;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipmentoperationNocheckedActivity extends BaseActivity {
    RecyclerView recyclerView;
    CommonTitle title;
    List<ZhgdDeviceAll>lists;
    ElevatorAllAdapter elevatorAllAdapter;
    LinearLayoutManager linearLayoutManager;
    private  OKhttpManager  oKhttpManager;
    private ZLoadingDialog dialog;
    /**
     * No work of its own; layout, views and data are set up in the overridden BaseActivity hooks
     * below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_equipmentin_spection_yunzhuan_nocheck);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        recyclerView=findViewById(R.id.equipment_operation_recy_nocheck);
        title=findViewById(R.id.equipment_operation_nocheck_title);
        elevatorAllAdapter=new ElevatorAllAdapter(this,3);
        linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Shown as soon as the views are built; it stays open until inidata's callback dismisses
        // it.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

    }

    @Override
    public void setview() {
        title.initView(R.mipmap.raisebeck,0,"未查设备");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int type) {
                switch (type){
                    case 0:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void inidata() {
        String url= Equipment_http.webUrl+"a/mobile/devicemanager/deviceAllByStuats";
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) instance.get(SharedPreferencesName.TOKEN,""));
        // The value "2" is sent as the stuats filter; the server decides which devices match.
        map.put("stuats", "2");
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("11111", "jsonValue="+jsonValue);
                // Dismissed before parsing, so the dialog closes even when the JSON is malformed
                // or the code is not "0".
                dialog.dismiss();
                com.alibaba.fastjson.JSONObject jsonObject;
                // Malformed JSON ends the callback quietly, and no adapter is attached.
                try {
                    jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonValue);
                } catch (com.alibaba.fastjson.JSONException e) {
                    return;
                }
                if (jsonObject != null && "0".equals(jsonObject.getString("code"))) {
                    JSONObject  object = JSON.parseObject(String.valueOf(jsonObject));
                    String data =object.getString("data");
                    // Replaces the lists field that the click handler reads, so row positions
                    // index into this list.
                    lists= JSON.parseArray(data,ZhgdDeviceAll.class);
                    elevatorAllAdapter.setList(lists);
                    // The adapter is attached only after data arrives, so until then the
                    // RecyclerView has nothing to show.
                    recyclerView.setAdapter(elevatorAllAdapter);
                }
            }
            @Override
            public void onFail() {
                dialog.dismiss();
            }
        });

        // Registered right after the request is sent, before any response; it reads lists at click
        // time, and rows exist only once lists has been set.
        elevatorAllAdapter.setMyClick(new ElevatorAllAdapter.MyClick() {
            @Override
            public void onClick(int position) {
                Intent intent=new Intent(EquipmentoperationNocheckedActivity.this, PowerboxdetailsActivity.class);
                intent.putExtra("modelId",lists.get(position).getId());
                Log.e("aaaaaaasssss", "modelId="+lists.get(position).getEquipmentType() );
                intent.putExtra("flag","2");
                startActivity(intent);
            }
            // A long press does nothing.
            @Override
            public void onLongClick(int position) {

            }
        });



    }
}
