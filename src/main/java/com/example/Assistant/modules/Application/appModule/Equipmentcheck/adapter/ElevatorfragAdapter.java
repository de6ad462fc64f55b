/*
 * Passes the fragment manager and the page list straight to FragAdapter and adds no behavior of
 * its own.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.Assistant.modules.Application.util.FragAdapter;

import java.util.ArrayList;

/**
 * 配电箱 全部 / 在线 / 离线 三页的适配器
 */
public class ElevatorfragAdapter extends FragAdapter {

    public ElevatorfragAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm, list);
    }
}
