/*
 * Counts calendar days between two dates by moving both to noon and dividing the millisecond gap
 * by one day.
 */
package com.example.Assistant.modules.Application.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算
 */
public class TimeCalculation {

    /**
     * date1 到 date2 相差的天数（按日历日计，不看时分秒）；date2 早于 date1 时为负数
     */
    public static int differentDays(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        //都取当天中午，避开夏令时的一小时差
        cal1.set(Calendar.HOUR_OF_DAY, 12);
        cal2.set(Calendar.HOUR_OF_DAY, 12);
        for (Calendar c : new Calendar[]{cal1, cal2}) {
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs a 23- or 25-hour day. 1 March 23:59 to 2 March 00:01 gives 1, and the
        // reverse order gives -1.
        return (int) Math.round((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }
}
