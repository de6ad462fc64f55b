/*
 * Lets the user look up a list of vehicle numbers and see whether each is recorded. The layout and
 * views are wired by annotations, and initView gives the list a vertical layout manager. Tapping
 * the confirm button shows a dialog and posts the typed numbers. The response returns through the
 * viewGetData callbacks, and each branch closes that dialog on the UI thread. A success parses the
 * JSON into SlagCheck and binds its data list to the RecyclerView, one row per vehicle.
 */
package com.example.Assistant.slagtruck;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 渣土车查询
 */
@ContentView(R.layout.fragment_car_today_ziyou)
public class SlagTruckCheckActivity extends BaseActivity {
    @ViewInject(R.id.serviceName_roster_recl_chec_edt)
    private EditText serviceNameRosterReclChecEdt;
    @ViewInject(R.id.rv_slag_truck_check)
    private RecyclerView rvSlagTruckCheck;
    @OnClick(R.id.tv_labour_sure)
    private void click(View view){
        if (view.getId() == R.id.tv_labour_sure) {
            showDialog();
            Map<String,String> params = new HashMap<>();
            // Full-width commas become ASCII commas, so the server gets one comma-separated list
            // whichever input method was used. For example, "A1，B2" becomes "A1,B2".
            params.put("carNums",serviceNameRosterReclChecEdt.getText().toString().replace("，",","));
            HttpUtils utils = new HttpUtils(this,viewGetData);
            // webSID is not declared here, so it is inherited from BaseActivity; the reply arrives
            // through viewGetData below.
            utils.requestDataByPost(AppUrlUtils.SLAG_TRUCK_CHECK,params, webSID);
        }
    }
    /**
     * Each callback switches to the UI thread before touching views, and each one calls
     * closeDialog, so the dialog from click is dismissed on success, format error and login
     * failure alike.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(final String json) {
           runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   closeDialog();
                   SlagCheck slagCheck = new Gson().fromJson(json,SlagCheck.class);
                   // Each successful query builds a new adapter, which replaces the previous
                   // results rather than appending to them.
                   BaseRecyclerAdapter adapterSecond = new BaseRecyclerAdapter<SlagCheck.DataBean>(slagCheck.getData(), R.layout.item_slag_check) {
                       @Override
                       protected void onBindViewHolder(YoungSmartViewHolder holder, SlagCheck.DataBean model, int position) {
                           holder.text(R.id.name,model.getCarNum());
                           // Only the value "0" shows 未备案 (not recorded); any other value shows
                           // 已备案 (recorded).
                           holder.text(R.id.is_record,model.getIsRecord().equals("0")?"未备案":"已备案");
                       }
                   };
                   rvSlagTruckCheck.setAdapter(adapterSecond);
               }
           });
        }

        @Override
        public void error() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeDialog();
                    // Reached when the response cannot be handled as data; shows a data-format
                    // error.
                    Toast.makeText(SlagTruckCheckActivity.this,"数据格式错误",Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void loginError() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeDialog();
                    // Tells the user the login has expired and they must sign in again.
                    Toast.makeText(SlagTruckCheckActivity.this,"登录失效，请重新登录",Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    @Override
    protected void initView() {
        // RecyclerView lays out no items without a layout manager, so it is set here, before any
        // adapter arrives from a query.
        rvSlagTruckCheck.setLayoutManager(new LinearLayoutManager(this));

    }

}
