/*
 * Contract for sending HTTP requests with a session id, where extra parameters are passed as
 * name/value pairs in varargs. Only get and post take an ICallback. The put, delete, upload and
 * download methods return nothing through this interface.
 */
package com.example.Assistant.httpconn;

import android.support.v4.util.Pair;

import okhttp3.MultipartBody;

/**
 * 网络请求处理接口（OkHttpProcessor 实现）。sessionId 为会话 WEBSID。
 */
public interface IHttpProcessor {

    void get(String url, String sessionId, ICallback callback, Pair<String, Object>... params);

    void post(String url, String sessionId, ICallback callback, Pair<String, Object>... params);

    void put(String url, String sessionId, Pair<String, Object>... params);

    void delete(String url, String sessionId, Pair<String, Object>... params);

    void upload(String url, MultipartBody.Part content, String sessionId);

    void upload(String url, String content, String sessionId);

    void download(String url, String sessionId, Pair<String, Object>... params);
}
