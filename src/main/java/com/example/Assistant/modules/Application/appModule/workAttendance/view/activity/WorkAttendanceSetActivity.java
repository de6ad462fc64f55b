/*
 * Lets the user adjust attendance settings: a voice switch saved in shared preferences, a reminder
 * choice, and links to the rule and shift screens. onCreate must call init first, because
 * initSwitchViewState and setListener use the preferences helper and views that init assigns.
 * Every toggle of the switch is written to preferences at once, so the next visit reads the same
 * value back. Each row click goes through onClick, and a pick in the reminder dialog comes back
 * through onItemDialogClick.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkRules;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.SwitchView;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Main.view.CustomDialog;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 考勤设置界面
 */
public class WorkAttendanceSetActivity extends BaseActivity implements View.OnClickListener, DialogRecycleViewListener.onItemDialogClickListener {
    private TextView remind;  //设置提醒文字
    private RelativeLayout remindRl;  //设置提醒按钮
    private RelativeLayout ruleBtn;  //考勤规则按钮
    private RelativeLayout ShiftBtn; //考勤班次按钮

    private CommonTitle title;
    private SwitchView switchView;
    private CustomDialog dialog;

    private ZhgdDeviceWorkRules workRules;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_set);
        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = WorkAttendanceSetActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }

        init();
        initSwitchViewState();
        setListener();
    }


    /**
     * Assigned in init. It is read by initSwitchViewState and written by saveSwitchViewState under
     * the WORK_VOICE_STATE key.
     */
    private SharedPreferencesHelper preferences;
    //初始化控件
    private void init() {
        remind = (TextView) findViewById(R.id.work_set_remind);
        remindRl = (RelativeLayout) findViewById(R.id.work_set_remind_rl);
        ruleBtn = (RelativeLayout) findViewById(R.id.work_set_rule_btn);
        ShiftBtn = (RelativeLayout) findViewById(R.id.work_set_Shift_btn);
        switchView = (SwitchView)findViewById(R.id.work_set_switchView);
        title = (CommonTitle) findViewById(R.id.work_set_title);
        // The reminder row gets its listener here, and the rule and shift rows get theirs in
        // setListener. All three lead to the same onClick switch.
        remindRl.setOnClickListener(this);

        title.initView(R.mipmap.raisebeck, 0, "设置");
        title.setVisibleBottom(View.GONE);

        preferences = SharedPreferencesHelper.getInstance(WorkAttendanceSetActivity.this);
    }



    private void setListener() {
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int i) {
                // Only index 0, the back icon, is handled; any other title index is ignored.
                switch (i) {
                    case 0:
                        finish();
                        break;
                }
            }
        });

        ruleBtn.setOnClickListener(this);
        ShiftBtn.setOnClickListener(this);
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // The on-path passes 4, the same value the day-picker screen reads from getState()
                // as on; the off-path passes 1.
                switchView.toggleSwitch(4);
                saveSwitchViewState(true);
            }
            @Override
            public void toggleToOff() {
                switchView.toggleSwitch(1);
                saveSwitchViewState(false);
            }
        });
    }
    private void initSwitchViewState(){
        // If nothing has been stored yet, the default is true, so the switch starts in the on
        // position.
        boolean state = (boolean) preferences.get(SharedPreferencesName.WORK_VOICE_STATE,true);
        switchView.setState(state);
    }
    public void saveSwitchViewState(boolean state){
        preferences.put(SharedPreferencesName.WORK_VOICE_STATE,state);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_set_remind_rl:  //设置提醒
                // The order of these labels sets the dialog positions 0, 1 and 2 that
                // onItemDialogClick maps back to text.
                List<String> list = new ArrayList<>();
                list.add("关闭");
                list.add("5分钟");
                list.add("10分钟");
                dialog = CustomDialog.getmInstance();
                // This activity is registered as the item listener. The dialog is kept in a field
                // so that onItemDialogClick can dismiss it afterwards.
                dialog.show(WorkAttendanceSetActivity.this, list).getAdapter().setOnItemClickLisitenter(this);
                break;
            case R.id.work_set_rule_btn://考勤规则
                startActivity(new Intent(WorkAttendanceSetActivity.this, WorkAttendanceRuleActivity.class));
                break;
            case R.id.work_set_Shift_btn://考勤班次
                startActivity(new Intent(WorkAttendanceSetActivity.this, WorkAttendanceShiftActivity.class));

                break;
        }
    }

    // 提醒的dialog点击事件
    @Override
    public void onItemDialogClick(View view, int position) {
        // The chosen position only changes the label; it is not written to preferences or to any
        // rules object.
        switch (position) {
            case 0:
                remind.setText("关闭");
                break;
            case 1:
                remind.setText("5分钟");
                break;
            case 2:
                remind.setText("10分钟");
                break;
        }
        // The dialog is dismissed for every position, including one that matches no case.
        dialog.dialogCancel();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
