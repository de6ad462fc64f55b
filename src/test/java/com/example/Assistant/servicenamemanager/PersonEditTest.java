/*
 * Tests the screen that edits a person's team, work type and leader flag, built from a hand-made
 * record with no server read at opening. @Before logs in and builds the screen before each test,
 * so every test starts from the same record. The save test checks the result handed back to the
 * caller and the person stored on the server, then posts the original values back in finally. The
 * two refusal tests change a field, press save, and check the toast and that the screen stays
 * open. person() and post() send the session id as a cookie and as a form field.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.servicenamemanager.activity.UpdateClassActivity;
import com.example.Assistant.servicenamemanager.entity.PersonInfo;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Change a worker's team, work type and leader flag; the saved person shows them. A wrong phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class PersonEditTest {

    /**
     * Built afresh by open() before each test.
     */
    private UpdateClassActivity screen;

    /** 李秀英 (p4) as the status list hands her over: 钢筋班, 钢筋工, not a leader. */
    @Before
    public void open() {
        TestSupport.login();
        // This record is all the screen starts from: it sets the team checked below and the
        // 11-digit phone that the refusal test expects to remain stored.
        PersonInfo.DataBean person = new PersonInfo.DataBean("p4", "t2", "", 0, "钢筋班", "0", "0", 1, "钢筋工", "0", "13700000004");
        screen = Robolectric.buildActivity(UpdateClassActivity.class,
                new Intent().putExtra("raise_excessive_treatment_and_particulate_concentration_list1", person)).setup().get();
        // Confirms the screen shows the team from the extra before any test acts on it.
        assertEquals("钢筋班", text(R.id.et_fragment_put_person_class_info));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savedTeamAndWorkTypeAreStoredOnThePerson() throws Exception {
        try {
            // TestSupport.pick runs the click and then chooses the named entry; the next call also
            // keeps its return value, the list of offered texts.
            TestSupport.pick(() -> TestSupport.click(screen, R.id.iv_fragment_put_class_person_info), "防水班");
            String works = TestSupport.pick(() -> TestSupport.click(screen, R.id.iv_fragment_work_put_person_info), "防水工");
            // posts (workType 1) are not offered as work types
            assertTrue(works, works.contains("木工|") && !works.contains("安全员"));
            assertEquals("防水班", text(R.id.et_fragment_put_person_class_info));
            // Selects the leader option, which the stored person must then show as isLeader "1".
            TestSupport.click(screen, R.id.rb_fragment_put_info_leader_first_select);

            TestSupport.click(screen, R.id.tv_make_sure_upload);
            TestSupport.waitFor("the save", screen::isFinishing);
            // Result code 1 and the person's id in the result intent are what the calling screen
            // receives.
            assertEquals(1, shadowOf(screen).getResultCode());
            assertEquals("p4", shadowOf(screen).getResultIntent().getStringExtra("id"));

            // Read back through queryUserInfo, so the check covers the stored data rather than the
            // screen.
            JSONObject stored = person("p4");
            assertEquals("防水班", stored.getString("teamName"));
            assertEquals("防水工", stored.getString("workName"));
            assertEquals("1", stored.getString("isLeader"));
        } finally {
            // back to her team: other tests read 钢筋班's members
            post("api/saveBuilderInfo", "id", "p4", "teamId", "t2", "workId", "", "workName", "钢筋工", "phone", "13700000004",
                    "usertype", "1", "isLeader", "0", "threeEdu", "0", "insurance", "0", "personUnit", "0");
        }
    }

    @Test
    public void aPhoneThatIsNotElevenDigitsIsRefused() throws Exception {
        ((EditText) screen.findViewById(R.id.et_fragment_put_work_person_info_phone)).setText("1370000");
        // Save is pressed with a 7-digit phone.
        TestSupport.click(screen, R.id.tv_make_sure_upload);
        // Checked straight after the click without any wait, so the refusal must be shown
        // synchronously.
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The stored phone is still the original, so nothing was saved.
        assertEquals("13700000004", person("p4").getString("phone"));
    }

    @Test
    public void switchingToADepartmentAsksForTheDepartment() {
        // The second work-type option, which then needs a department that is never chosen.
        TestSupport.click(screen, R.id.rb_fragment_put_info_select_work_type_second_select);
        TestSupport.click(screen, R.id.tv_make_sure_upload);
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** The person as the profile reads them (api/queryUserInfo). */
    private static JSONObject person(String id) throws Exception {
        // The record is under "data" in the parsed reply.
        return JSON.parseObject(post("api/queryUserInfo", "id", id)).getJSONObject("data");
    }

    /** A form post to lwbuilding_record/l/ + path in the session. */
    private static String post(String path, String... fields) throws Exception {
        // Read on every call, so each request uses the session of the current test.
        String sid = SharedPreferenceUtils.getSharedUtils(RuntimeEnvironment.getApplication()).readString(SharedPreferencesName.WEBSID);
        FormBody.Builder form = new FormBody.Builder().add("WEBSID", sid);
        // Fields are name/value pairs; an odd count throws at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // The path is appended to the base URL after lwbuilding_record/l/, and the raw body string
        // is returned.
        return new OkHttpClient().newCall(new Request.Builder().url(AppUrlUtils.URL + "lwbuilding_record/l/" + path)
                .header("Cookie", "WEBSID=" + sid).post(form.build()).build()).execute().body().string();
    }
}
