/*
 * Shows a list of electronic access-control devices and sends open or close commands for them.
 * initView shows a progress dialog and requests the list with the stored session id. The HttpUtils
 * callbacks parse the reply's code and post a message code to a Handler, which does all UI work.
 * Message 0 builds the list and wires each row's buttons, -1 hides the header buttons and shows an
 * error, -2 starts re-login, and 1 confirms success. The two header buttons act on the first
 * device only. A tap on one before the list loads is held in a flag until message 0 arrives.
 */
package com.example.Assistant.electronicaccesscontrol;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_electronic_access_control)
public class ElectronicAccessControlActivity extends BaseActivity {

    @ViewInject(R.id.rv_electronic_access_control)
    private RecyclerView mRvElectronicAccessControl;

    private HttpUtils httpUtils;
    private List<ElectronicAccessControl.DataBean> dataBeans;

    @ViewInject(R.id.iv_electronic_access_open_name)
    private CardView mIvElectronicAccessOpenName;

    @ViewInject(R.id.iv_electronic_access_close_name)
    private CardView mIvElectronicAccessCloseName;

    @OnClick({R.id.iv_electronic_access_open_name, R.id.iv_electronic_access_close_name})
    private void click(View view) {
        // Header taps are routed through the handler as 10 or 11, so they share the pending-click
        // logic with list loading.
        switch (view.getId()) {
            case R.id.iv_electronic_access_open_name: {
                handler.sendEmptyMessage(10);
            }
            break;
            case R.id.iv_electronic_access_close_name: {
                handler.sendEmptyMessage(11);
            }
            break;
        }
    }

    @Override
    protected void initView() {
        //默认是竖直方向
        showDialog();
        mRvElectronicAccessControl.setLayoutManager(new LinearLayoutManager(this));
        // A getData reply fills the list (message 0). An info reply only shows the success toast
        // (message 1).
        httpUtils = new HttpUtils(this, new ViewGetData() {
            @Override
            public void info(String jsonString) {
                Log.e(ElectronicAccessControlActivity.class.getSimpleName() + ".info:", jsonString + "");
                // The dialog closes before parsing, so any reply dismisses it. If the JSON cannot
                // be parsed, the error is only logged and no message is sent.
                closeDialog();
                try {
                    int code = Integer.parseInt(new JSONObject(jsonString).getString("code"));
                    if (code == 200) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loginError() {
                handler.sendEmptyMessage(-2);
            }

            @Override
            public void getData(String jsonData) {
                Log.e(ElectronicAccessControlActivity.class.getSimpleName() + ".getData:", jsonData + "");
                closeDialog();
                try {
                    int code = Integer.parseInt(new JSONObject(jsonData).getString("code"));
                    if (code == 200) {
                        Gson gson = new Gson();
                        ElectronicAccessControl electronicAccessControl = gson.fromJson(jsonData, new TypeToken<ElectronicAccessControl>() {
                        }.getType());
                        // dataBeans is assigned before message 0 is posted, because the handler
                        // reads it when that message runs.
                        dataBeans = electronicAccessControl.getData();
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The session id saved under WEBSID goes with the request. A login error reaches
        // loginError and message -2.
        httpUtils.requestByGet(AppUrlUtils.GET_ELECTRONIC_ACCESS_CONTROL_LIST, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    /**
     * Stays -1 until message 0 arrives, then 0. It guards every later use of dataBeans.
     */
    private int isGetData = -1;
    /**
     * Set to 10 or 11 while a header tap waits to be sent, and reset to 0 once the command goes
     * out.
     */
    private int isClickOpen;
    private int isClickClose;

    /**
     * The handler is created while the activity is being built on the UI thread, so every message
     * is handled on the main thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0: {
                    // A new adapter is built each time message 0 arrives. Row positions index the
                    // same dataBeans list.
                    ElectronicAccessControlAdapter adapter = new ElectronicAccessControlAdapter(ElectronicAccessControlActivity.this, dataBeans);
                    mRvElectronicAccessControl.setAdapter(adapter);
                    adapter.setmOpenOrClose(new ElectronicAccessControlAdapter.OpenOrClose() {
                        @Override
                        public void open(int index) {
                            showDialog();
                            Map<String, String> msgMap = new HashMap<String, String>();
                            msgMap.put("imei", dataBeans.get(index).getImei());
                            // sdoorState "1" asks the device to open. The close path below sends
                            // "2".
                            msgMap.put("sdoorState", "1");
                            httpUtils.requestDataByPost(AppUrlUtils.SAVE_ELECTRONIC_ACCESS_CONTROL_STATUS, msgMap, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                        }

                        @Override
                        public void close(int index) {
                            showDialog();
                            Map<String, String> msgMap = new HashMap<String, String>();
                            msgMap.put("imei", dataBeans.get(index).getImei());
                            msgMap.put("sdoorState", "2");
                            httpUtils.requestDataByPost(AppUrlUtils.SAVE_ELECTRONIC_ACCESS_CONTROL_STATUS, msgMap, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                        }
                    });
                }
                break;
                case -1: {
                    // The header buttons are hidden after a failure so they cannot queue commands.
                    mIvElectronicAccessOpenName.setVisibility(View.GONE);
                    mIvElectronicAccessCloseName.setVisibility(View.GONE);
                    Toast.makeText(ElectronicAccessControlActivity.this, "请求失败，请检查网络链接稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
                case -2: {
                    MoreLoginUtils.moreLogin(ElectronicAccessControlActivity.this);
                }
                break;
                case 1: {
                    Toast.makeText(ElectronicAccessControlActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // A header open or close click (10/11) is remembered in a flag. It is only acted on
            // once the list has loaded (0), so a click made before the data arrives is sent later.
            // Each flag is cleared once its command has been sent.
            if (message.what == 0 || message.what == 10 || message.what == 11) {
                if (message.what == 0) {
                    isGetData = 0;
                }
                if (message.what == 10){
                    isClickOpen = 10;
                }
                if (message.what == 11){
                    isClickClose = 11;
                }
                // isGetData is checked first, so dataBeans is not read before it is loaded. If the
                // list is empty, the flag stays set and nothing is sent.
                if (isGetData == 0 && isClickOpen == 10 && !dataBeans.isEmpty()) {
                    isClickOpen = 0;
                    showDialog();
                    Map<String, String> msgMap = new HashMap<String, String>();
                    // The header buttons always target the first device in the list.
                    msgMap.put("imei", dataBeans.get(0).getImei());
                    msgMap.put("sdoorState", "1");
                    httpUtils.requestDataByPost(AppUrlUtils.SAVE_ELECTRONIC_ACCESS_CONTROL_STATUS, msgMap, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                }
                if (isGetData == 0&& isClickClose ==11 && !dataBeans.isEmpty()){
                    isClickClose = 0;
                    showDialog();
                    Map<String, String> msgMap = new HashMap<String, String>();
                    msgMap.put("imei", dataBeans.get(0).getImei());
                    msgMap.put("sdoorState", "2");
                    httpUtils.requestDataByPost(AppUrlUtils.SAVE_ELECTRONIC_ACCESS_CONTROL_STATUS, msgMap, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                }
            }
            // Returning false also lets the Handler's own handleMessage run. A plain Handler does
            // nothing there.
            return false;
        }
    });
}
