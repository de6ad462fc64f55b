/*
 * Robolectric tests of a check record's detail screen and its rectification reply and review. open
 * starts the detail screen with a record id and a boolean flag that picks the quality side (true)
 * or the safety side (false). deliverResult feeds a picker result into a screen by calling its
 * onActivityResult through reflection. photos writes small PNG files to the cache and returns
 * their paths. Each test logs in itself. The last test creates a fresh rectification, replies with
 * text and two photos, checks the saved record, then reopens the record to pass the review and
 * checks the stored verdict.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.RepairReplayActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityCheckItemInfoActivity;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Read one check record, reply to / review a rectification. */
@RunWith(RobolectricTestRunner.class)
public class CheckRecordDetailTest {

    private static SecurityCheckItemInfoActivity open(String id, boolean quality) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityCheckItemInfoActivity.class)
                .putExtra("id", id).putExtra("flag", quality);
        // setup() runs the full start-up, so the record request is already made when the test
        // receives the activity.
        return Robolectric.buildActivity(SecurityCheckItemInfoActivity.class, intent).setup().get();
    }

    /** The picker's result, delivered as the picker would (request code of the screen, RESULT_OK). */
    static void deliverResult(Activity a, int requestCode, Intent data) throws Exception {
        // Defaults the result code to RESULT_OK, so the screen's success branch runs.
        deliverResult(a, requestCode, data, Activity.RESULT_OK);
    }

    static void deliverResult(Activity a, int requestCode, Intent data, int resultCode) throws Exception {
        // onActivityResult is protected, so it is looked up on Activity and made accessible.
        // Method.invoke still dispatches to the screen's own override.
        java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, requestCode, resultCode, data);
    }

    /** n small pictures in the cache, as the picker hands them back. */
    static ArrayList<String> photos(String name, int n) throws Exception {
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Files are named from the prefix plus index: photos("reply", 2) gives reply0.png and
            // reply1.png in the cache directory.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each picture is a 20 by 20 ARGB bitmap; for PNG the quality argument has no
                // effect because the format is lossless.
                android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(photo.getAbsolutePath());
        }
        return picked;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAClosedSafetyRectificationWithItsReplies() {
        TestSupport.login();
        SecurityCheckItemInfoActivity a = open("si4", false);
        // The location label changing to the record's value is the sign the detail has loaded.
        TestSupport.waitFor("the record", () -> text(a, R.id.sec_info_all_details_location_name).equals("2号楼外架"));
        assertEquals("滨江一号地块项目", text(a, R.id.sec_info_all_details_project_name));
        assertEquals("脚手架", text(a, R.id.sec_info_all_details_check_name));
        assertEquals("高处坠落", text(a, R.id.sec_info_all_details_check_name_type));
        assertEquals("满铺脚手板", text(a, R.id.sec_info_all_details_mess));
        assertEquals("陈明", text(a, R.id.sec_info_all_details_rectify_people));
        // For this record the rectification section is visible, the reply button is hidden, and
        // exactly one rectification entry is listed.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sec_info_all_details_rectify_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.sec_info_all_details_replay).getVisibility());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.sec_info_all_details_rectification_record)).getAdapter().getItemCount());
    }

    @Test
    public void aQualityIdIsNotFoundOnTheSafetySide() {
        TestSupport.login();
        // A quality id opened with the safety flag fails to load, which shows as the failure toast
        // below.
        open("qi2", false);
        TestSupport.waitFor("the failure", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // and the quality side (the flag's default) reads it
        SecurityCheckItemInfoActivity q = open("qi2", true);
        TestSupport.waitFor("the quality record", () -> text(q, R.id.sec_info_all_details_location_name).equals("4层楼板"));
        // On the quality side, both the check-type row and the rectification section are hidden.
        assertEquals(View.GONE, q.findViewById(R.id.ll_security_detail_type).getVisibility());
        assertEquals(View.GONE, q.findViewById(R.id.sec_info_all_details_rectify_layout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the photos are really decoded
    public void rectifierRepliesWithTwoPhotosThenCheckerPassesTheReview() throws Exception {
        TestSupport.login();
        // A new rectification with a title made unique by System.nanoTime keeps runs from matching
        // an older record.
        String id = InspectionServer.newRectification(false, "回复测试" + System.nanoTime());
        SecurityCheckItemInfoActivity a = open(id, false);
        Button replay = a.findViewById(R.id.sec_info_all_details_replay);
        TestSupport.waitFor("the reply button", () -> replay.getVisibility() == View.VISIBLE);
        assertEquals("整改回复", replay.getText().toString());
        TestSupport.click(a, R.id.sec_info_all_details_replay);
        // The intent is captured rather than launched, so its isRectify extra can be checked
        // before the reply screen is built.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RepairReplayActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isRectify", false));

        ActivityController<RepairReplayActivity> c = Robolectric.buildActivity(RepairReplayActivity.class, next).setup();
        RepairReplayActivity r = c.get();
        // empty text is refused before anything is sent
        TestSupport.click(r, R.id.repair_replay_submit);
        TestSupport.waitFor("the empty-text toast", () -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()));
        // two photos come back from the picker; a tapped one opens in the viewer
        deliverResult(r, 1000, new Intent().putStringArrayListExtra("select_result", photos("reply", 2)));
        RecyclerView photoList = r.findViewById(R.id.recy_create_check);
        // Measuring and laying out the list creates its row views, so the second photo (child 1)
        // can be tapped.
        photoList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        photoList.layout(0, 0, 1080, 1920);
        photoList.getChildAt(1).findViewById(R.id.widget_icon).performClick();
        PicViewerActivity viewer = Robolectric.buildActivity(PicViewerActivity.class, TestSupport.nextStarted(r)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.vp_pic_viewer);
        // The wait ends only once the first page holds a decoded drawable, which relies on native
        // graphics mode.
        TestSupport.waitFor("the photo in the viewer", () -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        TestSupport.type(r, R.id.repair_replay_check_con, "已整改完毕");
        TestSupport.click(r, R.id.repair_replay_submit);
        TestSupport.waitFor("the reply to be saved", r::isFinishing);
        // On success the reply screen finishes with result code 1000, not RESULT_OK.
        assertEquals(1000, shadowOf(r).getResultCode());

        JSONObject detail = InspectionServer.post("secure/secInfo/infoForm", "id", id).getJSONObject("data");
        assertEquals("1", detail.getString("reCheckIsPass"));
        assertEquals("已整改完毕", detail.getJSONArray("zgReply").getJSONObject(0).getString("reactDetail"));
        assertEquals(2, detail.getJSONArray("zgReply").getJSONObject(0).getJSONArray("picLocation").length());

        // the checker (same user here) now sees the review button and passes it
        SecurityCheckItemInfoActivity b = open(id, false);
        // The same button id now carries the review label, because the record is waiting for the
        // checker.
        Button review = b.findViewById(R.id.sec_info_all_details_replay);
        TestSupport.waitFor("the review button", () -> "复检回复".equals(review.getText().toString()));
        TestSupport.click(b, R.id.sec_info_all_details_replay);
        Intent next2 = shadowOf(b).getNextStartedActivity();
        RepairReplayActivity r2 = Robolectric.buildActivity(RepairReplayActivity.class, next2).setup().get();
        // The review form shows the result section that the first reply form did not check for.
        assertEquals(View.VISIBLE, r2.findViewById(R.id.repair_replay_result_layout).getVisibility());
        TestSupport.type(r2, R.id.repair_replay_check_con, "复检合格");
        TestSupport.click(r2, R.id.repair_replay_submit);
        TestSupport.waitFor("the review to be saved", r2::isFinishing);
        assertEquals("y", InspectionServer.post("secure/secInfo/infoForm", "id", id).getJSONObject("data").getString("reCheckIsPass"));
    }
}
