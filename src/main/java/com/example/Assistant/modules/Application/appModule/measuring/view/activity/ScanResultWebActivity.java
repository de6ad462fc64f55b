/*
 * Hosts an X5WebView inside the layout's web view and loads the URL from the "url" extra, keeping
 * every link inside that view. When the page asks for a file, the system image chooser opens, and
 * its result goes back to the page's single-Uri or Uri-array callback. The page reaches a
 * JavaScript object named "android"; its startLocation method starts AMap location updates. After
 * that, every successful fix calls the page's locationSuccee function with the address. onCreate
 * runs initData before initView because initView needs the web view and URL that initData creates.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.util.ToolWebViewSet;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.X5WebView;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class ScanResultWebActivity extends AppCompatActivity implements IBaseView,
        View.OnClickListener, AMapLocationListener {
    private WebView webView;
    private X5WebView mWebView;
    private String url;
    private AMapLocationClient locationClient;
    /**
     * Request code for the chooser; onActivityResult ignores results with any other code.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 9999;
    /**
     * Pending page callbacks: uploadFile comes from the openFileChooser variants and
     * uploadFileAboveL from onShowFileChooser. Each is set to null once answered, so a callback
     * gets only one reply.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileAboveL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result_web);
        initData();
        initView();
        initListener();
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.scan_result_web_view);
        // The X5 view fills the layout's web view as a child.
        webView.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        initWebViewSetting(url);
    }

    @Override
    public void initData() {
        mWebView = new X5WebView(this, null);
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showProgress(int requestID) {

    }

    @Override
    public void hideProgress(int requestID) {

    }

    @Override
    public void loadDataSuccess(Object data) {

    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    public void toast(String str, int every) {

    }


    private void initWebViewSetting(String url) {

        ToolWebViewSet.getmInstance().build(this, mWebView);

        // This client on the outer web view leaves page-start events empty.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            // File chooser callbacks used by older WebView versions
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadFile = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                uploadFile = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadFile = valueCallback;
                openImageChooserActivity();
            }

            // File chooser callback delivering multiple results
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFileAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells the web view that filePathCallback will be answered later,
                // which onActivityResultAboveL does.
                return true;
            }
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }


        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation loads in this same view instead of being passed to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // Exposes the inner class to page scripts as the global object "android".
        mWebView.addJavascriptInterface(new ScanResultWebActivity.JavascriptInterface(), "android");

        mWebView.loadUrl(url.toString());

        // createInstance has to precede getInstance; sync then pushes the current cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

    }

    private void openImageChooserActivity() {
        // The chooser only offers openable content of image types.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Nothing to answer when no file request is pending.
            if (null == uploadFile && null == uploadFileAboveL) return;
            // A null result, from a cancelled pick or a missing intent, tells the page that
            // nothing was chosen.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The Uri-array callback takes precedence when both are pending.
            if (uploadFileAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadFile != null) {
                uploadFile.onReceiveValue(result);
                uploadFile = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadFileAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadFileAboveL.onReceiveValue(results);
        uploadFileAboveL = null;
    }

    void statusToolbat() {
        // On API 21 and above, lays content behind transparent status and navigation bars; older
        // versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public class JavascriptInterface {

        /**
         * Only methods annotated this way can be called from page script.
         */
        @android.webkit.JavascriptInterface
        public void startLocation() {
            startLocationClient();
        }
        @android.webkit.JavascriptInterface
        public String showToast(String str) {
            // Returns the given text unchanged to the calling script.
            return str;
        }
    }

    public void startLocationClient() {
        // Stops and releases any earlier client, so repeated calls from the page leave only one
        // client running.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Continuous updates, one every 10000 ms, until the activity is destroyed.
        option.setOnceLocation(false);
        option.setInterval(10000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases location updates before the activity is torn down.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
       // Null fixes and fixes with a non-zero error code are ignored and do not reach the page.
       if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
           return;
       }
       // the address is passed as an escaped string literal so it cannot run as script
       mWebView.loadUrl("javascript:locationSuccee(" + JSONObject.quote(aMapLocation.getAddress()) + ")");
    }
}
