/*
 * Stand-in for the Lechange open SDK (com.lechange.opensdk, not served by any registry): only the
 * members this app calls. The play window is a renderer: it draws nothing. A live stream with a
 * token and a device id "begins" (the window listener hears onPlayBegan); without them it fails
 * (onPlayerResult). A snapshot or recording writes a small file to the path the app gives.
 */
package com.lechange.opensdk.api;

public final class LCOpenSDK_Api {

    private static String host;

    private LCOpenSDK_Api() {
    }

    /** 开放平台地址（host[:port]） */
    public static void setHost(String h) {
        host = h;
    }

    public static String getHost() {
        return host;
    }
}
