package com.example.Assistant.modules.Main;

import static org.junit.Assert.assertEquals;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lecho.lib.hellocharts.view.PieChartView;

/** J7 choose a project on the map screen, filtered by area; J8 crane statistics across projects. */
@RunWith(RobolectricTestRunner.class)
public class ProjectChoiceTest {

    private static RecyclerView.Adapter<?> projects(LoginProjectActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.activity_login_home_recy)).getAdapter();
    }

    @Test
    public void chooseProjectByAreaThenOpenMain() {
        TestSupport.login();
        LoginProjectActivity screen = Robolectric.buildActivity(LoginProjectActivity.class).setup().get();
        TestSupport.waitFor("the projects", () -> projects(screen).getItemCount() == 4);

        // the area picker: tick the first area, confirm, and the list is filtered by it
        TestSupport.click(screen, R.id.activity_login_home_allproject_tv);
        Intent pick = TestSupport.nextStarted(screen);
        SelectPicPopupWindow areas = Robolectric.buildActivity(SelectPicPopupWindow.class, pick).setup().get();
        GridView grid = areas.findViewById(R.id.alert_dialog_gridview);
        TestSupport.waitFor("the areas", () -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        TestSupport.click(areas, R.id.alert_dialog_queren_tv);
        Intent result = shadowOf(areas).getResultIntent();
        assertTrue(result.getStringExtra("areaId").endsWith(","));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        TestSupport.waitFor("the filtered projects", () -> projects(screen).getItemCount() > 0
                && projects(screen).getItemCount() < 4);

        RecyclerView list = screen.findViewById(R.id.activity_login_home_recy);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.activity_login_home_recy_item_project_name_tv))
                .getText().toString();
        list.getChildAt(0).performClick();
        Intent main = TestSupport.nextStarted(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(name, main.getStringExtra("OfficeName"));
    }

    @Test
    public void craneStatisticsAcrossProjects() {
        TestSupport.login();
        LoginProjectAnalyzeActivity screen = Robolectric.buildActivity(LoginProjectAnalyzeActivity.class).setup().get();
        PieChartView pie = screen.findViewById(R.id.activity_login_project_analysis_pie_chatview3);
        TestSupport.waitFor("the statistics", () -> pie.getPieChartData() != null
                && pie.getPieChartData().getCenterText2() != null);
        assertTrue(Integer.parseInt(pie.getPieChartData().getCenterText2()) > 0);
    }
}
