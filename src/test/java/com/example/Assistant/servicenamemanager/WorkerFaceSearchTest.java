/*
 * Checks face search from both photo sources on the check screen. The gallery path answers the
 * pick intent with a copy of a face image from the server's seed files. It waits for the result
 * panel, checks the name, team and job lines, and expects a tap on the panel to open the profile
 * for id p3. The camera path runs the camera and preview activities by hand. It then cycles the
 * check screen from pause to resume so the screen sends the captured picture, and expects the
 * error panel with its no-match text while the result panel is gone.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.personcollection.CameraActivity;
import com.example.Assistant.modules.Application.appModule.personcollection.PreViewActivity;
import com.example.Assistant.servicenamemanager.activity.PersonFaceCheckActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A face photo identifies the worker whose face is on file and opens the profile; a picture of nobody shows no result. */
@RunWith(RobolectricTestRunner.class)
public class WorkerFaceSearchTest {

    @Before
    public void login() {
        TestSupport.login();
    }

    /** Taps the photo and picks an entry of its menu (0 = camera, 1 = gallery). */
    private static void choose(PersonFaceCheckActivity screen, int index) {
        // Tapping the photo opens a popup whose content children are the menu entries, indexed as
        // in the comment above.
        TestSupport.click(screen, R.id.iv_up_fragment_person_photo_person_moment);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(index).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aGalleryPhotoOfAKnownFaceShowsThePersonAndOpensTheProfile() throws Exception {
        PersonFaceCheckActivity screen = Robolectric.buildActivity(PersonFaceCheckActivity.class).setup().get();
        choose(screen, 1);
        Intent pick = TestSupport.nextStarted(screen);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // the face captured for 刘铁柱 (stubs/server/files/labour/face_p3.png), as a picture in the gallery
        File photo = File.createTempFile("face", ".png");
        Files.copy(new File(System.getProperty("user.dir"), "stubs/server/files/labour/face_p3.png").toPath(),
                photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The original pick intent is reused so the result is delivered to the request the screen
        // made.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TestSupport.waitFor("the person", () -> screen.findViewById(R.id.rl_person_check_result).getVisibility() == View.VISIBLE);
        assertEquals("刘铁柱", text(screen, R.id.civ_person_check_name));
        // The team and job fields show their value, then a line break, then the label.
        assertEquals("钢筋班\n班组", text(screen, R.id.civ_person_check_class));
        assertEquals("钢筋工\n工种", text(screen, R.id.civ_person_check_job));
        TestSupport.click(screen, R.id.rl_person_check_result);
        Intent profile = TestSupport.nextStarted(screen);
        assertEquals(ServiceNameInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p3", profile.getStringExtra("id"));
    }

    @Test
    public void aCameraPictureOfNobodyShowsNoResult() {
        // The controller is kept, unlike in the first test, because the lifecycle must be driven
        // after the camera screens.
        ActivityController<PersonFaceCheckActivity> controller = Robolectric.buildActivity(PersonFaceCheckActivity.class).setup();
        PersonFaceCheckActivity screen = controller.get();
        choose(screen, 0);
        Intent camera = TestSupport.nextStarted(screen);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        CameraActivity shutter = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        // Clicking button1 on the camera screen starts the preview activity that is built next
        // from the shutter's started intent.
        TestSupport.click(shutter, android.R.id.button1);
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, TestSupport.nextStarted(shutter)).setup().get();
        // Confirming in the preview ends the capture flow.
        TestSupport.click(preview, R.id.btn_make_sure);
        // back on the screen, it sends the camera's picture
        controller.pause().stop().restart().start().resume();

        TestSupport.waitFor("no result", () -> screen.findViewById(R.id.rl_person_check_result_error).getVisibility() == View.VISIBLE);
        assertEquals("未找到匹配的人员", text(screen, R.id.tv_person_check_name_error));
        // The result panel must stay hidden while the error panel shows.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_person_check_result).getVisibility());
    }
}
