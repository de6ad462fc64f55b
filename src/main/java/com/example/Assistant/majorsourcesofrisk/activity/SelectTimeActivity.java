/*
 * Shows the seven weekdays or the days 1 to 31, depending on the frequency passed in by the
 * caller, and records the ticked rows as a comma-separated list of 1-based positions. Each
 * checkbox click toggles that position in timeStringBuffer. The save button returns the list,
 * minus its trailing comma, under a result extra before closing.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.majorsourcesofrisk.adapter.SelectTimeAdapter;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_selct_time_acrtivity)
public class SelectTimeActivity extends BaseActivity {
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView iv_actionbar_function;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView iv_actionbar_name_function;
    @ViewInject(R.id.tv_actionbar_name)
    private TextView tv_actionbar_name;
    @ViewInject(R.id.tv_actionbar_function)
    private TextView tv_actionbar_function;
    @ViewInject(R.id.rv_select_time)
    private RecyclerView rv_select_time;
    //周或者月的参数
    private List<String> weeksAndMonths;
    /**
     * Holds entries that each end in a comma, such as "2,5,", in click order, with positions
     * stored 1-based.
     */
    private StringBuffer timeStringBuffer;
    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window winow = getWindow();
            winow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            winow.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        // Expected to be 每周 or 每月; OneClockCheckActivity starts this screen only with one of those
        // values.
        String frequency = getIntent().getStringExtra("major_hazard_source_to_set_time");
        tv_actionbar_name.setText("选择检查时间");
        iv_actionbar_name_function.setVisibility(View.GONE);
        iv_actionbar_function.setVisibility(View.GONE);
        tv_actionbar_function.setText("保存");
        tv_actionbar_function.setVisibility(View.VISIBLE);
        if (frequency.equals("每周")) {
            weeksAndMonths = new ArrayList<>();
            weeksAndMonths.add("星期一");
            weeksAndMonths.add("星期二");
            weeksAndMonths.add("星期三");
            weeksAndMonths.add("星期四");
            weeksAndMonths.add("星期五");
            weeksAndMonths.add("星期六");
            weeksAndMonths.add("星期七");
        } else if (frequency.equals("每月")) {
            weeksAndMonths = new ArrayList<>();
            weeksAndMonths.add("1日");
            weeksAndMonths.add("2日");
            weeksAndMonths.add("3日");
            weeksAndMonths.add("4日");
            weeksAndMonths.add("5日");
            weeksAndMonths.add("6日");
            weeksAndMonths.add("7日");
            weeksAndMonths.add("8日");
            weeksAndMonths.add("9日");
            weeksAndMonths.add("10日");
            weeksAndMonths.add("11日");
            weeksAndMonths.add("12日");
            weeksAndMonths.add("13日");
            weeksAndMonths.add("14日");
            weeksAndMonths.add("15日");
            weeksAndMonths.add("16日");
            weeksAndMonths.add("17日");
            weeksAndMonths.add("18日");
            weeksAndMonths.add("19日");
            weeksAndMonths.add("20日");
            weeksAndMonths.add("21日");
            weeksAndMonths.add("22日");
            weeksAndMonths.add("23日");
            weeksAndMonths.add("24日");
            weeksAndMonths.add("25日");
            weeksAndMonths.add("26日");
            weeksAndMonths.add("27日");
            weeksAndMonths.add("28日");
            weeksAndMonths.add("29日");
            weeksAndMonths.add("30日");
            weeksAndMonths.add("31日");
        }
        timeStringBuffer = new StringBuffer();
        SelectTimeAdapter selectTimeAdapter = new SelectTimeAdapter(weeksAndMonths, this);
        rv_select_time.setLayoutManager(new LinearLayoutManager(this));
        rv_select_time.setAdapter(selectTimeAdapter);
        selectTimeAdapter.setCheckBoxClick(new SelectTimeAdapter.CheckBoxClick() {
            @Override
            public void checkClick(View v, int position) {
                // 以逗号分隔的已选序号，前置逗号避免 "1," 误匹配 "11,"
                String token = (position + 1) + ",";
                // For example, with "1,11," a click on position 0 gives token "1,", and selected
                // becomes ",1,11,", which contains ",1,"; replacing that with "," and dropping the
                // first character leaves "11,".
                String selected = "," + timeStringBuffer.toString();
                if (!selected.contains("," + token)) {
                    // Newly ticked positions are appended, so the list keeps click order rather
                    // than day order.
                    timeStringBuffer.append(token);
                } else {
                    timeStringBuffer.replace(0, timeStringBuffer.length(), selected.replace("," + token, ",").substring(1));
                }

            }
        });
    }

    @OnClick({R.id.iv_actionbar_back, R.id.tv_actionbar_instruction,R.id.tv_actionbar_function})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
            // Closing this way sets no result intent, so the caller keeps its earlier selection.
            case R.id.tv_actionbar_instruction:
                finish();
                break;
            case R.id.tv_actionbar_function:
                Intent intent = new Intent();
                String times = timeStringBuffer.toString();
                // The trailing comma is cut, so "2,5," becomes "2,5"; an empty buffer yields a
                // null extra rather than an empty string.
                intent.putExtra("major_hazard_source_to_set_time_result", times.isEmpty() ? null : times.substring(0, times.length() - 1));
                // Result code 0 is the code OneClockCheckActivity checks before reading the extra.
                setResult(0, intent);
                finish();
                break;

        }
    }

}
