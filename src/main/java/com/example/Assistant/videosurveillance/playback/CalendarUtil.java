/*
 * Converts playback timestamps between strings and Calendar. Parsing accepts the pattern with or
 * without a zone offset, while formatting always writes an offset.
 */
package com.example.Assistant.videosurveillance.playback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 回放时间与 Calendar 互转，时间格式 yyyy-MM-dd'T'HH:mm:ss.SSS+08:00（时区可省，省略时按本机时区）
 */
public class CalendarUtil {

    private static final String FORMAT_ZONE = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final String FORMAT_LOCAL = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    /**
     * 解析失败时返回当前时间
     */
    public static Calendar yyyy_MM_dd_T_HH_mm_SSSZToCalendar(String time) {
        Calendar calendar = Calendar.getInstance();
        if (time == null) {
            return calendar;
        }
        // FORMAT_ZONE must be tried first, because parse(String) ignores trailing text, so the
        // local pattern would also match a zoned string and drop its offset.
        for (String format : new String[]{FORMAT_ZONE, FORMAT_LOCAL}) {
            try {
                // A new SimpleDateFormat is created for each attempt because SimpleDateFormat is
                // not thread-safe.
                calendar.setTime(new SimpleDateFormat(format, Locale.CHINA).parse(time));
                return calendar;
            } catch (ParseException ignore) {
            }
        }
        // Null or unparsable input yields the current time, which callers cannot tell apart from a
        // real result.
        return calendar;
    }

    public static String calendarToyyyy_MM_dd_T_HH_mm_SSSZ(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_ZONE, Locale.CHINA);
        // Formatting in the calendar's own zone makes XXX print that zone's offset, for example
        // +08:00 for a calendar set to UTC+8.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
