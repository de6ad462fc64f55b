/*
 * Checks the labour hub, the first tab of MainActivity, against the server. After login, the hub's
 * counters are compared field by field with the statistics the test fetches itself using the same
 * session id. Each shortcut is then clicked in turn, and the started Intent is checked for its
 * target activity and its flag extra.
 */
package com.example.Assistant.modules.Messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.TestSupport;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.personcollection.FaceCollectionActivity;
import com.example.Assistant.modules.Messages.view.MessagesFragment;
import com.example.Assistant.servicenamemanager.activity.ClassManagerActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;
import com.example.Assistant.servicenamemanager.activity.PersonStatisticsActivity;
import com.example.Assistant.servicenamemanager.activity.ProjectInfoActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceDataAnalyzeActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameAttendanceActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameRosterForPersonActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameinvestigationActivity;
import com.example.Assistant.synchronizationperson.SynchronizationPersonActivity;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The labour hub shows the project's head counts and attendance rates, and each of its shortcuts opens its labour screen. */
@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

    @Test
    public void showsCountsAndRatesAndOpensTheLabourScreens() throws Exception {
        // TestSupport.login() yields the Intent that starts the main screen, which opens on the
        // hub.
        MainActivity host = Robolectric.buildActivity(MainActivity.class, TestSupport.login()).setup().get();
        assertTrue(host.getFragment() instanceof MessagesFragment);
        TextView register = host.findViewById(R.id.person_register_number);
        // Polls until the registered-workers counter has text, the sign that the statistics reply
        // has been shown.
        TestSupport.waitFor("the counts", () -> register.getText().length() > 0);

        // the same statistics, asked of the server directly: the screen shows each of them
        String sid = SharedPreferenceUtils.getSharedUtils(host).readString(SharedPreferencesName.WEBSID);
        // Sends the session id both as a WEBSID cookie and as a form field, with a plain
        // OkHttpClient, to the statistics URL.
        String body = new OkHttpClient().newCall(new Request.Builder().url(AppUrlUtils.GET_RECORD_DATA)
                .header("Cookie", "WEBSID=" + sid).post(new FormBody.Builder().add("WEBSID", sid).build())
                .build()).execute().body().string();
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        // Non-zero worker counts keep the equality checks below from passing on empty data; the
        // body is the failure message.
        assertTrue(body, data.getIntValue("workers") > 0 && data.getIntValue("worker") > 0);
        assertEquals(data.getString("workers"), register.getText().toString());
        assertEquals(data.getString("managers"), text(host, R.id.person_manager_number));
        assertEquals(data.getString("worker"), text(host, R.id.person_worker_attendance_number));
        assertEquals(data.getString("manager"), text(host, R.id.person_manager_attendance_number));
        // Rates arrive as bare numbers and are shown with a percent sign, so a rate of 85 must
        // read "85%".
        assertEquals(data.getString("attendanceRate") + "%", text(host, R.id.person_attendance_per));
        assertEquals(data.getString("workerRate") + "%", text(host, R.id.person_worker_attendance_per));
        assertEquals(data.getString("managerRate") + "%", text(host, R.id.person_manager_attendance_per));

        // every shortcut opens its screen; the statistics tiles ask for the workers' (flag 1) or the managers' (2)
        Object[][] shortcuts = {
                {R.id.person_open_project_setting, ProjectInfoActivity.class, 0},
                {R.id.person_open_blacklist, ServiceNameinvestigationActivity.class, 0},
                {R.id.person_open_sync, SynchronizationPersonActivity.class, 0},
                {R.id.person_open_roster, ServiceNameRosterForPersonActivity.class, 0},
                {R.id.person_open_reported, LabourServiceStatusManageActivity.class, 0},
                {R.id.person_open_personnel_entry, FaceCollectionActivity.class, 0},
                {R.id.person_open_attendance_record, ServiceNameAttendanceActivity.class, 0},
                {R.id.person_open_attendance_statistics, ServiceDataAnalyzeActivity.class, 0},
                {R.id.person_open_team_manager, ClassManagerActivity.class, 0},
                {R.id.person_open_tertiary_education, LabourServiceNameThreeEduActivity.class, 0},
                {R.id.person_open_labor_manager, PersonStatisticsActivity.class, 2},
                {R.id.person_open_manager_statistics, PersonStatisticsActivity.class, 2},
                {R.id.person_open_manager_statistics_2, PersonStatisticsActivity.class, 2},
                {R.id.person_open_werker_statistics, PersonStatisticsActivity.class, 1},
                {R.id.person_open_werker_statistics_2, PersonStatisticsActivity.class, 1},
                {R.id.person_open_labor_archives, PersonStatisticsActivity.class, 1},
        };
        for (Object[] shortcut : shortcuts) {
            // Clicks happen in table order, and each must produce the next started Intent.
            TestSupport.click(host, (Integer) shortcut[0]);
            Intent next = next(host);
            assertEquals(((Class<?>) shortcut[1]).getName(), next.getComponent().getClassName());
            // Both sides are boxed Integers, so assertEquals compares the flag values.
            assertEquals(shortcut[2], next.getIntExtra("flag", 0));
        }
    }

    /**
     * Reads a view's text from the host activity, for the counter comparisons.
     */
    private static String text(MainActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next Intent the host has started.
     */
    private static Intent next(MainActivity host) {
        return TestSupport.nextStarted(host);
    }
}
