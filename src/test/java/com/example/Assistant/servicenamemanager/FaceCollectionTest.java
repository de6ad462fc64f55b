/*
 * Drives the new-worker capture screen, whose step list has the face photo at position 0 and the
 * ID card at position 1. shoot taps a step, builds CameraActivity from the intent that step
 * starts, takes the picture and returns the camera's result intent, which the test then delivers
 * back to the screen. The face alone starts nothing, and a picture that is no card gives a toast
 * and starts nothing. A copied card image opens the person's form with the recognised identity and
 * the face photo's path.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.personcollection.FaceCollectionActivity;
import com.example.Assistant.modules.Application.appModule.personcollection.IDCardImageResult;
import com.example.Assistant.modules.Application.appModule.personcollection.PutPersonInfoActivity;
import com.example.Assistant.servicenamemanager.activity.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Entering a new worker: a face photo and a recognised ID card lead to the person's form; a picture that is no card is refused. */
@RunWith(RobolectricTestRunner.class)
public class FaceCollectionTest {

    /** Taps a step, lets the camera stand-in take its picture, and returns the picture's result intent. */
    private Intent shoot(FaceCollectionActivity screen, int position) {
        // The step list is found through Labour.list by its RecyclerView id.
        RecyclerView rv = Labour.list(screen, R.id.rv_face_collection);
        rv.getChildAt(position).performClick();
        Intent started = TestSupport.nextStarted(screen);
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        // button1 takes the picture.
        TestSupport.click(camera, android.R.id.button1);
        // Taking the picture finishes the camera, so its result intent is already set.
        assertTrue(camera.isFinishing());
        return shadowOf(camera).getResultIntent();
    }

    @Test
    public void faceAndRecognisedCardOpenTheForm() throws Exception {
        TestSupport.login();
        FaceCollectionActivity screen = Robolectric.buildActivity(FaceCollectionActivity.class).setup().get();
        Intent face = shoot(screen, 0);
        shadowOf(screen).receiveResult(new Intent(screen, CameraActivity.class), 0, face);
        // The face alone is not enough to open the form.
        assertNull(TestSupport.nextStarted(screen));

        // the camera's plain picture is no ID card
        Intent notACard = shoot(screen, 1);
        shadowOf(screen).receiveResult(new Intent(screen, CameraActivity.class), 0, notACard);
        TestSupport.waitFor("the refusal", () -> "身份证识别失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed recognition no screen is started.
        assertNull(TestSupport.nextStarted(screen));

        // a photo of a card the authority knows (the server's stored card image)
        shoot(screen, 1);
        // The server's stored card image is copied to a temporary file and handed back under
        // "path", as the camera's own result does.
        File card = File.createTempFile("idcard", ".png");
        Files.copy(new File(System.getProperty("user.dir"), "stubs/server/files/labour/idcard_front_2.png").toPath(),
                card.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(new Intent(screen, CameraActivity.class), 0, new Intent().putExtra("path", card.getPath()));
        // A one-element array lets the polling lambda keep the intent it finds, since captured
        // locals must be effectively final.
        Intent[] form = new Intent[1];
        // Recognition is asynchronous, so the test polls until the form is started.
        TestSupport.waitFor("the person's form", () -> (form[0] = TestSupport.nextStarted(screen)) != null);
        assertEquals(PutPersonInfoActivity.class.getName(), form[0].getComponent().getClassName());
        // The recognised identity travels as a serializable extra under "人员信息".
        IDCardImageResult person = (IDCardImageResult) form[0].getSerializableExtra("人员信息");
        assertEquals("马小芳", person.getData().getName());
        assertEquals("640104199507090026", person.getData().getId_number());
        // The face photo's path from step 0 is forwarded to the form under "第三张图片".
        assertEquals(face.getStringExtra("path"), form[0].getStringExtra("第三张图片"));
    }
}
