/*
 * Tests registration and password reset end to end. The SMS code is read back from the outbox file
 * the server writes and typed into the form. The new credentials are then used with
 * TestSupport.login. Validation outcomes are checked through the latest Toast text. Both forms
 * start countdown threads for their code buttons that outlive a test and post to the main looper,
 * so an @After step interrupts them until they end, with standard error muted meanwhile. New phone
 * numbers and passwords come from System.nanoTime, so a rerun is unlikely to reuse earlier values.
 */
package com.example.Assistant.modules.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.register.ForgetPasswordActivity;
import com.example.Assistant.register.RegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register with an SMS code, reset a forgotten password; then log in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndPasswordTest {

    /** The last code the server replacement "sent" to phone (it has no SMS gateway: stubs/server/sms-outbox.txt). */
    public static String smsCode(String phone) throws Exception {
        // The whole outbox is read on each call, so a code appended since the last call is seen.
        List<String> lines = Files.readAllLines(Paths.get("stubs/server/sms-outbox.txt"), StandardCharsets.UTF_8);
        // Scans from the last line, so when several codes were sent to the phone, the newest one
        // is returned.
        for (int i = lines.size() - 1; i >= 0; i--) {
            // Matches the phone between spaces, then the first run of four to six digits after it.
            // For a line " 13500001234 code 4821", group 1 is 4821.
            Matcher m = Pattern.compile(" " + phone + " .*?(\\d{4,6})").matcher(lines.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        // Throwing rather than returning null lets a caller inside waitFor treat a missing line as
        // "not sent yet".
        throw new AssertionError("no SMS for " + phone);
    }

    /**
     * The code buttons' countdown threads tick for a minute and post each tick to the main looper, into whatever test
     * runs then; they end with this test (each interrupt cuts one tick's sleep, which the thread prints).
     */
    @After
    public void endCountdowns() throws InterruptedException {
        // Interrupting a sleeping countdown prints a stack trace, so standard error is swapped for
        // a discarding stream until the finally block restores it.
        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // A countdown thread is recognised by a frame in the first anonymous class, $1, of
                // either activity.
                if (Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().matches(".*\\.(Register|ForgetPassword)Activity\\$1"))) {
                    // One interrupt cuts only one tick's sleep. Interrupts therefore repeat with a
                    // 1 ms pause until the thread is no longer alive.
                    while (t.isAlive()) {
                        t.interrupt();
                        Thread.sleep(1);
                    }
                }
            }
        } finally {
            System.setErr(err);
        }
    }

    private static String freshPhone() {
        // Appends the last eight decimal digits of nanoTime, zero-padded, to 135. A nanoTime
        // ending in 00001234 gives 13500001234.
        return "135" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        String phone = freshPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestSupport.type(register, R.id.et_register_phone_input, phone);
        TestSupport.click(register, R.id.tv_register_identifying_code_get);
        // The code request is asynchronous, so the success Toast is polled before the code is read
        // from the outbox.
        TestSupport.waitFor("the code sent", () -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));

        TestSupport.type(register, R.id.et_register_identifying_code_input, smsCode(phone));
        TestSupport.type(register, R.id.et_register_password_input, "pass1234");
        TestSupport.type(register, R.id.et_register_office_name, "测试项目");
        TestSupport.type(register, R.id.et_register_company_name, "测试公司");
        ((CheckBox) register.findViewById(R.id.cb_register_service_input)).setChecked(true);
        TestSupport.click(register, R.id.tv_register_upload);
        // The register screen finishing marks the end of the server round trip; the success Toast
        // is checked after it.
        TestSupport.waitFor("registration", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new phone and password shows the account was stored.
        TestSupport.login(phone, "pass1234");
    }

    @Test
    public void registerChecksItsFieldsBeforeAnyRequest() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Five digits fail the phone-number check without any request, so the Toast is asserted at
        // once without waiting.
        TestSupport.type(register, R.id.et_register_phone_input, "12345");
        TestSupport.click(register, R.id.tv_register_identifying_code_get);
        assertEquals("该号码不是个手机号", ShadowToast.getTextOfLatestToast());
        TestSupport.type(register, R.id.et_register_phone_input, "13500000000");
        TestSupport.type(register, R.id.et_register_password_input, "12345");
        TestSupport.type(register, R.id.et_register_office_name, "项目");
        TestSupport.type(register, R.id.et_register_company_name, "公司");
        TestSupport.type(register, R.id.et_register_identifying_code_input, "1111");
        // Every field is filled but the privacy box is unticked, so the policy message comes
        // first.
        TestSupport.click(register, R.id.tv_register_upload);
        assertEquals("请勾选隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.cb_register_service_input)).setChecked(true);
        TestSupport.click(register, R.id.tv_register_upload);
        // With the box ticked, the five-character password is the next field rejected, against a 6
        // to 16 length rule.
        assertEquals("密码请输入6-16位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredPhoneIsToldToLogIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestSupport.type(register, R.id.et_register_phone_input, "13800000001");
        TestSupport.click(register, R.id.tv_register_identifying_code_get);
        // This number is already registered on the server, so the code request is refused with a
        // message to log in.
        TestSupport.waitFor("the refusal", () -> "该账号已经注册，请直接登陆".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        String phone = "13700000003";
        // A changing password makes each run a real change for this fixed account.
        String password = "new" + (System.nanoTime() % 100000);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        TestSupport.type(forget, R.id.et_forget_password_phone_input, phone);
        TestSupport.click(forget, R.id.tv_forget_password_identifying_code_get);
        // smsCode throws until a line for the phone exists. The catch turns that into false, so
        // waitFor keeps polling.
        TestSupport.waitFor("the code sent", () -> {
            try {
                return smsCode(phone) != null;
            } catch (Throwable e) {
                return false;
            }
        });
        TestSupport.type(forget, R.id.et_forget_password_identifying_code_input, smsCode(phone));
        TestSupport.click(forget, R.id.tv_forget_password_upload);   // shows the new-password fields
        TestSupport.type(forget, R.id.et_forget_password_new_password, password);
        // The confirmation differs by one trailing character, so the mismatch message is expected
        // and nothing is saved.
        TestSupport.type(forget, R.id.et_forget_password_new_password_make_sure, password + "x");
        TestSupport.click(forget, R.id.tv_forget_password_upload);
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        TestSupport.type(forget, R.id.et_forget_password_new_password_make_sure, password);
        TestSupport.click(forget, R.id.tv_forget_password_upload);
        TestSupport.waitFor("the new password saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes once the new password has been accepted.
        assertTrue(forget.isFinishing());

        // Logging in with the new password proves the reset reached the server.
        TestSupport.login(phone, password);
    }
}
