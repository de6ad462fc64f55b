/*
 * Shows one team's members as a three-column grid loaded page by page, with a name search and a
 * menu for removing the whole team or chosen people. The team id comes from the launching Intent's
 * "id" extra and goes with every request. PageNum is shared state: onResume and the search button
 * reset it to "1" and clear the adapter, getData sends it and then stores the server's next page,
 * and "0" means nothing is left to load. Scrolling to the end calls getData only when the
 * adapter's load state is LOADING_COMPLETE, so repeated scroll events do not start a second page
 * request while one is loading. Removing the whole team posts to the server and finishes the
 * screen when the reply code is "200".
 */
package com.example.Assistant.servicenamemanager.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.interfaces.DialogFunction;
import com.example.Assistant.message.LoadMoreLisenterner;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.modules.Application.appModule.ServiceName.Adapter.RosterlistAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAttendance;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUser;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.utils.DialogUtils;
import com.example.Assistant.utils.PopupWindowUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 花名册
 */


@ContentView(R.layout.activity_service_name_roster)
public class ServiceNameRosterActivity extends BaseActivity {  //项目名单
    /**
     * Search text; it is read only when the search button is pressed, so typing alone does not
     * filter the grid.
     */
    @ViewInject(R.id.serviceName_roster_recl_chec_edt)
    EditText check_name;
    @ViewInject(com.example.administrator.Assistant.R.id.serviceName_roster_recl_list)
    RecyclerView refresh_lv;

    /**
     * Set up by initControl and then createProgress as a horizontal progress dialog that cannot be
     * cancelled; initControl must run first because createProgress uses pb.
     */
    ProgressDialog pb;
    /**
     * Collects the users from each page that arrives, next to the copy held by the adapter.
     */
    List<ServiceNameUser> list = new ArrayList<>();
    /**
     * Page to request next, kept as text: "1" is the first page, and "0" or null makes getData
     * stop and mark the list as fully loaded.
     */
    String PageNum = "1";
    private String name;

    private OKhttpManager oKhttpManager;
    private UpdateDataBaseAdapter updateDataBaseAdapter;

    @Override
    public void initView() {
        // Covers the first load; the response and failure callbacks in getData close it.
        showDialog();
        //标题栏
        actionBar.setMenuIcon(R.mipmap.service_name_menu);
        actionBar.setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View parent = getWindow().getDecorView();
                // Popup with two entries: item 0 removes the whole team after a confirmation, and
                // item 1 opens the screen for choosing which people to remove.
                PopupWindowUtil.setAddPopupWindow(parent, ServiceNameRosterActivity.this, ServiceNameRosterActivity.this, new DialogFunction() {
                    @Override
                    public void popupWindow(PopupWindow mPopWindow, int itemId) {
                        switch (itemId) {
                            case 0:
                                DialogUtils.setNormalDialogThisProject(ServiceNameRosterActivity.this, new DialogFunction() {
                                    @Override
                                    public void dialog(View view, AlertDialog alertDialog) {
                                        Window dialogWindow = alertDialog.getWindow();
                                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                        // The confirmation dialog takes 80% of the screen width,
                                        // for example 864 px on a 1080 px wide display.
                                        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
                                        dialogWindow.setAttributes(lp);
                                    }
                                }, new DialogFunction() {
                                    @Override
                                    public void dialogThisProject(AlertDialog alertDialog, String EditName) {
                                        alertDialog.dismiss();
                                        showDialog();
                                        Map<String, String> map = new HashMap<>();
                                        map.put("teamId", getIntent().getStringExtra("id"));
                                        // The reply is handled in viewGetData.info, which shows
                                        // the message and closes the screen on success.
                                        new HttpUtils(ServiceNameRosterActivity.this, viewGetData).requestDataByPost(AppUrlUtils.LABOUR_STOP_PERSON, map, webSID);
                                    }
                                }, "", "您正在清退本班组全体人员,是否继续操作", "确认退场", "取消");
                                break;
                            case 1:
                                // isClass 2 is passed to the selection screen here, while the
                                // person roster screen passes 1.
                                openActivity(SelectPersonToStopActivity.class, Pair.create("id", getIntent().getStringExtra("id")), Pair.create("isClass", 2));
                                break;
                        }
                    }
                }, "班组退场", "人员退场");
            }
        });
        refresh_lv.setLayoutManager(new GridLayoutManager(this, 3));
        RosterlistAdapter mAdapter = new RosterlistAdapter(this);
        // The wrapper adds load-state handling around RosterlistAdapter; clicks are set on the
        // inner adapter, but positions are looked up in the wrapper's data.
        updateDataBaseAdapter = new UpdateDataBaseAdapter(mAdapter);
        refresh_lv.setAdapter(updateDataBaseAdapter);

        mAdapter.setRecyclerViewClick(new RecyclerViewClick() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(ServiceNameRosterActivity.this, ServiceNameInformationActivity.class);
                // The position indexes the wrapper's list of all loaded users, so it stays valid
                // across appended pages.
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
                    // Setting LOADING before the request makes further scroll events skip this
                    // block until the response or failure sets LOADING_COMPLETE again.
                    updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING);
                    getData();
                }

            }
        });
        initControl();
        // Must follow initControl, which creates pb.
        createProgress();
    }


    private void initControl() {
        pb = new ProgressDialog(ServiceNameRosterActivity.this);
        pb.setContentView(R.layout.progress_dialog);
    }

    private void createProgress() {
        pb.setMessage("下载进度");
        pb.setTitle("下载");
        pb.setCancelable(false);// 不能手动取消下载进度对话框
        pb.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }


    //进行网络请求
    public void getData() {
        String page = PageNum;
        // When the previous response gave nextPage 0, PageNum became "0"; the next scroll then
        // sets LOADING_END and sends no request.
        if (page == null || page.equals("0")) {
            // 3: 没有更多数据
            updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_END);
            return;
        }
        oKhttpManager = OKhttpManager.getInstance(this);
        // Query string joined with "&&". For example id 7, page 2 and an empty name give
        // "id=7&&PageNum=2&&pageSize=20"; name is added only when it is not null or empty.
        oKhttpManager.sendComplexFormGet(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_CLASS,
                "id=" + getIntent().getStringExtra("id") + "&&PageNum=" + PageNum + "&&pageSize=" + 20 + (name == null || name.equals("") ? "" : "&&name=" + name),
                new OKhttpManager.Func1() {
                    @Override
                    public void onResponse(String s) {
                        closeDialog();
                        // A body that is not JSON only closes the dialog; the load state is left
                        // as it was.
                        if (updateDataBaseAdapter != null && OKhttpManager.isJson(s)) {
                            // Reset before the code check, so a reply without code "200" still
                            // lets scrolling ask for more.
                            updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_COMPLETE);
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                            if (jsonObject.getString("code").equals("200")) {
                                ServiceAttendance serviceAttendance = JSON.parseObject(jsonObject.getString("data"), ServiceAttendance.class);
                                list.addAll(serviceAttendance.getList());
                                updateDataBaseAdapter.loadMore(serviceAttendance.getList());
                                // Page numbers advance only on a "200" reply; e.g. nextPage 3
                                // stores "3" for the next scroll.
                                PageNum = serviceAttendance.getNextPage() + "";
                            }

                        }
                    }

                    @Override
                    public void onFail() {
                        closeDialog();
                        // PageNum is unchanged on failure, so the next scroll asks for the same
                        // page again.
                        updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_COMPLETE);
                    }
                }, webSID);
    }


    /**
     * Handles the reply to the whole-team removal posted from the menu.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean succeeded = jsonObject.getString("code").equals("200");
                String msg = jsonObject.getString("msg");
                // The dialog and Toast calls are posted to the UI thread, since this callback may
                // run on another thread.
                runOnUiThread(() -> {
                    closeDialog();
                    Toast.makeText(ServiceNameRosterActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // The screen closes only when the code is "200"; otherwise the message is
                    // shown and the roster stays.
                    if (succeeded)
                        finish();
                });

            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that cannot be parsed only closes the dialog, with no message.
                runOnUiThread(() -> closeDialog());
            }
        }
    };


    //查询
    @OnClick(R.id.tv_search_sure)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search_sure:
                showDialog();
                // Clears the grid and restarts at page 1 with the new text; an empty field sends
                // no name filter.
                updateDataBaseAdapter.clear();
                name = check_name.getText().toString();
                PageNum = "1";
                getData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen returns to the foreground, the grid is rebuilt from page 1, so
        // removals made in screens opened from here show up.
        showDialog();
        updateDataBaseAdapter.clear();
        PageNum = "1";
        getData();
    }
}
