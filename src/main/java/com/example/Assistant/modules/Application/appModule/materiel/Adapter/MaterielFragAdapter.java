/*
 * Feeds a ViewPager one Fragment per page from list, with page titles from the parallel title
 * list.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 报表详情的分页适配器：每页一个 Fragment，标题给 TabLayout 用
 */
public class MaterielFragAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> list = new ArrayList<>();
    private ArrayList<String> title = new ArrayList<>();

    public MaterielFragAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitle(ArrayList<String> title) {
        // Unlike setList, this does not call notifyDataSetChanged, so calling it before setList
        // lets that refresh pick up the new titles.
        this.title = title;
    }

    public void setList(ArrayList<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If there are fewer titles than pages, the extra pages get null instead of throwing.
        return position < title.size() ? title.get(position) : null;
    }
}
