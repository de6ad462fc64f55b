/*
 * Groups the video platform's app credentials and host as compile-time constants, which the
 * compiler copies into each class that reads them.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.util;

/**
 * 乐橙开放平台的应用信息和地址
 */
public class CONST {
    // 开放平台应用 appId / appSecret
    public static final String APPID = "lc_assistant_app";
    public static final String SECRET = "lc_assistant_secret";
    // 开放平台地址（host[:port]），接口为 http://HOST/openapi/<方法名>
    public static final String HOST = "assistant.example";
}
