/*
 * Shows a paged, searchable list of labour teams and lets the user open, add, rename or delete a
 * team. Every list request goes through HttpUtils, and its responses arrive in viewGetData. The
 * parsed page is handed to the handler as message 0, which either appends it to the existing
 * UpdateDataBaseAdapter during a scroll load or builds a fresh adapter for a first page. The page
 * counter and teamNameQuery are shared by the search button, the scroll listener and the refresh
 * in message 3, so each of these resets or advances them before building the pageNum query.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.interfaces.DialogFunction;
import com.example.Assistant.message.LoadMoreLisenterner;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.servicenamemanager.adapter.LabourClassAdapter;
import com.example.Assistant.servicenamemanager.entity.ClassAndPerson;
import com.example.Assistant.utils.DialogUtils;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.PopupMenuUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班组管理
 */

@ContentView(R.layout.activity_class_manager)
public class ClassManagerActivity extends BaseActivity {
    @ViewInject(R.id.rv_service_name_class_manager)
    private RecyclerView rvServiceNameClassManager;
    @ViewInject(R.id.serviceName_roster_recl_chec_edt)
    private EditText serviceNameRosterReclChecEdt;
    private HttpUtils httpUtils;
    /**
     * Last parsed response, overwritten by every getData call; message 0 reads its nextPage to
     * detect the final page.
     */
    private ClassAndPerson classAndPerson;
    /**
     * Items of the latest response only; they seed a new adapter, while click handlers read the
     * adapter's accumulated list instead.
     */
    private List<ClassAndPerson.DataBean.ListBean> classAndPersons;
    /**
     * Number of the last requested page; it starts at 0 so the pre-increment in initView requests
     * page 1.
     */
    private int page;
    /**
     * Either empty or a "teamName=...&&" prefix; it is prepended to scroll-load queries so later
     * pages keep the search filter.
     */
    private String teamNameQuery = "";
    private UpdateDataBaseAdapter updateDataBaseAdapter;
    // load states: 1 = loading, 2 = loading complete, 3 = no more data
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    closeDialog();
                    if (updateDataBaseAdapter != null) {
                        // Only a scroll load sets LOADING, so this branch appends. Otherwise a
                        // first page (initial load, search or refresh) falls through and replaces
                        // the adapter.
                        if (updateDataBaseAdapter.getLoadState() == updateDataBaseAdapter.LOADING) {
                            updateDataBaseAdapter.loadMoreClass(classAndPerson.getData().getList());
                            updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_COMPLETE);
                            // A nextPage of 0 marks the last page; LOADING_END then keeps
                            // onLoadMore from firing again, because it only requests when the
                            // state is LOADING_COMPLETE.
                            if (classAndPerson.getData().getNextPage() == 0) {
                                updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING_END);
                            }
                            return false;
                        }
                    }
                    // A new adapter discards pages appended earlier, which a search or refresh
                    // needs so that old results don't stay in the list.
                    LabourClassAdapter labourClassAdapter = new LabourClassAdapter(classAndPersons, ClassManagerActivity.this);
                    updateDataBaseAdapter = new UpdateDataBaseAdapter(labourClassAdapter);
                    rvServiceNameClassManager.setAdapter(updateDataBaseAdapter);
                    labourClassAdapter.setRecyclerViewClick(new RecyclerViewClick() {
                        @Override
                        public void onClick(View view, int position) {
                            // Positions index the adapter's accumulated list, which spans all
                            // appended pages; classAndPersons holds only the latest response.
                            openActivity(ServiceNameRosterActivity.class, Pair.create("id", updateDataBaseAdapter.getAllDataClass().get(position).getId()));
                        }

                        @Override
                        public void onDoubleClick(View view, int position) {
                            DialogUtils.setDialogThisProject(ClassManagerActivity.this, new DialogFunction() {
                                @Override
                                public void dialog(View view, AlertDialog dialog) {
                                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                    // Widens the dialog to 80% of the display width, for example
                                    // 864 px on a 1080 px wide screen.
                                    layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
                                    dialog.getWindow().setAttributes(layoutParams);
                                }
                            }, new DialogFunction() {
                                @Override
                                public void dialogThisProject(AlertDialog dialog, String edit) {
                                    Map<String, String> map = new HashMap<>();
                                    // Sends the pressed team's id together with the entered name.
                                    map.put("id", updateDataBaseAdapter.getAllDataClass().get(position).getId());
                                    map.put("teamName", edit);
                                    httpUtils.requestDataByPostAndUpImage(AppUrlUtils.LABOUR_CHANGE_TEAM_NAME, map, null, null, webSID);
                                }
                            }, "修改班组名称", "请输入班组名称", "确定", "取消");
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                            PopupMenuUtil.showPopupMenu(ClassManagerActivity.this, view, updateDataBaseAdapter.getAllDataClass().get(position).getTeamName(), new DialogFunction() {
                                @Override
                                public void popupMenu(PopupMenu popupMenu, MenuItem item, String title) {
                                    // The chosen item and title are not inspected, so any entry of
                                    // the popup menu deletes the pressed team by id.
                                    httpUtils.requestInfoByGet(AppUrlUtils.DELETE_CLASS_JOB, "id=" + updateDataBaseAdapter.getAllDataClass().get(position).getId(), webSID);
                                }
                            });
                        }
                    });
                    break;
                case -1:
                    MoreLoginUtils.moreLogin(ClassManagerActivity.this);
                    break;
                // Refresh after a 200 info response: it resets page and drops the search filter,
                // so the list goes back to the unfiltered first page.
                case 3:
                    showDialog();
                    page = 1;
                    teamNameQuery = "";
                    // pageNum is fixed at 1 here to match page = 1, so the next scroll load asks
                    // for page 2.
                    httpUtils.requestByGet(AppUrlUtils.DELETE_CLASS_JOB_AND_PERSON_NUMBER, "pageSize=10&&pageNum=1", webSID);
                    break;
            }
            return false;
        }
    });

    @OnClick(R.id.tv_search_sure)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_search_sure:
                showDialog();
                String s = serviceNameRosterReclChecEdt.getText().toString();
                page = 1;
                // Uri.encode escapes the text, so "A B" gives "teamName=A%20B&&"; the trailing
                // "&&" joins it to the paging part.
                teamNameQuery = "teamName=" + Uri.encode(s) + "&&";
                httpUtils.requestByGet(AppUrlUtils.DELETE_CLASS_JOB_AND_PERSON_NUMBER, teamNameQuery + "pageSize=10&&pageNum=1", webSID);
                break;
        }
    }

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String responseData) {
            // UI work is not done here; it is posted to the handler as message 0 after both fields
            // are set.
            classAndPerson = new Gson().fromJson(responseData, ClassAndPerson.class);
            classAndPersons = classAndPerson.getData().getList();
            handler.sendEmptyMessage(0);
        }

        @Override
        public void info(String msg) {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // Only code 200 acts. Other codes, and JSON without a "code" field, are ignored
                // apart from the stack trace.
                int code = Integer.parseInt(jsonObject.getString("code"));
                switch (code) {
                    case 200:
                        handler.sendEmptyMessage(3);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void datainfo(String msg) {
            try {
                final JSONObject jsonObject = new JSONObject(msg);
                final String code = jsonObject.getString("code");
                runOnUiThread(() -> {
                    try {
                        Toast.makeText(ClassManagerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        Integer.parseInt(code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void data(String getData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(getData);
                        Toast.makeText(ClassManagerActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        // A 200 result closes the whole activity, not just a dialog.
                        if (jsonObject.getString("code").equals("200")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void loginError() {
            // Routed through the handler so MoreLoginUtils runs on the handler's thread.
            handler.sendEmptyMessage(-1);
        }
    };

    @Override
    protected void initView() {
        httpUtils = new HttpUtils(this, viewGetData);
        rvServiceNameClassManager.setLayoutManager(new LinearLayoutManager(this));
        showDialog();
        // page is 0 before this line, so the first request is pageNum=1 with no team filter.
        httpUtils.requestByGet(AppUrlUtils.DELETE_CLASS_JOB_AND_PERSON_NUMBER, "pageSize=10&&pageNum=" + (++page), webSID);
        actionBar.setMenuClick(view -> setDialog());
        rvServiceNameClassManager.addOnScrollListener(new LoadMoreLisenterner() {
            @Override
            public void onLoadMore() {
                // The state check keeps repeated scroll events from sending overlapping requests:
                // the state stays LOADING until message 0 sets it to LOADING_COMPLETE or
                // LOADING_END.
                if (updateDataBaseAdapter.getLoadState() == updateDataBaseAdapter.LOADING_COMPLETE) {
                    updateDataBaseAdapter.setLoadState(updateDataBaseAdapter.LOADING);
                    // After a search for "A", the first scroll load sends
                    // "teamName=A&&pageSize=10&&pageNum=2".
                    httpUtils.requestByGet(AppUrlUtils.DELETE_CLASS_JOB_AND_PERSON_NUMBER, teamNameQuery + "pageSize=10&&pageNum=" + (++page), webSID);
                }
            }
        });
    }

    /**
     * Opens the add-team dialog; the first callback is left empty, and the second checks the
     * entered name and posts it.
     */
    private void setDialog() {
        DialogUtils.setDialogThisProject(this, new DialogFunction() {
            @Override
            public void dialogThisProject(AlertDialog dialog, String edit) {

            }
        }, new DialogFunction() {
            @Override
            public void dialogThisProject(AlertDialog dialog, String edit) {
                // Empty input only shows a toast and leaves the dialog open, since dismiss is
                // never reached.
                if (TextUtils.isEmpty(edit)) {
                    Toast.makeText(ClassManagerActivity.this, "请输入班主名称", Toast.LENGTH_LONG).show();
                    return;
                }
                showDialog();
                Map<String, String> map = new HashMap<>();
                map.put("teamName", edit);
                httpUtils.requestDataByPost(AppUrlUtils.SAVE_CLASS_AND_JOB, map, webSID);
                // Dismissed right after the request is sent, without waiting for the response.
                dialog.dismiss();
            }
        }, "添加班组", "请输入班组", getString(R.string.mis_action_done), getString(R.string.cancel));
    }
}
