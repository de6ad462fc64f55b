/*
 * Drives the inspection screens with Robolectric against the server that InspectionServer.BASE
 * names. Every test except the adapter-only one logs in first through TestSupport.login(). Screens
 * start through start with a flag extra: true picks the quality side and false picks the safety
 * side. The tests then poll with TestSupport.waitFor until asynchronous replies fill lists and
 * texts, and cross-check by posting to the same endpoints through InspectionServer. Rows are read
 * from list adapters as model objects rather than from drawn views, and records looked up later by
 * name carry a suffix from System.nanoTime() % 100000.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.appModule.Elevator.LiftingScreens;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityZgList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.CheckInfoActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.CreateSecurityCheckActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.LinkmanActicity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecInfoAllActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityCheckActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityCheckItemInfoActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.SecurityCheckAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Counts, a new check, check records, rectification tasks, check items. */
@RunWith(RobolectricTestRunner.class)
public class InspectionJobsTest {

    /**
     * Runs the activity through setup() (create, start, resume, visible) and returns it. The extra
     * one follows the flag, so start(SecurityActivity.class, true) sends flag=true with one=质量检查.
     * The extras two and three are the same for every screen started here.
     */
    private static <T extends Activity> T start(Class<T> cls, boolean quality) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("flag", quality)
                .putExtra("one", quality ? "质量检查" : "安全检查").putExtra("two", "整改").putExtra("three", "检查项设置");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Looks the id up under root and casts it to TextView. A missing id or a view of another type
     * throws rather than yielding an empty string.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates its child views only during layout, so the callers' getChildAt would
     * find nothing without this. It measures at an exact 1080 px width and at most 1920 px height,
     * then lays out in that box.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * An empty kind gives the safety path secure/secRect/rectCount and q/ gives the quality path
     * q/secure/secRect/rectCount. The reply's rectCount field is returned.
     */
    private static int openCount(String kind) throws Exception {
        return InspectionServer.post(kind + "secure/secRect/rectCount").getInt("rectCount");
    }

    @Test
    public void countsAreReadFromTheEndpointsOfTheFlag() throws Exception {
        TestSupport.login();
        SecurityActivity safety = start(SecurityActivity.class, false);
        // The expected label is built from the server's count at test time rather than from a
        // fixed number.
        String expected = "进行中(" + openCount("") + ")";
        // The count arrives asynchronously, so the decor view is polled instead of being asserted
        // right after setup.
        TestSupport.waitFor("the safety count", () -> text(safety.getWindow().getDecorView(), R.id.statistics_num).equals(expected));
        SecurityActivity quality = start(SecurityActivity.class, true);
        String expectedQ = "进行中(" + openCount("q/") + ")";
        TestSupport.waitFor("the quality count", () -> text(quality.getWindow().getDecorView(), R.id.statistics_num).equals(expectedQ));
        assertEquals("质量检查", text(quality.getWindow().getDecorView(), R.id.name_check));
        // each tile opens its screen with the same flag
        TestSupport.click(quality, R.id.qua_check);
        Intent next = TestSupport.nextStarted(quality);
        assertEquals(SecInfoAllActivity.class.getName(), next.getComponent().getClassName());
        // The default is false, so this passes only if the click really forwarded flag=true.
        assertTrue(next.getBooleanExtra("flag", false));
    }

    @Test
    public void checkItemsAreAddedAndDeleted() throws Exception {
        TestSupport.login();
        CheckInfoActivity a = start(CheckInfoActivity.class, false);
        ListView list = a.findViewById(R.id.check_info_list);
        // Waiting for a non-empty adapter makes before the loaded count rather than the size of a
        // list still waiting for its reply.
        TestSupport.waitFor("the check items", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int before = list.getAdapter().getCount();
        TestSupport.click(a, R.id.title_right);
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirming with the name field empty is answered with the toast checked below.
        d.findViewById(R.id.check_info_dialog_confirm).performClick();
        assertEquals("请输入检查性质名称", ShadowToast.getTextOfLatestToast());
        // The name gets a suffix such as 测试项4821, so the contains checks further down match this
        // run's item.
        String name = "测试项" + System.nanoTime() % 100000;
        ((EditText) d.findViewById(R.id.check_info_dialog_name)).setText(name);
        d.findViewById(R.id.check_info_dialog_confirm).performClick();
        TestSupport.waitFor("the added item", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The open list grows by one row in place, without the screen being reopened.
        assertEquals(before + 1, list.getAdapter().getCount());
        // The item is created on the safety side only: the safety tree list contains the name and
        // the q/ tree list does not.
        assertTrue(InspectionServer.post("secure/secTree/treeList").toString().contains(name));
        assertFalse(InspectionServer.post("q/secure/secTree/treeList").toString().contains(name));

        // opened again, the new item (now with its id) is deleted
        CheckInfoActivity b = start(CheckInfoActivity.class, false);
        ListView list2 = b.findViewById(R.id.check_info_list);
        // Waiting for exactly before + 1 rows makes sure the reloaded list includes the new item.
        TestSupport.waitFor("the check items", () -> list2.getAdapter() != null && list2.getAdapter().getCount() == before + 1);
        ListAdapter adapter = list2.getAdapter();
        // row stays -1 if no row shows the name. The loop keeps the last match, so a repeated name
        // would select the later row.
        int row = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds a fresh row, so its text can be read without
            // any layout pass.
            if (text(adapter.getView(i, null, list2), R.id.text_data).equals(name)) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // The delete button is clicked on a newly built row for that position, not on an on-screen
        // child.
        adapter.getView(row, null, list2).findViewById(R.id.delete).performClick();
        TestSupport.waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, list2.getAdapter().getCount());
        assertFalse(InspectionServer.post("secure/secTree/treeList").toString().contains(name));
    }

    /**
     * Collects the SecInfo items from the pull-to-refresh list's inner ListView. The instanceof
     * check skips header and footer positions, whose item is null or of another type.
     */
    @SuppressWarnings("unchecked")
    private static List<SecInfo> rows(SecInfoAllActivity a) {
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.sec_info_all_rv)).getRefreshableView();
        ListAdapter ad = lv.getAdapter();
        List<SecInfo> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            if (ad.getItem(i) instanceof SecInfo) {
                out.add((SecInfo) ad.getItem(i));
            }
        }
        return out;
    }

    /**
     * Matches on getCheckCon, which the tests use as a record's location. Returns false for an
     * empty list.
     */
    private static boolean hasLocation(List<SecInfo> rows, String location) {
        for (SecInfo s : rows) {
            if (location.equals(s.getCheckCon())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the title's right icon to open the filter drawer, then waits until the drawer's OK
     * button is showing.
     */
    private static void openDrawer(SecInfoAllActivity a) {
        TestSupport.click(a, R.id.title_right);
        DrawerLayout drawer = a.findViewById(R.id.sec_info_all_drawerlayout);
        TestSupport.waitFor("the open drawer", () -> {
            drawer.computeScroll();   // the slide's frames, which the device draws
            // isShown is true only when the button and all its ancestors are visible, which
            // happens once the drawer has slid in.
            return a.findViewById(R.id.pro_qua_ok).isShown();
        });
    }

    @Test
    public void checkRecordsAreSearchedAndFiltered() {
        TestSupport.login();
        SecInfoAllActivity a = start(SecInfoAllActivity.class, false);
        // Waits for one known location, then checks the same list. Two of this project's safety
        // records are shown, while another project's record and a quality record are not.
        TestSupport.waitFor("the records", () -> hasLocation(rows(a), "3号塔吊"));
        assertTrue(hasLocation(rows(a), "2号楼外架"));
        assertFalse(hasLocation(rows(a), "基坑东侧"));   // another project's record
        assertFalse(hasLocation(rows(a), "5层梁"));      // a quality record

        EditText search = a.findViewById(R.id.sec_info_all_search_et);
        search.setText("陈明");   // by checker
        // Sends the search action to the field's editor-action handling, as the keyboard's search
        // key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result must gain a record by this checker and lose one that is not his, so an
        // unchanged list cannot pass.
        TestSupport.waitFor("the search result", () -> hasLocation(rows(a), "2号配电箱") && !hasLocation(rows(a), "3号塔吊"));
        for (SecInfo s : rows(a)) {
            // Names are stored as id,name, for example u1,陈明 in the adapter test below, so the
            // checker is the part after the comma.
            assertTrue(s.getName().endsWith(",陈明"));
        }

        // drawer filter, opened by the title's filter icon, which loads the check items: 脚手架
        openDrawer(a);
        ViewGroup items = a.findViewById(R.id.pro_qua_flexbox_layout);
        // Exactly three check-item chips are expected, with 脚手架 first.
        TestSupport.waitFor("the check items", () -> items.getChildCount() == 3);
        assertEquals("脚手架", ((TextView) items.getChildAt(0)).getText().toString());
        // Selecting the first chip and pressing OK narrows the list to records of that item.
        items.getChildAt(0).performClick();
        TestSupport.click(a, R.id.pro_qua_ok);
        // The same gain-and-lose pattern as the search proves that the list really changed.
        TestSupport.waitFor("the item filter", () -> hasLocation(rows(a), "1号楼外架") && !hasLocation(rows(a), "3号塔吊"));
        assertTrue(hasLocation(rows(a), "2号楼外架"));
        // then also rectifications that are done
        openDrawer(a);
        TestSupport.click(a, R.id.pro_qua_rectify);
        TestSupport.click(a, R.id.pro_qua_accomplish);
        TestSupport.click(a, R.id.pro_qua_ok);
        TestSupport.waitFor("the filter result", () -> hasLocation(rows(a), "2号楼外架") && !hasLocation(rows(a), "1号楼外架"));
        assertFalse(hasLocation(rows(a), "3号塔吊"));     // open rectification
        // Every remaining row must carry result 2, the same value newRectification in
        // InspectionServer sends for a rectification record.
        for (SecInfo s : rows(a)) {
            assertEquals("2", s.getResult());
        }
    }

    /**
     * The tab index is the position in the fragment manager's list: 0 for open tasks and 1 for
     * done ones. f.getView() is null until the fragment's view exists, which is why callers first
     * wait for at least two fragments.
     */
    private static ListView taskList(SecurityCheckActivity a, int tab) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(tab);
        return ((PullToRefreshListView) f.getView().findViewById(R.id.security_check_recy)).getRefreshableView();
    }

    /** Taps the task with the given requirement; returns the status its row shows. */
    private static String tapTask(SecurityCheckActivity a, int tab, String requirement) {
        // The loop ends only at a match, so the requirement must be present in the list.
        ListView lv = taskList(a, tab);
        for (int i = 0; ; i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof SecurityZgList && requirement.equals(((SecurityZgList) o).getRectifiesMess())) {
                // A new row view is built so its status label can be read. performItemClick hands
                // that position, and the same value as id, to the list's item-click listener.
                View row = lv.getAdapter().getView(i, null, lv);
                lv.performItemClick(row, i, i);
                return text(row, R.id.security_item_check_result_name);
            }
        }
    }

    /**
     * Returns getRectifiesMess of each task in adapter order, skipping header and footer items.
     */
    private static List<String> taskRequirements(SecurityCheckActivity a, int tab) {
        ListView lv = taskList(a, tab);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof SecurityZgList) {
                out.add(((SecurityZgList) o).getRectifiesMess());
            }
        }
        return out;
    }

    @Test
    public void rectificationTasksAreSplitIntoOpenAndDone() {
        TestSupport.login();
        SecurityCheckActivity a = start(SecurityCheckActivity.class, false);
        // Fragments can attach before their data arrives, so the wait requires both tabs and a
        // known task in each.
        TestSupport.waitFor("both tabs", () -> a.getSupportFragmentManager().getFragments().size() >= 2
                && taskRequirements(a, 0).contains("更换吊索具") && taskRequirements(a, 1).contains("满铺脚手板"));
        // Each task appears on one tab only, and the quality task is absent from the safety
        // screen.
        assertFalse(taskRequirements(a, 0).contains("满铺脚手板"));
        assertFalse(taskRequirements(a, 1).contains("更换吊索具"));
        assertFalse(taskRequirements(a, 0).contains("按图调整箍筋"));  // quality task
        // a closed task reads 已通过, an open one 待整改; a tapped task opens its record
        assertEquals("已通过", tapTask(a, 1, "满铺脚手板"));
        // The done task's record is opened with its id, expected to be si4, in the id extra.
        assertEquals("si4", TestSupport.nextStarted(a).getStringExtra("id"));
        assertEquals("待整改", tapTask(a, 0, "更换吊索具"));
        assertEquals(SecurityCheckItemInfoActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void pullingUpAddsTheNextPageOfTasks() throws Exception {
        TestSupport.login();
        // Eleven new quality tasks, on top of any already present, exceed the ten rows of the
        // first page, so a second page exists.
        for (int i = 0; i < 11; i++) {
            InspectionServer.newRectification(true, "翻页" + i);
        }
        SecurityCheckActivity a = start(SecurityCheckActivity.class, true);
        TestSupport.waitFor("the first page", () -> a.getSupportFragmentManager().getFragments().size() >= 2
                && taskRequirements(a, 0).size() == 10);
        // Performs the pull-up gesture on the open-task list, then waits for a known quality task
        // to appear.
        LiftingScreens.pullUp((PullToRefreshListView) a.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.security_check_recy));
        TestSupport.waitFor("the next page", () -> taskRequirements(a, 0).contains("按图调整箍筋"));
        // More than ten rows means the next page was appended to the first instead of replacing
        // it.
        assertTrue(taskRequirements(a, 0).size() > 10);
    }

    @Test
    public void aPageThatArrivesAfterLeavingTheScreenIsDroppedQuietly() throws Exception {
        TestSupport.login();
        for (int i = 0; i < 11; i++) {
            InspectionServer.newRectification(true, "离开" + i);
        }
        // Built with a controller rather than start so the test can pause, stop and destroy the
        // screen itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityCheckActivity.class).putExtra("flag", true)
                .putExtra("one", "质量检查");
        ActivityController<SecurityCheckActivity> c = Robolectric.buildActivity(SecurityCheckActivity.class, intent).setup();
        TestSupport.waitFor("the first page", () -> c.get().getSupportFragmentManager().getFragments().size() >= 2
                && taskRequirements(c.get(), 0).size() == 10);
        // The list is kept from before destruction so the late page's arrival can still be
        // observed on it.
        ListView list = taskList(c.get(), 0);
        LiftingScreens.pullUp((PullToRefreshListView) c.get().getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.security_check_recy));
        // the user leaves before the next page comes; an exception on the main thread would end the app
        Throwable[] crash = new Throwable[1];
        // The previous handler is saved so the finally block can restore it for the tests that
        // follow.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions reaching the main thread's handler are stored instead of ending the run. The
        // one slot is overwritten, so the last exception caught is kept.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            c.pause().stop().destroy();
            // More than 12 items means rows from the next page reached the adapter after destroy.
            TestSupport.waitFor("the next page", () -> list.getAdapter().getCount() > 12);   // 10 tasks, header, footer
            // Another 100 ms of idle time lets any work queued by that late page run before the
            // handler is checked.
            TestSupport.idleFor(100);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // String.valueOf puts the caught exception in the failure message, and it reads null when
        // nothing was caught.
        assertNull(String.valueOf(crash[0]), crash[0]);
    }

    @Test
    public void tasksAreShownAgainWhenTheScreenIsRecreated() {
        TestSupport.login();
        // Built with a controller so the same screen can be recreated. flag false picks the safety
        // side.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityCheckActivity.class).putExtra("flag", false)
                .putExtra("one", "安全检查");
        ActivityController<SecurityCheckActivity> c = Robolectric.buildActivity(SecurityCheckActivity.class, intent).setup();
        TestSupport.waitFor("both tabs", () -> c.get().getSupportFragmentManager().getFragments().size() >= 2
                && taskRequirements(c.get(), 1).contains("满铺脚手板"));
        // recreate rebuilds the activity, and its fragment manager restores the two tab fragments.
        c.recreate();
        // each tab keeps its kind (safety) and its status (open, done)
        TestSupport.waitFor("both tabs again", () -> taskRequirements(c.get(), 0).contains("更换吊索具")
                && taskRequirements(c.get(), 1).contains("满铺脚手板"));
        assertFalse(taskRequirements(c.get(), 0).contains("满铺脚手板"));
        assertFalse(taskRequirements(c.get(), 0).contains("按图调整箍筋"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aRecycledCheckRowShowsTheIconOfItsOwnResult() {
        // No login is needed here: the adapter is driven directly with two SecInfo items that
        // differ only in result, 0 and 2.
        SecInfo passed = new SecInfo();
        passed.setName("u1,陈明");
        passed.setResult("0");
        SecInfo toRectify = new SecInfo();
        toRectify.setName("u1,陈明");
        toRectify.setResult("2");
        SecurityCheckAdapter checks = new SecurityCheckAdapter(false, true);
        checks.setList(Arrays.asList(passed, toRectify));
        // Used as a raw RecyclerView.Adapter so createViewHolder and bindViewHolder can be called
        // without the holder's generic type.
        RecyclerView.Adapter rows = checks;
        // View type 0 and a detached FrameLayout as parent are enough to inflate one holder.
        RecyclerView.ViewHolder row = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 0, the passed check, gives the pass icon a background.
        rows.bindViewHolder(row, 0);
        assertNotNull(row.itemView.findViewById(R.id.security_item_pass).getBackground());
        // the same holder, bound again for a check that asks for rectification, drops the passed icon
        rows.bindViewHolder(row, 1);
        assertNull(row.itemView.findViewById(R.id.security_item_pass).getBackground());
    }

    /** Opens the person picker from a people row, checks the first person and confirms. */
    private static void pickFirstPerson(CreateSecurityCheckActivity a, int recyclerId, int resultCode) throws Exception {
        // The add-people button sits in the last child of that RecyclerView, so the list is laid
        // out before the lookup.
        RecyclerView rv = laidOut(a.findViewById(recyclerId));
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.add_people).performClick();
        Intent toPicker = TestSupport.nextStarted(a);
        assertEquals(LinkmanActicity.class.getName(), toPicker.getComponent().getClassName());
        // Robolectric records started activities without running them, so the picker is built from
        // the captured intent.
        LinkmanActicity picker = Robolectric.buildActivity(LinkmanActicity.class, toPicker).setup().get();
        RecyclerView people = laidOut(picker.findViewById(R.id.linkman_list_contact));
        people.getChildAt(0).findViewById(R.id.linkman_list_item_rl).performClick();
        TestSupport.click(picker, R.id.title_right_text);
        // The picker's result code must equal the code given, which is 1002 for one people row and
        // 1001 for the other.
        assertEquals(resultCode, shadowOf(picker).getResultCode());
        // The picker's result intent is handed back to the creating screen, with resultCode passed
        // twice.
        CheckRecordDetailTest.deliverResult(a, resultCode, shadowOf(picker).getResultIntent(), resultCode);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the photos are really decoded
    public void aRectificationCheckIsCreatedWithPeopleAndTwoPhotos() throws Exception {
        TestSupport.login();
        CreateSecurityCheckActivity a = start(CreateSecurityCheckActivity.class, false);
        // Both fields load asynchronously: the project name must match and the item must no longer
        // read 请选择.
        TestSupport.waitFor("the project and item", () -> text(a.getWindow().getDecorView(), R.id.project_name).equals("滨江一号地块项目")
                && !text(a.getWindow().getDecorView(), R.id.check_name).equals("请选择"));
        RecyclerView notify = a.findViewById(R.id.recy_notify_create_check);
        // The people lists count as ready once the notify list has an adapter.
        TestSupport.waitFor("the people lists", () -> notify.getAdapter() != null);
        String location = "新建检查" + System.nanoTime() % 100000;
        TestSupport.type(a, R.id.location_name, location);
        TestSupport.type(a, R.id.check_problem, "安全网破损");
        // repair is the result option that the saved record later shows as result 2.
        TestSupport.click(a, R.id.repair);
        // the requirement is left empty: refused before sending
        TestSupport.click(a, R.id.check_sumlime);
        TestSupport.waitFor("the refusal", () -> "请输入整改要求".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.type(a, R.id.rectification_requirement, "更换安全网");
        pickFirstPerson(a, R.id.peopl_notify_create_check, 1002);
        pickFirstPerson(a, R.id.recy_notify_create_check, 1001);
        // Two photo paths are delivered as the gallery's select_result under request code 1000.
        ArrayList<String> picked = CheckRecordDetailTest.photos("check", 2);
        CheckRecordDetailTest.deliverResult(a, 1000, new Intent().putStringArrayListExtra("select_result", picked));
        // Idle time lets the screen add the two thumbnails before the grid is laid out.
        TestSupport.idleFor(100);
        // the picker opens again with the two ticked
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Child 2 is the cell after the two photos, the one that holds add_image.
        laidOut(a.findViewById(R.id.recy_create_check)).getChildAt(2).findViewById(R.id.add_image).performClick();
        // default_list must carry the already picked paths in the same order.
        assertEquals(picked, TestSupport.nextStarted(a).getStringArrayListExtra("default_list"));
        TestSupport.click(a, R.id.check_sumlime);
        // The screen finishing marks the save as complete.
        TestSupport.waitFor("the new record", a::isFinishing);
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());

        // The record is looked up through searchName by its location, and exactly one must match.
        JSONArray found = InspectionServer.post("secure/secInfo/infoList", "searchName", location).getJSONArray("data");
        assertEquals(1, found.length());
        assertEquals("2", found.getJSONObject(0).getString("result"));
        JSONObject detail = InspectionServer.post("secure/secInfo/infoForm", "id", found.getJSONObject(0).getString("id")).getJSONObject("data");
        assertEquals("更换安全网", detail.getString("required"));
        assertFalse(detail.getString("rectUserName").isEmpty());
        assertFalse(detail.getString("checksend").isEmpty());
        // picLocation joins the paths with |, so two photos split into two parts.
        assertEquals(2, detail.getString("picLocation").split("\\|").length);
        assertFalse(detail.getString("typeName").isEmpty());
    }

    @Test
    public void aHazardCheckOpensAPrefilledRectificationSheet() throws Exception {
        TestSupport.login();
        // The check id with its nanoTime suffix is also typed as the location, so the saved record
        // can be found by it.
        String checkId = "dcT" + System.nanoTime() % 100000;
        // With these three extras and no project chosen by hand, the screen fills in the problem,
        // project and item itself, as the checks below show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSecurityCheckActivity.class).putExtra("flag", false)
                .putExtra("major_hazard_security_sheet_check_id", checkId)
                .putExtra("major_hazard_security_sheet_fail_id", "4")
                .putExtra("major_hazard_security_sheet_dangerous_id", "ds2");
        CreateSecurityCheckActivity a = Robolectric.buildActivity(CreateSecurityCheckActivity.class, intent).setup().get();
        TestSupport.waitFor("the sheet", () -> text(a.getWindow().getDecorView(), R.id.check_problem).contains("吊索具是否完好"));
        assertEquals("滨江一号地块项目", text(a.getWindow().getDecorView(), R.id.project_name));
        assertEquals("重大危险源", text(a.getWindow().getDecorView(), R.id.check_name));
        // The rectification part is visible as soon as the sheet loads.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rectifies_mess).getVisibility());
        TestSupport.type(a, R.id.location_name, checkId);
        TestSupport.type(a, R.id.rectification_requirement, "更换吊索具");
        RecyclerView notify = a.findViewById(R.id.recy_notify_create_check);
        // Both people RecyclerViews need adapters before pickFirstPerson lays them out.
        TestSupport.waitFor("the people lists", () -> notify.getAdapter() != null && a.findViewById(R.id.peopl_notify_create_check) != null
                && ((RecyclerView) a.findViewById(R.id.peopl_notify_create_check)).getAdapter() != null);
        pickFirstPerson(a, R.id.peopl_notify_create_check, 1002);
        pickFirstPerson(a, R.id.recy_notify_create_check, 1001);
        TestSupport.click(a, R.id.check_sumlime);
        TestSupport.waitFor("the sheet to be saved", a::isFinishing);
        JSONArray found = InspectionServer.post("secure/secInfo/infoList", "searchName", checkId).getJSONArray("data");
        assertEquals(1, found.length());
        // The saved sheet is a rectification record, with result 2.
        assertEquals("2", found.getJSONObject(0).getString("result"));
    }
}
