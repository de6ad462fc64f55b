/*
 * Downloads a URL to a file on disk through one shared OkHttp client. download builds the request,
 * enqueues it, and OkHttp's callback thread streams the body into a ".part" file. Only after a
 * complete read is the part file renamed to the final name. Listener calls report progress,
 * success or failure; a bad URL is reported on the caller's thread, everything else on OkHttp's
 * thread.
 */
package com.example.Assistant.system.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：下载 url 到 saveDir/fileName（异步，listener 可为 null，回调在下载线程）
 */
public class DownloadUtil {

    /**
     * One OkHttpClient is shared by all downloads so they reuse its connection pool and threads.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a malformed URL; that is
            // turned into an immediate onDownloadFailed instead of a crash.
            request = new Request.Builder().url(url.trim()).build();
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onDownloadFailed(e);
            }
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // Non-2xx responses are treated as failures and the status code is passed on, e.g.
                // "HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    if (listener != null) {
                        listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    }
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // 先写临时文件，完整下载后再改名，避免留下不完整的文件
                File part = new File(dir, fileName + ".part");
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(part)) {
                    long total = body.contentLength();
                    long sum = 0;
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // contentLength is -1 when the server sends no length, so progress is only
                        // reported when it is known; e.g. 2048 of 4096 bytes gives 50.
                        if (listener != null && total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    Log.e("DownloadUtil", "download: " + e);
                    part.delete();
                    response.close();
                    if (listener != null) {
                        listener.onDownloadFailed(e);
                    }
                    return;
                }
                // The response is closed before the rename so the body stream is released either
                // way.
                response.close();
                // An older file of the same name is removed first because renameTo may fail when
                // the target already exists.
                if (file.exists()) {
                    file.delete();
                }
                if (part.renameTo(file)) {
                    if (listener != null) {
                        listener.onDownloadSuccess(file);
                    }
                } else if (listener != null) {
                    listener.onDownloadFailed(new IOException("cannot write " + file));
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
