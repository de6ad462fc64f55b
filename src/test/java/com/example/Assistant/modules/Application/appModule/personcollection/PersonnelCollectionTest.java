/*
 * Covers the personnel-collection menu and the job list, which is kept in shared preferences as
 * one comma-joined string. The menu test checks the entries, the default department and the screen
 * each entry starts. The job tests add names through the add dialog, read the kept string, rebuild
 * the screen to show the list is reloaded, and delete rows through the long-press popup. The
 * helpers drive the dialog and popup, flatten row text into "|"-separated strings for short
 * assertions, and search a view tree for the popup's list.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The personnel-collection menu, the local list of jobs (岗位). */
@RunWith(RobolectricTestRunner.class)
public class PersonnelCollectionTest {

    @Test
    public void menuShowsThreeEntriesThatOpenFaceCollectionTeamsAndJobs() {
        PersonnelCollectionActivity menu = Robolectric.buildActivity(PersonnelCollectionActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.rv_personnel_collection_function);
        // Waits for the adapter and then idles 10 ms so the rows are laid out before getChildAt
        // reads them.
        TestSupport.waitFor("the entries", () -> list.getAdapter() != null);
        TestSupport.idleFor(10);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 flattens to its title and its description, each followed by "|".
        assertEquals("人脸采集|采集工人人脸、身份证和银行卡信息|", texts(list.getChildAt(0)));
        // the department starts as 项目部 when none is kept
        assertEquals("项目部", SharedPreferenceUtils.getSharedUtils(menu).readString("部门"));

        Class<?>[] opens = {FaceCollectionActivity.class, LabourServiceStatusManageActivity.class, JobManageActivity.class};
        for (int i = 0; i < opens.length; i++) {
            // Clicks each row in turn; the class started must match the class at the same index in
            // opens.
            list.getChildAt(i).performClick();
            assertEquals(opens[i].getName(), TestSupport.nextStarted(menu).getComponent().getClassName());
        }
    }

    @Test
    public void jobsAreAddedKeptAndDeletedByLongPress() {
        JobManageActivity jobs = Robolectric.buildActivity(JobManageActivity.class).setup().get();
        for (String job : new String[]{"木工", "安全员", "资料员"}) {
            add(jobs, job);
        }
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getSharedUtils(jobs);
        // Names are stored in the order they were added, joined by commas with no spaces and no
        // trailing comma.
        assertEquals("木工,安全员,资料员", prefs.readString("岗位"));

        // a new screen reads the kept list
        JobManageActivity again = Robolectric.buildActivity(JobManageActivity.class).setup().get();
        // A new activity shows all three rows, so the list is read back from storage and not held
        // by the first screen.
        assertEquals("木工|安全员|资料员|", rows(again));
        // Trace: removing row 2 leaves "木工,安全员", removing row 0 leaves "安全员", and removing row 0
        // again leaves the empty string.
        delete(again, 2);
        assertEquals("木工,安全员", prefs.readString("岗位"));
        delete(again, 0);
        assertEquals("安全员", prefs.readString("岗位"));
        delete(again, 0);
        assertEquals("", prefs.readString("岗位"));
        // An empty stored string gives no rows at all, not one blank row.
        assertEquals("", rows(again));
    }

    @Test
    public void deletingAJobKeepsTheJobsWhoseNamesHoldIt() {
        JobManageActivity jobs = Robolectric.buildActivity(JobManageActivity.class).setup().get();
        // "员" is contained in both other names, which sets up the next check.
        for (String job : new String[]{"安全员", "员", "资料员"}) {
            add(jobs, job);
        }
        // Deleting row 1, "员", must leave the two names that contain it, so removal matches whole
        // entries.
        delete(jobs, 1);
        assertEquals("安全员,资料员", SharedPreferenceUtils.getSharedUtils(jobs).readString("岗位"));
        assertEquals("安全员|资料员|", rows(jobs));
    }

    private static void add(JobManageActivity jobs, String job) {
        // The action bar button opens the add dialog; its title is checked to make sure the right
        // dialog is being filled.
        TestSupport.click(jobs, R.id.iv_actionbar_function);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("添加岗位", ((TextView) dialog.findViewById(R.id.tv_dialog_class_group_manage)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_dialog_class_group_manage)).setText(job);
        dialog.findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        // Idles 10 ms so the list refreshes before the next add or read.
        TestSupport.idleFor(10);
    }

    /** Long-presses the row and picks 删除 in its menu. */
    private static void delete(JobManageActivity jobs, int row) {
        RecyclerView list = jobs.findViewById(R.id.rv_aa);
        TestSupport.idleFor(10);
        // The long press opens a popup, and Robolectric's application shadow keeps the latest
        // popup window.
        list.getChildAt(row).performLongClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the menu", popup);
        // The popup's list may sit at any depth in its content view, so it is found by a recursive
        // search.
        ListView items = find(popup.getContentView());
        // Item 0 is rendered to check that it is the delete entry; the full flattened text is the
        // failure message.
        View item = items.getAdapter().getView(0, null, items);
        assertTrue(texts(item), texts(item).startsWith("删除|"));
        // performItemClick at position 0 runs the delete entry as a user's tap would.
        items.performItemClick(item, 0, 0);
        TestSupport.idleFor(10);
    }

    /**
     * Depth-first search that returns the first ListView found, or null if the tree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView hit = find(((ViewGroup) view).getChildAt(i));
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_aa);
        TestSupport.idleFor(10);
        StringBuilder sb = new StringBuilder();
        // Reads only the children the RecyclerView has laid out, after the idle above has let the
        // layout catch up.
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(texts(list.getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Appends each TextView's text followed by "|" and recurses into ViewGroups, so texts come out
     * in depth-first order.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
