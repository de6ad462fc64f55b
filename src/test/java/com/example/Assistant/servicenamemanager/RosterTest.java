/*
 * Tests the team and project roster screens, after a login before each test. names and loaded read
 * people through UpdateDataBaseAdapter.getAllDataRoster; loaded first waits until a list's adapter
 * exists and holds at least a given number of people. popupItem taps an entry of the latest popup,
 * which the action-bar icon opens. The tests that send people off act through that popup or
 * through the picker screen, then build the roster again so the next reading comes from the
 * server. Load states are compared as numbers: 2 is expected for an empty team, 3 after the last
 * page, and 1 while a request is pending.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUser;
import com.example.Assistant.servicenamemanager.activity.AlreadyStopPersonActivity;
import com.example.Assistant.servicenamemanager.activity.SelectPersonToStopActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameInformationActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameRosterActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameRosterForPersonActivity;
import com.example.Assistant.servicenamemanager.fragment.AllStopPersonFragment;
import com.example.Assistant.servicenamemanager.fragment.ClassManagerStopPersonFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A team's roster, sending a team or chosen people off site, the project roster, the people who left. */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    @Before
    public void login() {
        TestSupport.login();
    }

    /**
     * Keeps the adapter's order, so comparing the list's toString checks order as well as content,
     * as in "[张大山, 王小二]".
     */
    private static List<String> names(UpdateDataBaseAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (ServiceNameUser user : adapter.getAllDataRoster()) {
            names.add(user.getName());
        }
        return names;
    }

    /**
     * Returns the adapter once the RecyclerView with this id has one holding at least atLeast
     * people; the cast requires that this list uses an UpdateDataBaseAdapter.
     */
    private static UpdateDataBaseAdapter loaded(android.app.Activity a, int id, int atLeast) {
        TestSupport.waitFor("the people", () -> {
            RecyclerView rv = a.findViewById(id);
            return rv.getAdapter() != null && ((UpdateDataBaseAdapter) rv.getAdapter()).getAllDataRoster().size() >= atLeast;
        });
        return (UpdateDataBaseAdapter) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /**
     * Taps the child at index in the application's latest popup; the content view must be a
     * ViewGroup of entries.
     */
    private static void popupItem(int index) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(index).performClick();
    }

    @Test
    public void teamRosterShowsItsPeopleAndOpensAProfile() {
        // The "id" extra t1 chooses the team whose roster is shown.
        ServiceNameRosterActivity roster = Robolectric.buildActivity(ServiceNameRosterActivity.class,
                new Intent().putExtra("id", "t1")).setup().get();
        UpdateDataBaseAdapter adapter = loaded(roster, R.id.serviceName_roster_recl_list, 1);
        // Gives the list time to lay out its rows before getChildAt is used below.
        TestSupport.idleFor(500);
        assertEquals("[张大山, 王小二]", names(adapter).toString());

        // Child 1 is the second row, 王小二, whose profile opens with id p2.
        Labour.list(roster, R.id.serviceName_roster_recl_list).getChildAt(1).performClick();
        Intent profile = TestSupport.nextStarted(roster);
        assertEquals(ServiceNameInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p2", profile.getStringExtra("id"));
    }

    @Test
    public void wholeTeamLeavesTheSite() {
        ServiceNameRosterActivity roster = Robolectric.buildActivity(ServiceNameRosterActivity.class,
                new Intent().putExtra("id", "t3")).setup().get();
        loaded(roster, R.id.serviceName_roster_recl_list, 1);
        // The action-bar icon opens the popup; its first entry sends the whole team off after a
        // confirmation dialog.
        TestSupport.click(roster, R.id.iv_actionbar_function);
        popupItem(0);   // 班组退场
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        TestSupport.waitFor("the roster to close", roster::isFinishing);

        // A second screen for the same team reads the roster from the server again.
        ServiceNameRosterActivity again = Robolectric.buildActivity(ServiceNameRosterActivity.class,
                new Intent().putExtra("id", "t3")).setup().get();
        TestSupport.idleFor(2000);
        // Load state 2 shows that the empty reply has arrived, so the empty list means no people
        // rather than not loaded yet.
        TestSupport.waitFor("the empty roster", () -> ((UpdateDataBaseAdapter) ((RecyclerView) again.findViewById(R.id.serviceName_roster_recl_list)).getAdapter()).getLoadState() == 2);
        assertTrue(names((UpdateDataBaseAdapter) ((RecyclerView) again.findViewById(R.id.serviceName_roster_recl_list)).getAdapter()).isEmpty());
    }

    @Test
    public void chosenPeopleLeaveTheSite() {
        SelectPersonToStopActivity pick = Robolectric.buildActivity(SelectPersonToStopActivity.class,
                new Intent().putExtra("id", "t2").putExtra("isClass", 2)).setup().get();
        Fragment team = null;
        for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassManagerStopPersonFragment) {
                team = f;
            }
        }
        View view = team.getView();
        // Three items for two people: the adapter's item count includes a row beyond the people,
        // so it is not the head count.
        TestSupport.waitFor("the team", () -> ((RecyclerView) view.findViewById(R.id.rv_labour_stop_person)).getAdapter().getItemCount() == 3);
        TestSupport.idleFor(500);
        RecyclerView rv = view.findViewById(R.id.rv_labour_stop_person);
        UpdateDataBaseAdapter adapter = (UpdateDataBaseAdapter) rv.getAdapter();
        assertEquals("[刘铁柱, 李秀英]", names(adapter).toString());
        // Selects the second person; the confirm button then sends the selected people off, and
        // the picker closes.
        rv.getChildAt(1).performClick();    // 李秀英
        TestSupport.click(view, R.id.tv_stop_person_sure);
        TestSupport.waitFor("the picker to close", pick::isFinishing);

        ServiceNameRosterActivity roster = Robolectric.buildActivity(ServiceNameRosterActivity.class,
                new Intent().putExtra("id", "t2")).setup().get();
        // Only the unselected person stays on the team's roster.
        assertEquals("[刘铁柱]", names(loaded(roster, R.id.serviceName_roster_recl_list, 1)).toString());
    }

    @Test
    public void projectRosterSearchesByNameAndListsThoseWhoLeft() {
        // Built without extras, the screen lists the whole project.
        ServiceNameRosterForPersonActivity roster = Robolectric.buildActivity(ServiceNameRosterForPersonActivity.class).setup().get();
        UpdateDataBaseAdapter adapter = loaded(roster, R.id.serviceName_roster_recl_list, 3);
        assertTrue(names(adapter).contains("孙经理"));
        assertFalse(names(adapter).contains("陈小明"));     // left the site
        // The search refills the same adapter in place, so the reference taken above sees the
        // result.
        TestSupport.type(roster, R.id.serviceName_roster_recl_chec_edt, "张");
        TestSupport.click(roster, R.id.tv_search_sure);
        TestSupport.waitFor("the search", () -> names(adapter).equals(java.util.Collections.singletonList("张大山")));

        // Export the roster to Excel, kept under examplecorp/classGroup/<team>.xlsx and opened
        TestSupport.click(roster, R.id.iv_actionbar_function);
        popupItem(2);   // 导出花名册
        // The path is relative to external storage; a length above 100 bytes shows that a workbook
        // with content was written.
        java.io.File excel = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "examplecorp/classGroup/木工班.xlsx");
        // Export ends by starting an ACTION_VIEW intent to open the file, so waiting for that
        // intent waits for the write.
        TestSupport.waitFor("the opened file", () -> {
            Intent open = TestSupport.nextStarted(roster);
            return open != null && Intent.ACTION_VIEW.equals(open.getAction());
        });
        assertTrue(excel.length() > 100);

        TestSupport.click(roster, R.id.iv_actionbar_function);
        popupItem(0);   // 查看退场人员
        Intent left = TestSupport.nextStarted(roster);
        assertEquals(AlreadyStopPersonActivity.class.getName(), left.getComponent().getClassName());
        // Built from the started intent so that it gets the extras the roster put in.
        AlreadyStopPersonActivity gone = Robolectric.buildActivity(AlreadyStopPersonActivity.class, left).setup().get();
        TestSupport.waitFor("the people who left", () -> ((RecyclerView) gone.findViewById(R.id.rv_already_stop_person)).getAdapter().getItemCount() > 0);
        assertTrue(Labour.texts(Labour.list(gone, R.id.rv_already_stop_person)).contains("陈小明"));
    }

    @Test
    public void scrollingPastTheLastPageAddsNoRowsAgain() {
        // isClass 1 with an empty id puts the all-people fragment on screen.
        SelectPersonToStopActivity pick = Robolectric.buildActivity(SelectPersonToStopActivity.class,
                new Intent().putExtra("id", "").putExtra("isClass", 1)).setup().get();
        View view = null;
        for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllStopPersonFragment) {
                view = f.getView();
            }
        }
        RecyclerView rv = view.findViewById(R.id.rv_labour_stop_person);
        UpdateDataBaseAdapter adapter = (UpdateDataBaseAdapter) rv.getAdapter();
        TestSupport.waitFor("the people", () -> adapter.getAllDataRoster().size() > 0);
        // The count before scrolling is the reference for the check after the extra request.
        int people = adapter.getAllDataRoster().size();
        // one page holds everyone; pulled up to its end the list asks once more and ends there
        rv.smoothScrollToPosition(adapter.getItemCount() - 1);
        TestSupport.idleFor(2000);
        // The test waits until the state leaves 1, then requires 3 and the same head count, so a
        // repeated last page must not add rows.
        TestSupport.waitFor("the reply", () -> adapter.getLoadState() != 1);
        assertEquals(3, adapter.getLoadState());
        assertEquals(people, adapter.getAllDataRoster().size());
    }
}
