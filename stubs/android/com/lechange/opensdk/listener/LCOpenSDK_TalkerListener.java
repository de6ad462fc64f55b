/*
 * Stand-in for the Lechange open SDK (com.lechange.opensdk, not served by any registry): only the
 * members this app calls. The play window is a renderer: it draws nothing. A live stream with a
 * token and a device id "begins" (the window listener hears onPlayBegan); without them it fails
 * (onPlayerResult). A snapshot or recording writes a small file to the path the app gives.
 */
package com.lechange.opensdk.listener;

/**
 * 对讲结果
 */
public abstract class LCOpenSDK_TalkerListener {

    public void onTalkResult(String code, int type) {
    }

    public void onTalkPlayReady() {
    }
}
