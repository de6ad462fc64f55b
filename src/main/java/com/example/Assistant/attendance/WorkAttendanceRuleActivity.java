/*
 * Lists attendance rules and opens a detail screen for the one tapped. initView sends a request
 * with the stored WEBSID. The ViewGetData callback parses the reply with Gson into the
 * attendanceRule field and sends message 0 to the handler, or -2 on a login error. Message 0
 * builds an adapter that shows each rule's name, and message -2 hands control to
 * MoreLoginUtils.moreLogin.
 */
package com.example.Assistant.attendance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.attendance.entity.AttendanceRule;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

@ContentView(R.layout.activity_work_attendance_rule)
public class WorkAttendanceRuleActivity extends BaseActivity {

    @ViewInject(R.id.rv_attendance_rule_list)
    private RecyclerView mRvAttendanceRuleList;
    /**
     * Written by the network callback before message 0 is sent and read by the handler after it
     * arrives, so the adapter and the click handler work on the same parsed list.
     */
    private AttendanceRule attendanceRule;

    /**
     * Created without an explicit looper, so it uses the looper of the thread that builds the
     * activity. handleMessage returns false, which lets the Handler's own handleMessage run as
     * well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    final BaseRecyclerAdapter<AttendanceRule.DataBean> baseRecyclerAdapter = new BaseRecyclerAdapter<AttendanceRule.DataBean>(attendanceRule.getData(), R.layout.item_attendance_rule) {

                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, AttendanceRule.DataBean bean, int position) {
                            holder.text(R.id.tv_item_attendance_rule, bean.getName());
                        }
                    };

                    baseRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the same list the adapter was built from, so it
                            // picks the tapped rule.
                            Intent intent = new Intent(WorkAttendanceRuleActivity.this, AttendanceRuleDetailActivity.class);
                            // The bean is sent as a Serializable extra, so DataBean must stay
                            // Serializable.
                            intent.putExtra("attendance_rule_detail_data", attendanceRule.getData().get(position));
                            startActivity(intent);
                        }
                    });
                    mRvAttendanceRuleList.setAdapter(baseRecyclerAdapter);

                    break;
                case -2:
                    MoreLoginUtils.moreLogin(WorkAttendanceRuleActivity.this);
                    break;
            }

            return false;
        }
    });
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String json) {
            attendanceRule = new Gson().fromJson(json, new TypeToken<AttendanceRule>() {
            }.getType());
            handler.sendEmptyMessage(0);

        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };

    @Override
    protected void initView() {

        mRvAttendanceRuleList.setLayoutManager(new LinearLayoutManager(WorkAttendanceRuleActivity.this));

        HttpUtils httpUtils = new HttpUtils(this, viewGetData);

        // No form parameters are sent; the session comes from the stored WEBSID.
        httpUtils.requestDataByPost(AppUrlUtils.GET_ATTENDANCE_RULE, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

    }
}
