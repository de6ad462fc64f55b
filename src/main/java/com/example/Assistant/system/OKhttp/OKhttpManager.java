/*
 * Builds every request through formRequest, getRequest, an inline query string or a multipart
 * builder, then enqueues it on one of two clients that share timeouts. The body is read on the
 * OkHttp thread, and the result, or a failure, is handed to the caller's interface through
 * runOnMain. Errors while building the request, such as a bad URL, go to the same failure callback
 * and are never thrown to the caller. The shared state is the singleton instance, the stored
 * WEBSID read by withSession and the login time written by enqueueString. The static multipart
 * post uses the session client and stored WEBSID only after getInstance has created an instance.
 */
package com.example.Assistant.system.OKhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.httpconn.LoggerInterceptor;
import com.example.Assistant.system.mina.mina.SessionManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求（OkHttp）。
 * <p>
 * Requests run asynchronously; every callback runs on the main thread.
 * The session: requests carry the stored WEBSID (SharedPreferencesName.WEBSID) as a "WEBSID"
 * form field (POST) or query parameter (GET) when the caller has not put one in the map, and as
 * a "Cookie: WEBSID=..." header. The login overload (sendComplexForm(true, ...)) and
 * sendComplexForm22 (the equipment platform) send the form alone.
 * A server that refuses the session answers with a body that is not JSON; callers check
 * {@link #isJson(String)} and log in again (UserUtils.AgainLogin).
 * The client of the session requests carries httpconn.LoggerInterceptor, which logs in again in
 * the background once the session is older than 25 minutes; a successful login through
 * sendComplexForm(true, ...) records the login time it measures from ("当前时间毫秒值").
 */
public class OKhttpManager {

    private static final String TAG = "OKhttpManager";
    //登录时间（LoggerInterceptor 以此判断会话是否超过25分钟）
    private static final String LOGIN_TIME = "当前时间毫秒值";
    /**
     * One name serves as the form field, the query parameter and the cookie key.
     */
    private static final String WEBSID = "WEBSID";

    /**
     * Replaced whenever getInstance receives a different application context. The static multipart
     * post reads it directly and falls back to a bare client while it is still null.
     */
    private static OKhttpManager instance;

    /**
     * Application context. getInstance compares it by identity, and the preference reads and the
     * Mina connect use it.
     */
    private final Context context;
    //带会话（LoggerInterceptor）的请求
    private final OkHttpClient client;
    //登录等不带会话的请求
    private final OkHttpClient plainClient;

    private OKhttpManager(Context context) {
        this.context = context;
        plainClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // newBuilder derives from plainClient, so both clients share the 20/30/60-second
        // connect/read/write timeouts and the connection pool and dispatcher. Only this client
        // adds LoggerInterceptor.
        client = plainClient.newBuilder()
                .addInterceptor(new LoggerInterceptor(context))
                .build();
    }

    /**
     * One instance per application; a call with another application gets a new one.
     */
    public static synchronized OKhttpManager getInstance(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity, so a different application context drops the old instance together
        // with both of its clients.
        if (instance == null || instance.context != app) {
            instance = new OKhttpManager(app);
        }
        return instance;
    }

    /**
     * 判断字符串是否为 JSON（对象或数组）
     */
    public static boolean isJson(String content) {
        // Null, empty or whitespace-only text is never JSON. The trim also lets a body with
        // surrounding whitespace parse.
        if (content == null || content.trim().isEmpty()) {
            return false;
        }
        try {
            Object object = JSON.parse(content.trim());
            // fastjson also parses scalars, so "42" parses but returns false here. Only an object
            // or an array counts, and any parse exception also gives false.
            return object instanceof JSONObject || object instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 表单 POST（带会话）
     */
    public void sendComplexForm(String url, Map<String, String> params, final Func1 callBack) {
        Request request;
        try {
            // withSession works on a copy, so the caller's map is left unchanged. Passing cookie
            // true makes formRequest mirror the WEBSID value into the Cookie header.
            request = formRequest(url, withSession(params), true);
        } catch (IllegalArgumentException e) {
            // An unparsable URL makes Request.Builder.url throw IllegalArgumentException. That
            // error is reported through onFail on the main thread.
            fail(callBack, e);
            return;
        }
        enqueueString(client, request, callBack, false);
    }

    /**
     * 表单 POST；isLogin 为 true 时是登录请求：不带会话，成功（code 1）后记下登录时间
     */
    public void sendComplexForm(boolean isLogin, String url, Map<String, String> params, final Func1 callBack) {
        // A non-login call is the ordinary session form.
        if (!isLogin) {
            sendComplexForm(url, params, callBack);
            return;
        }
        Request request;
        try {
            // The params are sent as given: no WEBSID is added and no Cookie header is set.
            request = formRequest(url, params, false);
        } catch (IllegalArgumentException e) {
            fail(callBack, e);
            return;
        }
        // plainClient keeps LoggerInterceptor out of the login request itself. isLogin true makes
        // enqueueString store the login time when the reply has code "1".
        enqueueString(plainClient, request, callBack, true);
    }

    /**
     * 表单 POST 到设备管理平台，不带本系统的会话；平台登录的回复带着平台的 token，
     * 记为 SharedPreferencesName.TOKEN（平台的各个请求都带它），并用它连上 Mina 长连接（SessionManager）
     */
    public void sendComplexForm22(String url, Map<String, String> params, final Func1 callBack) {
        Request request;
        try {
            request = formRequest(url, params, false);
        } catch (IllegalArgumentException e) {
            fail(callBack, e);
            return;
        }
        // Wraps the caller's callback so the token is stored and the Mina connection started
        // before callBack.onResponse sees the reply. enqueueString posts this wrapper to the main
        // thread, so both steps run there.
        enqueueString(plainClient, request, new Func1() {
            @Override
            public void onResponse(String result) {
                // The reply is parsed only when isJson passes, so a non-JSON reply skips the token
                // step and still reaches the caller.
                Object reply = isJson(result) ? JSON.parse(result) : null;
                // A JSON array, or an object without a "token" key, leaves the stored token and
                // the connection untouched.
                if (reply instanceof JSONObject && ((JSONObject) reply).getString("token") != null) {
                    SharedPreferencesHelper.getInstance(context).put(SharedPreferencesName.TOKEN, ((JSONObject) reply).getString("token"));
                    SessionManager.getInstance().connect(context);
                }
                callBack.onResponse(result);
            }

            @Override
            public void onFail() {
                callBack.onFail();
            }
        }, false);
    }

    /**
     * GET，params 为查询串（如 "id=7&&PageNum=1"），会话为 webSID
     */
    public void sendComplexFormGet(String url, String params, final Func1 callBack, String webSID) {
        Request request;
        try {
            // A null webSID becomes empty. WEBSID is always appended last, even if params already
            // has one. For example, params "id=7" with webSID "abc" gives "id=7&WEBSID=abc", and
            // empty params give "WEBSID=abc".
            String sid = webSID == null ? "" : webSID;
            String query = params == null || params.isEmpty() ? "" : params;
            query = query + (query.isEmpty() ? "" : "&") + WEBSID + "=" + sid;
            // The query is concatenated as raw text by appendQuery, not encoded per parameter as
            // in get.
            request = new Request.Builder()
                    .url(appendQuery(url, query))
                    .header("Cookie", WEBSID + "=" + sid)
                    .get()
                    .build();
        } catch (IllegalArgumentException e) {
            fail(callBack, e);
            return;
        }
        // The session client is used, so LoggerInterceptor also sees this call even though the
        // session value comes from the argument.
        enqueueString(client, request, callBack, false);
    }

    /**
     * GET 一张图片，结果为 Bitmap（解码失败为 null）
     */
    public void getBitmap(String url, final Func4 callBack) {
        Request request;
        try {
            // withSession(null) yields a map holding only WEBSID, so the image URL gets
            // "?WEBSID=..." as well as the cookie.
            request = getRequest(url, withSession(null));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getBitmap: " + e);
            runOnMain(callBack::onFail);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "getBitmap: " + e);
                runOnMain(callBack::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early failure
                // return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        runOnMain(callBack::onFail);
                        return;
                    }
                    byte[] bytes = body.bytes();
                    // Reading and decoding both happen on the OkHttp thread. A body that is not an
                    // image, such as an error page, decodes to null and is still delivered through
                    // onResponse, not onFail.
                    final Bitmap bitmap = decode(bytes);
                    runOnMain(() -> callBack.onResponse(bitmap));
                } catch (IOException e) {
                    Log.e(TAG, "getBitmap: " + e);
                    runOnMain(callBack::onFail);
                }
            }
        });
    }

    /**
     * 表单 POST（带会话），params 可为 null
     */
    public void post(String url, Map<String, String> params, final OkHttpCallback callBack) {
        Request request;
        try {
            request = formRequest(url, withSession(params), true);
        } catch (IllegalArgumentException e) {
            // Unlike the Func1 methods, a build error reaches onError as text. String.valueOf
            // turns a null message into "null".
            runOnMain(() -> callBack.onError(String.valueOf(e.getMessage())));
            return;
        }
        enqueueString(client, request, callBack);
    }

    /**
     * GET（带会话），params 为查询参数，可为 null
     */
    public void get(String url, Map<String, String> params, final OkHttpCallback callBack) {
        Request request;
        try {
            // Every entry, WEBSID included, becomes a query parameter encoded by HttpUrl.Builder.
            request = getRequest(url, withSession(params));
        } catch (IllegalArgumentException e) {
            runOnMain(() -> callBack.onError(String.valueOf(e.getMessage())));
            return;
        }
        enqueueString(client, request, callBack);
    }

    /**
     * GET 下载文件到 dir/fileName，进度 0-100
     */
    public void download(String url, Map<String, String> params, final File dir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            request = getRequest(url, withSession(params));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "download: " + e);
            runOnMain(listener::onDownloadFailed);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download: " + e);
                runOnMain(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is not opened in a try-with-resources here. Each branch below closes
                // the response itself.
                ResponseBody body = response.body();
                MediaType type = body == null ? null : body.contentType();
                String subtype = type == null ? "" : type.subtype();
                // 服务器返回 JSON 或网页（出错、会话失效）时不是文件
                if (!response.isSuccessful() || body == null || "json".equals(subtype) || "html".equals(subtype)) {
                    // Closing releases the connection before the early return.
                    response.close();
                    runOnMain(listener::onDownloadFailed);
                    return;
                }
                // The target file is opened only after the checks, so a rejected reply never
                // overwrites an existing file.
                File file = new File(dir, fileName);
                boolean ok = false;
                try (InputStream in = body.byteStream()) {
                    // If the directory still cannot be created, the FileOutputStream constructor
                    // throws an IOException, which is caught below and reported as a failure.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length. In that case no
                    // progress is reported at all.
                    long total = body.contentLength();
                    long sum = 0;
                    int last = -1;
                    byte[] buf = new byte[4096];
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // The integer percentage is computed in long arithmetic. For
                                // example, 2048 of 8192 bytes gives 25.
                                final int progress = (int) (sum * 100 / total);
                                // Progress is posted only when the percentage changes. A 1 MB file
                                // read in 256 chunks of 4096 bytes sends at most 101 updates (0 to
                                // 100) instead of 256.
                                if (progress != last) {
                                    last = progress;
                                    runOnMain(() -> listener.onDownloading(progress));
                                }
                            }
                        }
                        out.flush();
                    }
                    // ok is set only after the output has been flushed and closed without error.
                    ok = true;
                } catch (IOException e) {
                    Log.e(TAG, "download: " + e);
                } finally {
                    // The response is closed whether the copy succeeded or threw.
                    response.close();
                }
                // The outcome callback is posted after every progress post. All of them go to the
                // main looper in order, so success or failure arrives last.
                if (ok) {
                    final String path = file.getAbsolutePath();
                    runOnMain(() -> listener.onDownloadSuccess(path));
                } else {
                    runOnMain(listener::onDownloadFailed);
                }
            }
        });
    }

    /**
     * 上传图片（multipart，每个文件一个 "file" 部分）和表单数据（带会话）。
     * The response reaches requestSuccess on the main thread with its body already read, so
     * response.body().string() there does no network I/O.
     */
    public static void post(String url, ArrayList<String> files, Map<String, String> params, final LoadImageCallBack callBack) {
        OKhttpManager manager = instance;
        // Before any getInstance call, this uses a fresh client without the interceptor and with
        // default timeouts, and the form gets no stored WEBSID.
        OkHttpClient httpClient = manager != null ? manager.client : new OkHttpClient();
        Map<String, String> form = manager != null ? manager.withSession(params) : copy(params);
        final Request request;
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Every form entry, WEBSID included, becomes a text part.
            for (Map.Entry<String, String> entry : form.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            if (files != null) {
                for (String path : files) {
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path);
                    // Null paths and paths that are not existing regular files are skipped without
                    // notice.
                    if (file.isFile()) {
                        // Every file uses the same part name "file". mediaTypeOf picks the content
                        // type from the file extension.
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaTypeOf(file), file));
                    }
                }
            }
            // MultipartBody.Builder.build throws IllegalStateException when there are no parts.
            // With an empty form and no file list, a single empty WEBSID part prevents that.
            // withSession always adds WEBSID, so this case arises only while instance is null.
            if (form.isEmpty() && (files == null || files.isEmpty())) {
                builder.addFormDataPart(WEBSID, "");
            }
            // The cookie carries the same WEBSID as the form part, or an empty value when there is
            // none.
            String sid = form.get(WEBSID);
            request = new Request.Builder()
                    .url(url.trim())
                    .header("Cookie", WEBSID + "=" + (sid == null ? "" : sid))
                    .post(builder.build())
                    .build();
        } catch (IllegalArgumentException e) {
            // Build errors are wrapped as IOException so that requestFail receives a single
            // argument type.
            final IOException io = new IOException(e);
            runOnMain(() -> callBack.requestFail(io));
            return;
        }
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnMain(() -> callBack.requestFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Response buffered;
                // The bytes are read here on the OkHttp thread and placed in a new in-memory
                // ResponseBody, while the try closes the original body. A missing body becomes
                // zero bytes, so requestSuccess always gets a body.
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    MediaType type = body == null ? null : body.contentType();
                    buffered = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                } catch (final IOException e) {
                    runOnMain(() -> callBack.requestFail(e));
                    return;
                }
                runOnMain(() -> callBack.requestSuccess(buffered));
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, String> withSession(Map<String, String> params) {
        // Always returns a new map. A WEBSID supplied by the caller, even an empty one, is kept as
        // is.
        Map<String, String> map = copy(params);
        if (!map.containsKey(WEBSID)) {
            // A missing preference yields the default of "".
            Object sid = SharedPreferencesHelper.getInstance(context).get(SharedPreferencesName.WEBSID, "");
            map.put(WEBSID, sid == null ? "" : sid.toString());
        }
        return map;
    }

    /**
     * Drops null keys and replaces null values with "", so the form, query and multipart builders
     * never receive null.
     */
    private static Map<String, String> copy(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        return map;
    }

    /**
     * A null params map gives an empty form. cookie false, as on the login and platform paths,
     * never sets a Cookie header.
     */
    private static Request formRequest(String url, Map<String, String> params, boolean cookie) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        // The trim tolerates spaces around a configured address. An unparsable URL still throws
        // IllegalArgumentException, which every caller catches.
        Request.Builder request = new Request.Builder().url(url.trim()).post(builder.build());
        if (cookie && params != null && params.get(WEBSID) != null) {
            request.header("Cookie", WEBSID + "=" + params.get(WEBSID));
        }
        return request.build();
    }

    private static Request getRequest(String url, Map<String, String> params) {
        // HttpUrl.parse returns null instead of throwing, so null is turned into the
        // IllegalArgumentException that callers catch.
        HttpUrl parsed = HttpUrl.parse(url.trim());
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        // params must be non-null. Every caller passes the map returned by withSession.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request.Builder request = new Request.Builder().url(builder.build()).get();
        if (params.get(WEBSID) != null) {
            request.header("Cookie", WEBSID + "=" + params.get(WEBSID));
        }
        return request.build();
    }

    private static String appendQuery(String url, String query) {
        String base = url.trim();
        if (query.isEmpty()) {
            return base;
        }
        if (base.contains("?")) {
            return base + (base.endsWith("?") || base.endsWith("&") ? "" : "&") + query;
        }
        return base + "?" + query;
    }

    //解码失败（不是图片）时为 null
    private static Bitmap decode(byte[] bytes) {
        try {
            // Besides the null result, a runtime exception from the decoder is also turned into
            // null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            Log.e(TAG, "decode: " + e);
            return null;
        }
    }

    private static MediaType mediaTypeOf(File file) {
        // Lowercasing lets ".PNG" or ".JPG" match. Every other extension is sent as
        // application/octet-stream.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".png")) {
            return MediaType.parse("image/png");
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return MediaType.parse("image/jpeg");
        }
        return MediaType.parse("application/octet-stream");
    }

    private void enqueueString(OkHttpClient httpClient, Request request, final Func1 callBack, final boolean isLogin) {
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result;
                // The body is read before the status check, so it is always consumed and closed,
                // even when the call ends in onFail.
                try (ResponseBody body = response.body()) {
                    result = body == null ? "" : body.string();
                } catch (IOException e) {
                    fail(callBack, e);
                    return;
                }
                // A status outside 2xx other than 401 or 403 goes to onFail. Only the URL and
                // status are logged, and the body is dropped.
                if (!answered(response)) {
                    Log.e(TAG, request.url() + " -> HTTP " + response.code());
                    runOnMain(callBack::onFail);
                    return;
                }
                // The login time is stored only for a JSON reply whose "code" is the string "1".
                // Any parse error is just logged, and the reply reaches the caller either way.
                if (isLogin && isJson(result)) {
                    try {
                        JSONObject object = JSON.parseObject(result);
                        if ("1".equals(object.getString("code"))) {
                            // This is written on the OkHttp thread before onResponse is posted, so
                            // the new login time is already stored when the caller's callback
                            // runs.
                            SharedPreferenceUtils.getSharedUtils(context).saveLong(LOGIN_TIME, System.currentTimeMillis());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "login reply: " + e);
                    }
                }
                runOnMain(() -> callBack.onResponse(result));
            }
        });
    }

    /**
     * Same flow as the Func1 version but without a login step. Failures reach onError as text; for
     * example, a 500 reply gives "HTTP 500 " followed by the body.
     */
    private void enqueueString(OkHttpClient httpClient, Request request, final OkHttpCallback callBack) {
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnMain(() -> callBack.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result;
                try (ResponseBody body = response.body()) {
                    result = body == null ? "" : body.string();
                } catch (final IOException e) {
                    runOnMain(() -> callBack.onError(String.valueOf(e.getMessage())));
                    return;
                }
                if (!answered(response)) {
                    runOnMain(() -> callBack.onError("HTTP " + response.code() + " " + result));
                    return;
                }
                runOnMain(() -> callBack.onResponse(result));
            }
        });
    }

    /**
     * A 2xx reply, or a refused session (401/403), whose body goes to the caller.
     */
    private static boolean answered(Response response) {
        // isSuccessful covers 200 to 299. For example, 204 passes, 401 passes with its body, and
        // 404 and 500 fail.
        return response.isSuccessful() || response.code() == 401 || response.code() == 403;
    }

    /**
     * Shared by build errors and transport errors. The exception is only logged, and the caller
     * gets a bare onFail.
     */
    private static void fail(final Func1 callBack, Exception e) {
        Log.e(TAG, "request failed: " + e);
        runOnMain(callBack::onFail);
    }

    private static void runOnMain(Runnable runnable) {
        // post always enqueues, even from the main thread. A build error reported from a
        // main-thread call therefore reaches the callback only after the calling method has
        // returned.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * 表单请求回调
     */
    public interface Func1 {
        void onResponse(String result);

        void onFail();
    }

    /**
     * 图片请求回调，结果为 Bitmap
     */
    public interface Func4 {
        /**
         * result is a Bitmap, or null when decoding failed.
         */
        void onResponse(Object result);

        void onFail();
    }

    /**
     * post / get 回调
     */
    public interface OkHttpCallback {
        void onResponse(String result);

        /**
         * error is either an exception message or "HTTP <code> <body>".
         */
        void onError(String error);
    }

    /**
     * 下载回调
     */
    public interface OnDownloadListener {
        /**
         * filePath is the absolute path of dir/fileName after a complete write.
         */
        void onDownloadSuccess(String filePath);

        /**
         * Called only when the server sends a content length, with values from 0 to 100.
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
