/*
 * Covers the upload status screen, whose three tabs each carry a count in parentheses; the test
 * reads them as reported, not yet uploaded and refused. counts parses the tab titles, and open
 * builds a new activity and waits until those counts appear, so every fresh reading comes from a
 * new screen. The one test runs a single sequence against shared server state, so its order
 * matters. It uploads the waiting people and checks the totals, then uses redo on the refused tab
 * to read each reason and open the screens that reason calls for. Next it saves a department and
 * post and two bank cards with saveCard, and finally uploads both people again from the second
 * tab.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameBankActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;
import com.example.Assistant.servicenamemanager.activity.UpdateClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The people's upload status at the provincial platform; uploading the ones not yet reported (refused ones with their reasons) and 补录 of the refused, who are then reported again from 未上传. */
@RunWith(RobolectricTestRunner.class)
public class ReportStatusTest {

    /**
     * Takes the first parenthesised number from each of the three tab titles, so a title ending in
     * (2) gives 2; a title without one gives -1, which open treats as not yet loaded.
     */
    private static int[] counts(LabourServiceStatusManageActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.tl_class_group_tag);
        int[] n = new int[3];
        for (int i = 0; i < 3; i++) {
            Matcher m = Pattern.compile("\\((\\d+)\\)").matcher(tabs.getTabAt(i).getText());
            n[i] = m.find() ? Integer.parseInt(m.group(1)) : -1;
        }
        return n;
    }

    /**
     * Returns a new status screen once it has three tabs and a parsed first count, so each call
     * reflects the server's current numbers.
     */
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
        // The later steps need at least one reported, two waiting and one refused person to start
        // with.
        assertTrue(before[0] >= 1 && before[1] >= 2 && before[2] >= 1);
        // Fragment 0 is the page of the first tab, the reported people.
        String reported = Labour.texts(screen.getSupportFragmentManager().getFragments().get(0).getView());
        assertTrue(reported, reported.contains("张大山"));

        ((ViewPager) screen.findViewById(R.id.rv_class_group_list)).setCurrentItem(1);
        TestSupport.idleFor(100);
        Fragment notYet = screen.getSupportFragmentManager().getFragments().get(1);
        TestSupport.waitFor("the people not reported", () -> Labour.texts(notYet.getView()).contains("刘铁柱"));
        // The upload button is looked up inside the page's fragment view, so the click reaches
        // that page's button.
        TestSupport.click(notYet.getView(), R.id.tv_labour_status_person_upload);

        // Each check builds a new screen, because an existing one keeps its old counts; waiting
        // ends when nobody is left in the second tab.
        TestSupport.waitFor("the new statuses", () -> {
            int[] n = counts(open());
            return n[1] == 0;
        });
        int[] after = counts(open());
        // 刘铁柱 has a bank card on file: reported; the others without one are refused
        assertTrue(after[0] >= before[0] + 1);
        // Uploading only moves people between tabs, so the sum stays the same: 1+3+1 before and
        // 2+0+3 after both give 5.
        assertEquals(before[0] + before[1] + before[2], after[0] + after[1] + after[2]);

        // 补录: each refusal opens what its reason calls for
        LabourServiceStatusManageActivity again = open();
        ((ViewPager) again.findViewById(R.id.rv_class_group_list)).setCurrentItem(2);
        TestSupport.idleFor(100);
        // Page 2's fragment is found by the tag that a FragmentPagerAdapter gives the page at
        // position 2: "android:switcher:", the pager id, ":" and the position.
        Fragment failed = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.rv_class_group_list + ":2");
        TestSupport.waitFor("the refused people", () -> Labour.texts(failed.getView()).contains("理由:"));
        // redo returns the reason shown; a refusal for a missing bank card starts only the bank
        // card screen, carrying that person's id.
        assertEquals("无银行卡信息", redo(failed, "李秀英"));
        Intent bank = TestSupport.nextStarted(again);
        assertEquals(LabourServiceNameBankActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("p4", bank.getStringExtra("announcement_detail"));

        // A refusal with two reasons starts two screens for the same person.
        assertEquals("班组为空 无银行卡信息", redo(failed, "孙经理"));
        Intent team = TestSupport.nextStarted(again);     // the latest first: the team screen over the bank card's
        assertEquals(UpdateClassActivity.class.getName(), team.getComponent().getClassName());
        Intent managerBank = TestSupport.nextStarted(again);
        assertEquals("p8", managerBank.getStringExtra("announcement_detail"));
        // The editor is built from the very intent the status screen started, so it gets the same
        // extras and shows that person's phone number.
        UpdateClassActivity edit = Robolectric.buildActivity(UpdateClassActivity.class, team).setup().get();
        assertEquals("13700000008", ((EditText) edit.findViewById(R.id.et_fragment_put_work_person_info_phone)).getText().toString());

        // 补录 saved (a manager's department and post, the bank cards): both are back in 未上传 and reported
        TestSupport.pick(() -> TestSupport.click(edit, R.id.iv_fragment_put_class_person_info_department), "工程部");
        TestSupport.pick(() -> TestSupport.click(edit, R.id.iv_fragment_work_put_person_info_department), "项目经理");
        TestSupport.click(edit, R.id.tv_make_sure_upload);
        TestSupport.waitFor("the department's save", edit::isFinishing);
        // Each card screen is built from its own started intent, so each card is saved for the
        // person that refusal named.
        saveCard(bank, "6222020200114455667");
        saveCard(managerBank, "6222020200118899001");
        LabourServiceStatusManageActivity last = open();
        ((ViewPager) last.findViewById(R.id.rv_class_group_list)).setCurrentItem(1);
        TestSupport.idleFor(100);
        // Fragment 1 of the new screen is the waiting page again.
        Fragment redone = last.getSupportFragmentManager().getFragments().get(1);
        TestSupport.waitFor("both in 未上传", () -> Labour.texts(redone.getView()).contains("李秀英(未上传)")
                && Labour.texts(redone.getView()).contains("孙经理(未上传)"));
        // Taken while both people are back in the waiting tab, so the final check expects exactly
        // two more reported, none waiting and the refused count unchanged.
        int[] mid = counts(last);
        assertEquals(2, mid[1]);
        TestSupport.click(redone.getView(), R.id.tv_labour_status_person_upload);
        // The result is shown in a dialog's EditText, so every shown dialog is searched for one
        // holding 上传成功.
        TestSupport.waitFor("上传成功", () -> ShadowDialog.getShownDialogs().stream().map(d -> d.findViewById(R.id.et_dialog_class_group_manage))
                .anyMatch(t -> t != null && "上传成功".equals(((EditText) t).getText().toString())));
        TestSupport.waitFor("both reported", () -> {
            int[] n = counts(open());
            return n[0] == mid[0] + 2 && n[1] == 0 && n[2] == mid[2];
        });
    }

    /** The bank card screen 补录 opened: number and bank typed, saved. */
    private static void saveCard(Intent intent, String number) {
        // Opens the card screen with the intent the refusal started, so it edits that person's
        // card; the test waits for the screen to finish as proof of the save.
        LabourServiceNameBankActivity screen = Robolectric.buildActivity(LabourServiceNameBankActivity.class, intent).setup().get();
        TestSupport.click(screen, R.id.iv_labour_service_back_background);   // the save answers after this tap only
        ((EditText) screen.findViewById(R.id.et_labour_service_name_card_number)).setText(number);
        ((EditText) screen.findViewById(R.id.et_labour_service_name_factory)).setText("工商银行");
        TestSupport.click(screen, R.id.tv_labour_service_name_save);
        TestSupport.waitFor("the card's save", screen::isFinishing);
    }

    /** Taps the refused person's row, 查看详细信息, then 补录 and the entry it offers; returns the reason shown. */
    private static String redo(Fragment failed, String name) {
        // Short idle periods let the list lay out before and between the row lookups.
        TestSupport.idleFor(10);
        RecyclerView rv = failed.getView().findViewById(R.id.rv_labour_service_name_list);
        // Each position is scrolled into view before findViewByPosition, which returns null for
        // rows that are not laid out; the first row whose text contains the name is clicked, and
        // the loop stops.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            TestSupport.idleFor(10);
            View row = rv.getLayoutManager().findViewByPosition(i);
            if (row != null && Labour.texts(row).contains(name)) {
                row.performClick();
                break;
            }
        }
        // The first popup entry shows the reason dialog; its text is read before the dialog is
        // confirmed, and the first entry of the next popup then opens the 补录 screens.
        popupItem(0);
        Dialog reason = ShadowDialog.getLatestDialog();
        String text = ((EditText) reason.findViewById(R.id.et_dialog_class_group_manage)).getText().toString();
        reason.findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        popupItem(0);
        return text;
    }

    /**
     * Taps the child at index in the application's latest popup window; the popup's content view
     * must be a ViewGroup whose children are the entries.
     */
    private static void popupItem(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(index).performClick();
    }
}
