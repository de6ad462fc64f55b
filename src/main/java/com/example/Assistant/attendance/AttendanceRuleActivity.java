/*
 * Lists the attendance rules from the server and lets the user open one for editing or add a new
 * one through the action-bar menu. initView requests the rules with the stored session id. The
 * viewGetData callback parses the reply and signals the handler, which sets menu visibility from
 * the rule count and binds the list. The menu and a row tap both open the detail screen for a
 * result, and a result code of 3 repeats the same request so the list and the menu are rebuilt.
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
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.ContentView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

@ContentView(R.layout.activity_attendance_rule)
public class AttendanceRuleActivity extends BaseActivity {


    /**
     * Read once in initView and reused by onActivityResult, so a refresh sends the same session
     * id.
     */
    private String websid;
    private HttpUtils httpUtils;
    private RecyclerView mRvAttendanceRule;
    private AttendanceRule attendanceRule;
    // -2: session expired, 0: rule list loaded
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case -2:
                    MoreLoginUtils.moreLogin(AttendanceRuleActivity.this);
                    break;
                case 0:
                    // A null rule object means the reply parsed into nothing; the add menu is
                    // still shown, but no list is bound.
                    if(attendanceRule == null){
                        actionBar.setMenuVisible(true);
                    }else {
                        // at most three rules can be created
                        if(attendanceRule.getData().size()<3){
                            actionBar.setMenuVisible(true);
                        }else {
                            actionBar.setMenuVisible(false);
                        }
                        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<AttendanceRule.DataBean>(attendanceRule.getData(), R.layout.item_attendance_rule) {
                            @Override
                            protected void onBindViewHolder(YoungSmartViewHolder holder, AttendanceRule.DataBean model, int position) {
                                holder.text(R.id.tv_item_attendance_rule, model.getName());
                            }
                        };
                        mRvAttendanceRule.setAdapter(adapter);
                        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(AttendanceRuleActivity.this, AttendanceRuleDetailActivity.class);
                                intent.putExtra("attendance_rule_detail", attendanceRule.getData().get(position));
                                // The flag is true only when the rule's isdefault text is exactly
                                // "true"; any other text, such as "false" or "TRUE", gives false.
                                intent.putExtra("is_default",attendanceRule.getData().get(position).getIsdefault().equals("true")?true:false);
                                // Request code 3 is set here, but onActivityResult checks only the
                                // result code.
                                startActivityForResult(intent,3);
                            }
                        });
                    }

                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        mRvAttendanceRule = (RecyclerView) findViewById(R.id.rv_attendance_rule);
        websid = SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID);
        httpUtils = new HttpUtils(this, viewGetData);
        httpUtils.requestDataByPost(AppUrlUtils.GET_ATTENDANCE_RULE, null, websid);
        // The add action opens the same detail screen with a blank rule built from two empty
        // strings and is_default false, so that screen receives the same extras as for an existing
        // rule.
        actionBar.setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendanceRuleActivity.this, AttendanceRuleDetailActivity.class);
                intent.putExtra("attendance_rule_detail", new AttendanceRule.DataBean("",""));
                intent.putExtra("is_default", false);
                startActivityForResult(intent, 3);
            }
        });
        mRvAttendanceRule.setLayoutManager(new LinearLayoutManager(this));
    }
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String info) {
            // Unlike the department screen, a null parse result is not filtered here; it is passed
            // on and handled by the null branch of message 0.
            attendanceRule = new Gson().fromJson(info, new TypeToken<AttendanceRule>(){}.getType());
            handler.sendEmptyMessage(0);

        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the detail screen returns 3 when the rules changed
        if(resultCode==3){
            // Repeating the request re-enters info and message 0, which rebuilds the adapter and
            // checks the three-rule limit again.
            httpUtils.requestDataByPost(AppUrlUtils.GET_ATTENDANCE_RULE, null, websid);
        }
    }
}
