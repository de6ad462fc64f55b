package com.example.Assistant.videosurveillance;

import static org.junit.Assert.assertNotNull;

import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Shared by the video tests: what the server replacement stored, the surface a TextureView gets on a device. */
public final class VideoTestSupport {

    private VideoTestSupport() {
    }

    /** The camera record the server lists for the office (with its pan/tilt/zoom position). */
    public static JSONObject camera(String officeId, String cameraId) {
        String sid = (String) SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication())
                .get(SharedPreferencesName.WEBSID, "");
        Request request = new Request.Builder()
                .url("http://assistant.example/lwbuilding_video/l/mobileVideo/getList?officeId=" + officeId + "&WEBSID=" + sid)
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            for (Object o : JSON.parseObject(response.body().string()).getJSONArray("data")) {
                if (cameraId.equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) o;
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no camera " + cameraId);
    }

    /** On a device the TextureView gets its surface once drawn; Robolectric draws nothing, so hand it one. */
    public static void surfaceReady(TextureView view) {
        assertNotNull(view.getSurfaceTextureListener());
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 405);
    }

    /** A press and release on a view, as a finger does. */
    public static void press(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    public static void release(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The first TextView under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
