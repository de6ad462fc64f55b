package com.example.Assistant.modules.Application.appModule.Equipmentcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.ReparingAndCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The repair screen (组策-维修): a titled shell that calls no server; the back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class ReparingAndCheckTest {

    @Test
    public void repairScreenShowsItsTitleAndBackCloses() {
        ReparingAndCheckActivity a = Robolectric.buildActivity(ReparingAndCheckActivity.class).setup().get();
        assertEquals("维修", ((TextView) a.findViewById(R.id.title_center)).getText().toString());
        assertFalse(a.isFinishing());
        TestSupport.click(a, R.id.title_left_all);
        assertTrue(a.isFinishing());
    }
}
