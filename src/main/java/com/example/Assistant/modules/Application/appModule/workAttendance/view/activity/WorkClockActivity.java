/*
 * Runs the attendance check-in screen. It shows the current date and time, locates the device once
 * on an AMap map, and lists the located address plus nearby points of interest. The user can
 * attach up to three photos and a remark, then post the check-in to the server. Enabling the map's
 * my-location layer makes the map call activate, which starts a one-shot location request.
 * onLocationChanged then adds an address entry and starts an asynchronous POI search whose results
 * extend the same listPoiBean list the POI adapter shows. Submitting retries through a re-login up
 * to a limit, and a successful check-in may play a sound and closes the screen.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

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

/**
 * Acts as its own LocationSource: the map hands its location listener to activate and takes it
 * back in deactivate, while fixes arrive through the AMapLocationListener callback.
 */
public class WorkClockActivity extends BaseActivity implements AMapLocationListener, View.OnClickListener, AMap.OnMyLocationChangeListener, LocationSource {

    private MapView mapView;
    private AMap aMap;
    private CommonTitle title;
    private TextView YTDTime, HMTime, weekView,submit;
    /**
     * Initial camera center used before any fix arrives; being static, it is shared by all
     * instances.
     */
    private static LatLng latLng = new LatLng(39.8965, 116.4074);
    //声明mlocationClient对象
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    /**
     * Listener supplied by the map in activate; fixes are forwarded to it so the map draws the
     * position. It is null after deactivate.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private static final int STORAGE_AND_CAMERA_PERMISSIONS_REQUEST_CODE = 7;
    /**
     * Photo items shown by photoAdapter, rebuilt from mSelectPath so that index i in both lists
     * refers to the same image; the delete action relies on this alignment.
     */
    private ArrayList<Photo> list = new ArrayList<>();
    /**
     * Paths returned by the image picker, null until the first pick; passed to the upload and back
     * to the picker as its starting selection.
     */
    private ArrayList<String> mSelectPath;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;

    private static final int REQUEST_IMAGE = 2;
    private static final int ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE = 1;
    private EditText remarksEt;
    private WorkUrl workUrl;
    /**
     * locationBtn is the retry button shown after a failed fix; locationHintLayout holds the
     * status text and is hidden once POI results arrive.
     */
    private RelativeLayout locationBtn, locationHintLayout;
    /**
     * Counts re-login retries of submitForm. It is reset on each submit tap, so the limit applies
     * per tap.
     */
    int getdatasize;
    private TextView locationHint;
    SharedPreferencesHelper preferences;
    //Poi列表
    private RecyclerView pio_list;
    private WorkClockPoiSearchListAdapter adapter;
    /**
     * Set on submit to the first list entry flagged isClickable, though submitForm reads its
     * values from listPoiBean instead.
     */
    private WorkClockPoiBean bean;
    /**
     * Entries for the address list: one per successful fix with isClickable true, followed by that
     * fix's POI results with isClickable false. Entries are appended, never replaced here.
     */
    private ArrayList<WorkClockPoiBean> listPoiBean = new ArrayList<>();
    private MediaPlayer mMediaPlayer;
    /**
     * Main-thread handler used to post UI updates from the re-login callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //Dialog
    private WorkButtomDialog dialog;
    /**
     * Index of the photo whose item dialog is open; set on tap and read when a dialog action is
     * chosen.
     */
    private int position;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_clock);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        // Views must exist before the time, map and listener setup below use them; initMap enables
        // the location layer, which leads the map to call activate.
        inintView();
        inintTime();
        initMap(savedInstanceState);
        initDialog();
        setListener();
        requestLocationPermission();
        // Sends the user to the GPS settings when GPS is off; onActivityResult repeats this check
        // on return.
        openGPS();
    }

    private void openGPS() {
        if (!GPShelper.isOPen(this)) {
            GPShelper.openGPSSettings(this);
        }
    }

    private void initDialog() {
        List<String> list = new ArrayList<>();
        list.add("删除");
        list.add("查看图片");
        // The order of the two actions must match the position checks in the click listener below:
        // 0 deletes, 1 opens the viewer.
        dialog = new WorkButtomDialog(this, list, true, true);
        // Colors the first entry, the delete action, red.
        dialog.firstButton(new WorkAttendanceButtomDialogAdapter.OnFirstButtonListener() {
            @Override
            public void firstButton(View view) {
                ((TextView) view).setTextColor(Color.parseColor("#FD4A2E"));
            }
        });
        dialog.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (position == 0) {
                    //删除
                    mSelectPath.remove(WorkClockActivity.this.position);
                    WorkClockActivity.this.list.remove(WorkClockActivity.this.position);
                    photoAdapter.notifyDataSetChanged();
                } else if (position == 1) {
                    //查看图片
                    picViewer(WorkClockActivity.this.position, mSelectPath);
                }
                // Closes the dialog after either action.
                dialog.dismiss();
            }
        });
    }

    //图片浏览
    public void picViewer(int position, List<String> lists) {
        // Opens the full-screen viewer on the given paths, starting at the given index; the
        // argument must really be an ArrayList, since the cast for the intent extra would
        // otherwise throw.
        Intent intent = new Intent(WorkClockActivity.this, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) lists);
        intent.putExtra("index", position);
        startActivity(intent);
    }

    private void inintView() {
        // Resets the re-login counter; onClick resets it again for each submit.
        getdatasize = 0;
        preferences = SharedPreferencesHelper.getInstance(this);
        title = (CommonTitle) findViewById(R.id.work_work_clock_title);
        YTDTime = (TextView) findViewById(R.id.work_work_clock_YTD_time);
        weekView = (TextView) findViewById(R.id.work_work_clock_week);
        HMTime = (TextView) findViewById(R.id.work_work_clock_HM_time);
        mapView = (MapView) findViewById(R.id.work_work_clock_map);
        submit = (TextView) findViewById(R.id.work_work_clock_submit);
        remarksEt = (EditText) findViewById(R.id.work_clock_remarks);
        recyclerView = (RecyclerView) findViewById(R.id.work_clock_recyclerView);
        pio_list = (RecyclerView) findViewById(R.id.work_clock_pio_list);
        locationHint = (TextView) findViewById(R.id.work_work_clock_hint);
        locationBtn = (RelativeLayout) findViewById(R.id.work_work_clock_location_btn);
        locationHintLayout = (RelativeLayout) findViewById(R.id.work_clock_location_hint_layout);

        recyclerView.setHasFixedSize(true);
        // Photos scroll horizontally; the address list below scrolls vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pio_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        photoAdapter = new PhotoAdapter(this);
        workUrl = new WorkUrl();
        // The POI adapter starts without data; setList supplies listPoiBean once the POI search
        // returns.
        adapter = new WorkClockPoiSearchListAdapter(null);
        pio_list.setAdapter(adapter);


        title.initView(R.mipmap.raisebeck, 0, "签到");

        // Only the left back action, type 0, is handled, and it closes the screen.
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int type) {
                // 0 为左侧返回按钮
                if (type == 0) {
                    WorkClockActivity.this.finish();
                }
            }
        });

    }

    /**
     * 初始化高德地图
     *
     * @param savedInstanceState
     */
    public void initMap(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before getMap is used; the
        // lifecycle methods below forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // Centers on the default latLng at zoom 15 until the device is located.
        moveTo(latLng);

        setUpMap();

    }

    /**
     * 初始化时间
     */
    private void inintTime() {

        // Values are taken once when the screen opens and are not refreshed while it stays open.
        weekView.setText(GetTime.getWeek());
        YTDTime.setText(GetTime.format("yyyy-MM-dd"));
        HMTime.setText(GetTime.format("HH:mm"));
    }

    /**
     * Builds marker options at the given point with no other settings.
     */
    public MarkerOptions getMarkerOptions(LatLng latLng) {
        return new MarkerOptions()
                .position(latLng);
    }

    public void moveTo(LatLng latLng) {
        // Two separate camera updates: first center on the point, then set zoom level 15.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

    }

    /**
     * 定位结果回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Null results are ignored; an error code of zero means the fix succeeded.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // The fix itself becomes a selectable entry titled by street, whose full address
                // joins province, city, district, street and street number with no separators.
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                WorkClockPoiBean bean = new WorkClockPoiBean();
                bean.isClickable = true;
                bean.title = amapLocation.getStreet();
                bean.snippet = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                bean.longitude = amapLocation.getLongitude();
                bean.latitude = amapLocation.getLatitude();
                listPoiBean.add(bean);
                // Searches POIs around the fix, passing the province as the search city.
                doSearchQuery(latLng, amapLocation.getProvince());
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // On failure the hint points to the retry button, whose click restarts the same
                // location client.
                locationHint.setText("定位失败，点击右侧按钮重新定位");
                locationBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(final LatLng latLng, String city) {
        // Empty keyword and empty type, limited to the given city; with page size 20 and page 0,
        // at most the first 20 results are fetched.
        final PoiSearch.Query query = new PoiSearch.Query("", "", city);// 第二个参数表示poi搜索类型，空字符代表所有类型，第三个参数表示搜索区域
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查询页码
        LatLonPoint lp = new LatLonPoint(latLng.latitude, latLng.longitude);

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A null result or null POI list is treated as empty, so the list is still shown
                // with just the located address.
                ArrayList<PoiItem> pois = poiResult != null && poiResult.getPois() != null ? poiResult.getPois() : new ArrayList<PoiItem>();
                for (PoiItem poiItem : pois) {
                    WorkClockPoiBean bean = new WorkClockPoiBean();
                    // POI entries are created unselectable, so the submit scan in onClick picks a
                    // location-derived entry rather than a POI.
                    bean.isClickable = false;
                    bean.snippet = poiItem.getSnippet();
                    bean.title = poiItem.getTitle();
                    bean.latitude = poiItem.getLatLonPoint().getLatitude();
                    bean.longitude = poiItem.getLatLonPoint().getLongitude();
                    listPoiBean.add(bean);
                }
                // Hands the whole accumulated list to the adapter, then swaps the status hint for
                // the list.
                adapter.setList(listPoiBean);
                locationHintLayout.setVisibility(View.GONE);
                pio_list.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Restricts results to a 1000-meter radius around the fix; the bound is set before
        // searchPOIAsyn starts the query.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000));
        poiSearch.searchPOIAsyn();
    }

    /**
     * 设置显示当前位置
     */
    private void setUpMap() {
        // The second myLocationType call replaces the first, so LOCATION_TYPE_LOCATE is the mode
        // in effect, and the accuracy circle is drawn fully transparent.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);

        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        // Setting this activity as the source and enabling the layer makes the map call activate
        // to start locating.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reattaches the photo list and adapter each time the screen starts.
        photoAdapter.setLists(list);
        recyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the location client if one still exists, that is, if deactivate has
        // not already released it.
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mlocationClient) {
            // Stops locating while paused; onResume does not restart the client, but the retry
            // button can.
            mlocationClient.stopLocation();
        }
        mapView.onPause();

    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void setListener() {
        submit.setOnClickListener(this);
        locationBtn.setOnClickListener(this);
        photoAdapter.setMyClick(new PhotoAdapter.MyClick() {
            @Override
            public void onClick(int position) {
                // A tap on the last adapter position opens the picker; a tap on any other position
                // opens the item dialog for that photo.
                if (position == photoAdapter.getItemCount() - 1) {
                    // The picker opens only when both storage and camera permissions are granted;
                    // otherwise both are requested with code 7 and the user must tap again.
                    if (ContextCompat
                            .checkSelfPermission(
                                    WorkClockActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                            &&
                            ContextCompat
                                    .checkSelfPermission(WorkClockActivity.this,
                                            Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED) {
                        pickImage();
                    } else {
                        ActivityCompat.requestPermissions(WorkClockActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, STORAGE_AND_CAMERA_PERMISSIONS_REQUEST_CODE);
                    }
                } else {
                    dialog.show();
                    // Storing the position after show works because the dialog's actions run only
                    // on a later user tap.
                    WorkClockActivity.this.position = position;
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-checks GPS after every returned result, which covers coming back from the GPS
        // settings screen.
        openGPS();
        // Only a successful picker result is handled; a cancelled picker leaves the current photos
        // unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            StringBuilder sb = new StringBuilder();
            for (String p : mSelectPath) {
                sb.append(p);
                sb.append("\n");
            }

            // The Photo list is rebuilt in mSelectPath order so indices stay aligned for delete
            // and view.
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
                //打卡
                boolean isSelect = false;
                if (adapter != null && adapter.getList() != null) {
                    // Takes the first entry flagged isClickable; in this class only entries built
                    // from a location fix are flagged, so before any fix the user is asked to
                    // choose an address.
                    for (WorkClockPoiBean poiBean : adapter.getList()) {
                        if (poiBean.isClickable) {
                            bean = poiBean;
                            isSelect = true;
                            break;
                        }
                    }
                }
                if (!isSelect) {
                    toast("请选择地址");
                } else {
                    // Disables the button to stop duplicate submits; the failure paths below
                    // enable it again, and success closes the screen.
                    submit.setClickable(false);
                    getdatasize = 0;
                    submitForm();

                }

                break;
            case R.id.work_work_clock_location_btn:
                locationHint.setText("定位中...");
                locationBtn.setVisibility(View.INVISIBLE);
                // Restarts the one-shot client created in activate; the client exists between
                // activate and deactivate.
                mlocationClient.startLocation();
                break;
        }
    }

    /**
     * 表单工作
     */
    public void submitForm() {

        showLoding();

        // Location text and coordinates come from the listPoiBean entry at adapter.frontPosition,
        // so that index must lie inside listPoiBean.
        Map<String, String> params = new HashMap<>();
        //经纬度受打卡地址影响
        params.put("location", String.valueOf(listPoiBean.get(adapter.frontPosition).snippet));
        params.put("longitude", String.valueOf(listPoiBean.get(adapter.frontPosition).longitude));
        params.put("latitude", String.valueOf(listPoiBean.get(adapter.frontPosition).latitude));
        params.put("remarks", remarksEt.getText().toString());

        // Sends the selected image paths with the form fields to the save URL; the callback below
        // handles the response.
        OKhttpManager.post(workUrl.saveUrl(), mSelectPath, params, new LoadImageCallBack() {
            @Override
            public void requestSuccess(Response response) {
                Log.e("aaaaaaaaaaaaaaaaa", "bbbbbbbbbbbb=" + response);
                hideLoding();

                try {
                    String json = response.body().string();
                    boolean isJson = OKhttpManager.isJson(json);
                    // A non-JSON body takes the re-login path below, after which the submit is
                    // repeated.
                    if (isJson) {
                        if (json != null) {
                            JSONObject jsonObject = JSONObject.parseObject(json);
                            String code = jsonObject.getString("code");
                            // Only code "200" counts as success; any other code re-enables the
                            // button with a failure toast.
                            if (code.equals("200")) {
                                toast("打卡成功");
                                playbackAudio();
                                finish();
                            } else {
                                submit.setClickable(true);
                                toast("打卡失败");
                            }
                        } else {
                            hideLoding();
                            submit.setClickable(true);
                            toast("打卡失败");
                        }
                    } else {
                        UserUtils.AgainLogin(WorkClockActivity.this, new CallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                // getdatasize goes 1, 2, 3, 4 on successive re-logins, each
                                // followed by a new submitForm; on the fifth it reaches 5 and the
                                // tap ends with a failure toast, so one tap makes at most five
                                // posts.
                                getdatasize++;
                                if (getdatasize < 5) {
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
                                // A failed re-login ends the attempt and re-enables the button on
                                // the main thread.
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
                    // Reading the body failed, so the button is re-enabled with a failure toast.
                    e.printStackTrace();
                    submit.setClickable(true);
                    toast("打卡失败");
                }
            }

            @Override
            public void requestFail(IOException e) {
                // The request itself failed, so loading ends and the button is re-enabled.
                hideLoding();
                submit.setClickable(true);
                toast("打卡失败");
            }
        });

    }

    /**
     * 启动图片选择器
     */
    private void pickImage() {
        // Allows at most three images in multi-select mode, starting from the current mSelectPath,
        // and returns through onActivityResult with REQUEST_IMAGE.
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
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener but creates the client only once; a second activate without
        // deactivate reuses the client and starts no new request.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setOnceLocation(true);
            // One-shot mode delivers a single fix per startLocation, which is why the retry button
            // calls startLocation again.
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener and releases the client; nulling the client lets the next activate
        // build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    /**
     * 请求位置服务
     */
    public void requestLocationPermission() {
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Asks only when fine location is not yet granted.
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE);
        }
    }

    //播放语音
    private void playbackAudio() {
        // Voice prompt setting, read as true when it was never stored.
        Boolean whether_to_apply = (Boolean) SharedPreferencesHelper.getInstance(WorkClockActivity.this).get(SharedPreferencesName.WORK_VOICE_STATE, true);
        // The sound plays only when that setting is on and the launching intent carried
        // isFirstClock set to true.
        if (whether_to_apply && getIntent().getBooleanExtra("isFirstClock", false)) {
            mMediaPlayer = MediaPlayer.create(WorkClockActivity.this, R.raw.work_sign_in_success);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player releases itself once playback ends.
                    mp.release();
                }
            });
            mMediaPlayer.start();
        }
    }


}
