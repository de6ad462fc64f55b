/*
 * Stand-in for the Hikvision video player SDK (com.hikvision.open.hikvideoplayer, not served by any
 * registry): only the members this app calls. The player is a renderer: it draws nothing. A stream
 * whose URL is an rtsp:// address "starts" after a short connect time, as a device's stream does (the
 * app stops the old stream on a worker thread just before it starts the next one; that stop lands
 * within the connect time), then the callback reports SUCCESS; anything else
 * FAILS with an error code. A snapshot or recording writes a small file to the path the app gives.
 * Playback time (getOSDTime) runs from the start of the requested range with the wall clock.
 */
package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class HikVideoPlayerFactory {

    /** 错误码：地址无效 / 未在播放 / 文件写入失败 */
    public static final int ERROR_BAD_URL = 0x17;
    public static final int ERROR_NOT_PLAYING = 0x18;
    public static final int ERROR_FILE = 0x19;

    private static final long CONNECT_MILLIS = 100;

    private HikVideoPlayerFactory() {
    }

    public static HikVideoPlayer provideHikVideoPlayer() {
        return new Player(null);
    }

    public static HikVideoPlayer provideHikVideoPlayer(SurfaceTexture surfaceTexture) {
        return new Player(surfaceTexture);
    }

    private static final class Player implements HikVideoPlayer {
        private SurfaceTexture surface;
        private volatile boolean playing;
        private volatile boolean paused;
        private boolean recording;
        private boolean sound;
        private int lastError;
        private long rangeStart = -1;   // 回放：当前位置对应的录像时间
        private long rangeEnd = -1;
        private long clockAt;           // 取 rangeStart 时的系统时间
        private String recordPath;

        Player(SurfaceTexture surface) {
            this.surface = surface;
        }

        @Override
        public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
            this.surface = surfaceTexture;
        }

        private static boolean validUrl(String url) {
            return url != null && url.startsWith("rtsp://") && url.length() > "rtsp://".length();
        }

        private boolean start(String url, HikVideoPlayerCallback callback) {
            if (!validUrl(url)) {
                lastError = ERROR_BAD_URL;
                playing = false;
                if (callback != null) {
                    callback.onPlayerStatus(HikVideoPlayerCallback.Status.FAILED, lastError);
                }
                return false;
            }
            try {
                Thread.sleep(CONNECT_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            lastError = 0;
            playing = true;
            paused = false;
            if (callback != null) {
                callback.onPlayerStatus(HikVideoPlayerCallback.Status.SUCCESS, 0);
            }
            return true;
        }

        @Override
        public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
            rangeStart = -1;
            return start(url, callback);
        }

        @Override
        public boolean startPlayback(String url, String startTime, String endTime, HikVideoPlayerCallback callback) {
            long begin = parse(startTime);
            long end = parse(endTime);
            if (begin < 0 || end <= begin) {
                lastError = ERROR_BAD_URL;
                return false;      // 调用方自己报告失败
            }
            rangeStart = begin;
            rangeEnd = end;
            clockAt = System.currentTimeMillis();
            return start(url, callback);
        }

        @Override
        public boolean seekAbsPlayback(String seekTime, HikVideoPlayerCallback callback) {
            long at = parse(seekTime);
            if (!playing || rangeStart < 0 || at < 0) {
                lastError = ERROR_NOT_PLAYING;
                return false;
            }
            rangeStart = Math.min(Math.max(at, rangeStart), rangeEnd);
            clockAt = System.currentTimeMillis();
            lastError = 0;
            return true;
        }

        @Override
        public long getOSDTime() {
            if (!playing || rangeStart < 0) {
                return -1;
            }
            long elapsed = paused ? 0 : System.currentTimeMillis() - clockAt;
            return Math.min(rangeStart + elapsed, rangeEnd);
        }

        @Override
        public boolean pause() {
            if (!playing || paused) {
                lastError = ERROR_NOT_PLAYING;
                return false;
            }
            long osd = getOSDTime();
            if (osd >= 0) {
                rangeStart = osd;
            }
            paused = true;
            return true;
        }

        @Override
        public boolean resume() {
            if (!playing || !paused) {
                lastError = ERROR_NOT_PLAYING;
                return false;
            }
            paused = false;
            clockAt = System.currentTimeMillis();
            return true;
        }

        @Override
        public boolean changeStream(String url, HikVideoPlayerCallback callback) {
            // Only the playing state and the URL are checked. The stream is not switched, whereas
            // the SDK's changeStream moves playback to the new URL.
            if (!playing || !validUrl(url)) {
                lastError = ERROR_NOT_PLAYING;
                return false;
            }
            return true;
        }

        @Override
        public boolean stopPlay() {
            if (recording) {
                stopRecord();
            }
            boolean was = playing;
            playing = false;
            paused = false;
            return was;
        }

        @Override
        public boolean capturePicture(String path) {
            if (!playing) {
                lastError = ERROR_NOT_PLAYING;
                return false;
            }
            // 最小的 JPEG 头尾，画面为空
            return write(path, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }

        @Override
        public boolean startRecord(String path) {
            if (!playing || recording) {
                lastError = ERROR_NOT_PLAYING;
                return false;
            }
            // mp4 的 ftyp 盒子，内容为空
            byte[] ftyp = {0, 0, 0, 0x14, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 0, 1, 'i', 's', 'o', 'm'};
            if (!write(path, ftyp)) {
                return false;
            }
            recording = true;
            recordPath = path;
            return true;
        }

        @Override
        public boolean stopRecord() {
            if (!recording) {
                lastError = ERROR_NOT_PLAYING;
                return false;
            }
            recording = false;
            recordPath = null;
            return true;
        }

        @Override
        public boolean enableSound(boolean enable) {
            if (enable && !playing) {
                lastError = ERROR_NOT_PLAYING;
                return false;
            }
            // Only the flag is stored and no audio is heard, whereas the SDK turns the stream's
            // audio output on or off.
            sound = enable;
            return true;
        }

        @Override
        public int getLastError() {
            return lastError;
        }

        private boolean write(String path, byte[] bytes) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(bytes);
                return true;
            } catch (IOException e) {
                lastError = ERROR_FILE;
                return false;
            }
        }

        /** yyyy-MM-dd'T'HH:mm:ss.SSSXXX（时区可省） */
        private static long parse(String time) {
            if (time == null) {
                return -1;
            }
            String[] formats = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ssXXX"};
            for (String f : formats) {
                try {
                    return new SimpleDateFormat(f, Locale.CHINA).parse(time).getTime();
                } catch (ParseException ignore) {
                }
            }
            return -1;
        }
    }
}
