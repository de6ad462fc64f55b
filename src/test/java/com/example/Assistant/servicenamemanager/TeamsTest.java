/*
 * Tests the team manager screen, whose list ends with a footer row, so rows() is one more than the
 * number of teams. @Before logs in, builds the screen and waits for more than one row, meaning at
 * least one team has loaded. The tests search through the shared search field and button, and add
 * teams through the action-bar dialog, checking the new row count and name. Another test checks
 * that a long press starts no activity.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.servicenamemanager.activity.ClassManagerActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameRosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The project's teams with head counts, search, add (a name is required), open a team's roster. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    /**
     * Rebuilt before every test by open; rows and the assertions read the list through it.
     */
    private ClassManagerActivity screen;

    @Before
    public void open() {
        TestSupport.login();
        screen = Robolectric.buildActivity(ClassManagerActivity.class).setup().get();
        // the list is wrapped with a footer row
        TestSupport.waitFor("the teams", () -> rows() > 1);
    }

    /**
     * Counts items including the footer, and gives 0 while the adapter is not set yet.
     */
    private int rows() {
        RecyclerView rv = Labour.list(screen, R.id.rv_service_name_class_manager);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void listsTeamsWithCountsSearchesAndOpensARoster() {
        RecyclerView rv = Labour.list(screen, R.id.rv_service_name_class_manager);
        // A row's joined text starts with the team name and a |, so startsWith checks which team
        // comes first.
        String first = Labour.texts(rv.getChildAt(0));
        assertTrue(first, first.startsWith("木工班|"));
        // 木工班: two people on site, both came in today
        assertTrue(first, first.contains("2\n总人数") && first.contains("张大山\n负责人") && first.contains("100.00%"));

        TestSupport.type(screen, R.id.serviceName_roster_recl_chec_edt, "钢筋");
        TestSupport.click(screen, R.id.tv_search_sure);
        // One matching team plus the footer gives 2 rows.
        TestSupport.waitFor("one team", () -> rows() == 2);
        assertTrue(Labour.texts(Labour.list(screen, R.id.rv_service_name_class_manager).getChildAt(0)).startsWith("钢筋班|"));

        Labour.list(screen, R.id.rv_service_name_class_manager).getChildAt(0).performClick();
        Intent roster = TestSupport.nextStarted(screen);
        assertEquals(ServiceNameRosterActivity.class.getName(), roster.getComponent().getClassName());
        // The 钢筋 team's id t2 is passed to the roster under "id".
        assertEquals("t2", roster.getStringExtra("id"));
    }

    @Test
    public void addsATeamAndRefusesAnEmptyName() {
        int before = rows();
        TestSupport.click(screen, R.id.iv_actionbar_function);
        // an empty name keeps the dialog and sends nothing
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        // The refusal shows a toast while the dialog stays open for another try.
        assertEquals("请输入班主名称", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_class_group_manage)).setText("测试新班组");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        // One new team adds exactly one row.
        TestSupport.waitFor("the new team", () -> rows() == before + 1);
        UpdateDataBaseAdapter adapter = (UpdateDataBaseAdapter) Labour.list(screen, R.id.rv_service_name_class_manager).getAdapter();
        // rows counted the footer, so the new team sits at index before - 1: with 3 teams, before
        // is 4 and the new fourth team is at index 3.
        assertEquals("测试新班组", adapter.getAllDataClass().get(before - 1).getTeamName());
        // Adding a team starts no other screen.
        assertNull(TestSupport.nextStarted(screen));
    }

    @Test
    public void searchesANameWithAnAmpersand() {
        int before = rows();
        TestSupport.click(screen, R.id.iv_actionbar_function);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_class_group_manage)).setText("木工&装修班");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        TestSupport.waitFor("the new team", () -> rows() == before + 1);

        // only the team named with the whole text, not every 木工 team
        TestSupport.type(screen, R.id.serviceName_roster_recl_chec_edt, "木工&装修");
        TestSupport.click(screen, R.id.tv_search_sure);
        // Two rows means exactly one team plus the footer.
        TestSupport.waitFor("one team", () -> rows() == 2);
        assertTrue(Labour.texts(Labour.list(screen, R.id.rv_service_name_class_manager).getChildAt(0)).startsWith("木工&装修班|"));
    }

    @Test
    public void aLongPressOnATeamDoesNotAlsoOpenItsRoster() {
        View row = Labour.list(screen, R.id.rv_service_name_class_manager).getChildAt(0);
        // One gesture: the down and the up share the same downTime, and the press is held past the
        // long-press timeout plus 500 ms at point (5, 5) inside the row.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestSupport.idleFor(ViewConfiguration.getLongPressTimeout() + 500);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        TestSupport.idleFor(100);
        // No started activity shows that the long press did not also fire the row's click.
        assertNull(TestSupport.nextStarted(screen));
    }
}
