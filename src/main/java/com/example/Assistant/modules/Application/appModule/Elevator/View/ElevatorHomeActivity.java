/*
 * Shows the elevator home screen: three tiles that each open another screen, a back button, and a
 * title holding the current office name. Tapping the title opens a bottom dialog of offices. That
 * list is read from JSON cached in shared preferences. Picking an office shows its name in the
 * title and posts its id to the server. iniview must run before inidata, because initDialog uses
 * the dialog and title view that iniview creates.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.View;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.constructionelevator.LiftActivity;
import com.example.Assistant.modules.Application.util.BaseActivity;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Main.util.AllOffice;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.url.MainUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElevatorHomeActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout one_rl, two_rl, three_rl, back_rl;
    TextView title_xiala;
    private WorkButtomDialog dialogs;
    List<AllOffice> list;
    /**
     * Handed to the dialog in iniview while still empty, then cleared and refilled in place by
     * initDialog rather than reassigned, so the dialog keeps the same list object.
     */
    List<String> dialogList = new ArrayList<>();
    private OKhttpManager oKhttpManager;
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_elevator_home);
        //改变状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        list = new ArrayList<>();
        // The dialog is built here so that inidata can later attach its item listener.
        dialogs = new WorkButtomDialog(ElevatorHomeActivity.this, dialogList, true, true);
        title_xiala = findViewById(R.id.elevator_home_title_xiala);
        // Starts with the office name held by UserUtils, until the user picks another office.
        title_xiala.setText(UserUtils.getInstance(ElevatorHomeActivity.this).getresultCode().getOfficeName());
        back_rl = findViewById(R.id.elevator_home_back_rl);
        one_rl = findViewById(R.id.elevator_home_one_rl);
        two_rl = findViewById(R.id.elevator_home_two_rl);
        three_rl = findViewById(R.id.elevator_home_three_rl);
        one_rl.setOnClickListener(this);
        two_rl.setOnClickListener(this);
        three_rl.setOnClickListener(this);
        back_rl.setOnClickListener(this);
        title_xiala.setOnClickListener(this);
    }

    private void initDialog() {
        dialogList.clear();
        // Names are added in list order, so a dialog position indexes both dialogList and list;
        // for example, position 2 gives the third name and the third office's id.
        for (int i = 0; i < list.size(); i++) {
            dialogList.add(list.get(i).getName());
        }
        dialogs.setOnItemDialogClickListener((view, position) -> {
            // The title changes before the request is sent, and neither callback in setofficeid
            // changes it back.
            title_xiala.setText(dialogList.get(position));
            setofficeid(list.get(position).getId());
            dialogs.dismiss();
        });
    }

    @Override
    public void inidata() {
        // If nothing was cached, the lookup falls back to an empty string.
        if (SharedPreferencesHelper.getInstance(ElevatorHomeActivity.this).get(SharedPreferencesName.ALLOFFICE, "") != null){
            JSONObject jsonObject = JSONObject.parseObject((String)SharedPreferencesHelper.getInstance(ElevatorHomeActivity.this).get(SharedPreferencesName.ALLOFFICE, ""));
            // The office array under "data" is used only when the cached response's "code" is
            // "200"; otherwise list stays empty and the dialog has no names.
            if (jsonObject != null && jsonObject.getString("code").equals("200")){
                list = JSON.parseArray(jsonObject.getString("data"), AllOffice.class);
                initDialog();
            }
        }
    }

    public void setofficeid(String id){
        MainUrl mu = new MainUrl();
        // A fresh manager reference is fetched on each selection instead of once at startup.
        oKhttpManager = OKhttpManager.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Sends a form whose only field is "id", the chosen office id; the response body and any
        // failure are both ignored.
        oKhttpManager.sendComplexForm(mu.setOfficeid(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String s) {

            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void setview() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.elevator_home_back_rl:
                finish();
                break;
            case R.id.elevator_home_one_rl:
                startActivity(new Intent(ElevatorHomeActivity.this, LiftActivity.class));
                break;
            case R.id.elevator_home_two_rl:
                startActivity(new Intent(ElevatorHomeActivity.this, ElevatorPoliceActivity.class));
                break;
            case R.id.elevator_home_three_rl:
                startActivity(new Intent(ElevatorHomeActivity.this, ElevatorAdministrationActivity.class));
                break;
            case R.id.elevator_home_title_xiala:
                // Shows whatever initDialog loaded, which is an empty list when no cached office
                // data was found.
                dialogs.show();
                break;
        }
    }
}
