/*
 * Tests the labour-contract screen reached from a person's profile: one test reads a stored
 * contract, the other saves a new one. open() goes through the profile with Labour.fromProfile and
 * builds the contract activity from the intent that the profile started, so the screen gets the
 * same extras a real tap gives it. remarks() and images() read the remarks field and the image
 * list of the upload adapter. The save test first gets a refusal without images, then returns a
 * picked file as an activity result, saves, and reopens the contract to read what the server kept.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.UploadImageRecycleAdapter;
import com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNamePactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** A person's labour contract, from their profile: the stored one is shown; picked images are uploaded with the remarks and listed next time. */
@RunWith(RobolectricTestRunner.class)
public class LabourContractTest {

    @Before
    public void login() {
        TestSupport.login();
    }

    /** The contract of a person, opened from their profile's 用工合同 entry. */
    private static LabourServiceNamePactActivity open(String id) {
        // Entry 2 is the third row of the profile's function list; reusing the started intent
        // builds the activity exactly as the profile launched it.
        return Robolectric.buildActivity(LabourServiceNamePactActivity.class, Labour.fromProfile(id, 2)).setup().get();
    }

    private static String remarks(Activity screen) {
        return ((EditText) screen.findViewById(R.id.check_problem)).getText().toString();
    }

    private static ArrayList<String> images(Activity screen) {
        // Reads the adapter's own list, so the cast requires the recycler to hold an
        // UploadImageRecycleAdapter.
        return ((UploadImageRecycleAdapter) ((RecyclerView) screen.findViewById(R.id.recy_create_check)).getAdapter()).getImageUriList();
    }

    @Test
    public void showsTheStoredContract() {
        LabourServiceNamePactActivity screen = open("p1");
        // The contract arrives asynchronously; non-empty remarks mark that it has loaded.
        TestSupport.waitFor("the contract", () -> remarks(screen).length() > 0);
        assertEquals("一年期劳动合同", remarks(screen));
        assertEquals("张大山", ((EditText) screen.findViewById(R.id.location_name)).getText().toString());
        assertEquals(2, images(screen).size());
        // The path itself is the failure message, so a wrong location shows the actual value.
        assertTrue(images(screen).get(0), images(screen).get(0).endsWith("/files/labour/contract_p1_1.png"));
    }

    @Test
    public void uploadsPickedImagesWithTheRemarks() throws Exception {
        LabourServiceNamePactActivity screen = open("p6");
        // Nothing signals that an empty contract has loaded, so a fixed 500 ms idle comes before
        // the check for empty remarks.
        TestSupport.idleFor(500);
        assertEquals("", remarks(screen));

        // a first contract needs its images: the server refuses, the screen stays
        TestSupport.type(screen, R.id.check_problem, "两年期劳动合同");
        TestSupport.click(screen, R.id.tv_labour_service_name_save_agreement);
        // Waits on the toast text rather than on finishing, because a refusal leaves the screen
        // open.
        TestSupport.waitFor("the refusal", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // Both permissions are granted before the tap, so any permission check behind the add
        // button finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView rv = Labour.list(screen, R.id.recy_create_check);
        rv.getChildAt(0).findViewById(R.id.add_image).performClick();
        // The intent returned here is passed back in receiveResult, which lets Robolectric route
        // the result to the request that started the picker.
        Intent picker = TestSupport.nextStarted(screen);
        // A temporary copy of the stub server's fixture image is picked, so the upload sends a
        // real PNG and the fixture itself is never touched; REPLACE_EXISTING is needed because
        // createTempFile has already created the file.
        File page = File.createTempFile("contract", ".png");
        Files.copy(new File(System.getProperty("user.dir"), "stubs/server/files/labour/contract_p1_1.png").toPath(),
                page.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(page.getPath());
        // The picked paths go under MultiImageSelector.EXTRA_RESULT, the key the selector's result
        // uses.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, picked));
        TestSupport.idleFor(100);
        // One entry after the pick shows that the result reached the adapter.
        assertEquals(1, images(screen).size());

        TestSupport.click(screen, R.id.tv_labour_service_name_save_agreement);
        // Finishing is the sign that the save was accepted this time.
        TestSupport.waitFor("the upload", screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen, again opened through the profile, so what it shows comes from the
        // server.
        LabourServiceNamePactActivity again = open("p6");
        TestSupport.waitFor("the stored contract", () -> remarks(again).length() > 0);
        assertEquals("两年期劳动合同", remarks(again));
        assertEquals(1, images(again).size());
        // A path under uploads, not the fixture path, shows that the server kept its own copy of
        // the sent image.
        assertTrue(images(again).get(0), images(again).get(0).contains("/files/uploads/"));
    }
}
