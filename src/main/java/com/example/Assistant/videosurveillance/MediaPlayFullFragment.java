/*
 * Plays a stream URL, taken from the "RESID" argument, on a TextureView with the Hikvision player,
 * in a 16:9 box at screen width. Playback starts from the surface: once the SurfaceTexture is
 * available a player is built on it and message 0 goes to the handler, which calls play(). play()
 * and stop() share the inherited hikVideoPlayer, and stop() runs first inside play() and again on
 * every pause. The scale button toggles orientation using a tag that resetViews keeps in step with
 * the current configuration.
 */
package com.example.Assistant.videosurveillance;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.common.ProgressDialog;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;

public class MediaPlayFullFragment extends MediaPlayerFragment implements View.OnClickListener, TextureView.SurfaceTextureListener {
    /**
     * Null when the fragment has no arguments.
     */
    private String RTSPURL;
    private ImageView mRecordScale;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b != null) {
            RTSPURL=b.getString("RESID");
        }
    }

    @Override
    protected void initView(View contentView) {
        mSurfaceParentView = (ViewGroup)contentView.findViewById(R.id.record_window);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mSurfaceParentView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        // Height is width times 9/16 in integer math, for example 1080 px wide gives 9720 / 16 =
        // 607 px.
        params.height = dm.widthPixels * 9/16;
        params.setMargins(0, 10, 0, 0);
        mSurfaceParentView.setLayoutParams(params);
        contentView.findViewById(R.id.record_window_content);
        TextureView textureView = (TextureView) contentView.findViewById(R.id.record_window_content_sv);
        textureView.setVisibility(View.VISIBLE);
        // This listener is what starts playback, through onSurfaceTextureAvailable.
        textureView.setSurfaceTextureListener(this);
        mProgressDialog = (ProgressDialog) contentView.findViewById(R.id.record_play_load);
        mReplayTip = (TextView) contentView.findViewById(R.id.record_play_pressed);
        mRecordScale = (ImageView)contentView.findViewById(R.id.record_scale);
        // The replay tip restarts playback, and the scale button toggles orientation.
        mReplayTip.setOnClickListener(this);
        mRecordScale.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // -1 is not positive, so pausing stops playback without showing an error tip.
        stop(-1);
    }

    @Override
    protected void resetViews(Configuration newConfig) {
        super.resetViews(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The tag is what onClick reads to choose the next orientation, so it must be updated
            // here on every configuration change.
            mRecordScale.setTag("LANDSCAPE");
            mRecordScale.setImageResource(R.drawable.record_btn_smallscreen);

        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecordScale.setTag("PORTRAIT");
            mRecordScale.setImageResource(R.drawable.record_btn_fullscreen);

        }
    }

    /**
     * Message 0 comes from onSurfaceTextureAvailable after the player has been built, so play()
     * runs on a later looper turn with a player ready.
     */
    private Handler handler=new Handler(message->{
        if (message.what == 0) {
            play();
        }
        return false;
    });


    public void play() {
        // Stopping first means a second call, such as from the replay tip, ends the current stream
        // before opening the URL again.
        stop(-1);
        hikVideoPlayer.startRealPlay(RTSPURL, new HikVideoPlayerCallback() {
            @Override
            public void onPlayerStatus(HikVideoPlayerCallback.Status status, int errorCode) {
                // Each status only shows a toast; playback state and views are not changed here.
                switch (status) {
                    case SUCCESS: {
                        Toast.makeText(getContext(), "播放成功", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case FAILED: {
                        Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case EXCEPTION: {
                        Toast.makeText(getContext(), "取流异常", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case FINISH: {
                        Toast.makeText(getContext(), "回放结束", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        });
    }

    /**
     * A positive res shows that error tip; zero or negative shows nothing.
     */
    public void stop(final int res) {
        mProgressDialog.setStop();
        hikVideoPlayer.enableSound(false);
        hikVideoPlayer.stopPlay();
        if (mHander != null) {
            // The tip is posted to the inherited mHander, and isAdded() skips it if the fragment
            // has left its activity by the time it runs.
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        if (res > 0) {
                            showErrorTip(res);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_media_record;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.record_play_pause:
                Toast.makeText(getContext(), "暂不支持该功能", Toast.LENGTH_SHORT).show();
                break;
            case R.id.record_play_pressed:
                play();
                break;
            case R.id.record_scale:
                // Any tag other than "LANDSCAPE", including none set yet, takes the landscape
                // branch.
                if ("LANDSCAPE".equals(mRecordScale.getTag())) {
                    mOrientation = ORIENTATION.isPortRait;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else {
                    mOrientation = ORIENTATION.isLandScape;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        //视频通道初始化
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer(surface);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
