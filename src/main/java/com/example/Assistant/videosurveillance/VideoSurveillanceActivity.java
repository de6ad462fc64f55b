/*
 * Fetches a camera's stream URL and then hosts the matching player fragment. initView sends a GET
 * for the camera code taken from the int_intent_one extra. The callback stores the URL and signals
 * the handler, which reads the TYPE extra to choose the live fragment or the full-screen record
 * fragment and puts it into frame_content. Back presses go first to whichever fragment was passed
 * to setSelectedFragment, and only then to the Activity.
 */
package com.example.Assistant.videosurveillance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.viewinject.ContentView;
import com.google.gson.Gson;

/**
 * 视频监控 Activity
 */
@ContentView(R.layout.activity_video_surveillance)
public class VideoSurveillanceActivity extends BaseActivity implements MediaPlayerFragment.BackHandlerInterface {

    /**
     * Set through setSelectedFragment and null until then; while it is null, back presses fall
     * through to the default handling.
     */
    private MediaPlayerFragment mMediaPlayFragment;
    private String url;
    /**
     * Values of the TYPE extra; 2 and 3 share one branch below.
     */
    public static final int IS_VIDEO_ONLINE = 1;
    public static final int IS_VIDEO_REMOTE_RECORD = 2;
    public static final int IS_VIDEO_REMOTE_CLOUD_RECORD = 3;
    public String code;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Bundle bundle = new Bundle();
                    // TYPE defaults to 0, which matches no case, so without the extra nothing is
                    // shown.
                    int type = getIntent().getIntExtra("TYPE", 0);
                    switch(type){
                        case IS_VIDEO_ONLINE:
                            // The live view receives the URL plus the camera code and category
                            // from the Intent; the record types below receive only the URL.
                            MediaPlayerFragment fragment = new MediaPlayMainFragment();
                            bundle.putString("RESID", url);
                            bundle.putString("cameraIndexCode", getIntent().getStringExtra("cameraIndexCode"));
                            bundle.putString("category", getIntent().getStringExtra("category"));
                            fragment.setArguments(bundle);
                            changeFragment(fragment, false);
                            break;
                        case IS_VIDEO_REMOTE_RECORD:
                        case IS_VIDEO_REMOTE_CLOUD_RECORD:
                            MediaPlayerFragment fullFragment = new MediaPlayFullFragment();
                            bundle.putString("RESID", url);
                            fullFragment.setArguments(bundle);
                            changeFragment(fullFragment,false);
                            break;
                    }
                    break;

            }
            return false;
        }
    });
    @Override
    protected void initView() {
        code = getIntent().getStringExtra("int_intent_one");
        HttpUtils httpUtils = new HttpUtils(this,viewGetData);
        httpUtils.requestByGet(AppUrlUtils.VIDEO_DETAIL,"cameraIndexCode="+code,
                sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String data) {
            VideoUrl videoUrl = new Gson().fromJson(data,VideoUrl.class);
            url = videoUrl.getData().getUrl();
            handler.sendEmptyMessage(0);

        }

        @Override
        public void loginError() {

        }
    };

    /**
     * Swaps the fragment in frame_content; with true the old one goes onto the back stack, so back
     * restores it. commitAllowingStateLoss lets the swap go through even after the Activity state
     * was saved, at the risk of losing it on restore.
     */
    public void changeFragment(Fragment targetFragmemt, boolean setCustomTransition) {
        if (setCustomTransition){
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_content, targetFragmemt)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_content, targetFragmemt)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume the back press; only when it returns false
        // does the default handling run.
        if (mMediaPlayFragment == null || !mMediaPlayFragment.onBackPressed()) {
            super.onBackPressed();
        }

    }

    @Override
    public void setSelectedFragment(MediaPlayerFragment selectedFragment) {
        this.mMediaPlayFragment = selectedFragment;
    }

    public void hideActionbar(boolean hide) {
        // GONE rather than INVISIBLE also frees the action bar's space so the content can fill it.
        actionBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
