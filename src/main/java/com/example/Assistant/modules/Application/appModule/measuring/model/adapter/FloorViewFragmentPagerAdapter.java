/*
 * Supplies the three pages of a floor-view tab pager. Each page is a fresh measuring fragment
 * chosen by position, and the tab labels come from tabTitles. The pager calls getCount, then
 * getItem and getPageTitle with positions below that count, so PAGE_COUNT and the title array must
 * stay the same length.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.Assistant.modules.Application.appModule.measuring.view.fargment.MeasuringFloorViewAbNormal;
import com.example.Assistant.modules.Application.appModule.measuring.view.fargment.MeasuringFloorViewAllFragment;
import com.example.Assistant.modules.Application.appModule.measuring.view.fargment.MeasuringFloorViewNormalFragment;

public class FloorViewFragmentPagerAdapter extends FragmentPagerAdapter{

    /**
     * Tab labels in page order; index 0 labels the all-records fragment, 1 the normal one, 2 the
     * abnormal one.
     */
    private String tabTitles[] = new String[]{"全部","正常","异常"};
    private Context context;
    /**
     * Must equal tabTitles.length, because getPageTitle indexes that array directly.
     */
    final int PAGE_COUNT = 3;

    public FloorViewFragmentPagerAdapter(FragmentManager fm, Context context){
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        android.support.v4.app.Fragment fragment = null;
        switch (position){
            case 0:
                fragment = MeasuringFloorViewAllFragment.newInstance();
                break;
            case 1:
                fragment = MeasuringFloorViewNormalFragment.newInstance();

                break;
            case 2:
                fragment = MeasuringFloorViewAbNormal.newInstance();
                break;
            // Any position outside 0..2 falls back to the all-records fragment, so getItem never
            // returns null.
            default:
                fragment = MeasuringFloorViewAllFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
