/*
 * Settings screen of the hazard module: initView colours the status bar, titles the action bar 设置
 * and hides its two icons; click closes the screen from the back or instruction views and opens
 * OneClockCheckActivity from the one-click check row.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

@ContentView(R.layout.activity_dangerous_setting)
public class DangerousSettingActivity extends BaseActivity {


    @ViewInject(R.id.tv_actionbar_name)
    private TextView tvActionbarName;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView ivActionbarFunction;

    @Override
    protected void initView() {
        //android 5 - 》 做了一个判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs API 21 and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect,
            // so older versions skip this block.
            Window window = getWindow();
            window.addFlags(WindowManager.
                    LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        tvActionbarName.setText("设置");
        // Hiding both action bar icons leaves only the title and back controls.
        ivActionbarNameFunction.setVisibility(View.GONE);
        ivActionbarFunction.setVisibility(View.GONE);
    }

    /***
     * 设置事件
     * @param view
     */
    @OnClick(value = {R.id.iv_actionbar_back,R.id.tv_actionbar_instruction,R.id.rl_dangerous_setting_check_one_clock})
    private void click(View view){
        // The back arrow and instruction text share one case that finishes the activity; the
        // one-click check row hands OneClockCheckActivity to openActivity.
        int id = view.getId();
        switch (id){
            case R.id.iv_actionbar_back:
            case R.id.tv_actionbar_instruction:
                finish();
                break;
            case R.id.rl_dangerous_setting_check_one_clock:
                openActivity(OneClockCheckActivity.class);
                break;
        }
    }

}
