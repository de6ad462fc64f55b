/*
 * Drives the Mine tab of a logged-in main screen under Robolectric and checks each entry it
 * offers: the profile header, logout, the update check, help, feedback, about and share. Every
 * test starts from the host activity that setUp builds anew. The open helper clicks a row, takes
 * the intent that click started and checks its target class. Several tests then build that target
 * activity from the returned intent to inspect it. Logout and the update check also wait on live
 * server answers, polling until the asynchronous results show.
 */
package com.example.Assistant.modules.Mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.mine.ServiceActivity;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.view.LoginActivity;
import com.example.Assistant.modules.Mine.module.Mydata.MydataActivity;
import com.example.Assistant.modules.Mine.module.update.UpdateActivity;
import com.example.Assistant.modules.Mine.view.activity.AboutAccountHelpActivity;
import com.example.Assistant.modules.Mine.view.activity.CompanyintroductionActivity;
import com.example.Assistant.modules.Mine.view.activity.MineAboutUsActivity;
import com.example.Assistant.modules.Mine.view.activity.MineFeedbackActivity;
import com.example.Assistant.modules.Mine.view.activity.MineOnlineHelpActivity;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The Mine tab on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Main screen built before each test; the Mine tab's views are looked up on it directly.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // The login intent carries the session the main screen needs, and the short idle that
        // follows lets its first posted work run before any view is read.
        host = Robolectric.buildActivity(MainActivity.class, TestSupport.login()).setup().get();
        TestSupport.idleFor(100);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Returns the started intent so a test can build the target activity from it, and fails at
     * once if the click opened some other screen.
     */
    private Intent open(int id, Class<?> expected) {
        TestSupport.click(host, id);
        Intent next = TestSupport.nextStarted(host);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsNameProjectAndVersion() {
        // The profile saved at login is a JSON string under USER, so this relies on the login in
        // setUp having stored it; officeName is then compared with the company text.
        Map<?, ?> user = JSON.parseObject((String) SharedPreferencesHelper.getInstance(host).get(SharedPreferencesName.USER, ""));
        assertEquals("王建国", text(R.id.tv_mine_name));
        assertEquals(user.get("officeName"), text(R.id.mine_company_tv));
        // Guards against both sides being empty, which would make the equality above pass
        // trivially.
        assertFalse(text(R.id.mine_company_tv).isEmpty());
        assertEquals("版本1.0", text(R.id.mine_version_number));
        open(R.id.mine_mydata_ll, MydataActivity.class);
    }

    /** The session ends on the server, the push account is unbound, the login screen opens. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        // Read before logging out, because logout clears the stored value and the old id is needed
        // afterwards to probe the server.
        String sid = (String) SharedPreferencesHelper.getInstance(host).get(SharedPreferencesName.WEBSID, "");
        TestSupport.click(host, R.id.tv_mine_loginout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the confirmation dialog's positive button performs the logout; the tab's click
        // merely asks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleFor(100);

        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(host).getComponent().getClassName());
        assertTrue(host.isFinishing());
        // The stored session id is blanked, so reading it with an empty default must give the
        // empty string.
        assertEquals("", SharedPreferencesHelper.getInstance(host).get(SharedPreferencesName.WEBSID, ""));
        // After logout the push preferences hold "*" as the account, which this test takes as the
        // account being unbound.
        assertEquals("*", host.getSharedPreferences("xg_push_stand_in", 0).getString("account", null));
        TestSupport.waitFor("the logout toast", () -> "已成功退出".equals(ShadowToast.getTextOfLatestToast()));
        // the old session id is refused now: the server answers with its login page
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url("http://assistant.example/lwbuilding_raise/l/Sdoor/getSdoorList?WEBSID=" + sid).build())
                .execute().body().string();
        // The body is passed as the failure message, so a reply that is not HTML shows what the
        // server sent instead.
        assertTrue(body, body.startsWith("<!DOCTYPE html>"));
    }

    @Test
    public void updateCheckFindsTheNewerVersion() {
        // The intent returned by open is reused to build the update screen, which then checks for
        // updates on its own.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, open(R.id.mine_update_ll, UpdateActivity.class)).setup().get();
        TextView result = update.findViewById(R.id.mine_update_result);
        // The check is asynchronous; only once the result line gains this prefix is the version
        // number in it meaningful.
        TestSupport.waitFor("the update result", () -> result.getText().toString().startsWith("发现新版本"));
        assertTrue(result.getText().toString().contains("1.1"));
        assertEquals("当前版本：1.0", ((TextView) update.findViewById(R.id.mine_update_current)).getText().toString());
    }

    /** A topic opens its article; the fifth topic ("4") has its text too. */
    @Test
    public void helpTopicsOpenTheirArticles() {
        MineOnlineHelpActivity help = Robolectric.buildActivity(MineOnlineHelpActivity.class,
                open(R.id.mine_online_help, MineOnlineHelpActivity.class)).setup().get();
        ListView list = help.findViewById(R.id.mine_online_help_list);
        // The help list has exactly five topics, so positions 2 and 4 below are the third and the
        // last.
        assertEquals(5, list.getAdapter().getCount());
        for (int position : new int[]{2, 4}) {
            // performItemClick needs a row view, so one is made from the adapter for that
            // position.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            Intent next = TestSupport.nextStarted(help);
            // The topic is passed on as its position in text form, e.g. position 4 becomes "4",
            // and the article screen picks its title and text by that value.
            assertEquals(String.valueOf(position), next.getStringExtra(MineOnlineHelpActivity.helpType));
            AboutAccountHelpActivity article = Robolectric.buildActivity(AboutAccountHelpActivity.class, next).setup().get();
            String name = ((TextView) article.findViewById(R.id.mine_account_registration_help_name)).getText().toString();
            assertEquals(position == 2 ? "修改密码" : "免费版与收费版", name);
            // The article must carry step text, not only a title.
            assertFalse(((TextView) article.findViewById(R.id.mine_account_registration_help_step)).getText().toString().isEmpty());
        }
    }

    @Test
    public void feedbackOpens() {
        MineFeedbackActivity feedback = Robolectric.buildActivity(MineFeedbackActivity.class,
                open(R.id.mine_online_feedback, MineFeedbackActivity.class)).setup().get();
        assertEquals("意见反馈", ((CommonTitle) feedback.findViewById(R.id.mine_feedback_title)).getCenterTextView());
    }

    /** Version, the agreement (0) and privacy (1) pages, the company introduction. */
    @Test
    public void aboutUsShowsVersionAndItsPages() {
        MineAboutUsActivity about = Robolectric.buildActivity(MineAboutUsActivity.class,
                open(R.id.mine_about_us, MineAboutUsActivity.class)).setup().get();
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.mine_about_us_version_number)).getText().toString());
        // Order matters: the index of each link in this array is the int extra the started screen
        // must receive, 0 for the first and 1 for the second.
        int[] links = {R.id.tv_mine_abort_me_service, R.id.tv_mine_abort_me};
        for (int i = 0; i < links.length; i++) {
            TestSupport.click(about, links[i]);
            Intent next = TestSupport.nextStarted(about);
            assertEquals(ServiceActivity.class.getName(), next.getComponent().getClassName());
            // The -1 default makes a missing extra fail instead of matching index 0.
            assertEquals(i, next.getIntExtra("serializable_intent_object_announcement", -1));
        }
        TestSupport.click(about, R.id.mine_about_us_Companyintroduction_rl);
        assertEquals(CompanyintroductionActivity.class.getName(), TestSupport.nextStarted(about).getComponent().getClassName());
    }

    @Test
    public void shareSendsTheAppToTheSystemShare() {
        TestSupport.click(host, R.id.mine_share_app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The friend option inside the share dialog is what starts the system share.
        dialog.findViewById(R.id.mine_share_app_friend).performClick();
        Intent chooser = TestSupport.nextStarted(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT, so the shared text is
        // read from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(host.getString(R.string.app_name)));
        // Choosing an option also closes the share dialog.
        assertFalse(dialog.isShowing());
    }
}
