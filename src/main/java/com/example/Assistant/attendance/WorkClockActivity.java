/*
 * Runs a clock-in screen: it shows today's date, weekday and time, a map with the device position,
 * a list of candidate addresses, a remarks box and a strip of up to three photos, then posts the
 * chosen address, coordinates, remarks and photo paths to a save URL. Registering the activity as
 * the map's LocationSource makes the map call activate, which starts a one-shot location client.
 * Each fix adds a selectable entry to listPoiBean and starts a search for points of interest
 * within 1000 m, whose results are appended to the same list and shown. The list of selected paths
 * in mSelectPath is kept index-aligned with the Photo list for the adapter. A non-JSON reply to
 * the post triggers a re-login and a resubmit, with a capped number of attempts.
 */
package com.example.Assistant.attendance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.suishoupai.model.LoadImageCallBack;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.PhotoAdapter;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkClockPoiSearchListAdapter;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.WorkClockPoiBean;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.GPShelper;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.GetTime;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.Photo;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.dialog.WorkButtomDialog;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class WorkClockActivity extends BaseActivity implements AMapLocationListener, View.OnClickListener, AMap.OnMyLocationChangeListener, LocationSource {
    /**
     * Request code sent with the fine-location permission request in requestLocationPermission.
     */
    private static final int ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE = 1;
    /**
     * 标题栏
     */
    private CommonTitle title;
    /**
     * 地图栏
     */
    private MapView mapView;
    /**
     * 今天时间
     */
    private TextView YTDTime;
    /**
     * 星期
     */
    private TextView weekView;
    /**
     * 时分
     */
    private TextView HMTime;
    /**
     * 提交
     */
    private TextView submit;
    /**
     * 备注框
     */
    private EditText remarksEt;
    /**
     * 拍照集合
     */
    private RecyclerView recyclerView;

    /**
     * Photo entries shown by photoAdapter; rebuilt one per path in onActivityResult, so index i
     * here matches index i of mSelectPath, which the delete action relies on.
     */
    private ArrayList<Photo> list = new ArrayList<>();

    private PhotoAdapter photoAdapter;

    private WorkUrl workUrl;

    private WorkButtomDialog dialog;


    /**
     * Index of the photo last tapped, set by the photo click listener and read by both dialog
     * actions.
     */
    private int position;

    /**
     * Request code for the image selector; onActivityResult reads the selection only when this
     * code comes back with RESULT_OK.
     */
    private final static int REQUEST_IMAGE = 2;

    /**
     * Paths returned by the image selector; null until the first pick. It is handed back to the
     * selector as the preselected set and uploaded as the files in submitForm.
     */
    private ArrayList<String> mSelectPath;

    /**
     * 地图初始中心点
     */
    private static LatLng latLng = new LatLng(39.8965, 116.4074);

    private RecyclerView pio_list;

    /**
     * Address candidates in display order: the device-fix entry from onLocationChanged, then the
     * search results. Entries are only appended, never cleared, and submitForm indexes this list
     * with the adapter's frontPosition.
     */
    private ArrayList<WorkClockPoiBean> listPoiBean = new ArrayList<>();

    private WorkClockPoiSearchListAdapter adapter;

    /**
     * Player for the sign-in sound; it releases itself in its completion listener.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * First candidate with isClickable set, found when submit is tapped.
     */
    private WorkClockPoiBean bean;

    /**
     * The retry button and hint text appear after a failed fix; the hint layout is hidden once a
     * search result arrives.
     */
    private RelativeLayout locationBtn;
    private TextView locationHint;
    private RelativeLayout locationHintLayout;

    /**
     * Main-thread handler, so the button and toast updates posted from the re-login callbacks run
     * on the UI thread whatever thread calls them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Counts re-login retries in submitForm. It is reset on each submit tap, so the cap applies
     * per tap.
     */
    int getdatasize;
    SharedPreferencesHelper preferences;
    /**
     * Opens the picture viewer with the paths under "data" and the start index under "index"; the
     * raw cast needs an ArrayList, which mSelectPath is.
     */
    public void picViewer(int index, List<String> paths) {
        Intent intent = new Intent(this, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList) paths);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    public MarkerOptions getMarkerOptions(LatLng latLng) {
        return new MarkerOptions().position(latLng);
    }

    /**
     * Order matters: inintView creates the views and adapters that initMap, initDialog and
     * setListener use, and initMap enables the location layer, which starts locating through
     * activate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_clock);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        inintView();
        inintTime();
        initMap(savedInstanceState);
        initDialog();
        setListener();
        requestLocationPermission();
        openGPS();
    }

    /**
     * 判断GPS是否开启，未开启则打开设置
     */
    private void openGPS() {
        // Opens the location settings when GPS is off; onActivityResult calls this again, so
        // coming back from settings checks once more.
        if (!GPShelper.isOPen(this)) {
            GPShelper.openGPSSettings(this);
        }
    }

    /**
     * 初始化dialog选择器
     */
    private void initDialog() {
        // Option order is fixed: index 0 is delete and index 1 is view picture, matching the
        // branches in the item listener.
        List<String> list = new ArrayList<>();
        list.add("删除");
        list.add("查看图片");
        dialog = new WorkButtomDialog(this, list, true, true);
        dialog.firstButton(new WorkAttendanceButtomDialogAdapter.OnFirstButtonListener() {
            @Override
            public void firstButton(View firstButton) {
                // Colors the first option's text (delete) with a fixed color.
                TextView textView = (TextView) firstButton;
                textView.setTextColor(Color.parseColor("#FD4A2E"));
            }
        });
        dialog.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View long_itemView, int position) {
                //删除
                if (position == 0) {
                    // Removes the same index from both lists so paths and Photo entries stay
                    // aligned for later deletes and for the upload.
                    mSelectPath.remove(WorkClockActivity.this.position);
                    WorkClockActivity.this.list.remove(WorkClockActivity.this.position);
                    photoAdapter.notifyDataSetChanged();
                } else if (position == 1) {
                    // Opens the viewer at the tapped photo within the selected paths.
                    picViewer(WorkClockActivity.this.position, mSelectPath);
                }
                dialog.dismiss();
            }
        });
    }

    private void inintView() {
        // Starts the re-login retry counter at zero.
        getdatasize=0;
        preferences= SharedPreferencesHelper.getInstance(this);
        title = findViewById(R.id.work_work_clock_title);
        YTDTime = findViewById(R.id.work_work_clock_YTD_time);
        weekView = findViewById(R.id.work_work_clock_week);
        HMTime = findViewById(R.id.work_work_clock_HM_time);
        mapView = findViewById(R.id.work_work_clock_map);
        submit = findViewById(R.id.work_work_clock_submit);
        remarksEt = findViewById(R.id.work_clock_remarks);
        recyclerView = findViewById(R.id.work_clock_recyclerView);
        pio_list = findViewById(R.id.work_clock_pio_list);
        locationHint = findViewById(R.id.work_work_clock_hint);
        locationBtn = findViewById(R.id.work_work_clock_location_btn);
        locationHintLayout = findViewById(R.id.work_clock_location_hint_layout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pio_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        photoAdapter = new PhotoAdapter(this);
        workUrl = new WorkUrl();
        // The address adapter starts with no list; doSearchQuery supplies it when the search
        // returns.
        adapter = new WorkClockPoiSearchListAdapter(null);
        pio_list.setAdapter(adapter);
        title.initView(R.mipmap.raisebeck, 0, "签到");
        // Status 0 from the title bar is the back action, which closes the screen.
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int status) {
                switch (status) {
                    case 0:
                        finish();
                        break;
                }
            }
        });
    }

    public void initMap(Bundle savedInstanceState) {
        // The MapView must get onCreate with the saved state before getMap; the other lifecycle
        // methods below forward to it the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Centers on the fixed start point at zoom 15 until the device position is known.
        moveTo(latLng);
        setUpMap();
    }

    private void inintTime() {
        // Date, weekday and time are written once at creation and not refreshed while the screen
        // stays open.
        weekView.setText(GetTime.getWeek());
        YTDTime.setText(GetTime.format("yyyy-MM-dd"));
        HMTime.setText(GetTime.format("HH:mm"));
    }

    private AMap aMap;

    /**
     * Two camera updates: first recenter on the point, then set zoom level 15.
     */
    public void moveTo(LatLng latLng2) {
        // 缩放比例
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng2));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    /**
     * Created lazily in activate and destroyed in deactivate or onDestroy; null while the location
     * layer is inactive.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // On a successful fix, passes it to the map's listener to draw the position dot, then adds
        // an entry built from the reverse-geocoded address: title is the street, and the snippet
        // joins province, city, district, street and number with no separator, for example
        // "P"+"C"+"D"+"S"+"N" gives "PCDSN". The search then runs around the fix within that
        // province. On an error code, logs it and shows the retry button.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mListener.onLocationChanged(amapLocation);//显示系统小蓝点
                LatLng latLng1 = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                WorkClockPoiBean bean = new WorkClockPoiBean();
                // The submit handler takes the first entry with isClickable set as the chosen
                // address, so the device-fix entry starts out as the chosen one.
                bean.isClickable = true;
                bean.title = amapLocation.getStreet();
                bean.snippet = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                bean.longitude = amapLocation.getLongitude();
                bean.latitude = amapLocation.getLatitude();
                listPoiBean.add(bean);
                doSearchQuery(latLng1, amapLocation.getProvince()); // 按照省份和地区查询
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                locationHint.setText("定位失败，点击右侧按钮重新定位");
                locationBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Searches with an empty keyword and type, using the province as the city argument, for the
     * first page of at most 20 results inside a 1000 m circle around the fix. The search runs
     * asynchronously, and its results are appended after the device-fix entry.
     */
    protected void doSearchQuery(LatLng latLng1, String province) {
        PoiSearch.Query query = new PoiSearch.Query("", "", province);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        LatLonPoint lp = new LatLonPoint(latLng1.latitude, latLng1.longitude);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rcode) {
                // A failed search (no network, no key) brings a null result: the device-fix entry alone is listed.
                List<PoiItem> poiItemList = result != null ? result.getPois() : new ArrayList<PoiItem>();
                WorkClockPoiBean bean;
                for (PoiItem item : poiItemList) {
                    bean = new WorkClockPoiBean();
                    // Search results start out unchosen.
                    bean.isClickable = false;
                    bean.snippet = item.getSnippet();
                    bean.title = item.getTitle();
                    bean.latitude = item.getLatLonPoint().getLatitude();
                    bean.longitude = item.getLatLonPoint().getLongitude();
                    listPoiBean.add(bean);
                }
                // The list is shown and the hint hidden even when the search returned nothing,
                // leaving only the device-fix entry.
                adapter.setList(listPoiBean);
                locationHintLayout.setVisibility(View.GONE);
                pio_list.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rcode) {
            }
        });
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000));
        poiSearch.searchPOIAsyn();
    }

    /**
     * 设置定位蓝点样式并开启定位图层
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // Alpha 0 makes the accuracy circle's border and fill fully transparent.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Makes the map call activate and deactivate on this activity to start and stop locating.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Rebinds the photo strip on every start, including returns from the picker and the
        // viewer.
        photoAdapter.setLists(list);
        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the location client if the location layer left one running.
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops locating but keeps the client, so the retry button can restart it after resuming.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void setListener() {
        submit.setOnClickListener(this);
        locationBtn.setOnClickListener(this);
        // The adapter's last position is treated as the add tile. Tapping it opens the picker only
        // when storage and camera are both granted; otherwise it requests both, and this tap opens
        // nothing. Any other position opens the delete/view dialog for that photo.
        photoAdapter.setMyClick(new PhotoAdapter.MyClick() {
            @Override
            public void onClick(int position) {
                if (position == photoAdapter.getItemCount() - 1) {
                    if (ContextCompat.checkSelfPermission(WorkClockActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(WorkClockActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        WorkClockActivity.this.pickImage();
                    } else {
                        ActivityCompat.requestPermissions(WorkClockActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                STORAGE_AND_CAMERA_PERMISSIONS_REQUEST_CODE);
                    }
                } else {
                    dialog.show();
                    // Setting position after show is fine because the dialog actions run only on a
                    // later tap.
                    WorkClockActivity.this.position = position;
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity result re-checks GPS, including returns from the settings
        // screen.
        openGPS();
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The selector received the current paths as preselected, so this result is the full
            // new selection; the Photo list is cleared and rebuilt from it.
            mSelectPath = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();
            for (String p : mSelectPath) {
                sb.append(p);
                sb.append("\n");
            }
            list.clear();
            for (int i = 0; i < mSelectPath.size(); i++) {
                Photo photo = new Photo(mSelectPath.get(i));
                list.add(photo);
            }
            photoAdapter.setLists(list);
            recyclerView.setAdapter(photoAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.work_work_clock_submit:
                Log.e(WorkClockActivity.class.getSimpleName() + ".onClick:", "i am here");
                boolean isSelect = false;
                // Submitting needs at least one candidate with isClickable set; with none, it
                // shows a prompt to choose an address. Otherwise the button is disabled until a
                // reply or failure re-enables it, which blocks double submits.
                if (adapter != null && adapter.getList() != null) {
                    for (WorkClockPoiBean bean : adapter.getList()) {
                        if (bean.isClickable) {
                            this.bean = bean;
                            isSelect = true;
                            break;
                        }
                    }
                }
                if (!isSelect) {
                    toast("请选择地址");
                } else {
                    submit.setClickable(false);
                    getdatasize = 0;
                    submitForm();
                }
                break;
            case R.id.work_work_clock_location_btn:
                locationHint.setText("定位中...");
                locationBtn.setVisibility(View.INVISIBLE);
                // Restarts the one-shot client created in activate; this button is shown only
                // after a failed fix.
                mlocationClient.startLocation();
                break;
        }
    }

    /**
     * Reads the entry at the adapter's frontPosition from listPoiBean and posts its snippet,
     * longitude and latitude as strings, along with the remarks text and the selected image paths.
     * A JSON code "200" plays the sound and closes the screen. Any other JSON code, an IOException
     * while reading the body, or a request failure re-enables the button and shows a failure
     * toast.
     */
    public void submitForm() {
        showLoding();
        Map<String, String> map = new HashMap<>();
        map.put("location", String.valueOf(listPoiBean.get(WorkClockPoiSearchListAdapter.frontPosition).snippet));
        map.put("longitude", String.valueOf(listPoiBean.get(WorkClockPoiSearchListAdapter.frontPosition).longitude));
        map.put("latitude", String.valueOf(listPoiBean.get(WorkClockPoiSearchListAdapter.frontPosition).latitude));
        map.put("remarks", remarksEt.getText().toString());
        OKhttpManager.post(workUrl.saveUrl(), mSelectPath, map, new LoadImageCallBack() {
            @Override
            public void requestSuccess(Response response) {
                hideLoding();
                try {
                    String string_json = response.body().string();
                    // A non-JSON body leads to a re-login followed by a resubmit instead of being
                    // parsed.
                    if(OKhttpManager.isJson(string_json)){
                        if (string_json != null) {
                            Log.e(WorkClockActivity.class.getSimpleName() + ".requestSuccess:", "" + string_json);
                            JSONObject jsonObject = JSONObject.parseObject(string_json);
                            if (jsonObject.getString("code").equals("200")) {
                                toast("打卡成功");
                                WorkClockActivity.this.playbackAudio();
                                finish();
                            } else {
                                submit.setClickable(true);
                                toast("打卡失败");
                            }
                        }else {
                            hideLoding();
                            submit.setClickable(true);
                            toast("打卡失败");
                        }
                    }else{
                        // 非JSON响应时重新登录，最多重试提交5次
                        UserUtils.AgainLogin(WorkClockActivity.this, new CallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                // The counter rises once per successful re-login, and resubmitting
                                // continues while it is below 5. Trace: the tap sets it to 0, then
                                // non-JSON replies raise it to 1, 2, 3 and 4, each followed by a
                                // resubmit. A fifth non-JSON reply raises it to 5 and stops, so
                                // each tap makes at most five posts.
                                getdatasize++;
                                if (getdatasize<5) {
                                    submitForm();
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            submit.setClickable(true);
                                            toast("打卡失败");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        submit.setClickable(true);
                                        toast("请求失败");
                                    }
                                });
                            }
                        });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // Reading the body failed, so the button is re-enabled for another attempt.
                    submit.setClickable(true);
                    toast("打卡失败");
                }
            }

            @Override
            public void requestFail(IOException e) {
                hideLoding();
                submit.setClickable(true);
                toast("打卡失败");
            }
        });
    }


    /**
     * Allows up to 3 images in multi-select mode and preselects the current paths; the result
     * arrives in onActivityResult under REQUEST_IMAGE.
     */
    private void pickImage() {
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.count(3);
        selector.multi();
        selector.origin(mSelectPath);
        selector.start(this, REQUEST_IMAGE);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this when the location layer is enabled. It keeps the map's listener for
        // drawing fixes and creates the client only once. The client uses high accuracy and
        // returns a single fix, so any later fix needs another startLocation call.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    private LocationSource.OnLocationChangedListener mListener;

    @Override
    public void deactivate() {
        // Clears the listener and destroys the client, then nulls it so the next activate builds a
        // new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private static final int STORAGE_AND_CAMERA_PERMISSIONS_REQUEST_CODE = 7;

    public void requestLocationPermission() {
        // Asks for fine location only when it is not already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            //申请ACCESS_FINE_LOCATION权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE);
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied to the base activity.
        return null;
    }

    private void playbackAudio() {
        // The sound plays only when the voice setting is on (true when unset) and the launching
        // intent has isFirstClock set to true (false when absent).
        boolean flag = (boolean) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.WORK_VOICE_STATE, true);
        if (flag && getIntent().getBooleanExtra("isFirstClock", false)) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.work_sign_in_success);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mMediaPlayer.start();
        }
    }

}
