/*
 * Checks how the dashboard's scan button handles the camera permission. With permission granted,
 * the button starts the scanner with a mode extra. A device code entered by hand then makes the
 * scanner finish and open that code in the result web view, and the page at that code is fetched
 * to check its content. With permission denied, the button requests the permission. The test then
 * passes results to the callback by hand: a refusal shows a toast and starts nothing, and a grant
 * starts the scanner.
 */
package com.example.Assistant.modules.Application.appModule.measuring;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.CommonScanActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.MeasuringActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The measuring dashboard's scan button opens the scanner (camera permission first). */
@RunWith(RobolectricTestRunner.class)
public class MeasuringScanTest {

    @Test
    public void scanButtonOpensTheScannerWhichOpensTheScannedPage() throws Exception {
        TestSupport.login();
        // Granting on the application shadow makes the permission check pass, so the button goes
        // straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MeasuringActivity a = Robolectric.buildActivity(MeasuringActivity.class).setup().get();
        TestSupport.click(a, R.id.title_right);
        Intent next = TestSupport.nextStarted(a);
        assertEquals(CommonScanActivity.class.getName(), next.getComponent().getClassName());
        // 512 is the mode extra the dashboard sends; reading the default 0 would show it was
        // missing.
        assertEquals(512, next.getIntExtra("ScanMode", 0));

        CommonScanActivity scan = Robolectric.buildActivity(CommonScanActivity.class, next).setup().get();
        // a device's code (as its details screen shows it) opens the device's page
        String code = "http://yun.sitehub.example/a/nouser/devicePhone?modId=cd2";
        // Types into the manual input field instead of scanning an image, since the test has no
        // camera.
        TestSupport.type(scan, R.id.common_scan_input, code);
        TestSupport.click(scan, R.id.common_scan_ok);
        assertTrue(scan.isFinishing());
        // webOf builds the started screen and returns its web view, whose URL must equal the typed
        // code unchanged.
        assertEquals(code, ScanResultWebTest.webOf(TestSupport.nextStarted(scan)).getUrl());
        assertTrue(ScanResultWebTest.page(code).contains("配电箱-02"));
    }

    @Test
    public void withoutCameraPermissionItIsAskedAndARefusalIsToldNotScanned() {
        TestSupport.login();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MeasuringActivity a = Robolectric.buildActivity(MeasuringActivity.class).setup().get();
        TestSupport.click(a, R.id.title_right);
        // The request must list the camera permission alone.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(a).getLastRequestedPermission().requestedPermissions);

        // Robolectric records the permission request as a started intent with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", TestSupport.nextStarted(a).getAction());

        // Calls the callback directly with request code 1 and a denial; it must show the toast and
        // start nothing.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请在应用管理中打开“相机”访问权限！", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted(a));

        // A later grant through the same callback starts the scanner.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CommonScanActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
    }
}
