/*
 * Lets the user build a list of department names and returns them with their IDs. initView fills
 * the list from a comma-separated "department_select" extra and posts a request for all
 * departments; the response callback fills mDepartmentDataList and a list of their names. A
 * handler joins two events, the menu tap (message 1) and a successful load (message 3). Once both
 * have happened it shows a dialog of all names, where a pick adds a name not already listed.
 * Saving maps each listed name to an ID by exact match and returns comma-joined names and IDs; a
 * login error (message -2) hands off to MoreLoginUtils.
 */
package com.example.Assistant.attendance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.attendance.adapter.AttendanceDepartmentSelectAdapter;
import com.example.Assistant.attendance.entity.DepartmentList;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.personcollection.GroupFragmentListAdapter;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_department_select)
public class DepartmentSelectActivity extends BaseActivity {
    private HttpUtils httpUtils;
    private List<DepartmentList.DataBean> mDepartmentDataList;
    private List<String> mDepartmentDataNameList;
    /**
     * Each flag is 0 until its message arrives, then holds that message's value; none is ever
     * reset.
     */
    private int isGetData, isClick, isError;
    private AttendanceDepartmentSelectAdapter departmentListAdapter;
    private List<String> departmentList;
    @ViewInject(R.id.rv_department_select_list)
    private RecyclerView mRvDepartmentSelectList;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Either order works: a tap before the data arrives is remembered, and the dialog
            // opens when message 3 comes.
            if (msg.what == 3 || msg.what == 1 || msg.what == 2) {
                if (msg.what == 3) {
                    isGetData = 3;
                }
                if (msg.what == 1) {
                    isClick = 1;
                }
                if (msg.what == 2) {
                    isError = 2;
                }
                // Since the flags stay set, every later tap opens a new dialog.
                if (isGetData == 3 && isClick == 1) {   //当有网络请求数据并成功，且点击了事件
                    LayoutInflater inflaterDl = LayoutInflater.from(DepartmentSelectActivity.this);
                    RecyclerView tabListView = (RecyclerView) inflaterDl.inflate(R.layout.dialog_list, null);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(DepartmentSelectActivity.this);
                    dialog.setView(tabListView);
                    tabListView.setLayoutManager(new LinearLayoutManager(DepartmentSelectActivity.this));    //设置布局管理器
                    GroupFragmentListAdapter groupAdapter = new GroupFragmentListAdapter(mDepartmentDataNameList, DepartmentSelectActivity.this);
                    tabListView.setAdapter(groupAdapter);
                    final AlertDialog alertDialog = dialog.show();
                    groupAdapter.setOnClick(new GroupFragmentListAdapter.onClick() {
                        @Override
                        public void click(View view, int position) {
                            // A name already in the list is not added twice; the dialog closes
                            // either way.
                            if (departmentList.contains(mDepartmentDataNameList.get(position))) {
                            } else {
                                departmentList.add(mDepartmentDataNameList.get(position));
                                departmentListAdapter.notifyDataSetChanged();
                            }
                            alertDialog.cancel();
                        }
                    });
                }
                // A tap after a failed load, or a failure after a tap, shows the toast. Since
                // isError stays set, each later tap shows it again.
                if (isError == 2 && isClick == 1) {
                    Toast.makeText(DepartmentSelectActivity.this, "没有获取到部门数据", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == -2) {
                // Sent by loginError.
                MoreLoginUtils.moreLogin(DepartmentSelectActivity.this);
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        actionBar.setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is only a signal; whether a dialog opens depends on the flags in the
                // handler.
                handler.sendEmptyMessage(1);
            }
        });
        mDepartmentDataNameList = new ArrayList<>();
        departmentList = new ArrayList<>();
        // Without the extra, the list starts empty.
        String departData[] = new String[]{};
        if ((getIntent().getStringExtra("department_select")) != null && !getIntent().getStringExtra("department_select").isEmpty()) {
            // An empty extra is not split, since it would give one blank entry.
            departData = getIntent().getStringExtra("department_select").split(",");
        }
        // "A,B" gives [A, B]. split drops trailing empty pieces, so "A,B," gives the same.
        departmentList.addAll(Arrays.asList(departData));
        departmentListAdapter = new AttendanceDepartmentSelectAdapter(this, departmentList);
        mRvDepartmentSelectList.setLayoutManager(new LinearLayoutManager(this));
        mRvDepartmentSelectList.setAdapter(departmentListAdapter);

        httpUtils = new HttpUtils(this, viewGetData);
        // The session value is read from shared preferences under WEBSID; the reply comes to
        // viewGetData through info or loginError.
        httpUtils.requestDataByPost(AppUrlUtils.GET_ALL_DEPARTMENT, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    @OnClick(R.id.tv_save_department)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_save_department:
                // Names cannot be mapped to IDs without loaded data, so the screen stays open.
                // With an empty list and no data it goes on and returns two empty strings.
                if (mDepartmentDataList == null && !departmentList.isEmpty()) {
                    Toast.makeText(DepartmentSelectActivity.this, "没有获取到部门数据", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent();
                StringBuilder departmentName = new StringBuilder();
                StringBuilder departmentId = new StringBuilder();
                for (String name : departmentList) {
                    // Reached only with a loaded list, since with no data the loop runs only on an
                    // empty list, so searchData never gets null here.
                    List<String> ids = searchData(name, mDepartmentDataList);
                    if (ids.isEmpty()) {
                        continue;
                    }
                    departmentName.append(name + ",");
                    // Each ID comes from the first department whose name equals this name; names
                    // with no match are skipped. The full department list must already be loaded.
                    departmentId.append(ids.get(0) + ",");
                }
                // Drops the trailing comma: "A,B," becomes "A,B".
                if (departmentName.toString().endsWith(",")) {
                    departmentName.deleteCharAt(departmentName.length() - 1);
                }
                if (departmentId.toString().endsWith(",")) {
                    departmentId.deleteCharAt(departmentId.length() - 1);
                }
                intent.putExtra("save_department_name", departmentName.toString());
                intent.putExtra("save_department_id", departmentId.toString());
                // Result code 1; both extras are empty strings when no name matched.
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String result) {
            Log.e(DepartmentSelectActivity.class.getSimpleName() + ".info:", "" + result);
            // This local shadows the field of the same name; the field of chosen names is not
            // touched here.
            DepartmentList departmentList = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only JSONException is caught. In that case the error message is sent, so the
                // error flag is set.
                if (Integer.valueOf(jsonObject.getString("code")) == 200) {
                    departmentList = new Gson().fromJson(result, new TypeToken<DepartmentList>() {
                    }.getType());
                    mDepartmentDataList = departmentList.getData();
                    for (DepartmentList.DataBean dataBean : mDepartmentDataList) {
                        // Names keep the server's order, which the dialog shows and its click
                        // position indexes into.
                        mDepartmentDataNameList.add(dataBean.getName());
                    }
                    // Sent only after both lists are filled, so a dialog opened on this message
                    // sees the full data.
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };

    /**
     * This does an exact literal match, not a substring one. For "IT" against names "IT" and
     * "QA-IT", only the ID of "IT" is returned.
     */
    public List<String> searchData(String str, List<DepartmentList.DataBean> list) {
        // The quoting below keeps characters such as "(" or "." in a name from acting as regex
        // syntax.
        List<String> departmentIdList = new ArrayList<>();
        // 部门名按字面文本匹配
        Pattern pattern = Pattern.compile(Pattern.quote(str));
        for (int i = 0; i < list.size(); ++i) {
            Matcher matcher = pattern.matcher(list.get(i).getName());
            if (matcher.matches()) {
                // 取list的ID值
                departmentIdList.add(list.get(i).getId());
            }
        }
        // Empty when no department has this name. With two departments of the same name, both IDs
        // come back in list order, and the caller uses the first.
        return departmentIdList;
    }
}
