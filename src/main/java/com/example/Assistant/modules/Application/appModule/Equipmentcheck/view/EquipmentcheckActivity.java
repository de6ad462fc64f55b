/*
 * Shows a device-statistics screen: an embedded X5 web page for the logged-in user plus numeric
 * counters filled from two server calls. initview finds the views, sets click handlers, loads the
 * page and then calls getdata. getdata posts the stored token, shows the normal, fault and
 * unchecked counts, and passes three category counts to getdatatwo. getdatatwo posts the user's
 * office id to a second endpoint and shows per-category sums. The tiles open detail activities,
 * and the office-scoped ones receive the office id as the "Officeid" extra.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean.Equipment_http;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.EquipmentcheckListview;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.EquipmentcheckRecyclerview;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.PieGraph;
import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.MyScrollView;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.X5WebView;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipmentcheckActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tiles for the normal, fault and unchecked lists; each opens its own activity in onClick.
     */
    RelativeLayout zhengchang_rl,guzhang_rl,weijiancha_rl;
    /**
     * Created in code and added into the layout's webView container, so all settings and page
     * loads go to this instance.
     */
    X5WebView mWebView;
    MyScrollView myScrollView;
    private PieGraph mPieGraph;
    LinearLayout powerbox_ll, mechanics_ll;
    /**
     * Layout container that hosts mWebView; this is the object stopped, cleared and whose timers
     * are paused and resumed around navigation.
     */
    WebView webView;
    private TextView powerboxnumber_tv,jixieshebeinumber_tv,qitashebeinumber_tv,normal_number_tv,fault_number_tv,notchecked_number_tv;
    private   TextView  creatEquipment;
    List<EquipmentcheckRecyclerview>list;
    List<EquipmentcheckListview>lists ;
    private  OKhttpManager  oKhttpManager;
    CommonTitle title;
    /**
     * Base of the page URL; initWebViewSetting appends the user id.
     */
    String  urls=Equipment_http.webUrl+"a/nouser/devicePhone?userid=";
    /**
     * Statistics endpoint that getdata queries with the session token.
     */
    String url=Equipment_http.webUrl+"a/mobile/devicemanager/deviceStatistics";
    /**
     * Parsed when the activity object is constructed, from the JSON saved under JZ_USER;
     * getdatatwo and onClick read it. If nothing is stored, Gson gets the default empty string and
     * yields null.
     */
    User user =new Gson().fromJson((String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.JZ_USER,""),User.class);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipmentin_spection);
        // setStatusBarColor needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status-bar colour only takes effect when the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }

        initview();
    }
    public void initview() {
        Log.e(EquipmentcheckActivity.class.getSimpleName()+"--->", "initview");
        mWebView=new X5WebView(this,null);
        zhengchang_rl=findViewById(R.id.equipmentin_spection_zhengchangshebei_rl);
        guzhang_rl=findViewById(R.id.equipmentin_spection_guzhangshebei_rl);
        weijiancha_rl=findViewById(R.id.equipmentin_spection_weijianchashebei_rl);
        myScrollView=findViewById(R.id.equipment_myscrollview);
        powerbox_ll=findViewById(R.id.equipmentin_spection_powerbox);
        mechanics_ll=findViewById(R.id.equipmentin_spection_mechanics);
        powerboxnumber_tv=findViewById(R.id.equipmentin_spection_powerboxnumber_tv);
        jixieshebeinumber_tv=findViewById(R.id.equipmentin_spection_jixieshebei_tv);
        qitashebeinumber_tv=findViewById(R.id.equipmentin_spection_qitashebei_tv);
        title =  (CommonTitle)findViewById(R.id.equipment_title);
        webView=findViewById(R.id.equipmentin_wb);
        normal_number_tv=findViewById(R.id.equipmentin_spection_normal_number_tv);
        fault_number_tv=findViewById(R.id.equipmentin_spection_fault_number_tv);
        notchecked_number_tv=findViewById(R.id.equipmentin_spection_notchecked_number_tv);
        // Fills the container with the code-created X5 view so the page draws inside the layout.
        webView.addView(mWebView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        // Starts the page load before the two statistic requests that getdata sends.
        initWebViewSetting(urls);
        title.initView(R.mipmap.raisebeck,0,"设备统计");
        // Only title event type 0 closes the screen; any other type is ignored.
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int type) {
                switch (type){
                    case 0:
                        finish();
                        break;
                }

            }
        });
        list=new ArrayList<>();
        lists=new ArrayList<>();
        zhengchang_rl.setOnClickListener(this);
        guzhang_rl.setOnClickListener(this);
        weijiancha_rl.setOnClickListener(this);
        powerbox_ll.setOnClickListener(this);
        mechanics_ll.setOnClickListener(this);
        // Runs last, after every counter TextView is found, because the response callbacks write
        // into them.
        getdata();
    }
    /**
     * Configures mWebView, installs the clients, then loads the base URL plus the user's id and
     * syncs cookies; the parameter, not the field of the same name, supplies the base URL.
     */
    private void initWebViewSetting(String urls) {
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);//设置此属性，可任意比例缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具 是否显示缩放按钮，默认false
        settings.setUseWideViewPort(true);//支持viewport
        settings.setSupportMultipleWindows(false);//多窗口
        settings.setAppCacheEnabled(true);//是否使用缓存
        settings.setDomStorageEnabled(true);//DOM Storage
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache with no practical size cap.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);//设置缓冲大小
        // Cache, database and geolocation storage use private app directories, which getDir
        // creates if absent.
        settings.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        settings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());
        settings.setLoadWithOverviewMode(true);
        // Replaces the NARROW_COLUMNS value set above; the last call is the one in effect.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);


        // File-chooser hooks are empty. onShowFileChooser returns true, claiming the request, and
        // no callback is invoked here, so no file is delivered to the page.
        mWebView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }

        });
        // Every link is loaded inside the same view instead of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, the view measures itself with unconstrained width and
                // height so it can take the content's natural size.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                // 重新测量
                view.measure(w, h);
            }
        });

        // Reads the stored user again, separately from the field; if nothing is stored, the result
        // is also null.
        User user =new Gson().fromJson((String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.JZ_USER,""),User.class);

        // Example: for user id abc the page is webUrl + "a/nouser/devicePhone?userid=abc".
        mWebView.loadUrl(urls+user.getId());

        // createInstance has to run before getInstance can return the sync manager used on the
        // next line.
        CookieSyncManager.createInstance(this);// 同步cookie
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Posts the token, or an empty string if none is stored, to the statistics URL. On code "0" it
     * fills the three status counters and hands the three category counts on to getdatatwo. onFail
     * and any other code leave every counter unchanged.
     */
    public void getdata(){
        oKhttpManager = OKhttpManager.getInstance(this);
        SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) instance.get(SharedPreferencesName.TOKEN,""));
        oKhttpManager.sendComplexForm22(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonValue);
                Log.e("aaaaaaaa", "aaaaaaaa=" + jsonValue);
                // A response without a code field gives null here.
                if (jsonObject.getString("code").equals("0")) {
                    com.google.gson.Gson gson=new com.google.gson.Gson();
                    // data is read as a flat string map, so every count arrives as text and a
                    // missing key gives null.
                    Map<String,String> dataResultBean = gson.fromJson(jsonObject.getString("data"), new TypeToken<Map<String,String>>(){}.getType());
                    String distributionBox = dataResultBean.get("distributionBox");//配电箱台数
                    String mechanicalEquipment = dataResultBean.get("mechanicalEquipment");//机械设备台数
                    String otherEquipment = dataResultBean.get("otherEquipment");//其他设备台数
                    String notExamined = dataResultBean.get("notExamined");//未查设备台数
                    String abnormal = dataResultBean.get("abnormal");//故障设备台数
                    String normal = dataResultBean.get("normal");//正常设备台数
                    notchecked_number_tv.setText(notExamined);
                    normal_number_tv.setText(normal);
                    fault_number_tv.setText(abnormal);
                    // The second request is sent only after this one succeeds, because its sums
                    // need these category counts.
                    getdatatwo(distributionBox,mechanicalEquipment,otherEquipment);





                }

            }
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Posts the user's office id to Equipment_http.Url and, on code "200", adds the qt, pdx and jx
     * counts from content to the matching counts from getdata. Example: distributionBox "3" and
     * pdx "2" show 5. If either value is null, the first one is shown alone, so a null
     * distributionBox shows the text "null".
     */
    public void getdatatwo(String distributionBox,String mechanicalEquipment,String otherEquipment){
        oKhttpManager = OKhttpManager.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("officeId", user.getOffice().getId());
        oKhttpManager.sendComplexForm(Equipment_http.Url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(jsonValue);
                Log.e("aaaaaaaa", "aaaaaaaa222=" + jsonValue);
                if (jsonObject.getString("code").equals("200")) {
                    com.google.gson.Gson gson=new com.google.gson.Gson();
                    Map<String,String> dataResultBean = gson.fromJson(jsonObject.getString("content"), new TypeToken<Map<String,String>>(){}.getType());
                    String qt = dataResultBean.get("qt");
                    String pdx = dataResultBean.get("pdx");
                    String jx = dataResultBean.get("jx");
                    // Both values must be integer text; anything else makes parseInt throw
                    // NumberFormatException inside the callback.
                    if (distributionBox!=null&&pdx!=null){
                        int i=Integer.parseInt(distributionBox)+Integer.parseInt(pdx);
                        powerboxnumber_tv.setText(""+i);
                    }else {
                        powerboxnumber_tv.setText(""+distributionBox);
                    }

                    // Same rule as the power-box sum: add if both counts are present, otherwise
                    // show the first one as text.
                    if (mechanicalEquipment!=null&&jx!=null){
                        int i=Integer.parseInt(mechanicalEquipment)+Integer.parseInt(jx);
                        jixieshebeinumber_tv.setText(""+i);
                    }else {
                        jixieshebeinumber_tv.setText(""+mechanicalEquipment);
                    }

                    if (otherEquipment!=null&&qt!=null){
                        int i=Integer.parseInt(otherEquipment)+Integer.parseInt(qt);
                        qitashebeinumber_tv.setText(""+i);
                    }else {
                        qitashebeinumber_tv.setText(""+otherEquipment);
                    }

                }

            }
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Restarts the timers that were paused before opening the power-box or mechanics screen; this
     * also runs on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    /**
     * The normal and fault screens get no extras; the unchecked, power-box and mechanics screens
     * get the office id as "Officeid".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.equipmentin_spection_zhengchangshebei_rl:
                startActivity(new Intent(EquipmentcheckActivity.this,EquipmentoperationNormalActivity.class));
                break;
            case R.id.equipmentin_spection_guzhangshebei_rl:
                startActivity(new Intent(EquipmentcheckActivity.this,EquipmentoperationfaultActivity.class));
                break;
            case R.id.equipmentin_spection_weijianchashebei_rl:
                Intent intent=new Intent(EquipmentcheckActivity.this, EquipmentoperationNocheckedActivity.class);
                intent.putExtra("Officeid", user.getOffice().getId());
                startActivity(intent);
                break;
            case R.id.equipmentin_spection_powerbox:
                Intent intent2=new Intent(EquipmentcheckActivity.this, PowerBoxActivity.class);
                intent2.putExtra("Officeid", user.getOffice().getId());
                // Before leaving, the container stops loading, drops its history and cache, and
                // pauses timers; onResume only resumes timers and does not reload.
                webView.stopLoading();
                webView.clearHistory();
                webView.clearCache(true);
                webView.pauseTimers();
                startActivity(intent2);
                break;
            case R.id.equipmentin_spection_mechanics:
                Intent intent3=new Intent(EquipmentcheckActivity.this, MechnicsActivity.class);
                intent3.putExtra("Officeid", user.getOffice().getId());
                webView.stopLoading();
                webView.clearHistory();
                webView.clearCache(true);
                webView.pauseTimers();
                startActivity(intent3);
                break;
        }
    }
}
