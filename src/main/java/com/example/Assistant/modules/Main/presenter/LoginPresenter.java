/*
 * Drives the login screen. login() sends the account and password from the view to LoginModel. On
 * a success code it stores the user, session id and credentials in two preference stores before
 * telling the view. Any other code, or a failed request, ends in a loginFailure call on the view.
 * getResultData hands back the saved account list that LoginRecord maintains.
 */
package com.example.Assistant.modules.Main.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.modules.Application.appModule.personcollection.Result;
import com.example.Assistant.modules.Main.model.LoginModel;
import com.example.Assistant.modules.Main.util.LoginRecord;
import com.example.Assistant.modules.Main.view.ILoginView;
import com.example.Assistant.system.base.BasePresenter;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.base.OnResultDataListener;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ILoginView> implements ILoginPresenter{
	private LoginModel mLoginModel;
	private SharedPreferenceUtils mSharedPrefenceUtils;
	private ILoginView mILoginView;
	private Activity mContext;
	/**
	 * LoginRecord.save writes the account list under this same key, so getResultData returns that
	 * list.
	 */
	private String USER_LOGIN_LIST = SharedPreferencesName.USER_LOGIN_LIST;
	public LoginPresenter(ILoginView mILoginView,Activity context){
		super();
		this.mContext = context;
		this.mILoginView = mILoginView;
		this.mLoginModel = new LoginModel(mContext);
		mSharedPrefenceUtils = SharedPreferenceUtils.getSharedUtils(context);
	}
	public void login(){

		// Request keys are sent exactly as spelled here, and loginType is always "1".
		Map<String, String> params = new HashMap<>();
		params.put("accout", mILoginView.getUserName());
		params.put("passwd", mILoginView.getPassword());
		params.put("loginType",  "1");
		mILoginView.showLoding();
		mLoginModel.request(params, new CallBack() {
			@Override
			public void onSuccess(Object response) {
				SharedPreferencesHelper preferences = SharedPreferencesHelper.getInstance(mContext);
				// The raw response is stored before its code is checked, so it is kept even when
				// the login is rejected.
				preferences.put(SharedPreferencesName.LOGIN_SUCCESS,response);
				// The response must be a JSON string. It is parsed twice: fastjson reads it into
				// ResultCode for the code and user fields, and Gson reads it into Result for the
				// office name and session id.
				String json = (String) response;
				ResultCode resultCode = JSON.parseObject(json,ResultCode.class);
				// Only code "1" counts as success; a missing code goes to the failure branch.
				if(resultCode.getCode()!=null && resultCode.getCode().equals("1")){

					Gson gson = new Gson();
					Type type=new TypeToken<Result>(){}.getType();
					Result result = gson.fromJson(json,type);
						LoginRecord loginRecord = new LoginRecord(mContext);
						// LoginRecord keeps one entry per account, so a repeat login replaces the
						// earlier entry rather than adding another.
						ResultCode user = new ResultCode(resultCode.getAccout(),resultCode.getName(),mILoginView.getPassword());
						loginRecord.save(user);
						preferences.put(SharedPreferencesName.USER,JSON.toJSONString(resultCode));
						ResultCode<String> resultCode2 = new ResultCode<String>(resultCode.getAccout(),mILoginView.getPassword());
						preferences.put(SharedPreferencesName.LOGIN,JSON.toJSONString(resultCode2));

					String websid =  resultCode.getWEBSID();
					// An empty session id is not written, so a previously stored value survives.
					if(websid!=null&&!"".equals(websid)){
						preferences.put(SharedPreferencesName.WEBSID,websid);
					}
					if(result.getWEBSID()!=null&&!result.getWEBSID().equals("")){
						mSharedPrefenceUtils.saveString(SharedPreferencesName.WEBSID, websid);
					}
					mSharedPrefenceUtils.saveString("账号", mILoginView.getUserName());
					mSharedPrefenceUtils.saveString("密码", mILoginView.getPassword());
					mSharedPrefenceUtils.saveString("office_name", result.getOfficeName());

					mILoginView.loginSuccess();
				}else{
					try {
						// Pulls the server's message for the view. If the body is not JSON or
						// lacks "message", the view gets the message-less failure instead.
						JSONObject jsonObject = new JSONObject((String) response);
						String message =jsonObject.getString("message");
						mILoginView.loginFailure(message);
					} catch (JSONException e) {
						mILoginView.loginFailure();
						e.printStackTrace();
					}


				}

			}

			@Override
			public void onFailure() {
				mILoginView.loginFailure();
			}
		});

	}

	public void getResultData(OnResultDataListener resultDataListener) {
		String json = (String) mLoginModel.getString(USER_LOGIN_LIST,null);
		resultDataListener.OnResultData(json);
	}
}
