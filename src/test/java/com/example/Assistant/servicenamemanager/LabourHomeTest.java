/*
 * Tests the labour home screen against the server: the current project's counts and the tile grid,
 * a switch of project, and a session that has no project. The expected counts are not fixed.
 * assertCountsOfThisProject fetches the roster and the attendance records with the screen's own
 * session id through post(), and computes clock-ins, registered people, people present today and
 * the attendance rate from them. Tiles are checked in grid order against TILES by title and by the
 * class name of the screen each one starts. The switch test posts the first project back in a
 * finally block.
 */
package com.example.Assistant.servicenamemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.Elevator.LiftingScreens;
import com.example.Assistant.servicenamemanager.activity.ServiceNameActivity;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The labour home shows the project's counts (computed from its roster and attendance) and each tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class LabourHomeTest {

    /** Tile titles and the screens they open, in grid order. */
    private static final String[][] TILES = {
            {"人员录入", "personcollection.FaceCollectionActivity"}, {"班组管理", "ClassManagerActivity"},
            {"花名册", "ServiceNameRosterForPersonActivity"}, {"考勤记录", "ServiceNameAttendanceActivity"},
            {"安全教育", "LabourServiceNameThreeEduActivity"}, {"征信库", "ServiceNameinvestigationActivity"},
            {"数据分析", "ServiceDataAnalyzeActivity"}, {"人员同步", "SynchronizationPersonActivity"},
            {"人员状态", "LabourServiceStatusManageActivity"}, {"项目设置", "ProjectInfoActivity"}};

    @Test
    public void showsTheProjectsCountsAndEveryTileOpensItsScreen() throws Exception {
        TestSupport.login();
        ServiceNameActivity home = Robolectric.buildActivity(ServiceNameActivity.class).setup().get();
        // The rate label serves as the sign that the counts have arrived; the other figures are
        // read right after it.
        TestSupport.waitFor("the counts", () -> text(home, R.id.servicename_home_today_participation_tv).length() > 0);
        assertCountsOfThisProject(home);

        RecyclerView grid = Labour.list(home, R.id.rv_labour_service_name);
        // The adapter must hold exactly as many items as TILES, so any added or removed tile fails
        // here before the loop.
        assertEquals(TILES.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < TILES.length; i++) {
            // Scrolling and then idling lays out row i; findViewHolderForAdapterPosition returns
            // null for a row that is not laid out.
            grid.scrollToPosition(i);
            TestSupport.idleFor(10);
            RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(i);
            // Requiring the "|" separator after the title means a longer title that merely begins
            // with the same characters does not pass.
            assertTrue(Labour.texts(row.itemView), Labour.texts(row.itemView).startsWith(TILES[i][0] + "|"));
            row.itemView.performClick();
            // Only the class name is compared, by suffix with a leading dot, so the activity's
            // package does not matter but a longer class name ending the same way does not match.
            String opened = TestSupport.nextStarted(home).getComponent().getClassName();
            assertTrue(TILES[i][0] + " opened " + opened, opened.endsWith("." + TILES[i][1]));
        }
    }

    @Test
    public void switchingTheProjectShowsTheOtherProjectsCounts() throws Exception {
        TestSupport.login();
        ServiceNameActivity home = Robolectric.buildActivity(ServiceNameActivity.class).setup().get();
        TestSupport.waitFor("the counts", () -> text(home, R.id.servicename_home_today_participation_tv).length() > 0);
        // Holds clock-ins and registered count, e.g. "5/12"; the wait below ends only when one of
        // the two differs between the projects.
        String before = counts(home);
        try {
            TestSupport.click(home, R.id.tv_actionbar_function);
            // The project is chosen by its title in the bottom-sheet list that the action-bar
            // button opens.
            LiftingScreens.pickInBottomDialog("江南科创中心项目");
            TestSupport.waitFor("the other project's counts", () -> !counts(home).equals(before));
            // Recomputed from the server for the newly current project, because the session's
            // project has changed.
            assertCountsOfThisProject(home);
        } finally {
            // the switch is also the user's default project at the next login: back to the first one
            post(new MainUrl().setOfficeid(), sid(home), "id", "o1");
        }
    }

    @Test
    public void aSessionWithoutAProjectGetsTheServersMessage() {
        // This account has no project selected.
        TestSupport.login("13700000004", "888888");
        ServiceNameActivity home = Robolectric.buildActivity(ServiceNameActivity.class).setup().get();
        // Waits for any toast at all, then checks that it carries the server's message.
        TestSupport.waitFor("the message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先选择项目", ShadowToast.getTextOfLatestToast());
        // With no project, the registered count stays empty.
        assertEquals("", text(home, R.id.servicename_home_register_number));
    }

    /** The figures on the screen equal those counted from the project's roster and attendance records. */
    private static void assertCountsOfThisProject(Activity home) throws Exception {
        // Uses the screen's own session, so the server answers for the same project the screen
        // shows.
        String sid = sid(home);
        // isStop 0 and a page size of 1000 fetch the roster in one page; the ids collected below
        // form the registered set.
        JSONArray roster = post(AppUrlUtils.LABOUR_SERVICE_GET_PERSON_LIST, sid, "isStop", "0", "PageNum", "1",
                "pageSize", "1000").getJSONObject("data").getJSONArray("list");
        Set<String> onSite = new HashSet<>();
        for (int i = 0; i < roster.size(); i++) {
            onSite.add(roster.getJSONObject(i).getString("id"));
        }
        // Attendance records are fetched the same way, as one page of up to 1000.
        JSONArray records = post(AppUrlUtils.URL + "lwbuilding_record/l/api/list", sid, "PageNum", "1",
                "pageSize", "1000").getJSONObject("data").getJSONArray("list");
        // Today is taken in the JVM's default time zone, and each record's attendanceTime (epoch
        // milliseconds) is formatted the same way, so a record counts when both fall on the same
        // local date.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int clockIns = 0;
        Set<String> cameIn = new HashSet<>();
        for (int i = 0; i < records.size(); i++) {
            JSONObject r = records.getJSONObject(i);
            if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.getLongValue("attendanceTime"))).equals(day)) {
                // Every record from today counts as a clock-in, whatever its direction and however
                // many a person has.
                clockIns++;
                // Only inOut "1" records of people on the roster count as present, and the set
                // counts each person once.
                if ("1".equals(r.getString("inOut")) && onSite.contains(r.getString("builderId"))) {
                    cameIn.add(r.getString("builderId"));
                }
            }
        }
        // A non-empty roster also keeps the rate's division below from dividing by zero.
        assertTrue("the project has people", onSite.size() > 0);
        assertEquals(String.valueOf(clockIns), text(home, R.id.servicename_home_today_clock_in_tv));
        assertEquals(String.valueOf(onSite.size()), text(home, R.id.servicename_home_register_number));
        assertEquals(String.valueOf(cameIn.size()), text(home, R.id.servicename_home_today_present_scene_tv));
        // Rounded to the nearest whole percent: 3 present out of 8 gives 37.5, which becomes
        // "38%".
        assertEquals(Math.round(cameIn.size() * 100.0 / onSite.size()) + "%", text(home, R.id.servicename_home_today_participation_tv));
    }

    private static String counts(Activity home) {
        // Used only to detect the change of project, not to check values.
        return text(home, R.id.servicename_home_today_clock_in_tv) + "/" + text(home, R.id.servicename_home_register_number);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The session id the app keeps in shared preferences under WEBSID.
     */
    private static String sid(Activity a) {
        return SharedPreferenceUtils.getSharedUtils(a).readString(SharedPreferencesName.WEBSID);
    }

    /**
     * Fields are name/value pairs; an odd count throws at fields[i + 1].
     */
    private static JSONObject post(String url, String sid, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("WEBSID", sid);
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).header("Cookie", "WEBSID=" + sid)
                .post(form.build()).build()).execute().body().string();
        // Returns the whole reply, and each caller picks data and list from it.
        return JSON.parseObject(body);
    }
}
