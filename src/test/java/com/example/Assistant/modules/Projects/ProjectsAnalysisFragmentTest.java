/*
 * Checks the Projects tab of the main screen against per-project numbers kept on the live server:
 * head counts, devices online, the dust card, switching project, the state with no project, the
 * scanner, picking and cropping a picture, and the tiles that open other screens. The server
 * remembers the chosen project for the user, so open switches it with choose before building the
 * host, and the @After method switches back to o1 after every test. Lists and the device pager are
 * measured and laid out by hand so their child rows exist to be read and clicked, and asynchronous
 * loads are awaited by polling a value they set.
 */
package com.example.Assistant.modules.Projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.measuring.ScanResultWebTest;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.CommonScanActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.LcProjectHomeActivity;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.RegisterAndPasswordTest;
import com.example.Assistant.modules.Projects.view.ProjectsAnalysisFragment;
import com.example.Assistant.raise.activity.RaiseProjectListActivity;
import com.example.Assistant.servicenamemanager.activity.PersonStatisticsActivity;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.url.MainUrl;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The Projects tab of the main screen (dashboard, scan, local picture, switch project). */
@RunWith(RobolectricTestRunner.class)
public class ProjectsAnalysisFragmentTest {

    /**
     * Host main screen and its Projects fragment, set by open or by the no-project test.
     */
    private AppCompatActivity host;
    private ProjectsAnalysisFragment fragment;

    /** Logs in, makes officeId the session's project (as the title drop-down does), then shows the tab. */
    private void open(String officeId) {
        Intent main = TestSupport.login();
        // The switch is made after logging in and before the activity exists, so the tab's first
        // load already sees the chosen project.
        choose(officeId);
        host = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ((MainActivity) host).setPosition(2);
        fragment = (ProjectsAnalysisFragment) ((MainActivity) host).getFragment();
    }

    /** The server keeps the chosen project for the user's next login: the other tests expect the seeded one. */
    @After
    public void chooseTheSeededProjectAgain() {
        choose("o1");
    }

    /** Switches the session's project on the server (setOfficeid). */
    public static void choose(String officeId) {
        // One-element array so the anonymous callback can set a flag that the waiting lambda
        // reads.
        boolean[] done = new boolean[1];
        OKhttpManager.getInstance(RuntimeEnvironment.getApplication()).sendComplexForm(new MainUrl().setOfficeid(), Collections.singletonMap("id", officeId),
                new OKhttpManager.Func1() {
                    @Override
                    public void onResponse(String result) {
                        done[0] = true;
                    }

                    @Override
                    public void onFail() {
                    }
                });
        // Blocks until the server has answered the switch, so later requests run against the new
        // project.
        TestSupport.waitFor("the project switch", () -> done[0]);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** A number on a page the device pager shows (page 1 is the one labelled 扬尘在线). */
    private String pageText(int page, int id) {
        ViewPager pager = host.findViewById(R.id.vp_project_device_online_statistics);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = pager.getChildAt(i);
            TextView name = view.findViewById(R.id.device_name_1);
            // Pages are told apart by their first label, not by child order: page 1 matches the
            // child labelled 扬尘在线 and any other page number matches the first child without that
            // label, e.g. page 0 returns from the first other page.
            if ((page == 1) == "扬尘在线".equals(name.getText().toString())) {
                return ((TextView) view.findViewById(id)).getText().toString();
            }
        }
        // Reached when no child matches, for instance before the pager has made its pages.
        throw new AssertionError("the pager shows no page " + page);
    }

    private RecyclerView dustCard() {
        RecyclerView list = host.findViewById(R.id.rv_analysis_fragment_raise);
        // Width is exact at 1080 and height at most 1920, then layout uses the measured height;
        // without this pass the RecyclerView has no child rows for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private String cardText(int id) {
        // The dust card is the list's first row; getChildAt(0) gives null when the list has no
        // rows.
        return ((TextView) dustCard().getChildAt(0).findViewById(id)).getText().toString();
    }

    /** People, devices online and the dust card of the seeded project o1, counted by the server. */
    @Test
    public void dashboardShowsTheProjectsCounts() {
        open("o1");
        // Waits on the registered-worker count; the other values are read once it shows 5.
        TestSupport.waitFor("the statistics", () -> "5".equals(text(R.id.project_registration_number)));
        assertEquals("3", text(R.id.project_onhand_number));
        assertEquals("1", text(R.id.project_manager_registration_number));
        assertEquals("0", text(R.id.project_manager_onhand_number));
        // WT 2/3, video 4/5, cranes 2/3; dust 3/4, elevators 2/3, slag trucks 1/1
        assertEquals("2/3 4/5 2/3", pageText(0, R.id.device_online_number_1) + "/" + pageText(0, R.id.device_sum_1) + " "
                + pageText(0, R.id.device_online_number_2) + "/" + pageText(0, R.id.device_sum_2) + " "
                + pageText(0, R.id.device_online_number_3) + "/" + pageText(0, R.id.device_sum_3));
        assertEquals("3/4 2/3 1/1", pageText(1, R.id.device_online_number_1) + "/" + pageText(1, R.id.device_sum_1) + " "
                + pageText(1, R.id.device_online_number_2) + "/" + pageText(1, R.id.device_sum_2) + " "
                + pageText(1, R.id.device_online_number_3) + "/" + pageText(1, R.id.device_sum_3));
        // the worst online monitor: RS1002 at 126 against the limit 80, (126 - 80) * 100 / 80 = 57 % above
        assertEquals("126  ug/m³", cardText(R.id.tv_analysis_project_environment_number));
        assertEquals("80", cardText(R.id.tv_analysis_project_environment_standard));
        // The fraction is dropped: 4600 / 80 is 57.5 and the card shows 57%.
        assertEquals("57%", cardText(R.id.tv_analysis_project_environment_percent));
        // With cameras in the project the shade over the video preview is hidden.
        assertEquals(View.GONE, host.findViewById(R.id.project_video_preview_shade).getVisibility());
    }

    /** A project with no people, cameras or dust monitors: zeros, no dust card, the "no video" shade stays. */
    @Test
    public void emptyProjectShowsZerosWithoutDustCard() {
        open("o3");
        // Waits on the one non-zero count o3 has, so the zeros below are read only after its data
        // has arrived.
        TestSupport.waitFor("the statistics", () -> "1".equals(pageText(0, R.id.device_sum_3)));
        assertEquals("0", text(R.id.project_registration_number));
        assertEquals("0", text(R.id.project_manager_registration_number));
        assertEquals("0", pageText(0, R.id.device_sum_2));
        // Without dust monitors the list is given no adapter at all rather than an empty one.
        assertNull(((RecyclerView) host.findViewById(R.id.rv_analysis_fragment_raise)).getAdapter());
        assertEquals(View.VISIBLE, host.findViewById(R.id.project_video_preview_shade).getVisibility());
    }

    /** Picking another project in the title drop-down tells the server and reloads its numbers. */
    @Test
    public void switchingProjectReloadsTheDashboard() {
        open("o1");
        TestSupport.waitFor("the statistics", () -> "5".equals(text(R.id.project_registration_number)));
        // Opens the project drop-down dialog whose list is laid out by hand below.
        TestSupport.click(host, R.id.project_name_select);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.work_buttom_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = null;
        // Looks through every row for the wanted project name and keeps the matching row.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.work_buttom_dialog_content);
            if ("江南科创中心项目".equals(name.getText().toString())) {
                row = list.getChildAt(i);
            }
        }
        // The title changes at once on the click, while the numbers reload asynchronously and are
        // awaited below.
        row.performClick();
        assertEquals("江南科创中心项目", text(R.id.project_name_select));
        // o2: one worker, registered and on site today; its dust monitor at 95 against 80
        TestSupport.waitFor("the statistics of o2", () -> "1".equals(text(R.id.project_registration_number)));
        assertEquals("1", text(R.id.project_onhand_number));
        assertEquals("1/2", pageText(0, R.id.device_online_number_2) + "/" + pageText(0, R.id.device_sum_2));
        // (95 - 80) * 100 / 80 = 18.75, shown as 18% since the fraction is dropped, as with 57.5
        // for o1.
        assertEquals("18%", cardText(R.id.tv_analysis_project_environment_percent));
        // Choosing a project also closes the drop-down.
        assertFalse(dialog.isShowing());
    }

    /** A user with no project yet: the server answers 400; a pull to refresh ends and the title drop-down opens. */
    @Test
    public void withoutProjectRefreshEndsAndDropDownOpens() throws Exception {
        // the forgotten-password test changes this user's password; give the seeded one back first
        String phone = "13700000003";
        // Three posts reset this user's password through the forgotten-password flow: request a
        // code, confirm it with the code smsCode reads for that phone, then set 888888.
        post(AppUrlUtils.REGISTER_GET_CODE_FORGET_PASSWORD, new FormBody.Builder().add("phone", phone));
        post(AppUrlUtils.REGISTER_CHECK_FORGET_PASSWORD, new FormBody.Builder().add("phone", phone).add("captcha", RegisterAndPasswordTest.smsCode(phone)));
        post(AppUrlUtils.REGISTER_CHECK_FORGET_PASSWORD_REVISE, new FormBody.Builder().add("phone", phone).add("password", "888888"));
        host = Robolectric.buildActivity(MainActivity.class, TestSupport.login(phone, "888888")).setup().get();
        ((MainActivity) host).setPosition(2);
        fragment = (ProjectsAnalysisFragment) ((MainActivity) host).getFragment();
        SwipeRefreshLayout refresh = host.findViewById(R.id.srl_project_analysis_fragment_layout_refresh);
        // The spinner is turned on by hand and a reload started, so the wait below shows the 400
        // answer still ends the refresh.
        refresh.setRefreshing(true);
        fragment.getData();
        TestSupport.waitFor("the refresh to end", () -> !refresh.isRefreshing());
        // The drop-down must still open for a user without a project.
        TestSupport.click(host, R.id.project_name_select);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void post(String url, FormBody.Builder form) throws Exception {
        // Only the server's side effect matters; the response is closed unread to release the
        // connection.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().close();
    }

    /** The scan button opens the scanner; a code left empty is refused, an entered one opens its page. */
    @Test
    public void scanOpensTheScannerWhichOpensTheScannedPage() throws Exception {
        open("o1");
        TestSupport.click(host, R.id.perject_scan);
        Intent next = TestSupport.nextStarted(host);
        assertEquals(CommonScanActivity.class.getName(), next.getComponent().getClassName());
        CommonScanActivity scan = Robolectric.buildActivity(CommonScanActivity.class, next).setup().get();
        // Submitting with the input empty shows a toast and keeps the scanner open.
        TestSupport.click(scan, R.id.common_scan_ok);
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        String code = "http://yun.sitehub.example/a/nouser/devicePhone?modId=cd1";
        // The code is typed with spaces around it, and the page opened gets it without them, so
        // the input is trimmed before use.
        TestSupport.type(scan, R.id.common_scan_input, " " + code + " ");
        TestSupport.click(scan, R.id.common_scan_ok);
        assertTrue(scan.isFinishing());
        assertEquals(code, ScanResultWebTest.webOf(TestSupport.nextStarted(scan)).getUrl());
        // Loads the opened page itself and checks it contains the expected device label.
        assertTrue(ScanResultWebTest.page(code).contains("配电箱-01"));
    }

    /** Taps the picture tile, returns a gallery pick; gives the crop screen's intent (2:1, into the cache). */
    private Intent pickPicture() {
        TestSupport.click(host, R.id.project_open_local_image);
        Intent pick = TestSupport.nextStarted(host);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Delivers the gallery pick to the host as a RESULT_OK result; the host answers by
        // starting the crop screen.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = TestSupport.nextStarted(host);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the picked URI unchanged as its input.
        assertEquals(picked, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        return crop;
    }

    /** Gallery, then crop, then the cropped picture becomes the tile's background; a failed crop says so. */
    @Test
    public void pickedAndCroppedPictureBecomesTheTile() throws Exception {
        open("o1");
        // A crop error must show the failure toast and leave the tile without a bitmap background.
        shadowOf(host).receiveResult(pickPicture(), UCrop.RESULT_ERROR, new Intent());
        assertEquals("文件处理失败, 请重新选择", ShadowToast.getTextOfLatestToast());
        assertFalse(host.findViewById(R.id.project_open_local_image).getBackground() instanceof BitmapDrawable);

        Intent crop = pickPicture();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop output is a file in the app cache, so the test can write it directly below.
        assertTrue(out.getPath().startsWith(host.getCacheDir().getPath()));
        // A 40 by 20 PNG, the 2:1 shape the crop asks for, is written where the crop screen puts
        // its output.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(new File(out.getPath()))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Returning OK with the output URI makes the host load that file as the tile's background.
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertTrue(host.findViewById(R.id.project_open_local_image).getBackground() instanceof BitmapDrawable);
    }

    /** The tiles open their screens: workers (flag 1) and managers (flag 2), video, dust. */
    @Test
    public void tilesOpenTheirScreens() {
        open("o1");
        // The dust card row exists only after the statistics load, so it is awaited before any
        // tap.
        TestSupport.waitFor("the dust card", () -> dustCard().getChildCount() == 1);
        TestSupport.click(host, R.id.project_open_person_werker);
        Intent next = TestSupport.nextStarted(host);
        assertEquals(PersonStatisticsActivity.class.getName(), next.getComponent().getClassName());
        // Default 0 so a missing flag fails.
        assertEquals(1, next.getIntExtra("flag", 0));
        TestSupport.click(host, R.id.project_open_person_manager);
        assertEquals(2, TestSupport.nextStarted(host).getIntExtra("flag", 0));
        TestSupport.click(host, R.id.project_open_vidoe_list);
        assertEquals(LcProjectHomeActivity.class.getName(), TestSupport.nextStarted(host).getComponent().getClassName());
        dustCard().getChildAt(0).performClick();
        assertEquals(RaiseProjectListActivity.class.getName(), TestSupport.nextStarted(host).getComponent().getClassName());
    }
}
