/*
 * Formats a millisecond epoch stamp as yyyy-MM-dd HH:mm:ss in the device's time zone, building a
 * new formatter on each call.
 */
package com.example.Assistant.modules.Application.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）转文字
 */
public class UtilTime {

    /**
     * 1600000000000 -> "2020-09-13 20:26:40"（本机时区）
     */
    public static String stampToDate(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(stamp));
    }
}
