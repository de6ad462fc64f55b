package com.example.Assistant.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 保存的图片到系统相册
 */

public class PhotoToSystemAlbumsUtils {

    private MediaScannerConnection mMediaScannerConnection;

    /**
     * flag true scans filePath as video/mp4, and false scans it as image/jpeg.
     */
    public void scanFile (Context context, String filePath, boolean flag) {
        mMediaScannerConnection = new MediaScannerConnection(context, null);
        mMediaScannerConnection.connect();
        if (null != mMediaScannerConnection) {
            if (flag) {
                mMediaScannerConnection.scanFile(filePath, "video/mp4");
            } else {
                mMediaScannerConnection.scanFile(filePath, "image/jpeg");
            }
        }
    }

}
