/*
 * Stand-in for the Hikvision video player SDK (com.hikvision.open.hikvideoplayer, not served by any
 * registry): only the members this app calls.
 */
package com.hikvision.open.hikvideoplayer;

/**
 * 播放状态回调
 */
public interface HikVideoPlayerCallback {

    enum Status {
        SUCCESS, FAILED, EXCEPTION, FINISH
    }

    void onPlayerStatus(Status status, int errorCode);
}
