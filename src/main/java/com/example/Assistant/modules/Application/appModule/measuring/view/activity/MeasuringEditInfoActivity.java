/*
 * Shows the screen for creating a new measurement as tabs bound to a pager, whose pages come from
 * NewCreateMeasuringViewPager. onCreate builds the adapter in initData before initView attaches
 * it, then sets up the tab strip and the title.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.NewCreateMeasuringViewPager;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;
import com.example.Assistant.modules.Application.util.CommonTitle;

/**
 * The IBaseView progress, toast and data methods are left empty here.
 */
public class MeasuringEditInfoActivity extends AppCompatActivity implements IBaseView {

    private CommonTitle centerTitle = null;
    private NewCreateMeasuringViewPager adapter;
    private TabLayout tableLayout;
    private ViewPager tabViewpager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measuring_edit_info);

        // The adapter must exist before initView hands it to the pager.
        initData();
        initView();
        initListener();

    }

    @Override
    public void initView() {
        centerTitle              = findViewById(R.id.title_measuring_editMeasuring);
        tableLayout              = findViewById(R.id.floorEditTabLayout);
        tabViewpager             = findViewById(R.id.floorEditViewPager);

        tabViewpager.setAdapter(adapter);
        // The tabs take their labels and count from the pager's adapter.
        tableLayout.setupWithViewPager(tabViewpager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        // A 0 right icon id, with no title click listener set here.
        centerTitle.initView(R.mipmap.raisebeck,0,R.string.newBuildMeasuring);
    }

    @Override
    public void initData() {
        // The adapter gets the support fragment manager, which keeps the tab pages' fragments.
        adapter = new NewCreateMeasuringViewPager(getSupportFragmentManager(),this);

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
}
