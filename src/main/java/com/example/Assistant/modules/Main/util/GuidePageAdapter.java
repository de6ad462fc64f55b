/*
 * Pager adapter over a fixed list of pre-built views. Each page adds its view to the container and
 * removes it on destroy, and the view itself serves as the page key.
 */
package com.example.Assistant.modules.Main.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

    private List<View> viewList;

    public GuidePageAdapter(List<View> listViews) {
        this.viewList = listViews;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (null != viewList) {
            return viewList.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the view itself as its key.
        return view == object;
    }
}
