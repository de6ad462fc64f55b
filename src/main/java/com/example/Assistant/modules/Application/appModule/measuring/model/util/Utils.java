/*
 * Helpers that classify a content Uri by its authority and read the file-path column for a Uri
 * through the ContentResolver.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 把相册返回的文档 Uri 解析成文件路径时用到的判断和查询
 */
public class Utils {

    public static boolean isExternalStorageDocument(Uri uri) {
        // Calling equals on the constant makes a null authority return false instead of throwing.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * uri 对应记录的 _data 列（文件路径），查不到时为 null
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every path, including the early return from
        // inside it.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks this
                // column, rather than returning -1.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        }
        return null;
    }
}
