/*
 * Handles image files: it resolves a picked Uri to a file path, shrinks a file to a size limit as
 * JPEG, or turns a Bitmap into Base64 text. compressBitmap works in two stages. It first
 * downsamples by powers of two until the long side is at most 1920 pixels, then lowers JPEG
 * quality in steps of 10. It writes the file only once the result is final. The path lookups query
 * the content resolver's data column and return null whenever no path can be found.
 */
package com.example.Assistant.bitmaputils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：压缩、转 Base64、由 Uri 取文件路径
 */
public class BitmapUtils {

    //最长边（像素）
    private static final int MAX_SIDE = 1920;

    /**
     * 把 srcPath 的图片压缩到不超过 maxKb（KB）的 JPEG，写到 outPath（可与 srcPath 相同）。
     * 读不出图片时不写文件，返回 false。
     */
    public static boolean compressBitmap(String srcPath, int maxKb, String outPath) {
        if (srcPath == null || outPath == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // A file that cannot be read leaves outWidth and outHeight at -1, so sample stays 1 and
        // the second decode below returns null.
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Example: a 4000×3000 photo has side 4000. 4000/1 and 4000/2 = 2000 both exceed 1920, but
        // 4000/4 = 1000 does not, so sample becomes 4 and the decode is 1000×750.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Decoding at the reduced sample size keeps the full-size image out of memory.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // out.size()/1024 is integer division, so a limit of 200 accepts up to 205,823 bytes.
        // Quality falls 100, 90, … down to 10 and stops there even if the image is still too
        // large, so the written file can exceed maxKb.
        while (out.size() / 1024 > maxKb && quality > 10) {
            // reset empties the buffer so each attempt measures only its own bytes.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The file is written only after the loop, so when outPath equals srcPath the source is
        // overwritten only after it has been fully decoded.
        try (FileOutputStream fos = new FileOutputStream(outPath)) {
            out.writeTo(fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 图片转 Base64 字符串（JPEG，不换行），bitmap 为 null 时返回 ""
     */
    public static String convertIconToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is fixed at 90 and no downsampling happens here. NO_WRAP gives a single line
        // without the line breaks that DEFAULT inserts every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 由选图返回的 Uri 取文件的绝对路径（file://、content:// 及文档 Uri），取不到返回 null
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris are resolved by provider authority; any other document provider falls
        // through to null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Ids look like "primary:DCIM/a.jpg". Only the primary volume is mapped, to
                // external storage followed by the part after the colon.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Ids of the form "raw:/path" already hold the file path, so only the
                // four-character prefix is cut off.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Other ids must be numeric row ids in the public downloads table; a
                    // non-numeric id throws NumberFormatException and yields null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Ids such as "image:42" choose the media table from the part before the colon and
                // the row from the part after it.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    // Selects by _ID=? with the id passed as an argument, so the query matches
                    // that single row.
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                }
            }
            return null;
        }
        // Content Uris that are not documents are queried directly for their data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A Uri without a scheme counts as a path only if it is absolute, e.g. "/sdcard/a.jpg"; a
        // relative one gives null.
        if (uri.getScheme() == null && uri.getPath() != null && new File(uri.getPath()).isAbsolute()) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor. A null cursor is allowed there and is simply not
        // closed, and the check below handles it.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider has no data column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Providers may throw, e.g. SecurityException without read permission, and any such
            // runtime error becomes null.
            return null;
        }
        return null;
    }
}
