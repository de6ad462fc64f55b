/*
 * Lists labour attendance records, loads further pages on pull-up and filters by name over the
 * rows loaded so far. initView shows the loading dialog, wires the list and starts the first
 * getData. Each successful reply appends its rows to list and hands them to the adapter. It also
 * records isLastPage and the next page number for the next call. Typing in the search box replaces
 * the adapter's rows with the partial-name matches from list. A row tap opens
 * ServiceNameInformationActivity with that row's builder id.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.AttendancelistAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAttendance;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUser;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.ACache;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.ListSearchUtils;
import com.example.Assistant.viewinject.ContentView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目名称：Assistant
 * <P>类的描述:劳务考勤管理的页面
 */
@ContentView(R.layout.activity_service_name_attendance)
public class ServiceNameAttendanceActivity extends BaseActivity {
    /**
     * Null until the first successful reply; once it is true, getData stops sending requests.
     */
    Boolean isLastPage;
    EditText check_name;
    /**
     * Next page number as text; while it is null, before the first reply, the request omits the
     * PageNum field and leaves the page to the server.
     */
    String PageNum;
    int getDataSize;
    AttendancelistAdapter attendancelistAdapter;
    PullToRefreshListView refresh_lv;
    ACache mCache;
    /**
     * Every row loaded so far across pages; page loads append to it and the search filter reads
     * from it.
     */
    private List<ServiceNameUser> list;
    private OKhttpManager oKhttpManager;


    public void getData() {
        if (isLastPage != null && isLastPage) return;
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> params = new HashMap<>();
        // Falls back to an empty session id when none is stored.
        params.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        if (PageNum != null) {
            params.put("PageNum", PageNum);
        }
        oKhttpManager.sendComplexForm(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_ATTENDANCE, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                closeDialog();
                onPostExecute();
                // Non-JSON replies and codes other than "200" are ignored, leaving the rows and
                // paging state unchanged.
                if (OKhttpManager.isJson(result)) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.getString("code").equals("200")) {
                        ServiceAttendance serviceAttendance = JSON.parseObject(jsonObject.getString("data"), ServiceAttendance.class);
                        // Setting the whole accumulated list on the adapter shows all loaded
                        // pages, and it also replaces any filtered view currently shown.
                        list.addAll(serviceAttendance.getList());
                        attendancelistAdapter.setLists(list);
                        isLastPage = serviceAttendance.isLastPage();
                        PageNum = serviceAttendance.getNextPage() + "";
                    }
                }
            }

            @Override
            public void onFail() {
                closeDialog();
                onPostExecute();
            }
        });
    }

    public void check() {
        check_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取检索后数据
                List<ServiceNameUser> serchUserStatus = ListSearchUtils.searchPartialMatchForName(check_name.getText().toString(), list);
                attendancelistAdapter.setLists(serchUserStatus);
                attendancelistAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        getDataSize = 0;
        mCache = ACache.get(this);
        list = new ArrayList<>();
        check_name = findViewById(R.id.serviceName_attendance_recl_chec_edt);
        refresh_lv = findViewById(R.id.serviceName_attendance_recl_list);
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置刷新时文字
        ILoadingLayout proxy_up = refresh_lv.getLoadingLayoutProxy(true, false);
        proxy_up.setPullLabel("正在下拉刷新...");
        proxy_up.setRefreshingLabel("正在玩命加载中...");
        proxy_up.setReleaseLabel("放开以刷新");

        ILoadingLayout proxy_dow = refresh_lv.getLoadingLayoutProxy(false, true);
        proxy_dow.setPullLabel("正在上拉刷新...");
        proxy_dow.setRefreshingLabel("正在玩命加载中...");
        proxy_dow.setReleaseLabel("放开以刷新");
        showDialog();
        attendancelistAdapter = new AttendancelistAdapter(this);
        refresh_lv.setAdapter(attendancelistAdapter);
        refresh_lv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ServiceNameAttendanceActivity.this, ServiceNameInformationActivity.class);
            // Reads the adapter's current rows, so a tap on a filtered view opens the matching
            // person; one is subtracted from position because the pull-to-refresh list counts a
            // header row first.
            intent.putExtra("id", attendancelistAdapter.getLists().get(position - 1).getBuilderId());
            startActivity(intent);
        });
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before the first successful reply isLastPage is null, so a pull-up only ends the
                // indicator and does not retry the request.
                if (isLastPage != null && !isLastPage) {
                    getData();
                } else {
                    onPostExecute();
                }
            }
        });
        getData();
        check();
    }

    protected void onPostExecute() {
        // Ends the pull-up animation one second after a reply, a failure or a skipped load.
        refresh_lv.postDelayed(() -> refresh_lv.onRefreshComplete(), 1000);
    }
}
