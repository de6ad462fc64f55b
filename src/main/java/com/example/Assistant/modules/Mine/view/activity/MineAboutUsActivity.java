/*
 * Shows the app's version and links to three screens: ServiceActivity twice, with an integer extra
 * of 0 or 1, and the company-introduction screen. onCreate first tints the status bar on Lollipop
 * and later. It then runs initView, which binds the views and attaches every click listener, and
 * only then initData, which needs the version view already bound.
 */
package com.example.Assistant.modules.Mine.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.mine.ServiceActivity;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Mine.util.AppInfo;

public class MineAboutUsActivity extends Activity {
    private TextView versionNumberView;
    private CommonTitle title;
    RelativeLayout Companyintroduction_rl;
    private TextView tvMineAbortMeService;
    private TextView tvMineAbortMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about_us);
        // setStatusBarColor exists only from API 21, and the window draws the bar's background
        // only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both calls sit behind this check.
        // Older devices keep their default bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));

        }
        initView();
        initData();
    }

    private void initView(){
        versionNumberView = findViewById(R.id.mine_about_us_version_number);
        Companyintroduction_rl = findViewById(R.id.mine_about_us_Companyintroduction_rl);

        tvMineAbortMeService = findViewById(R.id.tv_mine_abort_me_service);
        tvMineAbortMeService.setOnClickListener(view -> {
            Intent intent = new Intent(MineAboutUsActivity.this, ServiceActivity.class);
            // Both service links open the same activity and differ only in this extra, 0 here and
            // 1 for the link below.
            intent.putExtra("serializable_intent_object_announcement", 0);
            startActivity(intent);
        });

        tvMineAbortMe = findViewById(R.id.tv_mine_abort_me);
        tvMineAbortMe.setOnClickListener(view -> {
            Intent intent = new Intent(MineAboutUsActivity.this, ServiceActivity.class);
            intent.putExtra("serializable_intent_object_announcement", 1);
            startActivity(intent);
        });

        title = findViewById(R.id.mine_about_us_title);
        title.initView(R.mipmap.raisebeck,0,"关于我们");
        title.setOnTitleClickListener(i -> {
                // Only click value 0 finishes the screen; other values do nothing.
                if(i == 0){
                    finish();
                }
        });

        // Opens the company-introduction screen on top of this one, so going back from it returns
        // here.
        Companyintroduction_rl.setOnClickListener(view -> {
            Intent intent = new Intent(MineAboutUsActivity.this,CompanyintroductionActivity.class);
            startActivity(intent);
        });
    }

    private void initData(){
        // The label is followed by whatever AppInfo.getVersionName returns for this context.
        versionNumberView.setText("当前版本：" + AppInfo.getVersionName(this));
    }

}
