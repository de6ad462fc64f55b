/*
 * Starts the system gallery from a support Fragment with a fixed request code, and turns the
 * returned Uri into a file path through BitmapUtils.
 */
package com.example.Assistant.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.example.Assistant.bitmaputils.BitmapUtils;

/**
 * 相册选图
 */
public class RxPhotoTool {

    //从相册选图的请求码，结果回到 onActivityResult(GET_IMAGE_FROM_PHONE, ...)
    public static final int GET_IMAGE_FROM_PHONE = 5002;

    /**
     * 打开相册选一张图片
     */
    public static void openLocalImage(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Because the Fragment starts the activity, the result reaches that Fragment's
        // onActivityResult with GET_IMAGE_FROM_PHONE.
        fragment.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }

    /**
     * 由 Uri 取图片的绝对路径，取不到返回 null
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        return BitmapUtils.getPathByUri4kitkat(context, uri);
    }
}
