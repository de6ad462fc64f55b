/*
 * Returns today as {year, month, day} from the device clock and time zone.
 */
package com.example.Assistant.modules.Application.util;

import java.util.Calendar;

/**
 * 日历工具
 */
public class CalendarUtil {

    /**
     * 当前日期：0->年，1->月（从1开始），2->日
     */
    public static int[] getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so +1 turns March from 2 into 3.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}
