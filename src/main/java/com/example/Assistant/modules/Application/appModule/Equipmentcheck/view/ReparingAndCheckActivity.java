/*
 * Shows a titled screen whose title text is the repairing string resource. onCreate colors the
 * status bar on API 21 and above, then runs the IBaseView hooks initData, initView and
 * initListener in that order. Of those three hooks, only initView has a body.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;
import com.example.Assistant.modules.Application.util.CommonTitle;

/*
* 组策-维修
*
*组策-巡检
* */
public class ReparingAndCheckActivity extends AppCompatActivity implements IBaseView, CommonTitle.OnTitleClickListener {
    WebView reparing_wv;
    private CommonTitle commonTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reparing_and_check);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));

        }

        initData();
        initView();
        initListener();
    }

    @Override
    public void initView() {
        // The view id creat_check_title must exist in activity_reparing_and_check, or the cast
        // result is null and initView fails.
        commonTitle=(CommonTitle) findViewById(R.id.creat_check_title);
        commonTitle.initView(R.mipmap.raisebeck,0,R.string.repairing);
        // In the listener set here, position 0 closes the screen and every other position does
        // nothing.
        commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                switch (position){
                    case 0:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The progress, result, error and toast callbacks have empty bodies, so calls to them have no
     * visible effect on this screen.
     */
    @Override
    public void showProgress(int msgRes) {

    }

    @Override
    public void hideProgress(int msgRes) {

    }

    @Override
    public void loadDataSuccess(Object data) {

    }

    @Override
    public void loadDataError(Throwable e) {

    }

    @Override
    public void onCommonTitleClick(int position) {
        if (position == 0) {
            finish();
        }
    }

    @Override
    public void toast(String msg, int length) {

    }
}
