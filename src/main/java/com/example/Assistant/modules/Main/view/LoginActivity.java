/*
 * Runs the login screen: the user picks a saved account from a drop-down list or types one, can
 * toggle the password between masked and visible, and starts a login that only proceeds once both
 * fields have text. On creation the views are bound, the presenter supplies the saved-accounts
 * JSON for the list, and the listeners are attached. A login click shows the loading view and
 * calls the presenter, which reports back through loginSuccess or loginFailure. On success the
 * office list is fetched and cached, then the handler opens the main screen and finishes this one.
 */
package com.example.Assistant.modules.Main.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.presenter.LoginPresenter;
import com.example.Assistant.register.ForgetPasswordActivity;
import com.example.Assistant.register.RegisterActivity;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.OnResultDataListener;
import com.example.Assistant.system.login.adapter.UserListAdapter;
import com.example.Assistant.system.login.view.LoginEditText;
import com.example.Assistant.system.util.OperationInputMethod;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity<LoginPresenter, ILoginView> implements ILoginView, View.OnClickListener, LoginEditText.DrawableRightListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {
 private TextView tvLoginForgetPassword;                      //忘记密码
 private TextView loginTv;
 private LoginEditText editPassword, editUsername;
 private ListView lv;
 private ImageView iv;
 private RelativeLayout rl;
 private LinearLayout llLoginRegister;
 /**
  * Starts true because the password field begins masked; onDrawableRightClick flips it together
  * with the input type and the eye icon.
  */
 private boolean isTextPassword = true;                        //false为明文显示，true为密码显示
 /**
  * Shared by ShowOrHideUserList and its callers: a caller that sets it to true before the call
  * always ends with the list hidden.
  */
 private boolean isShowUserList = false;                       //false为列表未显示，true为列表已显示
 /**
  * Only read in onClick; it changes nothing on screen, so with it false a login tap just closes
  * the keyboard.
  */
 private boolean isAllowedLogin = false;    //false时不允许点击登录按钮并将其设置为false ,true时则相反

 /**
  * Handles only message 0, sent after the office list is cached: it hides the loading view, opens
  * MainActivity, stores the current version name, resets "is_login" and finishes this screen.
  */
 private Handler handler = new Handler(new Handler.Callback() {
  @Override
  public boolean handleMessage(Message message) {
   if (message.what == 0) {
    hideLoding();
    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
    startActivity(intent);
    SharedPreferenceUtils.getSharedUtils(LoginActivity.this).saveString(SharedPreferencesName.VERSION_CODE, getVersionName(LoginActivity.this));
    SharedPreferenceUtils.getSharedUtils(LoginActivity.this).saveBoolean("is_login", false);
    finish();
   }
   return false;
  }
 });


 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // Order matters: initData and setListener use the views that initView looks up.
  initView();
  initData();
  setListener();
 }

 @Override
 protected LoginPresenter createPresenter() {
  return new LoginPresenter(this, this);
 }

 private void initData() {
  // The presenter hands back the stored account list as a JSON string; a null or empty value
  // leaves the list null, so the adapter is built with no accounts.
  presenter.getResultData(new OnResultDataListener() {
   @Override
   public void OnResultData(Object object) {
    //空数据时列表为空
    List<ResultCode> list = null;
    if (object != null && !"".equals(object)) {
     String str = (String) object;
     list = JSON.parseObject(str, new TypeReference<ArrayList<ResultCode>>() {
     });
    }
    UserListAdapter userListAdapter = new UserListAdapter(LoginActivity.this, list);
    lv.setAdapter(userListAdapter);
   }
  });

  //设置下拉箭头和密码右侧图标的点击监听
  iv.setOnClickListener(this);
  editPassword.setmRightListener(this);
 }

 private void setListener() {
  editUsername.setOnFocusChangeListener(this);
  loginTv.setOnClickListener(this);
  lv.setOnItemClickListener(this);
  llLoginRegister.setOnClickListener(this);
  // Opens the forgot-password screen without closing this one, so going back returns here.
  tvLoginForgetPassword.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
    startActivity(intent);
   }
  });
  //输入框中有字符的时候登录可用，反之不可用
  editPassword.addTextChangedListener(new TextWatcher() {
   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void afterTextChanged(Editable editable) {
    loginBtnStatus();
   }
  });

  editUsername.addTextChangedListener(new TextWatcher() {
   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void afterTextChanged(Editable editable) {
    loginBtnStatus();
   }
  });
 }

 private void initView() {
  setContentView(R.layout.activity_login);
  // The status bar color can only be set from API 21 on; older devices keep the default bar.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//检测当前手机版本是否为5.0以上
   Window window = getWindow();
   window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
   //WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS意味着window负责系统栏的绘制。如：Window将为系统状态栏填充背景颜色；
   window.setStatusBarColor(getResources().getColor(R.color.white));
  }

  tvLoginForgetPassword = findViewById(R.id.tv_login_forget_password);
  iv = findViewById(R.id.login_iv_down_arrow);
  editPassword = findViewById(R.id.login_et_password);
  editUsername = findViewById(R.id.login_et_username);
  rl = findViewById(R.id.login_rl_password_part);
  lv = findViewById(R.id.login_lv_user);
  loginTv = findViewById(R.id.login_iv_launch);
  llLoginRegister = findViewById(R.id.ll_login_register);
 }

 private Animation createRotateAnimation(int start, int end) {
  // Pivots at half the view's own width and height, so the arrow turns about its center; fillAfter
  // keeps the end angle so the arrow stays flipped after 300 ms.
  Animation animation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
  animation.setDuration(300);
  animation.setFillAfter(true);
  return animation;
 }

 public void loginBtnStatus() {
  //判断EditText是否都已经输入值
  if (editUsername.getText().length() > 0) {
   if (editPassword.getText().length() > 0) {
    isAllowedLogin = true;
   } else {
    isAllowedLogin = false;
   }
  } else {
   isAllowedLogin = false;
  }
 }


 /**
  * 显示与隐藏用户列表，同时隐藏或显示密码输入区域
  */
 private void ShowOrHideUserList() {

  if (isShowUserList) {                                                                                                                                                             //隐藏列表
   //旋转图片
   Animation rotate = createRotateAnimation(180, 0);
   iv.startAnimation(rotate);
   lv.setVisibility(View.INVISIBLE);                                                                                                                                             //不可见
   rl.setVisibility(View.VISIBLE);
   isShowUserList = false;

  } else {                                                                                                                                                                         //显示列表
   Animation rotate = createRotateAnimation(0, 180);
   iv.startAnimation(rotate);
   lv.setVisibility(View.VISIBLE);
   rl.setVisibility(View.INVISIBLE);                                                                                                                                             //密码区域不可见
   isShowUserList = true;
  }
 }

 @Override
 public String getUserName() {
  return editUsername.getText().toString().trim();
 }


 @Override
 public String getPassword() {
  return editPassword.getText().toString().trim();
 }

 @Override
 public void loginSuccess() {

  // Posted to the handler so the office request starts on the handler's thread, whichever thread
  // the presenter reports success from.
  handler.post(this::getAlloffice);

 }

 public void getAlloffice() {

  MainUrl mainUrl = new MainUrl();
  Map<String, String> map = new HashMap<>();
  // Sends officeOnly=1 as a form field to the office-list URL.
  map.put("officeOnly", "1");
  OKhttpManager.getInstance(LoginActivity.this).sendComplexForm(mainUrl.getOfficelist(), map, new OKhttpManager.Func1() {
   @Override
   public void onResponse(String result) {

    // The raw response is cached under ALLOFFICE before message 0 opens the main screen.
    SharedPreferencesHelper.getInstance(LoginActivity.this).put(SharedPreferencesName.ALLOFFICE, result);
    handler.sendEmptyMessage(0);

   }

   @Override
   public void onFail() {
    // A failed request keeps the user here: the loading view is hidden and an error is shown.
    handler.post(() -> {
     hideLoding();
     showErr("登陆失败");
    });
   }
  });

 }

 /**
  * Returns null if the package lookup fails, and that null is what the handler then saves as the
  * version.
  */
 public String  getVersionName(Context ctx) {
  String versionName = null;
  try {
   PackageManager manager = ctx.getPackageManager();
    PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
    versionName = info.versionName;
  } catch (PackageManager.NameNotFoundException e) {
    e.printStackTrace();
  }
  return versionName;
 }

 @Override
 public void loginFailure() {
  // Both failure paths drop the stored TOKEN before showing the error.
  SharedPreferencesHelper.getInstance(this).remove(SharedPreferencesName.TOKEN);
  showErr("登陆失败");
 }

 @Override
 public void loginFailure(String msg) {
  SharedPreferencesHelper.getInstance(this).remove(SharedPreferencesName.TOKEN);
  showErr(msg);
 }


 @Override
 public void onClick(View view) {
  switch (view.getId()) {
   case R.id.ll_login_register:
    Intent registerIntent = new Intent(this, RegisterActivity.class);
    startActivity(registerIntent);
    break;
   case R.id.login_iv_down_arrow:
    //点击此图标时切换列表的显示
    ShowOrHideUserList();
    //清除EditText得到的焦点
    editUsername.clearFocus();
    editPassword.clearFocus();
    //点击监听之后隐藏输入法
    OperationInputMethod.closeInputMethod(LoginActivity.this);
    break;
   case R.id.login_iv_launch:
    //点击之后证明键盘不再需要，主动关闭输入法
    OperationInputMethod.closeInputMethod(LoginActivity.this);
    // With both fields filled, the loading view stays up until the handler or a failure callback
    // hides it.
    if (isAllowedLogin) {
     showLoding();
     presenter.login();
    }
    break;
  }
 }

 @Override
 public void onDrawableRightClick(View view) {
  if (view.getId() == R.id.login_et_password) {
   // Switches to visible text and the open-eye icon when masked, and back to masked with the
   // closed-eye icon otherwise.
   if (isTextPassword) {
    //输入框类型不被理解为密码
    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.login_eyes_open_white_icon);
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
    // size first.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    editPassword.setCompoundDrawables(null, null, drawable, null);
    isTextPassword = false;
   } else {
    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//文本值，大多数格式定义为字符串默认值；密码
    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.login_eyes_closed_icon);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    editPassword.setCompoundDrawables(null, null, drawable, null);
    isTextPassword = true;
   }
  }
 }


 /**
  * 用户名输入框获得焦点时隐藏列表
  */
 @Override
 public void onFocusChange(View v, boolean hasFocus) {
  if (v.getId() == R.id.login_et_username) {
   if (hasFocus) {
    // Forcing the flag to true makes the next call take the hide branch, so focusing the username
    // field always closes the list.
    isShowUserList = true;
    ShowOrHideUserList();
   }
  }
 }

 /**
  * ListView的条目点击事件
  */
 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  // Each list row must contain tv_phone and tv_password views; their text fills the two fields,
  // and the list is then hidden.
  TextView tvPhone = view.findViewById(R.id.tv_phone);
  TextView tvPassword = view.findViewById(R.id.tv_password);
  editUsername.setText(tvPhone.getText().toString());
  editPassword.setText(tvPassword.getText().toString());
  isShowUserList = true;
  ShowOrHideUserList();
 }
}
