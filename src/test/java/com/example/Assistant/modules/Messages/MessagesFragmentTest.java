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
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduActivity;
import com.example.Assistant.servicenamemanager.activity.PersonStatisticsActivity;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J16: the labour hub shows the project's head counts and attendance rates, and its tiles open the labour screens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesFragmentTest {

    @Test
    public void showsCountsAndRatesAndOpensTheLabourScreens() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class, TestSupport.login()).setup().get();
        assertTrue(host.getFragment() instanceof MessagesFragment);
        TextView register = host.findViewById(R.id.person_register_number);
        TestSupport.waitFor("the counts", () -> register.getText().length() > 0);

        // the same statistics, asked of the server directly: the screen shows each of them
        String sid = SharedPreferenceUtils.getSharedUtils(host).readString(SharedPreferencesName.WEBSID);
        String body = new OkHttpClient().newCall(new Request.Builder().url(AppUrlUtils.GET_RECORD_DATA)
                .header("Cookie", "WEBSID=" + sid).post(new FormBody.Builder().add("WEBSID", sid).build())
                .build()).execute().body().string();
        JSONObject data = JSON.parseObject(body).getJSONObject("data");
        assertTrue(body, data.getIntValue("workers") > 0 && data.getIntValue("worker") > 0);
        assertEquals(data.getString("workers"), register.getText().toString());
        assertEquals(data.getString("managers"), text(host, R.id.person_manager_number));
        assertEquals(data.getString("worker"), text(host, R.id.person_worker_attendance_number));
        assertEquals(data.getString("manager"), text(host, R.id.person_manager_attendance_number));
        assertEquals(data.getString("attendanceRate") + "%", text(host, R.id.person_attendance_per));
        assertEquals(data.getString("workerRate") + "%", text(host, R.id.person_worker_attendance_per));
        assertEquals(data.getString("managerRate") + "%", text(host, R.id.person_manager_attendance_per));

        TestSupport.click(host, R.id.person_open_tertiary_education);
        assertEquals(LabourServiceNameThreeEduActivity.class.getName(), next(host).getComponent().getClassName());
        TestSupport.click(host, R.id.person_open_personnel_entry);
        assertEquals(FaceCollectionActivity.class.getName(), next(host).getComponent().getClassName());
        // the worker tile asks for the workers' statistics (flag 1), the manager tile for the managers' (flag 2)
        TestSupport.click(host, R.id.person_open_werker_statistics);
        Intent workers = next(host);
        assertEquals(PersonStatisticsActivity.class.getName(), workers.getComponent().getClassName());
        assertEquals(1, workers.getIntExtra("flag", 0));
        TestSupport.click(host, R.id.person_open_manager_statistics);
        assertEquals(2, next(host).getIntExtra("flag", 0));
    }

    private static String text(MainActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static Intent next(MainActivity host) {
        return TestSupport.nextStarted(host);
    }
}
