/*
 * Stand-in for the Lechange open SDK (com.lechange.opensdk, not served by any registry): only the
 * members this app calls. The play window is a renderer: it draws nothing. A live stream with a
 * token and a device id "begins" (the window listener hears onPlayBegan); without them it fails
 * (onPlayerResult). A snapshot or recording writes a small file to the path the app gives.
 */
package com.lechange.opensdk.listener;

/**
 * 播放窗口事件：播放结果、手势（长按、缩放、滑动、双击）、码流回调。默认什么也不做。
 */
public abstract class LCOpenSDK_EventListener {

    public enum Direction {
        Left, Right, Up, Down, Left_up, Left_down, Right_up, Right_down
    }

    public enum ZoomType {
        ZOOM_IN, ZOOM_OUT
    }

    public void onPlayerResult(int playerId, String code, int type) {
    }

    public void onPlayBegan(int playerId) {
    }

    public void onStreamCallback(int windowId, byte[] data, int len) {
    }

    public void onWindowLongPressBegin(int windowId, Direction direction, float x, float y) {
    }

    public void onWindowLongPressEnd(int windowId) {
    }

    public void onZooming(int windowId, float scaleFactor) {
    }

    public void onZoomEnd(int windowId, ZoomType type) {
    }

    public boolean onSlipBegin(int windowId, Direction direction, float x, float y) {
        return false;
    }

    public void onSlipping(int windowId, Direction direction, float x, float y, float dx, float dy) {
    }

    public void onSlipEnd(int windowId, Direction direction, float velocityX, float velocityY) {
    }

    public void onWindowDBClick(int windowId, float x, float y) {
    }
}
