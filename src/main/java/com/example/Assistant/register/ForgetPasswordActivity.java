/*
 * Runs a password reset screen: the user enters a phone number, gets a verification code, then
 * sets and confirms a new password. Clicks are checked locally and sent as POST requests through
 * HttpUtils; the JSON replies reach the viewGetData callbacks, which only post numbered messages
 * to handler. The handler then does the next step on the thread that created it: sending the
 * following request, showing a toast or updating views. A background countdown thread ticks the
 * code button once a second and is recreated for each resend. onDestroy interrupts that thread and
 * drops any queued messages.
 */
package com.example.Assistant.register;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：忘记密码逻辑
 */
@ContentView(R.layout.activity_forget_password)
public class ForgetPasswordActivity extends BaseActivity {
    /**
     * This section holds both new password fields; initView hides it and the first accepted submit
     * click shows it.
     */
    @ViewInject(R.id.ll_forget_password_new_password)
    private LinearLayout llForgetPasswordNewPassword;
    @ViewInject(R.id.et_forget_password_phone_input)
    private EditText etForgetPasswordPhoneInput;
    @ViewInject(R.id.et_forget_password_identifying_code_input)
    private EditText etForgetPasswordIdentifyingCodeInput;
    @ViewInject(R.id.tv_forget_password_identifying_code_get)
    private TextView tvForgetPasswordIdentifyingCodeGet;
    @ViewInject(R.id.et_forget_password_new_password)
    private EditText etForgetPasswordNewPassword;
    @ViewInject(R.id.iv_forget_password_password_get)
    private ImageView ivForgetPasswordPasswordGet;
    @ViewInject(R.id.et_forget_password_new_password_make_sure)
    private EditText etForgetPasswordNewPasswordMakeSure;
    @ViewInject(R.id.iv_forget_password_password_make_sure)
    private ImageView ivForgetPasswordPasswordMakeSure;
    @ViewInject(R.id.tv_forget_password_upload)
    private TextView tvForgetPasswordUpload;
    /**
     * 判断按钮点击状态
     */
    private int flags = 0;
    /**
     * True while the new password is masked; each eye click flips it together with the input type
     * and icon. flags, above, is 0 until that first submit click and 1 afterwards.
     */
    private boolean flag = true;
    private boolean flagMakeSure = true;
    /**
     * Number of ticks already shown in the current countdown; case 2 resets it before each start.
     */
    private int secondsElapsed;
    //访问网络
    private HttpUtils httpUtils;
    //验证码倒计时任务，每次重发都用它新建线程
    private Runnable countDown;
    /**
     * viewGetData and handler are instance field initializers, so they already exist when this
     * runs and can be handed to HttpUtils and used by the countdown.
     */
    @Override
    protected void initView() {
        llForgetPasswordNewPassword.setVisibility(View.GONE);
        httpUtils = new HttpUtils(this, viewGetData, false);
        //用于判断验证码是否重发的
        countDown = new Runnable() {
            @Override
            public void run() {
                // Runs 61 iterations (j = 0 to 60), one second apart, each posting a tick; the
                // last one also posts 4, so the button comes back about 61 seconds after the
                // start.
                for (int j = 0; j <= 60; j++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Returning here ends the countdown without posting 4, which is how the
                        // interrupt in onDestroy stops it.
                        return;
                    }
                    handler.sendEmptyMessage(3);
                    if (j == 60) {
                        handler.sendEmptyMessage(4);
                    }
                }

            }
        };
        // Created but not started; handler case 2 starts it on the first code send.
        thread = new Thread(countDown);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }
        // Drops queued ticks and response steps so none of them touch views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.iv_forget_password_password_get, R.id.tv_forget_password_identifying_code_get, R.id.tv_forget_password_upload, R.id.iv_forget_password_password_make_sure, R.id.iv_register_back})
    private void click(View view) {
        switch (view.getId()) {
            //点击眼睛，控制密码开关
            case R.id.iv_forget_password_password_get:
                if (flag) {
                    etForgetPasswordNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivForgetPasswordPasswordGet.setImageResource(R.mipmap.login_eyes_open_white_icon);
                    flag = false;
                } else {
                    etForgetPasswordNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivForgetPasswordPasswordGet.setImageResource(R.mipmap.login_eyes_closed_icon);
                    flag = true;
                }
                break;
            case R.id.iv_forget_password_password_make_sure:
                if (flagMakeSure) {
                    etForgetPasswordNewPasswordMakeSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivForgetPasswordPasswordMakeSure.setImageResource(R.mipmap.login_eyes_open_white_icon);
                    flagMakeSure = false;
                } else {
                    etForgetPasswordNewPasswordMakeSure.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ivForgetPasswordPasswordMakeSure.setImageResource(R.mipmap.login_eyes_closed_icon);
                    flagMakeSure = true;
                }
                break;
            case R.id.iv_register_back:
                this.finish();
                break;
            case R.id.tv_forget_password_identifying_code_get:
                // A phone number must be entered and must pass isMobileNO before any request is
                // made.
                if (etForgetPasswordPhoneInput.getText().toString() != null && !(etForgetPasswordPhoneInput.getText().toString().equals(""))) {
                    if (isMobileNO(etForgetPasswordPhoneInput.getText().toString())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("accout", etForgetPasswordPhoneInput.getText().toString());
                        // This only checks the account. The code itself is requested in handler
                        // case 2 once getDataInfo sees code 401, while 200 there means the number
                        // is not registered.
                        httpUtils.requestDaByPost(AppUrlUtils.REGISTER_CHECK_REGISTER, params);


                    } else {
                        Toast.makeText(this, "该号码不是个手机号", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_forget_password_upload:

                if (etForgetPasswordPhoneInput.getText().toString() != null && !(etForgetPasswordPhoneInput.getText().toString().equals(""))) {
                    if (etForgetPasswordIdentifyingCodeInput.getText().toString() != null && !etForgetPasswordIdentifyingCodeInput.getText().toString().equals("")) {
                        // Two-step submit: the first valid click only reveals the password section
                        // and relabels the button; later clicks validate and send.
                        if (flags == 0) {
                            llForgetPasswordNewPassword.setVisibility(View.VISIBLE);
                            tvForgetPasswordUpload.setText("确认");
                            flags = 1;
                        } else if (flags == 1) {
                            // Only the lower bound of 6 characters is checked here.
                            if (etForgetPasswordNewPassword.getText().toString().length() < 6) {
                                Toast.makeText(this, "密码请输入6-16位", Toast.LENGTH_SHORT).show();
                            } else {
                                if (etForgetPasswordNewPassword.getText().toString().equals(etForgetPasswordNewPasswordMakeSure.getText().toString())) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("phone", etForgetPasswordPhoneInput.getText().toString());
                                    map.put("captcha", etForgetPasswordIdentifyingCodeInput.getText().toString());
                                    // Sends phone and captcha only; when getInfo sees code 200,
                                    // handler case 0 reads the password field again and sends it
                                    // in a second request.
                                    httpUtils.requestByPost(AppUrlUtils.REGISTER_CHECK_FORGET_PASSWORD, map, webSID);
                                } else {
                                    Toast.makeText(this, "两次密码不一样", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    } else {
                        Toast.makeText(this, "请输入获取到的验证码", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }


    /**
     * 验证手机格式
     */
    public boolean isMobileNO(String mobileNums) {
        // Accepts exactly 11 digits whose first two are 13 to 19, for example 13800000000 matches
        // while 12345678901 and a 10-digit number do not.
        String telRegex = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        return Pattern.compile(telRegex).matcher(mobileNums).matches();
    }

    /**
     * 回调访问网络
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getInfo(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A reply without a code field throws JSONException, which is caught and ignored;
                // codes other than 200 are also ignored.
                if (jsonObject.getString("code").equals("200")) {
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void dataInfo(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Result of the final password change: 200 leads to success and finish, 201 to the
                // expired-code toast, 400 to the wrong-code toast; other codes show nothing.
                if (jsonObject.getString("code").equals("200")) {
                    handler.sendEmptyMessage(1);
                } else if (jsonObject.getString("code").equals("201")) {
                    handler.sendEmptyMessage(6);
                }else if (jsonObject.getString("code").equals("400")) {
                    handler.sendEmptyMessage(7);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void getDataInfo(String s) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // 401 leads on to sending the code and starting the countdown; 200 leads to the
                // not-registered toast.
                if (jsonObject.getString("code").equals("401")) {
                    handler.sendEmptyMessage(2);
                } else if (jsonObject.getString("code").equals("200")) {
                    handler.sendEmptyMessage(5);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void error() {
            // Any failure reported through this callback shows the same data format toast.
            handler.sendEmptyMessage(-2);

        }

        @Override
        public void loginError() {

        }
    };
    private Thread thread;
    /**
     * Built with no Looper argument, so it handles messages on the thread that constructed the
     * activity; the network callbacks and the countdown thread only send it message numbers.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // Second step of the reset, reached after captcha verification succeeds.
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", etForgetPasswordPhoneInput.getText().toString());
                    map.put("password", etForgetPasswordNewPassword.getText().toString());
                    httpUtils.requestDByPost(AppUrlUtils.REGISTER_CHECK_FORGET_PASSWORD_REVISE, map);
                    break;
                case 1:
                    Toast.makeText(ForgetPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 2:
                    // Greys out and disables the button until case 4 restores it.
                    tvForgetPasswordIdentifyingCodeGet.setTextColor(getColor(R.color.color_name_666666));
                    tvForgetPasswordIdentifyingCodeGet.setClickable(false);
                    //线程只能启动一次，重发时新建
                    if (!thread.isAlive()) {
                        // A finished Thread cannot be started again, so a terminated one is
                        // replaced, while the one from initView is still NEW on the first send and
                        // is used as is. If a countdown is still alive it keeps running and only
                        // the code request below is sent.
                        if (thread.getState() != Thread.State.NEW) {
                            thread = new Thread(countDown);
                        }
                        secondsElapsed = 0;
                        thread.start();
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("phone", etForgetPasswordPhoneInput.getText().toString());
                    httpUtils.requestDatByPost(AppUrlUtils.REGISTER_CHECK_FORGET_PASSWORD_GET_CODE, params);
                    break;
                case 3:
                    // Ticks show 60, 59, ... down to 1 over the first 60 messages; the 61st finds
                    // 60, wraps to 0 and shows 60 again, and the message 4 sent right after it
                    // replaces that text.
                    if (secondsElapsed == 60) {
                        secondsElapsed = 0;
                    }

                    tvForgetPasswordIdentifyingCodeGet.setText("剩余时间(" + (60 - secondsElapsed) + ")");
                    secondsElapsed++;
                    break;
                case 4:
                    // End of the countdown: restores the blue color, label and clickability set
                    // aside in case 2.
                    tvForgetPasswordIdentifyingCodeGet.setTextColor(getColor(R.color.color_name_2E8DEE));
                    tvForgetPasswordIdentifyingCodeGet.setTextColor(getColor(R.color.color_name_2E8DEE));
                    tvForgetPasswordIdentifyingCodeGet.setText("获取验证码");
                    tvForgetPasswordIdentifyingCodeGet.setClickable(true);
                    break;
                case 5:
                    Toast.makeText(ForgetPasswordActivity.this, "该账号没注册,请先注册", Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(ForgetPasswordActivity.this, "验证码过期", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(ForgetPasswordActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(ForgetPasswordActivity.this, "数据格式错误", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden here.
            return false;
        }
    });
}
