/*
 * Callback that receives the server's reply as one string on success.
 */
package com.example.Assistant.httpconn;

/**
 * 请求成功的回调，result 为服务器返回的字符串
 */
public interface ICallback {
    void onSuccess(String result);
}
