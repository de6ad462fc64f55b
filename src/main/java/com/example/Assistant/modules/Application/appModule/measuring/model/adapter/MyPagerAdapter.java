/*
 * Pages a caller-supplied list of prebuilt views in a ViewPager, where each page view is also its
 * own key. instantiateItem makes sure the page's chart_layout holds a PieChart3D01View, adding one
 * only the first time. It then attaches the page to the container, and destroyItem detaches the
 * same view again. The two-argument constructor must be used, because the no-argument one leaves
 * both fields null.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.PieChart3D01View;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {

    private ArrayList<View> viewLists;
    private Context context;

    public MyPagerAdapter() {
        super();
    }

    public MyPagerAdapter(ArrayList<View> viewLists, Context context) {
        super();
        this.viewLists = viewLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int postion) {

    /*====== 获取屏幕的 大小尺寸 =======*/
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mwidth = dm.widthPixels;
        int mheight = dm.heightPixels;

        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                (int) (mwidth * 0.9), (int) (mheight * 0.9));
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        FrameLayout chartLayout = (FrameLayout) viewLists.get(postion).findViewById(R.id.chart_layout);
        boolean hasChart = false;
        // Pages are reused view objects, so this scan stops a second chart being stacked when a
        // destroyed page is instantiated again.
        for (int i = 0; i < chartLayout.getChildCount(); i++) {
            if (chartLayout.getChildAt(i) instanceof PieChart3D01View) {
                hasChart = true;
            }
        }
        if (!hasChart) {
            PieChart3D01View pieChart3D01View = new PieChart3D01View(context);
            chartLayout.addView(pieChart3D01View);
        }

        // The page must have no parent here, which holds because destroyItem removed it from the
        // container.
        container.addView(viewLists.get(postion));
        return viewLists.get(postion);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == object;
    }

}
