/*
 * Entry screen for the tower crane feature. Its title shows the user's current office name, three
 * tiles open the real-time data, alarm record and administration screens, and a back tile closes
 * it. inidata reads the cached office-list JSON from shared preferences and, when its code is
 * "200", fills the bottom dialog's names in list order. Choosing a name puts it in the title and
 * sends that office's id to the set-office endpoint, whose reply is ignored.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.View;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Towercrane.util.TowercaraneUrl;
import com.example.Assistant.modules.Application.util.BaseActivity;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Main.util.AllOffice;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.tower.TowerMomentDataActivity;
import com.example.Assistant.url.MainUrl;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一级页面
 */

public class TowercaraneEntranceActivity extends BaseActivity implements View.OnClickListener{


    RelativeLayout realtime_rl,alarm_rl,administration_rl,back_rl;
    TextView title_xiala;
    private ZLoadingDialog dialog;
    /**
     * dialogList holds the names shown in the bottom dialog, in the same order as list, so a
     * chosen position maps to the matching AllOffice id.
     */
    List<String> dialogList=new ArrayList<>();
    String intentID;
    private WorkButtomDialog dialogs;
    List<AllOffice> list;

    private OKhttpManager oKhttpManager;
    TowercaraneUrl towercaraneUrl=new TowercaraneUrl();
    @Override
    public void setLayout() {

        setContentView(R.layout.activity_towercrane_entrance);
        //沉浸式状态栏代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void setview() {

    }

    @Override
    public void iniview() {
        list=new ArrayList<>();
        // The dialog is built with dialogList while it is still empty, and initDialog later clears
        // and refills this same list object instead of replacing it.
        dialogs=new WorkButtomDialog(this,dialogList,true,true);
        //一级页面-标题下拉框
        title_xiala= (TextView) findViewById(R.id.tower_crane_home_entrance_title_xiala);
            // The initial title comes from the logged-in user's stored office, not from the cached
            // office list.
            title_xiala.setText(UserUtils.getInstance(this).getresultCode().getOfficeName());

        //一级页面   返回按钮  （返回到主页面）
        back_rl= (RelativeLayout) findViewById(R.id.tower_crane_home_entrance_back_rl);
        //一级页面   工地实时数据  （查看实际工地工作情况）
        realtime_rl= (RelativeLayout) findViewById(R.id.tower_crane_home_entrance_one_rl);
        //一级页面   报警记录  （查看记录数据）
        alarm_rl= (RelativeLayout) findViewById(R.id.tower_crane_home_entrance_two_rl);
        //一级页面   项目管理  （查看项目实时数据）
        administration_rl= (RelativeLayout) findViewById(R.id.tower_crane_home_entrance_three_rl);

        realtime_rl.setOnClickListener(this);
        alarm_rl.setOnClickListener(this);
        administration_rl.setOnClickListener(this);
        back_rl.setOnClickListener(this);
        title_xiala.setOnClickListener(this);

    }

    private void initDialog() {


        // Clearing first stops names from an earlier call from piling up and keeps each index in
        // step with list.
        dialogList.clear();
        for (int i=0;i<list.size();i++){
            dialogList.add(list.get(i).getName());
        }
        dialogs.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
                // Only the title and the server-side office id change; list and dialogList stay as
                // they are.
                title_xiala.setText(dialogList.get(position));
                setofficeid(list.get(position).getId());

                dialogs.dismiss();
            }
        });
    };
    @Override
    public void inidata() {
        // The stored office list is used only when it parses with code "200". Otherwise list stays
        // the empty list from iniview, and dialogList is never filled.
        if(SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.ALLOFFICE,"")!=null){

            JSONObject jsonObject=JSONObject.parseObject((String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.ALLOFFICE,""));
            Log.e("aaaaaaaaaa","bbbbbbbbbb="+jsonObject);
            if(jsonObject!=null&&"200".equals(jsonObject.getString("code"))){
                String allOffice= jsonObject.getString("data");
                list= JSON.parseArray(allOffice,AllOffice.class);
                initDialog();
            }
        }

}

    public void setofficeid(String OfficeID){
        MainUrl mainUrl=new MainUrl();
        oKhttpManager=OKhttpManager.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("id",OfficeID );

        // Both callbacks are empty, so a failed switch is not reported while the title already
        // shows the new name.
        oKhttpManager.sendComplexForm(mainUrl.setOfficeid(), map, new OKhttpManager.Func1() {

            @Override
            public void onFail() {

            }

            @Override
            public void onResponse(String jsonValue) {

            }
        });

    }
    /**
     * Each tile opens its screen with an intent that carries no extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tower_crane_home_entrance_back_rl://一级页面   返回按钮  （返回到主页面）
                finish();
                break;
            case R.id.tower_crane_home_entrance_title_xiala://一级页面-标题下拉框
                dialogs.show();
                break;
            case R.id.tower_crane_home_entrance_one_rl://一级页面   工地实时数据  （查看实际工地工作情况）
                startActivity(new Intent(this, TowerMomentDataActivity.class));
                break;
            case R.id.tower_crane_home_entrance_two_rl://一级页面   报警记录  （查看记录数据）
                startActivity(new Intent(this,TowerPoliceActivity.class));
                break;
            case R.id.tower_crane_home_entrance_three_rl://一级页面   项目管理  （查看项目实时数据）

                startActivity(new Intent(this,TowerAdministrationActivity.class));
                break;

        }
    }
}
