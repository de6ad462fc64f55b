/*
 * Formats millisecond timestamps with a Chinese locale. A photo path is dated by its file's
 * last-modified time as yyyy-MM-dd, and gives the epoch date when the file does not exist.
 */
package com.example.Assistant.modules.Application.util.multi_image_selector.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片时间轴的时间
 */

public class TimeUtils {
    public static String timeFormat(long dateLong,String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(dateLong));
    }

    public static String formatPhotoDate(long time){
        return timeFormat(time,"yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path){
        File file = new File(path);
        if (file.exists()) {
            return formatPhotoDate(file.lastModified());
        }
        return "1970-01-01";
    }
}
