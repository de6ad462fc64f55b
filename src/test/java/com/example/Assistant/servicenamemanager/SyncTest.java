/*
 * Tests the person synchronization screen: after login the list of people not yet uploaded loads,
 * and the start button sends them. After sending, the button disables itself and shows a two-hour
 * wait message. A second, freshly built screen must show nobody left and keep the button disabled,
 * so the wait is kept beyond one activity instance.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.synchronizationperson.SynchronizationPersonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sync the people not yet uploaded to the authority platform; then the function waits. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Before
    public void login() {
        TestSupport.login();
    }

    @Test
    public void syncSendsThePeopleNotYetUploadedThenMakesOneWait() {
        SynchronizationPersonActivity sync = Robolectric.buildActivity(SynchronizationPersonActivity.class).setup().get();
        RecyclerView rv = sync.findViewById(R.id.rv_synchronization_person_is_not_list);
        TestSupport.waitFor("the people not uploaded", () -> rv.getAdapter() != null);
        // The trailing | makes the match cover the name as one whole entry of the joined row text.
        assertTrue(Labour.texts(Labour.list(sync, R.id.rv_synchronization_person_is_not_list)).contains("王小二|"));
        TextView start = sync.findViewById(R.id.tv_synchronization_person_start);
        assertTrue(start.isEnabled());

        TestSupport.click(sync, R.id.tv_synchronization_person_start);
        // The button turning disabled is the sign that the sync has finished.
        TestSupport.waitFor("the wait", () -> !start.isEnabled());
        assertEquals("请注意此功能02小时00分钟之后才能再次使用", start.getText().toString());

        // A new activity must show the same state, so the wait does not live only in the first
        // screen.
        SynchronizationPersonActivity again = Robolectric.buildActivity(SynchronizationPersonActivity.class).setup().get();
        TestSupport.waitFor("the list again", () -> ((RecyclerView) again.findViewById(R.id.rv_synchronization_person_is_not_list)).getAdapter() != null);
        assertEquals("剩余:0人", ((TextView) again.findViewById(R.id.tv_synchronization_person_lower)).getText().toString());
        assertFalse(again.findViewById(R.id.tv_synchronization_person_start).isEnabled());
    }
}
