package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J112 the people's upload status at the provincial platform; J113 uploading the ones not yet reported (a bank card is required). */
@RunWith(RobolectricTestRunner.class)
public class ReportStatusTest {

    private static int[] counts(LabourServiceStatusManageActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.tl_class_group_tag);
        int[] n = new int[3];
        for (int i = 0; i < 3; i++) {
            Matcher m = Pattern.compile("\\((\\d+)\\)").matcher(tabs.getTabAt(i).getText());
            n[i] = m.find() ? Integer.parseInt(m.group(1)) : -1;
        }
        return n;
    }

    private static LabourServiceStatusManageActivity open() {
        LabourServiceStatusManageActivity screen = Robolectric.buildActivity(LabourServiceStatusManageActivity.class).setup().get();
        TestSupport.waitFor("the status tabs", () -> {
            TabLayout tabs = screen.findViewById(R.id.tl_class_group_tag);
            return tabs.getTabCount() == 3 && counts(screen)[0] >= 0;
        });
        return screen;
    }

    @Test
    public void showsTheStatusesAndUploadsThePeopleNotYetReported() {
        TestSupport.login();
        LabourServiceStatusManageActivity screen = open();
        int[] before = counts(screen);
        assertTrue(before[0] >= 1 && before[1] >= 2 && before[2] >= 1);
        String reported = Labour.texts(screen.getSupportFragmentManager().getFragments().get(0).getView());
        assertTrue(reported, reported.contains("张大山"));

        ((ViewPager) screen.findViewById(R.id.rv_class_group_list)).setCurrentItem(1);
        TestSupport.idleFor(100);
        Fragment notYet = screen.getSupportFragmentManager().getFragments().get(1);
        TestSupport.waitFor("the people not reported", () -> Labour.texts(notYet.getView()).contains("刘铁柱"));
        notYet.getView().findViewById(R.id.tv_labour_status_person_upload).performClick();

        TestSupport.waitFor("the new statuses", () -> {
            int[] n = counts(open());
            return n[1] == 0;
        });
        int[] after = counts(open());
        // 刘铁柱 has a bank card on file: reported; the others without one are refused
        assertTrue(after[0] >= before[0] + 1);
        assertEquals(before[0] + before[1] + before[2], after[0] + after[1] + after[2]);
    }
}
