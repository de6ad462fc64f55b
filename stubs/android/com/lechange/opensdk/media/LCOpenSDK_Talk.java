/*
 * Stand-in for the Lechange open SDK (com.lechange.opensdk, not served by any registry): only the
 * members this app calls. The play window is a renderer: it draws nothing. A live stream with a
 * token and a device id "begins" (the window listener hears onPlayBegan); without them it fails
 * (onPlayerResult). A snapshot or recording writes a small file to the path the app gives.
 */
package com.lechange.opensdk.media;

import com.lechange.opensdk.listener.LCOpenSDK_TalkerListener;

public final class LCOpenSDK_Talk {

    private static LCOpenSDK_TalkerListener listener;
    private static boolean talking;

    private LCOpenSDK_Talk() {
    }

    public static void setListener(LCOpenSDK_TalkerListener l) {
        listener = l;
    }

    /** 结束对讲，返回 0；未在对讲时返回 -1 */
    public static int stopTalk() {
        if (!talking) {
            return -1;
        }
        talking = false;
        return 0;
    }
}
