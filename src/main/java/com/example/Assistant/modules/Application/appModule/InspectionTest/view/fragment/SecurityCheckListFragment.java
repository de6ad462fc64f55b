/*
 * A fragment that shows a paged pull-to-refresh list of records, loaded through the presenter by
 * one of two loaders: the quality loader when flag is true, the other one when it is false. Each
 * request sends the saved WEBSID token, the next page number taken from the last reply, and
 * isAccomplish. Each reply is appended to list, handed to the adapter, and ends with the host's
 * progress dialog and the refresh spinner being closed. Pulling down restarts from no page.
 * Pulling up loads more only while the last reply reported a next page. Tapping a row opens
 * SecurityCheckItemInfoActivity with that record.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityZgBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityZg;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityZgList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl.SecurityCheckPresenterImpl;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityCheckActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.SecurityCheckItemInfoActivity;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.SecInfoRefreshAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.IBaseCreateCallBack;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.SecurityCheck2Interface;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecurityCheckListFragment extends Fragment implements RecycleViewLisitenter.onItemClickListener {

    private View rootView;
    private int pos;
    /**
     * Text from the latest reply, null before any reply; only the exact value "true" lets a
     * pull-up send another request.
     */
    private String hasNextPage;
    private SecurityCheckPresenterImpl viewImpl;
    /**
     * First row of the latest non-empty reply. Its page number plus one is sent as the next page,
     * and null sends no page number. Pull-down sets it back to null.
     */
    private SecurityZgList page;
    /**
     * Every row loaded so far, in arrival order. The adapter receives this same object, and taps
     * index into it.
     */
    private List<SecurityZgList> list;
    private String infoId;
    private SecInfoRefreshAdapter adapter;
    private PullToRefreshListView  refreshListView;
    /**
     * True selects the quality loader, false the other one. onCreate overwrites it from the
     * arguments.
     */
    private boolean flag = true;
    /**
     * Bound to the main looper; used to show the toast when a re-login fails.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String isAccomplish;

    /**
     * The fragment manager rebuilds the fragment through this constructor; onCreate then takes flag
     * and isAccomplish from the arguments.
     */
    public SecurityCheckListFragment() {
    }

    /**
     * flag picks which loader every refresh uses; isAccomplish is passed unchanged with each
     * request. Both are kept in the arguments as well.
     */
    public SecurityCheckListFragment(boolean flag, String isAccomplish) {
        this.flag=flag;
        this.isAccomplish = isAccomplish;
        Bundle bundle=new Bundle();
        bundle.putBoolean("flag",flag);
        bundle.putString("isAccomplish",isAccomplish);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by the two-argument constructor. The system rebuilds the fragment
        // with the same bundle, so the values survive that path.
        flag=getArguments().getBoolean("flag");
        isAccomplish=getArguments().getString("isAccomplish");
    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_security_check_list,container,false);
        initView();
        initListener();
        return rootView;
    }

    private void initView() {
        refreshListView =  rootView.findViewById(R.id.security_check_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list = new ArrayList<>();
        adapter = new SecInfoRefreshAdapter(flag(),false);
        // Colours the host activity's status bar each time the view is built.
        ImmersionBar.with(getActivity()).statusBarColor("#35b5e6").init();
        //设置适配器
        refreshListView.setAdapter(adapter);
        // 设置刷新模式为上拉下拉模式都可以
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullDownRefresh();//下拉刷新的效果展示
        pullUpRefresh();//上拉刷新的效果展示
        // Every method of this view callback does nothing. Results arrive only through the
        // callbacks passed to each load call.
        viewImpl = new SecurityCheckPresenterImpl(new SecurityCheck2Interface() {
            @Override
            public void toast(String msg, int flag) {

            }

            @Override
            public void loadDataSuccess(CreateSecurityCheckBean menu) {

            }

            @Override
            public void loadDataError(Throwable e) {

            }

            @Override
            public void showProgress(int flag) {

            }

            @Override
            public void hideProgress(int flag) {

            }

            @Override
            public void initView() {

            }

            @Override
            public void initData() {

            }

            @Override
            public void initListener() {

            }
        });
        // The first load starts as soon as the view is built, using the loader chosen by flag.
        if (flag()){
            loadQuality(null);
        }else {
            loadSec(null);
        }
    }

    private void initListener() {
        // 设置点击和刷新的监听
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refresh list's header row takes position 0, so rows are shifted by one. For
                // example, a tap on position 3 opens list item 2.
                pos = position -1;
                infoId = list.get(pos).getId();
                Bundle bundle = new Bundle();
                // The whole record goes as a Serializable extra under secInfo, and its info id
                // goes separately under id.
                bundle.putSerializable("secInfo",(Serializable) list.get(pos));
                Intent intent = new Intent(getContext(), SecurityCheckItemInfoActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("id",list.get(pos).getInfoId());
                intent.putExtra("flag",flag());
                startActivity(intent);
            }
        });
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page null the request carries no page number. The list is emptied before
                // the reply arrives.
                page = null;
                list.clear();
                if (flag()){
                    loadQuality(null);
                }else {
                    loadSec(null);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Null or any text other than "true" ends the pull-up without a request.
                if (hasNextPage != null && hasNextPage.equals("true")){
                    if (flag()){
                        loadQuality(null);
                    }else {
                        loadSec(null);
                    }
                }else {
                    // With no request made, the spinner still has to be stopped, so it closes one
                    // second later.
                    refreshComplete();
                }
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens the detail screen with only flag and jcorzg set to zg; no record is passed.
        Intent intent = new Intent(getContext(), SecurityCheckItemInfoActivity.class);
        intent.putExtra("flag",flag);
        intent.putExtra("jcorzg","zg");
        startActivity(intent);
    }

    //整改
    @SuppressLint("LongLogTag")
    public void loadSec(String info) {
        //加载控制
        viewImpl.loadSecurityzgBean(new IBaseCreateCallBack<CreateSecurityZgBean<SecurityZg>, CreateSecCheckBean>() {
            @Override
            public void beforeRequest(int busiId) {

            }

            @Override
            public void requestSuccess(CreateSecurityZgBean<SecurityZg> bean) {
                Log.e("aaaaaaaaaaaaaa","?WEBSID=***&rectStatus=");
                Log.e("aaaaaaaaaaaaaa","?isAccomplish="+isAccomplish);
                Log.e("aaaaaaaaaaaaaaa","bbbbbbbbbbfragment加载成功="+bean.getData().getList().toString());
                // Read before the row check, so an empty reply still updates whether a pull-up may
                // load more.
                hasNextPage = bean.getData().getHasNextPage();
                // An empty reply keeps page from the previous reply, so the next request asks for
                // the same page number again.
                if (bean.getData().getList()!=null && bean.getData().getList().size()>0){
                    // For example, a reply whose first row has page 2 makes the next request ask
                    // for page "3".
                    page = bean.getData().getList().get(0);
                }
                // The list is cleared before adding a first page only, so later pages are added
                // after the items already shown.
                if (list!=null && page!=null && page.getPageNum()==1){
                    list.clear();
                }
                list.addAll(bean.getData().getList());

                // The list is handed over and redrawn, and only then are the progress dialog and
                // the spinner closed.
                adapter.setLists(list);
                adapter.notifyDataSetChanged();
                dialogDismiss();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void requestSubSuccess(CreateSecCheckBean bean) {

            }

            @Override
            public void requestError(Throwable throwable) {
                Log.e("aaaaaaaaaaaaaaa","bbbbbbbbbbfragment加载失败="+throwable.getMessage());
                throwable.printStackTrace();
                dialogDismiss();
                refreshListView.onRefreshComplete();
                // The check uses only the exception's simple class name, whatever its package.
                // That case runs a re-login, and other errors fall through to a short toast.
                if (throwable.getClass().getSimpleName().equals("MalformedJsonException")) {
                    UserUtils.AgainLogin(getActivity(), new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            // page is unchanged, so the retry asks for the same page as the failed
                            // request.
                            loadSec(null);
                        }

                        @Override
                        public void onFailure() {
                            // The toast is posted to the main thread through handler rather than
                            // shown directly from this callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    toast("请求失败", Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    });
                } else {
                    // The list and page stay as they were, so the next pull can retry.
                    toast("加载失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void requestComplete(int busiId) {

            }

        }, getToken(), page != null ? String.valueOf(page.getPageNum() + 1) : null, info, isAccomplish);
    }

    //质量

    public void loadQuality(String info) {
        //加载控制
        viewImpl.loadSecurityzgQualityBean(new IBaseCreateCallBack<CreateSecurityZgBean<SecurityZg>, CreateSecCheckBean>() {
            @Override
            public void beforeRequest(int busiId) {

            }

            @SuppressLint("LongLogTag")
            @Override
            public void requestSuccess(CreateSecurityZgBean<SecurityZg> bean) {
                Log.e("aaaaaaaaaaaaaa","?WEBSID=***&rectStatus="+bean.getCode());
                Log.e("aaaaaaaaaaaaaa","?质量isAccomplish="+isAccomplish);
                Log.e("aaaaaaaaaaaaaaa","质量bbbbbbbbbbfragment加载成功="+bean.getData().getList().toString());
                // The same paging and merge steps as the reply handler in loadSec.
                hasNextPage = bean.getData().getHasNextPage();
                if (bean.getData().getList()!=null && bean.getData().getList().size()>0){
                    page = bean.getData().getList().get(0);
                }
                if (list!=null && page!=null && page.getPageNum()==1){
                    list.clear();
                }
                list.addAll(bean.getData().getList());

                adapter.setLists(list);
                adapter.notifyDataSetChanged();
                dialogDismiss();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void requestSubSuccess(CreateSecCheckBean bean) {

            }

            @Override
            public void requestError(Throwable throwable) {
                // Unlike loadSec, no stack trace is printed; the rest of the handling matches.
                Log.e("aaaaaaaaaaaaaa","质量="+throwable.getMessage());
                dialogDismiss();
                refreshListView.onRefreshComplete();
                if (throwable.getClass().getSimpleName().equals("MalformedJsonException")) {
                    UserUtils.AgainLogin(getActivity(), new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            // Retries with page unchanged.
                            loadQuality(null);
                        }

                        @Override
                        public void onFailure() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    toast("请求失败", Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    });
                } else {
                    toast("加载失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void requestComplete(int busiId) {

            }

        }, getToken(), page != null ? String.valueOf(page.getPageNum() + 1) : null, info, isAccomplish);



    }

    private String getToken(){
        // The token saved under WEBSID, or the empty string if none is saved. The cast expects a
        // String to be stored there.
        return (String) SharedPreferencesHelper.getInstance(getContext()).get(SharedPreferencesName.WEBSID,"");
    }

    /**
     * flag is passed as the Toast duration; callers pass 0, which is Toast.LENGTH_SHORT. Nothing is
     * shown once the user has left the screen.
     */
    public void toast(String msg, int duration){//弹窗
        if (getContext()!=null) {
            Toast.makeText(getContext(),msg,duration).show();
        }
    }

    /**
     * A reply can come after the user has left the screen; then there is no activity and nothing
     * to dismiss.
     */
    private void dialogDismiss(){//进度条取消
        // The host must be a SecurityCheckActivity, or this cast fails.
        SecurityCheckActivity activity = (SecurityCheckActivity) getActivity();
        if (activity!=null && activity.dialog!=null) {
            activity.dialog.dismiss();
        }
    }

    private boolean flag(){//判断是否为质量
        return flag;
    }

    private void pullDownRefresh() { // 设置下拉刷新的各种提示
        // (true, false) selects the labels of the top pull-down header only.
        ILoadingLayout startLabels = refreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在加载中...");// 刷新时
        startLabels.setReleaseLabel("松开刷新"); // 下拉达到一定距离时，显示的提示
    }

    private void pullUpRefresh() { // 设置上拉刷新的各种提示
        // (false, true) selects the labels of the bottom pull-up footer only.
        ILoadingLayout endLabels = refreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载中...");// 刷新时
        endLabels.setReleaseLabel("松开刷新"); // 上拉达到一定距离时，显示的提示
    }

    private void refreshComplete() {
        // Used when there is no next page, so the pull-up spinner shows for one second before
        // closing.
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete(); // 延迟后停止刷新
            }
        }, 1000L);
    }
}
