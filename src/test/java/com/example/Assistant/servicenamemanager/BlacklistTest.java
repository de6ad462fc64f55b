/*
 * Opens the blacklist screen after login, waits for its list and checks the project's two entries.
 * It then removes the first entry through its confirm dialog and waits for that row to go. A
 * second screen, built afterwards, shows that the server kept the removal and lists the one person
 * left.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.ServiceNameinvestigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The project's blacklist, and removing a person from it. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    private static RecyclerView list(ServiceNameinvestigationActivity a) {
        // Delegates to Labour.list with this screen's RecyclerView id.
        return Labour.list(a, R.id.serviceName_investigation_recl);
    }

    @Test
    public void showsTheProjectsBlacklistAndRemovesAPerson() {
        TestSupport.login();
        ServiceNameinvestigationActivity a = Robolectric.buildActivity(ServiceNameinvestigationActivity.class).setup().get();
        // The list fills asynchronously, so the test polls its item count.
        TestSupport.waitFor("the blacklist", () -> list(a).getAdapter().getItemCount() > 0);
        RecyclerView rv = list(a);
        // project o1 has two blacklisted people; o2's record is not shown
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0 is the first blacklisted person; name and cause come from separate views in that
        // row.
        TextView name = rv.getChildAt(0).findViewById(R.id.investigation_item_name_tv);
        TextView cause = rv.getChildAt(0).findViewById(R.id.investigation_item_blackwhy_tv);
        assertEquals("王小二", name.getText().toString());
        assertEquals("高空作业未系安全带", cause.getText().toString());

        rv.getChildAt(0).findViewById(R.id.investigation_item_removeblack_rl).performClick();
        // Tapping remove opens a confirm dialog, taken as the latest dialog shown.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row goes only after the server's reply, so the count is polled.
        TestSupport.waitFor("the row to go", () -> list(a).getAdapter().getItemCount() == 1);

        // the server keeps the removal: a new screen shows one person
        ServiceNameinvestigationActivity again = Robolectric.buildActivity(ServiceNameinvestigationActivity.class).setup().get();
        TestSupport.waitFor("the blacklist again", () -> list(again).getAdapter().getItemCount() > 0);
        assertEquals(1, list(again).getAdapter().getItemCount());
        // The one person left is the second entry of the original list.
        assertEquals("周杰", ((TextView) list(again).getChildAt(0).findViewById(R.id.investigation_item_name_tv)).getText().toString());
    }
}
