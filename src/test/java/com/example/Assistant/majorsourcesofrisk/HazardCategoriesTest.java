/*
 * Walks the category library: the list of categories, a category's items (groups) and their
 * contents (children), and adding or removing contents and items through the screen's dialogs.
 * Every change reloads the list with a new adapter. The tests therefore keep the old adapter and
 * wait until the ExpandableListView holds a different one before reading rows. The last child of
 * each group is the "add" row, so real contents sit below index getChildrenCount - 1. The third
 * test also changes server data directly through HazardServer, to set up a content that has been
 * removed elsewhere.
 */
package com.example.Assistant.majorsourcesofrisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousTypeActivity;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousTypeDetailActivity;
import com.example.Assistant.majorsourcesofrisk.activity.FoundationSettingActivity;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousItemDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Hazard categories, their check items and contents; adding and removing a content. */
@RunWith(RobolectricTestRunner.class)
public class HazardCategoriesTest {

    /** The text a child row shows: its name, or the "add" row's label. */
    private static String child(ExpandableListView elv, int group, int child) {
        // The row is built straight from the adapter with no convert view, so the list itself
        // never has to be laid out. A visible name field marks a content row; otherwise the add
        // row's label is read.
        android.view.View row = elv.getExpandableListAdapter().getChildView(group, child, false, null, elv);
        TextView name = row.findViewById(R.id.chidren_item);
        return (name.getVisibility() == android.view.View.VISIBLE ? name : (TextView) row.findViewById(R.id.tv_item_expand_child))
                .getText().toString();
    }

    private static void clickChild(ExpandableListView elv, int group, int child) {
        elv.expandGroup(group);
        // The group is expanded first, because a child of a collapsed group has no flat position.
        // The packed child position is turned into a flat list index, and performItemClick with a
        // null view sends that index to the list's click handling.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        elv.performItemClick(null, flat, 0);
    }

    @Test
    public void listsCategoriesAndAddsThenRemovesAContent() {
        TestSupport.login();
        FoundationSettingActivity setting = Robolectric.buildActivity(FoundationSettingActivity.class).setup().get();
        TestSupport.click(setting, R.id.tv_foundation_setting_dangerous_type);
        Intent open = TestSupport.nextStarted(setting);
        DangerousTypeActivity types = Robolectric.buildActivity(DangerousTypeActivity.class, open).setup().get();
        RecyclerView rv = types.findViewById(R.id.rv_dangerous_type);
        TestSupport.waitFor("the categories", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // There are five categories, and the first row shows 深.
        assertEquals(5, rv.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs in both directions, so every row is measured at
        // its full size.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("深", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_item_dangerous_type)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent detail = TestSupport.nextStarted(types);
        assertEquals("深基坑工程", detail.getStringExtra("major_hazard_source_to_add_dangerous_type_detail_type_name"));

        DangerousTypeDetailActivity a = Robolectric.buildActivity(DangerousTypeDetailActivity.class, detail).setup().get();
        ExpandableListView elv = a.findViewById(R.id.elv_dangerous_type_detail);
        TestSupport.waitFor("the items", () -> elv.getExpandableListAdapter() != null);
        ExpandableListAdapter items = elv.getExpandableListAdapter();
        assertEquals(2, items.getGroupCount()); // 支护结构, 降排水
        int before = items.getChildrenCount(1);
        // The last child of 降排水 is the add row.
        assertEquals("+ 新增检查内容", child(elv, 1, before - 1));
        assertEquals("基坑周边堆载", child(elv, 0, 2));

        // add a content to 降排水
        clickChild(elv, 1, before - 1);
        Dialog add = ShadowDialog.getLatestDialog();
        // The modulo keeps a suffix of up to four digits, so repeated runs usually add a name that
        // does not exist yet.
        String name = "集水井水位" + System.nanoTime() % 10000;
        ((EditText) add.findViewById(R.id.et_dialog_class_group_manage)).setText(name);
        add.findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        // The wait needs both a new adapter and one more child in group 1, so a reload that has
        // not added the content yet does not pass.
        TestSupport.waitFor("the new content", () -> elv.getExpandableListAdapter() != items
                && elv.getExpandableListAdapter().getChildrenCount(1) == before + 1);
        // The new content takes index before - 1, the position the add row held, and the add row
        // moves to the end.
        assertEquals(name, child(elv, 1, before - 1));

        // a content added by the user can be removed again
        ExpandableListAdapter withNew = elv.getExpandableListAdapter();
        clickChild(elv, 1, before - 1);
        // Tapping a content the user added asks for confirmation, and the positive button confirms
        // the removal.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the content to go", () -> elv.getExpandableListAdapter() != withNew);
        // The child count goes back to its value before the add, and no remaining content carries
        // the added name.
        assertEquals(before, elv.getExpandableListAdapter().getChildrenCount(1));
        for (int i = 0; i < before; i++) {
            assertTrue(!name.equals(child(elv, 1, i)));
        }

        // a new check item for the category
        ExpandableListAdapter twoItems = elv.getExpandableListAdapter();
        TestSupport.click(a, R.id.tv_item_expand_parent);
        Dialog item = ShadowDialog.getLatestDialog();
        String itemName = "监测预警" + System.nanoTime() % 10000;
        ((EditText) item.findViewById(R.id.et_dialog_class_group_manage)).setText(itemName);
        item.findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        // The new item shows up as one more group in the reloaded list.
        TestSupport.waitFor("the new item", () -> elv.getExpandableListAdapter() != twoItems
                && elv.getExpandableListAdapter().getGroupCount() == twoItems.getGroupCount() + 1);
    }

    @Test
    public void libraryContentsCannotBeRemoved() {
        TestSupport.login();
        Intent detail = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DangerousTypeDetailActivity.class)
                .putExtra("major_hazard_source_to_add_dangerous_type_detail_type", "2")
                .putExtra("major_hazard_source_to_add_dangerous_type_detail_type_name", "起重吊装工程");
        DangerousTypeDetailActivity a = Robolectric.buildActivity(DangerousTypeDetailActivity.class, detail).setup().get();
        ExpandableListView elv = a.findViewById(R.id.elv_dangerous_type_detail);
        TestSupport.waitFor("the items", () -> elv.getExpandableListAdapter() != null);
        // The latest dialog is recorded before the tap so that the assertion below can tell
        // whether a new one appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        // 吊索具是否完好 comes with the library: a tap asks nothing
        assertEquals("吊索具是否完好", child(elv, 0, 0));
        clickChild(elv, 0, 0);
        // This is an identity comparison: the same dialog object means the tap on a library
        // content showed nothing new.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void aContentRemovedElsewhereCannotBeRemovedAgainAndTheListGoesOn() throws Exception {
        TestSupport.login();
        String name = "nt" + System.nanoTime() % 10000;
        // A content is added to pid 5 on the server before the screen opens, so it is already in
        // the loaded list.
        HazardServer.get(AppUrlUtils.DANGEROUS_TYPE_LIST_DETAIL_ADD_CHECK_CONTENT + "?pid=5&name=" + name);
        Intent detail = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DangerousTypeDetailActivity.class)
                .putExtra("major_hazard_source_to_add_dangerous_type_detail_type", "4")
                .putExtra("major_hazard_source_to_add_dangerous_type_detail_type_name", "拆除工程");
        DangerousTypeDetailActivity a = Robolectric.buildActivity(DangerousTypeDetailActivity.class, detail).setup().get();
        ExpandableListView elv = a.findViewById(R.id.elv_dangerous_type_detail);
        TestSupport.waitFor("the items", () -> elv.getExpandableListAdapter() != null);
        ExpandableListAdapter items = elv.getExpandableListAdapter();
        // The added content sits second to last, just before the add row.
        int last = items.getChildrenCount(0) - 2;
        assertEquals(name, child(elv, 0, last));
        // another phone removes it first: this screen's delete is refused
        HazardServer.get(AppUrlUtils.DANGEROUS_TYPE_LIST_DETAIL_DELETE_CHECK_CONTENT + "?ids="
                + ((DangerousItemDetail.DataBean.ChildsBean) items.getChild(0, last)).getId());
        clickChild(elv, 0, last);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen logs under the tag "DangerousTypeDetailActivity.getData:". The wait ends once
        // any message under that tag contains 不能删除.
        String tag = DangerousTypeDetailActivity.class.getSimpleName() + ".getData:";
        TestSupport.waitFor("the refusal", () -> ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains("不能删除")));

        // the screen goes on: an added content reloads the list
        clickChild(elv, 0, last + 1);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_dialog_class_group_manage)).setText(name + "b");
        add.findViewById(R.id.tv_dialog_class_group_manage_sure).performClick();
        TestSupport.waitFor("the reload", () -> elv.getExpandableListAdapter() != items);
        assertEquals(name + "b", child(elv, 0, last));
    }
}
