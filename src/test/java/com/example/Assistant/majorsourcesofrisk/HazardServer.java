/*
 * Sends a GET to the given URL with the app's stored session id appended as WEBSID, and parses the
 * whole UTF-8 reply as one JSON object.
 */
package com.example.Assistant.majorsourcesofrisk;

import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Reads what the server replacement stored, with the session the app keeps after TestSupport.login(). */
final class HazardServer {

    private HazardServer() {
    }

    static JSONObject get(String url) throws Exception {
        String sid = SharedPreferenceUtils.getSharedUtils(RuntimeEnvironment.getApplication()).readString(SharedPreferencesName.WEBSID);
        // The session id is joined with & when the URL already has a query and with ? otherwise.
        // For example, "…?id=ds3" becomes "…?id=ds3&WEBSID=…".
        HttpURLConnection c = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?") + "WEBSID=" + sid).openConnection();
        // HttpURLConnection.getInputStream throws an IOException for an error status, which fails
        // the calling test. The stream is closed by try-with-resources.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}
