/*
 * Shows an alarm summary screen for elevators. It posts the stored session id to the alarm-list
 * endpoint and, on a reply with code "0", hands the parsed rows to the list adapter and fills
 * three count labels from the reply's "data" object. A reply that is not JSON triggers a re-login
 * and a repeat of the same request, capped by a retry counter. Tapping a row opens the history
 * screen with that row's name and sim. iniview must run before inidata, because the callbacks use
 * the dialog, views and adapter it creates.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.View;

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
import com.example.Assistant.modules.Application.appModule.Elevator.adapter.ElevatorPoliceAdapter;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorUrl;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerPoliceList;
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

public class ElevatorPoliceActivity extends BaseActivity {

    CommonTitle title;
    ListView listView;
    /**
     * Rows from the latest successful reply; the item click listener indexes into it, so it must
     * be the same list the adapter was given.
     */
    List<TowerPoliceList> list;
    ElevatorPoliceAdapter elevatorPoliceAdapter;
    ElevatorUrl elevatorUrl = new ElevatorUrl();
    private OKhttpManager oKhttpManager;
    private ZLoadingDialog dialog;
    TextView baojinghebei_num_tv, baojingrizhi_num_tv, leijirizhi_num_tv;
    /**
     * Counts successful re-logins that led to a repeated request; it is zeroed only in iniview, so
     * the cap applies across the whole life of the screen.
     */
    int getdatasize;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_elevator_police);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
    }

    @Override
    public void iniview() {
        // Starting at 0 lets a repeated request run after re-logins 1 to 4; the fifth success
        // reaches 5 and stops retrying.
        getdatasize = 0;
        list = new ArrayList<>();
        baojinghebei_num_tv = (TextView) findViewById(R.id.activity_elevator_police_baojinghebei_num_tv);
        baojingrizhi_num_tv = (TextView) findViewById(R.id.activity_elevator_police_baojingrizhi_num_tv);
        leijirizhi_num_tv = (TextView) findViewById(R.id.activity_elevator_police_leijirizhi_num_tv);
        title = (CommonTitle) findViewById(R.id.activity_elevator_police_title);
        listView = (ListView) findViewById(R.id.activity_elevator_police_listview);
        elevatorPoliceAdapter = new ElevatorPoliceAdapter(ElevatorPoliceActivity.this);
        dialog = new ZLoadingDialog(this);
        // The spinner is shown at once and stays until inidata's request answers; each callback
        // path dismisses it.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#61D0FF"))
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        // Position 0 of the title bar is the back icon, which the listener below maps to finish().
        title.initView(R.mipmap.raisebeck, 0, "报警日志");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                if (position == 0) {
                    finish();
                }
            }
        });
        listView.setAdapter(elevatorPoliceAdapter);
    }

    @Override
    public void inidata() {
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> jsonData = new HashMap<>();
        // The session id read from shared preferences, or the default when none is stored, is the
        // only form field sent.
        jsonData.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        Log.e("aaaaaaaaaa", "jsonv=" );
        oKhttpManager.sendComplexForm(elevatorUrl.police_Url(), jsonData, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // Dismissed before any parsing, so the spinner closes on every reply, including
                // non-zero codes and non-JSON bodies.
                dialog.dismiss();
                Log.e("aaaaaaaaaa", "jsonvalue=" + jsonValue);
                if (OKhttpManager.isJson(jsonValue)) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                    String code = jsonObject.getString("code");
                    // Only code "0" updates the screen; any other code leaves the list and
                    // counters unchanged and shows no message.
                    if (code.equals("0")) {
                        JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.getString("data"));
                        String value = jsonObject1.getString("list");
                        // The field is replaced, not appended to, and the same object goes to the
                        // adapter, keeping click positions aligned with the rows shown.
                        list = JSON.parseArray(value, TowerPoliceList.class);
                        elevatorPoliceAdapter.setLists(list);
                        // The empty-string prefix turns a missing key into the text "null" instead
                        // of passing null to setText.
                        baojinghebei_num_tv.setText(""+jsonObject1.getString("warnsize"));
                        baojingrizhi_num_tv.setText(""+jsonObject1.getString("tsize"));
                        leijirizhi_num_tv.setText(""+jsonObject1.getString("warn"));
                    }
                } else {
                    // A body that is not JSON is handled as an expired session: log in again and,
                    // on success, repeat this request.
                    UserUtils.AgainLogin(ElevatorPoliceActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // Trace: after the first re-login the counter is 1, so inidata runs
                            // again; after the fifth it is 5 and nothing more is sent.
                            getdatasize++;
                            if (getdatasize < 5) {
                                inidata();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // Posted to the main-looper handler so the toast is shown on the main
                            // thread whatever thread the callback runs on.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ElevatorPoliceActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFail() {
                // Both the dismiss and the toast go through the main-looper handler for the same
                // thread reason.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ElevatorPoliceActivity.this, "请求失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
        // Set inside inidata, so each retry replaces the listener with an equal one rather than
        // adding another.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ElevatorPoliceActivity.this, ElevatorPoliceHistoryActivity.class);
                // The history screen sends the sim as its query filter and shows the name in its
                // title.
                intent.putExtra("name",list.get(position).getName());
                intent.putExtra("sim",list.get(position).getSim());
                startActivity(intent);
            }
        });

    }

    @Override
    public void setview() {

    }
}
