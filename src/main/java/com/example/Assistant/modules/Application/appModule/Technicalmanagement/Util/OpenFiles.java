/*
 * Opens a local file in another app. openFiles checks that the file exists, wraps it in a
 * FileProvider content URI, picks a MIME type from the extension with mimeType and sends an
 * ACTION_VIEW intent, showing a toast when there is no file or no app to handle it.
 */
package com.example.Assistant.modules.Application.appModule.Technicalmanagement.Util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * 用手机上能打开该类型的应用打开下载好的文件
 */
public class OpenFiles {

    //与 AndroidManifest.xml 中 FileProvider 的 authorities 一致
    public static final String AUTHORITY = "com.example.Assistant.fileprovider";

    public static void openFiles(String path, Activity activity) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the receiving app open the content URI, which it has no permission
        // for otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The file must sit under a path the provider shares, or this call throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        intent.setDataAndType(uri, mimeType(file.getName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 按后缀取 MIME 类型，未知类型为 * / *
     */
    static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        if (ext.equals("dwg")) {
            return "application/acad";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
