/*
 * Shows a paged, pull-to-refresh list of inspection records, either quality or security records
 * depending on the "flag" intent extra, with a right-hand drawer for filtering and an expanding
 * keyword search box. Pages come from the presenter. page keeps the first record of the last
 * response, so the next request asks for its page number plus one, and hasNextPage decides whether
 * pulling up fetches more. Pulling down, a new keyword search and returning from a detail screen
 * each set page to null and clear secInfoAllList before loading again. The drawer fetches check
 * items and shows them as toggleable tags; its OK button gathers dates, checked item ids and radio
 * choices into fields and runs a filter search that replaces the list. Failures raised as a
 * MalformedJsonException trigger a re-login and a retry, and other failures show a toast.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckScreenBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecuritySxbean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecReList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.CreateSecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.treeList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.uList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl.SecurityCheckPresenterImpl;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.SecInfoRefreshAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.SecurityCheck2Interface;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.DensityUtil;
import com.example.Assistant.system.util.OperationInputMethod;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for the drawer, click events, both radio groups and the search
 * box's editor action, so those callbacks all dispatch on view ids inside this class.
 */
public class SecInfoAllActivity extends AppCompatActivity implements SecurityCheck2Interface, DrawerLayout.DrawerListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener {

    private CommonTitle title;
    private PullToRefreshListView refreshListView;
    private SecInfoRefreshAdapter adapter;
    /**
     * Rows backing the adapter. Paged loads append to this list, while a drawer filter search
     * replaces it with the list from the response.
     */
    private List<SecInfo> secInfoAllList;
    private SecurityCheckPresenterImpl viewImpl;
    private ZLoadingDialog dialog;
    private Intent optionIntent;
    private DrawerLayout drawerlayout;
    private RecyclerView recyclerView;
    private RelativeLayout buildlog_startdate, buildlog_enddate;
    private TextView tv_startdate, tv_enddate;
    private DatePickerDialog.OnDateSetListener startDataSetListener;
    private DatePickerDialog.OnDateSetListener dateClosedSetListener;
    private FlexboxLayout flexbox_layout;
    private ProgressBar loading;
    /**
     * Check items shown as tags in the drawer. Each tag view stores its index in this list, and
     * getParameters reads each item's checked state from here.
     */
    private List<treeList> listDatum;
    private RadioGroup radioCroup;
    private RadioGroup accomplishRadio;
    private TextView reset;
    private TextView ok;
    /**
     * Index into secInfoAllList of the row tapped last.
     */
    private int pos;
    /**
     * Id of the row tapped last. It stays null until a row is tapped, so onResume only reloads
     * after the user has opened a detail screen.
     */
    private String infoId;
    private RelativeLayout search_rl;
    private EditText search_et;
    private TextView search_cancel;
    private boolean isLoadCheck = false; // 是否加载检查项
    private boolean isOpenSearch = true; // 是否打开搜索
    private String result = null; // 检查结果
    private String isAccomplish = null; // 完成
    private String startdate = null; // 开始时间
    private String enddate = null; // 结束时间
    private String treeIds = null; // 拼接的id
    /**
     * Static, so the measured widths persist across instances of this activity once they have been
     * recorded.
     */
    private static int searchBoxWidth = 0; // 搜索框宽度
    private static int searchEtWidth = 0; // 搜索文字宽度
    /**
     * Raw string from the last list response. Only the exact value "true" lets a pull-up request
     * another page.
     */
    private String hasNextPage;
    /**
     * First record of the last non-empty page response, used only for its page number. When it is
     * null, requests go out with a null page number, which is how every reload starts over.
     */
    private SecInfo page;
    private String searchKeyWord = null; // 当前搜索关键字
    /**
     * Bound to the main looper and used to show toasts from re-login failure callbacks, whatever
     * thread those callbacks run on.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sec_info_all);

        // initData runs first so the loading dialog is visible before the first request. initView
        // must come before initListener because the listeners are attached to views found there,
        // and initView already calls load(), which needs viewImpl and adapter.
        initData();
        initView();
        initListener();
    }

    @Override
    public void toast(String msg, int time) {
        Toast.makeText(this, msg, time).show();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        title = (CommonTitle) findViewById(R.id.sec_info_all_title);
        // The title text comes from the "one" intent extra.
        title.initView(R.mipmap.raisebeck, R.drawable.icon_arrow_down_grey, getIntent().getStringExtra("one"));
        drawerlayout = (DrawerLayout) findViewById(R.id.sec_info_all_drawerlayout);
        refreshListView = (PullToRefreshListView) findViewById(R.id.sec_info_all_rv);
        buildlog_startdate = (RelativeLayout) findViewById(R.id.rl_buildlog_startdate);
        buildlog_enddate = (RelativeLayout) findViewById(R.id.rl_buildlog_enddate);
        flexbox_layout = (FlexboxLayout) findViewById(R.id.pro_qua_flexbox_layout);
        radioCroup = (RadioGroup) findViewById(R.id.pro_qua_radio);
        accomplishRadio = (RadioGroup) findViewById(R.id.accomplish_radio);
        tv_startdate = (TextView) findViewById(R.id.tv_startdate);
        tv_enddate = (TextView) findViewById(R.id.tv_enddate);
        loading = (ProgressBar) findViewById(R.id.pro_qua_loading);
        reset = (TextView) findViewById(R.id.pro_qua_reset);
        ok = (TextView) findViewById(R.id.pro_qua_ok);
        search_rl = (RelativeLayout) findViewById(R.id.sec_info_all_search_rl);
        search_et = (EditText) findViewById(R.id.sec_info_all_search_et);
        search_cancel = (TextView) findViewById(R.id.sec_info_all_search_cancel);
        secInfoAllList = new ArrayList<>();
        // The presenter gets this activity as its view and performs the list requests for
        // loadSecInfoList and loadQualityInfoList.
        viewImpl = new SecurityCheckPresenterImpl(this);
        adapter = new SecInfoRefreshAdapter(getIntent().getBooleanExtra("flag",true), true);
        refreshListView.setAdapter(adapter);
            // BOTH enables pull-down and pull-up; the two calls below set the header and footer
            // labels for each direction.
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pullDownRefresh();
            pullUpRefresh();
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the list are one higher than indexes into secInfoAllList, so
                // tapping the first data row gives position 1 and index 0.
                pos = position - 1;
                infoId = secInfoAllList.get(pos).getId();
                Intent item = new Intent(SecInfoAllActivity.this, SecurityCheckItemInfoActivity.class);
                item.putExtra("id", infoId);
                // Forwards the same flag, so the detail screen works on the same kind of record as
                // this list.
                item.putExtra("flag", flag());
                startActivity(item);
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down starts over: with page null the next request carries no page number,
                // and the cleared list is refilled from scratch.
                page=null;
                if(secInfoAllList !=null){
                    secInfoAllList.clear();
                }
                load();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("CreateSecurityCheckBean", "page=" + String.valueOf(page));
                Log.e("CreateSecurityCheckBean", "hasNextPage=" + hasNextPage);
                // When hasNextPage is missing or anything other than "true", no request is made
                // and the spinner is simply ended.
                if(hasNextPage ==null||!hasNextPage.equals("true")){
                    refreshComplete();
                }else {
                    load();
                }
            }
        });
        // Records the search widths after layout; startSearch and cancelSearch animate between
        // them.
        initSearchAnimatorUpdateListener();
        ImmersionBar.with(SecInfoAllActivity.this).statusBarColor("#35b5e6").init();

        // First load: page is still null and searchKeyWord is null, so this requests the first
        // unfiltered page.
        load();
    }
    /**
     * Loads the next page of whichever list flag() selects, with the last submitted keyword if
     * any; page decides which page that is.
     */
    private void load(){
        // A true flag, which is also the default, selects the quality list; false selects the
        // security list.
        if(flag()){
            loadQualityInfoList(searchKeyWord);
        }else {
            loadSecInfoList(searchKeyWord);
        }
    }
    @Override
    public void initData() {
        optionIntent = getIntent();
        dialog = new ZLoadingDialog(this);
        // The dialog is shown at once and stays up until a list or search callback dismisses it.
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
    }

    @Override
    public void initListener() {

        drawerlayout.setDrawerListener(this);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int index) {
                // Index 0 is the left title button and index 1 is the right one. The right button
                // toggles the filter drawer on the right edge.
                switch (index) {
                    case 0:  // 左侧按钮（返回、关闭）
                        finish();
                        break;
                    case 1:  // 右侧按钮
                        // 开关侧滑菜单
                        if (drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
                            drawerlayout.closeDrawer(Gravity.RIGHT);
                        } else {
                            drawerlayout.openDrawer(Gravity.RIGHT);
                            // isLoadCheck is set only after a check-item response with code "0",
                            // so a failed load is retried the next time the drawer opens.
                            if (!isLoadCheck) { // 未加载检查项
                                loadCheck();
                            }
                        }
                        break;
                }
            }
        });
        startDataSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The text combines the picked date with the current time of day. monthOfYear is
                // zero-based, so 0 is shown as 1, e.g. "year-1-day-HH:mm:ss".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                tv_startdate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + "-" + simpleDateFormat.format(new Date()));
            }
        };
        dateClosedSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                tv_enddate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + "-" + simpleDateFormat.format(new Date()));
            }
        };
        // Both radio groups share onCheckedChanged. Their button ids are distinct, so one switch
        // can tell the result choices apart from the completion choices.
        radioCroup.setOnCheckedChangeListener(this);
        accomplishRadio.setOnCheckedChangeListener(this);
        buildlog_startdate.setOnClickListener(this);
        buildlog_enddate.setOnClickListener(this);
        reset.setOnClickListener(this);
        ok.setOnClickListener(this);
        search_rl.setOnClickListener(this);
        search_cancel.setOnClickListener(this);
        search_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the search field opens the search box. Returning false lets the
                // EditText still handle the touch itself, so focus and the cursor work as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) { // 按键抬起
                    startSearch();
                }
                return false;
            }
        });
        search_et.setOnEditorActionListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs straight after onCreate. infoId is null at that point, so this reload
        // only happens after returning from a detail screen, and it keeps the current keyword.
        if(infoId!=null) {
            page = null;
            secInfoAllList.clear();
            load();
        }
    }
    /**
     * 侧滑框加载数据
     */
    private void loadCheck() {
        // Shows the drawer spinner and removes old tags first, so a reload from resetDrawer does
        // not add a second set of tag views.
        loading.setVisibility(View.VISIBLE);
        flexbox_layout.removeAllViews();

        if(flag()){

            loadtQualityCheck();
        }else {
            loadSecCheck();
        }

    }

    /**
     * 请求安全检查列表
     */
    private void loadSecInfoList(String keyWord) {
        // Sends the callback, the token, the next page number and the keyword. The callback
        // appends rows on success and ends the refresh spinner in every path.
        viewImpl.loadSecurityCheckBean(new IBaseCreateCallBack<CreateSecurityCheckBean<List<SecInfo>>, CreateSecCheckBean>() {
            @Override
            public void requestSuccess(CreateSecurityCheckBean<List<SecInfo>> bean) {
                // A response counts as a success only when its code is "0"; anything else,
                // including a null bean, shows the failure toast.
                if(bean!=null&&bean.getCode().equals("0")){
                    if(bean.getData()!=null&&bean.getData().size()>0){
                       // When the data is empty, page keeps its previous value, so a further
                       // pull-up would ask for the same next page number again.
                       page=bean.getData().get(0);
                        Log.e("CreateSecurityCheckBean", "getPageNum=" + page.getPageNum());
                    }
                    hasNextPage=bean.getHasNextPage();
                    if(bean.getData()!=null){
                        secInfoAllList.addAll(bean.getData());
                    }
                    // The adapter is handed the same list object that was just appended to, and
                    // then told to redraw.
                    adapter.setList(secInfoAllList);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    error();
                }
                // Runs in both branches so the pull spinner never stays visible after a response.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void requestSubSuccess(CreateSecCheckBean bean) {

            }

            @Override
            public void requestError(Throwable e) {
                dialog.dismiss();
                refreshListView.onRefreshComplete();
                // The error is matched by simple class name. A MalformedJsonException triggers a
                // re-login, and on success the same request is repeated with the current page and
                // a null keyword.
                if(e.getClass().getSimpleName().equals("MalformedJsonException")){
                    UserUtils.AgainLogin(SecInfoAllActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            loadSecInfoList(null);
                        }

                        @Override
                        public void onFailure() {
                            // The toast is posted through the main-looper handler, so it is shown
                            // on the UI thread whatever thread onFailure runs on.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    toast("请求失败",Toast.LENGTH_SHORT);
                                }
                            });

                        }
                    });
                }else {
                    error();
                }

            }

            @Override
            public void requestComplete(int reqId) {

            }

            @Override
            public void beforeRequest(int reqId) {

            }
        },getToken(),page ==null ? null : String.valueOf(page.getPageNum()+1),keyWord);
    }

    /**
     * 请求质量检查列表
     */
    private void loadQualityInfoList(String keyWord) {

        viewImpl.loadSecurityCheckQualityBean(new IBaseCreateCallBack<CreateSecurityCheckBean<List<SecInfo>>, CreateSecCheckBean>() {
            @Override
            public void requestSuccess(CreateSecurityCheckBean<List<SecInfo>> bean) {
                Log.e("CreateSecurityCheckBean", "CreateSecurityCheckBean质量=" + String.valueOf(bean != null ? bean.getData() : null));

                // Same success rule as the security list: code "0" appends rows and updates page
                // and hasNextPage.
                if(bean!=null&&bean.getCode().equals("0")){
                    if(bean.getData()!=null&&bean.getData().size()>0){
                        page=bean.getData().get(0);
                    }
                    hasNextPage=bean.getHasNextPage();
                    secInfoAllList.addAll(bean.getData());
                    adapter.setList(secInfoAllList);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    error();
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void requestSubSuccess(CreateSecCheckBean bean) {

            }

            @Override
            public void requestError(Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                refreshListView.onRefreshComplete();
                // Same re-login and retry path as loadSecInfoList, retrying with a null keyword.
                if(e.getClass().getSimpleName().equals("MalformedJsonException")){
                    UserUtils.AgainLogin(SecInfoAllActivity.this, new CallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            loadQualityInfoList(null);
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    toast("请求失败",Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    });
                }else {
                    error();
                }
            }

            @Override
            public void requestComplete(int reqId) {

            }

            @Override
            public void beforeRequest(int reqId) {

            }
        },getToken(),page ==null ? null : String.valueOf(page.getPageNum()+1),keyWord);
    }



    /**
     * 获得质量检查项
     */
    private void loadtQualityCheck() {
        // The request runs on the io scheduler and its results arrive on the main thread, which
        // lets onNext and onError touch views directly.
        RequestHelper.getInstance().getQualityCheckBean(getToken(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityBean<List<uList>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The drawer spinner is hidden on every error before deciding between a
                        // re-login and a toast.
                        loading.setVisibility(View.GONE);
                        if(e.getClass().getSimpleName().equals("MalformedJsonException")){
                            UserUtils.AgainLogin(SecInfoAllActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    loadtQualityCheck();
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("请求失败",Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            });
                        }else {

                            error();
                        }

                    }

                    @Override
                    public void onNext(CreateSecurityBean listCreateSecurityBean) {
                        loading.setVisibility(View.GONE);
                        if (listCreateSecurityBean != null) {
                            if (listCreateSecurityBean.getCode().equals("0")) {
                                // Marks the check items as loaded, so later drawer openings skip
                                // loadCheck until resetDrawer calls it again.
                                isLoadCheck = true;

                                listDatum = listCreateSecurityBean.getTreeList();
                                if (listDatum != null && listDatum.size() > 0) {
                                    for (int i = 0; i < listDatum.size(); i++) {
                                        // Each tag gets its index in listDatum, which its click
                                        // handler uses to toggle the matching item.
                                        TextView item = getItemTextView(listDatum.get(i).getName(), i);
                                        flexbox_layout.addView(item);
                                    }

                                }

                            } else {
                                error();
                            }
                        }
                    }
                });
    }

    /**
     * 获得安全文明检查列表
     */
    private void loadSecCheck() {
        // Same flow as loadtQualityCheck, but it fetches the security check items.
        RequestHelper.getInstance().getCheckBean(getToken(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityBean<List<uList>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.setVisibility(View.GONE);
                        if(e.getClass().getSimpleName().equals("MalformedJsonException")){
                            UserUtils.AgainLogin(SecInfoAllActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    loadSecCheck();
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("请求失败",Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            });
                        }else {
                            error();
                        }

                    }

                    @Override
                    public void onNext(CreateSecurityBean listCreateSecurityBean) {
                        loading.setVisibility(View.GONE);
                        if (listCreateSecurityBean != null) {
                            if (listCreateSecurityBean.getCode().equals("0")) {
                                isLoadCheck = true;
                                listDatum = listCreateSecurityBean.getTreeList();
                                if (listDatum != null && listDatum.size() > 0) {
                                    for (int i = 0; i < listDatum.size(); i++) {
                                        TextView item = getItemTextView(listDatum.get(i).getName(), i);
                                        flexbox_layout.addView(item);
                                    }
                                }

                            } else {
                                error();
                            }
                        }
                    }
                });
    }

    /**
     * 安全筛选信息搜素
     */
    private void loadtSecInfoCheckSearch() {

        // Any filter field left null by getParameters or resetDrawer is passed through as null.
        RequestHelper.getInstance().createSecInfoSearch(getToken(), startdate, enddate, treeIds, result, isAccomplish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecuritySxbean<SecReList>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        if(e.getClass().getSimpleName().equals("MalformedJsonException")){
                            UserUtils.AgainLogin(SecInfoAllActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    loadtSecInfoCheckSearch();
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("请求失败",Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            });
                        }else {
                            error();
                        }

                    }

                    @Override
                    public void onNext(CreateSecuritySxbean<SecReList> secReListCreateSecuritySxbean) {
                        dialog.dismiss();
                        // Filter searches treat code "200" as success, unlike the list loads,
                        // which expect "0". On success the drawer closes and the results replace
                        // the list.
                        if (secReListCreateSecuritySxbean != null && secReListCreateSecuritySxbean.getCode().equals("200")) {
                            drawerlayout.closeDrawer(Gravity.RIGHT);
                            // secInfoAllList now points at the response's list, so a later
                            // pull-down clears and refills this new list.
                            secInfoAllList = secReListCreateSecuritySxbean.getData().getList();
                            adapter.setList(secInfoAllList);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            error();
                        }
                    }
                });

    }

    /**
     * 质量管理信息搜素
     */
    private void loadtQualityInfoCheckSearch() {
        // Same filter parameters as the security search, sent to the quality search.
        RequestHelper.getInstance().createQualityInfoSearch(getToken(), startdate, enddate, treeIds, result, isAccomplish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecurityCheckScreenBean<List<SecInfo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        if(e.getClass().getSimpleName().equals("MalformedJsonException")){
                            UserUtils.AgainLogin(SecInfoAllActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    loadtQualityInfoCheckSearch();
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("请求失败",Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            });
                        }else {
                            error();
                        }

                    }

                    @Override
                    public void onNext(CreateSecurityCheckScreenBean<List<SecInfo>> secReListCreateSecuritySxbean) {
                        dialog.dismiss();
                        if (secReListCreateSecuritySxbean != null && secReListCreateSecuritySxbean.getCode().equals("200")) {
                            drawerlayout.closeDrawer(Gravity.RIGHT);
                            // For quality results the data is the list itself, while security
                            // results wrap it in a getList() call.
                            secInfoAllList = secReListCreateSecuritySxbean.getData();
                            adapter.setList(secInfoAllList);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            toast("加载失败", Toast.LENGTH_SHORT);
                        }

                    }
                });

    }

    /**
     * 获得筛选条件参数
     */
    private void getParameters() {
        // "请选择" is the placeholder set by resetDrawer, and it means no date was picked, so the
        // filter date stays null.
        if (!tv_startdate.getText().toString().equals("请选择")) {
            startdate = tv_startdate.getText().toString();
        } else {
            startdate = null;
        }
        if (!tv_enddate.getText().toString().equals("请选择")) {
            enddate = tv_enddate.getText().toString();
        } else {
            enddate = null;
        }
        // Joins the ids of checked items with commas; items with ids 3 and 7 checked give "3,7".
        // With nothing checked the string ends up empty.
        if (listDatum != null && listDatum.size() > 0) {
            String ids = "";
            for (treeList bean : listDatum) {
                if (bean.isChecked()) {
                    if (ids.equals("")) {
                        ids = ids + bean.getId();
                    } else {
                        ids = ids + "," + bean.getId();
                    }

                }

            }
            // When listDatum is null or empty this assignment is skipped, and treeIds keeps
            // whatever value it had before.
            treeIds = ids;
        }


    }

    /**
     * 请求失败
     */
    private void error() {
        toast("加载失败", Toast.LENGTH_SHORT);
    }

    /**
     * Opens a date picker that starts on today's date; the listener passed in writes the chosen
     * date into the start or end text.
     */
    public void timeControls(DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, 5, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker();
        dialog.show();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Restores the placeholders so getParameters yields null dates, reloads the check items to
     * rebuild the tags, and clears both radio groups. result and isAccomplish are cleared by hand
     * because clearCheck reports an id that matches no case in onCheckedChanged.
     */
    private void resetDrawer() {
        tv_startdate.setText("请选择");
        tv_enddate.setText("请选择");
        loadCheck();
        radioCroup.clearCheck();
        accomplishRadio.clearCheck();
        result = null;
        isAccomplish = null;
    }

    @Override
    public void loadDataSuccess(CreateSecurityCheckBean bean) {

    }

    @Override
    public void loadDataError(Throwable e) {

    }

    @Override
    public void showProgress(int requestCode) {

    }

    @Override
    public void hideProgress(int requestCode) {

    }

    /**
     * The token sent with every request is the WEBSID value read through SharedPreferenceUtils.
     */
    private String getToken() {
        String cookie = (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.WEBSID, "");
        return SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID);
    }

    public boolean flag() {
        // Defaults to true, so an intent without the extra opens the quality variant.
        return getIntent().getBooleanExtra("flag", true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first three ids set the result filter to "0", "1" or "2", and the last two set
        // isAccomplish to "y" or "1". Each choice overwrites the previous value from its own
        // group.
        switch (checkedId) {
            case R.id.pro_qua_pass:
                result = "0";
                break;
            case R.id.pro_qua_warning:
                result = "1";
                break;
            case R.id.pro_qua_rectify:
                result = "2";
                break;
            case R.id.pro_qua_accomplish:
                isAccomplish = "y";
                break;
            case R.id.pro_qua_unfinished:
                isAccomplish = "1";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_buildlog_startdate:
                timeControls(startDataSetListener);
                break;
            case R.id.rl_buildlog_enddate:
                timeControls(dateClosedSetListener);
                break;
            case R.id.pro_qua_reset:
                resetDrawer();
                break;
            case R.id.pro_qua_ok:
                // The order matters: the dialog is shown first, the filter fields are then filled
                // from the drawer, and only after that does the search read them. Each search
                // callback dismisses the dialog.
                dialog.show();
                getParameters();
                if(flag()){
                    loadtQualityInfoCheckSearch();
                }else {
                    loadtSecInfoCheckSearch();
                }

                break;
            case R.id.sec_info_all_search_rl:
                startSearch();
                break;
            case R.id.sec_info_all_search_cancel:
                cancelSearch();
                break;
        }
    }

    /**
     * 获得检查项目
     */
    public TextView getItemTextView(String text, int position) {
        // Builds one drawer tag: 10dp margins on every side, 10dp horizontal and 8dp vertical
        // padding, and a grey background that marks it as unchecked.
        TextView item_tv = new TextView(this);
        FlexboxLayout.LayoutParams lp2 = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dp10 = DensityUtil.dip2px(this, 10);
        int dp8 = DensityUtil.dip2px(this, 8);
        lp2.setMargins(dp10, dp10, dp10, dp10);
        lp2.setAlignSelf(AlignItems.FLEX_START);
        item_tv.setLayoutParams(lp2);
        item_tv.setBackgroundColor(Color.parseColor("#EEEEEE"));
        item_tv.setGravity(Gravity.CENTER);
        item_tv.setPadding(dp10, dp8, dp10, dp8);
        item_tv.setText(text);
        // The tag holds the item's index in listDatum, read back as an int when the tag is
        // clicked.
        item_tv.setTag(position);
        item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Toggles the item's checked state and swaps the background between grey and the
                // highlight colour, so the view shows what getParameters will read.
                if (listDatum.get(position).isChecked()) {
                    listDatum.get(position).setChecked(false);
                    v.setBackgroundColor(Color.parseColor("#F0F0F0"));
                } else {
                    listDatum.get(position).setChecked(true);
                    v.setBackgroundColor(Color.parseColor("#1935B5E6"));
                }
            }
        });
        return item_tv;
    }

    private void pullDownRefresh() {
        // (true, false) selects the pull-down header's labels.
        ILoadingLayout proxy = refreshListView.getLoadingLayoutProxy(true, false);
        proxy.setPullLabel("下拉刷新...");
        proxy.setRefreshingLabel("正在加载中...");
        proxy.setReleaseLabel("松开刷新");
    }

    private void pullUpRefresh() {
        // 加载更多
        ILoadingLayout proxy = refreshListView.getLoadingLayoutProxy(false, true);
        proxy.setPullLabel("上拉刷新...");
        proxy.setRefreshingLabel("正在加载中...");
        proxy.setReleaseLabel("松开刷新");
    }
    private void refreshComplete() {
        // When there is no next page, the pull-up spinner is ended after a one-second delay rather
        // than straight away.
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 开启文字动画
     */
    private void startSearchAnimator(float start, float length, final String msg) {
        // Animates the cancel button's layout weight from start to length over 300 ms; 0 to 1
        // shows the button and 1 to 0 hides it.
        ValueAnimator animator = ValueAnimator.ofFloat(start, length);
        animator.setDuration(300);
        // Width is 0 so the animated weight alone decides how much of the row the cancel button
        // takes. The same params object is reused on every frame.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // 动画监听到事件，获得改变的值，设置给控件，产生动画
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                lp.weight = percent;
                search_cancel.setLayoutParams(lp);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Text is empty during the animation and set to msg only at the end, so a
                // shrinking or growing button never shows clipped text.
                search_cancel.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                search_cancel.setText(msg);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 开启搜索框动画
     */
    private void startSearchObjectAnimator(int width, final String hint) {
        // Animates the field's width through setWidth, from its current width to the target, over
        // 300 ms, and swaps the hint once the animation ends.
        ObjectAnimator searchAnimator = ObjectAnimator.ofInt(search_et, "width", search_et.getWidth(), width).setDuration(300);
        searchAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                search_et.setHint(new SpannableString(hint));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        searchAnimator.start();
    }

    private void initSearchAnimatorUpdateListener() {
        search_et.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself after the first layout pass, so the collapsed field width is
                // recorded only once.
                search_et.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                searchEtWidth = search_et.getMeasuredWidth();
            }
        });
        search_rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                search_rl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The container's width becomes the target width when the search box is opened.
                searchBoxWidth = search_rl.getMeasuredWidth();
            }
        });
    }

    private void startSearch() {
        OperationInputMethod.showSoftInputFromWindow(this, search_et);
        // The keyboard is shown on every call, but the open animations run only while the box is
        // closed; the flag then blocks repeated taps from restarting them.
        if (isOpenSearch) {
            startSearchAnimator(0.0f, 1.0f, "取消");
            startSearchObjectAnimator(searchBoxWidth, "按检查人");
            isOpenSearch = false;
        }
    }

    private void cancelSearch() {
        OperationInputMethod.hideSoftInputFromWindow(this, search_et);
        // Reverses startSearch: hides the cancel button, shrinks the field back to its recorded
        // width, and restores the "搜索" hint.
        startSearchAnimator(1.0f, 0.0f, "");
        startSearchObjectAnimator(searchEtWidth, "搜索");
        search_et.setText("");
        // Later page loads run without a keyword; the rows already shown stay until the next
        // reload.
        searchKeyWord = null;
        isOpenSearch = true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action with non-empty text starts a keyword search; other
        // editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (search_et.getText().toString() != null && !search_et.getText().toString().isEmpty()) {
                OperationInputMethod.closeInputMethod(this);
                // a search starts from its first page instead of appending to the rows shown
                page = null;
                secInfoAllList.clear();
                // Storing the keyword lets later pull-up and reload calls through load() keep the
                // same filter.
                searchKeyWord = search_et.getText().toString();
                if(flag()){
                    loadQualityInfoList(search_et.getText().toString());
                }else {
                    loadSecInfoList(search_et.getText().toString());
                }

            }
        }
        // Returning false leaves the editor action for the default handling as well.
        return false;
    }
}
