/*
 * Shows a device-related web page inside an X5WebView, choosing the page from the launching
 * intent's extras. onCreate inflates the layout and calls initview, which puts the "projectname"
 * extra in the header, makes the back label finish the activity, and adds the X5WebView as a child
 * of the layout's WebView container. initWebViewSetting then configures that view and loads an
 * address built from the "flag" extra: "1" appends the "id" extra as a query parameter to
 * Equipment_http.Powerlist_weburl, and "2" appends the "modelId" extra to the url field. File
 * chooser callbacks from the page are only stored in two fields.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.Equipment_http;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.EquipmentcheckRecyclerview;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.X5WebView;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class PowerboxdetailsActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powerbox_details);
        initview();
    }

    X5WebView mwebView;
    //标题
    TextView back_tv;//返回
    TextView title_center_tv;//中间

    public void initview(){
        // Built in code and added into the layout's container below, so every setting and page
        // load is applied to this view, not the container.
        mwebView = new X5WebView(this, null);
        //初始化头部标题
        back_tv= (TextView) findViewById(R.id.powerbox_title_back_tv);
        title_center_tv= (TextView) findViewById(R.id.powerbox_title_center_tv);

        title_center_tv.setText(getIntent().getStringExtra("projectname"));


        //头部点击事件
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list=new ArrayList<>();
        // The layout's powerbox_web view serves only as the container for mwebView; nothing is
        // loaded into it directly.
        webView =  (WebView)findViewById(R.id.powerbox_web);
        webView.addView(mwebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        // The flag decides only which base address is passed; initWebViewSetting checks the flag
        // again to build the final address.
        if(getIntent().getStringExtra("flag").equals("1")){
            initWebViewSetting(Equipment_http.Powerlist_weburl);
        }
        else {
            // The url field is set by its initializer when the activity instance is created,
            // before onCreate runs, so it already holds its value here.
            initWebViewSetting(url);
        }
    }
    /**
     * 配置webView
     */
    private void initWebViewSetting(String url) {
        WebSettings webSetting = mwebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache size without a practical limit.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with MODE_PRIVATE creates app-private directories for the cache,
        // databases and geolocation data.
        webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Each openFileChooser form and onShowFileChooser only keeps its callback; returning true
        // from onShowFileChooser tells the web view the app has taken over the request.
        mwebView.setWebChromeClient(new WebChromeClient(){
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadFile = uploadMsg;

            }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadFile = uploadMsg;
        }


        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadFile = uploadMsg;
        }

        @Override
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
            uploadFileAboveL = filePathCallback;
            return true;
        }
    });

        mwebView.setWebViewClient(new WebViewClient(){
              @Override
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                      // Loading each requested address in the same view and returning true keeps
                      // link navigation inside this activity.
                      view.loadUrl(url);
                      return true;
              }
        });
        Log.e("aaaaaaaa","flag="+getIntent().getStringExtra("flag"));
        Log.e("aaaaaaaa","idssss="+getIntent().getStringExtra("id"));
        // 设备巡查
        if(getIntent().getStringExtra("flag").equals("1")){
            mwebView.loadUrl(Equipment_http.Powerlist_weburl+"?id="+getIntent().getStringExtra("id"));

        }
        //传数据
        else if(getIntent().getStringExtra("flag").equals("2")){
            // Here url is the method parameter, which for this branch is the url field passed from
            // initview; a flag other than "1" or "2" loads no page.
            mwebView.loadUrl(url+getIntent().getStringExtra("modelId"));
        }

        // The sync manager is created for this context before it is asked to sync cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 说明：
     * 跳转网页地址：设备巡查---Equipment_http.Powerlist_weburl
     */
        String url=Equipment_http.webUrl+"a/nouser/devicePhone?modId=";
    WebView webView;
    List<EquipmentcheckRecyclerview> list;
    CommonTitle title;
    ProgressBar progressBar;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * The older openFileChooser forms fill uploadFile and onShowFileChooser fills
     * uploadFileAboveL.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileAboveL;
}
