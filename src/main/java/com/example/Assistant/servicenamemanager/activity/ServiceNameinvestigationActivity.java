/*
 * Shows the blacklist as a vertical list fetched once when the screen is created. onCreate calls
 * initview before getData because getData's callbacks use the loading dialog and adapter that
 * initview creates. One request carries the WEBSID session id, and a reply with code "200" has its
 * data array parsed into ZhgdDeviceBlacklist items, which replace the adapter's list. Paging and
 * searching are not part of this screen.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.InvestigationAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUrl;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ZhgdDeviceBlacklist;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单
 */

public class ServiceNameinvestigationActivity extends AppCompatActivity implements View.OnClickListener {

    EditText check_name;
    LinearLayoutManager linearLayoutManager;
    InvestigationAdapter investigationAdapter;
    RecyclerView recyclerView;


    /**
     * Supplies the blacklist address through InvestigationUrl().
     */
    ServiceNameUrl serviceNameUrl = new ServiceNameUrl();

    private OKhttpManager oKhttpManager;
    /**
     * Replaced as a whole by each successful reply, not appended to.
     */
    List<ZhgdDeviceBlacklist> list = new ArrayList<>();
    private ZLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_name_investigation);
        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        initview();
        getData();

    }

    //初始化加载框、列表和标题栏
    public void initview() {

        dialog = new ZLoadingDialog(this);
        // Shown at once and closed in both of getData's callbacks, whatever the reply holds.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

        recyclerView = (RecyclerView) findViewById(R.id.serviceName_investigation_recl);
        check_name = (EditText) findViewById(R.id.serviceName_investigation_recl_chec_edt);
        linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        investigationAdapter = new InvestigationAdapter(this);
        recyclerView.setAdapter(investigationAdapter);

        CommonTitle title = (CommonTitle) findViewById(R.id.servie_name_investigation_title);

        //点击事件
        title.initView(R.mipmap.raisebeck, 0, "黑名单");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                // Only id 0, the back icon, is handled, and it closes the screen; other ids do
                // nothing.
                switch (id) {
                    case 0:
                        finish();
                        break;
                }

            }
        });

    }
    public void getData(){
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> maps = new HashMap<>();
        maps.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));

        oKhttpManager.sendComplexForm(serviceNameUrl.InvestigationUrl(), maps, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String s) {
                dialog.dismiss();

                // A body that is not JSON, or a code other than "200", leaves the list as it was.
                if (OKhttpManager.isJson(s)){
                    JSONObject jsonObject = JSONObject.parseObject(s);
                    if (jsonObject.getString("code").equals("200")){
                        String data = jsonObject.getString("data");
                        // Parses the data field as an array, so the reply's data must be a JSON
                        // list.
                        list = JSON.parseArray(data, ZhgdDeviceBlacklist.class);

                        investigationAdapter.setLists(list);

                    }
                }
            }

            @Override
            public void onFail() {

                // Failure only closes the loading dialog; no request is retried and the list keeps
                // what it had.
                dialog.dismiss();

            }


        });
    }

    @Override
    public void onClick(View v) {

    }


}
