/*
 * Keeps one process-wide instance holding the open platform app id, secret, host, access token and
 * known device channels. It sends pan, tilt and zoom commands for a channel found by its uuid.
 * Each command builds the device parameters, then call signs and posts them from a new thread. The
 * outcome reaches the caller's Handler as a message whose what is 0 on success or -1 on failure
 * and whose obj is a RetObject. init must run before any command so host and signing values are
 * set, and every user of getInstance shares the same token and channels.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelInfo;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelPTZInfo;
import com.lechange.opensdk.api.LCOpenSDK_Api;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 乐橙业务类：保存开放平台的应用信息、访问令牌和设备通道，调用开放平台接口（云台控制）。
 * 接口结果通过 Handler 消息返回：what 为 0 成功，否则失败；obj 为 RetObject。
 */
public class Business {

    private static final String TAG = "Business";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");

    private static Business instance;

    private String appId;
    private String secret;
    private String host;
    private String token;
    /**
     * Searched linearly by getChannel and only ever replaced as a whole by setmChannelInfoList; no
     * method here adds to it.
     */
    private List<ChannelInfo> mChannelInfoList = new ArrayList<>();
    /**
     * One client is shared by all calls so connections can be reused. Connect and read each give
     * up after 10 seconds, which ends in the network-failure RetObject.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * 接口返回
     */
    public static class RetObject {
        public int mErrorCode;//0 成功
        public String mMsg;
        public Object resp;
    }

    /**
     * Lazily creates the single instance; synchronized so two threads calling it first cannot
     * create two.
     */
    public static synchronized Business getInstance() {
        if (instance == null) {
            instance = new Business();
        }
        return instance;
    }

    /**
     * 初始化：开放平台应用信息和地址
     */
    public void init(String appId, String secret, String host) {
        this.appId = appId;
        this.secret = secret;
        this.host = host;
        LCOpenSDK_Api.setHost(host);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setmChannelInfoList(List<ChannelInfo> mChannelInfoList) {
        // Null becomes an empty list so getChannel can loop without a check. A non-null list is
        // stored as given, not copied.
        this.mChannelInfoList = mChannelInfoList == null ? new ArrayList<>() : mChannelInfoList;
    }

    /**
     * 按通道标识查找通道，没有时返回 null
     */
    public ChannelInfo getChannel(String uuid) {
        if (uuid == null) {
            return null;
        }
        // Matches against each channel's getUuid, which is deviceCode_index; for example device
        // ABC channel 1 matches "ABC_1".
        for (ChannelInfo info : mChannelInfoList) {
            if (uuid.equals(info.getUuid())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 云台转动 / 变倍 / 停止（controlMovePTZ）
     */
    public void AsynControlPtz(String uuid, ChannelPTZInfo param, Handler handler) {
        ChannelInfo channel = getChannel(uuid);
        // An unknown uuid is reported through the handler like any other failure, and no network
        // call is made.
        if (channel == null) {
            send(handler, error("设备不存在"));
            return;
        }
        JSONObject params = channelParams(channel);
        params.put("operation", moveOperation(param));
        // Sends the duration in milliseconds, 200 for Short or 1000 for Long; a Stop request still
        // carries one.
        params.put("duration", param.getDuration().getMillis());
        call("controlMovePTZ", params, handler);
    }

    /**
     * 云台定位到绝对位置 h、v、z（controlPTZ），取值 0..1
     */
    public void AsynControlPtz(String uuid, ChannelPTZInfo param, Handler handler, double v, double h, double z) {
        ChannelInfo channel = getChannel(uuid);
        if (channel == null) {
            send(handler, error("设备不存在"));
            return;
        }
        JSONObject params = channelParams(channel);
        // The absolute position values go out exactly as given; this request carries no operation
        // code or duration.
        params.put("h", h);
        params.put("v", v);
        params.put("z", z);
        call("controlPTZ", params, handler);
    }

    private JSONObject channelParams(ChannelInfo channel) {
        JSONObject params = new JSONObject();
        // The token is whatever setToken last stored and is null if none was set. The channel
        // number goes out as a string, for example index 0 as "0".
        params.put("token", token);
        params.put("deviceId", channel.getDeviceCode());
        params.put("channelId", String.valueOf(channel.getIndex()));
        return params;
    }

    /**
     * 开放平台的操作码：0 上 1 下 2 左 3 右 8 放大 9 缩小 10 停止
     */
    private static String moveOperation(ChannelPTZInfo param) {
        // Stop wins over any direction, and a missing direction also maps to stop, so a Move with
        // no direction halts the camera instead of failing.
        if (param.getOperation() == ChannelPTZInfo.Operation.Stop || param.getDirection() == null) {
            return "10";
        }
        switch (param.getDirection()) {
            case Up:
                return "0";
            case Down:
                return "1";
            case Left:
                return "2";
            case Right:
                return "3";
            case ZoomIn:
                return "8";
            case ZoomOut:
                return "9";
            default:
                return "10";
        }
    }

    /**
     * 在子线程中调用开放平台接口，结果发给 handler
     */
    private void call(String method, JSONObject params, Handler handler) {
        // Runs the blocking request off the caller's thread; the result comes back only through
        // the handler.
        new Thread(() -> {
            RetObject ret = new RetObject();
            try {
                JSONObject system = new JSONObject();
                // Time is in Unix seconds. The same random nonce goes into the signature and,
                // further down, into the request id.
                long time = System.currentTimeMillis() / 1000;
                String nonce = UUID.randomUUID().toString();
                system.put("ver", "1.0");
                system.put("appId", appId);
                system.put("time", time);
                system.put("nonce", nonce);
                // The signature is the MD5 hex of the time, nonce and secret in exactly this order
                // and format; for example time 100 and nonce n sign "time:100,nonce:n,appSecret:"
                // followed by the secret.
                system.put("sign", md5("time:" + time + ",nonce:" + nonce + ",appSecret:" + secret));
                JSONObject body = new JSONObject();
                body.put("system", system);
                body.put("params", params);
                body.put("id", nonce);
                Request request = new Request.Builder()
                        .url("http://" + host + "/openapi/" + method)
                        .post(RequestBody.create(JSON_TYPE, body.toJSONString()))
                        .build();
                // try-with-resources closes the response and its body on every path.
                try (Response response = client.newCall(request).execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    // A body that is not JSON, or that lacks a result object, throws a
                    // RuntimeException here, which is caught below and turned into the
                    // network-failure result.
                    JSONObject result = JSON.parseObject(text).getJSONObject("result");
                    // Only the string code "0" counts as success; any other code maps to -1 while
                    // still keeping the platform's msg and data.
                    ret.mErrorCode = "0".equals(result.getString("code")) ? 0 : -1;
                    ret.mMsg = result.getString("msg");
                    ret.resp = result.get("data");
                }
            } catch (IOException | RuntimeException e) {
                // I/O errors and parse or null errors all end as the same -1 result, so a non-null
                // handler gets exactly one message per call.
                Log.e(TAG, method + ": " + e);
                ret = error("网络请求失败");
            }
            send(handler, ret);
        }).start();
    }

    private static RetObject error(String msg) {
        RetObject ret = new RetObject();
        ret.mErrorCode = -1;
        ret.mMsg = msg;
        return ret;
    }

    private static void send(Handler handler, RetObject ret) {
        if (handler != null) {
            // mErrorCode becomes the message's what, so a handler can branch on msg.what == 0 and
            // read the RetObject from msg.obj.
            handler.obtainMessage(ret.mErrorCode, ret).sendToTarget();
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the result back to the full 32
            // hex digits of an MD5.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
