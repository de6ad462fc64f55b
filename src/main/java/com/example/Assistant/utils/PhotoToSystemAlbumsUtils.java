package com.example.Assistant.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 保存的图片到系统相册
 */

public class PhotoToSystemAlbumsUtils {

    /**
     * isVideo true scans filePath as video/mp4, and false scans it as image/jpeg.
     */
    public void scanFile (Context context, String filePath, boolean isVideo) {
        if (isVideo) {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"video/mp4"}, null);
        } else {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"image/jpeg"}, null);
        }
    }

}
