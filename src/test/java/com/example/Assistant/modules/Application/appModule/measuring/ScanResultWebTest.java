/*
 * Shows the screen that opens a scanned result in a web view and checks the address it loads and
 * that JavaScript is on. webOf builds the screen from a started intent and returns the web view
 * found in its holder. page fetches a URL over HTTP and returns the body as text.
 * MeasuringScanTest uses both helpers after a scan.
 */
package com.example.Assistant.modules.Application.appModule.measuring;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.ScanResultWebActivity;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.X5WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A scanned result's page opens in the X5 web view with JavaScript on. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultWebTest {

    /** Shows the scanned-result screen the scanner started; gives its web view (null if none). */
    public static X5WebView webOf(Intent started) {
        // Fails early if the intent is not for the result screen, so a wrong launch shows up as a
        // failed check and not as a missing view.
        assertEquals(ScanResultWebActivity.class.getName(), started.getComponent().getClassName());
        ScanResultWebActivity a = Robolectric.buildActivity(ScanResultWebActivity.class, started).setup().get();
        ViewGroup holder = a.findViewById(R.id.scan_result_web_view);
        X5WebView web = null;
        // Only direct children of the holder are searched; if there are several web views the last
        // one is kept, and if there are none the result is null.
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof X5WebView) {
                web = (X5WebView) holder.getChildAt(i);
            }
        }
        return web;
    }

    /** The page the server replacement serves at url. */
    public static String page(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; each chunk of n bytes
            // is appended as read.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // Decoding as UTF-8 lets callers match Chinese text in the page.
        return out.toString("UTF-8");
    }

    @Test
    public void theScannedAddressIsLoaded() {
        String url = "http://server.example/files/measure/result.html";
        X5WebView web = webOf(new Intent(RuntimeEnvironment.getApplication(), ScanResultWebActivity.class).putExtra("url", url));
        assertEquals(url, web.getUrl());
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }
}
