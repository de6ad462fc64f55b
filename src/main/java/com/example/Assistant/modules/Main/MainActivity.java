/*
 * Hosts the app's five main sections as pager pages under a tab strip. onCreate saves the
 * OfficeName extra under office_name when present and starts the session connection and push
 * service. It then fills the fragments and titles lists in the same order, so each title belongs
 * to the fragment at its index. Other code reaches the live screen through the static instance,
 * using setPosition to switch tabs and getFragment to read the page on show.
 */
package com.example.Assistant.modules.Main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.view.ApplicationFragment;
import com.example.Assistant.modules.Linkman.view.LinkmanFragment;
import com.example.Assistant.modules.Messages.view.MessagesFragment;
import com.example.Assistant.modules.Mine.view.MineFragment;
import com.example.Assistant.modules.Projects.view.ProjectsAnalysisFragment;
import com.example.Assistant.system.mina.mina.SessionManager;
import com.example.Assistant.system.push.xgpush.XGPushManager;
import com.example.Assistant.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部标签切换各个模块的 Fragment（消息在第 0 页，HandlerEvent 依赖这一点）。
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so
     * destroying an older instance does not wipe a newer one.
     */
    public static MainActivity instance;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        //地图上选中的项目（LoginProjectActivity 传入）
        if (getIntent().getStringExtra("OfficeName") != null) {
            SharedPreferenceUtils.getSharedUtils(this).saveString("office_name", getIntent().getStringExtra("OfficeName"));
        }
        SessionManager.getInstance().connect(this);
        XGPushManager.startXGPush(this);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        fragments.add(new MessagesFragment());
        titles.add("实名制");
        fragments.add(new LinkmanFragment());
        titles.add("联系人");
        fragments.add(new ProjectsAnalysisFragment());
        titles.add("项目");
        fragments.add(new ApplicationFragment());
        titles.add("应用");
        fragments.add(new MineFragment());
        titles.add("我的");
        // The offscreen limit counts pages on each side, so a limit of 5 keeps all five fragments
        // created while switching.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new MainPageFragmentAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.size(); i++) {
            // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
            // adapter.
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
    }

    /**
     * 切换到指定页
     */
    public void setPosition(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * 当前显示的 Fragment
     */
    public Fragment getFragment() {
        // Returns the fragment object created in onCreate for the current page index.
        return fragments.get(viewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
