/*
 * Shows people as a paged three-column grid, requested with the session WEBSID stored in shared
 * preferences, with a name search and a menu to view removed people, remove people, or export the
 * roster as a spreadsheet. PageNum is shared by getData, the search button and onResume: the last
 * two reset it to "1" and clear the adapter, and each "200" reply replaces it with the server's
 * next page. The scroll listener calls getData only when the adapter reports LOADING_COMPLETE. The
 * export builds its file name from the team name of the first loaded user, so it needs at least
 * one page loaded.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.interfaces.DialogFunction;
import com.example.Assistant.message.LoadMoreLisenterner;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.RosterlistAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAttendance;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUser;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.FileUtils;
import com.example.Assistant.utils.PopupWindowUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 花名册
 */


@ContentView(R.layout.activity_service_name_roster)
public class ServiceNameRosterForPersonActivity extends BaseActivity {  //项目名单
    @ViewInject(R.id.serviceName_roster_recl_chec_edt)
    EditText check_name;
    @ViewInject(com.example.administrator.Assistant.R.id.serviceName_roster_recl_list)
    RecyclerView refresh_lv;
    /**
     * Kept as a field so the click listener is set on the same inner adapter that the wrapper
     * shows.
     */
    RosterlistAdapter rosterlistAdapter;

    /**
     * Users gathered from every page; the export reads the first entry's team name.
     */
    private List<ServiceNameUser> list = new ArrayList<>();

    String PageNum = "1";
    private String name;
    /**
     * Path of the exported spreadsheet, set each time the export entry is chosen.
     */
    private File file;

    private OKhttpManager oKhttpManager;
    private UpdateDataBaseAdapter updateDataBaseAdapter;


    @Override
    protected void initView() {
        actionBar.setTitle("花名册");

        actionBar.setMenuIcon(R.mipmap.service_name_menu);
        actionBar.setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View parent = getWindow().getDecorView();
                PopupWindowUtil.setAddPopupWindow(parent, ServiceNameRosterForPersonActivity.this, ServiceNameRosterForPersonActivity.this, new DialogFunction() {
                    @Override
                    public void popupWindow(PopupWindow mPopWindow, int itemId) {

                        switch (itemId) {
                            case 0:
                                openActivity(AlreadyStopPersonActivity.class);
                                break;
                            case 1:
                                // isClass 1 is passed to the selection screen here; the team
                                // roster screen passes 2.
                                openActivity(SelectPersonToStopActivity.class, Pair.create("id", getIntent().getStringExtra("id")), Pair.create("isClass", 1));
                                break;
                            case 2:
                                FileUtils fileUtils = new FileUtils();

                                // Makes sure the export folder under external storage exists
                                // before a file is written into it.
                                File classGroupDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/classGroup");
                                if (!classGroupDir.exists()) {
                                    classGroupDir.mkdirs();
                                }
                                // With no users loaded there is no team name to build the file
                                // name from, so the export does nothing.
                                if (list.isEmpty()) {
                                    break;
                                }
                                // For a team named "A" the path ends in
                                // "/examplecorp/classGroup/A.xlsx".
                                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/classGroup/" + list.get(0).getTeamName() + ".xlsx");
                                // A file already at that path is opened, not downloaded again, so
                                // later roster changes appear only after that file is gone.
                                if (!file.exists()) {
                                    fileUtils.DownloadFile(ServiceNameRosterForPersonActivity.this, AppUrlUtils.LABOUR_EXCEL_PERSON, Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplecorp/classGroup/" + list.get(0).getTeamName() + ".xlsx", webSID);
                                } else {
                                    fileUtils.openPDF(file, ServiceNameRosterForPersonActivity.this);
                                }
                                break;
                        }
                    }
                }, "查看退场人员", "人员退场", "导出花名册");
            }
        });
        refresh_lv.setLayoutManager(new GridLayoutManager(this, 3));
        // Covers the first load; closed in getData's callbacks.
        showDialog();

        rosterlistAdapter = new RosterlistAdapter(this);
        updateDataBaseAdapter = new UpdateDataBaseAdapter(rosterlistAdapter);
        refresh_lv.setAdapter(updateDataBaseAdapter);
        rosterlistAdapter.setRecyclerViewClick(new RecyclerViewClick() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(ServiceNameRosterForPersonActivity.this, ServiceNameInformationActivity.class);
                ServiceNameUser serviceNameListUser = updateDataBaseAdapter.getAllDataRoster().get(position);
                intent.putExtra("id", serviceNameListUser.getId());
                startActivity(intent);
            }
        });


        refresh_lv.addOnScrollListener(new LoadMoreLisenterner() {
            @Override
            public void onLoadMore() {
                // 2: 加载完成, 1: 加载中
                if (updateDataBaseAdapter.getLoadState() == updateDataBaseAdapter.LOADING_COMPLETE) {
                    updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING);
                    getData();
                }

            }
        });
    }

    //进行网络请求
    public void getData() {
        // When the last reply's nextPage was 0, the list is marked fully loaded and no request is
        // sent.
        if (PageNum.equals("0")) {
            // 3: 没有更多数据
            updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_END);
            return;
        }
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(this);
        Map<String, String> maps = new HashMap<>();
        // Session id stored in shared preferences, with "" when none is stored.
        maps.put("WEBSID", (String) sharedPreferencesHelper.get(SharedPreferencesName.WEBSID, ""));
        if (null != PageNum && !PageNum.equals("0")) {
            maps.put("PageNum", PageNum);
        }
        // The name filter is sent only when the search text is not empty.
        if (null != name && !name.equals("")) {
            maps.put("name", name);
        }

        oKhttpManager.sendComplexForm(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_LIST, maps, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String s) {
                closeDialog();
                // Load state returns to LOADING_COMPLETE on every response, before the code is
                // checked.
                updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_COMPLETE);
                JSONObject jsonObject = JSONObject.parseObject(s);
                if (jsonObject.getString("code").equals("200")) {
                    ServiceAttendance serviceAttendance = JSON.parseObject(jsonObject.getString("data"), ServiceAttendance.class);
                    list.addAll(serviceAttendance.getList());
                    updateDataBaseAdapter.loadMore(serviceAttendance.getList());
                    // Stores the next page as text, e.g. nextPage 2 becomes "2" and nextPage 0
                    // ends paging.
                    PageNum = serviceAttendance.getNextPage() + "";
                }
            }

            @Override
            public void onFail() {
                closeDialog();
            }
        });
    }


    //查询
    @OnClick(R.id.tv_search_sure)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search_sure:
                // Restarts at page 1 with the current search text, clearing the grid before the
                // new results arrive.
                showDialog();
                PageNum = "1";
                name = check_name.getText().toString();
                updateDataBaseAdapter.clear();
                getData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        // Each return to the foreground reloads from page 1 with the last search text, which is
        // still held in name.
        updateDataBaseAdapter.clear();
        PageNum = "1";
        getData();
    }


}
