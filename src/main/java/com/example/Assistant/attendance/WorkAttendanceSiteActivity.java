/*
 * Lets the user pick an attendance location on an AMap map, either the device's current fix or a
 * point they tap, and returns the chosen address and coordinates to the calling activity. The
 * location client reports fixes to onLocationChanged, which fills the upper row and stores
 * locationLatLng. A map tap, or the location passed in by the caller, places a red marker and
 * starts an asynchronous reverse geocode; onRegeocodeSearched then fills the lower row. Tapping a
 * row runs selectState, which copies that row's address and coordinates into the fields that the
 * confirm button returns.
 */
package com.example.Assistant.attendance;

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

/**
 * 考勤设置--设置考勤地点---选择考勤地点
 */
public class WorkAttendanceSiteActivity extends AppCompatActivity implements LocationSource, AMapLocationListener,
		AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMapClickListener, View.OnClickListener {
	/**
	 * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate and destroyed and set back to null in deactivate, so a later
	 * activate builds a new client.
	 */
	private AMapLocationClient mlocationClient;

	private AMapLocationClientOption mLocationOption;

	private MapView attendance_map;
	private AMap aMap;
	private CommonTitle title;
	private EditText head_edt;
	private TextView  myLocation,streetLocation,detailLocation;
	private ImageView checkedUp,checkedBelow;
	private RelativeLayout locationBelowRl,locationUpRl;
	private GeocodeSearch geocodeSearch;
	private static final int ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE = 1;
	private MarkerOptions markerOption = null;
	/**
	 * Filled only by addCenterMarker, which appends the same centerMarker instance on every call,
	 * so the list can hold duplicates.
	 */
	private List<Marker> markerList = new ArrayList<Marker>();

	private BitmapDescriptor ICON_YELLOW = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
	private BitmapDescriptor ICON_RED = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
	private static LatLng latLng = new LatLng(39.8965, 116.4074);// 设置map默认显示北京市的位置

	private LatLng locationLatLng;//地图定位位置
	private LatLng clickGetToLatLng;//用户点击屏幕位置

	int getdatasize;

	/**
	 * The three values handed back on confirm; they are written only by selectState, except
	 * addressName, which loadRedMarker also seeds.
	 */
	private String longitude;
	private String latitude;
	private String addressName;
	// 选中的考勤位置：1=定位位置 2=点击选取的位置
	private String position = null;
	private Handler handler =  new Handler(Looper.getMainLooper());
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_add_attendance);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
		}
		// Views must be bound before attendance_map.onCreate and initMap use them.
		ivitview();
		attendance_map.onCreate(savedInstanceState);
		initMap(); // 初始化map
		setListener();

		// Must follow initMap, because it adds a marker to aMap and queries geocodeSearch.
		loadRedMarker();
		//检测gps是否打开，没有打开则提示打开gps
		openGPS();
		requestPermissionLocate();
	}

	//检测gps是否打开，没有打开则提示打开gps
	private void openGPS() {
		if (!GPShelper.isOPen(WorkAttendanceSiteActivity.this)) {
			GPShelper.openGPSSettings(WorkAttendanceSiteActivity.this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GPS is checked again on any returned result, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
		//返回activity时检测gps是否打开，没有打开则提示打开gps
		openGPS();
	}

	// 初始化组件
	public void ivitview() {
		title = (CommonTitle) findViewById(R.id.work_set_add_attendance_title);
		head_edt = (EditText) findViewById(R.id.work_set_add_attendance_head_edt);
		attendance_map = (MapView) findViewById(R.id.work_set_add_attendance_map);
		myLocation = (TextView) findViewById(R.id.work_set_add_attendance_mylocation_tv);
		checkedUp = (ImageView) findViewById(R.id.work_set_add_attendance_checked_up);
		streetLocation = (TextView) findViewById(R.id.work_set_shift_attendance_street_location);
		detailLocation = (TextView) findViewById(R.id.work_set_add_attendance_detail_location);
		checkedBelow = (ImageView) findViewById(R.id.work_set_add_attendance_checked_below);
		locationBelowRl = (RelativeLayout) findViewById(R.id.work_set_shift_attendance_location_below_rl);
		locationUpRl = (RelativeLayout) findViewById(R.id.work_set_shift_attendance_location_up_rl);


		title.initView(R.mipmap.raisebeck, 0, "设置");
		title.setVisibleBottom(View.GONE);
		title.setRightTextViewShow("确定");
		title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

			@Override
			public void onCommonTitleClick(int id) {
				// Id 3 confirms and id 0 closes without setting a result; confirming is refused
				// until selectState has set position.
				switch (id) {
					case 3:
						if (position == null) {
							Toast.makeText(WorkAttendanceSiteActivity.this, "请至少选择一个位置", Toast.LENGTH_SHORT).show();
						} else {
                            Intent intent = new Intent();
							intent.putExtra("location",addressName);
							intent.putExtra("longitude",longitude);
							intent.putExtra("latitude",latitude);
							// The caller receives result code 1, not RESULT_OK, and must check for
							// that value.
							setResult(1, intent);
                            finish();
                        }
						break;
					case 0:
						finish();
						break;
				}
			}
		});
	}

	private void setListener(){
		locationUpRl.setOnClickListener(this);
		locationBelowRl.setOnClickListener(this);
	}


	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// The guard makes the map, the geocoder and the location layer set up only once, while the
		// click listener is registered on every call.
		if (aMap == null) {
			aMap = attendance_map.getMap();
			// 移动到北京
			moveToBeiJing(attendance_map);

			// 初始化地理编码搜索
			geocodeSearch = new GeocodeSearch(this);
			geocodeSearch.setOnGeocodeSearchListener(this);
			setUpMap();
		}
		aMap.setOnMapClickListener(this);
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
		myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);

		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		// Both colors have alpha 0, so the accuracy circle around the location dot is not visible.
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationEnabled(true);
		// With a location source set and the layer enabled, the map calls activate and deactivate
		// on this activity to start and stop positioning.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
	}

	/**
	 * 地图点击事件的回调，清除之前的标记并在点击处添加标记，然后查询该处地址
	 * @param latng
	 *            点击处位置坐标
	 */
	@Override
	public void onMapClick(LatLng latng) {
		// Only markers tagged by addRedMarker are removed, so at most one tapped point stays
		// marked.
		clearMarkers();
		addRedMarker(latng);
		// Saved so that choosing the lower row later returns these exact coordinates. For example,
		// a tap at 39.9, 116.4 gives latitude "39.9" and longitude "116.4".
		clickGetToLatLng = latng;
		getAddressByLatlng(clickGetToLatLng);
	}

	/**
	 * 加载传入的考勤地点并在地图上标记
	 */
	public void loadRedMarker(){
		Intent intent = getIntent();
		String location = intent.getStringExtra("location");
		String longitude = intent.getStringExtra("longitude");
		String latitude = intent.getStringExtra("latitude");
		// The caller must pass numeric latitude and longitude extras; Double.valueOf throws on
		// null or non-numeric text. The parsed point becomes the default custom location.
		clickGetToLatLng =  new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
		detailLocation.setText(location);
		// Seeds the returned address with the passed-in text, but longitude and latitude here are
		// locals, so the returned coordinates stay unset until a row is selected.
		addressName = detailLocation.getText().toString();
		addRedMarker(clickGetToLatLng);
		getAddressByLatlng(clickGetToLatLng);
	}

	private void addRedMarker(LatLng latng) {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		markerOptions.position(latng);
		markerOptions.title("1");
		// The tag string is what clearMarkers matches on to find this marker again.
		aMap.addMarker(markerOptions).setObject("clickableMarker");
	}

	private void clearMarkers() {
		// Only markers currently on screen are checked, and a marker is removed only when its
		// object is the exact tag string.
		List<Marker> markers = aMap.getMapScreenMarkers();
		for (int j = 0; j < markers.size(); j++) {
			Marker marker = markers.get(j);

			if (marker.getObject() instanceof String) {
				if (marker.getObject().equals("clickableMarker")) {
					marker.remove();
				}
			}
		}
		aMap.invalidate();
	}

	/**
	 * 点击地图后获取详细位置
	 *
	 *            位置
	 */
	public void setStreetAndAddressLocation(String street,String address ) {
		// The lower row becomes visible only once a reverse-geocode result arrives.
		locationBelowRl.setVisibility(View.VISIBLE);
		streetLocation.setText(street);
		detailLocation.setText(address);
	}

	/**
	 * 需要定位权限
	 */
	public void requestPermissionLocate() {
		// Only the permission request is issued here; positioning itself starts through activate.
		int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		// 如果没有权限，就去申请权限
		if (checkPermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
					ACCESS_FINE_LOCATION_COMMANDS_REQUEST_CODE);
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// A second activate while a client exists only swaps the listener and does not restart
		// location.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		// Nulling the client makes repeated calls, as in onDestroy, just clear the fields.
		mlocationClient = null;
	}

	/**
	 * 移动到北京
	 * 
	 * @param v
	 */
	public void moveToBeiJing(View v) {
		//默认北京经纬度
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		aMap.invalidate();// 刷新地图

	}

	/**
	 * changeCamera transformation中心点更新
	 * 
	 * @param latLong
	 */
	public void changeLatLng(LatLng latLong) {
		// Two separate camera moves: first recenter at the current zoom, then zoom to 18.
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLong));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		attendance_map.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		attendance_map.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		attendance_map.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		attendance_map.onDestroy();
		// Stops the location client after the map view is destroyed, so no further fixes arrive.
		deactivate();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			// Error code 0 marks a successful fix; any other code is only logged.
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				LatLng myLatLng = new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());//地图定位位置坐标

				String province = amapLocation.getProvince() + "";// 省信息
				// Each string extends the previous one, so address is province, city, district,
				// street and street number joined with no separators.
				String city = province + amapLocation.getCity();// 城市信息
				String district = city + amapLocation.getDistrict();// 城区信息
				String notNumStreet = district + amapLocation.getStreet();//街道信息
				String address = notNumStreet + amapLocation.getStreetNum();//门牌号信息

				setMyLocation(address);
				// Stored after the label is set, so a non-null value means the upper row already
				// shows this fix's address.
				locationLatLng = myLatLng;
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);

			}
		}
	}

	/**
	 * 获取用户所在位置
	 * 
	 * @param myLocationBySetting
	 */
	public void setMyLocation(String myLocationBySetting) {
		myLocation.setText(myLocationBySetting);
	}

	/**
	 * 响应逆地理编码
	 */
	private void getAddressByLatlng(LatLng latLng) {
		LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

		// Asks the AMap service for the address within a search radius of 500 around the point;
		// the answer arrives later in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint,500, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Failed or empty results are dropped silently, leaving the lower row's previous text.
		if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
			return;
		}
		RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
		String formatAddress = regeocodeAddress.getFormatAddress();
		// The first nine characters of the formatted address are cut and replaced by province plus
		// city; an address of nine characters or fewer leaves only province plus city.
		String address = regeocodeAddress.getProvince() + regeocodeAddress.getCity() + formatAddress.substring(Math.min(9, formatAddress.length()));
		setStreetAndAddressLocation(regeocodeAddress.getStreetNumber().getStreet(),address);

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int i) {
		// Forward geocoding is never requested here, so this callback only logs.
		Log.e("geocodeResult",result+"");

	}

	/**
	 * 添加中心点：Marker标记 两次点击事件则更新坐标位置
	 * 
	 * @param latng
	 */
	private void addCenterMarker(LatLng latng) {
		// The first call creates the marker and later calls only move it.
		if (centerMarker == null) {
			centerMarker = aMap.addMarker(markerOption);
		}
		centerMarker.setPosition(latng);
		markerList.add(centerMarker);
	}

	private Marker centerMarker;

	@Override
	public void onMyLocationChange(Location arg0) {

	}


	@Override
	public void onClick(View view) {//点击自动布局事件：定位选中为自动，点击事件选中为自定义

		// Both rows go through selectState, which holds the selection logic.
		switch (view.getId()) {
			case R.id.work_set_shift_attendance_location_below_rl://自定义
				selectState(R.id.work_set_shift_attendance_location_below_rl);
				break;
			case R.id.work_set_shift_attendance_location_up_rl://自动
				selectState(R.id.work_set_shift_attendance_location_up_rl);
				break;
		}

	}

	public void selectState(int vID){
		switch(vID){//点击自动布局事件：定位选中为自动，点击事件选中为自定义
			case R.id.work_set_shift_attendance_location_below_rl://自定义
				checkedUp.setVisibility(View.INVISIBLE);
				checkedBelow.setVisibility(View.VISIBLE);
				// Takes the text the reverse geocode last wrote and the last tapped or passed-in
				// point. This point is set in loadRedMarker during onCreate, so it is present
				// before any row can be tapped.
				addressName = detailLocation.getText().toString();
				longitude = String.valueOf(clickGetToLatLng.longitude);
				latitude = String.valueOf(clickGetToLatLng.latitude);
				position = "2";
				break;
			case R.id.work_set_shift_attendance_location_up_rl://自动
				// Before the first fix, the upper row cannot be chosen, and the previous selection
				// and position stay unchanged.
				if (locationLatLng == null) {
					Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
					break;
				}
				checkedUp.setVisibility(View.VISIBLE);
				checkedBelow.setVisibility(View.INVISIBLE);
				addressName = myLocation.getText().toString();
				// Only reached after the first fix, so the coordinates match the located label.
				if (locationLatLng != null) {
					longitude = String.valueOf(locationLatLng.longitude);
					latitude = String.valueOf(locationLatLng.latitude);
				}
				position = "1";
				break;
		}
	}


}
