/*
 * Picks, downloads, classifies and opens files by their extension. DownloadFile fetches a URL on
 * OkHttp's worker thread and streams the body to a local path. It then passes the written file to
 * openPDF, which gets a MIME type from the private getFileType(File) and starts a viewer. The
 * public getFileType(String) maps the extension to a list-icon drawable instead. No state is kept
 * between calls; each method works only on its arguments.
 */
package com.example.Assistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.example.Assistant.R;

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
 * 文件类型工具类
 */
public class FileUtils {

    public void pickFile(Activity activity, View view, int FILE_SELECT_CODE) {
        Intent inLocalServer = new Intent(Intent.ACTION_GET_CONTENT);
        inLocalServer.addCategory(Intent.CATEGORY_OPENABLE);
        inLocalServer.setType("*/*");
        // The picked file's Uri comes back in the activity's onActivityResult tagged with
        // FILE_SELECT_CODE, so the caller must check for the same code there.
        activity.startActivityForResult(inLocalServer, FILE_SELECT_CODE);
    }

    /**
     * 下载
     *
     * @param url
     * @param outPutPath
     * @param cookie
     */
    public void DownloadFile(final Context context, String url, final String outPutPath, String cookie) {
        // A new client is built for each download, so no connection pool or settings are shared
        // between calls.
        OkHttpClient client = new OkHttpClient();
        // The session value is sent as one cookie named WEBSID; for example, a cookie argument of
        // "abc" gives the header "Cookie: WEBSID=abc".
        Request request = new Request.Builder().url(url).addHeader("Cookie", "WEBSID=" + cookie).build();
        Call call = client.newCall(request);
        // enqueue returns at once and the callbacks run later on OkHttp's worker thread, so the
        // caller gets no result and opening the file also happens off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts end here and are only logged, so no file is
                // written and nothing is opened.
                Log.e(FileUtils.class.getSimpleName() + ".onFailure:", "" + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    byte[] buf = new byte[2048];
                    int len = 0;
                    // The stream is taken before the status check so that the finally block also
                    // closes it when a non-2xx response is rejected.
                    inputStream = response.body().byteStream();
                    // A non-2xx status is turned into an exception so it takes the same
                    // catch-and-log path; since this happens before the output file is created, an
                    // error body is never written to outPutPath.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and it feeds only the
                    // progress figure below.
                    long total = response.body().contentLength();
                    File file = new File(outPutPath);
                    long sum = 0;
                    // The FileOutputStream creates or truncates the file, so an earlier download
                    // at the same path is overwritten; if the parent directory is missing this
                    // throws and the error is logged.
                    fileOutputStream = new FileOutputStream(file);
                    int lastProgress = -1;
                    while ((len = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, len);
                        sum += len;
                        // The percentage of bytes written so far; for example, 1024 of 4096 bytes
                        // gives 1024 / 4096 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (lastProgress != progress) {
                            lastProgress = progress;
                        }
                    }
                    fileOutputStream.flush();
                    openPDF(file,context);
                } catch (Exception e) {
                    // Catches the HTTP status exception, read or write errors and any failure
                    // inside openPDF, and logs them so nothing is thrown back into OkHttp.
                    Log.e(FileUtils.class.getSimpleName() + ".onResponse:", "" + e);
                } finally {
                    // Each stream is closed in its own try so that a failure closing the input
                    // still lets the output be closed.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Log.e(FileUtils.class.getSimpleName() + ".onResponse:", "" + e);
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            Log.e(FileUtils.class.getSimpleName() + ".onResponse:", "" + e);
                        }
                    }
                }
            }
        });
    }

    /**
     * 打开文件的方法
     *
     * @param file
     */
    public void openPDF(File file, Context context) {

        // The MIME type comes only from the file name's extension, and names whose extension is
        // not in the table return early without opening anything.
        String type = getFileType(file);
        if (type == null) {
            return;
        }

        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(uri, type);
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // If no installed app handles the type, startActivity throws
            // ActivityNotFoundException. It is logged here, and nothing is shown.
            try {
                context.startActivity(viewIntent);

            } catch (Exception e) {
                Log.e(FileUtils.class.getSimpleName() + ".openPDF:", "" + e);
            }
        }
    }

    /**
     * 获取的文件的类型
     *
     * @param file
     * @return
     */
    private String getFileType(File file) {
        String type = null;
        // Splitting on a literal dot and taking the last part gives the extension:
        // "Report.Final.pdf" yields "pdf". A name with no dot yields the whole name, and split
        // drops trailing empty parts, so "notes.txt." also reads as "txt".
        String[] nameParts = file.getName().split("\\.");
        // The comparison is made in upper case, so "song.mp3" and "song.MP3" both map to
        // audio/mpeg, and the first matching branch wins.
        if (nameParts[nameParts.length - 1].toUpperCase().equals("MP3")) {
            type = "audio/mpeg";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("M4A")) {
            type = "audio/mp4";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("WAV")) {
            type = "audio/x-wav";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("AMR")) {
            type = "audio/amr";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("AWB")) {
            type = "audio/amr-wb";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("WMA")) {
            type = "audio/x-ms-wma";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("OGG")) {
            type = "application/ogg";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("MID")) {
            type = "audio/midi";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("XMF")) {
            type = "audio/midi";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("RTTTL")) {
            type = "audio/midi";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("SMF")) {
            type = "audio/sp-midi";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("IMY")) {
            type = "audio/imelody";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("MP4")) {
            type = "video/mp4";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("M4V")) {
            type = "video/mp4";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("3GP")) {
            type = "video/3gpp";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("3GPP")) {
            type = "video/3gpp";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("3G2")) {
            type = "video/3gpp2";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("3GPP2")) {
            type = "video/3gpp2";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("WMV")) {
            type = "video/x-ms-wmv";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("JPG")) {
            type = "image/jpeg";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("JPEG")) {
            type = "image/jpeg";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("GIF")) {
            type = "image/gif";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("PNG")) {
            type = "image/png";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("BMP")) {
            type = "image/x-ms-bmp";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("WBMP")) {
            type = "image/vnd.wap.wbmp";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("M3U")) {
            type = "audio/x-mpegurl";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("PLS")) {
            type = "audio/x-scpls";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("WPL")) {
            type = "application/vnd.ms-wpl";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("WMV")) {
            type = "video/x-ms-wmv";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("DOC")) {
            type = "application/msword";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("DOCX")) {
            type = "application/msword";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("PDF")) {
            type = "application/pdf";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("PPT")) {
            type = "application/vnd.ms-powerpoint";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("EXCEL")) {
            type = "application/vnd.ms-excel";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("TEXT")) {
            type = "text/*";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("TXT")) {
            type = "text/*";
        } else if (nameParts[nameParts.length - 1].toUpperCase().equals("XLSX")) {
            type = "application/vnd.ms-excel";
        }
        // null means the extension is not listed, and openPDF treats that as "do not open".
        return type;
    }

    /**
     * Maps a path's extension to an icon in two steps: first a numeric code for each extension,
     * then a group of codes to one drawable. For example, "a/b/Plan.PDF" splits into ["a/b/Plan",
     * "PDF"], which gives code 31 and returns tech_pdf. Any unlisted extension gets -1 and ends at
     * tech_qita.
     */
    public int getFileType(String path) {
        String[] nameParts = path.split("\\.");
        int ret = 1;
        switch (nameParts[nameParts.length - 1].toUpperCase()) {
            case "MP3":
                ret = 0;
                break;
            case "M4A":
                ret = 1;

                break;
            case "WAV":
                ret = 2;

                break;
            case "AMR":
                ret = 3;

                break;
            case "AWB":
                ret = 4;

                break;
            case "WMA":
                ret = 5;

                break;
            case "MID":
                ret = 6;

                break;
            case "XMF":
                ret = 7;

                break;
            case "RTTTL":
                ret = 8;

                break;
            case "SMF":
                ret = 9;

                break;
            case "IMY":
                ret = 10;

                break;
            case "MP4":
                ret = 11;

                break;
            case "M4V":
                ret = 12;

                break;
            case "3GP":
                ret = 13;

                break;
            case "3GPP":
                ret = 14;

                break;
            case "3G2":
                ret = 15;

                break;
            case "3GPP2":
                ret = 16;

                break;
            case "WMV":
                ret = 17;

                break;
            case "M3U":
                ret = 18;

                break;
            case "PLS":
                ret = 19;

                break;
            // OGG and WPL get codes 20 and 21, which the second switch does not list, so they show
            // the generic tech_qita icon rather than the media icon.
            case "OGG":
                ret = 20;

                break;
            case "WPL":
                ret = 21;

                break;
            case "JPG":
                ret = 23;

                break;
            case "JPEG":
                ret = 24;

                break;
            case "GIF":
                ret = 25;

                break;
            case "PNG":
                ret = 26;

                break;
            case "BMP":
                ret = 27;

                break;
            case "WBMP":
                ret = 28;

                break;
            case "DOC":
                ret = 29;

                break;
            case "DOCX":
                ret = 30;

                break;
            case "PDF":
                ret = 31;

                break;
            case "PPT":
                ret = 32;

                break;
            case "EXCEL":
                ret = 33;
                break;
            // CAD appears only in this mapping; getFileType(File) gives it no MIME type, so
            // openPDF does not open such a file.
            case "CAD":
                ret = 34;

                break;
            case "TEXT":
                ret = 35;

                break;
            case "TXT":
                ret = 36;
                break;
            default:
                ret = -1;
                break;
        }
        // Codes are grouped by icon: 0 to 19 for audio, video and playlists, 23 to 28 for images,
        // 29 and 30 for Word, 31 for PDF, 32 for PPT, 33 for Excel, 34 for CAD, and 35 and 36 for
        // text. Any other value, including -1, falls out of the switch.
        switch (ret) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                //音频视频
                return R.mipmap.tech_mp4;
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                //==图片
                return R.mipmap.tech_photo;
            case 29:
            case 30:
                //==WOrd
                return R.mipmap.tech_word;
            case 31:
                //pdf
                return R.mipmap.tech_pdf;
            case 32:
                //PPT
                return R.mipmap.tech_ppt;
            case 33:
                //excel
                return R.mipmap.tech_excel;
            case 34:
                //cad
                return R.mipmap.tech_cad;
            case 35:
            case 36:
                //txt
                return R.mipmap.tech_txt;

        }
        //其他
        return R.mipmap.tech_qita;
    }

    /**
     * 创建目录，失败时创建文件
     * @param out_file_name
     * @return
     * @throws IOException
     */
    public static String isExistDir(File out_file_name) throws IOException {
        File file = out_file_name;
        // mkdirs returns false both when creation fails and when the directory already exists;
        // either way createNewFile is tried. It returns false quietly if something already exists
        // at the path, and it throws IOException if the file cannot be created. The absolute path
        // is returned whether or not anything was created.
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }
}
