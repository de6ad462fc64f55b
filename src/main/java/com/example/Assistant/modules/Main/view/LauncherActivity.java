/*
 * Launch screen that waits 2 seconds and then shows either a three-page guide or a locally saved
 * ad image with a countdown. The guide appears when no session id, version code or is_login flag
 * is stored. Afterwards it opens LoginActivity or MainActivity, depending on whether a session id
 * is stored. While the ad shows, it requests the ad list, and the viewGetData callback either
 * downloads each xxhdpi file into the external ad folder or empties that folder. Later launches
 * then display what was saved. A stored "index" chooses which saved file is shown and moves
 * forward by one on each launch.
 */
package com.example.Assistant.modules.Main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.ad.AdInfo;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.util.AdUtil;
import com.example.Assistant.modules.Main.util.GuidePageAdapter;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends Activity implements ViewPager.OnPageChangeListener {
    private RelativeLayout tiaoguo_rl, viewpager_rl, viewpager_guanggao_rl;
    ViewPager viewPager;
    /**
     * Filled only by initViewPager, and onPageSelected reads its length to find the last page.
     */
    private int imageIdArray[];
    private List<View> viewList;
    private RelativeLayout mRelativeLayout;
    private CountDownView dountDownView;
    private Handler mHandler;
    private ImageView imageView;
    private Runnable runnable;
    private AdInfo adInfo;
    private AdUtil adUtil;
    /**
     * Save name from the most recent downloadFile call, read by viewGetData.getCode.
     */
    private String filename;
    private HttpUtils httpUtils;
    /**
     * Position in the ad folder listing chosen by getFile, and startAD stores index + 1 for the
     * next launch.
     */
    int index;
    /**
     * Receives 0 after the ad list response has been handled and -2 from loginError.
     */
    private Handler handler = new Handler(msg -> {
        int what = msg.what;
        return false;
    });
    /**
     * Callback for the ad-list request, which downloadFile's per-file callback also forwards its
     * data and errors to.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String data) {
            if (data != null) {
                Gson gson = new Gson();
                adInfo = gson.fromJson(data, new TypeToken<AdInfo>(){}.getType());
                // Only the code "200" leads to downloads or folder cleanup.
                if (adInfo.getCode().equals("200")) {
                    // Data is a list of groups. A non-empty group downloads its xxhdpi entries,
                    // and an empty group clears the ad folder.
                    List<List<AdInfo.DataBean>> adlist = adInfo.getData();
                    for (List<AdInfo.DataBean> d: adlist) {
                        if (d.size()>0) {
                            for (AdInfo.DataBean da: d) {
                                if (da.getFile_path().contains("xxhdpi")){
                                    // The path is URL-encoded, slashes kept. For example, the path
                                    // "a/xxhdpi/b.jpg" gives "...?path=a/xxhdpi/b.jpg", and
                                    // downloadFile saves it as "b.jpg".
                                    String downloadUrl = AppUrlUtils.AD_INFO_FILE_DOWNLOAD + "?path=" + Uri.encode(da.getFile_path(), "/"); //url/xxxx.jpg
                                    downloadFile(downloadUrl);

                                }
                            }
                        }else {//当不是广告时间播放广告时，删除广告
                            // Deleting every saved ad makes getFile return null on the next
                            // launch, so the ad is skipped and the next screen opens at once.
                            String filePath = Environment.getExternalStorageDirectory().getPath() + "/jztech/ADFile/";
                            File file = new File(filePath);
                            if (file.exists()) {
                                if (file.listFiles().length > 0) {
                                    File[] files = file.listFiles();
                                    for (File f : files) {
                                        f.delete();
                                    }
                                }
                            }
                        }
                    }
                }
                // Sent for any non-null response, whatever its code.
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }

        @Override
        public void getCode(Bitmap bitmap) {
            // Uses the filename field, which holds the name set by the latest downloadFile call.
            saveBitmap(bitmap, filename);
        }
    };

    /**
     * Writes the bitmap as a JPEG at quality 100 into the ad folder under the given name and
     * creates the file if it is missing. A null bitmap leaves the file empty, and I/O errors are
     * only printed.
     */
    private void saveBitmap(Bitmap bitmap, String name) {
        try {
            String saveAddress = Environment.getExternalStorageDirectory().getPath() + "/jztech/ADFile/" + name;
            File file = new File(saveAddress);
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            if (null != bitmap) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            }
            bufferedOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        setContentView(R.layout.activity_launcher);
        // Created before isStartAD so that the delayed task can send the ad-list request.
        httpUtils = new HttpUtils(this, viewGetData);
        initView();
        isStartAD();
    }

    /**
     * 初始化
     */
    private void initView() {
        viewpager_guanggao_rl = (RelativeLayout) findViewById(R.id.fl_launcher_viewpager_guanggao_rl);
        viewpager_rl = (RelativeLayout) findViewById(R.id.fl_launcher_viewpager_rl);
        viewPager = (ViewPager) findViewById(R.id.fl_launcher_vp);
        tiaoguo_rl = (RelativeLayout) findViewById(R.id.fl_launcher_tiaoguo_rl);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.launcher_logo);
        dountDownView = (CountDownView) findViewById(R.id.tvcdv_enter);
        imageView = (ImageView) findViewById(R.id.adInfo_img);
        adUtil = new AdUtil(this);

        tiaoguo_rl.setOnClickListener(v -> {
            startMainActivity();
        });
    }

    /**
     * 判断是否启动广告
     */
    private void isStartAD() {
        // Runs after 2000 ms. Any stored session id, version code or is_login flag counts as a
        // returning user.
        new Handler().postDelayed(() -> {
            String version = SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.VERSION_CODE);
            String websid = SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID);
            if ((null != websid && !websid.equals("")) || (null != version && !version.equals(""))
                    || SharedPreferenceUtils.getSharedUtils(this).readBoolean("is_login")) { //已登录过，进入启动广告
                // The ad request and the ad display both happen only when a session id is stored.
                if (null != websid) {
                    httpUtils.requestByGet(new MainUrl().adPathLists(), null, SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID));
                    // getFile reads the folder at once and returns null when it is empty, which
                    // skips the ad and goes straight on.
                    String imagePath = getFile();
                    if (imagePath == null) {
                        startMainActivity();
                    } else {
                        Glide.with(this).load(new File(imagePath)).into(imageView);
                        startAD();
                    }
                }
            } else { //第一次登陆,进入引导页

                viewpager_guanggao_rl.setVisibility(View.GONE);
                viewpager_rl.setVisibility(View.VISIBLE);
                initViewPager();
            }
        }, 2000);
    }

    /**
     * 获取文件夹内的文件
     */
    private String getFile() {
        // Creates the folder if it is missing, so listFiles below works on an existing directory.
        File file = new File(Environment.getExternalStorageDirectory() + "/jztech/ADFile/");
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.listFiles().length > 0) {
            index = SharedPreferenceUtils.getSharedUtils(this).readUserId("index");
            // Wraps around when the stored index runs past the end. For example, with 3 files and
            // a stored 3, index becomes 0 and the first file is shown.
            if (index > file.listFiles().length - 1) {
                index = 0;
            }
            return file.listFiles()[index].getAbsolutePath();
        } else {
            return null;
        }
    }


    private void downloadFile(String url) {
        String[] splitUrlStr = url.split("/");
        // For ".../b.jpg" this gives "b.jpg", which is later used as the save name.
        filename = splitUrlStr[splitUrlStr.length - 1];
        final String name = filename;
        // The callback captures name in a final local, so each bitmap is saved under its own name
        // even if a later call changes filename.
        HttpUtils fileHttpUtils = new HttpUtils(this, new ViewGetData() {
            @Override
            public void getData(String data) {
                viewGetData.getData(data);
            }

            @Override
            public void loginError() {
                viewGetData.loginError();
            }

            @Override
            public void getCode(Bitmap bitmap) {
                saveBitmap(bitmap, name);
            }
        });
        // With the folder holding a.jpg and b.jpg and filename b.jpg, a.jpg is deleted and one
        // download is requested, while b.jpg is kept. If the folder does not exist, nothing is
        // downloaded.
        File file = new File(Environment.getExternalStorageDirectory() + "/jztech/ADFile/");
        if (file.exists()) {
            if (file.listFiles().length > 0) {
                for (File f : file.listFiles()) {
                    Log.e(LauncherActivity.class.getSimpleName() + ".downloadFile:", "" + filename);
                    if (!filename.equals(f.getName())) {
                        f.delete();
                        fileHttpUtils.downloadBitmapByGet(url, SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID));
                    }
                }
            } else {
                // An empty folder triggers exactly one download.
                fileHttpUtils.downloadBitmapByGet(url, SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID));
            }
        }
    }

    /**
     * Schedules the move to the next screen after 4000 ms. After the fade animation ends, the
     * countdown starts, and tapping it cancels the timer and moves on at once.
     */
    private void startAD() {
        mHandler = new Handler();
        runnable = () -> {
            startMainActivity();
        };
        //从闪屏界面跳转到首界面
        mHandler.postDelayed(runnable, 4000);

        //影音播放界面基础动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.ad_base_alpha);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dountDownView.startCountDown();
                dountDownView.setOnClickListener(v -> {
                    mHandler.removeCallbacks(runnable);
                    startMainActivity();
                });
            }
        });
        mRelativeLayout.setAnimation(animation);
        mRelativeLayout.startAnimation(animation);
        // Stores the next position, so the following launch shows the next saved file, wrapping to
        // 0 in getFile.
        SharedPreferenceUtils.getSharedUtils(this).saveInt("index", index + 1);
    }

    private void startMainActivity() {
        // The value defaults to null. A missing or empty session id opens LoginActivity, and any
        // other value opens MainActivity.
        String sessionId = (String) SharedPreferencesHelper.getInstance(getApplicationContext()).get(SharedPreferencesName.WEBSID, null);
        if (null == sessionId || "".equals(sessionId)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the launcher from the back stack.
        finish();
    }

    /**
     * Returns the app's versionName from the package manager, or null if the package is not found.
     */
    public String getVersionName(Context context) {//获取versionName
        String versionName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 引导页的viewpage
     */
    private void initViewPager() {
        //实例化图片ID
        imageIdArray = new int[]{R.mipmap.launcher1, R.mipmap.launcher2, R.mipmap.launcher3};
        // Each guide image becomes a full-size ImageView with the image as its background, one
        // page per image.
        viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //装入图片资源
        for (int iid : imageIdArray) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(iid);
            viewList.add(iv);
        }
        // This activity is registered as the listener, so swiping pages calls onPageSelected.
        viewPager.setAdapter(new GuidePageAdapter(viewList));
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 引导页滑动监听
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        //判断是否是最后一张，如果是则显示按钮-->开始体验。
        if (position == imageIdArray.length - 1) {
            // On the last page (position 2 of 3) the start button is shown, and on any other page
            // it is hidden.
            tiaoguo_rl.setVisibility(View.VISIBLE);//开始体验的按钮
        } else {
            tiaoguo_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
