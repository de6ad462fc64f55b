/*
 * Shows every device that the device-list endpoint returns for type "1" in a vertical list, and
 * opens a detail screen when a row is tapped. onViewCreated builds the adapter and a loading
 * dialog, then calls getdata. getdata posts the stored token, and its response callback fills the
 * lists field, hands it to the adapter and attaches the adapter to the RecyclerView. The click
 * listener registered at the end of getdata reads that same lists field by row position, so rows
 * and click targets line up because the adapter holds exactly the parsed list.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.adapter.ElevatorAllAdapter;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.view.PowerboxdetailsActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.Equipment_http;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.ZhgdDeviceAll;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class powerboxAllFragment extends Fragment {
    RecyclerView recyclerView;
    ElevatorAllAdapter elevatorAllAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Holds the parsed response and stays null until a successful response arrives; the row click
     * handler indexes into it.
     */
    List<ZhgdDeviceAll> lists;
    private OKhttpManager oKhttpManager;
    private ZLoadingDialog dialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elevator_all,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView= (RecyclerView) view.findViewById(R.id.all_fragment_recy);
        // Created before getdata runs because getdata registers the click listener on this
        // instance; the RecyclerView receives it only after a successful response.
        elevatorAllAdapter=new ElevatorAllAdapter(getContext(),0);

        dialog = new ZLoadingDialog(getContext());
        // Shown before the request starts and dismissed in both onResponse and onFail, so it
        // covers exactly the lifetime of the single request.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        getdata();
    }


    public void getdata(){


        String url= Equipment_http.webUrl+"a/mobile/devicemanager/deviceListByType";
        oKhttpManager = OKhttpManager.getInstance(getContext());
        final SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(getContext());
        Map <String,String>map=new HashMap<>();
        // Sends the token saved in shared preferences as it is; when none is stored, the default
        // empty string is sent.
        map.put("token", (String) sharedPreferencesHelper.get(SharedPreferencesName.TOKEN,""));
        map.put("type","1");
        Log.e("11111","11111111");
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                JSONObject responseobj = JSONObject.parseObject(result);
                // Only a code of "0" fills the list; any other code just closes the dialog and
                // leaves the RecyclerView without an adapter.
                if (responseobj.getString("code").equals("0")){
                    // Serializes the parsed object back to text and parses it again, so the "data"
                    // member is read as a JSON string that parseArray turns into ZhgdDeviceAll
                    // objects.
                    String o = String.valueOf(responseobj);
                    String data=JSON.parseObject(o).getString("data");

                    lists=JSON.parseArray(data, ZhgdDeviceAll.class);
                    elevatorAllAdapter.setList(lists);
                    // Attaching the adapter after setList means the list first renders only once
                    // data exists.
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
            public void onClick(int i) {
                // Position i indexes lists directly, which matches the adapter's rows because the
                // same list object was passed to setList; flag is fixed at "2" and the other
                // extras copy fields of the tapped device.
                Intent intent=new Intent(getContext(),PowerboxdetailsActivity.class);
                intent.putExtra("flag","2");
                intent.putExtra("modelId",lists.get(i).getId());
                Log.e("aaaaaaasssss","modelId="+lists.get(i).getEquipmentType());
                intent.putExtra("type",lists.get(i).getEquipmentType());
                intent.putExtra("typenum",lists.get(i).getEquipmentTypeNum());
                intent.putExtra("location",lists.get(i).getEquipmentLoc());
                intent.putExtra("person",lists.get(i).getEquipmentPerson());
                intent.putExtra("projectname",lists.get(i).getName());
                startActivity(intent);

            }

            // Long presses are ignored.
            @Override
            public void onLongClick(int i) {

            }
        });
    }
}
