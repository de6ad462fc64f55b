/*
 * Shows the basic settings menu. initView sets the title and hides the function text, and click
 * closes the screen or opens the risk category list.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

@ContentView(R.layout.activity_foundation_setting)
public class FoundationSettingActivity extends BaseActivity {
    @ViewInject(R.id.tv_actionbar_function)
    private TextView tvActionbarFunction;
    @ViewInject(R.id.tv_actionbar_name)
    private TextView tvActionbarName;
    @Override
    protected void initView() {
        // The status bar colour is applied only from Lollipop (API 21) on, matching the other
        // screens in this module.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        tvActionbarName.setText("基础设置");
        tvActionbarFunction.setVisibility(View.GONE);
    }

    /**
     * One handler serves both close actions and the settings entries.
     */
    @OnClick({R.id.iv_actionbar_back, R.id.tv_actionbar_instruction,R.id.tv_foundation_setting_dangerous_type,R.id.tv_foundation_setting_dangerous_item})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.tv_actionbar_instruction:
                finish();
                break;
            // Opens the risk category list through BaseActivity.openActivity.
            case R.id.tv_foundation_setting_dangerous_type:
                openActivity(DangerousTypeActivity.class);
        }
    }
}
