/*
 * Posts form requests to the server at BASE, using the session id the app stored at login, and
 * returns the parsed JSON reply. post is the single path for every call. newRectification uses it
 * to create rectification records that tests then look for on screen.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest;

import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Posts a form to the server replacement with the session the app keeps after TestSupport.login(). */
final class InspectionServer {

    static final String BASE = "http://server.example/lwbuilding_record/l/";

    private InspectionServer() {
    }

    /** fields: name, value, name, value ... */
    static JSONObject post(String path, String... fields) throws Exception {
        String sid = SharedPreferenceUtils.getSharedUtils(RuntimeEnvironment.getApplication()).readString(SharedPreferencesName.WEBSID);
        StringBuilder form = new StringBuilder("WEBSID=" + sid);
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop. Each chunk is
            // appended before the whole body is decoded as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }

    /** A new rectification record of the session's office (o1): checker and rectifier are the logged-in user. */
    static String newRectification(boolean quality, String location) throws Exception {
        // quality chooses the q/ path prefix and tree t4 instead of t1. The reply's data.id is the
        // new record's id.
        JSONObject r = post((quality ? "q/" : "") + "secure/secInfo/uploadFile", "checkOffice", "o1",
                "treeId", quality ? "t4" : "t1", "checkCon", location, "checkResult", "问题", "result", "2",
                "rectUId", "u1", "describe", "限期整改", "rectifiesteDate", "2030-01-01", "checkSend", "p2");
        return r.getJSONObject("data").getString("id");
    }
}
