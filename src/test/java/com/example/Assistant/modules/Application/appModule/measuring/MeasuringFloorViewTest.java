/*
 * Opens the floor view screen without any login and checks its title, its three tabs and the row
 * count of its project list, then checks that the title's right button starts the scanner.
 */
package com.example.Assistant.modules.Application.appModule.measuring;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.CommonScanActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.MeasuringFloorViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The floor view shell: three tabs over the project list, and its scan button opens the scanner. */
@RunWith(RobolectricTestRunner.class)
public class MeasuringFloorViewTest {

    @Test
    public void floorViewShowsItsTabsAndScanOpensTheScanner() {
        MeasuringFloorViewActivity a = Robolectric.buildActivity(MeasuringFloorViewActivity.class).setup().get();
        assertEquals("楼栋详情", ((TextView) a.findViewById(R.id.title_center)).getText().toString());
        TabLayout tabs = a.findViewById(R.id.floorTabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("异常", tabs.getTabAt(2).getText().toString());
        // Idles 100 ms so posted work that fills the list runs before its count is read.
        TestSupport.idleFor(100);
        RecyclerView list = a.findViewById(R.id.projectFloorViewItem);
        // Six rows are expected from the list as it is filled with no user logged in.
        assertEquals(6, list.getAdapter().getItemCount());

        // title_right is the scan button; nextStarted returns the intent it launched.
        TestSupport.click(a, R.id.title_right);
        Intent next = TestSupport.nextStarted(a);
        assertEquals(CommonScanActivity.class.getName(), next.getComponent().getClassName());
    }
}
