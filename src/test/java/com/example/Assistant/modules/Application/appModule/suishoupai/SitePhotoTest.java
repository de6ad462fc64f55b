/*
 * Checks the site-photo entry flow in Robolectric. After login, the photograph screen forwards to
 * the camera screen and finishes, handing over the user name, the session id and an output file
 * path. The first test also queries the server's image list directly with that session. It then
 * plays the part of the device camera: it writes a JPEG to the output path and feeds back
 * RESULT_OK, after which the preview must hold an image. The second test calls the screen's
 * requestSuccess callback directly and reads the dialog it shows.
 */
package com.example.Assistant.modules.Application.appModule.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.suishoupai.view.PhotographActivity;
import com.obderix.ocr.ui.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/** The site-photo tile opens the camera screen with the project and user; a photo is taken. */
@RunWith(RobolectricTestRunner.class)
public class SitePhotoTest {

    @Test
    public void theTileOpensTheCameraAndAPhotoIsShown() throws Exception {
        TestSupport.login();
        PhotographActivity p = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        Intent toCamera = TestSupport.nextStarted(p);
        assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
        // The photograph screen only forwards: it is already finishing once it has started the
        // camera.
        assertTrue(p.isFinishing());
        assertEquals("王建国", toCamera.getStringExtra("userName"));
        assertNotNull(toCamera.getStringExtra("WEBSID"));
        // the tile asked for the project's photos with the session as token: only o1's, newest first
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                "http://server.example/a/mobile/zhgdMobileImage/getAllImage").openConnection();
        // setDoOutput makes this a POST whose body is the form field token=<session id>.
        http.setDoOutput(true);
        http.getOutputStream().write(("token=" + toCamera.getStringExtra("WEBSID")).getBytes("UTF-8"));
        // The \A delimiter makes the Scanner return the whole response body as one token.
        String photos = new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // site2.png must come before site1.png in the body (newest first), and project o2's
        // site3.png must be absent.
        assertTrue(photos, photos.indexOf("site2.png") < photos.indexOf("site1.png") && !photos.contains("site3.png"));

        CameraActivity c = Robolectric.buildActivity(CameraActivity.class, toCamera).setup().get();
        assertEquals("王建国", ((TextView) c.findViewById(R.id.camera_user_name)).getText().toString());
        TestSupport.click(c, R.id.camera_take);
        ShadowActivity.IntentForResult take = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // the camera (a device) writes the photo where it was told to
        assertNotNull(take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The test acts as the camera app: it writes a small 40x30 JPEG to the path the camera
        // screen was given, then delivers RESULT_OK.
        File out = new File(toCamera.getStringExtra("outputFilePath"));
        try (FileOutputStream o = new FileOutputStream(out)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result intent carries no data, so the preview can only come from the file written
        // above.
        shadowOf(c).receiveResult(take.intent, Activity.RESULT_OK, new Intent());
        assertNotNull(((ImageView) c.findViewById(R.id.camera_preview)).getDrawable());
    }

    /** An upload's success reaches the screen on the main thread (as OKhttpManager.post delivers it): it says so. */
    @Test
    public void anUploadSuccessShowsTheDialog() {
        TestSupport.login();
        PhotographActivity p = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        // The call runs on the test thread, which under Robolectric is the main thread, so the
        // dialog already exists when the call returns.
        p.requestSuccess(new Response.Builder().request(new Request.Builder().url("http://server.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").build());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("上传成功", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
