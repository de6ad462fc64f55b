/*
 * Sends GET and POST requests asynchronously through one shared OkHttpClient and passes the
 * session as a "WEBSID" cookie. Parameters arrive as Pair varargs and become either a query string
 * or a FormBody. When a response is successful, its body text is posted through the Handler, so
 * callback.onSuccess runs on the thread that created this processor. Failed calls and
 * non-successful statuses never reach the callback.
 */
package com.example.Assistant.httpconn;

import android.os.Handler;
import android.support.v4.util.Pair;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpProcessor implements IHttpProcessor {

    private OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * new Handler() binds to the Looper of the constructing thread, so the processor must be
     * created on a thread that has a Looper, such as the main thread.
     */
    private Handler mHandler = new Handler();

    private RequestBody appBodyForPost(Pair<String, Object>... params) {
        FormBody.Builder builder = new FormBody.Builder();
        // With null or no params the result is an empty form; null keys and values are sent as
        // empty strings.
        if (params != null && params.length > 0) {
            for (Pair<String, Object> item : params) {
                builder.add(item.first != null ? item.first : "", item.second != null ? item.second.toString() : "");
            }
            return builder.build();
        }
        return builder.build();
    }

    private String appBodyForGet(Pair<String, Object>... params) {
        StringBuilder paramStr = new StringBuilder();
        for (Pair<String, Object> item : params) {
            // Pairs are joined with "&&": ("a",1),("b",null) gives "a=1&&b=&&", and the delete
            // below trims the last two characters to give "a=1&&b=". This needs at least one pair,
            // since deleting from an empty builder throws; get guards it with its length check.
            paramStr.append(item.first).append("=").append(item.second != null ? item.second.toString() : "").append("&&");
        }
        // drop the trailing separator
        paramStr.delete(paramStr.length() - 2, paramStr.length());
        return paramStr.toString();
    }

    @Override
    public void get(String url, String sessionId, final ICallback callback, Pair<String, Object>... params) {
        Request request = new Request.Builder().
                url(url + (params != null && params.length > 0 ? "?" + appBodyForGet(params) : ""))
                .addHeader("Cookie", "WEBSID=" + sessionId)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the OkHttp thread, because the posted lambda runs
                // later on the Handler's thread; only successful responses invoke onSuccess.
                String data = response.body().string();
                if (response.isSuccessful()) {
                    mHandler.post(() -> callback.onSuccess(data));
                }
            }
        });
    }

    @Override
    public void post(String url, String sessionId, final ICallback callback, Pair<String, Object>... params) {
        RequestBody requestBody = appBodyForPost(params);
        Request request = new Request.Builder().
                url(url)
                .post(requestBody)
                .addHeader("Cookie", "WEBSID=" + sessionId)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                if (response.isSuccessful()) {
                    mHandler.post(() -> callback.onSuccess(data));
                }
            }
        });
    }

    @Override
    public void put(String url, String sessionId, Pair<String, Object>... params) {

    }

    @Override
    public void delete(String url, String sessionId, Pair<String, Object>... params) {

    }

    @Override
    public void upload(String url, MultipartBody.Part content, String sessionId) {

    }

    @Override
    public void upload(String url, String content, String sessionId) {

    }

    @Override
    public void download(String url, String sessionId, Pair<String, Object>... params) {

    }
}
