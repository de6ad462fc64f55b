/*
 * Throttles clicks with one static timestamp shared by every caller, so a click anywhere within a
 * second of the last accepted one is rejected.
 */
package com.example.Assistant.utils;

/**
 * 防止重复点击
 */
public class Tools {

    //两次点击的最短间隔（毫秒）
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * 距上次点击不到 1 秒返回 true（这次点击应忽略）
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // Rejected clicks leave lastClickTime unchanged, so the one-second window counts from the
        // last accepted click; a negative interval is accepted.
        if (interval >= 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
