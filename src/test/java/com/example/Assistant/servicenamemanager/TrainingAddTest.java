/*
 * Drives the training add screen end to end under Robolectric. A first save on an empty form must
 * be refused. The team selector is then opened from the form, a team past the first page is
 * tapped, and all its people are confirmed into the person list that LabourServiceUtils shares
 * between screens. Next the form is filled, a save without scores is refused, the score screen is
 * opened, and the save is repeated until the activity finishes. The trainings list is then polled
 * for the new name with the picked headcount. A second test checks that opening a team again
 * reloads its people and that tapping someone already picked removes them from the shared list.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameClassSelectActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduAddActivity;
import com.example.Assistant.utils.LabourServiceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Add a training (with the team and person selector, which offers every team, a load-more's rows too) with a whole team as trainees; an empty form is refused. */
@RunWith(RobolectricTestRunner.class)
public class TrainingAddTest {

    @Test
    public void addsATrainingWithATeamsPeople() {
        TestSupport.login();
        // The picked people sit in a list shared across screens and tests, so it is cleared first;
        // otherwise an earlier test's picks would inflate the count compared below.
        LabourServiceUtils.Companion.getPersonList().clear();
        LabourServiceNameThreeEduAddActivity add = Robolectric.buildActivity(LabourServiceNameThreeEduAddActivity.class).setup().get();
        // The form is the first fragment, and every form click and text field below is looked up
        // in its view.
        View form = add.getSupportFragmentManager().getFragments().get(0).getView();

        // nothing filled in: refused
        TestSupport.click(form, R.id.tv_labour_service_name_save);
        // This save comes before any person is chosen, so the prompt reflects the empty form
        // rather than the missing scores checked later.
        assertEquals("信息请填写完成", ShadowToast.getTextOfLatestToast());

        TestSupport.click(form, R.id.tv_labour_three_edu_add_person);
        // The selector is not run by the form; its started intent is captured and used to build
        // the selector by hand, so it gets whatever extras the form put in.
        Intent select = TestSupport.nextStarted(add);
        assertEquals(LabourServiceNameClassSelectActivity.class.getName(), select.getComponent().getClassName());
        LabourServiceNameClassSelectActivity selector = Robolectric.buildActivity(LabourServiceNameClassSelectActivity.class, select).setup().get();
        // The selector's first fragment lists teams and its second lists the chosen team's people;
        // both use the same RecyclerView id, so rows() works on either.
        View teams = selector.getSupportFragmentManager().getFragments().get(0).getView();
        // More than one row is awaited because the count includes a footer, as the later
        // rows-minus-one step assumes.
        TestSupport.waitFor("the teams", () -> rows(teams) > 1);
        RecyclerView teamList = teams.findViewById(R.id.rv_labour_service_name_person_and_class_select);
        TestSupport.idleFor(10);
        // every team of the project is offered
        String offered = Labour.texts(teamList);
        assertTrue(offered, offered.contains("木工班|") && offered.contains("钢筋班|") && offered.contains("泥瓦班|"));
        // pulled up to its end the list loads more; a row past the last reply's length is tapped
        int past = rows(teams) - 1;     // the rows shown, the footer left out
        // Scrolling to the end triggers the load-more, and the wait ends once the item count grows
        // beyond the past + 1 seen before.
        teamList.smoothScrollToPosition(past);
        TestSupport.waitFor("the next page", () -> rows(teams) > past + 1);
        // The smooth scroll may not have laid that position out, so a direct scroll and an idle
        // come first; findViewByPosition returns null for positions not laid out.
        teamList.scrollToPosition(past);
        TestSupport.idleFor(10);
        View tapped = teamList.getLayoutManager().findViewByPosition(past);
        // The row's text only serves as the failure message of the count assertion below.
        String team = Labour.texts(tapped);
        tapped.performClick();
        View people = selector.getSupportFragmentManager().getFragments().get(1).getView();
        TestSupport.waitFor("the team's people", () -> rows(people) > 0);
        // Every row shown for the team counts, since confirming must have picked the whole team.
        int count = rows(people);
        // The action bar button confirms the choice and finishes the selector, after which the
        // shared list must hold exactly that many people.
        TestSupport.click(selector, R.id.iv_actionbar_function);
        assertTrue(selector.isFinishing());
        assertEquals(team, count, LabourServiceUtils.Companion.getPersonList().size());

        // Calling onResume directly makes the form reread the shared person list, as it would on
        // returning from the selector, so the label shows the picked count.
        add.getSupportFragmentManager().getFragments().get(0).onResume();
        assertEquals("已选择" + count, ((TextView) form.findViewById(R.id.tv_labour_service_name_three_edu_person_select)).getText().toString());
        // The nanosecond remainder, 0 to 99999, makes the name differ between runs so the list
        // check can single out this training.
        String name = "高处作业培训" + System.nanoTime() % 100000;
        ((TextView) form.findViewById(R.id.tv_get_id_card_info_nation)).setText("2024-5-6");
        ((TextView) form.findViewById(R.id.tv_get_id_card_info_birth)).setText("2");
        ((TextView) form.findViewById(R.id.tv_get_id_card_info_id_native_place_company)).setText(name);
        ((TextView) form.findViewById(R.id.tv_get_id_card_info_sex)).setText("孙经理");
        ((TextView) form.findViewById(R.id.tv_get_id_card_info_address)).setText("项目部");
        ((TextView) form.findViewById(R.id.tv_get_id_card_info_id_card_number)).setText("二号会议室");
        ((TextView) form.findViewById(R.id.tv_get_id_card_info_id_native_place)).setText("安全带");
        // scores must be entered (the score screen opened) before saving
        TestSupport.click(form, R.id.tv_labour_service_name_save);
        // The second refusal is about scores: people are chosen, but the score screen has not been
        // opened yet.
        assertEquals("请添加人员成绩", ShadowToast.getTextOfLatestToast());
        // Opening the score screen is enough for the next save to go through; the activity it
        // starts is never run here.
        TestSupport.click(form, R.id.tv_labour_three_edu_white_person);
        TestSupport.click(form, R.id.tv_labour_service_name_save);
        // The wait ends on isFinishing, so a successful upload is shown by the form closing
        // itself.
        TestSupport.waitFor("the upload", add::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        LabourServiceNameThreeEduActivity list = Robolectric.buildActivity(LabourServiceNameThreeEduActivity.class).setup().get();
        // Only rows currently laid out are searched; the first row that starts with the new name
        // decides the result and must show the picked count, the lecturer and the training type.
        TestSupport.waitFor("the new training", () -> {
            RecyclerView rv = Labour.list(list, R.id.serviceName_roster_recl_list);
            for (int i = 0; i < rv.getChildCount(); i++) {
                String row = Labour.texts(rv.getChildAt(i));
                if (row.startsWith(name + "|")) {
                    return row.contains(count + "\n人数|孙经理\n主讲人|安全教育\n培训类型");
                }
            }
            return false;
        });
    }

    /**
     * Returns a fragment's selection list item count after a short idle, or 0 while no adapter is
     * set, so it can serve as a waitFor condition before the first reply.
     */
    private static int rows(View fragmentView) {
        TestSupport.idleFor(10);
        RecyclerView rv = fragmentView.findViewById(R.id.rv_labour_service_name_person_and_class_select);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void aPersonPickedEarlierCanBeUnpicked() {
        TestSupport.login();
        // Cleared again so that the counts of 1 and then 0 below reflect only this test's taps.
        LabourServiceUtils.Companion.getPersonList().clear();
        LabourServiceNameClassSelectActivity selector = Robolectric.buildActivity(LabourServiceNameClassSelectActivity.class).setup().get();
        View teams = selector.getSupportFragmentManager().getFragments().get(0).getView();
        // Both fragment views are fetched up front; the people list is refilled in place when a
        // team is tapped.
        View people = selector.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView personList = people.findViewById(R.id.rv_labour_service_name_person_and_class_select);
        TestSupport.waitFor("the teams", () -> rows(teams) > 1);
        ((RecyclerView) teams.findViewById(R.id.rv_labour_service_name_person_and_class_select)).getChildAt(0).performClick();
        TestSupport.waitFor("the team's people", () -> rows(people) > 0);
        personList.getChildAt(0).performClick();
        // Tapping one person adds exactly that person to the shared list.
        assertEquals(1, LabourServiceUtils.Companion.getPersonList().size());
        // back to the teams, the same team again: its people are loaded anew, the picked one shown picked
        selector.onBackPressed();
        // The current adapter is kept so the wait below can tell a reloaded list from the stale
        // one still attached.
        RecyclerView.Adapter first = personList.getAdapter();
        ((RecyclerView) teams.findViewById(R.id.rv_labour_service_name_person_and_class_select)).getChildAt(0).performClick();
        TestSupport.waitFor("the people again", () -> personList.getAdapter() != first && rows(people) > 0);
        personList.getChildAt(0).performClick();
        // Tapping the same person again removes them, which shows the reloaded rows were marked
        // from the shared list.
        assertEquals(0, LabourServiceUtils.Companion.getPersonList().size());
    }
}
