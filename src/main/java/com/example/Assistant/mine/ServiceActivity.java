/*
 * Shows a bundled HTML page from the app assets in a WebView, choosing either the service
 * agreement or the privacy policy page, along with its action-bar title, in initView.
 */
package com.example.Assistant.mine;

import android.webkit.WebView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

/**
 * 查看服务协议及隐私政策
 */
@ContentView(R.layout.activity_service)
public class ServiceActivity extends BaseActivity {

    @ViewInject(R.id.wv_service_content)
    private WebView wvServiceContent;

    @Override
    protected void initView() {

        String mUrl;
        int type = getIntent().getIntExtra("serializable_intent_object_announcement", 0);
        // An absent extra reads as 0, which gives the service agreement; any other value, such as
        // 1, selects the privacy policy.
        if (type == 0) {
            actionBar.setTitle("服务协议");
            mUrl = "file:////android_asset/service.html";
        } else {
            actionBar.setTitle("隐私政策");
            mUrl = "file:////android_asset/privacypolicy.html";
        }

        wvServiceContent.loadUrl(mUrl);
    }
}
