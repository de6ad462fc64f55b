/*
 * Checks the gate screen against the server itself: after login the test fetches the gate list
 * over HTTP with the stored WEBSID and compares the screen's rows with it, then taps the open and
 * close controls. After each tap it waits for the 操作成功 toast and fetches the list again to read
 * that gate's sdoorState. Gates are matched by imei; opening leaves state 1 and closing leaves 2.
 */
package com.example.Assistant.electronicaccesscontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The project's gates are listed; opening / closing one (row or header button) is stored. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicAccessControlActivityTest {

    /** The gates as the server now lists them for this session. */
    private static JSONArray gates(String sid) throws Exception {
        // A direct OkHttp call with the session id as the WEBSID parameter; the data array of the
        // JSON body holds the gates.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url("http://assistant.example/lwbuilding_raise/l/Sdoor/getSdoorList?WEBSID=" + sid).build())
                .execute().body().string();
        return JSON.parseObject(body).getJSONArray("data");
    }

    private static void tapAndWait(Runnable tap, String sid, String imei, String state) {
        // Cleared so that a toast from an earlier tap cannot end this wait.
        ShadowToast.reset();
        tap.run();
        TestSupport.waitFor("操作成功", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        try {
            // The list is fetched only after the toast, so it shows the state stored after this
            // tap.
            for (Object o : gates(sid)) {
                if (imei.equals(((JSONObject) o).getString("imei"))) {
                    assertEquals(state, ((JSONObject) o).getString("sdoorState"));
                    return;
                }
            }
        } catch (Exception e) {
            // Network or parse errors fail the test instead of being swallowed.
            throw new AssertionError(e);
        }
        // Reached only when no listed gate has this imei.
        throw new AssertionError("gate " + imei + " not listed");
    }

    @Test
    public void listsGatesAndOpensAndClosesOne() throws Exception {
        TestSupport.login();
        ElectronicAccessControlActivity activity = Robolectric.buildActivity(ElectronicAccessControlActivity.class).setup().get();
        String sid = (String) SharedPreferencesHelper.getInstance(activity).get(SharedPreferencesName.WEBSID, "");
        JSONArray expected = gates(sid);
        // At least two gates are needed, because row 1 and gate 0 are both used.
        assertTrue(expected.size() > 1);
        RecyclerView list = activity.findViewById(R.id.rv_electronic_access_control);
        // Waiting for the row 1 holder covers both the data arriving and the list laying out.
        TestSupport.waitFor("the gate rows", () -> list.getAdapter() != null
                && list.findViewHolderForAdapterPosition(1) != null);
        // The rows follow the server's order, so row i is data[i].
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals(expected.getJSONObject(1).getString("name"),
                ((TextView) row.itemView.findViewById(R.id.tv_item_electronic_access_control_name)).getText().toString());

        String second = expected.getJSONObject(1).getString("imei");
        tapAndWait(() -> row.itemView.findViewById(R.id.tv_item_electronic_access_control_open).performClick(), sid, second, "1");
        tapAndWait(() -> row.itemView.findViewById(R.id.tv_item_electronic_access_control_close).performClick(), sid, second, "2");
        // the header buttons act on the first gate
        String first = expected.getJSONObject(0).getString("imei");
        // Gate 0's imei is checked, because the header buttons act on the first gate.
        tapAndWait(() -> TestSupport.click(activity, R.id.iv_electronic_access_open_name), sid, first, "1");
    }
}
