package com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 配电箱 全部 / 在线 / 离线 三页的适配器
 */
public class ElevatorfragAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> list;

    public ElevatorfragAdapter(FragmentManager fm, ArrayList<Fragment> list) {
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
