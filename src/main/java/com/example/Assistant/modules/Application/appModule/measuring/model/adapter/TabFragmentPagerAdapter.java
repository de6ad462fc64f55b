/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry. The list is given once in
 * the constructor and kept by reference, so the page count follows its size.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每栋楼一页（饼图）
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
