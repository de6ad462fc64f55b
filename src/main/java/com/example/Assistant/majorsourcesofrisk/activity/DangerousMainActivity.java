/*
 * Home screen of the hazard source module: a vertical RecyclerView of rows whose icons and labels
 * come from ApplicationBitmapAndNameHelper, where tapping a row opens a screen chosen by its
 * position. The back and instruction views close it.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.majorsourcesofrisk.adapter.DangerousManagerMainAdapter;
import com.example.Assistant.modules.Application.ApplicationBitmapAndNameHelper;
import com.example.Assistant.modules.Application.RecyclerViewClickAdapter;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

@ContentView(R.layout.activity_dangerous_main)
public class DangerousMainActivity extends BaseActivity {


    @ViewInject(R.id.rv_dangerous_main_title)
    private RecyclerView mRvDangerousMainTitle;

    @Override
    protected void initView() {
        //android 5 - 》 做了一个判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs API 21 and the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to
            // take effect, hence the version check.
            Window window = getWindow();
            window.addFlags(WindowManager.
                    LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#2B9CFA"));
        }
        ApplicationBitmapAndNameHelper applicationBitmapAndNameHelper = new ApplicationBitmapAndNameHelper();
        // The adapter receives three arrays from the helper (left icons, centre icons, centre
        // texts) plus this activity; the click switch below assumes rows appear in the order the
        // helper returns them.
        DangerousManagerMainAdapter dangerousManagerMainAdapter = new DangerousManagerMainAdapter(applicationBitmapAndNameHelper.getDangerousManagerMainLeftDrawable(),
                applicationBitmapAndNameHelper.getDangerousManagerMainCenterDrawable(),
                applicationBitmapAndNameHelper.getDangerousManagerMainCenterText(), DangerousMainActivity.this);
        // LinearLayoutManager lays the rows out as a single vertical column.
        mRvDangerousMainTitle.setLayoutManager(new LinearLayoutManager(this));
        mRvDangerousMainTitle.setAdapter(dangerousManagerMainAdapter);
        dangerousManagerMainAdapter.setClick(new RecyclerViewClickAdapter() {
            @Override
            public void onClick(View view, int layoutPosition) {
                super.onClick(view, layoutPosition);
                // Position 0 opens the hazard list, 1 the check log, 2 data analysis and 3 hazard
                // types; any other position matches no case and opens nothing.
                switch (layoutPosition){
                    case 0:
                        openActivity(DangerousListActivity.class);
                        break;
                    case 1:
                        openActivity(CheckLogActivity.class);
                        break;
                    case 2:
                        openActivity(AnalyseDataActivity.class);
                        break;
                    case 3:
                        openActivity(DangerousTypeActivity.class);
                        break;
                }
            }
        });

    }


    /***
     * 设置点击事件
     * @param view*/
    @OnClick(value = {R.id.iv_actionbar_back_dangerous,R.id.tv_actionbar_instruction_dangerous})
    private void click(View view) {
        // Both the back arrow and the instruction text finish the activity.
        int id = view.getId();
        switch (id) {
            case R.id.iv_actionbar_back_dangerous:
            case R.id.tv_actionbar_instruction_dangerous:
                finish();
                break;
        }

    }
}
