/*
 * Formats a date as a day label followed by an HH:mm time, choosing the label by comparing the
 * calendar year and day of year with the current clock.
 */
package com.example.Assistant.message;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 动态时间格式："日期 时间"，日期部分按距今远近显示为 今天 / 昨天 / MM-dd（今年）/ yyyy-MM-dd，
 * 时间部分为 HH:mm。两部分之间总有一个空格（调用处用 split(" ") 取时间）。
 * format 可传 Date 或毫秒数（Long）。
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public DynamicTimeFormat() {
        super("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        // The yesterday calendar exists for the year boundary: on 1 January, 31 December of the
        // last year has a different YEAR, so the same-year branch cannot catch it.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String day;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Within one year, days is the difference in day of year; for example, 100 minus 98
            // gives 2, which falls to MM-dd. A date later today gives a negative value and also
            // shows MM-dd.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                day = "今天";
            } else if (days == 1) {
                day = "昨天";
            } else {
                day = dayFormat.format(date);
            }
        } else if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            day = "昨天";
        } else {
            day = yearFormat.format(date);
        }
        return toAppendTo.append(day).append(' ').append(timeFormat.format(date));
    }
}
