/*
 * Runs two Robolectric tests of the ID-card edit screen against the live server, after logging in
 * as a second account and reading its session id from shared preferences. The edit screen gets the
 * person record fetched over HTTP by person() as an intent extra, so each test starts from what
 * the server stores. The first test edits fields, sets a validity period through two date dialogs
 * and saves, then checks the record read back from the server and the profile screen. The second
 * submits two invalid forms and checks that the stored name is unchanged.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.servicenamemanager.activity.ServiceNameInformationActivity;
import com.example.Assistant.servicenamemanager.activity.UpdateInfoActivity;
import com.example.Assistant.servicenamemanager.entity.PersonInfo;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Correcting a person's ID-card data changes the stored person, and the profile shows it.
 * 李工 (o2) edits 赵四 (p7), whom no other test reads.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardInfoTest {

    /**
     * Session id of the current login; login() sets it and person() sends it both as a cookie and
     * as a form field, so it must be read before any request.
     */
    private String sid;

    /**
     * Runs before each test, so sid is read only after TestSupport.login has stored a fresh
     * session.
     */
    @Before
    public void login() {
        TestSupport.login("13900000002", "654321");
        sid = SharedPreferenceUtils.getSharedUtils(RuntimeEnvironment.application).readString(SharedPreferencesName.WEBSID);
    }

    @Test
    public void savedCardDataIsStoredAndShownOnTheProfile() throws Exception {
        // open() passes the record as the server stores it, so these first checks expect the
        // unedited name and sex.
        UpdateInfoActivity edit = open();
        assertEquals("赵四", text(edit, R.id.tv_get_id_card_info_name));
        assertEquals("男", text(edit, R.id.tv_get_id_card_info_sex));
        TestSupport.type(edit, R.id.tv_get_id_card_info_name, "赵思思");
        TestSupport.type(edit, R.id.tv_get_id_card_info_sex, "女");
        TestSupport.type(edit, R.id.tv_get_id_card_info_id_card_number, "33010119820707002X");
        // the period: a start date, then an end date
        TestSupport.click(edit, R.id.tv_get_id_card_info_effective_data);
        // DatePickerDialog months are zero-based, so 0 is January and 11 is December; the two
        // picks yield 20200105 and 20401225, joined by a dash.
        pick(2020, 0, 5);
        pick(2040, 11, 25);
        assertEquals("20200105-20401225", text(edit, R.id.tv_get_id_card_info_effective_data));

        // The screen finishing is the only sign that the save was accepted, so the wait polls
        // isFinishing.
        TestSupport.click(edit, R.id.tv_up_personnel_info_next);
        TestSupport.waitFor("the save", edit::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Read from the server rather than from the screen, so the check covers what was actually
        // stored.
        PersonInfo.DataBean stored = person();
        assertEquals("20200105-20401225", stored.getIdperiod());
        // No birthday was typed; the expected date matches characters 7 to 14 of the ID number
        // typed above (19820707).
        assertEquals("1982-07-07", stored.getBirthdayS());

        // Opened with the same id that person() asks for; the profile fills its views only after
        // its own request returns, hence the wait for a non-empty name.
        ServiceNameInformationActivity profile = Robolectric.buildActivity(ServiceNameInformationActivity.class,
                new Intent().putExtra("id", "p7")).setup().get();
        TestSupport.waitFor("the profile", () -> text(profile, R.id.tv_service_name_information_name).length() > 0);
        assertEquals("赵思思", text(profile, R.id.tv_service_name_information_name));
        // Only the start of the label is checked, so any text after the sex does not affect the
        // result.
        assertTrue(text(profile, R.id.tv_service_name_information_sex).startsWith("女"));
        assertEquals("身份证号：33010119820707002X", text(profile, R.id.tv_service_name_information_idno));
    }

    @Test
    public void aWrongIdNumberOrAnEmptyNameIsRefusedAndTheScreenStays() throws Exception {
        // Taken before any edit and compared at the end, which shows that neither refused
        // submission reached the server.
        String before = person().getName();
        UpdateInfoActivity edit = open();
        TestSupport.type(edit, R.id.tv_get_id_card_info_name, "改不了");
        // First attempt: a 10-character ID number, shorter than the 18-character one used next.
        TestSupport.type(edit, R.id.tv_get_id_card_info_id_card_number, "3301011982");
        TestSupport.click(edit, R.id.tv_up_personnel_info_next);
        // A refusal shows nothing to wait on, so settle() just gives any request time to come
        // back.
        settle();
        TestSupport.type(edit, R.id.tv_get_id_card_info_id_card_number, "330101198207070017");
        // Second attempt: a full 18-character number, but with the name cleared.
        TestSupport.type(edit, R.id.tv_get_id_card_info_name, "");
        TestSupport.click(edit, R.id.tv_up_personnel_info_next);
        settle();
        // The screen is still open after both attempts, so neither save went through.
        assertFalse(edit.isFinishing());
        assertEquals(before, person().getName());
    }

    /** The edit screen, given the person as the profile's reply carries it. */
    private UpdateInfoActivity open() throws Exception {
        // The extra key must be the one UpdateInfoActivity reads; the value is the record as the
        // server returns it now.
        return Robolectric.buildActivity(UpdateInfoActivity.class, new Intent()
                .putExtra("raise_excessive_treatment_and_particulate_concentration_list1", person())).setup().get();
    }

    private PersonInfo.DataBean person() throws Exception {
        // A synchronous call: execute() blocks the test thread until the reply arrives, and the id
        // p7 selects this test's person.
        String body = new OkHttpClient().newCall(new Request.Builder().url(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_INFO)
                .header("Cookie", "WEBSID=" + sid).post(new FormBody.Builder().add("WEBSID", sid).add("id", "p7").build())
                .build()).execute().body().string();
        // The reply wraps the record in a "data" field, so it is parsed twice: first the envelope,
        // then that field's string into DataBean.
        return JSON.parseObject(JSON.parseObject(body).getString("data"), PersonInfo.DataBean.class);
    }

    /** Lets a request that shows nothing come back (the screen reacts to a refusal with nothing). */
    private static void settle() throws InterruptedException {
        // 40 rounds, each idling 50 ms and sleeping 25 ms; the real sleep, at least 1 s in total,
        // lets background threads answer between the idles.
        for (int i = 0; i < 40; i++) {
            TestSupport.idleFor(50);
            Thread.sleep(25);
        }
    }

    private static void pick(int year, int month, int day) {
        // Takes whichever dialog was shown last, so each pick acts on the dialog that the previous
        // step opened; the cast fails if it is not a date dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // The positive button hands the date to the screen's listener; the idle afterwards lets
        // the screen update its text or open the next dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);
    }

    private static String text(Activity a, int id) {
        // The cast requires the id to name a TextView or a subclass such as EditText.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
