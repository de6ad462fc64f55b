/*
 * Keeps the server session alive by logging in again before a request whenever the stored login
 * time is more than 25 minutes old. intercept reads that timestamp from shared preferences and, if
 * it is stale, calls login with the saved account and password, then lets the original request
 * proceed. login posts a form to the login URL on its own client. On code 1 it stores the WEBSID,
 * user id, office name and a fresh timestamp in the same preferences, which restarts the 25-minute
 * window and supplies the session for later requests. Other outcomes are reported through the
 * optional LoginError listener.
 */
package com.example.Assistant.httpconn;

import android.content.Context;

import com.example.Assistant.modules.Application.appModule.personcollection.Result;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggerInterceptor implements Interceptor {

    private Context mContext;
    private SharedPreferenceUtils sharedPreferenceUtils;
    /**
     * Optional listener: every use is null-checked, and it is called from OkHttp's callback thread
     * rather than from the caller's thread.
     */
    private LoginError loginError;

    public LoginError getLoginError() {
        return loginError;
    }

    public void setLoginError(LoginError loginError) {
        this.loginError = loginError;
    }

    public LoggerInterceptor(Context mContext) {
        this.mContext = mContext;
        this.sharedPreferenceUtils = SharedPreferenceUtils.getSharedUtils(mContext);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // login saves this value as System.currentTimeMillis() on success, so the difference below
        // is in milliseconds: 1500000 ms is 25 × 60 × 1000.
        long time = sharedPreferenceUtils.readLong("当前时间毫秒值");
        //判断时间超时25分钟重新登录
        if (System.currentTimeMillis() - time > 1500000) {
            // login only enqueues its request, so the current request goes ahead at once without
            // waiting for a new WEBSID.
            login(mContext, SharedPreferenceUtils.getSharedUtils(mContext).readString("账号"), SharedPreferenceUtils.getSharedUtils(mContext).readString("密码"));
        }
        return chain.proceed(chain.request()).newBuilder().build();
    }


    /**
     * 模拟登录
     *
     * @param context
     * @param account
     * @param passwd
     */
    public void login(Context context, String account, String passwd) {

        // This separate client has no interceptors added, so the login request is not itself
        // intercepted and cannot trigger another login.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Map<String, String> params = new HashMap<>();

        //登录参数
        params.put("accout", account);
        params.put("passwd", passwd);
        params.put("loginType", "1");

        FormBody.Builder builder = new FormBody.Builder();
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody body = builder.build();
        Request myRequest = new Request.Builder().url(new MainUrl().login())
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(myRequest);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (loginError != null) {
                    loginError.error(-1);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // A non-successful HTTP status only closes the response and does not notify
                // loginError; string() below reads and closes the body.
                if (response != null && response.isSuccessful()) {
                    String responseStr = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // getInt throws JSONException when "code" is missing or not a number, and
                        // that path ends in error(-1).
                        int code = jsonObject.getInt("code");
                        if (code == 1) {
                            Result result = new Gson().fromJson(responseStr, new TypeToken<Result>() {
                            }.getType());
                            //存储 websid
                            sharedPreferenceUtils.saveString(SharedPreferencesName.WEBSID, result.getWEBSID());
                            //userid
                            sharedPreferenceUtils.saveString("user_id", result.getUserId());
                            //时间毫秒值
                            sharedPreferenceUtils.saveLong("当前时间毫秒值", System.currentTimeMillis());
                            sharedPreferenceUtils.saveString("office_name", result.getOfficeName());
                        } else if (code == 1404) {
                            if (loginError != null) {
                                loginError.error(1404);
                            }
                        } else {
                            if (loginError != null) {
                                loginError.error(-1);
                            }
                        }

                    } catch (JSONException e) {
                        if (loginError != null) {
                            loginError.error(-1);
                        }
                    }
                } else if (response != null) {
                    response.close();
                }
            }
        });
    }

}
