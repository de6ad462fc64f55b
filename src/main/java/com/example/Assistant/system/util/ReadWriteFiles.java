/*
 * Reads an image file into a Bitmap and checks whether a path exists.
 */
package com.example.Assistant.system.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

/**
 * 本地文件读取
 */
public class ReadWriteFiles {

    /**
     * 读取本地图片，文件不存在或不是图片时返回 null（调用方按读取失败捕获 IOException）
     */
    public static Bitmap showImg(String path) throws IOException {
        // isFile rules out missing paths and directories, so both give null without touching the
        // decoder.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        // BitmapFactory.decodeFile also returns null when the file is not a decodable image.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 文件是否存在
     */
    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }
}
