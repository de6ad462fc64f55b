/*
 * Lets the user pick working weekdays using seven switches, one per day. The switch list index is
 * the day number, with 0 for Sunday. On opening, the incoming "workDate" string turns on the
 * matching switches. When Back is pressed, the switches that are on are rebuilt into a
 * comma-separated index string and returned as the result.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.SwitchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上班日期设置
 */

public class WorkAttendanceShiftDateActivity extends AppCompatActivity {

    private SwitchView btn1;  //星期日
    private SwitchView btn2;  //星期一
    private SwitchView btn3;  //星期二
    private SwitchView btn4;  //星期三
    private SwitchView btn5;  //星期四
    private SwitchView btn6;  //星期五
    private SwitchView btn7;  //星期六

    int getdatasize;

    private List<SwitchView> listBtn;

    String[] workDates = {"0","1","2","3","4","5","6"};

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_shift_date);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = WorkAttendanceShiftDateActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        initview();
        initWorkDate();
    }

    public void initview(){
        // Sunday's field is bound to the layout's btn7 and each later day to the layout id one
        // lower. As a result, list position i matches weekday i in the shift screen's name table.
        btn1=(SwitchView) findViewById(R.id.work_set_shift_date_btn7);
        btn2=(SwitchView) findViewById(R.id.work_set_shift_date_btn1);
        btn3=(SwitchView) findViewById(R.id.work_set_shift_date_btn2);
        btn4=(SwitchView) findViewById(R.id.work_set_shift_date_btn3);
        btn5=(SwitchView) findViewById(R.id.work_set_shift_date_btn4);
        btn6=(SwitchView) findViewById(R.id.work_set_shift_date_btn5);
        btn7=(SwitchView) findViewById(R.id.work_set_shift_date_btn6);
        addListBtn();
    }

    private void addListBtn(){
        listBtn = new ArrayList<>();
        listBtn.add(btn1);
        listBtn.add(btn2);
        listBtn.add(btn3);
        listBtn.add(btn4);
        listBtn.add(btn5);
        listBtn.add(btn6);
        listBtn.add(btn7);
    }

    private void initWorkDate(){
        Intent intent = getIntent();
        String workDate = intent.getStringExtra("workDate");

        for (int i = 0; i < listBtn.size(); i++){
            // Each switch is turned on if its index digit occurs anywhere in the string. For
            // example, "1,3,5" turns on Monday, Wednesday and Friday.
            if(workDate.indexOf(String.valueOf(i)) != -1){
                listBtn.get(i).setState(true);
            }
        }
    }


    /**
     * The day string is attached under "workDate" with result code 0. The shift screen reads the
     * data without checking the result code.
     */
    private void setResult(){
        Intent intent = new Intent();
        intent.putExtra("workDate",getWorkDate());
        this.setResult(0,intent);
    }

    /**
     * Collects the indexes of switches whose state is 4 (on) in list order. For example, Sunday
     * and Saturday on gives "0,6", and no day on gives an empty string.
     */
    private String getWorkDate(){
        String result = "";
        for (int i = 0; i < listBtn.size(); i++){
            if(listBtn.get(i).getState() == 4){
                if(result.equals("")){
                    result += i;
                }else {
                    result += ","+i;
                }
            }
        }
        Log.e("workDate",result);
        return result;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The result is set before super handles Back and finishes the activity, so the intent
            // reaches the shift screen. Leaving by any other path sets no result.
            case KeyEvent.KEYCODE_BACK:
                setResult();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
