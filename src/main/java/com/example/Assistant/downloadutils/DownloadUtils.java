/*
 * Downloads a URL into a file through one OkHttp client and reports the outcome through
 * OnDownloadListener. get() creates a shared instance on first use. download() queues the request,
 * so the listener methods run on OkHttp's callback thread, not the caller's. A non-2xx reply
 * reports failure at once. Otherwise the body is streamed in 2 KB chunks, progress is reported
 * when the length is known, and success is reported after the flush. Both streams are closed in
 * finally.
 */
package com.example.Assistant.downloadutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载工具类
 */
public class DownloadUtils {

    private final OkHttpClient okHttpClient;

    private static DownloadUtils downloadUtil;

    /**
     * Creates the instance on first call and returns the same one afterwards. The constructor is
     * public, so callers can still build separate instances.
     */
    public static DownloadUtils get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtils();
        }
        return downloadUtil;
    }

    public DownloadUtils() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url           下载连接
     * @param destFileDir   下载的文件储存目录
     * @param destFileName  下载文件名称
     * @param listener      下载监听
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response)  {
                if (!response.isSuccessful()) {
                    response.close();
                    // Only the status code is read after close, and it is still available then.
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    // The mkdirs result is not checked. If the directory cannot be made, the
                    // FileOutputStream below throws and the catch reports the failure.
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the length is unknown, and then no progress is
                    // reported.
                    long total = response.body().contentLength();
                    // An existing file with the same name is overwritten.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Float division avoids integer division to 0. For example, 1024 of
                            // 4096 bytes gives 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The listener is called on the download thread, so UI updates must be posted to the main
     * thread.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

}
