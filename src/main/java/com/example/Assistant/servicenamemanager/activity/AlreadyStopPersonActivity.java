/*
 * Lists people who have left the site. On start it posts one form request for the roster with
 * isStop set, shows the returned page in a three-column grid, and opens
 * ServiceNameInformationActivity with the tapped person's id. The adapter is shared by the request
 * callback, which fills it, and the click listener, which reads from it by position.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.RosterlistAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAttendance;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 已退场人员：花名册中 isStop 为 1 的人，点开看档案
 */
@ContentView(R.layout.activity_already_stop_person)
public class AlreadyStopPersonActivity extends BaseActivity {

    @ViewInject(R.id.rv_already_stop_person)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_already_stop_person_empty)
    private TextView empty;

    private RosterlistAdapter adapter;

    @Override
    protected void initView() {
        actionBar.setTitle("退场人员");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new RosterlistAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerViewClick(new RecyclerViewClick() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(AlreadyStopPersonActivity.this, ServiceNameInformationActivity.class);
                // Reads the adapter's current list, so a position is only meaningful after the
                // response has filled it.
                intent.putExtra("id", adapter.getLists().get(position).getId());
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {
        showDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("WEBSID", webSID);
        maps.put("isStop", "1");
        // Only one page of up to 100 people is requested and no further page is loaded, so people
        // beyond that count are not listed.
        maps.put("pageSize", "100");
        OKhttpManager.getInstance(this).sendComplexForm(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_LIST, maps, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String s) {
                // The dialog is closed on every response before the code is checked, so a non-200
                // reply leaves the list as it was and shows no message.
                closeDialog();
                JSONObject jsonObject = JSONObject.parseObject(s);
                if ("200".equals(jsonObject.getString("code"))) {
                    ServiceAttendance page = JSON.parseObject(jsonObject.getString("data"), ServiceAttendance.class);
                    adapter.setLists(page.getList());
                    // Updated only after a 200 reply; a failed request closes the dialog but
                    // leaves this label as the layout set it.
                    empty.setVisibility(page.getList().isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail() {
                closeDialog();
            }
        });
    }
}
