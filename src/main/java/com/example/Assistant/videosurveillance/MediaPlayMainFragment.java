/*
 * Shows a live camera stream inside a fragment and lets the user act on it: switch stream, take
 * screenshots, record, toggle sound, rotate the screen, open the playback list and drive
 * pan/tilt/zoom. initView reads the stream URL and camera fields from the arguments, sizes the
 * video area and registers the fragment as listener on the texture and the buttons. When the
 * texture becomes available, the player is created on it and message 0 on handler calls play().
 * The player's status callback posts messages 1 to 4 back to handler, which closes the loading
 * dialog and shows the outcome. onPause stops playback and onResume replays only while a texture
 * is held. Touching a direction or zoom button POSTs a command with the camera code, and the reply
 * is parsed in viewGetData.
 */
package com.example.Assistant.videosurveillance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.zyao89.view.zloading.Z_TYPE;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherited members used here include hikVideoPlayer, mHander, mProgressDialog, mReplayTip,
 * mSurfaceParentView, mOrientation and sharedPreferenceUtils. The fragment is its own click, touch
 * and surface listener, so each callback below is wired up in initView.
 */
public class MediaPlayMainFragment extends MediaPlayerFragment implements View.OnClickListener, View.OnTouchListener,TextureView.SurfaceTextureListener  {

    private ImageView mLiveMode;
    private ImageView mLivePtz;
    private ImageView mLiveSound;
    private ImageView mLiveScale;
    private ImageView mLiveScreenshot;
    private ImageView mLiveTalk;
    private ImageView mLiveRecord;
    private TextureView liveWindowContentTv;
    private FrameLayout fl;
    private RelativeLayout upwardButton;
    private RelativeLayout downButton;
    private RelativeLayout leftButton;
    private RelativeLayout rightButton;
    private TextView enlargeButton;
    private TextView narrowButton;
    private TextView recordButton;

    //云台动作
    public enum Cloud
    {
        up,down,left,right,leftUp,rightUp,leftDown,RightDown,zoomin,zoomout,stop
    }


    //九宫格布局
    private LinearLayout mLiveUseLayout;
    /**
     * Filled from the "RESID" argument and passed as is to startRealPlay and changeStream; it
     * stays null when no arguments were given.
     */
    private String RTSPURL;
    /**
     * Only forwarded to the playback list screen; PTZ requests take the camera code from the
     * hosting activity instead.
     */
    private String cameraIndexCode;
    /**
     * The playback button is made visible only when this is non-null and not "0"; otherwise it
     * keeps its layout visibility.
     */
    private String category;
    private HttpUtils httpUtils;
    private ZLoadingDialog loading;
    /**
     * Non-null only between the texture's available and destroyed callbacks; onResume replays only
     * when it is set.
     */
    private SurfaceTexture surfaceTexture;


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        // A fresh player is built for each texture, so each later player call relies on this
        // callback having run first.
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer(surfaceTexture);
        // Playback is started through handler message 0, whose case calls play(), rather than from
        // inside the callback.
        handler.sendEmptyMessage(0);//开始播放
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the view release the texture; the field is cleared so onResume does
        // not replay on it, and a new texture starts playback when it becomes available.
        this.surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    protected void showDialog(){

        // The builder is set up again on every call before show(); the background colour has zero
        // alpha, so only the leaf animation and hint text are visible.
        loading.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
    }

    protected void closeDialog(){
        // Called for each of the player outcomes 1 to 4 handled by handler.
        loading.cancel();
    }
    @Override
    protected int setLayout() {
        return R.layout.fragment_media_live;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 界面恢复时，若画面已就绪则重新播放
        if (surfaceTexture != null) {
            play();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(View view)
    {
        // Arguments are optional; without them RTSPURL, cameraIndexCode and category stay null.
        Bundle bundle =this.getArguments();//得到从Activity传来的数据
        if(bundle!=null){
            RTSPURL=bundle.getString("RESID");
            cameraIndexCode=bundle.getString("cameraIndexCode");
            category=bundle.getString("category");
            Log.e("RTSPURL","RTSPURL: "+RTSPURL);
        }
        // Responses to the PTZ POSTs are delivered to viewGetData.
        httpUtils = new HttpUtils(getContext(),viewGetData);
        loading = new ZLoadingDialog(getContext());
        mSurfaceParentView = (ViewGroup) view.findViewById(R.id.live_window);
        // The cast requires the video area's parent to be a LinearLayout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)mSurfaceParentView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        param.width = dm.widthPixels;;
        // Height follows a 16:9 ratio of the screen width with integer division, e.g. width 1080
        // gives 1080*9/16 = 607.
        param.height = dm.widthPixels*9/16;
        // The top margin is 10 raw pixels, not dp.
        param.setMargins(0,10,0,0);
        mSurfaceParentView.setLayoutParams(param);
        liveWindowContentTv = (TextureView) view.findViewById(R.id.live_window_content_tv);
        fl = (FrameLayout) view.findViewById(R.id.live_window_content);
        liveWindowContentTv.setVisibility(View.VISIBLE);
        // Registering the listener is what eventually triggers onSurfaceTextureAvailable and so
        // the first play().
        liveWindowContentTv.setSurfaceTextureListener(this);
        mProgressDialog = (ProgressDialog) view.findViewById(R.id.live_play_load);
        mReplayTip = (TextView) view.findViewById(R.id.live_play_pressed);
        mLiveMode  = (ImageView) view.findViewById(R.id.live_mode);
        mLivePtz   = (ImageView) view.findViewById(R.id.live_ptz);
        mLiveSound = (ImageView) view.findViewById(R.id.live_sound);
        mLiveUseLayout = (LinearLayout) view.findViewById(R.id.live_use_layout);
        mLiveScale = (ImageView) view.findViewById(R.id.live_scale);
        mLiveScreenshot = (ImageView) view.findViewById(R.id.live_screenshot);
        mLiveTalk=(ImageView)view.findViewById(R.id.live_talk);
        mLiveRecord=(ImageView)view.findViewById(R.id.live_record);

        upwardButton = view.findViewById(R.id.live_upward_button);
        downButton = view.findViewById(R.id.live_down_button);
        leftButton = view.findViewById(R.id.live_left_button);
        rightButton = view.findViewById(R.id.live_right_button);
        enlargeButton = view.findViewById(R.id.live_enlarge_button);
        narrowButton = view.findViewById(R.id.live_narrow_button);
        recordButton = view.findViewById(R.id.live_record_button);
        circleMenu = view.findViewById(R.id.live_circle_menu);
        playbackButton = view.findViewById(R.id.live_playback_button);

        showLoading(R.string.common_loading);
        mReplayTip.setOnClickListener(this);
        mLiveMode.setOnClickListener(this);
        mLivePtz.setOnClickListener(this);
        mLiveSound.setOnClickListener(this);
        mLiveUseLayout.setOnClickListener(this);
        mLiveScale.setOnClickListener(this);
        mLiveScreenshot.setOnClickListener(this);
        mLiveTalk.setOnClickListener(this);
        mLiveRecord.setOnClickListener(this);
        // Direction and zoom controls use touch rather than click listeners, because a move must
        // start on press and stop on release.
        upwardButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);
        leftButton.setOnTouchListener(this);
        rightButton.setOnTouchListener(this);
        enlargeButton.setOnTouchListener(this);
        narrowButton.setOnTouchListener(this);
        recordButton.setOnClickListener(this);
        playbackButton.setOnClickListener(this);

        if(category!=null){
            // The inner null check repeats the outer one; for "0" nothing is done.
            if(category!=null&&category.equals("0")){

            }else {
                playbackButton.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // -1 is not above zero, so pausing shows no error tip.
        stop(-1);
    }

    @Override
    protected void resetViews(Configuration newConfig){
        super.resetViews(newConfig);
        // Tags mLiveScale with the current orientation, and onClick reads that tag to choose which
        // orientation to request next; the grid layout is hidden only in landscape.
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
     * 停止当前播放后开始实时预览
     */
    public void play() {
        // Any running stream is stopped first, so a replay from onResume or the replay tip does
        // not overlap a previous one.
        this.stop(-1);
        // The status callback does no view work; each status is mapped to a handler code (SUCCESS
        // 1, FAILED 2, EXCEPTION 3, FINISH 4) and the UI is updated there.
        hikVideoPlayer.startRealPlay(RTSPURL, (status, code) -> {
            switch (status) {
                case SUCCESS:{
                    handler.sendEmptyMessage(1);
                    break;
                }
                case FAILED: {
                    handler.sendEmptyMessage(2);
                    break;
                }
                case EXCEPTION: {
                    handler.sendEmptyMessage(3);
                    break;
                }
                case FINISH: {
                    handler.sendEmptyMessage(4);
                    break;
                }
            }
        });
    }

    /**
     * 停止播放
     * @param errorCode 错误码，当errorCode>0时，做弹框提示并出错界面
     */
    public void stop(int errorCode) {
        //点击暂停播放时，当前声音处于打开状态，先关闭
        if (isOpenSound) {
            // 关闭声音
            hikVideoPlayer.enableSound(false);
            // The flag is cleared together with the icon so the next tap on the sound button turns
            // sound on again.
            isOpenSound = false;
            mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
        }

        // 在界面退出但未点击播放按钮开始播放时会出现NPE
        if (hikVideoPlayer != null) {
            hikVideoPlayer.stopPlay();
        }
        if (mHander != null) {
            // The tip is posted to mHander and skipped if the fragment is no longer attached, so
            // it is never shown on a detached fragment.
            mHander.post(() -> {
                if (!isAdded()) return;
                if (errorCode > 0) {
                    showErrorTip(errorCode);
                }
            });
        }
    }

    //截图
    public String capture() {
        // The file name is the current time in milliseconds, so two captures in the same
        // millisecond would share a path.
        String path = Environment.getExternalStorageDirectory()
                + "/\u667a\u5efa\u901a/" + System.currentTimeMillis()
                + ".jpg";
        boolean isSuccess = hikVideoPlayer.capturePicture(path);
        if (isSuccess) {
            // Scanning only after a successful capture makes the image visible to other apps'
            // media queries.
            MediaScannerConnection.scanFile(getActivity(), new String[]{path},null,null);
        }
        return isSuccess ? "截图成功" : "截图失败";
    }
    //开始录像
    public boolean startRecord() {
        String path = Environment.getExternalStorageDirectory()
                + "/\u667a\u5efa\u901a/" + System.currentTimeMillis()
                + ".mp4";
        // The file is scanned when recording starts, and again on stop using recordPath, so the
        // finished video is indexed.
        boolean isSuccess = hikVideoPlayer.startRecord(path);
        if (isSuccess) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{path},
                    new String[]{"video/mp4"}, null);
            // Remembered only on success; stopRecord reuses it for the second scan.
            recordPath = path;
        }
        return isSuccess;
    }


    public boolean stopRecord() {
        // Both record buttons' looks are restored here; isRecord is cleared whether or not a
        // recording was running.
        if(isRecord){
            recordButton.setCompoundDrawables(null, getDrawable(R.drawable.live_btn_recording_grey_icon), null, null);
            recordButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_bottom_button_uncheck_color));
            mLiveRecord.setImageResource(R.drawable.live_pic_record);
        }
        isRecord = false;
        // The success toast is shown only when the player reports the stop succeeded; that result
        // is what the caller gets back.
        boolean isSuccess = hikVideoPlayer.stopRecord();
        if (isSuccess) {
            toast(getString(R.string.video_monitor_video_record_success));
            if (recordPath != null) {
                MediaScannerConnection.scanFile(getActivity(), new String[]{recordPath},
                        new String[]{"video/mp4"}, null);
            }
        }
        return isSuccess;
    }



    /**
     * Shared by both record buttons: either one can start a recording and either one stops it
     * through stopRecord. Starting from live_record changes only mLiveRecord's icon, while
     * stopRecord restores both buttons.
     */
    private boolean isRecord = false;
    private String recordPath;
    private boolean isOpenSound = false;//是否开声音

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_mode:
            case R.id.live_ptz:
                // Both live_mode and live_ptz switch to the same URL with no callback; only the
                // boolean result decides the toast.
                if (hikVideoPlayer.changeStream(RTSPURL, null)) {
                    toast("切换成功");
                } else {
                    toast("切换失败");
                }
                break;
            case R.id.live_play_pressed:

                play();
                break;
            case R.id.live_playback_button:
                // Opens the recorded video list for the camera code passed in the arguments.
                Intent intent = new Intent(getContext(), VideoPlaybackListActivity.class);
                intent.putExtra("cameraIndexCode", cameraIndexCode);
                startActivity(intent);
                break;
            case R.id.live_record:
                if (!isRecord) {
                    if(startRecord()){
                        toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.live_pic_record);
                        isRecord = true;
                        mLiveRecord.setImageResource(R.drawable.live_btn_record_click);
                    }
                } else {
                    stopRecord();
                }
                break;
            case R.id.live_record_button:
                if (!isRecord) {
                    if(startRecord()){
                        toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.live_pic_record);
                        isRecord = true;
                        recordButton.setCompoundDrawables(null, getDrawable(R.drawable.live_btn_recording_blue_icon), null, null);
                        recordButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.live_bottom_button_selected_color));
                    }
                } else {
                    stopRecord();
                }
                break;
            case R.id.live_scale:
                // Any tag other than "LANDSCAPE", including no tag before resetViews first runs,
                // requests landscape.
                if ("LANDSCAPE".equals(mLiveScale.getTag())) {
                    mOrientation = ORIENTATION.isPortRait;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    mOrientation = ORIENTATION.isLandScape;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.live_screenshot:
                // capture() returns the text to toast, so success and failure both give feedback.
                String tip =capture();
                toast(tip);
                break;
            case R.id.live_sound:

                    // The tap toggles isOpenSound, the same flag stop() checks, so the icon and
                    // the sound stay in step.
                    if(isOpenSound){
                        mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
                    }else{
                        mLiveSound.setImageResource(R.drawable.live_btn_sound_on);
                    }
                    // The flag is flipped before enableSound, so the player receives the new
                    // state.
                    isOpenSound=!isOpenSound;
                    hikVideoPlayer.enableSound(isOpenSound);
                break;
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        @SuppressLint("ClickableViewAccessibility")
        int imageMenuDrawableId = 0, enlargeDrawableId = 0, narrowDrawableId = 0;
        Map<String, String> map = new HashMap<>();
        // The cast requires the host activity to be VideoSurveillanceActivity; its code field
        // identifies the camera to move.
        map.put("cameraIndexCode", ((VideoSurveillanceActivity)getActivity()).code);
        switch (v.getId()) {
            case R.id.live_upward_button:
                map.put("command", "UP");
                imageMenuDrawableId = R.drawable.shape_live_menu_on_bg;
                break;
            case R.id.live_down_button:
                map.put("command", "DOWN");
                imageMenuDrawableId = R.drawable.shape_live_menu_down_bg;
                break;
            case R.id.live_left_button:
                map.put("command", "LEFT");
                imageMenuDrawableId = R.drawable.shape_live_menu_left_bg;
                break;
            case R.id.live_right_button:
                map.put("command", "RIGHT");
                imageMenuDrawableId = R.drawable.shape_live_menu_right_bg;
                break;
            case R.id.live_enlarge_button:
                map.put("command", "ZOOM_IN");
                enlargeDrawableId = R.drawable.live_btn_amplification_blue_icon;
                break;
            case R.id.live_narrow_button:
                map.put("command", "ZOOM_OUT");
                narrowDrawableId = R.drawable.live_btn_narrow_blue_icon;
                break;
            // Only the six direction and zoom views register this listener, so each of them sets a
            // command here.
            default:
                break;
        }

        // Press sends action "0" to start the movement and release or cancel sends "1" to end it.
        // Other events such as MOVE send nothing but still reapply the highlight chosen above.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                map.put("action", "0");
                // Each press sends one POST with the session id stored in shared preferences, and
                // the reply is handled by viewGetData.
                httpUtils.requestDataByPost(AppUrlUtils.VIDEO_DETAIL_INPUT, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                map.put("action", "1");
                // Release resets the ring menu and both zoom icons to their idle look, even those
                // not touched.
                imageMenuDrawableId = R.drawable.shape_live_menu_bg;
                enlargeDrawableId = R.drawable.live_btn_amplification_grey_icon;
                narrowDrawableId = R.drawable.live_btn_narrow_grey_icon;
                httpUtils.requestDataByPost(AppUrlUtils.VIDEO_DETAIL_INPUT, map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                break;
        }

        if (imageMenuDrawableId != 0) {
            circleMenu.setBackground(getDrawable(imageMenuDrawableId));
        }
        if (enlargeDrawableId != 0) {
            enlargeButton.setCompoundDrawables(null, getDrawable(enlargeDrawableId), null, null);
        }
        if (narrowDrawableId != 0) {
            narrowButton.setCompoundDrawables(null, getDrawable(narrowDrawableId), null, null);
        }
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture,
        // including the UP that stops the movement.
        return true;
    }

    /**
     * Message codes: 0 starts playback, 1 to 4 are player outcomes from play(), and 5 confirms a
     * PTZ reply.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 0:

                    play();
                    break;
                case 1:
                    closeDialog();
                    // Only success stops the progress view and hides fl, uncovering the video;
                    // failures leave both as they are.
                    mProgressDialog.setStop();
                    Toast.makeText(getContext(),"播放成功",Toast.LENGTH_SHORT).show();
                    fl.setVisibility(View.GONE);
                    break;
                case 2:
                    closeDialog();
                    Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    closeDialog();
                    Toast.makeText(getContext(), "取流异常", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    closeDialog();
                    Toast.makeText(getContext(), "回放结束", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Log.e(MediaPlayMainFragment.class.getSimpleName()+".handleMessage:","操作成功");
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    public Drawable getDrawable(int id){
        Drawable drawable = ContextCompat.getDrawable(getActivity(), id);
        // Bounds must be set because setCompoundDrawables draws a drawable only within its bounds;
        // the height comes from getMinimumHeight rather than the intrinsic height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Receives the replies to the PTZ POSTs made in onTouch.
     */
    ViewGetData viewGetData=new ViewGetData() {
        @Override
        public void info(String data) {
            try {
                JSONObject jsonObject  = new JSONObject(data);
                // The value is discarded; the call only checks that the key exists, since a
                // missing "code" throws and skips message 5.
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
     * Assigned in initView and shown only for categories other than "0".
     */
    private TextView playbackButton;
    /**
     * Background of the direction ring; onTouch swaps it to show which direction is pressed.
     */
    private RelativeLayout circleMenu;
}
