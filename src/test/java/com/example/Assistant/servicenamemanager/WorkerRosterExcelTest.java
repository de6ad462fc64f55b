package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.PersonStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The roster (花名册) of the statistics screen downloads as an Excel file of the project's people of that kind. */
@RunWith(RobolectricTestRunner.class)
public class WorkerRosterExcelTest {

    /** Downloads the roster from the statistics of flag (1 workers, 2 managers) and returns the saved file's text. */
    private static String download(int flag) throws Exception {
        PersonStatisticsActivity screen = Robolectric.buildActivity(PersonStatisticsActivity.class,
                new Intent().putExtra("flag", flag)).setup().get();
        TestSupport.waitFor("the statistics", () -> ((RecyclerView) screen.findViewById(R.id.person_statistics_age_recycler_view)).getAdapter() != null);
        // the screen binds its taps by numeric ids (@OnClick({2131297807, ...})), which res/values/public.xml pins
        TestSupport.click(screen, R.id.person_statistics_download_roster);
        String[] toast = new String[1];
        TestSupport.waitFor("the saved file", () -> (toast[0] = ShadowToast.getTextOfLatestToast()) != null && toast[0].startsWith("文件保存至："));
        File file = new File(toast[0].substring("文件保存至：".length()));
        assertTrue(file.getPath(), file.isFile() && file.getName().startsWith("花名册-") && file.getName().endsWith(".xls"));
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void downloadsTheRosterOfWorkersOrOfManagers() throws Exception {
        TestSupport.login();
        String workers = download(1);
        assertTrue(workers, workers.contains("张大山") && workers.contains("330101198001010011") && workers.contains("木工班"));
        // managers, people who left and other projects are not in the workers' roster
        assertFalse(workers, workers.contains("孙经理") || workers.contains("陈小明") || workers.contains("赵四"));

        ShadowToast.reset();
        String managers = download(2);
        assertTrue(managers, managers.contains("孙经理") && managers.contains("项目经理"));
        assertFalse(managers, managers.contains("张大山"));
    }
}
