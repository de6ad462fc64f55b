/*
 * Formats the current moment with any SimpleDateFormat pattern under Locale.CHINA, for example
 * "HH:mm" gives "08:05", and names today's weekday.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间的格式化与星期
 */
public class GetTime {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getWeek() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKS; Wednesday, 4,
        // gives WEEKS[3].
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }
}
