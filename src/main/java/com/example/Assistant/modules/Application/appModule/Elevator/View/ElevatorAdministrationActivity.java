/*
 * Shows an elevator list with three device counters, all filled from one form request. iniview
 * shows a loading dialog and attaches an empty adapter, so it must run before inidata, whose
 * callbacks dismiss that dialog and fill the adapter. inidata posts the stored WEBSID session id.
 * A code "0" JSON reply fills the list and the three counters. A non-JSON reply triggers a
 * re-login through UserUtils.AgainLogin, after which the request is sent again a bounded number of
 * times.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.View;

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
import com.example.Assistant.modules.Application.appModule.Elevator.adapter.ElevatorAdministrationAdapter;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorInfo;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorUrl;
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

public class ElevatorAdministrationActivity extends BaseActivity {
    CommonTitle title;
    TextView quanbushebei_num_tv;
    TextView zaixianshebei_num_tv;
    TextView lixianshebei_num_tv;
    List<ElevatorInfo> list;
    ListView listView;
    ElevatorAdministrationAdapter elevatorAdministrationAdapter;
    private OKhttpManager oKhttpManager;
    /**
     * Counts successful re-logins. It is reset to 0 only in iniview, so across the activity's life
     * inidata is re-sent at most four times, when the counter reaches 1, 2, 3 and 4.
     */
    int getdatasize;
    /**
     * Bound to the main looper so the failure paths can show their toasts on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ZLoadingDialog dialog;


    ElevatorUrl elevatorUrl = new ElevatorUrl();
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_elevator_administration);
        // Window.setStatusBarColor exists from API 21 (Lollipop). Older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //获取window对象
            Window window = getWindow();
            //添加标志位以绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }
    @Override
    public void iniview() {
        getdatasize =0;
        list =new ArrayList<>();
        title = (CommonTitle) findViewById(R.id.activity_elevator_administration_title);
        listView = (ListView) findViewById(R.id.activity_elevator_administration_listview);
        quanbushebei_num_tv = (TextView) findViewById(R.id.activity_elevator_administration_quanbushebei_num_tv);
        zaixianshebei_num_tv = (TextView) findViewById(R.id.activity_elevator_administration_zaixianshebei_num_tv);
        lixianshebei_num_tv = (TextView) findViewById(R.id.activity_elevator_administration_lixianshebei_num_tv);


        // Shown before inidata sends the request. onResponse or onFail dismisses it.
        dialog = new ZLoadingDialog(this);
        // The background colour has alpha 00, so only the spinner and its hint text are drawn over
        // the screen.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#61D0FF"))
                .setHintText("Loading...")
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .setDurationTime(0.5)
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // The adapter starts empty; inidata hands it the parsed list through setLists.
        elevatorAdministrationAdapter =new ElevatorAdministrationAdapter(this);
        listView.setAdapter(elevatorAdministrationAdapter);
        title.initView(R.mipmap.raisebeck,0,"电梯管理");
        // Only id 0 is handled, and it closes the activity; any other title click is ignored.
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                if (id==0){

                    finish();
                }

            }
        });
    }

    @Override
    public void setview() {

    }

    @Override
    public void inidata() {

        // The request is sent in form-encoded style, using the session id saved under
        // SharedPreferencesName.WEBSID, with "" as the fallback when nothing is stored.
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);

        final Map<String, String> params = new HashMap<>();
        String sessionid = (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, "");
        params.put("WEBSID", sessionid);
        oKhttpManager.sendComplexForm(elevatorUrl.Elevator_admin_url(), params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(final String jsonValue) {
                // The dialog is dismissed before any parsing, so the spinner goes away whichever
                // branch follows.
                dialog.dismiss();
                Log.e("tttttttt", "jsonValue=" + jsonValue);
                // A body that is not JSON is treated as a lost session: the user is logged in
                // again and the request retried, instead of the body being parsed.
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    String code =jsonObject.getString("code");

                    // Only code "0" updates the screen; any other code leaves the list and
                    // counters as they were, with no message.
                    if (code.equals("0")) {
                        // "data" holds a nested JSON object. Its "list" array becomes ElevatorInfo
                        // rows, and its "size", "onlinesize" and "offlinesize" fields fill the
                        // three counter TextViews as text.
                        JSONObject jsonObject1 =JSONObject.parseObject(jsonObject.getString("data") );
                        String jsonList =jsonObject1.getString("list");
                        list =JSON.parseArray(jsonList,ElevatorInfo.class);
                        elevatorAdministrationAdapter.setLists(list);
                        quanbushebei_num_tv.setText(""+jsonObject1.getString("size"));
                        zaixianshebei_num_tv.setText(""+jsonObject1.getString("onlinesize"));
                        lixianshebei_num_tv.setText(""+jsonObject1.getString("offlinesize"));
                    }
                }else {
                    UserUtils.AgainLogin(ElevatorAdministrationActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object response) {


                            // Example: on the first re-login the counter goes from 0 to 1 and
                            // inidata runs again; once it reaches 5, the re-login succeeds but no
                            // new request is sent.
                            getdatasize = getdatasize + 1;
                            if (getdatasize < 5) {
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {

                            // A failed re-login shows a long toast, posted through the main-thread
                            // handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ElevatorAdministrationActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // Dismissing the dialog and showing the toast both happen inside the posted
                // Runnable, so they run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ElevatorAdministrationActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
