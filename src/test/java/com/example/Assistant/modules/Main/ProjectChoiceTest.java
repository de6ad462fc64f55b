/*
 * Tests the project screens after login against the server. The project list on
 * LoginProjectActivity is narrowed through the area picker, and a project chosen from it opens the
 * main screen under that project. The analysis screen's pie chart and counters are checked against
 * the four projects of the account. Results of started activities are fed back by hand through
 * Robolectric shadows, and asynchronous replies are awaited with TestSupport.waitFor. The switch
 * test restores the seeded project in a finally block, because the choice persists on the server
 * for later logins.
 */
package com.example.Assistant.modules.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Main.util.SelectPicPopupWindow;
import com.example.Assistant.modules.Main.view.LoginProjectActivity;
import com.example.Assistant.modules.Main.view.LoginProjectAnalyzeActivity;
import com.example.Assistant.modules.Projects.ProjectsAnalysisFragmentTest;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import lecho.lib.hellocharts.view.PieChartView;

/** Choose a project on the map screen, filtered by area; crane statistics across projects. */
@RunWith(RobolectricTestRunner.class)
public class ProjectChoiceTest {

    /**
     * Looks the adapter up again on every call, so polling lambdas see whatever adapter the list
     * holds at that moment rather than one captured early.
     */
    private static RecyclerView.Adapter<?> projects(LoginProjectActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.activity_login_home_recy)).getAdapter();
    }

    @Test
    public void chooseProjectByAreaThenOpenMain() {
        TestSupport.login();
        LoginProjectActivity screen = Robolectric.buildActivity(LoginProjectActivity.class).setup().get();
        // Four is the full, unfiltered project count for the logged-in account; the filtered check
        // below compares against it.
        TestSupport.waitFor("the projects", () -> projects(screen).getItemCount() == 4);

        // the area picker: tick the first area, confirm, and the list is filtered by it
        TestSupport.click(screen, R.id.activity_login_home_allproject_tv);
        // The area picker runs as its own activity, so it is built from the Intent the project
        // screen started.
        Intent pick = TestSupport.nextStarted(screen);
        SelectPicPopupWindow areas = Robolectric.buildActivity(SelectPicPopupWindow.class, pick).setup().get();
        GridView grid = areas.findViewById(R.id.alert_dialog_gridview);
        // Waits until the picker has loaded its three areas before clicking the first one.
        TestSupport.waitFor("the areas", () -> grid.getAdapter().getCount() == 3);
        // performItemClick needs a row view; getView(0, null, grid) inflates one from the adapter
        // for position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        TestSupport.click(areas, R.id.alert_dialog_queren_tv);
        Intent result = shadowOf(areas).getResultIntent();
        // The chosen area ids come back as a comma-terminated string, so a single ticked area
        // still ends in a comma.
        assertTrue(result.getStringExtra("areaId").endsWith(","));
        // Robolectric does not deliver activity results by itself. receiveResult passes the
        // picker's Intent to the project screen as the result of the request it started.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        // Filtering by one area must leave at least one project but fewer than all four.
        TestSupport.waitFor("the filtered projects", () -> projects(screen).getItemCount() > 0
                && projects(screen).getItemCount() < 4);

        RecyclerView list = screen.findViewById(R.id.activity_login_home_recy);
        // Measuring and laying out the list in a 720 by 1000 box makes the RecyclerView create its
        // rows, so getChildAt(1) below returns the second row instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        // a project other than the one of the login
        String name = ((TextView) list.getChildAt(1).findViewById(R.id.activity_login_home_recy_item_project_name_tv))
                .getText().toString();
        // The second row must differ from the project saved at login, so clicking it is a real
        // switch.
        assertNotEquals(SharedPreferenceUtils.getSharedUtils(screen).readString("office_name"), name);
        try {
            list.getChildAt(1).performClick();
            Intent main = TestSupport.nextStarted(screen);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // Polls the captured log until a message under this tag starts with "{", read here as
            // the JSON reply to the switch request.
            TestSupport.waitFor("the project switch", () -> ShadowLog.getLogsForTag("LoginProjectActivity.onResponse:").stream()
                    .anyMatch(l -> l.msg.startsWith("{")));
            // the tabs name the chosen project
            MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            assertEquals(name, ((TextView) home.findViewById(R.id.project_name_select)).getText().toString());
        } finally {
            // the server keeps the chosen project for the user's next login: the other tests expect the seeded one
            ProjectsAnalysisFragmentTest.choose("o1");
        }
    }

    @Test
    public void craneStatisticsAcrossProjects() {
        TestSupport.login();
        LoginProjectAnalyzeActivity screen = Robolectric.buildActivity(LoginProjectAnalyzeActivity.class).setup().get();
        PieChartView pie = screen.findViewById(R.id.activity_login_project_analysis_pie_chatview3);
        // Polls until the chart holds data with a second centre text, the point at which the
        // statistics have been applied.
        TestSupport.waitFor("the statistics", () -> pie.getPieChartData() != null
                && pie.getPieChartData().getCenterText2() != null);
        // admin's four projects: 在建 2, 竣工 1, 停工 1, every one a slice
        assertEquals("4", pie.getPieChartData().getCenterText2());
        // Three slices, one for each status that has projects; the third slice carries the single
        // project of its status.
        assertEquals(3, pie.getPieChartData().getValues().size());
        assertEquals(1f, pie.getPieChartData().getValues().get(2).getValue(), 0f);
    }

    @Test
    public void projectCountsBesideThePie() {
        TestSupport.login();
        LoginProjectAnalyzeActivity screen = Robolectric.buildActivity(LoginProjectAnalyzeActivity.class).setup().get();
        PieChartView pie = screen.findViewById(R.id.activity_login_project_analysis_pie_chatview3);
        TestSupport.waitFor("the statistics", () -> pie.getPieChartData() != null
                && pie.getPieChartData().getCenterText2() != null);
        // admin's four projects: 在建 2, 竣工 1, 停工 1
        assertEquals("2", ((TextView) screen.findViewById(R.id.activity_login_project_analysis_zaijian_number)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.activity_login_project_analysis_jungong_number)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.activity_login_project_analysis_tinggong_number)).getText().toString());
    }
}
