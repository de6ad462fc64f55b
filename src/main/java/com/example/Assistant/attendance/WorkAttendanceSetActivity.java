/*
 * Runs the attendance settings screen. A switch's on/off state is restored from and written back
 * to SharedPreferencesHelper under WORK_VOICE_STATE. Two buttons open the department and rule
 * screens. A reminder row opens a three-option dialog, and the picked option is written into the
 * remind text view. initView must obtain mHelper before the switch state is read.
 */
package com.example.Assistant.attendance;

import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.SwitchView;
import com.example.Assistant.modules.Main.view.CustomDialog;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_work_set)
public class WorkAttendanceSetActivity extends BaseActivity implements DialogRecycleViewListener.onItemDialogClickListener {

    @ViewInject(R.id.work_set_switchView)
    private SwitchView switchView;
    @ViewInject(R.id.work_set_remind)
    private TextView remind;
    private CustomDialog mBuild;
    private SharedPreferencesHelper mHelper;

    @Override
    protected void initView() {
        actionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //保存震动设置
        mHelper = SharedPreferencesHelper.getInstance(this);
        // Must run after mHelper is assigned, because it reads the stored state through it.
        initSwitchViewState();
        setListener();
    }

    private void setListener() {
        //actionbar点击事件
        actionBar.setMenuClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //switchview滑动事件
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // Passes 4 when turned on and 1 when turned off. WorkAttendanceShiftDateActivity
                // treats a getState() of 4 as "on".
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

    @OnClick({R.id.work_set_Shift_btn, R.id.work_set_rule_btn, R.id.work_set_remind_rl})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.work_set_Shift_btn:
                openActivity(AttendanceDepartmentActivity.class);
                break;
            case R.id.work_set_rule_btn:
                openActivity(AttendanceRuleActivity.class);
                break;
            case R.id.work_set_remind_rl:
                // The order of these labels must match the positions handled in onItemDialogClick:
                // 0 is off, 1 is five minutes, 2 is ten minutes.
                List<String> list = new ArrayList<String>();
                list.add("关闭");
                list.add("5分钟");
                list.add("10分钟");
                mBuild = CustomDialog.getmInstance();
                // Kept in mBuild so that onItemDialogClick can dismiss the same dialog after a
                // choice.
                mBuild.show(this,list).getAdapter().setOnItemClickLisitenter(this);
                break;
        }
    }

    @Override
    public void onItemDialogClick(View view, int position) {
        // A position outside 0–2 leaves the label unchanged, but the dialog is still dismissed
        // below.
        switch (position){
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
        mBuild.dialogCancel();
    }
    /**
     * 初始化
     */
    private void initSwitchViewState() {
        // Defaults to true when nothing is stored yet, so a first visit shows the switch on. The
        // stored value is cast to boolean.
        boolean state = (boolean) mHelper.get(SharedPreferencesName.WORK_VOICE_STATE, true);
        switchView.setState(state);
    }

    /**
     * 保存震动
     */
    public void saveSwitchViewState(boolean state){
            // Called from the switch listener on every toggle, so the stored value always follows
            // the switch's latest change.
            mHelper.put(SharedPreferencesName.WORK_VOICE_STATE,state);
    }
}
