/*
 * Supplies the two tabbed fragment pages for creating a measuring record, titled from tabTitles.
 * Position 0 gives the base-info fragment and 1 the measuring-info fragment. Because getCount is
 * fixed at 2, the default branch is reached only by a direct call with another position.
 * getPageTitle indexes the array directly, so a position outside 0–1 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.Assistant.modules.Application.appModule.measuring.view.fargment.MeasuringBaseInfoFragment;
import com.example.Assistant.modules.Application.appModule.measuring.view.fargment.MeasuringFloorViewAllFragment;
import com.example.Assistant.modules.Application.appModule.measuring.view.fargment.MeasuringInfoFragment;

public class NewCreateMeasuringViewPager extends FragmentPagerAdapter {

    final int PAGE_COUNT = 2;

    private String tabTitles[] = new String[]{"基本信息", "实测信息"};
    private Context context;

    public NewCreateMeasuringViewPager(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MeasuringBaseInfoFragment.newInstance();
            case 1:
                return MeasuringInfoFragment.newInstance();
            default:
                return MeasuringFloorViewAllFragment.newInstance();
        }
    }



    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

}
