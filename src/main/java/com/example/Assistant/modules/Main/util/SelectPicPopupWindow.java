/*
 * Activity shown as a popup for picking areas from a grid. onCreate wires the views and calls
 * getdata, which posts the stored WEBSID to the area endpoint and fills the grid from
 * data.areaList. getdata also hooks item taps to toggle each area's selected flag. The reset
 * button clears all flags, while the confirm button returns the selected area ids in the result
 * extra "areaId" and closes. A touch the activity receives outside the popup layout closes it with
 * a slide-out animation.
 */
package com.example.Assistant.modules.Main.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Main.model.LoginprojectGridAdapter;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {
	LinearLayout layout;
	TextView chongzhi_tv;
	TextView queren_tv;
	GridView gridView;

	LinearLayoutManager linearLayoutManager;
	LoginprojectGridAdapter loginprojectGridAdapter;
	/**
	 * Replaced wholesale on each successful response. Click handlers read this field at click
	 * time, so they see the latest list.
	 */
	List<LoginPoject> list = new ArrayList<LoginPoject>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog_pup);
		//设置窗口的大小
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		gridView = (GridView) findViewById(R.id.alert_dialog_gridview);
		chongzhi_tv = (TextView) findViewById(R.id.alert_dialog_chongzhi_tv);
		queren_tv = (TextView) findViewById(R.id.alert_dialog_queren_tv);
		loginprojectGridAdapter = new LoginprojectGridAdapter(this);
		gridView.setAdapter(loginprojectGridAdapter);


		chongzhi_tv.setOnClickListener(this);
		queren_tv.setOnClickListener(this);
		getdata();


		// 添加选择窗口范围监听可以优先获取触点，即不再执行onTouchEvent()函数，点击其他地方时执行onTouchEvent()函数销毁Activity
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	private OKhttpManager oKhttpManager;
	/**
	 * Bound to the main looper so the failure toast is shown on the UI thread, whatever thread the
	 * callback runs on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	public void getdata() {
		oKhttpManager = OKhttpManager.getInstance(SelectPicPopupWindow.this);
		SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance(SelectPicPopupWindow.this);
		Map<String, String> map = new HashMap<>();
		map.put("WEBSID",
				(String) preferences.get(SharedPreferencesName.WEBSID, ""));
		String url = "http://service.example/lwbuilding/" + "/l/mobileLjt/areaDistribution";


		oKhttpManager.sendComplexForm(url,map
				, new OKhttpManager.Func1() {
					@Override
					public void onResponse(String jsonValue) {
						Log.e("aaaaaaaaa", "jsonValueaa=" + jsonValue);
						// A non-JSON body is treated as an expired session. AgainLogin refreshes
						// the WEBSID and getdata runs again on success, so each successful
						// re-login triggers another fetch.
						if (OKhttpManager.isJson(jsonValue)) {
							JSONObject jsonObject = JSONObject
									.parseObject(jsonValue);
							// Only code "0" fills the grid; other codes leave the list as it was.
							if (jsonObject.getString("code").equals("0")) {
								JSONObject dataJson = JSONObject
										.parseObject(jsonObject
												.getString("data"));

								String areaListdata = dataJson
										.getString("areaList");
								list = JSON.parseArray(areaListdata, LoginPoject.class);

								loginprojectGridAdapter.setList(list);

							}
						} else {

							UserUtils.AgainLogin(SelectPicPopupWindow.this,
									new CallBack() {//登录过期时重新登录获取WEBSID后再次获取数据
										@Override
										public void onSuccess(
												Object successResult) {
											getdata();

										}
										@Override
										public void onFailure() {
											handler.post(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(SelectPicPopupWindow.this,
															"请求失败"
															, Toast.LENGTH_LONG).show();
												}
											});

										}
									});
						}
					}
					// Transport failures are ignored, so the grid keeps whatever it showed before.
					@Override
					public void onFail() {

					}
				});

		//监听gridview里的每一个item是否被选中
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
									long id) {

				// Only the tapped item flips and other selections are kept, so several areas can
				// be chosen.
				for( int i=0;i<list.size();i++){
					if(position == i){
						if (list.get(i).isSelect()){
							list.get(i).setSelect(false);
						}else{

							list.get(i).setSelect(true);
						}
					}

				}
				loginprojectGridAdapter.notifyDataSetChanged();
			}

		});

	}

	//触屏事件关闭该窗口
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		// The exit animation is set right after finish so the window slides out.
		overridePendingTransition(0, R.anim.push_buttom_out);
		return true;
	}

	@Override
	public void onClick(View v) {
		overridePendingTransition(0,R.anim.push_buttom_out);
		switch (v.getId()) {
			// Reset clears every flag but keeps the popup open.
			case R.id.alert_dialog_chongzhi_tv:
				for( int i=0;i<list.size();i++){
					list.get(i).setSelect(false);
				}
				loginprojectGridAdapter.notifyDataSetChanged();
				break;
			case R.id.alert_dialog_queren_tv:
				// Each selected id is followed by a comma, so ids 3 and 7 give "3,7,". With none
				// selected, an empty string is returned with RESULT_OK.
				String areaId = "";
				for( int i=0;i<list.size();i++){

					if(list.get(i).isSelect()){
						areaId = areaId + list.get(i).getAreaId() + ",";
					}
				}
				Intent intent = new Intent();
				intent.putExtra("areaId",areaId);
				setResult(RESULT_OK,intent);
				finish();
				break;
		}
	}
}
