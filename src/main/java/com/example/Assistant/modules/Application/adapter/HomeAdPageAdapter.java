package com.example.Assistant.modules.Application.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * Pages endlessly through a list of views by reporting Integer.MAX_VALUE pages and mapping each
 * page position back onto the list with a modulo. A list of exactly one view gives a single page.
 */
public class HomeAdPageAdapter extends PagerAdapter {


    private Context mContext;
    private List<View> mData;

    public HomeAdPageAdapter(Context mContext, List<View> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return  mData != null && mData.size() != 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three views, position 7 maps to 1, and a negative remainder such as -1 is moved up
        // to 2.
        position = position % mData.size();
        if (position < 0) {
            position = position + mData.size();
        }
        View view = mData.get(position);
        // destroyItem leaves views attached, and a view can have only one parent, so the view is
        // detached from its previous parent before being added again.
        ViewParent vp =view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return mData.get(position);
    }
}
