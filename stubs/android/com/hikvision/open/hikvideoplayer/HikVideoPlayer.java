/*
 * Stand-in for the Hikvision video player SDK (com.hikvision.open.hikvideoplayer, not served by any
 * registry): only the members this app calls.
 */
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

/**
 * 播放器：预览、回放、抓图、录像、声音
 */
public interface HikVideoPlayer {

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    boolean startRealPlay(String url, HikVideoPlayerCallback callback);

    boolean startPlayback(String url, String startTime, String endTime, HikVideoPlayerCallback callback);

    boolean seekAbsPlayback(String seekTime, HikVideoPlayerCallback callback);

    long getOSDTime();

    boolean pause();

    boolean resume();

    boolean changeStream(String url, HikVideoPlayerCallback callback);

    boolean stopPlay();

    boolean capturePicture(String path);

    boolean startRecord(String path);

    boolean stopRecord();

    boolean enableSound(boolean enable);

    int getLastError();
}
