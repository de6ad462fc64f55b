/*
 * Shows the list of devices that the server returns for status "0" under the title 故障设备, and opens
 * a detail screen for a tapped row. It mirrors EquipmentoperationNormalActivity in flow: setLayout
 * sets the layout and status bar, and iniview binds views, builds the adapter and shows the
 * loading dialog. setview wires the back button, and inidata fetches and fills the list. iniview
 * must run after setLayout, and inidata after iniview, because each uses what the previous step
 * created. The lists field is written by the response callback and read by the row click handler.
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

public class EquipmentoperationfaultActivity extends BaseActivity {
    ElevatorAllAdapter elevatorAllAdapter;
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    CommonTitle title;
    /**
     * Filled by the response callback; it is the same list handed to the adapter, so row positions
     * index it directly.
     */
    List<ZhgdDeviceAll> lists;
    private OKhttpManager oKhttpManager;
    private ZLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_equipmentin_spection_yunzhuan_guzhang);
        // The status-bar colour call needs API 21 or higher, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            //需要设置这个 flag 才能设置状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        recyclerView = (RecyclerView) this.findViewById(R.id.equipment_operation_recy_guzhang);
        title = (CommonTitle) findViewById(R.id.equipment_operation_guzhang_title);

        // Mode 2 is passed to the adapter here, where the normal-status screen passes 1.
        elevatorAllAdapter = new ElevatorAllAdapter(this, 2);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Only the layout manager is set now; the adapter is attached once data arrives.
        recyclerView.setLayoutManager(linearLayoutManager);
        dialog = new ZLoadingDialog(this);
        // A transparent-background loading dialog is shown immediately and stays up until a
        // network callback dismisses it.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#00000000")).show();
    }

    @Override
    public void setview() {
        title.initView(R.mipmap.raisebeck, 0, "故障设备");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                // Id 0 closes the screen, and other ids do nothing.
                if (id == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void inidata() {
        String webUrl = Equipment_http.webUrl + "a/mobile/devicemanager/deviceAllByStuats";
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<>();
        // The token saved at login is read from shared preferences for each request.
        map.put("token", (String) sharedPreferencesHelper.get(SharedPreferencesName.TOKEN, ""));
        // Status "0" asks the shared deviceAllByStuats endpoint for this screen's devices.
        map.put("stuats", "0");
        oKhttpManager.sendComplexForm(webUrl, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("11111", "jsonValue=" + jsonValue);
                // The dialog is dismissed first so that it also goes away when parsing fails
                // below.
                dialog.dismiss();
                JSONObject jsonObject;
                try {
                    // A body that is not valid JSON ends the callback here, leaving the list
                    // empty.
                    jsonObject = JSONObject.parseObject(jsonValue);
                } catch (com.alibaba.fastjson.JSONException e) {
                    return;
                }

                // Only code "0" counts as success, and rows are read from the "data" field.
                if (jsonObject != null && "0".equals(jsonObject.getString("code"))) {
                    JSONObject jsonObject1 = JSON.parseObject(String.valueOf(jsonObject));
                    String data = jsonObject1.getString("data");

                    lists = JSON.parseArray(data, ZhgdDeviceAll.class);
                    elevatorAllAdapter.setList(lists);
                    // Attaching the adapter after setList makes the rows appear together with the
                    // fetched data.
                    recyclerView.setAdapter(elevatorAllAdapter);
                }
            }

            @Override
            public void onFail() {
                dialog.dismiss();
            }
        });
        elevatorAllAdapter.setMyClick(new ElevatorAllAdapter.MyClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(EquipmentoperationfaultActivity.this, PowerboxdetailsActivity.class);
                // The row's id goes out as "modelId" with flag "2", which is the same extras the
                // normal-status screen sends.
                intent.putExtra("modelId", lists.get(position).getId());
                Log.e("aaaaaaasssss", "modelId=" + lists.get(position).getEquipmentType());
                intent.putExtra("flag", "2");
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }
}
