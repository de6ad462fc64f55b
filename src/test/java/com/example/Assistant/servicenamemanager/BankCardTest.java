/*
 * Drives the bank card screen for profile p6, opened with the intent built by Labour.fromProfile.
 * Pictures come from CameraActivity, built from the intent the bank screen starts. Each result is
 * handed back with receiveResult, either the camera's own picture or an intent naming a copied
 * card image under "path". The recognised number and bank fill the form and saving finishes the
 * screen. The stored profile is then fetched over HTTP, and the screen is reopened to check that
 * the card persisted. A second test checks the save validation on an empty card.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.PictureShowActivity;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.servicenamemanager.activity.CameraActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameBankActivity;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** From the person's profile, photograph their bank card, have it recognised, and save it with both sides; a picture that is no card is refused; the profile then opens the stored card. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private static void popupItem(int index) {
        // Uses the latest popup shown in the application. The index is the child's position in its
        // content view: photograph taps 2, and the stored card taps 0.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(index).performClick();
    }

    /** Taps an image, chooses 拍照, and lets the camera stand-in take its picture. */
    private static Intent photograph(LabourServiceNameBankActivity screen, int imageId) {
        TestSupport.click(screen, imageId);
        // Item 2 starts the camera, as the next line asserts.
        popupItem(2);
        Intent started = TestSupport.nextStarted(screen);
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        // Building the camera from the started intent hands it any extras the bank screen set.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        TestSupport.click(camera, android.R.id.button1);
        // button1 takes the picture; the camera's result intent is returned for the caller to
        // deliver.
        return shadowOf(camera).getResultIntent();
    }

    private static String text(LabourServiceNameBankActivity s, int id) {
        return ((EditText) s.findViewById(id)).getText().toString();
    }

    @Test
    public void recognisesAndSavesACard() throws Exception {
        TestSupport.login();
        LabourServiceNameBankActivity screen = Robolectric.buildActivity(LabourServiceNameBankActivity.class,
                Labour.fromProfile("p6", 0)).setup().get();
        assertEquals("周杰", text(screen, R.id.et_labour_service_name_name));

        // the camera's plain picture is no card
        Intent plain = photograph(screen, R.id.iv_labour_service_back_foreground);
        // receiveResult matches the given intent against the screen's started-for-result request,
        // and result code 0 is passed.
        shadowOf(screen).receiveResult(new Intent(screen, CameraActivity.class), 0, plain);
        TestSupport.waitFor("the refusal", () -> "识别失败".equals(ShadowToast.getTextOfLatestToast()));

        // a photo of a known card fills its number and bank
        photograph(screen, R.id.iv_labour_service_back_foreground);
        File card = File.createTempFile("bankcard", ".png");
        // The server's card image is copied to a temporary file, whose path is handed back under
        // "path" as a camera picture would be.
        Files.copy(new File(System.getProperty("user.dir"), "stubs/server/files/labour/bankcard_front_1.png").toPath(),
                card.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(new Intent(screen, CameraActivity.class), 0, new Intent().putExtra("path", card.getPath()));
        // Recognition replies asynchronously, so the test polls the number field.
        TestSupport.waitFor("the recognised card", () -> "6217000010012345678".equals(text(screen, R.id.et_labour_service_name_card_number)));
        assertEquals("建设银行", text(screen, R.id.et_labour_service_name_factory));

        Intent back = photograph(screen, R.id.iv_labour_service_back_background);
        // The back side is filled with the camera's own picture and is not recognised.
        shadowOf(screen).receiveResult(new Intent(screen, CameraActivity.class), 0, back);

        // the holder's name is required
        ((EditText) screen.findViewById(R.id.et_labour_service_name_name)).setText("");
        // With the name emptied, the save is refused at once with a toast, before any request.
        TestSupport.click(screen, R.id.tv_labour_service_name_save);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_labour_service_name_name)).setText("周杰");
        TestSupport.click(screen, R.id.tv_labour_service_name_save);
        TestSupport.waitFor("the save", screen::isFinishing);
        // Saving finishes the screen with result code 2 for its caller.
        assertEquals(2, shadowOf(screen).getResultCode());

        // the person's profile now carries the card with both photos
        String sid = SharedPreferenceUtils.getSharedUtils(screen).readString(SharedPreferencesName.WEBSID);
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(AppUrlUtils.URL + "lwbuilding_record/l/api/queryUserInfo?id=p6&WEBSID=" + sid)
                .header("Cookie", "WEBSID=" + sid).build()).execute().body().string();
        JSONObject bank = JSON.parseObject(body).getJSONObject("data").getJSONObject("bank");
        assertEquals("6217000010012345678", bank.getString("cardNumber"));
        // bankUrl holds comma-separated photo addresses, so two parts means both sides were
        // stored. A failure reports the value itself.
        assertTrue(bank.getString("bankUrl"), bank.getString("bankUrl").split(",").length == 2);

        // the profile hands on the stored card: the bank screen shows it and its photos
        LabourServiceNameBankActivity stored = Robolectric.buildActivity(LabourServiceNameBankActivity.class,
                Labour.fromProfile("p6", 0)).setup().get();
        // The reopened screen loads the stored card asynchronously, so the test polls for its
        // number.
        TestSupport.waitFor("the stored card", () -> "6217000010012345678".equals(text(stored, R.id.et_labour_service_name_card_number)));
        TestSupport.click(stored, R.id.iv_labour_service_back_foreground);
        // Item 0 of the popup for a stored photo opens the picture viewer.
        popupItem(0);
        assertEquals(PictureShowActivity.class.getName(), TestSupport.nextStarted(stored).getComponent().getClassName());
    }

    @Test
    public void saveChecksTheFormBeforeAnyImageIsTapped() {
        TestSupport.login();
        LabourServiceNameBankActivity screen = Robolectric.buildActivity(LabourServiceNameBankActivity.class,
                Labour.fromProfile("p2", 0)).setup().get();
        // p2 has no card, so the first check to fail is the card number, before any image is
        // needed.
        TestSupport.click(screen, R.id.tv_labour_service_name_save);
        assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());
    }
}
