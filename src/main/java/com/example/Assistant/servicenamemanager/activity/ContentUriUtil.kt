/*
 * Turns a picked Uri into a file path: a file Uri gives its path directly, a content Uri is
 * queried for the DATA column, and anything else falls back to uri.path.
 */
package com.example.Assistant.servicenamemanager.activity

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * 把文件选择器返回的 Uri 转成文件路径
 */
object ContentUriUtil {

    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // A missing column or null value falls through to uri.path below, which for a
                    // content Uri is its path segment rather than a file path.
                    if (index >= 0 && !it.isNull(index)) return it.getString(index)
                }
            }
        }
        return uri.path
    }
}
