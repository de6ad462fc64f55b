/*
 * Tests over-limit events: recording how one was handled, with a photo, and opening the detail of
 * a handled one. events and event fetch the project's events straight from the server with the
 * login's session id. The tests pick their subject from this live data and verify what the forms
 * stored. The recording test takes the first event with dealFlag "1" and fills AddUpdateActivity
 * using RaiseStopTest's popup and photo helpers. It then checks dealFlag "0", the stored type and
 * note, the uploaded photo, and that a second attempt is refused.
 */
package com.example.Assistant.raise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.raise.activity.AddUpdateActivity;
import com.example.Assistant.raise.activity.RaiseUpdateDetailActivity;
import com.example.Assistant.raise.entity.ExcessiveTreatment2;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.nio.file.Files;

/** Recording how an over-limit event was handled (with a photo), viewing a handled event. */
@RunWith(RobolectricTestRunner.class)
public class RaiseOverLimitTest {

    @Before
    public void login() {
        TestSupport.login();
    }

    /** The project's over-limit events as ExcessiveTreatmentFragment receives them (all on one page). */
    static ExcessiveTreatment2 events() throws Exception {
        // The session id saved under WEBSID at login is sent in the query string of the GET.
        String sid = (String) SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication()).get(SharedPreferencesName.WEBSID, "");
        // pageSize 100 on page 1 gets the whole list in one call, as long as the project has at
        // most 100 events.
        String body = new OkHttpClient().newCall(new Request.Builder().url(
                "http://assistant.example/lwbuilding_raise/l/raise/api/findRaiseHistoryDataOver?pageSize=100&pageNum=1&WEBSID=" + sid)
                .build()).execute().body().string();
        // Gson maps the reply onto ExcessiveTreatment2, whose events sit under data.list.
        return new Gson().fromJson(body, ExcessiveTreatment2.class);
    }

    /**
     * Fetches the list again on every call, so the result reflects the server after a change; null
     * means no event has that id.
     */
    static ExcessiveTreatment2.DataBean.ListBean event(int id) throws Exception {
        for (ExcessiveTreatment2.DataBean.ListBean e : events().getData().getList()) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void recordsHowAnEventWasHandled() throws Exception {
        ExcessiveTreatment2.DataBean.ListBean open = null;
        // Stops at the first event whose dealFlag is "1"; the checks further down expect that flag
        // to become "0" once the event is handled.
        for (ExcessiveTreatment2.DataBean.ListBean e : events().getData().getList()) {
            if ("1".equals(e.getDealFlag())) {
                open = e;
                break;
            }
        }
        assertNotNull(open);
        // as ExcessiveTreatmentFragment opens it for an unhandled event
        AddUpdateActivity form = Robolectric.buildActivity(AddUpdateActivity.class,
                new Intent().putExtra("id", open.getId()).putExtra("imei", open.getImei())).setup().get();
        // The form shows the imei it was opened with.
        assertEquals(open.getImei(), ((TextView) form.findViewById(R.id.check_name)).getText().toString());
        ShadowToast.reset();
        // no way of handling chosen: refused
        TestSupport.click(form, R.id.tv_labour_service_name_save);
        // Saving before a way of handling is picked is turned down with a toast, and waitFor polls
        // until that toast appears.
        TestSupport.waitFor("the refusal", () -> "请选择处理方式".equals(ShadowToast.getTextOfLatestToast()));

        // The handling type comes from a popup opened by this field, and tapInPopup must find the
        // 降尘 entry in it.
        TestSupport.click(form, R.id.project_name_type);
        assertTrue(RaiseStopTest.tapInPopup("降尘"));
        ((EditText) form.findViewById(R.id.check_problem)).setText("开启喷淋降尘");
        // pickPhoto attaches one photo to the form's image list.
        RaiseStopTest.pickPhoto(form, form.findViewById(R.id.recy_create_check));
        // Reset so the earlier refusal toast cannot satisfy the next wait.
        ShadowToast.reset();
        TestSupport.click(form, R.id.tv_labour_service_name_save);
        TestSupport.waitFor("处理成功", () -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save finishes the form.
        assertTrue(form.isFinishing());

        ExcessiveTreatment2.DataBean.ListBean handled = event(open.getId());
        assertEquals("0", handled.getDealFlag());
        assertEquals("降尘", handled.getInfo().getDealType());
        assertEquals("开启喷淋降尘", handled.getInfo().getDealNote());
        // the photo was uploaded as its compressed copy and is served back
        File[] copies = new File(form.getCacheDir(), "compress").listFiles();
        // Exactly one compressed copy must exist under cache/compress for the comparison to
        // identify the uploaded file.
        assertEquals(1, copies.length);
        // With one photo attached, getFiles holds a single URL. The served bytes must equal the
        // compressed copy, not the picked original, and try-with-resources closes the reply.
        try (Response photo = new OkHttpClient().newCall(new Request.Builder().url(handled.getInfo().getFiles()).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(copies[0].toPath()), photo.body().bytes());
        }
        // a handled event cannot be handled twice
        AddUpdateActivity again = Robolectric.buildActivity(AddUpdateActivity.class,
                new Intent().putExtra("id", open.getId()).putExtra("imei", open.getImei())).setup().get();
        // The same event is reopened and a different type, 停工, is chosen, so the refusal comes
        // from the event being handled, not from an empty choice.
        TestSupport.click(again, R.id.project_name_type);
        assertTrue(RaiseStopTest.tapInPopup("停工"));
        ShadowToast.reset();
        TestSupport.click(again, R.id.tv_labour_service_name_save);
        TestSupport.waitFor("the refusal", () -> "该超标记录已处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsAHandledEventWithItsPhotos() throws Exception {
        ExcessiveTreatment2.DataBean.ListBean handled = null;
        for (ExcessiveTreatment2.DataBean.ListBean e : events().getData().getList()) {
            // With no break, the last event that matches the flag, the type and exactly two
            // comma-separated file URLs is the one kept.
            if ("0".equals(e.getDealFlag()) && "降尘".equals(e.getInfo().getDealType())
                    && e.getInfo().getFiles().split(",").length == 2) {
                handled = e;
            }
        }
        assertNotNull(handled);
        // as ExcessiveTreatmentFragment opens it for a handled event
        RaiseUpdateDetailActivity detail = Robolectric.buildActivity(RaiseUpdateDetailActivity.class,
                new Intent().putExtra("model", handled)).setup().get();
        // The event is passed whole under "model", and the screen shows its imei and note from it.
        assertEquals("RS1002", ((TextView) detail.findViewById(R.id.raise_update_detail_device_name)).getText().toString());
        assertEquals("开启雾炮与喷淋降尘，半小时后复测正常", ((TextView) detail.findViewById(R.id.raise_update_detail_problem)).getText().toString());
        RecyclerView images = detail.findViewById(R.id.raise_update_detail_images);
        assertEquals(2, images.getAdapter().getItemCount());
        // Idling lets the image list lay out its children, since getChildAt returns only attached
        // views.
        TestSupport.idleFor(100);
        // Tapping the second image must open the viewer at index 1 with both URLs in its "data"
        // list.
        images.getChildAt(1).findViewById(R.id.item_raise_update_detail_image).performClick();
        Intent viewer = TestSupport.nextStarted(detail);
        assertEquals(PicViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index", -1));
        assertEquals(2, viewer.getStringArrayListExtra("data").size());
    }
}
