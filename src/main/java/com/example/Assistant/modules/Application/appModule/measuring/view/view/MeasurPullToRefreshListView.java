/*
 * A pull-to-refresh list that sets its header and footer labels and arbitrates touch handling with
 * an enclosing scroll container. Every constructor calls pullUpAndDownRefresh, so all four install
 * the same labels. During a drag, dispatchTouchEvent uses the list's top position and the
 * container's isBottomSlide to decide who handles it. refreshComplete shows a final message, then
 * ends the refresh after a short delay.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

//防止手势冲突
public class MeasurPullToRefreshListView extends PullToRefreshListView {
    public MeasurPullToRefreshListView(Context context) {
        super(context);
        pullUpAndDownRefresh();
    }

    public MeasurPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullUpAndDownRefresh();
    }

    public MeasurPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        pullUpAndDownRefresh();
    }

    public MeasurPullToRefreshListView(Context context, PullToRefreshBase.Mode mode,
                                       PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
        pullUpAndDownRefresh();
    }

    private int downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a mostly vertical drag is judged further; a mostly horizontal one is given
                // to the parent.
                if (Math.abs(downY - ev.getY()) > Math.abs(downX - ev.getX())) {
                    // A negative difference means the finger moved down the screen. The list keeps
                    // the gesture while it is not showing its first item, and releases it at the
                    // top.
                    if (downY - ev.getY() < 0) {
                        if (getRefreshableView().getFirstVisiblePosition() !=0) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }else {
                        // Requires the fourth ancestor to be a FloorMeasuringInfoScrollView; any
                        // other view hierarchy throws here on the first upward drag.
                        FloorMeasuringInfoScrollView parent = (FloorMeasuringInfoScrollView) getParent().getParent()
                                .getParent().getParent();
                        // For an upward drag, the list keeps the gesture when isBottomSlide is
                        // true; otherwise the enclosing container may take it.
                        if (parent.isBottomSlide()){
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void pullUpAndDownRefresh() {
        // The proxy flags select the header (true, false) or the footer (false, true), so each set
        // of labels reaches only one end.
        ILoadingLayout startLabels = getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载中...");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabels = getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("松开刷新");// 上拉达到一定距离时，显示的提示
    }

    /**
     * isHeader picks which end's refreshing label is replaced; the pull and release labels are
     * left unchanged.
     */
    public void refreshingLabel(String string, boolean isHeader) {
        ILoadingLayout endLabels;
        if (isHeader) {
            endLabels = getLoadingLayoutProxy(true, false);
        } else {
            endLabels = getLoadingLayoutProxy(false, true);
        }
        endLabels.setRefreshingLabel(string);// 刷新时
    }

    public void refreshComplete(String string, boolean isHeader) {
        refreshingLabel(string, isHeader);
        // The 500 ms delay keeps the new label visible for half a second before the refresh
        // indicator closes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshComplete();
            }
        }, 500);
    }
}
