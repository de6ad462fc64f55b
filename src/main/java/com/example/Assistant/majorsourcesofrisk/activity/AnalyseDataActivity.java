/*
 * Shows three tabs labelled from titles. Each tab holds an AnalyseFragment whose type argument is
 * 1, 2 or 3 in tab order, and the pages are swiped in a ViewPager linked to the TabLayout.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.majorsourcesofrisk.fragment.AnalyseFragment;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查分析：本日、本周、本月（AnalyseFragment 类型 1、2、3）
 */
@ContentView(R.layout.activity_analyse_data)
public class AnalyseDataActivity extends BaseActivity {

    @ViewInject(R.id.tl_analyse_data)
    private TabLayout tlAnalyseData;
    @ViewInject(R.id.vp_analyse_data)
    private ViewPager vpAnalyseData;

    private String[] titles = new String[]{"本日", "本周", "本月"};

    @Override
    protected void initView() {
        actionBar.setTitle("检查分析");
        List<Fragment> fragments = new ArrayList<>();
        // The loop starts at 1, so the type is the tab index plus one. The titles length sets the
        // count, so adding a title adds a fragment.
        for (int i = 1; i <= titles.length; i++) {
            AnalyseFragment analyseFragment = new AnalyseFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("major_hazard_source_to_check_analyse_fragment_type", i);
            analyseFragment.setArguments(bundle);
            fragments.add(analyseFragment);
        }
        // The fragments are built up front and returned by position, so their list order must
        // match titles for the labels to line up.
        vpAnalyseData.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Linking creates one tab per page and takes each label from getPageTitle.
        tlAnalyseData.setupWithViewPager(vpAnalyseData);
    }
}
