/*
 * Shows a map at a starting position, runs the location service and returns a place taken from the
 * map centre. initView takes the start from the intent or a default. onCreate builds the location
 * client, map and geocoder and calls setUpMap, which starts repeated fixes and drops a marker.
 * Each successful fix reads the current map centre, stores it and starts an async reverse geocode,
 * whose callback puts the first road name into location and on screen. The action bar button
 * returns location and the stored centre, and the MapView and location client follow the activity
 * lifecycle.
 */
package com.example.Assistant.attendance;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位详情地图查看类
 */
@ContentView(R.layout.activity_attendance_date_detail)
public class AttendanceRuleLocationDetailActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener {
    /**
     * Shows the road name from the latest successful reverse geocode.
     */
    @ViewInject(R.id.tv_attendance_date_detail_get_location)
    private TextView mTvAttendanceDateDetailGetLocation;
    /**
     * lat and lon hold the starting position from the intent or the default. centerLatitude and
     * centerLongitude start there and then hold the map centre last sent for reverse geocoding,
     * and that centre is what save returns.
     */
    private double lat, lon;
    private double centerLongitude;
    private double centerLatitude;
    /**
     * Starts as the "location" extra, is replaced by the first road name of each successful
     * reverse geocode, and is sent back as save_location.
     */
    private String location;
    /**
     * Created in onCreate, started in setUpMap, and stopped and destroyed in onDestroy.
     */
    private AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;

    @ViewInject(R.id.mv_attendance_rule_location_detail)
    private MapView mMvAttendanceRuleLocationDetail;
    private AMap aMap;
    private GeocodeSearch geocoderSearch;
    /**
     * Shows the "location" extra given when the screen opened.
     */
    @ViewInject(R.id.tv_attendance_date_detail_location)
    private TextView mTvAttendanceDateDetailLocation;

    //定位回调监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result is ignored; a result with a nonzero error code is only logged.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                    amapLocation.getAddress();//地址
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    // The fix's own coordinates are only logged; what gets stored and geocoded
                    // below is the map centre.
                    Log.v("pcw", "lat : " + amapLocation.getLatitude() + " lon : " + amapLocation.getLongitude());
                    Log.v("pcw", "Country : " + amapLocation.getCountry() + " province : " + amapLocation.getProvince() + " City : " + amapLocation.getCity() + " District : " + amapLocation.getDistrict());


                    // The camera is not moved to the fix, so the centre is wherever the map sits
                    // now: the starting position unless the user has panned.
                    LatLng mapCenterPoint = getMapCenterPoint();//获取地图中心点经纬度
                    Log.e(AttendanceRuleLocationDetailActivity.class.getSimpleName() + ".onLocationChanged:", mapCenterPoint.latitude + "\t" + mapCenterPoint.longitude);
                    LatLonPoint point = new LatLonPoint(mapCenterPoint.latitude, mapCenterPoint.longitude);
                    // Asks for addresses within a radius of 200 around the centre, with the point
                    // given in AMap coordinates.
                    RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
                    // The centre is stored before the async lookup finishes. Save can therefore
                    // return this centre with a road name from an earlier lookup, or with the
                    // starting place.
                    centerLatitude = mapCenterPoint.latitude;
                    centerLongitude = mapCenterPoint.longitude;
                    // The answer arrives later in onRegeocodeSearched, the listener registered in
                    // onCreate.
                    geocoderSearch.getFromLocationAsyn(query);

                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMvAttendanceRuleLocationDetail.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMvAttendanceRuleLocationDetail.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvAttendanceRuleLocationDetail.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMvAttendanceRuleLocationDetail.onDestroy();
        // Stops the repeating fixes started in setUpMap, then releases the client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Needs mLocationClient and aMap, both made in onCreate before this call.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        // Not single-shot. With the 2000 ms interval below, a fix can arrive about every two
        // seconds until onDestroy, and with it a new centre and reverse geocode, since onPause
        // does not stop the client.
        mLocationOption.setOnceLocation(false);//可选，设置是否单次定位
        mLocationOption.setWifiActiveScan(true);//可选，设置是否开启wifi扫描
        mLocationOption.setMockEnable(false);//可选，设置是否使用模拟位置
        mLocationOption.setInterval(2000);//可选，设置定位间隔为2秒
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位

        // The marker sits at the starting position and can be dragged, but the saved coordinates
        // come from the map centre, not from this marker.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(lat, lon));
        markerOption.title("当前位置");
        markerOption.visible(true);
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_attendance_rule)));
        aMap.addMarker(markerOption);
    }

    //获取中心位置的经纬度坐标
    public LatLng getMapCenterPoint() {
        // XY 默认设在地图的中心位置
        int x = (mMvAttendanceRuleLocationDetail.getRight() - mMvAttendanceRuleLocationDetail.getLeft()) / 2;
        // The centre is half the view's size, in the view's own coordinates. With a 1080 by
        // 1600 view, the point is (540, 800).
        int y = (mMvAttendanceRuleLocationDetail.getBottom() - mMvAttendanceRuleLocationDetail.getTop()) / 2;
        // fromScreenLocation turns that pixel into a latitude and longitude under the current
        // camera. Before the view is laid out its size is 0, so the pixel is (0, 0), the top-left
        // corner.
        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }

    @Override
    protected void initView() {
        // Both extras must be present to be used; if either is missing, the default below is
        // taken. Text that is not a number makes Double.valueOf throw NumberFormatException.
        if (getIntent().getStringExtra("latitude") != null && getIntent().getStringExtra("longitude") != null) {
            lat = Double.valueOf(getIntent().getStringExtra("latitude"));
            lon = Double.valueOf(getIntent().getStringExtra("longitude"));
        } else {
            lat = 30.586817;//当没有地址位置时，使用默认位置
            lon = 104.055701;
        }
        // Seeding the centre with the start means a save before any fix returns the starting
        // position.
        centerLatitude = lat;
        centerLongitude = lon;
        Log.e(AttendanceRuleLocationDetailActivity.class.getSimpleName() + ".initView:", "lat = " + lat + "\t" + "lon = " + lon);
        // Null when the caller sent no "location" extra.
        location = getIntent().getStringExtra("location");
        mTvAttendanceDateDetailLocation.setText(location);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置标题栏右侧点击事件
        actionBar.setMenuFunctionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result goes back with result code 0.
                Intent intent = new Intent();
                // A place not known yet goes back as null, which the caller takes as none. The
                // coordinates are sent as decimal text such as "30.586817".
                intent.putExtra("save_location", location);
                intent.putExtra("save_latitude", "" + centerLatitude);
                intent.putExtra("save_longitude", "" + centerLongitude);
                setResult(0, intent);
                finish();
            }
        });

        // Forwards the saved state to the map view before the map is fetched from it.
        mMvAttendanceRuleLocationDetail.onCreate(savedInstanceState);// 此方法必须重写

        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        // The map comes from the view after its onCreate. The camera is then moved to the lat and
        // lon set in initView, at zoom level 15.
        if (aMap == null) {
            aMap = mMvAttendanceRuleLocationDetail.getMap();
        }
        //移动到初始位置
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15));// 控制缩放级别

        // Made before setUpMap starts fixes, since every successful fix calls getFromLocationAsyn
        // on it.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        setUpMap();//设置一些amap的属性
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any failure code, missing address or empty road list leaves location and the label
        // unchanged.
        if (regeocodeResult == null || i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult.getRegeocodeAddress() == null
                || regeocodeResult.getRegeocodeAddress().getRoads() == null || regeocodeResult.getRegeocodeAddress().getRoads().isEmpty()) {
            return;
        }
        // With roads [A, B], location becomes A; this is the value a save returns.
        location = regeocodeResult.getRegeocodeAddress().getRoads().get(0).getName();
        mTvAttendanceDateDetailGetLocation.setText(location);
    }

    /**
     * Required by the listener interface; this screen only sends reverse queries, so nothing
     * happens here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Required by AMap.OnMapClickListener; a click changes nothing.
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }
}
