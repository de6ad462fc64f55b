package com.example.Assistant.modules.Application.appModule.personcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameBankActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNamePactActivity;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Register a worker from the recognised ID card and a face photo: team, work type and phone are asked for,
 * the upload creates the person that the roster shows and opens the bank-card step. The same card twice, an
 * unfinished form and a project without an entry device are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterWorkerTest {

    /** The form as FaceCollectionActivity opens it: the recognised card (as the server sends it) and the face photo. */
    private static PutPersonInfoActivity open(String name, String idno) throws Exception {
        IDCardImageResult card = JSON.parseObject("{\"code\":\"200\",\"data\":{\"name\":\"" + name + "\",\"sex\":\"男\","
                + "\"people\":\"汉\",\"birthday\":\"1994年5月6日\",\"address\":\"四川省成都市武侯区9号\",\"id_number\":\"" + idno
                + "\",\"issue_authority\":\"成都市公安局武侯分局\",\"validity\":\"2014.05.06-2034.05.06\","
                + "\"image\":\"records.example/files/labour/idcard_front_1.png\"}}", IDCardImageResult.class);
        File face = File.createTempFile("face", ".png");
        Files.copy(new File(System.getProperty("user.dir"), "stubs/server/files/labour/face_p3.png").toPath(),
                face.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return Robolectric.buildActivity(PutPersonInfoActivity.class, new Intent()
                .putExtra("人员信息", card).putExtra("第三张图片", face.getPath())).setup().get();
    }

    private static View row(PutPersonInfoActivity screen, int include, int id) {
        return screen.findViewById(include).findViewById(id);
    }

    /** Taps 提交; the screen ignores a tap within a second of the one before. */
    private static void upload(PutPersonInfoActivity screen) throws InterruptedException {
        Thread.sleep(1100);
        TestSupport.click(screen, R.id.tv_make_sure_upload);
    }

    private static void fill(PutPersonInfoActivity screen, String phone) {
        TestSupport.pick(() -> TestSupport.click(screen.findViewById(R.id.il_put_person_info_group), R.id.iv_fragment_put_person_info), "防水班");
        String works = TestSupport.pick(() -> TestSupport.click(screen.findViewById(R.id.il_put_person_info_job), R.id.iv_fragment_put_person_info), "防水工");
        // posts (workType 1) are not offered as work types
        assertFalse(works, works.contains("安全员"));
        ((EditText) row(screen, R.id.il_put_person_contact_way, R.id.et_fragment_put_person_info)).setText(phone);
        // the entry device's number, which the upload names, has come
        TestSupport.waitFor("the entry device", () -> !screen.devNumber.isEmpty());
    }

    @Test
    public void registeredWorkerIsOnTheRosterAndGoesOnToTheBankCard() throws Exception {
        TestSupport.login();
        PutPersonInfoActivity screen = open("冯志强", "510107199405060037");
        // nothing picked yet
        upload(screen);
        assertEquals("您的信息没有填写完成", ShadowToast.getTextOfLatestToast());

        fill(screen, "13700000031");
        upload(screen);
        Intent[] next = new Intent[1];
        TestSupport.waitFor("the bank-card step", () -> (next[0] = TestSupport.nextStarted(screen)) != null);
        String id = next[0].getStringExtra("announcement_detail");
        try {
            assertEquals(LabourServiceNameBankActivity.class.getName(), next[0].getComponent().getClassName());
            assertEquals("冯志强", next[0].getStringExtra("get_my_attendance"));
            assertTrue(screen.isFinishing());
            // In this flow the bank card and then the contract can be skipped (跳过)
            LabourServiceNameBankActivity bank = Robolectric.buildActivity(LabourServiceNameBankActivity.class, next[0]).setup().get();
            TestSupport.click(bank, R.id.tv_actionbar_function);
            Intent pact = TestSupport.nextStarted(bank);
            assertEquals(LabourServiceNamePactActivity.class.getName(), pact.getComponent().getClassName());
            LabourServiceNamePactActivity contract = Robolectric.buildActivity(LabourServiceNamePactActivity.class, pact).setup().get();
            TestSupport.click(contract, R.id.tv_actionbar_function);
            assertTrue(contract.isFinishing());

            JSONArray roster = roster("冯志强");
            assertEquals(1, roster.size());
            JSONObject person = roster.getJSONObject(0);
            assertEquals(id, person.getString("id"));
            assertEquals("防水班", person.getString("teamName"));
            assertEquals("防水工", person.getString("workName"));
            assertEquals("13700000031", person.getString("phone"));

            // the same card a second time is refused by the server
            PutPersonInfoActivity again = open("冯志强", "510107199405060037");
            fill(again, "13700000032");
            upload(again);
            TestSupport.waitFor("the refusal", () -> "该人员已在本项目登记".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isFinishing());
            assertEquals(1, roster("冯志强").size());
        } finally {
            // he leaves the site again: other tests count the project's people
            if (id != null) {
                post(AppUrlUtils.URL + "lwbuilding_record/l/api/stopList", "ids", id);
            }
        }
    }

    @Test
    public void aShortPhoneNumberIsRefused() throws Exception {
        TestSupport.login();
        PutPersonInfoActivity screen = open("卫东", "510107199001010011");
        fill(screen, "1370000");
        upload(screen);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, roster("卫东").size());
    }

    @Test
    public void aProjectWithoutAnEntryDeviceClosesTheForm() throws Exception {
        TestSupport.login("13900000002", "654321");
        PutPersonInfoActivity screen = open("韩松", "510107199202020022");
        TestSupport.waitFor("the message", screen::isFinishing);
        TestSupport.idleFor(100);
        assertEquals("当前项目未绑定人员录入设备", ShadowToast.getTextOfLatestToast());
    }

    /** The posts offered follow the unit picked while labour staff was chosen. */
    @Test
    public void postsFollowTheUnitPickedBefore() throws Exception {
        TestSupport.login();
        PutPersonInfoActivity screen = open("卫东", "510107199001010011");
        ((Spinner) screen.findViewById(R.id.et_fragment_put_work_person_info_phone_five)).setSelection(1);
        TestSupport.idleFor(100);
        row(screen, R.id.il_put_person_info_job_type, R.id.rb_fragment_put_info_select_second_select).performClick();
        TestSupport.pick(() -> TestSupport.click(screen.findViewById(R.id.il_put_person_info_job), R.id.iv_fragment_put_person_info), "分包负责人");
    }

    /** The people on site named name, as the roster reads them (api/queryBuilderList). */
    private static JSONArray roster(String name) throws Exception {
        String body = post(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_LIST, "isStop", "0", "name", name, "PageNum", "1");
        return JSON.parseObject(body).getJSONObject("data").getJSONArray("list");
    }

    private static String post(String url, String... fields) throws Exception {
        String sid = SharedPreferenceUtils.getSharedUtils(RuntimeEnvironment.getApplication()).readString(SharedPreferencesName.WEBSID);
        FormBody.Builder form = new FormBody.Builder().add("WEBSID", sid);
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(url).header("Cookie", "WEBSID=" + sid)
                .post(form.build()).build()).execute().body().string();
    }
}
