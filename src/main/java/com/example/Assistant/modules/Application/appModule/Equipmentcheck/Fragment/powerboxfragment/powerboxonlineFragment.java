/*
 * Fetches the type "1" device list shared by the power-box tabs and displays only entries whose
 * status field is "1", opening a detail screen when a row is tapped. onViewCreated shows the
 * loading dialog, creates the adapter and layout manager, and then calls getdata. getdata sends
 * the stored token and, when the response code is "0", filters the parsed entries into a new list.
 * That list becomes both the adapter's data and the lists field, which the row click listener
 * registered at the end of getdata reads by position.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class powerboxonlineFragment extends Fragment {
    RecyclerView recyclerView;
    ElevatorAllAdapter elevatorAllAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Ends up holding only the status "1" entries after a successful response, and stays null
     * until one arrives.
     */
    List<ZhgdDeviceAll> lists;
    private OKhttpManager oKhttpManager;
    private ZLoadingDialog dialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_elevator_online,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView= (RecyclerView) view.findViewById(R.id.online_fragment_recy);
        // Dismissed by both onResponse and onFail, so the spinner ends with the single request
        // either way.
        dialog = new ZLoadingDialog(getContext());
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // Created ahead of getdata because getdata attaches the click listener to this instance
        // before any response comes back.
        elevatorAllAdapter=new ElevatorAllAdapter(getContext(),0);
        linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);

        getdata();
    }


    public void getdata(){


        String url= Equipment_http.webUrl+"a/mobile/devicemanager/deviceListByType";
        oKhttpManager = OKhttpManager.getInstance(getContext());
        final SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(getContext());
        Map <String,String>map=new HashMap<>();
        // Token from shared preferences, defaulting to an empty string when nothing is stored.
        map.put("token", (String) sharedPreferencesHelper.get(SharedPreferencesName.TOKEN,""));
        map.put("type","1");
        Log.e("11111","11111111");
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                dialog.dismiss();
                // A new list per response; if no entry has status "1" it stays empty and the tab
                // shows no rows.
                List<ZhgdDeviceAll> elevatorlists=new ArrayList<>();
                JSONObject responseobj = JSONObject.parseObject(result);
                Log.e("11111","2222222222222");
                // A code other than "0" skips parsing, so no adapter is attached and the list
                // stays blank.
                if (responseobj.getString("code").equals("0")){
                    Log.e("11111","333333333333");
                    String o = String.valueOf(responseobj);
                    String data=JSON.parseObject(o).getString("data");

                    lists=JSON.parseArray(data, ZhgdDeviceAll.class);
                    // Filters in server order: for statuses "0","1","0","1", positions 0 and 1
                    // show the second and fourth server entries. An empty array simply produces an
                    // empty filtered list.
                    if (lists.size()>0){
                        for (int i=0;i<lists.size();i++){
                                Log.e("lists","lists2="+lists.get(i).getStuats());
                            if (lists.get(i).getStuats().equals("1")){
                                elevatorlists.add(lists.get(i));
                            }
                        }
                    }
                    // click positions refer to the filtered list shown in the adapter
                    lists=elevatorlists;
                    elevatorAllAdapter.setList(elevatorlists);
                    // The adapter is attached only after filtering, so rows always reflect the
                    // status "1" subset.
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
                // Index i refers to the filtered lists field; in the example above, tapping
                // position 1 sends the server's fourth entry, with flag fixed at "2".
                Intent intent=new Intent(getContext(), PowerboxdetailsActivity.class);
                intent.putExtra("flag","2");
                intent.putExtra("modelId",lists.get(i).getId());
                Log.e("aaaaaaasssss","modelId="+lists.get(i).getId());
                intent.putExtra("type",lists.get(i).getEquipmentType());
                intent.putExtra("typenum",lists.get(i).getEquipmentTypeNum());
                intent.putExtra("location",lists.get(i).getEquipmentLoc());
                intent.putExtra("person",lists.get(i).getEquipmentPerson());
                intent.putExtra("projectname",lists.get(i).getName());
                startActivity(intent);

            }

            // Long presses are left without any action.
            @Override
            public void onLongClick(int i) {

            }
        });
    }
}
