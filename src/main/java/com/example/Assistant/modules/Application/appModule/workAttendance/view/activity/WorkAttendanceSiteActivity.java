/*
 * Lets the user pick an attendance site on an AMap map and returns it to the calling activity.
 * onCreate binds the views, sets up the map and the reverse-geocode search, drops a red marker at
 * the coordinates passed in the starting intent, and starts live positioning through the
 * LocationSource callbacks. Live fixes fill the upper row and locationLatLng. Map taps and the
 * starting point are reverse geocoded into the lower row. Tapping a row copies its address and
 * coordinates into addressName, longitude and latitude, and the title's confirm action returns
 * those three as extras with result code 1.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.util.GPShelper;
import com.example.Assistant.modules.Application.util.CommonTitle;

import java.util.ArrayList;
import java.util.List;

public class WorkAttendanceSiteActivity extends AppCompatActivity implements LocationSource, AMapLocationListener,
        AMap.OnMyLocationChangeListener,GeocodeSearch.OnGeocodeSearchListener,AMap.OnMapClickListener,View.OnClickListener {

    /**
     * Request code sent with the fine-location permission request.
     */
    private static final int ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE =1 ;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Callback the map hands over in activate. Each good fix is forwarded to it so the map draws
     * the location dot, and deactivate clears it.
     */
    private OnLocationChangedListener mListener;
    /**
     * Latest successful fix. It stays null until the first one arrives, and while it is null the
     * upper row cannot be selected.
     */
    private LatLng locationLatLng;
    private GeocodeSearch geocodeSearch;
    private AMap aMap;
    private MapView attendance_map;
    /**
     * Point behind the lower row: first the one passed in the intent, then each tapped point.
     */
    private LatLng  clickGetToLatLng;
    private CommonTitle title;//标题
    private EditText head_edt;
    private TextView myLocation;
    private TextView detailLocation;
    private TextView streetLocation;
    private RelativeLayout locationBelowRl;
    private RelativeLayout locationUpRl;
    private ImageView checkedUp;
    private ImageView checkedBelow;
    private MarkerOptions markerOption =null;
    private Marker centerMarker;


    /**
     * Coordinates of the selected row, kept as strings. Only selectState sets them, and the
     * confirm action returns them.
     */
    private String latitude;
    private String longitude;
    private List<Marker> markerList = new ArrayList<>();
    private BitmapDescriptor ICON_YELLOW = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
    private BitmapDescriptor ICON_RED = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    /**
     * Set to "1" for the upper row and "2" for the lower row. It stays null until a row is chosen,
     * and while it is null confirming is refused.
     */
    private String position=null;
    private String addressName;
    int getdatasize;

    /**
     * 地图默认中心点（北京）
     */
    private static LatLng latLng = new LatLng(39.896500, 116.407400);
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The order of steps matters. Views must be bound before the MapView gets onCreate. The map
     * and the geocoder must exist before loadRedMarker adds a marker and starts a query.
     * setListener needs the row views to be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_add_attendance);
        // Coloring the status bar uses Window calls that exist only from Lollipop on.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        ivitview();
        attendance_map.onCreate(savedInstanceState);// 此方法必须重写
        initMap();
        setListener();
        loadRedMarker();
        openGPS();
        requestPermissionLocate();
    }


    /*
     * 方法:判断Gps是否可用
     */
    private void openGPS() {
        //判断gps是否可用
        if (!GPShelper.isOPen(this)) {
            GPShelper.openGPSSettings(this);  //跳转到设置界面
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every result returned to this activity, so coming back from the settings
        // screen checks GPS again and calls openGPSSettings again if the check still fails.
        openGPS();//判断Gps是否可用

    }
    public void ivitview(){
        title = (CommonTitle)findViewById(R.id.work_set_add_attendance_title);
        head_edt = (EditText)findViewById(R.id.work_set_add_attendance_head_edt);
        attendance_map = (MapView) findViewById(R.id.work_set_add_attendance_map);
        myLocation = (TextView)findViewById(R.id.work_set_add_attendance_mylocation_tv);
        checkedUp = (ImageView)findViewById(R.id.work_set_add_attendance_checked_up);
        streetLocation = (TextView)findViewById(R.id.work_set_shift_attendance_street_location);
        detailLocation = (TextView)findViewById(R.id.work_set_add_attendance_detail_location);
        checkedBelow = (ImageView)findViewById(R.id.work_set_add_attendance_checked_below);
        locationBelowRl =(RelativeLayout)findViewById(R.id.work_set_shift_attendance_location_below_rl);
        locationUpRl =(RelativeLayout)findViewById(R.id.work_set_shift_attendance_location_up_rl);
        title.initView(R.mipmap.raisebeck,0,"设置");
        title.setVisibleBottom(View.GONE);
        title.setRightTextViewShow("确定");//设置右边的文字显示
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                // Title click positions: 0 closes without setting a result, and 3 is the confirm
                // text set just above.
                switch (position){
                    case 0:
                        finish();
                        break;
                    case 3:
                        // The name is qualified because the callback's int parameter hides the
                        // field of the same name.
                        if (WorkAttendanceSiteActivity.this.position ==null){
                            Toast.makeText(WorkAttendanceSiteActivity.this,"请至少选择一个位置",Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("location",addressName);
                            intent.putExtra("longitude",longitude);
                            intent.putExtra("latitude",latitude);
                            // The three values go out as string extras under the keys "location",
                            // "longitude" and "latitude".
                            setResult(1,intent);
                            finish();
                        }
                        break;
                }
            }
        });

    }
    private void setListener() {
        locationUpRl.setOnClickListener(this);
        locationBelowRl.setOnClickListener(this);
    }

    /**
     * The null check makes the camera, geocoder and location setup run once per instance, while
     * the tap listener is attached again on every call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = attendance_map.getMap();
            // Before any fix or marker, the camera starts on the static default center at zoom 15.
            moveToBeiJing(attendance_map);
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
            setUpMap();
        }
        aMap.setOnMapClickListener(this);
    }

    /**
     * Transparent stroke and fill colors hide the accuracy circle around the location dot.
     * setLocationSource(this) makes the map call activate and deactivate on this class once the
     * location layer is enabled.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);//设置定位蓝点的展现模式
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
    }

    /**
     * 点击屏幕地图上时显示点击位置信息
     * @param latLng
     */

    @Override
    public void onMapClick(LatLng latLng) {
        // Earlier tagged red markers are removed before the new one is placed. A tap does not
        // change the selection, so if the lower row is already checked, the coordinates it returns
        // stay the old ones until that row is tapped again.
        clearMarkers();
        addRedMarker(latLng);
        clickGetToLatLng = latLng;
        getAddressByLatlng(clickGetToLatLng);
    }

    /**
     * 重新加载红色定位
     */

    public void loadRedMarker() {
        // Double.valueOf parses both extras, so the caller must pass latitude and longitude as
        // numeric strings. The detail label and addressName start from the passed location text,
        // and the reverse-geocode answer replaces the label later.
        String location =getIntent().getStringExtra("location");
        String longitude = getIntent().getStringExtra("longitude");
        String latitude = getIntent().getStringExtra("latitude");
        LatLng latLng = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
        clickGetToLatLng = latLng;
        detailLocation.setText(location);
        addressName = detailLocation.getText().toString();
        addRedMarker(latLng);
        getAddressByLatlng(clickGetToLatLng);
    }

    /**
     * 添加红色标记
     * @param latLng
     */
    private void addRedMarker(LatLng latLng) {
        // clearMarkers looks for the "clickableMarker" tag and leaves untagged markers alone.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        markerOption.position(latLng);
        markerOption.title("1");
        Marker marker1 = aMap.addMarker(markerOption);
        marker1.setObject("clickableMarker");
    }

    /**
     * 清除点击添加的标记
     */
    private void clearMarkers() {
        // Goes through the markers that getMapScreenMarkers returns, removes those tagged by
        // addRedMarker, then redraws the map.
        List<Marker> mapScreenMarker = aMap.getMapScreenMarkers();
        for(int i=0;i<mapScreenMarker.size();i++) {
            Marker mark = mapScreenMarker.get(i);
            if (mark.getObject() instanceof String && (mark.getObject().equals(
                    "clickableMarker"))) {
                mark.remove();
            }
        }
        aMap.invalidate();
    }

    public void setStreetAndAddressLocation(String location,String detailaddress){
        // Makes the lower row visible, then fills its street text and its detail text.
        locationBelowRl.setVisibility(View.VISIBLE);
        streetLocation.setText(location);
        detailLocation.setText(detailaddress);
    }

    /**
     * 请求定位权限
     */

    public void requestPermissionLocate() {
        // Asks for fine location only when it is not yet granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 权限还没有授予，需要在这里写申请权限的代码
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE);
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The client is built and started only once. A later activate while it still exists only
        // swaps the listener. Fixes arrive in onLocationChanged.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，在deactivate()中停止并销毁
            mlocationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so a later activate builds a new one. When
        // the client is already null, only the listener is cleared.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 将地图中央移动到默认位置
     */

    public void moveToBeiJing(View view) {
        // Centers on the static default point at zoom 15, then redraws.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        aMap.invalidate();
    }
    // 将地图中心移动到某指定位置
    public void changeLatLng(LatLng latLng){
        // Two separate camera moves: first the center changes while the zoom is kept, then the
        // zoom is set to level 18.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must get the activity's resume, pause, save and destroy calls forwarded to
        // it for the map to follow the lifecycle.
        attendance_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        attendance_map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        attendance_map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        attendance_map.onDestroy();
        // The location client is stopped here as well, so it is shut down whether or not the map
        // has called deactivate.
        deactivate();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix, and only then are the dot, the label and
        // locationLatLng updated. The parts are joined without separators: province "P", city "C",
        // district "D", street "S" and number "9" give "PCDS9".
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);//显示系统小蓝点
                LatLng latLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                String location = "";
                location +=aMapLocation.getProvince();
                location+=aMapLocation.getCity();
                location +=aMapLocation.getDistrict();
                location+=aMapLocation.getStreet();
                location+=aMapLocation.getStreetNum();
                setMyLocation(location);
                locationLatLng = latLng;
            } else {
                // A failed fix is only logged, and the previous label and locationLatLng are kept.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    public void setMyLocation(String location) {
        myLocation.setText(location);
    }

    /**
     * 响应逆地理编码
     * @param latLng
     */
    private void getAddressByLatlng(LatLng latLng) {
        // Searches within 500 meters of the point, in AMAP coordinates. The query runs
        // asynchronously and its answer comes to onRegeocodeSearched.
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint,500,GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // A failed or empty answer is dropped without notice, so the lower row keeps its current
        // text.
        if (i != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
        // Worked example: a 12-character formatted address keeps its last 3 characters, while a
        // 6-character one keeps none, which leaves only province plus city.
        String location = regeocodeAddress.getFormatAddress();
        // The first 9 characters of the formatted address (all of a shorter one) are dropped, and
        // province and city are put in front of the rest.
        location = regeocodeAddress.getProvince()+ regeocodeAddress.getCity()+location.substring(Math.min(9, location.length()));
        // The street from the street-number part goes to the street label, and the rebuilt address
        // goes to the detail label.
        setStreetAndAddressLocation(regeocodeAddress.getStreetNumber().getStreet(),location);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only reverse queries are issued in this activity, so a forward-geocode result is only
        // logged.
        Log.e("geocodeResult",geocodeResult+"");
    }
    /**
     * 添加中心marker
     * @param latLng
     */
    private void addCenterMarker(LatLng latLng) {
        // The marker is created once from the markerOption field and only moved on later calls.
        // Each call appends the same marker to markerList again.
        if (centerMarker == null) {
            centerMarker = aMap.addMarker(markerOption);
        }
        centerMarker.setPosition(latLng);
        markerList.add(centerMarker);
    }
    @Override
    public void onClick(View view) {
        // Both rows go to selectState with their own view id.
        switch (view.getId()){
            case R.id.work_set_shift_attendance_location_up_rl:
                selectState(R.id.work_set_shift_attendance_location_up_rl);
                break;
            case R.id.work_set_shift_attendance_location_below_rl:
                selectState(R.id.work_set_shift_attendance_location_below_rl);
                break;
        }
    }

    public void selectState(int id){
        switch(id){
            case R.id.work_set_shift_attendance_location_below_rl:
                checkedUp.setVisibility(View.INVISIBLE);
                checkedBelow.setVisibility(View.VISIBLE);
                // The lower row takes the current detail text and clickGetToLatLng. loadRedMarker
                // sets clickGetToLatLng during onCreate, so a tap here finds it already set.
                addressName = detailLocation.getText().toString();
                longitude = String.valueOf(clickGetToLatLng.longitude);
                latitude= String.valueOf(clickGetToLatLng.latitude);
                position="2";
                break;
            case R.id.work_set_shift_attendance_location_up_rl:
                // Until the first fix, the upper row is refused with a toast and the check marks
                // are left as they were.
                if (locationLatLng == null) {
                    Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
                    break;
                }
                checkedUp.setVisibility(View.VISIBLE);
                checkedBelow.setVisibility(View.INVISIBLE);
                // This takes the text of the last successful fix.
                addressName = myLocation.getText().toString();
                // Only reached after the first fix, so the coordinates match the located label.
                if (locationLatLng !=null){
                    longitude = String.valueOf(locationLatLng.longitude);
                    latitude= String.valueOf(locationLatLng.latitude);
                }
                position="1";
                break;
        }
    }
    /**
     * 位置信息
     * @param location
     */
    @Override
    public void onMyLocationChange(Location location) {

    }
}
