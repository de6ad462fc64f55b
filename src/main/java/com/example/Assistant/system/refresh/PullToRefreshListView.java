/*
 * List view that extends the library's pull-to-refresh list. Every constructor calls the label
 * setup, so the header and footer show Chinese pull, release and refreshing texts. Callers can
 * then change one end's refreshing label and finish that refresh after a short delay.
 */
package com.example.Assistant.system.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.ILoadingLayout;

/**
 * 类描述:可下拉刷新上拉加载的ListView
 */
public class PullToRefreshListView extends
        com.handmark.pulltorefresh.library.PullToRefreshListView {
    public PullToRefreshListView(Context context) {
        super(context);
        pullUpAndDownRefresh();
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullUpAndDownRefresh();
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
        pullUpAndDownRefresh();
    }

    public PullToRefreshListView(Context context, Mode mode,
                                 AnimationStyle animStyle) {
        super(context, mode, animStyle);
        pullUpAndDownRefresh();
    }

    /**
     * 设置下拉刷新/上拉加载文本
     */
    private void pullUpAndDownRefresh() {
        // The arguments (true, false) select only the header layouts; the later (false, true) call
        // selects only the footer.
        ILoadingLayout loadingLayouts = getLoadingLayoutProxy(true, false);
        loadingLayouts.setPullLabel("下拉刷新...");
        loadingLayouts.setRefreshingLabel("正在加载中...");
        loadingLayouts.setReleaseLabel("松开刷新");
        ILoadingLayout endLabels = getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在加载中...");
        endLabels.setReleaseLabel("松开刷新");
    }

    public void refreshingLabel(String text, boolean pullDown) {
        // When pullDown is true this changes the header's label; when false, the footer's. Only
        // one end is affected.
        getLoadingLayoutProxy(pullDown, !pullDown).setRefreshingLabel(text);
    }
    public void refreshComplete(String text, boolean pullDown){
        refreshingLabel(text, pullDown);
        // Running onRefreshComplete 500 ms later on the view's thread leaves the new label on
        // screen for that long before the refresh is finished.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshComplete();
            }
        }, 500);
    }
}
