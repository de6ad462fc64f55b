/*
 * Pages a ViewPager through a caller-supplied list of ImageViews. Each page's view is added to the
 * pager when the page is created and removed when it is destroyed. The count is zero until
 * setViewList is called. The ImageView itself is the page's key object, which is why
 * isViewFromObject compares by identity.
 */
package com.example.Assistant.modules.Application.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * ViewPager适配器
 */
public class ApplicationShufflingFigureAdapter extends PagerAdapter {


    private ArrayList<ImageView> viewList;

    private Context mContext;

    /**
     * Does not call notifyDataSetChanged, so a pager that is already showing pages is not told
     * about the new list.
     */
    public void setViewList(ArrayList<ImageView> viewList) {


        this.viewList = viewList;

    }


    public ApplicationShufflingFigureAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return viewList != null ?  viewList.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));

        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
