/*
 * Lets the user switch seven weekday toggles on or off and returns the selection to the caller.
 * The incoming "workDate" extra turns on each switch whose index digit appears in it. Leaving
 * through the back button, the menu button or the hardware back key sets result code 2, with
 * "save_work_date" holding the comma-separated indices of switches that are on.
 */
package com.example.Assistant.attendance;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.SwitchView;
import com.example.Assistant.viewinject.ContentView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_set_shift_date)
public class WorkAttendanceShiftDateActivity extends BaseActivity {

    private SwitchView btn1, btn2, btn3, btn4, btn5, btn6, btn7;
    private List<SwitchView> listBtn;

    @Override
    protected void initView() {
        initview();
        initWorkDate();
    }

    public void initview() {
        // List index 0 holds the view with id …btn7, and indices 1–6 hold …btn1–…btn6. An index in
        // the saved string therefore refers to this order, not to the id numbers.
        btn1 = (SwitchView) findViewById(R.id.work_set_shift_date_btn7);
        btn2 = (SwitchView) findViewById(R.id.work_set_shift_date_btn1);
        btn3 = (SwitchView) findViewById(R.id.work_set_shift_date_btn2);
        btn4 = (SwitchView) findViewById(R.id.work_set_shift_date_btn3);
        btn5 = (SwitchView) findViewById(R.id.work_set_shift_date_btn4);
        btn6 = (SwitchView) findViewById(R.id.work_set_shift_date_btn5);
        btn7 = (SwitchView) findViewById(R.id.work_set_shift_date_btn6);
        actionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
                finish();
            }
        });
        // Fills listBtn in btn1…btn7 order, so each list index is the day code read and written by
        // this screen.
        addListBtn();
        actionBar.setMenuFunctionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
                finish();
            }
        });

    }

    /**
     * 把按钮放入集合
     */
    private void addListBtn() {
        listBtn = new ArrayList<SwitchView>();
        listBtn.add(btn1);
        listBtn.add(btn2);
        listBtn.add(btn3);
        listBtn.add(btn4);
        listBtn.add(btn5);
        listBtn.add(btn6);
        listBtn.add(btn7);
    }

    /**
     * 为开关赋值，如果开关为开启，就展示出来
     */
    private void initWorkDate() {
        String workDate = getIntent().getStringExtra("workDate");
        if (workDate == null) return;
        for (int i = 0; i < listBtn.size(); i++) {
            // This is a substring test on a single digit. "0,3" turns on switches 0 and 3. Indices
            // stay single digits (0–6), so separators do not matter.
            if (workDate.indexOf(String.valueOf(i)) != -1) {
                listBtn.get(i).setState(true);
            }
        }
    }

    /**
     * 传递开关选择信息
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("save_work_date", getWorkDate());
        // Result code 2 marks a returned selection, and the caller reads it from the
        // "save_work_date" extra.
        setResult(2, intent);
    }

    /**
     * 获取所有开启按钮的信息
     */
    private String getWorkDate() {
        String workdate = "";
        for (int i = 0; i < listBtn.size(); i++) {
            // A state of 4 counts as on. With switches 1 and 5 on, the result is "1,5". With none
            // on, it is an empty string.
            if (listBtn.get(i).getState() == 4) {
                if (workdate.equals("")) workdate += i;
                else workdate += ("," + i);
            }
        }
        Log.e("workDate", workdate);
        return workdate;
    }

    /**
     * 监听是否按下返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before super handles the key, so the activity finishes with it already
        // in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
