/*
 * Checks the project's trainings list and one training's detail against the server's seed data.
 * The list needs at least two rows, must leave out another project's training and put the newest
 * first. Tapping the second row starts the add activity with that training's id, which is then
 * built by hand and shown read only. From the detail, the score screen is built from its started
 * intent and its two rows are checked. Tapping the attachment must save the file under external
 * storage and fire a view intent on it, with bytes equal to the seed file.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduAddActivity;
import com.example.Assistant.servicenamemanager.activity.ThreeEduMarkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The project's trainings, newest first; one training opened from the list, read only, its scores and its attachment. */
@RunWith(RobolectricTestRunner.class)
public class TrainingsTest {

    @Before
    public void login() {
        TestSupport.login();
    }

    @Test
    public void listsTheProjectsTrainingsAndOpensOne() throws Exception {
        LabourServiceNameThreeEduActivity list = Robolectric.buildActivity(LabourServiceNameThreeEduActivity.class).setup().get();
        TestSupport.waitFor("the trainings", () -> {
            RecyclerView rv = Labour.list(list, R.id.serviceName_roster_recl_list);
            // At least two rows are needed because the test reads row 0 and taps row 1.
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 2;
        });
        RecyclerView rv = Labour.list(list, R.id.serviceName_roster_recl_list);
        // the other project's training (退场教育) is not listed; the newest comes first
        String all = "";
        // Only laid-out children are joined, so the absence check covers the rows on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            all += Labour.texts(rv.getChildAt(i));
        }
        assertTrue(all, !all.contains("退场教育|"));
        String first = Labour.texts(rv.getChildAt(0));
        assertTrue(first, first.startsWith("钢筋绑扎技能培训|") && first.contains("1\n人数|刘铁柱\n主讲人|技能培训\n培训类型"));

        // The second row is the training whose id, tr1, the intent must carry.
        rv.getChildAt(1).performClick();
        Intent open = TestSupport.nextStarted(list);
        assertEquals(LabourServiceNameThreeEduAddActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("tr1", open.getStringExtra("id"));

        // Built from the captured intent, so its id extra decides which training loads.
        LabourServiceNameThreeEduAddActivity detail = Robolectric.buildActivity(LabourServiceNameThreeEduAddActivity.class, open).setup().get();
        // The title field is polled because the detail fills in only after its reply arrives.
        TestSupport.waitFor("the training", () -> "入场安全教育".equals(text(detail, R.id.tv_get_id_card_info_id_native_place_company)));
        assertEquals("入场教育", text(detail, R.id.tv_get_id_card_info_name));
        assertEquals("孙经理", text(detail, R.id.tv_get_id_card_info_sex));
        assertEquals("一号会议室", text(detail, R.id.tv_get_id_card_info_id_card_number));
        // shown, not editable
        assertTrue(!shown(detail).findViewById(R.id.tv_get_id_card_info_sex).isEnabled());

        // the trainees' scores
        TestSupport.click(shown(detail), R.id.tv_labour_three_edu_white_person);
        Intent scores = TestSupport.nextStarted(detail);
        assertEquals(ThreeEduMarkActivity.class.getName(), scores.getComponent().getClassName());
        ThreeEduMarkActivity marks = Robolectric.buildActivity(ThreeEduMarkActivity.class, scores).setup().get();
        // Exactly two score rows are expected, one passing at 92.0 and one failing at 55.0.
        TestSupport.waitFor("the scores", () -> Labour.list(marks, R.id.rv_three_mark).getChildCount() == 2);
        String rows = Labour.texts(Labour.list(marks, R.id.rv_three_mark));
        assertTrue(rows, rows.contains("张大山|330101198001010011|92.0|合格|") && rows.contains("王小二|330101199002020032|55.0|不合格|"));

        // the attachment downloads into jztech/ and opens
        TestSupport.click(shown(detail), R.id.filter);
        // The one-slot array lets the lambda keep the intent it finds; nextStarted is polled
        // because the view intent appears only after the download.
        Intent[] view = new Intent[1];
        TestSupport.waitFor("the attachment to open", () -> (view[0] = TestSupport.nextStarted(detail)) != null);
        File file = new File(Environment.getExternalStorageDirectory(), "jztech/training_tr1.pdf");
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals(Uri.fromFile(file), view[0].getData());
        // The seed file is read relative to the working directory, so the test must run from the
        // project root.
        assertArrayEquals(Files.readAllBytes(new File(System.getProperty("user.dir"), "stubs/server/files/labour/training_tr1.pdf").toPath()),
                Files.readAllBytes(file.toPath()));
    }

    /**
     * Reads a field from the shown fragment, not the form, for the reason given on shown().
     */
    private static String text(LabourServiceNameThreeEduAddActivity a, int id) {
        return ((TextView) shown(a).findViewById(id)).getText().toString();
    }

    /** Both fragments carry the same ids: the display one (added second) is the one shown. */
    private static android.view.View shown(LabourServiceNameThreeEduAddActivity a) {
        // Index 0 holds the form, whose views carry the same ids and would yield its own texts.
        return a.getSupportFragmentManager().getFragments().get(1).getView();
    }
}
