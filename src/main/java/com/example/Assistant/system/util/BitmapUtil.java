/*
 * Writes a size-limited JPEG copy of an image into the app's cache/compress folder and returns the
 * copy's path, falling back to the input path when BitmapUtils.compressBitmap reports failure.
 */
package com.example.Assistant.system.util;

import android.content.Context;

import com.example.Assistant.bitmaputils.BitmapUtils;

import java.io.File;

/**
 * 图片压缩：把图片压缩成缓存目录下的 JPEG 副本，返回副本路径（原图不变）。
 * 读不出图片时返回原路径。
 */
public class BitmapUtil {

    //默认最大体积（KB）
    private static final int DEFAULT_MAX_KB = 500;

    public static String compressImage(String filePath, Context context) {
        return compressImage(filePath, DEFAULT_MAX_KB, context);
    }

    /**
     * 压缩到不超过 maxKb（KB）
     */
    public static String compressImage(String filePath, int maxKb, Context context) {
        if (filePath == null) {
            return null;
        }
        // 上传列表（UploadImageRecycleAdapter.getImageUrlList）在本地路径前加了 "http://"
        if (filePath.startsWith("http:///")) {
            filePath = filePath.substring("http://".length());
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot whole, e.g. ".png" stays ".png" instead
        // of becoming empty.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // The millisecond prefix keeps two compressions of the same source from overwriting each
        // other's copy.
        File file = new File(dir, System.currentTimeMillis() + "_" + name + ".jpg");
        // 读不出图片时沿用原图
        return BitmapUtils.compressBitmap(filePath, maxKb, file.getAbsolutePath()) ? file.getAbsolutePath() : filePath;
    }
}
