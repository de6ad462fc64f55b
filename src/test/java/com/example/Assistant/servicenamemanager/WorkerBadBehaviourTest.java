package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameCreditInvestigationLibActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A person's bad-behaviour records, from the profile; adding one with its reason (a reason is required), and removing the person from the blacklist (the profile of a blacklisted person offers it). */
@RunWith(RobolectricTestRunner.class)
public class WorkerBadBehaviourTest {

    /** The records of 张大山 (p1), opened from his profile's 征信库 entry: the menu offers "加入黑名单". */
    private static LabourServiceNameCreditInvestigationLibActivity open() {
        LabourServiceNameCreditInvestigationLibActivity screen = Robolectric.buildActivity(LabourServiceNameCreditInvestigationLibActivity.class,
                Labour.fromProfile("p1", 1)).setup().get();
        TestSupport.waitFor("the records", () -> list(screen).getAdapter() != null);
        return screen;
    }

    private static RecyclerView list(LabourServiceNameCreditInvestigationLibActivity screen) {
        return Labour.list(screen, R.id.rv_labour_service_name_credit_investigation_lib);
    }

    private static TextView menu(LabourServiceNameCreditInvestigationLibActivity screen) {
        return screen.findViewById(R.id.tv_actionbar_function);
    }

    /** Taps "加入黑名单", types the reason and confirms. */
    private static void add(LabourServiceNameCreditInvestigationLibActivity screen, String reason) {
        TestSupport.click(screen, R.id.tv_actionbar_function);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_class_group_manage)).setText(reason);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
    }

    @Test
    public void recordsAReasonAndRemovesThePersonFromTheBlacklist() {
        TestSupport.login();
        LabourServiceNameCreditInvestigationLibActivity screen = open();
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertEquals("加入黑名单", menu(screen).getText().toString());

        // no reason: refused, nothing recorded, the menu stays
        RecyclerView.Adapter<?> first = list(screen).getAdapter();
        add(screen, "");
        TestSupport.waitFor("the records again", () -> list(screen).getAdapter() != first);
        TestSupport.idleFor(500);
        assertEquals("加入黑名单", menu(screen).getText().toString());
        assertEquals(0, list(open()).getAdapter().getItemCount());

        add(screen, "未戴安全帽进入作业区");
        TestSupport.waitFor("the record to be added", () -> "移除黑名单".equals(menu(screen).getText().toString()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        LabourServiceNameCreditInvestigationLibActivity again = open();
        assertEquals(1, list(again).getAdapter().getItemCount());
        String row = Labour.texts(list(again).getChildAt(0));
        assertTrue(row, row.contains("滨江一号地块项目|") && row.contains("未戴安全帽进入作业区|")
                && row.contains("违规时间:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // the profile hands on that he is blacklisted: his 征信库 offers the removal
        assertEquals("移除黑名单", menu(again).getText().toString());

        TestSupport.click(again, R.id.tv_actionbar_function);
        TestSupport.waitFor("the removal", () -> "加入黑名单".equals(menu(again).getText().toString()));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(open()).getAdapter().getItemCount());
    }
}
