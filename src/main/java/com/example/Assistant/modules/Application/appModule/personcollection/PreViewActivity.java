/*
 * Shows a photo just taken during person collection, shrinks the image file, and returns its path
 * to the calling screen. initView reads the "save_path", "file_save" and "id" extras; onClick
 * relies on those fields being set. If "id" is non-empty, confirming uploads the photo together
 * with that id, and viewGetData finishes the screen only when the server replies with code "200".
 * Otherwise confirming finishes at once. Both confirm routes save the same "makeSure" preference
 * and return the same result, so the caller cannot tell them apart.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.bitmaputils.BitmapUtils;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.system.util.BitmapUtil;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.Event;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员采集，照片预览
 */

@ContentView(R.layout.activity_pre_view)
public class PreViewActivity extends BaseActivity {

    private ImageView imageView;
    @ViewInject(R.id.btn_cancel)
    private TextView mBtnCancel;
    @ViewInject(R.id.btn_make_sure)
    private TextView mBtnMakeSure;
    private String savePath;
    /**
     * Read from the "file_save" extra and 0 when it is absent; only used as the first half of the
     * "makeSure" value.
     */
    private int mFileSave;
    private SharedPreferenceUtils mSharedPrefenceUtils;//缓存
    private String id; //id为空说明是首次提交，有id是再次提交
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });
    /**
     * Receives the result of the re-submission upload started in onClick. Every branch switches to
     * the UI thread before closing the dialog, showing a toast or finishing, so it works on
     * whatever thread HttpUtils calls back from.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void datainfo(String datainfo) {
            try {
                // The body is parsed before switching threads; if it is not JSON, only the stack
                // trace is printed, and closeDialog is never reached on this route.
                final JSONObject jsonObject = new JSONObject(datainfo);
                PreViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            closeDialog();
                            // The server's "msg" is shown for every code, not only on success.
                            Toast.makeText(PreViewActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            // Any code other than "200" keeps the screen open, so the user can
                            // confirm again or cancel.
                            if (jsonObject.getString("code").equals("200")){ //成功
                                // Stored as "<fileSave>,<path>"; for example, mFileSave 2 and
                                // savePath "/a/b.jpg" give "2,/a/b.jpg".
                                mSharedPrefenceUtils.saveString("makeSure", mFileSave + "," + savePath);
                                Intent intent = new Intent();
                                intent.putExtra("path", savePath);
                                setResult(0, intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void error() {
            PreViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeDialog();
                    // A transport or parse failure reported by HttpUtils leaves the preview open
                    // after a generic message.
                    Toast.makeText(PreViewActivity.this, "格式错误", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void loginError() {
            PreViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeDialog();
                    // A rejected session closes the dialog and hands control to the re-login flow.
                    MoreLoginUtils.moreLogin(PreViewActivity.this);
                }
            });
        }
    };

    @Override
    public void initView() {

        //设置状态栏和导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.dialog_black_text));
            //设置导航栏背景颜色
            window.setNavigationBarColor(getResources().getColor(R.color.dialog_black_text));
        }
        savePath = getIntent().getStringExtra("save_path");
        mFileSave = getIntent().getIntExtra("file_save", 0);
        id = getIntent().getStringExtra("id");
        imageView = (ImageView) findViewById(R.id.imageView);
        // The bitmap is decoded before the two compression calls below, so the preview shows the
        // file as it was before compression.
        imageView.setImageBitmap(BitmapFactory.decodeFile(savePath));
        BitmapUtil.compressImage(savePath, 4000, PreViewActivity.this);
        mSharedPrefenceUtils = SharedPreferenceUtils.getSharedUtils(PreViewActivity.this);
        // The same path is given as both source and destination, so the uploaded or returned file
        // is whatever this call leaves at savePath.
        BitmapUtils.compressBitmap(savePath, 4000, savePath);
    }

    /**
     * Binds both buttons to this one handler through the project's view-injection annotation.
     */
    @Event(method = "onClick", setter = "setOnClickListener", type = View.OnClickListener.class, value = {R.id.btn_make_sure, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Here -1 means cancel and 0 (see below) means confirm. Note that
                // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so a caller must compare
                // against these numbers, not against the constant names.
                setResult(-1);
                finish();
                break;

            case R.id.btn_make_sure:
                // A null or empty id means a first submission, which is handled locally. A
                // non-empty id means a re-submission, which goes to the server.
                if (id != null && !id.equals("")){ //再次提交

                    showDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("id", id); //传递id
                    List<String> photoPaths = new ArrayList<>();
                    photoPaths.add(savePath);
                    HttpUtils httpUtils = new HttpUtils(PreViewActivity.this, viewGetData);
                    String url = AppUrlUtils.LABOUR_UPLOAD_PERSON_PHOTO_AGAIN; //上传图片
                    // The photo goes in the multipart field "image", with the session token read
                    // from preferences. The outcome arrives in viewGetData.
                    httpUtils.requestDataByPostAndUpImage(url, params, "image", photoPaths, mSharedPrefenceUtils.readString(SharedPreferencesName.WEBSID));
                }else {
                    mSharedPrefenceUtils.saveString("makeSure", mFileSave + "," + savePath);
                    Intent intent = new Intent();
                    intent.putExtra("path", savePath);
                    setResult(0, intent);
                    finish();
                }

                break;
        }
    }
}
