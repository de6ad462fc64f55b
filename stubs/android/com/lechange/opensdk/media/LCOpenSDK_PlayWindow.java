/*
 * Stand-in for the Lechange open SDK (com.lechange.opensdk, not served by any registry): only the
 * members this app calls. The play window is a renderer: it draws nothing. A live stream with a
 * token and a device id "begins" (the window listener hears onPlayBegan); without them it fails
 * (onPlayerResult). A snapshot or recording writes a small file to the path the app gives.
 */
package com.lechange.opensdk.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lechange.opensdk.listener.LCOpenSDK_EventListener;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 播放窗口：实时预览、抓图、录像、声音、数字缩放。返回 0 为成功。
 */
public class LCOpenSDK_PlayWindow {

    private final Handler main = new Handler(Looper.getMainLooper());
    private LCOpenSDK_EventListener listener;
    private View surface;
    private int windowId;
    private boolean playing;
    private boolean recording;
    private boolean audio;
    private float scale = 1.0f;

    public void initPlayWindow(Context context, ViewGroup parent, int index) {
        windowId = index;
        surface = new View(context);
        parent.addView(surface, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void uninitPlayWindow() {
        stopRtspReal();
        if (surface != null && surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
        surface = null;
    }

    public void setWindowListener(LCOpenSDK_EventListener l) {
        listener = l;
    }

    /** 手势由窗口识别后回调给监听；无画面时没有手势可识别 */
    public void openTouchListener() {
    }

    /**
     * 开始实时预览；结果异步回调：onPlayBegan，或 onPlayerResult(windowId, "1", 0)（令牌或设备为空）
     */
    public int playRtspReal(String token, String deviceId, String encryptKey, int channel, int bateMode, boolean isOpt) {
        // encryptKey, bateMode and isOpt are ignored in this stub, whereas the SDK uses the key to
        // open an encrypted device's stream.
        final boolean ok = token != null && !token.isEmpty() && deviceId != null && !deviceId.isEmpty() && channel >= 0;
        playing = ok;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onPlayBegan(windowId);
                } else {
                    listener.onPlayerResult(windowId, "1", 0);
                }
            }
        });
        return ok ? 0 : -1;
    }

    public int stopRtspReal() {
        if (recording) {
            stopRecord();
        }
        audio = false;
        boolean was = playing;
        playing = false;
        return was ? 0 : -1;
    }

    public int snapShot(String path) {
        if (!playing) {
            return -1;
        }
        return write(path, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
    }

    public int startRecord(String path, int type, long maxSize) {
        if (!playing || recording) {
            return -1;
        }
        byte[] ftyp = {0, 0, 0, 0x14, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 0, 1, 'i', 's', 'o', 'm'};
        int ret = write(path, ftyp);
        recording = ret == 0;
        return ret;
    }

    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        recording = false;
        return 0;
    }

    public int playAudio() {
        if (!playing) {
            return -1;
        }
        audio = true;
        return 0;
    }

    public int stopAudio() {
        if (!audio) {
            return -1;
        }
        audio = false;
        return 0;
    }

    /** 1 打开码流回调，0 关闭；无画面数据，回调不会收到数据 */
    public int setStreamCallback(int enable) {
        return playing ? 0 : -1;
    }

    public void doScale(float factor) {
        scale = Math.max(1.0f, scale * factor);
    }

    public float getScale() {
        return scale;
    }

    /**
     * The body is empty here, so the offset is dropped, whereas the SDK pans the zoomed picture by
     * it.
     */
    public void doTranslate(float dx, float dy) {
    }

    private static int write(String path, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
