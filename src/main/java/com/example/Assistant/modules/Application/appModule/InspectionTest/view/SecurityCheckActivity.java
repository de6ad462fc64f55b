/*
 * Lists security checks on two swipeable pages, "未完成" and "已完成", each a SecurityCheckListFragment
 * built with the incoming "flag" and a status string ("1" or "y"). onCreate calls initData first,
 * which stores the Intent and shows a loading dialog, then initView, whose initViewPager reads
 * that stored Intent. The title comes from the "one" extra, and its back icon (type 0) closes the
 * screen. The dialog field is public, so code outside this class can reach it.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl.SecurityCheckPresenterImpl;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.fragment.SecurityCheckListFragment;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.FloorViewPagerAdapter;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检查(根据已完成和待完成不同的状态显示不同的内容)
 */
public class SecurityCheckActivity extends AppCompatActivity implements DrawerLayout.DrawerListener, View.OnClickListener, CommonTitle.OnTitleClickListener {

    /**
     * Shown in initData when the screen opens; this class never dismisses it.
     */
    public ZLoadingDialog dialog;
    private ViewPager security_viewpager;
    private TabLayout security_tablayout;
    private CommonTitle commonTitle;
    private Intent optionIntent;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<SecInfo> secInfoAllList;
    private DrawerLayout drawerlayout;

    private SecurityCheckPresenterImpl viewImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_check);

        // Must precede initView, since initViewPager reads optionIntent and would fail if it were
        // still null.
        initData();
        initView();
        initListener();
    }

    public void toast(String s, int leng) {
        Toast.makeText(this, s, leng).show();
    }

    private String getToken() {
        String param = "";
        param = (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.WEBSID, "");
        param = SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID);
        return param;
    }

    public void initView() {
        security_viewpager = (ViewPager) this.findViewById(R.id.security_viewpager);
        security_tablayout = (TabLayout) this.findViewById(R.id.security_tablayout);
        commonTitle = (CommonTitle) findViewById(R.id.securitycheck_title);
        drawerlayout = (DrawerLayout) this.findViewById(R.id.drawerlayout);
        commonTitle.initView(R.mipmap.raisebeck, 0, getIntent().getStringExtra("one"));
        secInfoAllList = new ArrayList<>();

        initViewPager();
    }

    public void initData() {
        optionIntent = getIntent();

        dialog = new ZLoadingDialog(this);
        // The builder shows the dialog straight away on a transparent "#00000000" background, so
        // only the spinner and the "Loading..." hint appear.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
    }

    public void initListener() {
        commonTitle.setOnTitleClickListener(this);
        drawerlayout.setDrawerListener(this);
    }

    private void initViewPager() {
        // The page order fixes the tab order: index 0 gets status "1" and index 1 gets "y". The
        // flag defaults to true, matching SecurityActivity.flag.
        fragments.add(new SecurityCheckListFragment(optionIntent.getBooleanExtra("flag", true), "1"));
        fragments.add(new SecurityCheckListFragment(optionIntent.getBooleanExtra("flag", true), "y"));

        FloorViewPagerAdapter adapter =
                new FloorViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        security_viewpager.setAdapter(adapter);
        // setupWithViewPager clears these tabs and rebuilds one per adapter page, so getTabAt(0)
        // and getTabAt(1) exist only because the adapter holds two fragments.
        security_tablayout.addTab(security_tablayout.newTab());
        security_tablayout.addTab(security_tablayout.newTab());
        security_tablayout.setupWithViewPager(security_viewpager);
        security_tablayout.setTabMode(TabLayout.MODE_FIXED);//设置TabLayout和ViewPaer结合，然后可以滑动的fixed模式 和不可以滑动已适应填充
        // The labels are set after setupWithViewPager, because that call replaces the tabs and
        // would drop any text set earlier.
        security_tablayout.getTabAt(0).setText("未完成");
        security_tablayout.getTabAt(1).setText("已完成");
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCommonTitleClick(int type) {
        // Only type 0, the back icon passed to initView, finishes the screen.
        if (type == 0) {
            finish();
        }
    }
}
