/*
 * Shows the departments returned by the server as a tappable list and opens the shift screen for
 * the chosen one. onCreate posts the department request with the saved session id. The viewGetData
 * callback parses the reply with Gson, keeps the list in dataBeanList and signals the handler. The
 * handler builds the adapter and the click listener from that list, or sends the user to log in
 * again when the callback reports a login error.
 */
package com.example.Assistant.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.attendance.entity.DepartmentList;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@ContentView(R.layout.activity_attendance_department)
public class AttendanceDepartmentActivity extends BaseActivity {
    @ViewInject(R.id.rv_attendance_department_list)
    private RecyclerView mRvAttendanceDepartmentList;
    private HttpUtils httpUtils;
    /**
     * Filled only by info(). The adapter and the click listener both index this same list, so a
     * clicked position matches the row that was bound.
     */
    private List<DepartmentList.DataBean> dataBeanList;
    // -2: session expired, 0: department list loaded
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case -2:
                    MoreLoginUtils.moreLogin(AttendanceDepartmentActivity.this);
                    break;
                case 0:
                    // A new adapter is built for each message 0, so a repeated response replaces
                    // the whole list instead of appending to it.
                    BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<DepartmentList.DataBean>(dataBeanList, R.layout.item_department_attendance) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, DepartmentList.DataBean model, int position) {
                            holder.text(R.id.tv_attendance_department, model.getName());
                        }
                    };
                    mRvAttendanceDepartmentList.setAdapter(adapter);
                    adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(AttendanceDepartmentActivity.this, WorkAttendanceShiftActivity.class);
                            // The id and name travel under the keys department_id and
                            // department_name, so the receiving screen must use these exact keys.
                            intent.putExtra("department_id", dataBeanList.get(position).getId());
                            intent.putExtra("department_name", dataBeanList.get(position).getName());
                            startActivity(intent);
                        }
                    });

                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which is empty
            // because Handler is not subclassed here.
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout manager is set before any data exists; the adapter only arrives later through
        // message 0.
        mRvAttendanceDepartmentList.setLayoutManager(new LinearLayoutManager(this));
        httpUtils = new HttpUtils(AttendanceDepartmentActivity.this, viewGetData);
        // No form parameters are sent; the session id saved under WEBSID is the only value passed
        // with the request.
        httpUtils.requestDataByPost(AppUrlUtils.GET_ALL_DEPARTMENT, null, SharedPreferenceUtils.getSharedUtils(AttendanceDepartmentActivity.this).readString(SharedPreferencesName.WEBSID));
    }

    @Override
    protected void initView() {

    }
    /**
     * Initialised when the activity object is constructed, before onCreate runs, so it is already
     * non-null when handed to HttpUtils.
     */
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String info) {
            DepartmentList departmentList = new Gson().fromJson(info, new TypeToken<DepartmentList>(){}.getType());
            // Gson returns null for an empty body, so an empty reply leaves the list untouched and
            // sends no message.
            if (departmentList == null) {
                return;
            }
            dataBeanList = departmentList.getData();
            handler.sendEmptyMessage(0);

        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };

}
