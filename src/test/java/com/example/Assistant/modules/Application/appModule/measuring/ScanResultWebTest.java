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

/** J144: a scanned result's page opens in the X5 web view with JavaScript on. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultWebTest {

    @Test
    public void theScannedAddressIsLoaded() {
        String url = "http://server.example/files/measure/result.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultWebActivity.class).putExtra("url", url);
        ScanResultWebActivity a = Robolectric.buildActivity(ScanResultWebActivity.class, intent).setup().get();
        ViewGroup holder = a.findViewById(R.id.scan_result_web_view);
        X5WebView web = null;
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof X5WebView) {
                web = (X5WebView) holder.getChildAt(i);
            }
        }
        assertEquals(url, web.getUrl());
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }
}
