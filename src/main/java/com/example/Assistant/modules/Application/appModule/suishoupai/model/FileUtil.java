/*
 * Returns the same fixed file in the app cache directory on every call, so all callers share one
 * path.
 */
package com.example.Assistant.modules.Application.appModule.suishoupai.model;

import android.content.Context;

import java.io.File;

/**
 * 随手拍照片的保存位置
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getCacheDir(), "pic.jpg");
    }
}
