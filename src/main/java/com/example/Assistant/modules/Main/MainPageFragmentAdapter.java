/*
 * Supplies a ViewPager with fragments from a caller-provided list; page index equals list index,
 * so the list's order and size decide the pages.
 */
package com.example.Assistant.modules.Main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MainPageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mMainPageFragment;

    //构造方法，参数是系统里自带的FragmentManager
    public MainPageFragmentAdapter(FragmentManager fragmentManager, List<Fragment> mainPageFragment) {
        super(fragmentManager);
        this.mMainPageFragment = mainPageFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mMainPageFragment.get(position);
    }

    @Override
    public int getCount() {
        return mMainPageFragment.size();
    }

    /**
     * The empty body skips the base class's detach of the fragment for a page leaving the pager's
     * range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
