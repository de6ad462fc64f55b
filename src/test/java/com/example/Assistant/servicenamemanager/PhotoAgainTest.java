/*
 * Writes a 40×40 red PNG to the cache directory, gives its path to the preview screen with
 * file_save 3 and person id p3, confirms, and waits until the screen finishes. It then checks the
 * result handed back and downloads the person's image from the server to compare it byte for byte
 * with the file that was sent.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.personcollection.PreViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Confirm a new photo of a person; it goes to the server, which keeps it as the person's photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAgainTest {

    @Test
    public void confirmedPhotoBecomesThePersonsPhoto() throws Exception {
        TestSupport.login();
        // Kept in the app's cache directory, so the screen can read it by the path in the intent.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "again.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the bytes read back later are exactly what was written; the
            // quality value does not apply to PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, new Intent()
                .putExtra("save_path", photo.getPath()).putExtra("file_save", 3).putExtra("id", "p3")).setup().get();
        TestSupport.click(preview, R.id.btn_make_sure);
        TestSupport.waitFor("the upload", preview::isFinishing);
        // Result code 0 and the photo's path in the result intent are what the calling screen
        // receives.
        assertEquals(0, Shadows.shadowOf(preview).getResultCode());
        assertEquals(photo.getPath(), Shadows.shadowOf(preview).getResultIntent().getStringExtra("path"));

        // the server now hands out the uploaded photo for this person
        byte[] sent = Files.readAllBytes(photo.toPath());
        // The download carries no session cookie and asks only by builderId; try-with-resources
        // closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://records.example/lwbuilding_record/l/api/downImg?builderId=p3").build()).execute()) {
            assertTrue(r.isSuccessful());
            // Exact byte equality means the server must return the upload unchanged.
            assertArrayEquals(sent, r.body().bytes());
        }
    }
}
