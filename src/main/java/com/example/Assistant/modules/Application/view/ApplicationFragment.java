/*
 * Builds the home screen of the app: three collapsible four-column grids of feature shortcuts and
 * an auto-rotating ad banner. initView finds the views, starts a background thread that reads the
 * grid icons, names and target activities, and requests the banner image paths. Both results come
 * back to the main thread as messages to one Handler: message 0 binds the grids and message 1
 * builds the banner. The same Handler drives the banner's two-second auto-advance. A separate flow
 * shows a login dialog when no token is stored, then saves the returned user and permissions
 * before opening the equipment-check screen.
 */
package com.example.Assistant.modules.Application.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.ApplicationBitmapAndNameHelper;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.modules.Application.RecyclerViewClickAdapter;
import com.example.Assistant.modules.Application.adapter.ApplicationGridAdapter;
import com.example.Assistant.modules.Application.adapter.HomeAdPageAdapter;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.view.EquipmentcheckActivity;
import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.HiddenAnimUtils;
import com.example.Assistant.modules.Application.util.ZoomOutPageTransformer;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.CommonUtil;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.gcssloop.widget.RCImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApplicationFragment extends BaseFragment {

    /** 轮播图用户拖动后恢复自动切换 */
    private static final int HANDLER_FLAG_PAGE_UEP_CODE = 10;
    /** 轮播图自动切换 */
    private static final int HANDLER_FLAG_CODE = 11;
    /** 轮播图切换间隔（毫秒） */
    private static final long HANDLER_FLAG_TIME = 2000L;

    /**
     * Index of the banner page shown; starts at 1 to match setCurrentItem(1). The auto-switch
     * message increments it and onPageSelected overwrites it, so manual swipes and timed steps
     * share one counter.
     */
    private int currentItem = 1;
    private RecyclerView applicationFragmentAppTitleCommonUseList;
    /**
     * Each section uses three parallel lists (icons, names, activities) indexed by the same grid
     * position, so a click at position n opens the activity at index n of the matching activities
     * list.
     */
    private List<Integer> mApplicationFragmentAppTitleCommonUseListIcons;
    private List<String> mApplicationFragmentAppTitleCommonUseListNames;
    private List<Class<?>> mApplicationFragmentAppTitleCommonUseListActivities;
    private RecyclerView applicationFragmentAppTitleSceneManageList;
    private List<Integer> mApplicationFragmentAppTitleSceneManageIcons;
    private List<String> mApplicationFragmentAppTitleSceneManageNames;
    private List<Class<?>> mApplicationFragmentAppTitleSceneManageActivities;
    private RecyclerView applicationFragmentAppTitleMatterManageList;
    private List<Integer> mApplicationFragmentAppTitleMatterManageIcons;
    private List<String> mApplicationFragmentAppTitleMatterManageNames;
    private List<Class<?>> mApplicationFragmentAppTitleMatterManageActivities;
    private ApplicationBitmapAndNameHelper applicationBitmapAndNameHelper;
    /**
     * Worker that fills the nine list fields; the Handler reads them only after this thread posts
     * message 0.
     */
    private Thread applicationDataThread;
    LinearLayout applicationFragmentAppTitleMatterManage;

    /**
     * Full heights of the three grids, passed to the header toggles. The click listeners read
     * these fields at click time, so they stay 0 until initAnimLayoutHeight runs.
     */
    private int applicationFragmentAppTitleCommonUseListHeight;
    private int applicationFragmentAppTitleSceneManageListHeight;
    private int applicationFragmentAppTitleMatterManageListHeight;
    private ViewPager mVpApplicationFragment;
    /**
     * Banner image paths from the ad request; stays null if the request fails or returns a
     * non-"200" code, which makes the banner fall back to one local image.
     */
    private List<String> adPaths;
    /**
     * 检测信息对话框
     */
    EquipmentDialog checkInfoDialog;
    private SharedPreferencesHelper preferences;


    /**
     * Called from message 0 after the adapters are attached, so the grids are measured with their
     * items bound rather than empty.
     */
    private void initAnimLayoutHeight() {
        applicationFragmentAppTitleCommonUseListHeight = CommonUtil.getViewHeight(applicationFragmentAppTitleCommonUseList);
        applicationFragmentAppTitleSceneManageListHeight = CommonUtil.getViewHeight(applicationFragmentAppTitleSceneManageList);
        applicationFragmentAppTitleMatterManageListHeight = CommonUtil.getViewHeight(applicationFragmentAppTitleMatterManageList);
    }


    /**
     * All callbacks run on the main thread that created this Handler, so list binding and banner
     * changes happen there even though the data comes from a worker thread and network callbacks.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs before every message. If an auto-switch is already queued it is dropped, so
            // when drag and idle events each post HANDLER_FLAG_CODE only one timer chain survives.
            // Example: idle posts one at t and the running chain posts one at t+0.5s; handling the
            // first removes the second, then case HANDLER_FLAG_CODE posts a single new one.
            if (handler.hasMessages(HANDLER_FLAG_CODE) && currentItem != Integer.MAX_VALUE / 2) {
                handler.removeMessages(HANDLER_FLAG_CODE);
            }
            switch (msg.what) {
                case 0:


                    // Message 0 comes from the data thread once all lists are set; it binds each
                    // grid to its lists with its own click behaviour.
                    applicationItemList(applicationFragmentAppTitleCommonUseList, mApplicationFragmentAppTitleCommonUseListIcons, mApplicationFragmentAppTitleCommonUseListNames,
                            new RecyclerViewClickAdapter() {
                                @Override
                                public void onClick(View view, int position) {
                                    super.onClick(view, position);
                                    switch (position) {
                                        // Common-use item 3 needs both the camera and fine
                                        // location. Missing permissions are requested together
                                        // with request code 101 and nothing opens on that tap; the
                                        // user must tap again after granting.
                                        case 3:
                                            List<String> needPermission = new ArrayList<>();
                                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                needPermission.add(Manifest.permission.CAMERA);
                                            }
                                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                needPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
                                            }
                                            if (needPermission.size() > 0) {
                                                ActivityCompat.requestPermissions(getActivity(), needPermission.toArray(new String[needPermission.size()]), 101);
                                            } else {
                                                // Permission can be granted while the camera still
                                                // cannot be opened (for example if it is busy), so
                                                // it is opened once to test before launching.
                                                if (cameraIsCanUse()) {
                                                    openActivity(mApplicationFragmentAppTitleCommonUseListActivities.get(position));
                                                } else {
                                                    Toast.makeText(getContext(), "请在设置开启相机权限！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            break;
                                        default:
                                            openActivity(mApplicationFragmentAppTitleCommonUseListActivities.get(position));
                                            break;
                                    }
                                }
                            });
                    applicationItemList(applicationFragmentAppTitleSceneManageList, mApplicationFragmentAppTitleSceneManageIcons, mApplicationFragmentAppTitleSceneManageNames,
                            new RecyclerViewClickAdapter() {
                                @Override
                                public void onClick(View view, int position) {
                                    super.onClick(view, position);
                                    // Items 0 and 1 open the same activity class with different
                                    // extras: three tab titles plus a boolean flag, true for
                                    // quality and false for safety. Any other position opens its
                                    // activity without extras.
                                    Class<?> activityClass = mApplicationFragmentAppTitleSceneManageActivities.get(position);
                                    switch (position) {
                                        case 0:
                                            openActivity(activityClass,
                                                    new android.support.v4.util.Pair("one", "质量检查"),
                                                    new android.support.v4.util.Pair("two", "质量整改"),
                                                    new android.support.v4.util.Pair("three", "检查设置"),
                                                    new android.support.v4.util.Pair("flag", true)
                                            );
                                            break;
                                        case 1:
                                            openActivity(activityClass,
                                                    new android.support.v4.util.Pair("one", "安全检查"),
                                                    new android.support.v4.util.Pair("two", "安全整改"),
                                                    new android.support.v4.util.Pair("three", "检查设置"),
                                                    new android.support.v4.util.Pair("flag", false)
                                            );
                                            break;
                                        default:
                                            openActivity(activityClass);
                                            break;
                                    }
                                }
                            });
                    // Items in this section get no action beyond the adapter's base click
                    // handling.
                    applicationItemList(applicationFragmentAppTitleMatterManageList, mApplicationFragmentAppTitleMatterManageIcons, mApplicationFragmentAppTitleMatterManageNames, new RecyclerViewClickAdapter() {
                        @Override
                        public void onClick(View view, int position) {
                            super.onClick(view, position);
                        }
                    });
                    // The worker has already posted this message and finished its work, so the
                    // interrupt does not cut off loading.
                    applicationDataThread.interrupt();
                    initAnimLayoutHeight();
                    //执行点击事件:AI智能的列表显示
                    applicationFragmentAppTitleMatterManage.findViewById(R.id.rl_application_title_item).performClick();
                    break;
                // Message 1 is posted by every outcome of getHoemAdInfo, so the banner is always
                // built, with the local fallback image when no paths arrived.
                case 1:
                    addShufflingFigureData();
                    break;
                // Posted two seconds after a drag starts; it schedules the next auto-switch two
                // seconds later, so auto-play resumes about four seconds after the drag.
                case HANDLER_FLAG_PAGE_UEP_CODE:
                    handler.sendEmptyMessageDelayed(HANDLER_FLAG_CODE, HANDLER_FLAG_TIME);
                    break;
                // Advances one page and reschedules itself, forming the loop that the check at the
                // top of handleMessage keeps to a single chain.
                case HANDLER_FLAG_CODE:
                    currentItem++;
                    mVpApplicationFragment.setCurrentItem(currentItem);
                    handler.sendEmptyMessageDelayed(HANDLER_FLAG_CODE, HANDLER_FLAG_TIME);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Shared by the three sections: builds a grid adapter from the icon and name lists and
     * attaches the click callback that maps positions to actions.
     */
    private void applicationItemList(RecyclerView recyclerView, List<Integer> applicationItemIcons, List<String> applicationItemNames, RecyclerViewClick recyclerViewClick) {
        ApplicationGridAdapter applicationGridAdapter = new ApplicationGridAdapter(getContext(),
               applicationItemIcons, applicationItemNames);
        recyclerView.setAdapter(applicationGridAdapter);
        applicationGridAdapter.setmRecyclerClick(recyclerViewClick);
    }

    /**
     * Application Fragment 子项列表
     */
    public void addMenuData(View view) {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Screen width in pixels; each grid is set to this width so four columns split the full
        // screen.
        int screenWidth = display.getWidth();

        applicationBitmapAndNameHelper = new ApplicationBitmapAndNameHelper();

        // The three sections reuse one header-plus-grid layout, so child IDs are looked up inside
        // each section container rather than in the whole view.
        LinearLayout applicationFragmentAppTitleCommonUse = view.findViewById(R.id.application_fragment_app_title_common_use);
        applicationFragmentAppTitleCommonUseList = applicationFragmentAppTitleCommonUse.findViewById(R.id.rl_application_fragment_item_list);
        applicationFragmentAppTitleCommonUseList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        applicationFragmentAppTitleCommonUseList.setLayoutParams(mLayoutParams1);
        TextView tv_application_fragment_item_name = applicationFragmentAppTitleCommonUse.findViewById(R.id.tv_application_fragment_item_name);
        tv_application_fragment_item_name.setText("常用应用");
        // Tapping a section header lets HiddenAnimUtils animate the grid shown or hidden, using
        // the measured height and the section's tv_title1 view.
        applicationFragmentAppTitleCommonUse.findViewById(R.id.rl_application_title_item).setOnClickListener(new View.OnClickListener() {
            //添加点击事件
            @Override
            public void onClick(View view) {
                HiddenAnimUtils.newInstance(getContext(), applicationFragmentAppTitleCommonUseList, applicationFragmentAppTitleCommonUse.findViewById(R.id.tv_title1), applicationFragmentAppTitleCommonUseListHeight).toggle();
            }
        });
        LinearLayout applicationFragmentAppTitleSceneManage = view.findViewById(R.id.application_fragment_app_title_scene_manage);
        applicationFragmentAppTitleSceneManageList = applicationFragmentAppTitleSceneManage.findViewById(R.id.rl_application_fragment_item_list);
        applicationFragmentAppTitleSceneManageList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        applicationFragmentAppTitleSceneManageList.setLayoutParams(mLayoutParams2);
        TextView tv_application_fragment_item_name2 = applicationFragmentAppTitleSceneManage.findViewById(R.id.tv_application_fragment_item_name);
        tv_application_fragment_item_name2.setText("现场管理");
        applicationFragmentAppTitleSceneManage.findViewById(R.id.rl_application_title_item).setOnClickListener(new View.OnClickListener() {
            //添加点击事件
            @Override
            public void onClick(View view) {
                HiddenAnimUtils.newInstance(getContext(), applicationFragmentAppTitleSceneManageList, applicationFragmentAppTitleSceneManage.findViewById(R.id.tv_title1), applicationFragmentAppTitleSceneManageListHeight).toggle();
            }
        });
        applicationFragmentAppTitleMatterManage = view.findViewById(R.id.application_fragment_app_title_matter_manage);
        applicationFragmentAppTitleMatterManageList = applicationFragmentAppTitleMatterManage.findViewById(R.id.rl_application_fragment_item_list);
        applicationFragmentAppTitleMatterManageList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        LinearLayout.LayoutParams mLayoutParams3 = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        applicationFragmentAppTitleMatterManageList.setLayoutParams(mLayoutParams3);

        TextView tv_application_fragment_item_name3 = applicationFragmentAppTitleMatterManage.findViewById(R.id.tv_application_fragment_item_name);
        tv_application_fragment_item_name3.setText("AI智能");
        applicationFragmentAppTitleMatterManage.findViewById(R.id.rl_application_title_item).setOnClickListener(new View.OnClickListener() {
            //添加点击事件
            @Override
            public void onClick(View view) {
                HiddenAnimUtils.newInstance(getContext(), applicationFragmentAppTitleMatterManageList, applicationFragmentAppTitleMatterManage.findViewById(R.id.tv_title1), applicationFragmentAppTitleMatterManageListHeight).toggle();
            }
        });
        // The lists are read off the main thread; the worker hands control back only through
        // message 0, since views must not be touched from this thread.
        applicationDataThread = new Thread(()->{

                mApplicationFragmentAppTitleCommonUseListIcons = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleCommonUseListIcons();
                mApplicationFragmentAppTitleCommonUseListNames = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleCommonUseListNames();
                mApplicationFragmentAppTitleCommonUseListActivities = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleCommonUseListActivities();
                mApplicationFragmentAppTitleSceneManageIcons = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleSceneManageIcons();
                mApplicationFragmentAppTitleSceneManageNames = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleSceneManageNames();
                mApplicationFragmentAppTitleSceneManageActivities = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleSceneManageActivities();
                mApplicationFragmentAppTitleMatterManageIcons = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleMatterManageIcons();
                mApplicationFragmentAppTitleMatterManageNames = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleMatterManageNames();
                mApplicationFragmentAppTitleMatterManageActivities = applicationBitmapAndNameHelper.getApplicationFragmentAppTitleMatterManageActivities();
                handler.sendEmptyMessage(0);

        });
        applicationDataThread.start();
    }

    /**
     * Inflates one banner page per ad path, or a single local image when there are none, then sets
     * up paging and the auto-switch.
     */
    public void addShufflingFigureData() {
        List<View> imageBanners=new ArrayList<>();
        if(adPaths != null && adPaths.size() != 0){
            for (String path:adPaths) {
                // The session ID is read again for each path and added to the image URL with the
                // path as query parameters. Glide shows p1 while loading and if the load fails.
                String websid = SharedPreferenceUtils.getSharedUtils(getContext()).readString(SharedPreferencesName.WEBSID);
                View homeBannerItem = LayoutInflater.from(getContext()).inflate( R.layout.item_home_ad,null);
                RCImageView banner1ImageView = homeBannerItem.findViewById(R.id.item_home_ad);
                Glide.with(getContext()).load(AppUrlUtils.GET_HOMEPAGE_AD_IMAGE+"?imagePath="+path+"&WEBSID="+websid)
                        .error(R.mipmap.p1).placeholder(R.mipmap.p1).into(banner1ImageView);
                imageBanners.add(homeBannerItem);

            }

        }else{
            View homeBannerItem = LayoutInflater.from(getContext()).inflate( R.layout.item_home_ad,null);
            RCImageView banner1ImageView = homeBannerItem.findViewById(R.id.item_home_ad);
            Glide.with(getContext()).load(R.mipmap.p1).into(banner1ImageView);
            imageBanners.add(homeBannerItem);
        }

        // Replaces the adapter with a new one each time message 1 is handled.
        mVpApplicationFragment.setAdapter(new HomeAdPageAdapter(getActivity(),imageBanners));
        //设置页面切换样式
        mVpApplicationFragment.setPageTransformer(true,new ZoomOutPageTransformer());
        //设置默认页面
        if(imageBanners.size()>1){
            // Auto-switch and the page listener are set up only with two or more pages; a single
            // path or the fallback image gives a static banner.
            mVpApplicationFragment.setCurrentItem(1);
            //每隔一定时间自动切换
            handler.sendEmptyMessageDelayed(HANDLER_FLAG_CODE,HANDLER_FLAG_TIME);
            //切换时，当前item发生变化，无限循环切换
            mVpApplicationFragment.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentItem = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                //拖动时延迟恢复，停止后继续自动切换
                @Override
                public void onPageScrollStateChanged(int state) {
                    // SCROLL_STATE_SETTLING is ignored.
                    switch (state){
                        // A drag posts only the delayed resume message; the pending auto-switch
                        // was already cleared by the check at the top of handleMessage when a
                        // message was handled.
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            handler.sendEmptyMessageDelayed(HANDLER_FLAG_PAGE_UEP_CODE,HANDLER_FLAG_TIME);
                            break;
                        // Once the pager settles, the next auto-switch is queued from the page the
                        // user left on, because onPageSelected has already updated currentItem.
                        case ViewPager.SCROLL_STATE_IDLE:
                            handler.sendEmptyMessageDelayed(HANDLER_FLAG_CODE,HANDLER_FLAG_TIME);
                            break;
                    }
                }
            });

        }

    }
    /**
     * Order matters: preferences must exist before showCheckInfoDialog or login can run, and the
     * ViewPager must be found before the ad request whose response builds the banner.
     */
    @Override
    protected void initView(View view) {
        preferences = SharedPreferencesHelper.getInstance(getContext());
        mVpApplicationFragment = view.findViewById(R.id.vp_application_fragment);
        addMenuData(view);
        TextView tvOfficeName = view.findViewById(R.id.tv_title);
        String officeName = SharedPreferenceUtils.getSharedUtils(getContext()).readString("office_name");
        tvOfficeName.setText(officeName);
        // Asynchronous; its callback posts message 1, so the banner is built after initView
        // returns.
        getHoemAdInfo();
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_application;
    }

    /**
     * Clears pending banner messages so the Handler does not call setCurrentItem on a ViewPager
     * whose view has been destroyed.
     */
    @Override
    public void onDestroyView() {
        handler.removeMessages(HANDLER_FLAG_CODE);
        handler.removeMessages(HANDLER_FLAG_PAGE_UEP_CODE);
        super.onDestroyView();
    }


    /**
     * 检测信息对话框(未登录时提示登录窗口)
     */
    public void showCheckInfoDialog(Class<?> activityClass) {
        // A stored non-empty token skips the dialog and opens the target activity directly;
        // otherwise the dialog asks for credentials.
        if (preferences.get(SharedPreferencesName.TOKEN, "") != null && !"".equals(preferences.get(SharedPreferencesName.TOKEN, ""))) {
            openActivity(activityClass);
        } else {
            checkInfoDialog = new EquipmentDialog(getContext());
            // Bottom button 0 closes the dialog and button 1 submits the trimmed name and password
            // to login; the dialog stays open until login succeeds.
            checkInfoDialog.setBottomButtonOnClickListener((position, view) -> {
                switch (position) {
                    case 0:
                        checkInfoDialog.dismiss();
                        break;
                    case 1:
                        String name = checkInfoDialog.name.getText().toString().trim();
                        String password = checkInfoDialog.password.getText().toString().trim();
                        login(name, password);
                        break;
                }
            });
            checkInfoDialog.show();
        }

    }

    /**
     * 登录
     *
     * @param name
     * @param password
     */
    public void login(String name, String password) {
        Map<String, String> pramsMap = new HashMap<>();
        // The username is sent with "&app" appended, and mobileLogin "1" goes as an extra form
        // field.
        pramsMap.put("username", name + "&app");
        pramsMap.put("password", password);
        pramsMap.put("mobileLogin", "1");
        showLoading();
        OKhttpManager.getInstance(getContext()).sendComplexForm22("https://app.example/a/login", pramsMap, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                closeLoading();
                JSONObject object = JSONObject.parseObject(result);
                // Any non-empty loginState in the response counts as a failed login, checked
                // before the body is parsed as a ResultCode.
                if (object.getString("loginState") != null && !object.getString("loginState").isEmpty()) {
                    Toast.makeText(getContext(), "登陆失败", Toast.LENGTH_SHORT).show();
                } else {
                    ResultCode<User> jsonObject = JSON.parseObject(result, new TypeReference<ResultCode<User>>() {
                    });
                    // Success requires the code string "0"; a missing code also counts as failure.
                    if (jsonObject.getCode() == null || !jsonObject.getCode().equals("0")) {
                        Toast.makeText(getContext(), "登陆失败", Toast.LENGTH_SHORT).show();
                    } else {
                        User data = jsonObject.getData();
                        Set<String> permissions = data.getPermissions();
                        // Permissions and the full user object are stored as JSON strings for
                        // other screens to read, before the equipment-check activity opens.
                        UserUtils.getInstance(getContext()).savePermissions(SharedPreferencesName.USER_PERMISSIONS, JSON.toJSONString(permissions));
                        preferences.put(SharedPreferencesName.JZ_USER, JSON.toJSONString(data));
                        // Always opens EquipmentcheckActivity, whatever class was passed to
                        // showCheckInfoDialog.
                        openActivity(EquipmentcheckActivity.class);
                        checkInfoDialog.dismiss();
                    }
                }
            }

            // Network failure also clears the loading indicator and leaves the dialog open for
            // another try.
            @Override
            public void onFail() {
                closeLoading();
                Toast.makeText(getContext(), "登陆失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 检查权限是否设置，动态权限
     */
    private void cheekPermission(Class<?> activityClass) {
        // Requests only the camera, with request code 1; when it is already granted it starts the
        // activity with ScanMode set to 512.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            //已经获取到权限
            Intent intent = new Intent(getContext(), activityClass);
            intent.putExtra("ScanMode", 512);
            startActivity(intent);
        }
    }

    /**
     * 判断相机是否能被使用
     */
    public boolean cameraIsCanUse() {
        // Opening and at once releasing the camera tests whether it is available; any exception,
        // such as when the camera is busy, returns false.
        try {
            Camera.open().release();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Fetches the banner image paths; a "200" code stores the list, while other codes and errors
     * leave adPaths unchanged. Each branch still posts message 1 so the banner is built.
     */
    public void getHoemAdInfo() {
        OKhttpManager.getInstance(getContext()).get(AppUrlUtils.GET_HOMEPAGE_AD_INFO, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                ResultCode<List<String>> jsonObject = JSON.parseObject(result, new TypeReference<ResultCode<List<String>>>() {
                }.getType());
                if ("200".equals(jsonObject.getCode())) {
                    adPaths =jsonObject.getData();
                    handler.sendEmptyMessage(1);
                }else{
                    handler.sendEmptyMessage(1);
                }
            }
            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(1);
            }
        });
    }
}
