/*
 * Tests the measuring dashboard and the building overview against project o1, plus the chart row
 * adapter on its own. The other measuring tests share login(), and each test here that loads
 * measuring data calls it before building an activity. Data arrives after setup returns, so each
 * screen test waits with TestSupport.waitFor until an adapter is attached, then reads text views
 * and chart data. The recreation test waits for the list both before and after recreate. The
 * empty-project test uses a second account.
 */
package com.example.Assistant.modules.Application.appModule.measuring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.ApplicationGridTest;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.MainViewChatRecycleAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.MeasuringActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.MeasuringMainViewActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.PieChart3D01View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lecho.lib.hellocharts.view.PieChartView;

/** The measuring dashboard and history; buildings and floors. Project o1 of the seed. */
@RunWith(RobolectricTestRunner.class)
public class MeasuringDashboardTest {

    /** Logged in, and to the platform: the measuring requests send the platform's token. */
    static void login() {
        TestSupport.login();
        ApplicationGridTest.platformLogin(TestSupport.USER, TestSupport.PASSWORD);
    }

    @Test
    public void dashboardShowsTheProjectsCountsAndHistory() {
        login();
        final MeasuringActivity a = Robolectric.buildActivity(MeasuringActivity.class).setup().get();
        // Checks each link for null because the view or its adapter may not exist yet while data
        // loads.
        TestSupport.waitFor("the history list", () -> {
            RecyclerView list = a.findViewById(R.id.measuring_history_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = a.findViewById(R.id.measuring_history_recyclerView);
        // seed: 5 measured points in o1, 3 qualified (o2's point is not counted)
        assertEquals(5, list.getAdapter().getItemCount());
        PieChartView qualified = a.findViewById(R.id.chart_qualified);
        // 60% follows from 3 qualified out of 5 points: 3 / 5 = 0.6.
        assertEquals("60%", qualified.getPieChartData().getCenterText1());
        PieChartView normal = a.findViewById(R.id.chart_normal);
        assertEquals("3次", normal.getPieChartData().getCenterText1());
        // each value sits under its own label (o1's points: vertical 0,5, flatness 0,8 or 0,6)
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("垂直度 (国家标准 : 0,5)", ((TextView) row.itemView.findViewById(R.id.vertical_text_standard)).getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(R.id.flatness_text_standard)).getText().toString().startsWith("平整度 (国家标准 : 0,"));

        // The click must start the overview; nextStarted returns the intent the activity asked to
        // start.
        TestSupport.click(a, R.id.main_view_text);
        Intent next = TestSupport.nextStarted(a);
        assertEquals(MeasuringMainViewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void overviewShowsTheFirstBuildingAndItsFloors() {
        login();
        final MeasuringMainViewActivity a = Robolectric.buildActivity(MeasuringMainViewActivity.class).setup().get();
        TestSupport.waitFor("the floor list", () -> {
            RecyclerView floors = a.findViewById(R.id.floor_recycle);
            return floors != null && floors.getAdapter() != null;
        });
        assertEquals("1号楼", ((TextView) a.findViewById(R.id.floor_text)).getText().toString());
        // Only the first building's figures are shown here, so this ratio is building 1's and not
        // the project's 60%.
        assertEquals("75%", ((TextView) a.findViewById(R.id.qualified_text)).getText().toString());
        // header row + floors 1 and 2 of building 1
        RecyclerView floors = a.findViewById(R.id.floor_recycle);
        // The count includes one header row, so a building with n floors gives n + 1; with 2
        // floors that is 3.
        assertEquals(3, floors.getAdapter().getItemCount());
    }

    @Test
    public void overviewIsShownAgainWhenTheScreenIsRecreated() {
        login();
        ActivityController<MeasuringMainViewActivity> c = Robolectric.buildActivity(MeasuringMainViewActivity.class).setup();
        // Waiting before recreate ensures the first load finished, so the second wait checks the
        // reload.
        TestSupport.waitFor("the floor list", () -> ((RecyclerView) c.get().findViewById(R.id.floor_recycle)).getAdapter() != null);
        c.recreate();
        TestSupport.waitFor("the floor list again", () -> ((RecyclerView) c.get().findViewById(R.id.floor_recycle)).getAdapter() != null);
        assertEquals("1号楼", ((TextView) c.get().findViewById(R.id.floor_text)).getText().toString());
        // the first building's pie is drawn again from its counts
        View pie = c.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(1, ((ViewGroup) pie.findViewById(R.id.chart_linear)).getChildCount());
    }

    @Test
    public void overviewOfAProjectWithoutBuildingsShowsAnEmptyFloorList() {
        // This account logs in to the app and the platform the same way login() does, but its
        // project has no buildings.
        TestSupport.login("13700000003", "888888");
        ApplicationGridTest.platformLogin("13700000003", "888888");
        final MeasuringMainViewActivity a = Robolectric.buildActivity(MeasuringMainViewActivity.class).setup().get();
        TestSupport.waitFor("the floor list", () -> {
            RecyclerView floors = a.findViewById(R.id.floor_recycle);
            return floors != null && floors.getAdapter() != null;
        });
        // the header row only, and the screen still answers: back closes it
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.floor_recycle)).getAdapter().getItemCount());
        TestSupport.click(a, R.id.title_left_all);
        // isFinishing shows the back button still works after the empty result.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aChartRowHoldsItsChart() {
        Context c = RuntimeEnvironment.getApplication();
        // Built with the application context only; binding a chart row needs no activity and no
        // login.
        MainViewChatRecycleAdapter charts = new MainViewChatRecycleAdapter(c);
        // The FrameLayout is only the parent used for inflation; the view type is 0.
        MainViewChatRecycleAdapter.ViewHolder row = charts.createViewHolder(new FrameLayout(c), 0);
        charts.bindViewHolder(row, 0);
        // After binding, the row's first child must be the 3D pie view.
        assertTrue(((ViewGroup) row.itemView).getChildAt(0) instanceof PieChart3D01View);
    }
}
