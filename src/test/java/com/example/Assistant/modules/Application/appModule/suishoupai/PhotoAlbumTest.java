/*
 * Drives the site-photo album in Robolectric. open() logs in, lets the photograph screen forward
 * to the camera screen, taps its album button and builds the album from the intent that button
 * starts. shown() reads file names straight from the grid's adapter, so assertions see the
 * adapter's own order. choose() opens the title drop-down, taps the row whose text matches and
 * waits until the grid shows the expected first photo. Each test builds its own chain of
 * activities and depends on the login session and the server's photo data.
 */
package com.example.Assistant.modules.Application.appModule.suishoupai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.suishoupai.view.PhotographActivity;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.obderix.ocr.ui.adapter.PhotoAlbumActivity;
import com.obderix.ocr.ui.adapter.PhotoAlum;
import com.obderix.ocr.ui.adapter.PhotoBumAdapter;
import com.obderix.ocr.ui.camera.CameraActivity;
import com.obderix.ocr.ui.camera.PicViewerActivity;
import com.obderix.paint.FirstEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The site-photo album of the session's project; switching project shows that project's photos. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

    /** The 随手拍 tile opens the camera screen, whose 相册 opens the album with the project and the project list. */
    private PhotoAlbumActivity open() {
        // Login must come first: the session it stores is passed on by the camera screen, and the
        // album's image URLs carry the stored WEBSID, as the first test checks.
        TestSupport.login();
        PhotographActivity p = Robolectric.buildActivity(PhotographActivity.class).setup().get();
        // The photograph screen starts the camera screen by itself during setup, so its next
        // started intent is what builds the camera activity.
        CameraActivity c = Robolectric.buildActivity(CameraActivity.class, TestSupport.nextStarted(p)).setup().get();
        TestSupport.click(c, R.id.camera_album);
        Intent intent = TestSupport.nextStarted(c);
        assertEquals(PhotoAlbumActivity.class.getName(), intent.getComponent().getClassName());
        // The album must receive the project list exactly as login stored it under ALLOFFICE.
        assertEquals(SharedPreferencesHelper.getInstance(c).get(SharedPreferencesName.ALLOFFICE, ""), intent.getStringExtra("AllOffice"));
        return Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get();
    }

    private static List<String> shown(PhotoAlbumActivity a) {
        // Reads the adapter's list instead of rendered cells, so no layout pass of the grid is
        // needed; the cast fails if the grid holds another adapter type.
        PhotoBumAdapter adapter = (PhotoBumAdapter) ((GridView) a.findViewById(R.id.photo_album_grid)).getAdapter();
        List<String> names = new ArrayList<>();
        for (PhotoAlum p : adapter.getList()) {
            names.add(p.getFileName());
        }
        return names;
    }

    /** Picks a project in the title's drop-down and waits for the grid to show it. */
    private static void choose(PhotoAlbumActivity a, String project, String firstPhoto) {
        TestSupport.click(a, R.id.photo_title_xiala);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.work_buttom_list);
        // A RecyclerView binds no rows until it is measured and laid out; the tall 4000 px layout
        // lets rows beyond one screen become children. A project whose row is not bound is not
        // found, and the title assertion below then fails.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.work_buttom_dialog_content);
            if (project.equals(row.getText().toString())) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        // The title changes right after the tap, while the photos arrive later, hence the wait
        // below.
        assertEquals(project, ((TextView) a.findViewById(R.id.photo_title_xiala)).getText().toString());
        // A null firstPhoto means the project has no photos, so the wait ends on an empty grid.
        // Otherwise it ends when the first name matches, which also rules out the previous
        // project's list still being on screen.
        TestSupport.waitFor(project + "'s photos", () -> firstPhoto == null ? shown(a).isEmpty()
                : !shown(a).isEmpty() && shown(a).get(0).equals(firstPhoto));
    }

    @Test
    public void albumShowsTheProjectsPhotosAndOpensTheTappedOne() {
        PhotoAlbumActivity a = open();
        TestSupport.waitFor("the photos", () -> !shown(a).isEmpty());
        // seed: o1 has site1 and site2 (newest first); site3 is o2's
        assertEquals("[site2.png, site1.png]", shown(a).toString());
        assertEquals("滨江一号地块项目", ((TextView) a.findViewById(R.id.photo_title_xiala)).getText().toString());

        GridView grid = a.findViewById(R.id.photo_album_grid);
        // Position 1 is the second cell, site1.png in the newest-first order above.
        grid.performItemClick(null, 1, 1);
        Intent next = TestSupport.nextStarted(a);
        assertEquals(PicViewerActivity.class.getName(), next.getComponent().getClassName());
        // The album hands the viewer its data as a sticky EventBus event; removing it reads it and
        // keeps it from reaching later tests.
        FirstEvent event = EventBus.getDefault().removeStickyEvent(FirstEvent.class);
        assertEquals(1, event.getPosition());
        assertEquals(2, event.getUrls().size());
        // Each URL fetches the image through the server's getImg endpoint, with the session id and
        // the file name as query parameters.
        assertTrue(event.getUrls().get(1), event.getUrls().get(1).endsWith("/lwbuilding_record/l/takepic/getImg?WEBSID="
                + SharedPreferencesHelper.getInstance(a).get(SharedPreferencesName.WEBSID, "") + "&fileName=site1.png"));
    }

    @Test
    public void switchingProjectShowsThatProjectsPhotos() {
        PhotoAlbumActivity a = open();
        TestSupport.waitFor("the photos", () -> !shown(a).isEmpty());
        choose(a, "江南科创中心项目", "site3.png");
        assertEquals("[site3.png]", shown(a).toString());
        // a project without photos: an empty grid
        choose(a, "西溪人才公寓项目", null);
        // back to the user's default project
        choose(a, "滨江一号地块项目", "site2.png");
        assertEquals("[site2.png, site1.png]", shown(a).toString());
    }
}
