/*
 * Checks two links on the register screen and the timed ad screen. Each link starts
 * ServiceActivity, which is built from the started Intent so the test can read its title bar and
 * the URL its WebView last loaded. The ad tests advance the main looper in steps to bound when
 * MainActivity is started. They also check that a tap starts it at once, and that backing out and
 * destroying the screen prevents any later start.
 */
package com.example.Assistant.modules.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.mine.ServiceActivity;
import com.example.Assistant.modules.Main.view.ADActivity;
import com.example.Assistant.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The service agreement and privacy policy from the register screen; the timed full-screen ad. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void agreementAndPrivacyPolicyOpenTheirPages() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row pairs the expected title with the page's file name; rows line up by index with
        // the link ids below.
        String[][] pages = {{"服务协议", "service.html"}, {"隐私政策", "privacypolicy.html"}};
        int[] links = {R.id.tv_register_service, R.id.tv_register_service_p};
        for (int i = 0; i < links.length; i++) {
            String[] page = pages[i];
            TestSupport.click(register, links[i]);
            Intent intent = TestSupport.nextStarted(register);
            ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
            assertEquals(page[0], ((TextView) screen.findViewById(R.id.tv_actionbar_name)).getText().toString());
            String url = shadowOf((WebView) screen.findViewById(R.id.wv_service_content)).getLastLoadedUrl();
            // The URL is the failure message, so a wrong page shows what was loaded instead.
            assertTrue(url, url.endsWith(page[1]));
        }
    }

    @Test
    public void timedAdOpensMainAfterThreeSecondsOrOnTap() {
        ADActivity ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        // At 2900 ms nothing has started yet; 200 ms more brings the total to 3100 ms. This pins
        // the start between the two times, just after three seconds.
        TestSupport.idleFor(2900);
        assertEquals(null, TestSupport.nextStarted(ad));
        TestSupport.idleFor(200);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(ad).getComponent().getClassName());
        // nextStarted returns null once the single started Intent has been taken, so a second
        // start would show here.
        assertEquals("the main screen opens once", null, TestSupport.nextStarted(ad));
        assertTrue(ad.isFinishing());

        ADActivity tapped = Robolectric.buildActivity(ADActivity.class).setup().get();
        TestSupport.click(tapped, R.id.tv_enter);
        assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(tapped).getComponent().getClassName());
    }

    @Test
    public void backDuringTheAdOpensNothingLater() {
        ActivityController<ADActivity> ad = Robolectric.buildActivity(ADActivity.class).setup();
        ad.get().onBackPressed();
        // The screen is destroyed before the timer would fire. If a pending start survived, the
        // 3100 ms below would start MainActivity and fail the last check.
        ad.pause().stop().destroy();
        TestSupport.idleFor(3100);
        assertEquals(null, TestSupport.nextStarted(ad.get()));
    }
}
