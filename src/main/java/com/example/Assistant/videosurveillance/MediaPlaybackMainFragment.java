/*
 * Plays a video stream from an address passed as the "RESID" argument into a TextureView, and
 * drives recording, snapshots, sound and camera pan and zoom controls. initView reads that
 * argument, sizes the player box to a 16:9 strip of the screen width and wires click and touch
 * listeners. When the TextureView's surface becomes available, onSurfaceTextureAvailable builds
 * the player and sends message 0, and the handler then calls play(). play stops any running
 * stream, starts a new one, and turns each callback status into handler messages 1 to 4, which
 * show toasts. Touches on the direction and zoom buttons build a command map that HttpUtils posts,
 * and the sound and record state kept in isOpenSound and isRecord is reset by stop() and
 * stopRecord().
 */
package com.example.Assistant.videosurveillance;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.common.ProgressDialog;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：显示回放基本UI的Fragment
 */

public class MediaPlaybackMainFragment extends MediaPlayerFragment implements View.OnClickListener, View.OnTouchListener,TextureView.SurfaceTextureListener {

    public enum Cloud {
        up, down, left, right, leftUp, rightUp, leftDown, RightDown, zoomin, zoomout, stop
    }

    private ImageView mLiveMode;
    private ImageView mLivePtz;
    private ImageView mLiveSound;
    private LinearLayout mLiveUseLayout;
    private ImageView mLiveScale;
    private ImageView mLiveScreenshot;
    private ImageView mLiveTalk;
    private ImageView mLiveRecord;
    private RelativeLayout upwardButton, downButton, leftButton, rightButton, circleMenu;//上，下，左，右，外框
    private TextView enlargeButton, narrowButton,recordButton;//放大，缩小，录制
    /**
     * The surface of this view becomes the player's output, so nothing can play until its listener
     * fires.
     */
    private TextureView liveWindowContentTv;//播放界面
    /**
     * This overlay covers the video until the handler receives message 1 (play succeeded) and
     * hides it.
     */
    private FrameLayout fl;
    /**
     * Non-null only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed; onResume
     * checks it to decide whether it can replay at once.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Filled from the "RESID" argument in initView and stays null if the fragment has no
     * arguments; play and changeStream both use it.
     */
    private String RTSPURL;//播放视频RTSP地址
    private ZLoadingDialog loading;
    //监听播放
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 0 starts playback; codes 1 to 4 mirror the SUCCESS, FAILED, EXCEPTION and
            // FINISH statuses in play(), so the player callback only posts a number and every
            // toast and view change happens on the thread that created this handler.
            switch (msg.what) {
                case 0:
                    play();
                    break;
                case 1:
                    // On success the progress indicator stops and the overlay frame is hidden so
                    // the video is visible.
                    mProgressDialog.setStop();
                    Toast.makeText(getContext(), "播放成功", Toast.LENGTH_SHORT).show();
                    fl.setVisibility(View.GONE);
                    break;
                case 2:
                    Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getContext(), "取流异常", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(getContext(), "回放结束", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    /**
     * 是否录像
     */
    private boolean isRecord = false;

    /**
     * 录像文件路径
     */
    private String recordPath;


    /**
     * 是否打开声音
     */
    private boolean isOpenSound = false;




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 注册监听
        startListener();

    }

    @Override
    public void onResume() {
        super.onResume();
        // 重新播放
        if (surfaceTexture != null) {
            // On the first resume the surface is usually not ready yet, so playback then starts
            // from onSurfaceTextureAvailable instead; later resumes replay here because onPause
            // stopped the stream.
            play();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_media_live_playback;
    }
    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "RESID" argument holds the stream address used by play and by the stream switch
            // in onClick.
            RTSPURL = bundle.getString("RESID");
        }
        loading = new ZLoadingDialog(getContext());
        mSurfaceParentView = (ViewGroup) rootView.findViewById(R.id.live_window);
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) mSurfaceParentView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();// 获取当前屏幕的大小
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Only the width is read; the height follows from it so the box keeps a 16:9 shape.
        int width = dm.widthPixels;// 横向分辨率

        layout.width = dm.widthPixels;
        // Integer math truncates: for example, a 1080-pixel width gives 1080*9/16 = 607.
        layout.height = (width*9/16);
        layout.setMargins(0,10,0,0);
        mSurfaceParentView.setLayoutParams(layout);

        liveWindowContentTv = (TextureView) rootView.findViewById(R.id.live_window_content_tv);
        fl = rootView.findViewById(R.id.live_window_content);
        liveWindowContentTv.setVisibility(View.VISIBLE);
        // Registering this fragment makes onSurfaceTextureAvailable the point where the player is
        // created and playback begins.
        liveWindowContentTv.setSurfaceTextureListener(this);

        mProgressDialog = (ProgressDialog) rootView.findViewById(R.id.live_play_load);
        mReplayTip = (TextView) rootView.findViewById(R.id.live_play_pressed);

        mLiveMode = (ImageView) rootView.findViewById(R.id.live_mode);
        mLivePtz = (ImageView) rootView.findViewById(R.id.live_ptz);
        mLiveSound = (ImageView) rootView.findViewById(R.id.live_sound);
        mLiveUseLayout = (LinearLayout) rootView.findViewById(R.id.live_use_layout);
        mLiveScale = (ImageView) rootView.findViewById(R.id.live_scale);
        mLiveScreenshot = (ImageView) rootView.findViewById(R.id.live_screenshot);
        mLiveTalk = (ImageView) rootView.findViewById(R.id.live_talk);
        mLiveRecord = (ImageView) rootView.findViewById(R.id.live_record);

        //云台
        upwardButton = (RelativeLayout) rootView.findViewById(R.id.live_upward_button);
        downButton = (RelativeLayout) rootView.findViewById(R.id.live_down_button);
        leftButton = (RelativeLayout) rootView.findViewById(R.id.live_left_button);
        rightButton = (RelativeLayout) rootView.findViewById(R.id.live_right_button);
        //聚焦
        enlargeButton = (TextView) rootView.findViewById(R.id.live_enlarge_button);
        narrowButton = (TextView) rootView.findViewById(R.id.live_narrow_button);
        //录像
        recordButton = rootView.findViewById(R.id.live_record_button);

        circleMenu = (RelativeLayout) rootView.findViewById(R.id.live_circle_menu);
        showLoading(R.string.common_loading);

        // Taps on these views are routed by view id through onClick.
        mReplayTip.setOnClickListener(this);
        mLiveMode.setOnClickListener(this);
        mLivePtz.setOnClickListener(this);
        mLiveSound.setOnClickListener(this);
        mLiveUseLayout.setOnClickListener(this);
        mLiveScale.setOnClickListener(this);
        mLiveScreenshot.setOnClickListener(this);
        mLiveTalk.setOnClickListener(this);
        mLiveRecord.setOnClickListener(this);

        //云台监听
        upwardButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);
        leftButton.setOnTouchListener(this);
        rightButton.setOnTouchListener(this);
        //聚焦监听
        enlargeButton.setOnTouchListener(this);
        narrowButton.setOnTouchListener(this);
        //录像监听
        recordButton.setOnClickListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // 初始化播放
        surfaceTexture = surface;
        // The player is bound to this surface, and play() then runs from handler message 0 after
        // this callback returns rather than inside it.
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer(surface);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The code -1 is not positive, so stop() posts no error tip when the fragment merely
        // pauses.
        stop(-1);
    }

    @Override
    protected void resetViews(Configuration newConfig) {
        super.resetViews(newConfig);

        // The tag set here is what the live_scale branch of onClick reads to decide which way to
        // rotate.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLiveUseLayout.setVisibility(View.GONE);

            mLiveScale.setTag("LANDSCAPE");
            mLiveScale.setImageResource(R.drawable.live_btn_smallscreen);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLiveUseLayout.setVisibility(View.VISIBLE);

            mLiveScale.setTag("PORTRAIT");
            mLiveScale.setImageResource(R.drawable.live_btn_fullscreen);
        }
    }


    /**
     * Stopping first keeps a replay from onResume or from the replay tip from starting a second
     * stream over a running one.
     */
    public void play() {
        stop(-1);
        // Each status the player reports becomes one handler message, so the toasts are shown by
        // the handler rather than inside this callback.
        hikVideoPlayer.startRealPlay(RTSPURL,(status, errorCode) -> {
            switch (status) {
                case SUCCESS:
                    handler.sendEmptyMessage(1);
                    break;
                case FAILED:
                    handler.sendEmptyMessage(2);
                    break;
                case EXCEPTION:

                    handler.sendEmptyMessage(3);
                    break;
                case FINISH:
                    handler.sendEmptyMessage(4);
                    break;
            }
                });
    }

    /**
     * Only a positive errorCode shows a tip; play and onPause pass -1 so that none is shown.
     */
    public void stop(int errorCode) {
        // Sound is switched off and its icon reset before stopping, so the next stream starts
        // muted in line with isOpenSound.
        if (isOpenSound) {
            hikVideoPlayer.enableSound(false);
            isOpenSound = false;
            mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
        }

        if (hikVideoPlayer != null) {
            hikVideoPlayer.stopPlay();
        }
        if (mHander != null) {
            mHander.post(() -> {
                // isAdded is checked when the posted task runs, because the fragment may be
                // detached by then.
                if (isAdded() && errorCode > 0) {
                    showErrorTip(errorCode);
                }
            });
        }
    }

    public String capture() {

        // The name is the current time in milliseconds under a fixed folder on external storage,
        // so two captures in the same millisecond would share one path.
        String pictureName = Environment.getExternalStorageDirectory() + "/智建通/" + System.currentTimeMillis() + ".jpg";

        boolean result = hikVideoPlayer.capturePicture(pictureName);
        if (result) {
            // Only a capture that succeeded is passed to the media scanner; the null MIME list
            // lets the scanner work out the type from the .jpg extension.
            MediaScannerConnection.scanFile(getActivity(), new String[]{pictureName}, null, null);
        }

        // Text is returned instead of the boolean so onClick can show it directly as a toast.
        return result ? "截图成功" : "截图失败";

    }

    /**
     * 开启录像
     */
    public boolean startRecord() {
        // Named the same way as capture(), but with an .mp4 extension.
        String videoName = Environment.getExternalStorageDirectory() +"/智建通/" + System.currentTimeMillis() + ".mp4";

        boolean result = hikVideoPlayer.startRecord(videoName);
        if (result) {
            // The path is kept so it can be registered with the media scanner as video/mp4 once
            // recording stops.
            recordPath = videoName;
        }

        return result;
    }

    /**
     * 关闭录像
     */
    public boolean stopRecord() {
        // Both record buttons call this, and the recording state they share is cleared below
        // whatever the player returns.
        boolean result = hikVideoPlayer.stopRecord();
        if (isRecord) {
            // Both record buttons are reset here. The player call follows whatever the prior
            // state was.
            recordButton.setCompoundDrawables(null,getDrawable(R.drawable.live_btn_recording_grey_icon),null,null);
            recordButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_bottom_button_uncheck_color));
            mLiveRecord.setImageResource(R.drawable.live_pic_record);
        }
        isRecord = false;
        if (result) {
            toast(getString(R.string.video_monitor_video_record_success));
            // recordPath is set only by a startRecord that succeeded, so this scan is skipped when
            // no file was started here.
            if (recordPath != null) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{recordPath}, new String[]{"video/mp4"}, null);
            }
        }
        // Clearing the path keeps a later stop from scanning an old file again.
        recordPath = null;

        // isRecord is cleared whatever the player result, so a false return still leaves
        // the UI in the stopped state.
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_play_pressed:
                this.play();
                break;
            case R.id.live_mode:
            case R.id.live_ptz:
                // Both the mode and PTZ buttons request the same RTSPURL again with a null
                // callback, and the toast reports only the boolean result.
                boolean isSwitchStreamSuc = hikVideoPlayer.changeStream(RTSPURL,null);
                if (isSwitchStreamSuc) {
                    toast("切换成功");
                } else {
                    toast("切换失败");
                }
                break;
            case R.id.live_sound: {
                // isOpenSound holds the sound state. It starts false, so the first tap shows the on
                // icon and enables sound, and the next tap turns it back off.
                if (isOpenSound) {
                    mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
                } else {
                    mLiveSound.setImageResource(R.drawable.live_btn_sound_on);
                }
                isOpenSound = !isOpenSound;
                hikVideoPlayer.enableSound(isOpenSound);
                break;
            }
            case R.id.live_scale:
                // Before resetViews has run, the tag is not "LANDSCAPE", so the first tap takes
                // the else branch and goes to landscape.
                if ("LANDSCAPE".equals(mLiveScale.getTag())) {
                    mOrientation = ORIENTATION.isPortRait;
                    // 切换为竖屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    mOrientation = ORIENTATION.isLandScape;
                    // 切换为横屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

            case R.id.live_screenshot:
                toast(capture());
                break;
            case R.id.live_record:
                // isRecord becomes true only after startRecord succeeds, so a failed start leaves
                // the state as it was and the next tap tries again.
                if (!isRecord) {
                    if (startRecord()) {
                        toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.live_pic_record);

                        isRecord = true;

                        mLiveRecord.setImageResource(R.drawable.live_btn_record_click);
                    }
                } else {
                    stopRecord();
                }
                break;
            // This bottom button shares isRecord with live_record, so either button can stop a
            // recording the other started; it restyles its own icon and text color instead of
            // mLiveRecord.
            case R.id.live_record_button:
                if (!isRecord) {
                    if (startRecord()) {
                        toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.live_pic_record);

                        isRecord = true;
                        recordButton.setCompoundDrawables(null,getDrawable(R.drawable.live_btn_recording_blue_icon),null,null);
                        recordButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_bottom_button_selected_color));
                    }
                } else {
                    stopRecord();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Map<String,String> map = new HashMap<>();
        // The cast requires the host activity to be a VideoSurveillanceActivity, whose code field
        // names the camera being controlled.
        map.put("cameraIndexCode",((VideoSurveillanceActivity)getActivity()).code);
        // Zero means leave that view's drawable unchanged; for example, pressing the up arrow sets
        // only circleBg, so only the ring background changes.
        int circleBg = 0, narrowIcon = 0, enlargeIcon = 0;
        switch (v.getId()) {
            case R.id.live_upward_button:
                map.put("command", "UP");
                circleBg = R.drawable.shape_live_menu_on_bg;
                break;
            case R.id.live_down_button:
                map.put("command", "DOWN");
                circleBg = R.drawable.shape_live_menu_down_bg;
                break;
            case R.id.live_left_button:
                map.put("command", "LEFT");
                circleBg = R.drawable.shape_live_menu_left_bg;
                break;
            case R.id.live_right_button:
                map.put("command", "RIGHT");
                circleBg = R.drawable.shape_live_menu_right_bg;
                break;
            case R.id.live_enlarge_button:
                map.put("command", "ZOOM_IN");
                enlargeIcon = R.drawable.live_btn_amplification_blue_icon;
                break;
            case R.id.live_narrow_button:
                map.put("command", "ZOOM_OUT");
                narrowIcon = R.drawable.live_btn_narrow_blue_icon;
                break;
        }
        // DOWN sends action 0. UP or CANCEL sends action 1 and resets every highlight to idle.
        // Other actions such as MOVE set no action but still post a request.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                map.put("action","0");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                map.put("action","1");
                circleBg = R.drawable.shape_live_menu_bg;
                enlargeIcon = R.drawable.live_btn_amplification_grey_icon;
                narrowIcon = R.drawable.live_btn_narrow_grey_icon;
                break;
        }
        // On release, all three values are set to idle drawables above, so every highlight is
        // cleared no matter which button was touched.
        if (circleBg!=0) {
            circleMenu.setBackground(getDrawable(circleBg));
        }
        if (enlargeIcon!=0) {
            enlargeButton.setCompoundDrawables(null,getDrawable(enlargeIcon),null,null);
        }
        if (narrowIcon!=0) {
            narrowButton.setCompoundDrawables(null,getDrawable(narrowIcon),null,null);
        }
        long delay = 0;
        // A touch on a view outside the six ids above would leave "command" unset.
        if (map.get("command").equals("ZOOM_IN") || map.get("command").equals("ZOOM_OUT")) {
            // Zoom commands are sent one second later, without blocking the touch-handling
            // thread.
            delay = 1000;
        }
        // A new HttpUtils is made for each touch event, and its response is handled by
        // viewGetData.
        HttpUtils httpUtils = new HttpUtils(getContext(),viewGetData);
        // The request carries the WEBSID value read from shared preferences; the fixed 0 or 1000
        // ms delay does not put zoom commands in a queue.
        handler.postDelayed(() -> httpUtils.requestDataByPost(AppUrlUtils.VIDEO_DETAIL_INPUT,map,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID)), delay);
        // Returning true consumes the event, so the later MOVE, UP and CANCEL events of the same
        // gesture also reach this listener.
        return true;
    }

    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String info) {
            try {
                // getString throws JSONException if "code" is missing, so message 5 is sent only
                // when the response parses and has that key; otherwise the trace is printed.
                JSONObject jsonObject = new JSONObject(info);
                jsonObject.getString("code");
                handler.sendEmptyMessage(5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {

        }
    };

    /**
     * 获取图标
     */
    public Drawable getDrawable(int id) {
        // Bounds are set by hand because setCompoundDrawables draws only within a drawable's own
        // bounds; here the width is intrinsic and the height is the minimum height.
        Drawable drawable =ContextCompat.getDrawable(getActivity(), id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the SurfaceTexture. The stored one is cleared so
        // onResume waits for the next onSurfaceTextureAvailable.
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }





}
