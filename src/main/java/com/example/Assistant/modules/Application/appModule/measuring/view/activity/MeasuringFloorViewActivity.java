/*
 * Shows the floor view as tabs over a pager filled by FloorViewFragmentPagerAdapter, with a title
 * bar whose back icon closes the screen and whose scan icon opens the scanner. onCreate runs
 * initData, then initView and initListener, so the adapter exists before the pager is given it.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.FloorViewFragmentPagerAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;
import com.example.Assistant.modules.Application.util.CommonTitle;

/**
 * The IBaseView progress, toast and data methods are left empty here.
 */
public class MeasuringFloorViewActivity extends AppCompatActivity implements IBaseView, CommonTitle.OnTitleClickListener {

    private CommonTitle title;
    private FloorViewFragmentPagerAdapter adapter;
    private TabLayout tableLayout;
    private ViewPager tabViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measuring_floor_view);

        // The order matters: initView attaches the adapter built here.
        initData();
        initView();
        initListener();

    }

    @Override
    public void initView() {
        title = findViewById(R.id.title_measuring_floor_center);
        tableLayout = findViewById(R.id.floorTabLayout);
        tabViewpager = findViewById(R.id.floorViewPager);

        tabViewpager.setAdapter(adapter);
        // The tabs are taken from the pager's adapter pages.
        tableLayout.setupWithViewPager(tabViewpager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        // Title icons: back on the left and scan code on the right, matching indices 0 and 1 in
        // onCommonTitleClick.
        title.initView(R.mipmap.raisebeck,R.mipmap.sacan_code,R.string.floorview);
        title.setOnTitleClickListener(this);
    }

    @Override
    public void initData() {
        // The support fragment manager keeps the fragments behind each tab.
        adapter = new FloorViewFragmentPagerAdapter(getSupportFragmentManager(),this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showProgress(int RequestCode) {

    }

    @Override
    public void hideProgress(int RequestCode) {

    }

    @Override
    public void toast(String mes, int length) {

    }

    @Override
    public void loadDataSuccess(Object bean) {

    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    public void onCommonTitleClick(int index) {
        // Index 0 is the back icon and 1 is the scan icon set in initView.
        switch (index) {
            case 0:
                finish();
                break;
            case 1:
                // Opens CommonScanActivity directly, with no ScanMode extra.
                startActivity(new Intent(this, CommonScanActivity.class));
                break;
        }
    }
}
