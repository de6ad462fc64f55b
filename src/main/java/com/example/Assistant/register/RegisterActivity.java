/*
 * Drives a phone-number registration screen: the user requests an SMS code, then submits phone,
 * password, office name, company name and the code. Taps in click send requests through httpUtils,
 * and the replies arrive in the viewGetData callbacks, which only turn the JSON "code" into
 * message numbers for handler. handler runs on the activity's thread and performs the next step:
 * starting the countdown and requesting the code (0), posting the registration form once the code
 * checks out (1), or showing toasts and closing the screen. A background thread running countDown
 * posts tick messages that relabel the code button, and onDestroy stops it and clears pending
 * messages.
 */
package com.example.Assistant.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.mine.ServiceActivity;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:注册界面
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    /**
     * Sends every network request on this screen; built in initView with viewGetData as the
     * receiver of replies.
     */
    private HttpUtils httpUtils;
    @ViewInject(R.id.et_register_phone_input)
    private EditText etRegisterPhoneInput;
    @ViewInject(R.id.et_register_password_input)
    private EditText etRegisterPasswordInput;
    @ViewInject(R.id.et_register_identifying_code_input)
    private EditText etRegisterIdentifyingCodeInput;
    @ViewInject(R.id.et_register_office_name)
    private EditText etRegisterOfficeName;
    @ViewInject(R.id.et_register_company_name)
    private EditText etRegisterCompanyName;
    @ViewInject(R.id.iv_register_password_get)
    private ImageView ivRegisterPasswordGet;
    @ViewInject(R.id.cb_register_service_input)
    private CheckBox cbRegisterServiceInput;
    @ViewInject(R.id.tv_register_identifying_code_get)
    private TextView tvRegisterIdentifyingCodeGet;
    @ViewInject(R.id.tv_register_service)
    private TextView tvRegisterService;
    /**
     * True while the password is masked; each tap on the eye icon flips it.
     */
    private boolean flag = true;
    /**
     * Count of countdown ticks already shown; written only in handler cases 3 and 0, so only on
     * handler's thread.
     */
    private int secondsElapsed = 0;
    /**
     * A Java Thread can be started only once, so handler case 0 swaps in a fresh thread once this
     * one has run.
     */
    private Thread thread;
    /**
     * Shared by every countdown thread, so each new run behaves the same.
     */
    private Runnable countDown;

    @Override
    protected void initView() {
        // viewGetData is a field initializer, so it already exists when initView runs.
        httpUtils = new HttpUtils(this,viewGetData,false);
        //计时线程
        countDown = new Runnable() {
            @Override
            public void run() {
                // i runs from 0 through 60; each pass sleeps one second and then posts tick 3, and
                // the last pass also posts 4 to re-enable the button, so a full run lasts about 61
                // seconds.
                for (int i = 0; i <= 60; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from onDestroy ends the run here without posting 4, so no
                        // later tick reaches the views.
                        return;
                    }
                    handler.sendEmptyMessage(3);
                    if (i == 60) {
                        handler.sendEmptyMessage(4);
                    }
                }
            }
        };
        // Created but not started; the first message 0 starts this instance because its state is
        // still NEW.
        thread = new Thread(countDown);
        // Colors only the first 和 in the service text; the text must contain one (see
        // setTextColorAndSizeTime1).
        tvRegisterService.setText(setTextColorAndSizeTime1(tvRegisterService.getText().toString()));
    }


    @OnClick({R.id.iv_register_back, R.id.iv_register_password_get, R.id.tv_register_identifying_code_get,R.id.tv_register_service,R.id.tv_register_upload,R.id.tv_register_service_p})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_register_back://返回
                finish();
                break;
            case R.id.iv_register_password_get://眼睛点击
                // When masked, switch to visible-password input with the open-eye icon; otherwise
                // go back to masked input and the closed icon.
                if (flag) {
                    etRegisterPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivRegisterPasswordGet.setImageResource(R.mipmap.login_eyes_open_white_icon);
                    flag = false;
                } else {
                    etRegisterPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivRegisterPasswordGet.setImageResource(R.mipmap.login_eyes_closed_icon);
                    flag = true;
                }
                break;
            case R.id.tv_register_identifying_code_get://获取验证码
                // An empty number is reported first, then one failing isMobileNO; only an 11-digit
                // match reaches the server.
                if (etRegisterPhoneInput.getText().toString() != null && !etRegisterPhoneInput.getText().toString().equals("")) {
                    if (isMobileNO(etRegisterPhoneInput.getText().toString())){
                        Map<String, String> map = new HashMap<>();
                        map.put("accout", etRegisterPhoneInput.getText().toString());
                        // No code is requested here; the request to REGISTER_GET_CODE is sent from
                        // handler case 0 after this check succeeds.
                        httpUtils.requestByPost(AppUrlUtils.REGISTER_CHECK_REGISTER, map, webSID);
                    }else {
                        Toast.makeText(this, "该号码不是个手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_register_upload://提交

                //判断输入的数据是否正确
                if (etRegisterPhoneInput.getText().toString() != null && !etRegisterPhoneInput.getText().toString().equals("")) {
                    if (etRegisterPasswordInput.getText().toString() != null && !etRegisterPasswordInput.getText().toString().equals("")) {
                        if (etRegisterOfficeName.getText().toString() != null && !etRegisterOfficeName.getText().toString().equals("")) {
                            if (etRegisterCompanyName.getText().toString() != null && !etRegisterCompanyName.getText().toString().equals("")) {
                                if (etRegisterIdentifyingCodeInput.getText().toString() != null && !etRegisterIdentifyingCodeInput.getText().toString().equals("")) {
                                    if (cbRegisterServiceInput.isChecked()) {
                                        // A password of fewer than 6 characters, e.g. 5, stops
                                        // here before any network call.
                                        if(etRegisterPasswordInput.getText().toString().length() < 6 ){
                                            Toast.makeText(this, "密码请输入6-16位", Toast.LENGTH_SHORT).show();
                                        }else {
                                            //判断验证码是否正确
                                            Log.e(RegisterActivity.class.getSimpleName()+".click:",""+etRegisterPhoneInput.getText().toString());
                                            Map<String, String> map = new HashMap<>();
                                            map.put("phone", etRegisterPhoneInput.getText().toString());
                                            map.put("captcha", etRegisterIdentifyingCodeInput.getText().toString());
                                            // This only verifies the captcha; the form itself is
                                            // posted from handler case 1 once getDataInfo sees
                                            // code 200.
                                            httpUtils.requestDaByPost(AppUrlUtils.REGISTER_CHECK_CODE, map);
                                        }
                                    } else {
                                        Toast.makeText(this, "请勾选隐私政策", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请输入获取到的验证码", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(this, "请输入公司名", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_register_service://服务条款
                Intent service = new Intent(this, ServiceActivity.class);
                // Both links open ServiceActivity and differ only in this int extra: 0 here, 1 for
                // privacy.
                service.putExtra("serializable_intent_object_announcement",0);
                startActivity(service);
                break;
            case R.id.tv_register_service_p://隐私政策
                Intent privacy = new Intent(this, ServiceActivity.class);
                privacy.putExtra("serializable_intent_object_announcement",1);
                startActivity(privacy);
                break;
        }
    }


    /**
     * Each callback parses the reply, compares the string "code" and posts a message number; all
     * view work is left to handler. A JSONException, e.g. a non-JSON body or a missing "code", is
     * only printed and posts nothing.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getInfo(String str) {
            Log.e(RegisterActivity.class.getSimpleName() + ".getInfo:", "" + str);
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.getString("code").equals("200")) {
                    //获取验证码
                    handler.sendEmptyMessage(0);
                }else {
                    // Any code other than 200, not only one meaning already registered, gives
                    // message -1 and its toast.
                    handler.sendEmptyMessage(-1);
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void getDataInfo(String str) {
            Log.e(RegisterActivity.class.getSimpleName() + ".getDataInfo:", "" + str);
            try {
                JSONObject jsonObject = new JSONObject(str);
                // Only 200 moves on to registration; any other code posts nothing, so the user
                // sees no message.
                if (jsonObject.getString("code").equals("200")) {
                    //注册
                    handler.sendEmptyMessage(1);
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void dataInfo(String str) {
            Log.e(RegisterActivity.class.getSimpleName() + ".dataInfo:", "" + str);
            try {
                JSONObject jsonObject = new JSONObject(str);
                // 200 posts 2 (toast and close), 201 posts 6 (expired), 400 posts 7 (wrong); any
                // other code posts nothing.
                if (jsonObject.getString("code").equals("200")) {
                    //注册成功
                    handler.sendEmptyMessage(2);

                }else if(jsonObject.getString("code").equals("201")){
                    //验证码过期
                    handler.sendEmptyMessage(6);
                }else if(jsonObject.getString("code").equals("400")){
                    //验证码错误
                    handler.sendEmptyMessage(7);
                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void getDaInfo(String str) {
            // Unlike the other callbacks this one does not log; only 200 gives the success toast.
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.getString("code").equals("200")) {
                    //获取验证码成功
                    handler.sendEmptyMessage(5);

                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void loginError() {

        }

        // Every server data error ends in the same -2 toast.
        @Override
        public void error() {
            //服务器数据错误
            handler.sendEmptyMessage(-2);
        }
    };

    /**
     * Built without an explicit Looper, so it uses the looper of the thread creating the activity;
     * ticks posted from the countdown thread therefore change views on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    Toast.makeText(RegisterActivity.this, "数据格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case -1:
                    Toast.makeText(RegisterActivity.this, "该账号已经注册，请直接登陆", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(RegisterActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(RegisterActivity.this, "验证码过期", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    // Restores the blue color, the default label and the clickability removed in
                    // case 0.
                    tvRegisterIdentifyingCodeGet.setTextColor(getColor(R.color.color_name_2E8DEE));
                    tvRegisterIdentifyingCodeGet.setTextColor(getColor(R.color.color_name_2E8DEE));
                    tvRegisterIdentifyingCodeGet.setText("获取验证码");
                    tvRegisterIdentifyingCodeGet.setClickable(true);
                    break;
                case 3:
                    // Shows 60 - secondsElapsed and then increments it. The first tick reads
                    // "剩余时间(60)" and the sixtieth reads "剩余时间(1)". The reset keeps the value
                    // in 0..60 across later countdowns.
                    if (secondsElapsed == 60) {
                        secondsElapsed = 0;
                    }
                    tvRegisterIdentifyingCodeGet.setText("剩余时间(" + (60 - secondsElapsed) + ")");
                    secondsElapsed++;
                    break;
                case 2:
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1:
                    //提交注册
                    Map<String, String> map = new HashMap<>();
                    // Fields are read again now, so edits made after pressing submit are what gets
                    // sent, not what was checked earlier.
                    map.put("phone", etRegisterPhoneInput.getText().toString());
                    map.put("password", etRegisterPasswordInput.getText().toString());
                    map.put("officeName", etRegisterOfficeName.getText().toString());
                    map.put("commanyName", etRegisterCompanyName.getText().toString());
                    httpUtils.requestDByPost(AppUrlUtils.REGISTER_PUT, map);
                    break;
                case 0:
                    // Grey and unclickable until message 4, so the button cannot launch a second
                    // countdown meanwhile.
                    tvRegisterIdentifyingCodeGet.setTextColor(getColor(R.color.color_name_666666));
                    tvRegisterIdentifyingCodeGet.setClickable(false);
                    //一个线程只能启动一次，再次计时需新建
                    if (!thread.isAlive()) {
                        if (thread.getState() != Thread.State.NEW) {
                            thread = new Thread(countDown);
                        }
                        // Reset so the first tick of the new run shows 60.
                        secondsElapsed = 0;
                        thread.start();
                    }
                    Map<String, String> map1 = new HashMap<>();
                    map1.put("phone", etRegisterPhoneInput.getText().toString());
                    httpUtils.requestDatByPost(AppUrlUtils.REGISTER_GET_CODE, map1);
                    break;
                case 5:
                    //获取验证码成功
                    Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets Handler also call its own handleMessage, which this class does
            // not override.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Wakes the sleeping countdown so its run returns through the InterruptedException path.
        thread.interrupt();
        // A null token removes every pending message, including ticks already queued by the
        // countdown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 验证字符串是否是一个Phone
     */
    private boolean isPhone(String strNum) {
        // 1 followed by a digit from 3 to 9 and nine more digits, 11 in all; e.g. 19912345678
        // matches, 12912345678 does not.
        Pattern pattern = Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$");
        Matcher m = pattern.matcher(strNum);
        return m.matches();
    }

    /**
     * 正则表达式：验证手机号
     */
    public boolean isMobileNO(String mobiles) {
        // A two-digit prefix 13 to 19 plus eight digits, and the whole string must match:
        // 13812345678 passes, while 12812345678, the 10-digit 1381234567 or a number with spaces
        // fail.
        String telRegex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * description:对字体颜色进行修改
     */
    private SpannableString setTextColorAndSizeTime1(String  str) {
        SpannableString spannableString = new SpannableString(str);
        // Only the single 和 character is recolored; if the text has none, indexOf gives -1 and
        // setSpan rejects the negative start.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_name_999999)), str.indexOf("和"), str.indexOf("和") + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
