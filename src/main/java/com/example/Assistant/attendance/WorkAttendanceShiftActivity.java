/*
 * Shows the attendance rule for one department, passed in as the extras "department_id" and
 * "department_name". initView posts a request for all rules. The viewGetData callback keeps rules
 * that have no team, or whose comma-separated team list contains the department id. It fills
 * ruleNames and dataBeanList in step, then sends message 0. The handler shows the rule at position
 * on message 0. Message 1 comes from tapping the name row. Once both have happened, it opens a
 * picker dialog whose choice becomes the new position. Message -2 reports a login error.
 */
package com.example.Assistant.attendance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.attendance.entity.AttendanceRule;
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
import java.util.List;

@ContentView(R.layout.activity_work_shift)
public class WorkAttendanceShiftActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.work_set_shift_range_location)
    private TextView locationTv;
    @ViewInject(R.id.work_set_shift_range_tv)
    private TextView range_tv;
    @ViewInject(R.id.work_set_shift_topwork_tv)
    private TextView topwork_tv;
    @ViewInject(R.id.work_set_shift_downwork_tv)
    private TextView downwork_tv;
    @ViewInject(R.id.work_set_shift_range_work_date)
    private TextView workDateTv;
    @ViewInject(R.id.work_set_shift_range_work_name)
    private TextView mWorkSetShiftRangeWorkName;
    /**
     * Set to 1 the first time message 0 is handled and never reset.
     */
    private int isGetData;
    /**
     * Set to 1 on the first tap of the name row and never reset. Once both flags are set, each
     * later tap opens the picker immediately.
     */
    private int isClick;
    /**
     * ruleNames and dataBeanList are always filled together, so index i of one names the rule at
     * index i of the other. position indexes both lists.
     */
    private List<String> ruleNames;
    private List<AttendanceRule.DataBean> dataBeanList;
    /**
     * Index of the rule currently shown. It starts at 0 and changes only when a rule is picked in
     * the dialog. onClick reads it to pass the shown rule's times on.
     */
    private int position=0;
    private String departmentId;
    /**
     * Handles three message codes: 0 means rules are parsed, 1 means the name row was tapped, and
     * -2 means the login check failed. Returning false does not stop further handling of the
     * message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==0||msg.what==1) {
                if (msg.what==0){
                    isGetData=1;
                    // no rule matches this department: nothing to show
                    if (!dataBeanList.isEmpty()) {
                        mWorkSetShiftRangeWorkName.setText(ruleNames.get(position));
                        // The work date is a comma-separated list of integer day codes, and each
                        // code is shown plus one. For example, "0,2,4" becomes "1,3,5" and is
                        // displayed as 星期(1,3,5). Every code must parse with Integer.valueOf.
                        String[] dayCodes = dataBeanList.get(position).getWorkDate().split(",");
                        StringBuilder stringBuffer=new StringBuilder();
                        for (String dayCode : dayCodes) {
                            stringBuffer.append(Integer.valueOf(dayCode) + 1 + ",");
                        }
                        // split always returns at least one element, so at least one trailing
                        // comma exists to remove here.
                        stringBuffer.deleteCharAt(stringBuffer.length()-1);
                        workDateTv.setText("星期(" + stringBuffer.toString() + ")");
                        locationTv.setText(dataBeanList.get(position).getLocation());
                        range_tv.setText(dataBeanList.get(position).getScope());
                        topwork_tv.setText(dataBeanList.get(position).getWorkTime());
                        downwork_tv.setText(dataBeanList.get(position).getClosingTime());
                    }
                }
                if (msg.what==1) {
                    isClick = 1;
                }
                // Requiring both flags lets the picker appear whichever happens first. A tap made
                // before the data arrives opens the dialog as soon as message 0 is handled.
                if (isGetData==1&&isClick==1) {
                    View group = LayoutInflater.from(WorkAttendanceShiftActivity.this).inflate(R.layout.dialog_list, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(WorkAttendanceShiftActivity.this);
                    builder.setView(group);
                    // The cast requires dialog_list's root view to be a RecyclerView.
                    RecyclerView recyclerView = (RecyclerView) group;
                    recyclerView.setLayoutManager(new LinearLayoutManager(WorkAttendanceShiftActivity.this));
                    GroupFragmentListAdapter groupFragmentListAdapter = new GroupFragmentListAdapter(ruleNames, WorkAttendanceShiftActivity.this);
                    recyclerView.setAdapter(groupFragmentListAdapter);
                    final AlertDialog alertDialog= builder.show();
                    groupFragmentListAdapter.setOnClick(new GroupFragmentListAdapter.onClick() {
                        @Override
                        public void click(View view, int position) {
                            // The click parameter shadows the field, so the outer instance is
                            // named explicitly to update the shown index. The lines that follow
                            // repeat the message-0 display for the picked rule.
                            WorkAttendanceShiftActivity.this.position=position;
                            mWorkSetShiftRangeWorkName.setText(ruleNames.get(position));
                            String[] dayCodes = dataBeanList.get(position).getWorkDate().split(",");
                            StringBuffer stringBuffer=new StringBuffer();
                            for (String dayCode : dayCodes) {
                                stringBuffer.append(Integer.valueOf(dayCode) + 1 + ",");
                            }
                            stringBuffer.deleteCharAt(stringBuffer.length()-1);
                            workDateTv.setText("星期(" + stringBuffer.toString() + ")");
                            locationTv.setText(dataBeanList.get(position).getLocation());
                            range_tv.setText(dataBeanList.get(position).getScope());
                            topwork_tv.setText(dataBeanList.get(position).getWorkTime());
                            downwork_tv.setText(dataBeanList.get(position).getClosingTime());
                            alertDialog.cancel();
                        }
                    });
                }
            }
            // Sent by viewGetData.loginError; moreLogin handles the login failure.
            if (msg.what==-2){
                MoreLoginUtils.moreLogin(WorkAttendanceShiftActivity.this);
            }
            return false;
        }
    });
    int getdatasize;
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String info) {
            Gson gson=new Gson();
            // Parses the whole response into an AttendanceRule, then walks its data list.
            AttendanceRule rule=gson.fromJson(info,new TypeToken<AttendanceRule>(){}.getType());
            for (AttendanceRule.DataBean dataBean:rule.getData()){
                // A rule with a null or empty team is kept for every department.
                if (dataBean.getTeam()==null||dataBean.getTeam().equals("")){
                    ruleNames.add(dataBean.getName());
                    dataBeanList.add(dataBean);
                }else {
                    // Team "3,7" with departmentId "7" keeps the rule. If the id appears twice in
                    // the list, the rule is added twice. A rule that has a team needs departmentId
                    // to be non-null here.
                    for (String s:dataBean.getTeam().split(",")){
                        if (departmentId.equals(s)){
                            ruleNames.add(dataBean.getName());
                            dataBeanList.add(dataBean);
                        }
                    }
                }

            }
            // Sent once per response, after both lists are filled.
            handler.sendEmptyMessage(0);

        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }

    };
    @Override
    protected void initView() {
        initview();
    }

    public void initview() {
        // Posts to GET_ATTENDANCE_RULE with no parameters and the stored session id. The response
        // is delivered to viewGetData.
        new HttpUtils(this,viewGetData).requestDataByPost(AppUrlUtils.GET_ATTENDANCE_RULE,null,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        actionBar.setMenuFunctionVisible(false);
        ruleNames=new ArrayList<>();
        dataBeanList=new ArrayList<>();
        departmentId=getIntent().getStringExtra("department_id");
        // The title is the department name with the suffix 考勤规则 appended.
        actionBar.setTitle(getIntent().getStringExtra("department_name")+"考勤规则");
        getdatasize=0;
    }

    @OnClick({R.id.work_set_shift_name_rl,R.id.work_set_first_rule_rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.work_set_shift_name_rl:
                // The dialog is opened in the handler, because it may have to wait for the data to
                // arrive.
                handler.sendEmptyMessage(1);
                break;
            case R.id.work_set_first_rule_rl:
                // Before any rule is loaded, a snackbar asks the user to wait instead of opening
                // the introduction screen.
                if (dataBeanList!=null&&dataBeanList.size()>0){
                    Intent intent=new Intent(this,AttendanceRuleIntroductionActivity.class);
                    // Passes the start and end times of the rule currently shown, as selected by
                    // position.
                    intent.putExtra("up_time",dataBeanList.get(position).getWorkTime());
                    intent.putExtra("down_time",dataBeanList.get(position).getClosingTime());
                    startActivity(intent);
                }else {
                    Snackbar.make(getWindow().getDecorView(),"数据还没有加载完成，请稍等",Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
