/*
 * Covers the launcher's two paths. On a first run without a session, the guide ViewPager appears
 * after the splash wait, and its start button shows only on the last page, leading to login. For a
 * logged-in user, the ad list is fetched and the ad image saved under the external-storage ADFile
 * folder while the main screen opens directly. On the next launch the saved image is shown with a
 * countdown, and the main screen opens when it ends.
 */
package com.example.Assistant.modules.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Main.view.LauncherActivity;
import com.example.Assistant.modules.Main.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The first run shows the guide pages; a returning user gets the ad list, the ad image, then the cached ad. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void firstRunShowsThreeGuidePagesAndStartButtonOnTheLast() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Idling 2.1 s lets the launcher's delayed decision run before anything is checked.
        TestSupport.idleFor(2100);
        ViewPager pager = launcher.findViewById(R.id.fl_launcher_vp);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.fl_launcher_viewpager_rl).getVisibility());
        assertEquals(3, pager.getAdapter().getCount());
        View start = launcher.findViewById(R.id.fl_launcher_tiaoguo_rl);
        // Pages 0 and 1 keep the start button hidden; moving the pager to index 2, the last of
        // three, reveals it.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        TestSupport.click(launcher, R.id.fl_launcher_tiaoguo_rl);
        Intent next = TestSupport.nextStarted(launcher);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void returningUserDownloadsTheAdThenSeesItWithCountdown() {
        TestSupport.login();
        File adDir = new File(Environment.getExternalStorageDirectory() + "/jztech/ADFile/");

        // no cached ad yet: the list is fetched, the xxhdpi image downloaded, and the main screen opens at once
        LauncherActivity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.idleFor(2100);
        // Without a cached image, the main screen starts at once while the image download carries
        // on.
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(first).getComponent().getClassName());
        // The file must exist and be non-empty, so a file created but not yet written does not
        // count as downloaded.
        TestSupport.waitFor("the ad image", () -> adDir.listFiles() != null && adDir.listFiles().length > 0
                && adDir.listFiles()[0].length() > 0);

        // next start: the cached ad with its countdown, then the main screen after 4 s
        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.idleFor(2100);
        // With an ad cached, nothing is started after the splash wait, because the ad takes over
        // the screen.
        assertNull(TestSupport.nextStarted(second));
        // Timeline: after the 2.1 s splash, 1.6 s into the ad the skip label shows its countdown.
        // The further 2.5 s passes the 4 s ad, so the main screen must have been started.
        TestSupport.idleFor(1600);
        assertTrue(((TextView) second.findViewById(R.id.tvcdv_enter)).getText().toString().startsWith("跳过"));
        TestSupport.idleFor(2500);
        Intent next = TestSupport.nextStarted(second);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
