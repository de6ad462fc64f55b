/*
 * Shows a measuring dashboard: three ring charts, a column chart, an embedded web view and a paged
 * measurement history list. onCreate calls initData, which builds the presenter and web view and
 * asks for the summary bean with the stored token, passing this activity as the callback. Only
 * when requestSuccess gets code "0" are the views, the pull-to-refresh footer and the listeners
 * set up, and the first history page requested. Each successful history load refills the list and
 * grows the request size by 30. Web pages can open an image picker, whose result goes back to the
 * page through a stored callback.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.MeasuringHistoryAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasureListHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.util.ToolWebViewSet;
import com.example.Assistant.modules.Application.appModule.measuring.model.util.Tools;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.MeasuringViewImpl;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.X5WebView;
import com.example.Assistant.modules.Application.appModule.measuring.view.view.MeasurColumnChartView;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.MeasuringActivityInterface;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class MeasuringActivity extends AppCompatActivity implements MeasuringActivityInterface, View.OnClickListener,
        CommonTitle.OnTitleClickListener, IBaseRequestCallBack<MeasuringBean> {
    /**
     * Summary data from the last successful load; initView, initColumnsChart and the chart maths
     * all read it, so it must be set before initView runs.
     */
    private MeasuringBean bean;
    private PieChartView normalChart,abNormalChart,qualifiedChart;
    private MeasurColumnChartView columnChartView;

    public static final int COLOR_NORMAL = Color.parseColor("#FF8EDD1D");
    public static final int COLOR_REPARNING = Color.parseColor("#FED83C");
    public static final int COLOR_ABNOMAL = Color.parseColor("#6281FC");
    private WebView checkInfoWeb;
    /**
     * Fill color of each ring's remaining slice, so that slice reads as empty track.
     */
    public  static final int COLOR_WHILTE = Color.parseColor("#FAF7FA");
    private TextView mainViewText;
    private X5WebView mWebView;
    private int index = 0;                //网页加载完成的次数，用于控制展开动画
    private CommonTitle centerTitle = null;

    private ImageView close_web;
    private RecyclerView recyclerView;
    private MeasuringHistoryAdapter adapter;
    private MeasuringViewImpl viewImpl;

    /**
     * count is the history size sent with each request, starting at 30 and growing by 30 after
     * each successful load.
     */
    private int count = 30 ,current = 0;
    private List<MeasuringHistoryBean> listHistoryBean = new ArrayList<>();
    private PullToRefreshScrollView scrollView;

    /**
     * Request code that ties onActivityResult back to openImageChooserActivity.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 9999;
    /**
     * Pending picker callback for a single Uri, set by openFileChooser; cleared once answered.
     */
    private ValueCallback<Uri> uploadFile ;
    /**
     * Pending picker callback for a Uri array, set by onShowFileChooser; onActivityResult prefers
     * it when both are set.
     */
    private ValueCallback<Uri[]> uploadFileAboveL;
    private MeasureListHistoryBean historyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measuring);
        centerTitle = findViewById(R.id.title_measuring_center);
        centerTitle.initView(R.mipmap.raisebeck,R.mipmap.sacan_code,R.string.measuring);
        centerTitle.setOnTitleClickListener(this);
        // Views are not built here; initView waits until the summary bean arrives in
        // requestSuccess.
        initData();
    }

    @Override
    public void initView() {
        mainViewText =  findViewById(R.id.main_view_text);

        checkInfoWeb = findViewById(R.id.check_info_web);
        columnChartView = findViewById(R.id.chart_column_layout);

        normalChart = findViewById(R.id.chart_normal);
        abNormalChart = findViewById(R.id.chart_abnormal);
        qualifiedChart = findViewById(R.id.chart_qualified);

        //设置饼状图~~~~~~
        if(bean.getData().getMap().getSum()!=0){
            // Integer maths gives each ring two slices in hundredths of a percent: with normal 7
            // and sum 10, parts = 70*100 = 7000 and waitParts = (100-70)*100 = 3000. Division
            // truncates, so normal 1 of 3 gives 3300 and 6700.
            initChart(normalChart, COLOR_NORMAL, bean.getData().getMap().getNormal() + "次", (bean.getData().getMap().getNormal() * 100) / bean.getData().getMap().getSum() * 100, (100 - (bean.getData().getMap().getNormal() * 100 / bean.getData().getMap().getSum())) * 100);
            initChart(abNormalChart, COLOR_ABNOMAL, bean.getData().getMap().getUnusual() + "次", (bean.getData().getMap().getUnusual() * 100) / bean.getData().getMap().getSum() * 100, (100 - (bean.getData().getMap().getUnusual() * 100 / bean.getData().getMap().getSum())) * 100);
            // Center text is the normal share as a whole percent, e.g. "70%" for 7 of 10; the
            // slices are the same as the normal ring's, drawn in yellow.
            initChart(qualifiedChart, COLOR_REPARNING, bean.getData().getMap().getNormal() * 100 / bean.getData().getMap().getSum() + "%" , bean.getData().getMap().getNormal() * 100 / bean.getData().getMap().getSum() * 100, (100 - (bean.getData().getMap().getNormal() * 100 / bean.getData().getMap().getSum())) * 100);
        }
        initColumnsChart();

        //添加WebView
        checkInfoWeb.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        recyclerView   = findViewById(R.id.measuring_history_recyclerView);
        scrollView     = findViewById(R.id.measuring_history_scrollView);

        // Vertical scrolling is turned off so the outer pull-to-refresh ScrollView scrolls
        // everything; measure() then sizes the list to its full height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            // 禁止纵向滚动，由外层ScrollView负责滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no rows; requestHistory fills it through setList.
        adapter = new MeasuringHistoryAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Draws a two-slice ring: parts in COLOR and waitParts in the light track color, so the
     * colored arc's share is parts / (parts + waitParts).
     */
    private void initChart(PieChartView chartView, int COLOR,String centerText ,int parts,int waitParts){
        Log.e("Measuring --- >", "initChart: " +parts);
        SliceValue value_Normal = new SliceValue(parts,COLOR); //占比
        SliceValue value_Noraml_Pending = new SliceValue(waitParts,COLOR_WHILTE);

        List<SliceValue> sliceValues = new ArrayList<>();
        sliceValues.add(value_Normal);
        sliceValues.add(value_Noraml_Pending);

        final PieChartData data = new PieChartData(sliceValues);
        data.setHasLabels(false);               // 显示数字
        data.setHasLabelsOnlyForSelected(false);    // 点击数字显示
        data.setHasCenterCircle(true);           // 显示中心圆圈
        data.setSlicesSpacing(0);                  // 各个片段之间的间隙
        data.setCenterText1(centerText);
        data.setCenterText1FontSize(15);
        data.setHasCenterCircle(true);

        chartView.setChartRotationEnabled(false);
        // Rotates the chart by 90 degrees so the colored slice starts from a fixed position.
        chartView.setChartRotation(90, true);     //设置扇形位置
        chartView.setPieChartData(data);
    }

    private void initColumnsChart(){

        columnChartView.setZoomEnabled(false);          // 是否支持缩放
        columnChartView.setInteractive(false);
        columnChartView.setValueSelectionEnabled(true); //设置值是否可以被选择
        // The column values come from the same summary bean through Tools.setChartViewData.
        Tools.setChartViewData(columnChartView,bean);
    }


    @Override
    public void initData() {
        // The presenter and web view must exist before the bean comes back, because requestSuccess
        // goes straight to initView.
        viewImpl = new MeasuringViewImpl(this);
        mWebView = new X5WebView(this,null);
        // Passes this activity as the callback, so the result comes back through requestSuccess or
        // requestError below.
        viewImpl.loadMeasuringBean(this,getToken());
    }

    @Override
    public void initListener() {
        mainViewText.setOnClickListener(this);
        centerTitle.setOnTitleClickListener(this);
        // Only the pull-up handler loads data; pull-down does nothing, matching the PULL_FROM_END
        // mode set in initScrollView.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestHistory();
            }
        });
    }

    @Override
    public void showProgress(int type) {


    }

    @Override
    public void hideProgress(int type) {

    }

    @Override
    public void toast(String mes,int length) {

    }

    /**
     * Summary data arrives through requestSuccess instead, so this interface method stays empty.
     */
    @Override
    public void loadDataSuccess(MeasuringBean bean) {


    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.main_view_text){
            Log.e(MeasuringActivity.class.getSimpleName() + "--->", "onClick: 111111" );
            Intent intent = new Intent(MeasuringActivity.this,MeasuringMainViewActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Lowers saturation and raises brightness by 0.4 in HSV space: a color with saturation 0.9 and
     * value 0.5 becomes 0.5 and 0.9.
     */
    public int getBrighterColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = hsv[1] - 0.4f; // saturation component
        hsv[2] = hsv[2] + 0.4f; // value component
        return Color.HSVToColor(hsv);
    }

    /**
     * Applies the shared web settings, hooks page events and the file picker, then loads the url
     * and syncs cookies.
     */
    private void initWebViewSetting(String url){
        ToolWebViewSet.getmInstance().build(this,mWebView);
        mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("WebView --->", "onPageStarted: 点击事件" );
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.e("WebView --->", "onPageStarted: 点击事件之后" );
            }
        });

        // The chrome client catches file-input requests from the page and routes them to the image
        // picker.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // The single-Uri picker callback is kept until onActivityResult answers it.
                uploadFile = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadFileAboveL = filePathCallback;
                openImageChooserActivity();
                // Returning true tells the web view the request was taken and the stored callback
                // will be answered later.
                return true;
            }
            // 加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each time a page finishes loading, the finish counter goes up and the web area
                // is animated open.
                if(newProgress == 100){
                    index++;
                    startViewToMatchAnimation();
                }

                Log.e("Web--->", "onProgressChanged: index == " + index );
                // After exactly one finished load, a new load starting at 0 progress animates the
                // area again.
                if(newProgress == 0 && index == 1){
                    Log.e("Web--->", "onProgressChanged: 开始动画");
                    startViewToMatchAnimation();
                }
            }
        });

        mWebView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this web view rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.loadUrl(url);
        // Sync pushes the web view's cookies to storage after the load starts.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Only image types are offered, through a system chooser; the answer arrives in
        // onActivityResult with FILE_CHOOSER_RESULT_CODE.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Skips the result when no page is waiting for a file.
            if (null == uploadFile && null == uploadFileAboveL) return;
            // A cancelled pick or a missing intent yields null, which tells the page no file was
            // chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (uploadFileAboveL != null) {
                // The array callback is answered by onActivityResultAboveL, which reads multi-pick
                // clip data as well.
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadFile != null) {
                uploadFile.onReceiveValue(result);
                // Cleared so a later result cannot answer the same request twice.
                uploadFile = null;
            }
        }
    }

    /**
     * Builds the Uri array for the array-style callback; it stays null on cancel or missing data,
     * which the page reads as no selection.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        Uri [] results = null;
        if (requestCode == FILE_CHOOSER_RESULT_CODE && uploadFileAboveL != null) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    // Multi-select pickers return their items in ClipData, one Uri each.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // A single data Uri, when present, replaces any array built from the clip data
                    // above.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            uploadFileAboveL.onReceiveValue(results);
            // Dropped after answering, so the next chooser request starts fresh.
            uploadFileAboveL =null;
        }
    }

    /**
     * Sets the web area's height to each animated value, so the layout grows frame by frame.
     */
    private ValueAnimator.AnimatorUpdateListener animationListener = new ValueAnimator.AnimatorUpdateListener() {
        /**
         * <p>Notifies the occurrence of another frame of the animation.</p>
         *
         */
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int currentValue = (int) valueAnimator.getAnimatedValue();
            Log.e("Animation --->", "onAnimationUpdate: " + currentValue);
            ViewGroup.LayoutParams layoutParams = checkInfoWeb.getLayoutParams();
            layoutParams.height = currentValue;
            checkInfoWeb.setLayoutParams(layoutParams);
        }
    };

    private void startViewToMatchAnimation() {
        Log.e("Animation --->", "onAnimationUpdate:---> ");
        // Animates from the current measured height to a fixed 1000 px over 400 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(checkInfoWeb.getMeasuredHeight(),1000);
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(animationListener);
        valueAnimator.start();
    }

    @Override
    public void requestError(Throwable error) {
        // Only messages containing "500" show a toast; other errors are just logged.
        if(error.getMessage() != null && error.getMessage().contains("500")) {
            Toast.makeText(this, "服务器内部错误", Toast.LENGTH_SHORT).show();
        }
        Log.e(MeasuringActivity.class.getSimpleName() + "--->", "requestError: " + error.getLocalizedMessage());
        Log.e(MeasuringActivity.class.getSimpleName() + "--->", "requestError: " + error.getMessage());

    }


    @Override
    public void beforeRequest(int RequestCode) {

    }

    @Override
    public void requestComplete(int RequestCode) {

    }

    private String getToken(){
        // Reads the saved login token, with an empty string as default; every request in this
        // activity sends it.
        return (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.TOKEN,"");
    }

    private String getUserid(){
        // Parses the saved user JSON into a User and returns its id.
        return JSON.parseObject((String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.USER,""),User.class).getId();
    }

    @Override
    public void requestSuccess(MeasuringBean bean) {
        // Summary success is code "0"; any other code leaves the screen unbuilt.
        if(bean.getCode().equals("0")) {
            this.bean = bean;
            // The order matters: initView creates the scroll view and adapter that initScrollView,
            // initListener and requestHistory then use.
            initView();
            initScrollView();
            initListener();
            requestHistory();
        }
    }

    /**
     * Requests the history list with the current count; both the first load and each pull-up come
     * here.
     */
    private void requestHistory(){
        viewImpl.listMeasureHistory(// 请求测量记录
                new IBaseRequestCallBack<CreateUnreadBean<MeasureListHistoryBean>>() {
                    @Override
                    public void beforeRequest(int RequestCode) {

                    }

                    @Override
                    public void requestError(Throwable error) {
                        // 请求失败
                        refreshComplete();
                    }

                    @Override
                    public void requestSuccess(CreateUnreadBean<MeasureListHistoryBean> response) {
                        refreshComplete();

                        // History success is code "1", unlike the summary's "0".
                        if(response.getCode().equals("1")){
                            // 请求成功
                            historyBean = response.getData();
                            listHistoryBean = response.getData().getHistoryList();
                            // The whole list is replaced, not appended: each request asks for
                            // count rows from the start.
                            adapter.setList(listHistoryBean);
                            // The RecyclerView can't scroll by itself, so its height is reset to
                            // fit every row.
                            measure(listHistoryBean.size());
                            // The next pull-up asks for 30 more rows: 30, then 60, then 90.
                            count = count + 30;
                        }
                    }

                    @Override
                    public void requestComplete(int RequestCode) {

                    }
                },getToken(),null,count,0,null);
    }

    @Override
    public void onCommonTitleClick(int index) {
        // Index 0 is the back icon and 1 is the scan icon passed to initView in onCreate.
        switch (index) {
            case 0:
                finish();
                break;
            case 1:
                cheekPermission();
                break;
        }
    }

    private void cheekPermission() {

        // 检测用户是否赋予APP访问设备相机权限
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);//参数：上下文，需要检测的权限
        if (hasCameraPermission !=  PackageManager.PERMISSION_GRANTED) {//没有授权，编写申请权限代码
            //3个参数：上下文，权限字符串数组，请求码
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }else {//使用
            Intent intent = new Intent(MeasuringActivity.this, CommonScanActivity.class);
            // ScanMode 512 is the mode handed to CommonScanActivity from this screen; doNext sends
            // the same value.
            intent.putExtra("ScanMode",512);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Opens the scanner only when the camera request was granted; a denial shows a toast.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //跳转到扫码界面
                Intent intent = new Intent(MeasuringActivity.this, CommonScanActivity.class);
                intent.putExtra("ScanMode",512);
                startActivity(intent);
            } else {
                //权限被拒绝
                Toast.makeText(MeasuringActivity.this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initScrollView(){
        // Only pulling from the bottom is enabled, so the footer labels are the ones shown; the
        // header labels are set as well.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ILoadingLayout header =  scrollView.getLoadingLayoutProxy(true, false);
        header.setPullLabel("下拉刷新");
        header.setRefreshingLabel("正在刷新");
        header.setReleaseLabel("放开刷新");

        ILoadingLayout footer = scrollView.getLoadingLayoutProxy(false, true);
        footer.setPullLabel("上拉加载");
        footer.setRefreshingLabel("正在加载");
        footer.setReleaseLabel("放开加载");
    }

    public void refreshComplete() {
        // Does nothing if initView has not yet created the scroll view; otherwise it ends the
        // refresh after 500 ms.
        if (scrollView != null) {
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.onRefreshComplete();
                }
            }, 500);
        }
    }

    /**
     * Sets the list height to one row's height times the row count, e.g. an 80 px row and 12 rows
     * give 960 px. Every row is taken to be as tall as one inflated floor_pager_item.
     */
    private  void measure(int size){
        //测量Item宽 / 高
        View itemView = LayoutInflater.from(this).inflate(R.layout.floor_pager_item, null, false);
        // UNSPECIFIED lets the row measure at its natural size, without a parent.
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = itemView.getMeasuredHeight() * size;

        //设置RecyclerView的布局参数
        recyclerView.setLayoutParams(lp);
    }

}
