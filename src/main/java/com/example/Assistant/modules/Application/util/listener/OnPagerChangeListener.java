package com.example.Assistant.modules.Application.util.listener;

/**
 * 当前显示的日历的日期改变的事件接口
 *
 */
public interface OnPagerChangeListener {
    /**
     *
     * @param date 长度为3：0->年，1->月，2->日
     */
    void onPagerChanged(int[] date);

}
