/*
 * Opens the statistics screen first with flag 2 and then with flag 1, and reads the totals, the
 * split by sex and the grid of counts per job. open() waits until the age list has an adapter,
 * taken as the sign that the data has arrived, then idles so the grid rows are laid out before
 * Labour.texts reads them. The manager figures are checked as exact values; the worker figures
 * only as relations: at least 4 people, men plus women equal to the total, and a second sum no
 * larger than the total.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.PersonStatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Worker statistics (flag 1) and manager statistics (flag 2) of the project, from its people on site. */
@RunWith(RobolectricTestRunner.class)
public class PersonStatisticsTest {

    @Before
    public void login() {
        TestSupport.login();
    }

    private PersonStatisticsActivity open(int flag) {
        PersonStatisticsActivity screen = Robolectric.buildActivity(PersonStatisticsActivity.class,
                new Intent().putExtra("flag", flag)).setup().get();
        // The age list gets its adapter only once the statistics have loaded.
        TestSupport.waitFor("the statistics", () -> ((RecyclerView) screen.findViewById(R.id.person_statistics_age_recycler_view)).getAdapter() != null);
        TestSupport.idleFor(10);
        return screen;
    }

    private static String text(PersonStatisticsActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void managersAreCountedApartFromWorkers() {
        PersonStatisticsActivity managers = open(2);
        assertEquals("1", text(managers, R.id.person_statistics_aggregate_sum));
        assertEquals("0", text(managers, R.id.person_statistics_males));
        assertEquals("1", text(managers, R.id.person_statistics_females));
        String jobs = Labour.texts(managers.findViewById(R.id.person_statistics_werker_grid_recycler_view));
        // Labour.texts joins each title and count with "|", so the job must show exactly one
        // person.
        assertTrue(jobs, jobs.contains("项目经理|1人|"));

        PersonStatisticsActivity workers = open(1);
        int total = Integer.parseInt(text(workers, R.id.person_statistics_aggregate_sum));
        int men = Integer.parseInt(text(workers, R.id.person_statistics_males));
        int women = Integer.parseInt(text(workers, R.id.person_statistics_females));
        // Every counted worker falls under men or women.
        assertTrue(total >= 4 && men + women == total);
        assertTrue(Integer.parseInt(text(workers, R.id.person_statistics_sum)) <= total);
        String works = Labour.texts(workers.findViewById(R.id.person_statistics_werker_grid_recycler_view));
        // The manager's job title must not appear among the workers' job counts.
        assertTrue(works, works.contains("木工|") && !works.contains("项目经理"));
        // The age breakdown has four rows.
        assertEquals(4, ((RecyclerView) workers.findViewById(R.id.person_statistics_age_recycler_view)).getAdapter().getItemCount());
    }
}
