/*
 * Converts a Gregorian date to a lunar year, month, day and leap flag for 1900–2049. The
 * constructor counts whole days from 1900-01-31, the first day of lunar 1900. It then subtracts
 * full lunar years and months, each length read from the lunarInfo bit fields through yearDays,
 * monthDays and leapDays. The remainder is the day of the month. getChinaDayString renders such a
 * day number in Chinese.
 */
package com.example.Assistant.system.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 农历：由公历日期算出农历年、月、日（1900-2049）
 */
public class Lunar {

    //农历年
    public int year;
    //农历月（1-12），闰月时 leap 为 true
    public int month;
    //农历日（1-30）
    public int day;
    //是否闰月
    public boolean leap;

    /**
     * Indices 0–8 also serve getChinaDayString as the digits one to nine.
     */
    public static final String[] chineseNumber = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    private static final String[] chineseTen = {"初", "十", "廿", "三"};

    /**
     * 1900-2049 每年的农历数据：低 4 位为闰月月份（0 为无闰月），第 5-16 位为 1-12 月的大小月
     * （1 为 30 天），第 17 位为闰月的大小。
     */
    private static final long[] lunarInfo = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x055c0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04bd7, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0
    };

    public Lunar(Calendar cal) {
        // 1900-01-31 是农历 1900 年正月初一；按日期（不计时分）算相差的天数
        long base = utcDay(1900, Calendar.JANUARY, 31);
        // Year, month and day are read in cal's own time zone, then counted in UTC, so time of day
        // and daylight saving cannot shift the result; e.g. 1900-02-01 gives offset 1.
        long now = utcDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        int offset = (int) (now - base);

        int iYear;
        int daysOfYear = 0;
        // Whole years are subtracted until the offset reaches zero or below; the loop has then
        // gone one year too far when the offset is negative.
        for (iYear = 1900; iYear < 2050 && offset > 0; iYear++) {
            daysOfYear = yearDays(iYear);
            offset -= daysOfYear;
        }
        // Undoes the last subtraction, e.g. offset 1 minus the length of 1900 goes negative, so it
        // is added back and the year returns to 1900.
        if (offset < 0) {
            offset += daysOfYear;
            iYear--;
        }
        year = iYear;

        int leapMonth = leapMonth(iYear);
        leap = false;
        int iMonth;
        int daysOfMonth = 0;
        for (iMonth = 1; iMonth < 13 && offset > 0; iMonth++) {
            // Reaching the month after the leap month with leap still false means the leap month
            // itself has not been counted; iMonth steps back so the leap month, same number, is
            // counted with its own length.
            if (leapMonth > 0 && iMonth == (leapMonth + 1) && !leap) {
                --iMonth;
                leap = true;
                daysOfMonth = leapDays(year);
            } else {
                daysOfMonth = monthDays(year, iMonth);
            }
            offset -= daysOfMonth;
            // leap stays true through the leap month and the next month's pass, and is reset only
            // here.
            if (leap && iMonth == (leapMonth + 1)) {
                leap = false;
            }
        }
        // An offset that lands exactly on a boundary next to the leap month needs the flag
        // settled. Ending just after the leap month means day 1 of the next ordinary month; ending
        // just after the ordinary month means day 1 of its leap month.
        if (offset == 0 && leapMonth > 0 && iMonth == leapMonth + 1) {
            if (leap) {
                leap = false;
            } else {
                leap = true;
                --iMonth;
            }
        }
        // As with the year, a negative offset means one month too many was subtracted; e.g. offset
        // 1 in 1900 gives month 1 and day 2.
        if (offset < 0) {
            offset += daysOfMonth;
            --iMonth;
        }
        month = iMonth;
        // offset is zero-based, so 0 is the first day of the month.
        day = offset + 1;
    }

    /**
     * 农历日的中文写法，如 1 为"初一"，20 为"二十"，21 为"廿一"
     */
    public static String getChinaDayString(int day) {
        // Out-of-range days give an empty string instead of an index error.
        if (day < 1 || day > 30) {
            return "";
        }
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // The tens digit picks the prefix and the units digit the number; e.g. 5 gives "初五", 15
        // gives "十五", 21 gives "廿一".
        int n = day % 10 == 0 ? 9 : day % 10 - 1;
        return chineseTen[day / 10] + chineseNumber[n];
    }

    private static long utcDay(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day);
        // Whole days since the epoch; the UTC calendar makes each date an exact multiple of 86 400
        // 000 ms.
        return calendar.getTimeInMillis() / 86400000L;
    }

    //农历 y 年的总天数
    private static int yearDays(int y) {
        // 348 is twelve 29-day months; each set month bit, 0x8000 down to 0x10, adds one day, e.g.
        // seven big months and no leap month give 355.
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((lunarInfo[y - 1900] & i) != 0) {
                sum += 1;
            }
        }
        return sum + leapDays(y);
    }

    //农历 y 年闰月的天数
    private static int leapDays(int y) {
        if (leapMonth(y) != 0) {
            // Bit 0x10000 only matters when the year has a leap month; otherwise the leap
            // contributes 0 days.
            return (lunarInfo[y - 1900] & 0x10000) != 0 ? 30 : 29;
        }
        return 0;
    }

    //农历 y 年闰哪个月（1-12），没闰月为 0
    private static int leapMonth(int y) {
        return (int) (lunarInfo[y - 1900] & 0xf);
    }

    //农历 y 年 m 月的天数
    private static int monthDays(int y, int m) {
        // Month 1 tests 0x8000 and month 12 tests 0x10, the same twelve bits yearDays counts.
        return (lunarInfo[y - 1900] & (0x10000 >> m)) == 0 ? 29 : 30;
    }
}
