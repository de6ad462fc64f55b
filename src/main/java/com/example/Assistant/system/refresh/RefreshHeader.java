package com.example.Assistant.system.refresh;

/**
 * Callbacks a header view implements to follow scroll position and refresh state changes.
 */
public interface RefreshHeader {
    /**
     * 滚动位置发生变化时调用
     * @param mCurrentPos 当前位置
     * @param mLastPos 上次位置
     * @param headerHeight 头布局高度
     * @param fingerUp 手指是否在屏幕上
     * @param state 当前状态
     */
    void onPositionChange(float mCurrentPos,float mLastPos,float headerHeight,boolean fingerUp,State state);
    void pull();
    void refreshing();
    void reset();
    void complete();
}
