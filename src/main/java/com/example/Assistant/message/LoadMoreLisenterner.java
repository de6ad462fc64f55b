/*
 * Watches a RecyclerView's scrolling, noting a scroll toward later items in onScrolled and acting
 * on it in onScrollStateChanged once motion stops.
 */
package com.example.Assistant.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 上拉加载侦听：手指向上滑动后列表停下、且最后一个条目已经可见时调用 onLoadMore()。
 */
public abstract class LoadMoreLisenterner extends RecyclerView.OnScrollListener {

    //本次滑动是否向上（内容向下一页方向）
    private boolean mSlidingUpward;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !mSlidingUpward) {
            return;
        }
        // Resets the flag before the end check, so one upward swipe triggers at most one
        // onLoadMore.
        mSlidingUpward = false;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        boolean atEnd;
        if (manager instanceof LinearLayoutManager) {
            int itemCount = manager.getItemCount();
            // With an empty list itemCount is 0, so atEnd stays false and nothing loads.
            atEnd = itemCount > 0 && ((LinearLayoutManager) manager).findLastVisibleItemPosition() == itemCount - 1;
        } else {
            // Other layout managers fall back to asking whether the view can still scroll down.
            atEnd = !recyclerView.canScrollVertically(1);
        }
        if (atEnd) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            mSlidingUpward = true;
        }
    }

    //加载更多
    public abstract void onLoadMore();
}
