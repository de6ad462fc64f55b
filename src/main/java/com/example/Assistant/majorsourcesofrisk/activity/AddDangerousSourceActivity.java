/*
 * Builds a new inspection record for one danger source. When opened from the detail screen with an
 * id, it loads that source's check items at once. Otherwise it fetches the danger-source list into
 * the spinner, and each spinner selection loads that source's check items. Network replies arrive
 * in viewGetData, which parses the JSON and sends message codes to handler, so view updates happen
 * in handleMessage rather than in the reply callbacks. Saving stays blocked until a check-item
 * load succeeds and sets dangerousId. The save then splits child items into passed and failed id
 * lists and posts them with the overall status.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.adapter.DangerousCheckContentBaseRecyclerAdapter;
import com.example.Assistant.majorsourcesofrisk.entity.AddCheckLogs;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousList;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建检查记录：逐项检查危险源的检查内容（合格/不合格），填写描述后保存。
 * 从危险源详情进入时带危险源 id 和名称；从检查日志进入时先选择危险源。
 */
@ContentView(R.layout.activity_add_dangerous_source)
public class AddDangerousSourceActivity extends BaseActivity {

    @ViewInject(R.id.tv_add_dangerous_source_name)
    private TextView tvAddDangerousSourceName;
    @ViewInject(R.id.sp_add_dangerous_source_danger)
    private Spinner spAddDangerousSourceDanger;
    @ViewInject(R.id.rv_add_dangerous_source_check_content)
    private RecyclerView rvAddDangerousSourceCheckContent;
    @ViewInject(R.id.tv_add_dangerous_source_status)
    private TextView tvAddDangerousSourceStatus;
    @ViewInject(R.id.et_add_dangerous_source_remark)
    private EditText etAddDangerousSourceRemark;

    private HttpUtils httpUtils;
    /**
     * 由详情带入时不为空
     */
    private String dangerousIdFromDetail;
    /**
     * Id of the source whose check items are shown. It is null before the first successful load
     * and during each new load, and a null value blocks saving.
     */
    private String dangerousId;
    /**
     * 正在加载检查项目的危险源 id，加载成功后才作为 dangerousId
     */
    private String loadingDangerousId;
    /**
     * Spinner rows are built from this list in the same order, so spinner position i is element i.
     * Each list reply replaces it with a new list.
     */
    private List<DangerousList.DataBean.ListBean> dangerousSources = new ArrayList<>();
    /**
     * Parsed check items, read by the adapter, checkStatus and click. showStatus reads it again
     * after every item click.
     */
    private List<AddCheckLogs.DataBean> checkItems = new ArrayList<>();

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message codes: -2 means the login expired, 0 means the source list is ready, 1 means
            // check items are ready, 2 means the save succeeded and 3 means a failure.
            switch (msg.what) {
                case -2:
                    MoreLoginUtils.moreLogin(AddDangerousSourceActivity.this);
                    break;
                case 0://危险源列表
                    List<String> names = new ArrayList<>();
                    for (DangerousList.DataBean.ListBean bean : dangerousSources) {
                        names.add(bean.getName());
                    }
                    spAddDangerousSourceDanger.setAdapter(new ArrayAdapter<>(AddDangerousSourceActivity.this,
                            android.R.layout.simple_spinner_dropdown_item, names));
                    // With no sources there is never a selection, so dangerousId stays null and
                    // saving keeps showing the choose prompt.
                    if (names.isEmpty()) {
                        tvAddDangerousSourceName.setText("没有可检查的危险源");
                    }
                    break;
                case 1://检查项目
                    // A new adapter is built on every load, so it binds the checkItems list that
                    // was just assigned.
                    DangerousCheckContentBaseRecyclerAdapter adapter = new DangerousCheckContentBaseRecyclerAdapter(AddDangerousSourceActivity.this, checkItems);
                    adapter.setDisplay(false);
                    adapter.setCheckContentClick(new DangerousCheckContentBaseRecyclerAdapter.CheckContentClick() {
                        @Override
                        public void nameClick(View view, int position, int status, String statusPass, String statusFail) {
                            // Recomputes the overall result after an item's status changes.
                            showStatus();
                        }
                    });
                    rvAddDangerousSourceCheckContent.setAdapter(adapter);
                    // Shows the result for the freshly loaded items. With no items, checkStatus
                    // returns "0", which is shown as normal.
                    showStatus();
                    break;
                case 2://保存成功
                    Toast.makeText(AddDangerousSourceActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // Only the detail path sets a result code.
                    if (dangerousIdFromDetail != null) {
                        // 详情页收到 1 时刷新
                        setResult(1);
                    }
                    finish();
                    break;
                case 3:
                    Toast.makeText(AddDangerousSourceActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, and the plain
            // Handler here does nothing more.
            return false;
        }
    });

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void data(String s) {
            //危险源列表（去掉已拆除的）
            try {
                // Replies whose code is not 200 are dropped, which leaves the spinner as it was. A
                // reply with no code field throws JSONException and is only logged.
                if (new JSONObject(s).getString("code").equals("200")) {
                    DangerousList dangerousList = new Gson().fromJson(s, DangerousList.class);
                    dangerousSources = new ArrayList<>();
                    for (DangerousList.DataBean.ListBean bean : dangerousList.getData().getList()) {
                        // Sources with status "4" are left out. Comparing with the constant first
                        // means a null status is kept, not thrown on.
                        if (!"4".equals(bean.getStatus())) {
                            dangerousSources.add(bean);
                        }
                    }
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getData(String s) {
            //检查项目及内容
            try {
                if (new JSONObject(s).getString("code").equals("200")) {
                    AddCheckLogs addCheckLogs = new Gson().fromJson(s, AddCheckLogs.class);
                    // A null data array becomes an empty list, so the loops in checkStatus and
                    // click always have a list to walk.
                    checkItems = addCheckLogs.getData() == null ? new ArrayList<>() : addCheckLogs.getData();
                    // The id is copied from the most recently started load, not from the request
                    // this reply answers.
                    dangerousId = loadingDangerousId;
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void info(String s) {
            try {
                // Code 200 maps to message 2 and any other code to 3. A reply that cannot be
                // parsed also gives 3.
                handler.sendEmptyMessage(new JSONObject(s).getString("code").equals("200") ? 2 : 3);
            } catch (JSONException e) {
                handler.sendEmptyMessage(3);
            }
        }

        @Override
        public void error() {
            // Every request error shares message 3, whichever request failed.
            handler.sendEmptyMessage(3);
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };

    @Override
    protected void initView() {
        actionBar.setTitle("新建检查记录");
        rvAddDangerousSourceCheckContent.setLayoutManager(new LinearLayoutManager(this));
        httpUtils = new HttpUtils(this, viewGetData);
        // Set only on the detail path. Its presence decides both the layout and whether a result
        // is returned.
        dangerousIdFromDetail = getIntent().getStringExtra("major_hazard_source_to_add_dangerous_id_fragment_type");
        // On the detail path the spinner is hidden, the passed name is shown, and the source-list
        // request is never made.
        if (dangerousIdFromDetail != null) {
            spAddDangerousSourceDanger.setVisibility(View.GONE);
            tvAddDangerousSourceName.setText(getIntent().getStringExtra("major_hazard_source_to_add_dangerous_name_fragment_type"));
            loadCheckItems(dangerousIdFromDetail);
        } else {
            tvAddDangerousSourceName.setText("选择危险源");
            spAddDangerousSourceDanger.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes dangerousSources directly, because the spinner names
                    // were built from it in the same order.
                    loadCheckItems(dangerousSources.get(position).getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Asks for page 1 with page size 100, so at most that many sources are requested for
            // the spinner.
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_LIST, "pageNum=1&&pageSize=100",
                    sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        }
    }

    private void loadCheckItems(String id) {
        // Clearing dangerousId first blocks saving until this load's reply arrives.
        dangerousId = null;
        loadingDangerousId = id;
        httpUtils.requestByGet(AppUrlUtils.DANGEROUS_ADD_CHECK_LOGS_CHECK_LIST, "dangerId=" + id,
                sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    /**
     * 任一检查内容不合格则本次检查异常
     */
    private String checkStatus() {
        // Example: items whose children have statuses "0","0" and "0","1" give "1", while items
        // with no children give "0". A null child status counts as failed, because it is not "0".
        for (AddCheckLogs.DataBean item : checkItems) {
            for (AddCheckLogs.DataBean.ChildsBean child : item.getChilds()) {
                if (!"0".equals(child.getStatus())) {
                    return "1";
                }
            }
        }
        return "0";
    }

    private void showStatus() {
        tvAddDangerousSourceStatus.setText(checkStatus().equals("0") ? "检查结果:正常" : "检查结果:异常");
    }

    @OnClick(R.id.btn_add_dangerous_source_save)
    private void click(View view) {
        // An empty id is treated the same as null, because no source is loaded.
        if (dangerousId == null || dangerousId.equals("")) {
            Toast.makeText(this, "请选择危险源", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder passIds = new StringBuilder();
        StringBuilder failIds = new StringBuilder();
        for (AddCheckLogs.DataBean item : checkItems) {
            for (AddCheckLogs.DataBean.ChildsBean child : item.getChilds()) {
                // Each child goes into exactly one list by the same rule as checkStatus. For
                // example, children a("0"), b("1") and c("0") give passIds "a,c" and failIds "b".
                StringBuilder ids = "0".equals(child.getStatus()) ? passIds : failIds;
                // A comma goes only before ids that are not first, so an empty builder stays ""
                // when no child falls in it.
                ids.append(ids.length() > 0 ? "," : "").append(child.getId());
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("dangerId", dangerousId);
        // Recomputed here rather than read from the label, so it always matches the id lists built
        // above.
        map.put("status", checkStatus());
        map.put("remark", etAddDangerousSourceRemark.getText().toString());
        map.put("passIds", passIds.toString());
        map.put("failIds", failIds.toString());
        // Posts the fields with the session id read from shared preferences.
        httpUtils.requestDataByPost(AppUrlUtils.DANGEROUS_ADD_CHECK_LOGS_CHECK, map,
                sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }
}
