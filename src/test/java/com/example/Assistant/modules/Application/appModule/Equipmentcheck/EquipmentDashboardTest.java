/*
 * Robolectric tests of the device-management platform login and the dashboard built on it.
 * platformLogin posts the same form as the app's login through OKhttpManager and stores the reply,
 * or a "fail" marker, in a one-element array. It then waits until that slot is filled and returns
 * the raw reply. One test checks the wrong-password reply. The other logs in, stores the reply's
 * user under JZ_USER before launching the dashboard, then checks the category counts and the
 * screens the tiles open.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.EquipmentcheckActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.EquipmentoperationNocheckedActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.PowerBoxActivity;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The device-management platform's login (https://app.example/a/login, as ApplicationFragment.login()
 * sends it and stores its user as JZ_USER) and the dashboard EquipmentcheckActivity built from it: that account's
 * devices, by the token the login handed out.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentDashboardTest {

    /**
     * Set in the setup method after the app login; both the HTTP client and the preferences are
     * obtained from it.
     */
    private Context context;

    @Before
    public void logIn() {
        TestSupport.login();
        context = RuntimeEnvironment.application;
    }

    /** The platform login as ApplicationFragment.login() makes it; the raw reply. */
    private String platformLogin(String name, String password) {
        Map<String, String> form = new HashMap<>();
        // The user name is sent with an "&app" suffix, and mobileLogin is "1" in the form.
        form.put("username", name + "&app");
        form.put("password", password);
        form.put("mobileLogin", "1");
        // A one-element array lets the callbacks hand the reply back, since the anonymous class
        // can only capture effectively final locals.
        String[] reply = new String[1];
        OKhttpManager.getInstance(context).sendComplexForm22("https://app.example/a/login", form, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                reply[0] = result;
            }

            @Override
            public void onFail() {
                // A failure fills the slot too, so the wait below ends whether the request
                // succeeds or fails.
                reply[0] = "fail";
            }
        });
        TestSupport.waitFor("the platform login", () -> reply[0] != null);
        return reply[0];
    }

    private static String text(EquipmentcheckActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void platformLoginRejectsAWrongPassword() {
        // Prefixing the real password keeps the user valid but the password wrong, so the reply's
        // loginState carries the error message.
        JSONObject reply = JSON.parseObject(platformLogin(TestSupport.USER, "wrong-" + TestSupport.PASSWORD));
        assertEquals("账号或密码错误", reply.getString("loginState"));
    }

    @Test
    public void dashboardCountsTheProjectsDevicesAndOpensItsLists() {
        JSONObject reply = JSON.parseObject(platformLogin(TestSupport.USER, TestSupport.PASSWORD));
        // A code of "0" marks a successful login; only then is the user data stored.
        assertEquals("0", reply.getString("code"));
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(context);
        // the platform client keeps the reply's token as TOKEN; ApplicationFragment.login() stores the user
        prefs.put(SharedPreferencesName.JZ_USER, JSON.toJSONString(reply.getJSONObject("data")));

        // Built after JZ_USER is stored, so the dashboard's first load can use that account.
        EquipmentcheckActivity a = Robolectric.buildActivity(EquipmentcheckActivity.class).setup().get();
        // A power-box count other than "0" is taken as the sign that the counts have arrived.
        TestSupport.waitFor("the category counts", () -> !"0".equals(text(a, R.id.equipmentin_spection_powerboxnumber_tv)));
        // project o1: 3 checked normal, 1 faulty, 2 unchecked; boxes 3 + 1 QR-only, machines 3 + 2, other 0 + 1
        assertEquals("3", text(a, R.id.equipmentin_spection_normal_number_tv));
        assertEquals("1", text(a, R.id.equipmentin_spection_fault_number_tv));
        assertEquals("2", text(a, R.id.equipmentin_spection_notchecked_number_tv));
        // Boxes add up to 3 listed plus 1 QR-only, giving 4; machines give 3 + 2 = 5; other
        // devices give 0 + 1 = 1.
        assertEquals("4", text(a, R.id.equipmentin_spection_powerboxnumber_tv));
        assertEquals("5", text(a, R.id.equipmentin_spection_jixieshebei_tv));
        assertEquals("1", text(a, R.id.equipmentin_spection_qitashebei_tv));

        TestSupport.click(a, R.id.equipmentin_spection_weijianchashebei_rl);
        Intent unchecked = TestSupport.nextStarted(a);
        assertEquals(EquipmentoperationNocheckedActivity.class.getName(), unchecked.getComponent().getClassName());
        // The unchecked tile passes the logged-in project o1 as Officeid, the same key the box and
        // machine screens read.
        assertEquals("o1", unchecked.getStringExtra("Officeid"));
        TestSupport.click(a, R.id.equipmentin_spection_powerbox);
        // The started intent is only inspected here; the box screen is not launched.
        assertEquals(PowerBoxActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
    }
}
