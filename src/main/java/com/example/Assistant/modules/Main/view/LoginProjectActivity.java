/*
 * Shows the home screen after login: a map centered by a single high-accuracy location fix and a
 * list of offices that can be filtered by an area picked on another screen. Setup reads the cached
 * user JSON; when it carries an office id, that id is first sent to the server and the full list
 * is loaded afterwards, whether or not that request succeeds; otherwise the full list is loaded at
 * once. A loading dialog is shown before each list load and dismissed through handler message 0
 * when the load ends. Tapping an office sends its id to the server and opens MainActivity with the
 * office name.
 */
package com.example.Assistant.modules.Main.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.example.Assistant.R;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.model.LoginProjectAdapter;
import com.example.Assistant.modules.Main.util.ProjectList;
import com.example.Assistant.modules.Main.util.SelectPicPopupWindow;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.url.MainUrl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginProjectActivity extends AppCompatActivity implements View.OnClickListener, AMapLocationListener, LocationSource {

 public ZLoadingDialog dialogs;
 private MapView mapView;
 private AMap aMap;
 private AMapLocationClient mlocationClient;
 private AMapLocationClientOption mLocationOption;
 private OnLocationChangedListener mListener;
 private OKhttpManager oKhttpManager;
 RecyclerView recyclerView;
 LoginProjectAdapter loginProjectAdapter;
 LinearLayoutManager linearLayoutManager;
 /**
  * Replaced on each successful load; the row click listener reads it by position, so it must match
  * what the adapter holds.
  */
 List<ProjectList> list = new ArrayList<>();
 RelativeLayout analyze;
 TextView allproject_tv;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_login_home);


  // Requests the permission with code 200 if it is missing; the view and map setup below run
  // either way.
  if (ContextCompat.checkSelfPermission(this,
    Manifest.permission.ACCESS_FINE_LOCATION)
    != PackageManager.PERMISSION_GRANTED) {

   //申请ACCESS_FINE_LOCATION权限
   ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
     200);
  } else {


   Toast.makeText(this,"已开启定位权限",Toast.LENGTH_LONG).show();
  }

  initview();
  initMap(savedInstanceState);
 }

 /**
  * Message 0 dismisses the loading dialog; FiltrateData sends it after every load, whether it
  * succeeds or fails.
  */
 private Handler handler = new Handler(new Handler.Callback() {
  @Override
  public boolean handleMessage(Message message) {
   if (message.what == 0) {
    dialogs.dismiss();

   }
   return false;
  }
 });


 public void initview() {
  // The dialog is shown here, before the first office request, and stays up until that request
  // finishes.
  dialogs = new ZLoadingDialog(this);
  dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
    .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
    .setHintText("Loading...")
    .setHintTextSize(16) // 设置字体大小 dp
    .setHintTextColor(Color.GRAY)  // 设置字体颜色
    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
    .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置透明背景色
    .show();

  allproject_tv = findViewById(R.id.activity_login_home_allproject_tv);
  allproject_tv.setOnClickListener(this);
  loginProjectAdapter = new LoginProjectAdapter(this);
  recyclerView = findViewById(R.id.activity_login_home_recy);
  linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
  recyclerView.setLayoutManager(linearLayoutManager);
  recyclerView.setAdapter(loginProjectAdapter);
  mapView = findViewById(R.id.activity_login_home_map);
  analyze = findViewById(R.id.activity_login_home_analyse_rl);
  analyze.setOnClickListener(this);


  //得到的resultCode数据源
  String jsonString = (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.USER,"");

  ResultCode resultCode = new Gson().fromJson(jsonString, ResultCode.class);



  Log.e(LoginProjectActivity.class.getSimpleName() + ".initview:", resultCode.getOfficeId() + "");

  // With no office id, the full list is loaded at once; with one, setofficeid2 sends it first and
  // then loads the full list.
  if(resultCode.getOfficeId()==null||resultCode.getOfficeId().equals("")){
      FiltrateData(null);

  }else {
   setofficeid2(resultCode.getOfficeId());


  }

 }

 public void initMap(Bundle savedInstanceState) {
  // The MapView must receive onCreate with the saved state before getMap is used.
  mapView.onCreate(savedInstanceState);
  aMap = mapView.getMap();
  setUpMap();
 }

 private void setUpMap() {
//自定义系统定位小蓝点
  MyLocationStyle myLocationStyle = new MyLocationStyle();
  myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.amap_location_icon)));// 设置小蓝点的图标
  myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
  myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
  // Fully transparent stroke and fill, so only the location icon is drawn and no accuracy circle.
  myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
  myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

  aMap.setMyLocationStyle(myLocationStyle);
  // Once registered as the location source, the map calls activate when the location layer is
  // enabled on the next line.
  aMap.setLocationSource(this);// 设置定位监听
  aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

 }

 @Override
 public void activate(OnLocationChangedListener listener) {
  mListener = listener;
  // The client is created only once per activation; deactivate clears it, so a later activate
  // builds a new one.
  if (mlocationClient == null) {
   mlocationClient = new AMapLocationClient(this);
   mLocationOption = new AMapLocationClientOption();
   //设置定位监听
   mlocationClient.setLocationListener(this);
   //设置为高精度定位模式
   mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
   //设置为单次定位
   mLocationOption.setOnceLocation(true);
   mlocationClient.setLocationOption(mLocationOption);
   mlocationClient.startLocation();
  }
 }

 @Override
 public void onLocationChanged(AMapLocation amapLocation) {

  if (amapLocation != null) {

   if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {

    // Passing the fix to the map's listener is what draws the location dot; failed fixes are only
    // logged.
    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
    new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

   } else {

    Log.e(LoginProjectActivity.class.getSimpleName() + ".onLocationChanged:", "location Error, ErrCode:"
      + amapLocation.getErrorCode() + ", errInfo:"
      + amapLocation.getErrorInfo());
   }
  }
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {

  // Runs only for the area picker started with code 100 that returned RESULT_OK; the chosen areaId
  // drives a filtered reload behind the loading dialog.
  if (requestCode == 100 && resultCode == RESULT_OK) {

   String areaId = data.getStringExtra("areaId");

   dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
     .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
     .setHintText("Loading...")
     .setHintTextSize(16) // 设置字体大小 dp
     .setHintTextColor(Color.GRAY)  // 设置字体颜色
     .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
     .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置透明背景色
     .show();

       FiltrateData(areaId);

  }

 }

 public void FiltrateData(String id) {

       oKhttpManager = OKhttpManager.getInstance(this);

  Map<String, String> map = new HashMap<>();
  // A null id sends no areaId field, which requests the unfiltered office list.
  if (id != null) {
   map.put("areaId", id);
  }

  oKhttpManager.sendComplexForm("http://assistant.example/lwbuilding/l/mobileLjt/officeDistribution", map, new OKhttpManager.Func1() {
   @Override
   public void onResponse(String result) {

    Log.e(LoginProjectActivity.class.getSimpleName() + ".onResponse:", "FiltrateData" + result);

    // The list changes only for a JSON reply with code "0"; the office array is read as a string
    // from data.officeList and parsed into ProjectList items.
    if (OKhttpManager.isJson(result)) {
     JSONObject jsonObject = JSONObject.parseObject(result);

     if (jsonObject.getString("code").equals("0")) {

      String data = JSONObject.parseObject(jsonObject.getString("data")).getString("officeList");
      list = JSON.parseArray(data, ProjectList.class);
      loginProjectAdapter.setLists(list);

     }

    }
    handler.sendEmptyMessage(0);

   }

   @Override
   public void onFail() {
    handler.sendEmptyMessage(0);
   }
  });



  // Registered again on every load; the click uses the current list, so a tap at position 2 sends
  // the id of the third office in the latest result and passes its name as OfficeName.
  loginProjectAdapter.setMyClick(new LoginProjectAdapter.MyClick() {
   @Override
   public void onClick(int possition) {
    setofficeid(list.get(possition).getId());


    Intent intent = new Intent(LoginProjectActivity.this, MainActivity.class);
    intent.putExtra("OfficeName", list.get(possition).getName());
    startActivity(intent);
   }

   @Override
   public void onLongClick(int possition) {

   }
  });

 }

 @Override
 public void onClick(View v) {
  switch (v.getId()) {
   case R.id.activity_login_home_allproject_tv:

    Intent intent = new Intent(LoginProjectActivity.this, SelectPicPopupWindow.class);
    startActivityForResult(intent, 100);
    break;

   case R.id.activity_login_home_analyse_rl:

    Intent intents = new Intent(LoginProjectActivity.this, LoginProjectAnalyzeActivity.class);
    startActivity(intents);

    break;

  }
 }

 @Override
 public void deactivate() {
  mListener = null;
  if (mlocationClient != null) {
   mlocationClient.stopLocation();
   mlocationClient.onDestroy();
  }
  mlocationClient = null;
 }

 @Override
 protected void onDestroy() {
  // Stops and releases the location client before the map is destroyed.
  deactivate();
  mapView.onDestroy();
  super.onDestroy();
 }

 public void setofficeid(String id) {

  MainUrl mainUrl = new MainUrl();
  OKhttpManager oKhttpManager = OKhttpManager.getInstance(this);
  Map<String, String> map = new HashMap<>();
  map.put("id", id);
  Log.e(LoginProjectActivity.class.getSimpleName() + ".setofficeid:", UserUtils.getInstance(this).getresultCode().getOfficeId() + "");
  oKhttpManager.sendComplexForm(mainUrl.setOfficeid(), map, new OKhttpManager.Func1() {
   @Override
   public void onResponse(String result) {

    ResultCode resultCode = new Gson().fromJson(result, new TypeToken<ResultCode>() {
    }.getType());

    // Copies the office id from the server's reply onto the user record that UserUtils holds, so
    // later screens see the chosen office; a failed request changes nothing.
    UserUtils.getInstance(LoginProjectActivity.this).getresultCode().setOfficeId(resultCode.getOfficeId());

    Log.e(LoginProjectActivity.class.getSimpleName() + ".onResponse:", result + "");
   }

   @Override
   public void onFail() {

   }
  });


 }

 public void setofficeid2(String id) {

  MainUrl mainUrl = new MainUrl();
  OKhttpManager oKhttpManager = OKhttpManager.getInstance(this);
  Map<String, String> map = new HashMap<>();
  map.put("id", id);
  Log.e(LoginProjectActivity.class.getSimpleName() + ".setofficeid2:", UserUtils.getInstance(this).getresultCode().getOfficeId() + "");
  oKhttpManager.sendComplexForm(mainUrl.setOfficeid(), map, new OKhttpManager.Func1() {
   @Override
   public void onResponse(String result) {

    Log.e(LoginProjectActivity.class.getSimpleName() + ".onResponse:", "设置成功" + result + "");

       // Both callbacks load the unfiltered list, so the screen fills whether or not the office id
       // was accepted.
       FiltrateData(null);


   }

   @Override
   public void onFail() {
       FiltrateData(null);
   }
  });
 }

}
