/*
 * Pairs a day's {year, month, day} with its position relative to the shown month, which
 * CalendarView uses to enable or grey the cell.
 */
package com.example.Assistant.modules.Application.util;

/**
 * 日历中的一个日期格子
 */
public class DateBean {
    //公历 0->年，1->月，2->日
    private int[] solar;
    //0:上月  1:本月  2:下月
    private int type;

    public DateBean(int[] solar, int type) {
        this.solar = solar;
        this.type = type;
    }

    public int[] getSolar() {
        return solar;
    }

    public int getType() {
        return type;
    }
}
