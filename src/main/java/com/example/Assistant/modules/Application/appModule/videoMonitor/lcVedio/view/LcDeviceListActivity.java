/*
 * Shows the cameras of one office, whose id comes in the "officeId" intent extra, as a grid that
 * can be filtered by camera type or by a text search. onCreate sets up the screen, creates local
 * folders, initialises the Business singleton and then calls initData. initData asks the presenter
 * for the device list. Its callback builds one ChannelInfo per device, stores them in Business and
 * fills the grid. The filter buttons and the Enter key rebuild a shown list from the full
 * deviceList and hand it to the adapter. Tapping a cell's play button opens one of two player
 * screens, chosen by the device's category.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.Assistant.R;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.Business;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelInfo;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.entity.ZhgdDeviceLCVedio;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.MediaPlayActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.presenter.LcDeviceListPresenter;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.util.CONST;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.customView.RoundedImageView;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.videosurveillance.VideoSurveillanceActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view. It also handles clicks on the three camera-type buttons and the
 * search and cancel buttons, and key events from the search box.
 */
public class LcDeviceListActivity extends BaseActivity<LcDeviceListPresenter, ILcDevicelistView> implements ILcDevicelistView, View.OnClickListener, View.OnKeyListener {

    private TextView allCamera, ballCamera, gunCamera;
    private ListView listDevices;
    private GridView lcListGd;
    private ImageView emptyDataPage;
    private EditText listSearchBox;
    private ImageView listSearchBtn, listCancelBtn;
    private FrameLayout listSearchFl;
    private LinearLayout cameraTypeLl;
    private RelativeLayout listSearchRl;
    private CommonTitle mCommonTitle;

    private LcDeviceListAdapter adapter;

    /**
     * The full, unfiltered list from the presenter. Filtering never replaces this field, and index
     * i here matches index i in mChannelInfoList because the same loop builds both.
     */
    private List<ZhgdDeviceLCVedio> deviceList;

    /**
     * Created during construction, so it uses the main looper. Posts to it run the device load and
     * the empty-page switch on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * One entry per device, in the same order as deviceList. The same list is also handed to
     * Business.
     */
    private List<ChannelInfo> mChannelInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // 状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏背景色
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }

        //生成视频和截图保存地址
        File transcribeDir = new File(Environment.getExternalStorageDirectory() + "/jztech/transcribe/"); //文件地址
        File screenshotDir = new File(Environment.getExternalStorageDirectory() + "/jztech/screenshot/");
        File appDir = new File(Environment.getExternalStorageDirectory() + "/智建通//");
        // Each folder is created only when it is absent. mkdirs also creates any missing parent
        // folders.
        if (!transcribeDir.exists()) {
            transcribeDir.mkdirs();
        }
        if (!screenshotDir.exists()) {
            screenshotDir.mkdirs();
        }
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        listDevices = (ListView) findViewById(R.id.list_devices);
        lcListGd = (GridView) findViewById(R.id.lc_list_gd);
        emptyDataPage = (ImageView) findViewById(R.id.lc_list_empty_data_page);
        allCamera = (TextView) findViewById(R.id.lc_list_all_camera);
        ballCamera = (TextView) findViewById(R.id.lc_list_ball_camera);
        gunCamera = (TextView) findViewById(R.id.lc_list_gun_camera);
        listSearchBox = (EditText) findViewById(R.id.lc_device_list_search_box);
        listSearchBtn = (ImageView) findViewById(R.id.lc_device_list_search_btn);
        listCancelBtn = (ImageView) findViewById(R.id.lc_device_list_cancel_btn);
        listSearchFl = (FrameLayout) findViewById(R.id.lc_device_list_search_fl);
        cameraTypeLl = (LinearLayout) findViewById(R.id.lc_list_all_camera_type_ll);
        listSearchRl = (RelativeLayout) findViewById(R.id.lc_device_list_search_rl);

        allCamera.setOnClickListener(this);
        ballCamera.setOnClickListener(this);
        gunCamera.setOnClickListener(this);
        listSearchBtn.setOnClickListener(this);
        listCancelBtn.setOnClickListener(this);
        // The search box uses a key listener, so pressing Enter runs the search. The search button
        // only animates the box open.
        listSearchBox.setOnKeyListener(this);

        mCommonTitle = (CommonTitle) findViewById(R.id.title);
        mCommonTitle.initView(R.mipmap.raisebeck, 0, R.string.devices_name);
        //传入接口
        mCommonTitle.setOnTitleClickListener(position -> {
            switch (position) {
                case 0:
                    finish();
                    break;
            }
        });
        // The load callback in initData hides this indicator again.
        showLoding();

        //业务类的应用(初始化sdk)
        String appId = CONST.APPID;
        String secret = CONST.SECRET;
        String host = CONST.HOST;
        // Runs before initData, so the singleton is already set up when the load callback stores
        // the token and channel list in it.
        Business.getInstance().init(appId, secret, host);

        initData();
    }

    private void initData() {
        // Posted, so the load starts after onCreate returns. The presenter gets a result callback,
        // this activity and the office id from the "officeId" extra.
        handler.post(() -> presenter.loadDeviceList(object -> {
            // The result arrives as Object and is cast without a check to the device list type.
            deviceList = (List<ZhgdDeviceLCVedio>) object;

            Business business = Business.getInstance();
            mChannelInfoList = new ArrayList<>();
            for (int i = 0; i < deviceList.size(); i++) {
                ZhgdDeviceLCVedio vedio = deviceList.get(i);
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setDeviceCode(vedio.getDeviceid());
                // The channel id is a string. Integer.valueOf throws NumberFormatException if it
                // is not numeric.
                channelInfo.setIndex(Integer.valueOf(vedio.getChannelid()));
                channelInfo.setName(vedio.getDeviceid());
                channelInfo.setDeviceModel("0");
                // Only camera type "0", the type the ball filter selects, gets 448. A null or any
                // other type gives 0.
                int ability = vedio.getCameraType() != null && vedio.getCameraType().equals("0") ? 448 : 0;
                channelInfo.setAbility(ability);
                mChannelInfoList.add(channelInfo);
                //获取token
                if (!TextUtils.isEmpty(vedio.getToken())) {
                    //将token设置进去
                    business.setToken(vedio.getToken());
                }
            }

            //将设备信息集合存入业务类
            business.setmChannelInfoList(mChannelInfoList);

            // The adapter exists only from here on. Before the load returns,
            // setLcDeviceListAdapterList exits early because deviceList is still null.
            adapter = new LcDeviceListAdapter(this);
            adapter.setDeviceList(deviceList);
            //default camera type is all button.
            lcListGd.setAdapter(adapter);
            hideLoding();
            // An empty result swaps the grid for the empty-data image.
            if (deviceList == null || deviceList.size() == 0) {
                handler.post(runnable);
            }
        }, LcDeviceListActivity.this, getIntent().getStringExtra("officeId")));
    }

    /**
     * Shared by the empty-result path in initData and by LoadFailed. It hides the grid and shows
     * the empty-data image.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            lcListGd.setVisibility(View.GONE);
            emptyDataPage.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected LcDeviceListPresenter createPresenter() {
        // This activity is passed for both constructor arguments.
        return new LcDeviceListPresenter(LcDeviceListActivity.this, LcDeviceListActivity.this);
    }

    @Override
    public void LoadFailed() {
        // Shows the empty page first, then the error message.
        handler.post(runnable);
        showErr("加载失败...");
    }

    //list adapter.
    private class LcDeviceListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * Shadows the activity's deviceList. Inside the adapter this name means the shown list,
         * and the full list is reached through LcDeviceListActivity.this.deviceList.
         */
        private List<ZhgdDeviceLCVedio> deviceList;

        public List<ZhgdDeviceLCVedio> getDeviceList() {
            return deviceList;
        }

        /**
         * Keeps the given reference without copying it and redraws the grid. With filter type 1
         * this is the activity's own full list object.
         */
        public void setDeviceList(List<ZhgdDeviceLCVedio> deviceList) {
            this.deviceList = deviceList;
            notifyDataSetChanged();
        }

        private LcDeviceListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells, so the grid can be bound before any data arrives.
            return deviceList == null ? 0 : deviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Example: the full list [A, B, C] filtered to gun cameras gives [C]. Position 0
            // yields C, whose index in the full list is 2, so the channel is
            // mChannelInfoList.get(2). indexOf compares with equals.
            ZhgdDeviceLCVedio vedio = deviceList.get(position);
            // channel infos follow the full device list, not the filtered one
            ChannelInfo channel = mChannelInfoList.get(LcDeviceListActivity.this.deviceList.indexOf(vedio));
            // Each call inflates a new cell and does not use convertView.
            convertView = mInflater.inflate(R.layout.lc_device_list_item, null);
            RoundedImageView bgImage = (RoundedImageView) convertView.findViewById(R.id.lc_item_riv_bg);
            TextView titleText = (TextView) convertView.findViewById(R.id.lc_item_title);
            RelativeLayout playBtn = (RelativeLayout) convertView.findViewById(R.id.lc_item_play_btn);
            RelativeLayout maskLayout = (RelativeLayout) convertView.findViewById(R.id.lc_item_mask);
            ImageView typeIcon = (ImageView) convertView.findViewById(R.id.lc_item_camera_type);


            titleText.setText(vedio.getLocationName());
            // Online "0" shows the mask and hides the background image, and the play button gets
            // no click listener. A null or any other value leaves the cell playable.
            if (vedio.getOnline() != null && vedio.getOnline().equals("0")) {
                maskLayout.setVisibility(View.VISIBLE);
                bgImage.setVisibility(View.GONE);
            } else {
                playBtn.setOnClickListener(v -> {
                    // A null or "0" category opens MediaPlayActivity with the channel's UUID. Any
                    // other category opens VideoSurveillanceActivity with the camera index code
                    // under two keys, plus the category. Both screens are started with request
                    // code 0.
                    if (vedio.getCategory() == null || vedio.getCategory() != null && vedio.getCategory().equals("0")) {
                        Intent intent = new Intent(LcDeviceListActivity.this, MediaPlayActivity.class);
                        intent.putExtra("UUID", channel.getUuid());
                        intent.putExtra("TYPE", 1);
                        // This puts the string resource id, an int, not the text itself.
                        intent.putExtra("MEDIA_TITLE", R.string.live_play_name);
                        startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(LcDeviceListActivity.this, VideoSurveillanceActivity.class);
                        intent.putExtra("int_intent_one", vedio.getCameraIndexCode());
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("cameraIndexCode", vedio.getCameraIndexCode());
                        intent.putExtra("category", vedio.getCategory());
                        startActivityForResult(intent, 0);
                    }
                });
            }

            // Only type "1" gets the gun icon. Every other type keeps the icon set in the item
            // layout.
            if (vedio.getCameraType() != null && vedio.getCameraType().equals("1")) {
                typeIcon.setImageDrawable(ContextCompat.getDrawable(LcDeviceListActivity.this, R.drawable.gun_camera_icon));
            }

            // Uses the same category test as the click handler. A null or "0" category loads the
            // screenshot URL directly. Other categories load it through the VIDEO_IMAGE endpoint,
            // with the path and the stored websid as query parameters. Disk caching is off, so
            // every bind fetches the image again.
            if (vedio.getCategory() == null || vedio.getCategory() != null && vedio.getCategory().equals("0")) {
                Glide.with(LcDeviceListActivity.this).load(vedio.getScreenshotUrl()).
                        placeholder(R.drawable.device_list_item_bg).error(R.drawable.device_list_item_bg).diskCacheStrategy(DiskCacheStrategy.NONE).into(bgImage);
            } else {
                Glide.with(LcDeviceListActivity.this).load(AppUrlUtils.VIDEO_IMAGE + "?imagePath=" + vedio.getScreenshotUrl() + "&&websid=" + SharedPreferenceUtils.getSharedUtils(LcDeviceListActivity.this).readString(SharedPreferencesName.WEBSID)).
                        placeholder(R.drawable.device_list_item_bg).error(R.drawable.device_list_item_bg).diskCacheStrategy(DiskCacheStrategy.NONE).into(bgImage);
            }

            return convertView;
        }

    }

    //camera type and search button clicks
    @Override
    public void onClick(View v) {
        // The three type buttons pass the same code to both the colour and the list methods: 1
        // all, 2 ball, 3 gun. Search and cancel only animate the search box; filtering by text
        // happens on Enter.
        switch (v.getId()) {
            case R.id.lc_list_all_camera:
                setCameraTypeFontColor(1);
                setLcDeviceListAdapterList(1);
                break;
            case R.id.lc_list_ball_camera:
                setCameraTypeFontColor(2);
                setLcDeviceListAdapterList(2);
                break;
            case R.id.lc_list_gun_camera:
                setCameraTypeFontColor(3);
                setLcDeviceListAdapterList(3);
                break;
            case R.id.lc_device_list_search_btn:
                //search
                getSearchBox(true);
                break;
            case R.id.lc_device_list_cancel_btn:
                getSearchBox(false);
                break;
        }
    }

    //set grid view adapter data
    public void setLcDeviceListAdapterList(int type) {
        // Null until the load callback runs, when the adapter is still null too, so a filter click
        // before then does nothing.
        if (deviceList == null)
            return;

        List<ZhgdDeviceLCVedio> shownDeviceList = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            if (type == 1) {
                // Type 1 reuses the full list object and stops after the first pass. An empty
                // deviceList never enters the loop and shows a new empty list.
                shownDeviceList = deviceList;
                break;
            } else if (type == 2) {
                if ("0".equals(deviceList.get(i).getCameraType())) {
                    shownDeviceList.add(deviceList.get(i));
                }
            } else if (type == 3) {
                if ("1".equals(deviceList.get(i).getCameraType())) {
                    shownDeviceList.add(deviceList.get(i));
                }
            } else if (type == 4) {
                String searchText = listSearchBox.getText().toString();
                if (!searchText.isEmpty() && deviceList.get(i).getLocationName().indexOf(searchText) != -1) {
                    shownDeviceList.add(deviceList.get(i));
                }
            }

        }
        adapter.setDeviceList(shownDeviceList);
    }

    //click button font color change
    public void setCameraTypeFontColor(int type) {
        final int camera_type_selected_color = ContextCompat.getColor(LcDeviceListActivity.this, R.color.lc_device_list_camera_type_selected_color);
        final int camera_type_uncheck_color = ContextCompat.getColor(LcDeviceListActivity.this, R.color.lc_device_list_camera_type_uncheck_color);

        allCamera.setTextColor(camera_type_uncheck_color);
        ballCamera.setTextColor(camera_type_uncheck_color);
        gunCamera.setTextColor(camera_type_uncheck_color);
        if (type == 1) {
            allCamera.setTextColor(camera_type_selected_color);
        }
        if (type == 2) {
            ballCamera.setTextColor(camera_type_selected_color);
        }
        if (type == 3) {
            gunCamera.setTextColor(camera_type_selected_color);
        }

    }

    //search key listener
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The listener fires on both key down and key up, so the search runs twice, which gives
        // the same result both times.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Returns false afterwards, so the event is not consumed and the EditText still gets
            // its own handling of the key.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            search();
        }
        return false;
    }

    //search
    private void search() {
        // Filter type 4 matches the search box text against location names.
        setLcDeviceListAdapterList(4);
    }

    /**
     * Over 800 ms, the search row's width animates from its current layout-param width to the
     * measured width of listSearchFl (show) or to 0 (hide), while the camera-type row fades the
     * opposite way. Showing shrinks the search button and grows the cancel button; hiding does the
     * reverse. Cancel neither clears the text nor resets the list.
     */
    public void getSearchBox(boolean show) {
        ValueAnimator valueAnimator = null;
        ObjectAnimator alphaAnimator = null;

        if (show) {
            valueAnimator = ValueAnimator.ofInt(listSearchRl.getLayoutParams().width, listSearchFl.getWidth());
            alphaAnimator = ObjectAnimator.ofFloat(cameraTypeLl, "alpha", 1f, 0f);


        } else {
            valueAnimator = ValueAnimator.ofInt(listSearchRl.getLayoutParams().width, 0);
            alphaAnimator = ObjectAnimator.ofFloat(cameraTypeLl, "alpha", 0f, 1f);

        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (Integer) animation.getAnimatedValue();
                // Changing the layout params alone does not move the view, so each frame also
                // calls requestLayout.
                listSearchRl.getLayoutParams().width = animatedValue;
                listSearchRl.requestLayout();
            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.start();


        alphaAnimator.setDuration(800);
        alphaAnimator.start();

        zoomInOrOut(listSearchBtn, show);

        zoomInOrOut(listCancelBtn, !show);
    }

    //when the button can stretch of motion animation.
    public void zoomInOrOut(View view, boolean zoomOut) {
        float startScale_x = 1;
        float endScale_x = 0;
        float startScale_y = 1;
        float endScale_y = 0;
        if (!zoomOut) {
            startScale_x = startScale_y = 0;
            endScale_x = endScale_y = 1;
        }

        ObjectAnimator animatorScalex = ObjectAnimator.ofFloat(view, "scaleX", startScale_x, endScale_x);
        ObjectAnimator animatorScaley = ObjectAnimator.ofFloat(view, "scaleY", startScale_y, endScale_y);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorScalex).with(animatorScaley);
        animatorSet.setDuration(500);
        animatorSet.start();
    }
}
