package com.example.Assistant.modules.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Mine.module.Mydata.MydataActivity;
import com.example.Assistant.modules.Mine.view.activity.MineModifyPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J25 my account data, J26 change password (its checks; the request goes to the address setting). */
@RunWith(RobolectricTestRunner.class)
public class MydataActivityTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLoggedInUser() {
        TestSupport.login();
        MydataActivity data = Robolectric.buildActivity(MydataActivity.class).setup().get();
        assertEquals("王建国", text(data, R.id.mine_mydata_name_tv));
        assertEquals("admin", text(data, R.id.mine_myprofile_login_name));
        assertFalse(text(data, R.id.mine_myprofile_company).isEmpty());
        TestSupport.click(data, R.id.mine_my_data_password);
        assertEquals(MineModifyPasswordActivity.class.getName(), TestSupport.nextStarted(data).getComponent().getClassName());
    }

    @Test
    public void passwordFormChecksEachFieldInTurn() {
        TestSupport.login();
        MineModifyPasswordActivity form = Robolectric.buildActivity(MineModifyPasswordActivity.class).setup().get();
        String[][] steps = {
                {"", "abc123", "abc123", "请输入旧密码"},
                {"123456", "abc12", "abc12", "格式不正确"},
                {"123456", "abc_123", "abc_123", "格式不正确"},
                {"123456", "abc123", "abc124", "两次输入的密码不一致"},
        };
        for (String[] s : steps) {
            TestSupport.type(form, R.id.mine_modify_old_password, s[0]);
            TestSupport.type(form, R.id.mine_modify_new_password, s[1]);
            TestSupport.type(form, R.id.mine_modify_repetition_password, s[2]);
            TestSupport.click(form, R.id.mine_modify_submit);
            TestSupport.idleFor(100);
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // all three right: no check complains and the form goes to the server (the address setting)
        ShadowToast.reset();
        TestSupport.type(form, R.id.mine_modify_repetition_password, "abc123");
        TestSupport.click(form, R.id.mine_modify_submit);
        TestSupport.idleFor(500);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
