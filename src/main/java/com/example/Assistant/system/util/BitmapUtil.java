package com.example.Assistant.system.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：把图片压缩成缓存目录下的 JPEG 副本，返回副本路径（原图不变）。
 * 读不出图片时返回原路径。
 */
public class BitmapUtil {

    //默认最大体积（KB）
    private static final int DEFAULT_MAX_KB = 500;
    //最长边（像素）
    private static final int MAX_SIDE = 1280;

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
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + name + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            fos.flush();
        } catch (IOException e) {
            return filePath;
        }
        return file.getAbsolutePath();
    }
}
