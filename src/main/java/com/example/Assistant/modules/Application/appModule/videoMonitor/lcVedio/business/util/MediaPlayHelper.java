/*
 * Builds a fresh file path for a screenshot or a recording under external storage, creating the
 * target folder first if it is missing.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 截图和录像的保存路径（LcDeviceListActivity 建好的目录：jztech/screenshot、jztech/transcribe）
 */
public class MediaPlayHelper {

    public enum DHFilesType {
        DHImage,//截图
        DHVideo//录像
    }

    /**
     * 目录/通道名_时间.jpg 或 .mp4
     */
    public static String getCaptureAndVideoPath(DHFilesType type, String channelName) {
        // The 17-digit millisecond time stamp keeps two captures taken in the same second from
        // sharing a name.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        File dir;
        String suffix;
        // Any type other than DHImage, including null, goes to the recording folder with .mp4.
        if (type == DHFilesType.DHImage) {
            dir = new File(Environment.getExternalStorageDirectory() + "/jztech/screenshot/");
            suffix = ".jpg";
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + "/jztech/transcribe/");
            suffix = ".mp4";
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // For example, channel name gate and an image give <external
        // storage>/jztech/screenshot/gate_ followed by the 17-digit time and .jpg.
        return new File(dir, channelName + "_" + time + suffix).getPath();
    }
}
