/*
 * Hosts recorded-video playback for one segment picked from the playback list. initView copies
 * url, size and the segment's start and end times from the Intent and posts message 0. The handler
 * wraps those values in a bundle for MediaPlaybackFullFragment and puts the fragment into
 * frame_content. Back presses and action bar visibility are handled as in the live surveillance
 * screen.
 */
package com.example.Assistant.videosurveillance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.viewinject.ContentView;

/**
 * 视频回放 Activity
 */
@ContentView(R.layout.activity_video_surveillance)
public class VideoSurveillancePlaybackActivity extends BaseActivity implements MediaPlayerFragment.BackHandlerInterface {

    private MediaPlayerFragment mMediaPlayFragment;
    public static final int IS_VIDEO_ONLINE = 1;
    public static final int IS_VIDEO_REMOTE_RECORD = 2;
    public static final int IS_VIDEO_REMOTE_CLOUD_RECORD = 3;
    public String code;
    public String startTime;
    public String endTime;
    private String url;
    /**
     * Segment size from the list reply; 0 when the extra is missing.
     */
    private long size;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Bundle bundle = new Bundle();
                    int type = getIntent().getIntExtra("TYPE", 0);
                    // All three TYPE values lead to the same playback fragment; any other value,
                    // including the default 0, shows nothing.
                    switch(type){
                        case IS_VIDEO_ONLINE:
                        case IS_VIDEO_REMOTE_RECORD:
                        case IS_VIDEO_REMOTE_CLOUD_RECORD:
                            MediaPlayerFragment playbackFragment = new MediaPlaybackFullFragment();
                            bundle.putString("RESID", url);
                            bundle.putLong("size",size);
                            bundle.putString("startTime",startTime);
                            bundle.putString("endTime",endTime);
                            playbackFragment.setArguments(bundle);
                            changeFragment(playbackFragment,false);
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
        url = getIntent().getStringExtra("url");
        size = getIntent().getLongExtra("size",0);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Posting instead of calling directly queues the fragment swap for a later pass of the
        // main looper, after initView has returned.
        handler.sendEmptyMessage(0);
    }

    /**
     * With true the replaced fragment is kept on the back stack; commitAllowingStateLoss allows
     * the swap even after the state was saved.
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
        // Default back handling runs only when no fragment is registered or the registered one
        // declines the press.
        if (mMediaPlayFragment == null || !mMediaPlayFragment.onBackPressed()) {
            super.onBackPressed();
        }

    }

    @Override
    public void setSelectedFragment(MediaPlayerFragment selectedFragment) {
        this.mMediaPlayFragment = selectedFragment;
    }

    public void hideActionbar(boolean hide) {
        actionBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
