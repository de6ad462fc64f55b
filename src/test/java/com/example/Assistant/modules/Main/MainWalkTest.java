/*
 * Drives one Robolectric walk through the app's entry flow. The launcher's guide pager is moved to
 * its third page and skipped, and the Intent that starts is used to build the login screen. Typed
 * credentials then start the main screen, and every bottom tab is selected in turn. Each step
 * builds the next activity from the Intent the previous one started, so the steps must run in this
 * order. Shared singletons are reset first so that state left by earlier tests cannot change which
 * screen opens.
 */
package com.example.Assistant.modules.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.view.ApplicationFragment;
import com.example.Assistant.modules.Linkman.view.LinkmanFragment;
import com.example.Assistant.modules.Main.view.LauncherActivity;
import com.example.Assistant.modules.Main.view.LoginActivity;
import com.example.Assistant.modules.Messages.view.MessagesFragment;
import com.example.Assistant.modules.Mine.view.MineFragment;
import com.example.Assistant.modules.Projects.view.ProjectsAnalysisFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the launcher through the guide and login to the main screen, then to each of its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainWalkTest {

    @Test
    public void launcherLoginThenEveryTab() {
        TestSupport.resetSingletons();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs 2100 ms of scheduled main-looper work before the pager is touched.
        TestSupport.idleFor(2100);
        ((ViewPager) launcher.findViewById(R.id.fl_launcher_vp)).setCurrentItem(2);
        TestSupport.click(launcher, R.id.fl_launcher_tiaoguo_rl);
        Intent toLogin = TestSupport.nextStarted(launcher);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        TestSupport.type(login, R.id.login_et_username, TestSupport.USER);
        TestSupport.type(login, R.id.login_et_password, TestSupport.PASSWORD);
        TestSupport.click(login, R.id.login_iv_launch);
        Intent[] toMain = new Intent[1];
        // The one-element array lets the lambda store the started Intent, because a lambda can
        // only capture effectively final locals. waitFor polls until the login screen has started
        // something.
        TestSupport.waitFor("the main screen", () -> (toMain[0] = TestSupport.nextStarted(login)) != null);
        assertEquals(MainActivity.class.getName(), toMain[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain[0]).setup().get();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        String[] titles = {"实名制", "联系人", "项目", "应用", "我的"};
        Class<?>[] screens = {MessagesFragment.class, LinkmanFragment.class, ProjectsAnalysisFragment.class, ApplicationFragment.class, MineFragment.class};
        assertEquals(titles.length, tabs.getTabCount());
        // Before any tab is touched, the first tab's fragment is already showing.
        assertTrue(main.getFragment() instanceof MessagesFragment);
        // Walks the tabs from last to first, so every select() changes the selection. Index 0 is
        // reached last, after tab 1, instead of being selected while it is already current.
        for (int i = titles.length - 1; i >= 0; i--) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            Fragment shown = main.getFragment();
            assertEquals(screens[i], shown.getClass());
            // The fragment must be attached and its view must be part of the visible hierarchy,
            // not just created.
            assertTrue(shown.isAdded() && shown.getView() != null && shown.getView().isShown());
        }
    }
}
