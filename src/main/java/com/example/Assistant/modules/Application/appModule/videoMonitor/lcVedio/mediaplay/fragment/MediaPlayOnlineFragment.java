/*
 * Plays one camera channel live and drives its pan-tilt-zoom, sound, snapshot and recording
 * controls. onCreate looks up the channel from the "RESID" argument through Business. onCreateView
 * sizes a 16:9 play window and wires the listeners, and onActivityCreated installs
 * MyBaseWindowListener on mPlayWin. onResume and onPause then start and stop the stream through
 * play and stop. The flags isPlaying, isOpenSound, isRecord, IsPTZOpen and bateMode are shared by
 * these paths and decide what each control may do. Direction commands go straight to
 * Business.AsynControlPtz through sendCloudOrder. The zoom buttons first POST for the current
 * position; viewGetData parses the reply into ptzInfo, and handler message 0 sends an absolute
 * Locate.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.Business;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelInfo;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelPTZInfo;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelPTZInfo.Direction;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelPTZInfo.Duration;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelPTZInfo.Operation;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.util.MediaPlayHelper;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.common.ProgressDialog;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.videosurveillance.PTZInfo;
import com.google.gson.Gson;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.listener.LCOpenSDK_TalkerListener;
import com.lechange.opensdk.media.LCOpenSDK_Talk;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayOnlineFragment extends MediaPlayFragment implements View.OnClickListener, View.OnTouchListener{

    /**
     * Window index given to initPlayWindow in onCreateView, binding the player to the
     * live_window_content view.
     */
    protected final static int MediaMain = 0;
    protected final static int MediaAssist = 1;

    private ImageView mLiveMode;
    private ImageView mLivePtz;
    private ImageView mLiveSound;
    private ImageView mLiveScale;
    private ImageView mLiveScreenshot;
    private ImageView mLiveTalk;
    private ImageView mLiveRecord;
    private LinearLayout mLiveMenu;
    private LinearLayout mLiveUseLayout;

    private RelativeLayout circleMenu;
    private RelativeLayout upwardButton;
    private RelativeLayout downButton;
    private RelativeLayout leftButton;
    private RelativeLayout rightButton;

    private TextView enlargeButton;
    private TextView narrowButton;
    private TextView recordButton;

    private static final String TAG = "MediaPlayOnlineFragment";

    /**
     * Zoom step requested by the last zoom-button press: 1 from the enlarge button, 2 from the
     * narrow button. Handler message 0 reads it once the position reply arrives; with any other
     * value that handler leaves operation and zoomDirection null.
     */
    private int direction=0;
    /**
     * Set true by play as soon as the request is issued and again by onPlayBegan; set false by
     * stop. sendCloudOrder, the sound button and startRecord all refuse to act while it is false.
     */
    private boolean isPlaying;
    private ChannelInfo channelInfo;
    /**
     * Stream mode passed to playRtspReal. It starts at 1, and the live_mode button flips it
     * between 1 and 0, restarting the stream each time.
     */
    private int bateMode = 1;
    /**
     * Only stopTalk (back to talk_close) and AudioTalkerListener (talk_open on id "4") change
     * this. The sound button is refused while it is not talk_close.
     */
    private AudioTalkStatus mOpenTalk = AudioTalkStatus.talk_close;
    private boolean isRecord = false;
    private boolean isOpenSound = false;
    /**
     * The live_ptz button toggles this, but onTouch overwrites it from the channel's ability bit
     * on every touch of the pad or zoom buttons. After such a touch it reflects the device
     * capability, not the toggle.
     */
    private boolean IsPTZOpen=false;
    protected static final int RECORDER_TYPE_DAV=3;
    protected static final int RECORDER_TYPE_MP4=4;

    /**
     * Last parsed PTZ position, written by viewGetData.info and read by handler message 0; null
     * when the JSON could not be parsed.
     */
    private PTZInfo ptzInfo;
    /**
     * The Handler(Callback) constructor binds to the Looper of the thread that builds the
     * fragment. That is why viewGetData hands the parsed reply over through sendEmptyMessage
     * instead of acting on it directly.
     */
    private Handler handler =  new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Message 0 is sent after viewGetData has tried to parse the camera's current PTZ
            // position into ptzInfo; ptzInfo is null when that failed. The zoom is then nudged by
            // 0.03 from that position. For example, z = 0.50 becomes 0.53 for direction 1 and 0.47
            // for direction 2. Non-numeric h, v or z strings make parseDouble throw
            // NumberFormatException.
            if(msg.what==0){
                // Without a position there is nothing to adjust, so the loading dialog opened by
                // the zoom button is closed and no command is sent.
                if (ptzInfo == null || ptzInfo.getData() == null) {
                    closeDialog();
                    return false;
                }
                // h and v are sent back unchanged, so the Locate keeps the current pan and tilt
                // and only the zoom moves.
                double h=Double.parseDouble(ptzInfo.getData().getH());
                double v=Double.parseDouble(ptzInfo.getData().getV());
                double z=Double.parseDouble(ptzInfo.getData().getZ());
                Operation operation =null;
                Direction zoomDirection=null;
                switch (direction) {
                    case 1:
                    {
                        z += 0.03;
                        operation = ChannelPTZInfo.Operation.Locate;
                        zoomDirection = ChannelPTZInfo.Direction.ZoomIn;
                        Log.e(MediaPlayOnlineFragment.class.getSimpleName()+".handleMessage:", "放大");
                        // Clamps zoom to at most 1: z = 0.99 becomes 1.02 after the step and is
                        // cut to 1.
                        if (z > 1) {
                            z = 1;
                        }
                        break;
                    }
                    case 2:
                    {
                        z -= 0.03;
                        operation = ChannelPTZInfo.Operation.Locate;
                        zoomDirection = ChannelPTZInfo.Direction.ZoomIn;
                        Log.e(MediaPlayOnlineFragment.class.getSimpleName()+".handleMessage:", "缩小");
                        // Clamps zoom to at least 0: z = 0.01 becomes -0.02 after the step and is
                        // raised to 0.
                        if (z < 0) {
                            z = 0;
                        }
                        break;
                    }
                }
                Log.e(MediaPlayOnlineFragment.class.getSimpleName()+".handleMessage:",
                        "h="+h+"v="+v+"z="+z);
                // When direction was neither 1 nor 2, both constructor arguments here are still
                // null.
                ChannelPTZInfo param = new ChannelPTZInfo(operation,zoomDirection);
                param.setDuration(Duration.Short);
                // v, h and z are passed in that order after the callback. The reply may arrive
                // after the fragment is detached, hence the isAdded check. Either outcome closes the
                // loading dialog opened by showDialog.
                Business.getInstance().AsynControlPtz(channelInfo.getUuid(),
                        param,new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                if (isAdded() && getActivity() != null) {
                                    final Business.RetObject retObject = (Business.RetObject) msg.obj;
                                    closeDialog();
                                    if (msg.what == 0) {
                                        toast("操作成功");
                                    } else {
                                        // On failure the message text comes from the RetObject the
                                        // request returns in msg.obj.
                                        toast(retObject.mMsg);
                                    }
                                }
                                return false;
                            }
                        }),v,h,z);
            }

            return false;
        }
    });

    private ZLoadingDialog loading;
    /**
     * Re-applies the whole builder setup on every call and shows the dialog. loading is created in
     * onCreate, so this must not run before it. Each call is matched by closeDialog on every
     * outcome of handler message 0.
     */
    protected void showDialog() {
        loading.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
    }
    /**
     * Cancels the shared loading dialog; handler message 0 and the PTZ reply callback are its only
     * callers.
     */
    protected void closeDialog() {
        loading.cancel();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null){
            // The argument holds the channel uuid, resolved against the channels Business already
            // holds; a null bundle leaves channelInfo null.
            String uuid = bundle.getString("RESID");
            Log.e(MediaPlayOnlineFragment.class.getSimpleName()+".onCreate:","6==="+uuid);
            channelInfo = Business.getInstance().getChannel(uuid);
        }
        // A missing uuid or unknown channel finishes the activity here. finish does not stop the
        // lifecycle, so the later callbacks skip the channel work while channelInfo is null.
        if (channelInfo == null){
            toast("设备不存在");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        // Created even when the activity is finishing, so showDialog and closeDialog never meet a
        // null dialog.
        loading = new ZLoadingDialog(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media_live, container, false);
        mSurfaceParentView = (ViewGroup) v.findViewById(R.id.live_window);
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) mSurfaceParentView.getLayoutParams();

        // The window takes the full display width and a 16:9 height; for a 1080-pixel-wide
        // display, 1080*9/16 = 9720/16 gives 607 by integer division. The cast above needs the
        // window's parent to be a LinearLayout.
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        params.height = params.width*9/16;
        // A 10-pixel top margin over the video; setLayoutParams then applies the new size.
        params.setMargins(0, 10, 0, 0);
        mSurfaceParentView.setLayoutParams(params);

        // The play window must be initialised here before onActivityCreated attaches the listener;
        // onDestroyView undoes it.
        mPlayWin.initPlayWindow(getActivity(), (ViewGroup) v.findViewById(R.id.live_window_content), MediaMain);
        mProgressDialog = (ProgressDialog) v.findViewById(R.id.live_play_load);
        mReplayTip = (TextView) v.findViewById(R.id.live_play_pressed);

        mLiveMenu = (LinearLayout) v.findViewById(R.id.live_menu);
        mLiveMode = (ImageView) v.findViewById(R.id.live_mode);
        mLivePtz = (ImageView) v.findViewById(R.id.live_ptz);
        mLiveSound = (ImageView) v.findViewById(R.id.live_sound);
        mLiveUseLayout = (LinearLayout) v.findViewById(R.id.live_use_layout);
        mLiveScale = (ImageView) v.findViewById(R.id.live_scale);
        mLiveScreenshot = (ImageView) v.findViewById(R.id.live_screenshot);
        mLiveTalk = (ImageView) v.findViewById(R.id.live_talk);
        mLiveRecord = (ImageView) v.findViewById(R.id.live_record);

        circleMenu=v.findViewById(R.id.live_circle_menu);

        upwardButton=v.findViewById(R.id.live_upward_button);
        downButton=v.findViewById(R.id.live_down_button);
        leftButton=v.findViewById(R.id.live_left_button);
        rightButton=v.findViewById(R.id.live_right_button);

        enlargeButton=v.findViewById(R.id.live_enlarge_button);
        narrowButton=v.findViewById(R.id.live_narrow_button);
        recordButton=v.findViewById(R.id.live_record_button);

        // Playback is not offered from the live view, so its button is hidden.
        View mLivePlayback = v.findViewById(R.id.live_playback_button);
        mLivePlayback.setVisibility(View.GONE);
        mReplayTip.setOnClickListener(this);
        mLiveMode.setOnClickListener(this);
        mLivePtz.setOnClickListener(this);
        mLiveSound.setOnClickListener(this);
        mLiveUseLayout.setOnClickListener(this);
        mLiveScale.setOnClickListener(this);
        mLiveScreenshot.setOnClickListener(this);
        mLiveTalk.setOnClickListener(this);
        mLiveRecord.setOnClickListener(this);

        // The direction pad and the zoom buttons use touch listeners so that press and release can
        // be handled separately: a move starts on ACTION_DOWN and stops on ACTION_UP. The record
        // button is a plain click.
        upwardButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);
        leftButton.setOnTouchListener(this);
        rightButton.setOnTouchListener(this);
        enlargeButton.setOnTouchListener(this);
        narrowButton.setOnTouchListener(this);
        recordButton.setOnClickListener(this);

        // HttpUtils delivers the VIDEO_PTZ_INFO reply to viewGetData.
        httpUtils=new HttpUtils(getContext(),viewGetData);
        // POST body for the position request: token, deviceid and channelid. Without a channel
        // only the token is sent.
        map=new HashMap<>();
        map.put("token", Business.getInstance().getToken());
        if (channelInfo != null) {
            map.put("deviceid",channelInfo.getDeviceCode());
            map.put("channelid",channelInfo.getIndex()+"");
        }

        // Session id read from shared preferences and passed with every position request.
        websId= SharedPreferenceUtils.getSharedUtils(getContext())
                .readString(SharedPreferencesName.WEBSID);
        return v;
    }
    private HttpUtils httpUtils;
    private Map<String,String> map;
    private String websId;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listener = new MyBaseWindowListener();
        mPlayWin.setWindowListener(listener);
        mPlayWin.openTouchListener();
        startListener();
        if (channelInfo == null) return;
        // Ability is a bitmask; onClick and onTouch test 0x40 of it for PTZ.
        int ability = channelInfo.getAbility();
        Log.e(MediaPlayOnlineFragment.class.getSimpleName()+".onActivityCreated:","7==="+ability+"8==="+channelInfo);
        // 0x08: talk ability bit
        if ((ability & 8) == 0) {
            //如果不支持对讲
            //如果横屏
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLiveTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast(R.string.video_monitor_unsupport_audio_talk);
                    }
                });
            }
            //如果竖屏
            else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLiveTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast(R.string.video_monitor_unsupport_audio_talk);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (channelInfo == null) return;
        play(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        stop(-1);
        stopTalk();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPlayWin.uninitPlayWindow();
    }

    @Override
    protected void resetViews(Configuration newConfig) {
        super.resetViews(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLiveUseLayout.setVisibility(View.GONE);
            mLiveScale.setTag("LANDSCAPE");
            mLiveScale.setImageResource(R.drawable.live_btn_smallscreen);
        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLiveUseLayout.setVisibility(View.VISIBLE);
            mLiveScale.setTag("PORTRAIT");
            mLiveScale.setImageResource(R.drawable.live_btn_fullscreen);
        }
    }
    /**
     * Commands are dropped unless PTZ is on and the stream is playing. Each Cloud maps to an
     * operation and direction. leftUp, rightUp, leftDown and RightDown have no case, so they leave
     * operation null and nothing is sent. stop sends Operation.Stop with a null direction.
     */
    private void sendCloudOrder(Cloud cloud , boolean longClick) {
        if(!IsPTZOpen) return;
        if (!isPlaying) return;
        Operation operation = null;
        Direction direction = null;
        switch (cloud) {
            case up: {
                operation=Operation.Move;
                direction = Direction.Up;
                Log.d(TAG, "-----Up");
                break;
            }
            case down: {
                operation=Operation.Move;
                direction = Direction.Down;
                Log.d(TAG, "-----Down");
                break;
            }
            case left: {
                operation=Operation.Move;
                direction = Direction.Left;
                Log.d(TAG, "-----case left");
                break;
            }
            case right: {
                operation=Operation.Move;
                direction = Direction.Right;
                Log.d(TAG, "-----case right");
                break;
            }
            case zoomin: {
                operation = Operation.Locate;
                direction = Direction.ZoomIn;
                Log.d(TAG, "-----ZoomIn");
                break;
            }
            case zoomout: {
                operation = Operation.Locate;
                direction = Direction.ZoomOut;
                Log.d(TAG, "-----ZoomOut");
                break;
            }
            case stop:{
                operation=Operation.Stop;
                break;
            }
            default:
                break;
        }
        if(operation!=null) {
            ChannelPTZInfo param = new ChannelPTZInfo(operation,direction);
            param.setDuration(Duration.Short);
            // A long click swaps the Short duration for Long; the pad and long-press paths use
            // this for continuous moves.
            if (longClick) {
                param.setDuration(Duration.Long);
            }
            // This no-argument Handler binds to the calling thread's Looper. The reply only
            // produces a toast on failure.
            Business.getInstance().AsynControlPtz(channelInfo.getUuid(), param, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (isAdded() && getActivity() != null) {
                        final Business.RetObject retObject = (Business.RetObject) msg.obj;
                        if (msg.what != 0) {
                            toast(retObject.mMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Turns player results and window gestures into stop calls, PTZ commands or local picture zoom
     * and pan. Runs in the SDK's callbacks, so UI work is posted to mHander and checked with
     * isAdded.
     */
    class MyBaseWindowListener extends LCOpenSDK_EventListener {

        @Override
        public void onPlayerResult(int playerId, String id, int code) {
            // Code 99 and the listed ids end playback with the play-error tip; each stop is posted
            // so it runs on mHander's thread.
            if (code == 99) {
                if (mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                stop(R.string.video_monitor_play_error);
                            }
                        }
                    });
                }
            } else if ( id.equals("0") || id.equals("1") || id.equals("3") || id.equals("7") ) {
                if (mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                stop(R.string.video_monitor_play_error);
                            }
                        }
                    });
                }
            }
        }



        @Override
        public void onPlayBegan(int playerId) {
            // isPlaying is set before the posted click. stop always leaves isOpenSound false, so
            // that simulated click on the sound button turns audio on once video starts.
            isPlaying = true;
            if (mHander != null) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            onClick(mLiveSound);
                        }
                    }
                });
            }
            mProgressDialog.setStop();
        }
        @Override
        public void onStreamCallback(int windowId, byte[] data, int len) {
            // While the stream callback is enabled (live_ptz sets it to 1), every chunk is
            // appended to streamCallback.ts under external storage. The file is opened and closed
            // per chunk, and failures are only printed.
            try {
                String fileName = Environment.getExternalStorageDirectory().getPath() + "/streamCallback.ts";
                FileOutputStream fileOutputStream = new FileOutputStream(fileName,true);
                fileOutputStream.write(data);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWindowLongPressBegin(int windowId, Direction direction,
                                           float x, float y) {
            sendCloudOrder(direction2Cloud(direction), true);
        }

        @Override
        public void onWindowLongPressEnd(int windowId) {
            sendCloudOrder(Cloud.stop, false);
        }

        @Override
        public void onZooming(int windowId,  float scaleFactor) {
            if(!IsPTZOpen) {
                mPlayWin.doScale(scaleFactor);
            }
        }

        @Override
        public void onZoomEnd(int windowId, ZoomType type) {
            if(!IsPTZOpen) return;
            sendCloudOrder(type == ZoomType.ZOOM_IN ? Cloud.zoomin : Cloud.zoomout, false);
        }

        @Override
        public boolean onSlipBegin(int windowId, Direction direction, float x, float y) {
            if(!IsPTZOpen) {
                if(mPlayWin.getScale() > 1.0f) {
                    Log.d(TAG, "onflingBegin ");
                }
            }
            sendCloudOrder(direction2Cloud(direction), false);
            return true;
        }

        @Override
        public void onSlipping(int windowId, Direction direction, float x, float y,
                               float dx, float dy) {
            if(!IsPTZOpen) {
                if (mPlayWin.getScale() > 1.0f) {
                    Log.d(TAG, "onflingBegin onFlinging");
                    mPlayWin.doTranslate(dx, dy);
                }
            }
        }

        @Override
        public void onSlipEnd(int windowId, Direction direction,
                              float velocityX, float velocityY) {
            if(!IsPTZOpen) {
                if (mPlayWin.getScale() > 1.0f) {
                    Log.d(TAG, "onflingBegin onFlingEnd");
                }
            }
        }
        /**
         * Maps the eight gesture directions onto Cloud; any other value leaves null. The four
         * diagonals get Cloud values that sendCloudOrder has no case for.
         */
        private Cloud direction2Cloud(Direction direction) {
            Cloud cloud = null;
            switch (direction) {
                case Up:
                    cloud = Cloud.up;
                    break;
                case Down:
                    cloud = Cloud.down;
                    break;
                case Left:
                    cloud = Cloud.left;
                    break;
                case Right:
                    cloud = Cloud.right;
                    break;
                case Left_up:
                    cloud = Cloud.leftUp;
                    break;
                case Left_down:
                    cloud = Cloud.leftDown;
                    break;
                case Right_up:
                    cloud = Cloud.rightUp;
                    break;
                case Right_down:
                    cloud = Cloud.RightDown;
                    break;
            }
            return cloud;
        }

        @Override
        public void onWindowDBClick(int windowId, float x, float y) {
            // Double-tap toggles the menu between VISIBLE and GONE; an INVISIBLE menu is left as
            // it is.
            switch (mLiveMenu.getVisibility()) {
                case View.GONE:
                    mLiveMenu.setVisibility(View.VISIBLE);
                    break;
                case View.VISIBLE:
                    mLiveMenu.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Targets for sendCloudOrder; only up, down, left, right, zoomin, zoomout and stop are handled
     * there.
     */
    public enum Cloud {
        up, down, left, right, leftUp, rightUp, leftDown, RightDown, zoomin, zoomout,stop
    }

    /**
     * Needs a non-null channelInfo. It stops any current stream first, which also ends recording
     * and closes sound, then shows the given tip, or common_loading when tipID is not positive.
     * The encrypt key falls back to the device code when null. isPlaying is set at once, before
     * onPlayBegan confirms.
     */
    public void play(int tipID) {
        stop(-1);
        if (tipID > 0) {
            showLoading(tipID);
        } else {
            showLoading(R.string.common_loading);
        }
        mPlayWin.playRtspReal(Business.getInstance().getToken(), channelInfo.getDeviceCode(), (channelInfo.getEncryptKey() !=null ? channelInfo.getEncryptKey() : channelInfo.getDeviceCode()), channelInfo.getIndex(), bateMode, true);
        isPlaying = true;
    }

    /**
     * Order matters: recording and audio are ended while the player still runs, then the stream is
     * stopped. The error tip is posted, and only when errorTipID is positive: play and onPause
     * pass -1 to suppress it. The parameter is final because the Runnable reads it.
     */
    public void stop(final int errorTipID) {
        mProgressDialog.setStop();
        if (isRecord) {
            stopRecord();
        }
        if (isOpenSound) {
            closeAudio();
            isOpenSound = false;
            mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
        }
        mPlayWin.stopRtspReal();
        isPlaying = false;
        if (mHander != null) {
            mHander.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        if (errorTipID > 0) {
                            showErrorTip(errorTipID);
                        }
                    }
                }
            });
        }
    }
    /**
     * File path of the current or last recording; set by startRecord, handed to the media scanner
     * by stopRecord.
     */
    String path=null;
    /**
     * Hyphens are removed from the channel name before the path is built, so "Gate-01" becomes
     * "Gate01". On success (snapShot returns 0) the file is registered with the media scanner;
     * otherwise null is returned.
     */
    public String capture() {
        String ChannelName = channelInfo != null? channelInfo.getName():"";
        ChannelName = ChannelName.replace("-", "");
        String fileName = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHImage, ChannelName);
        int ret = mPlayWin.snapShot(fileName);
        Log.e(MediaPlayOnlineFragment.class.getSimpleName()+".capture:",""+ret);
        if (ret == 0) {
            MediaScannerConnection.scanFile(getActivity(), new String[]{
                    fileName
            }, null, null);
            Toast.makeText(getActivity(), R.string.video_monitor_image_capture_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), R.string.video_monitor_image_capture_failed, Toast.LENGTH_SHORT).show();
            fileName =null;
        }
        return fileName;
    }

    /**
     * Refuses unless playing, builds path from the stripped channel name, and treats any non-zero
     * startRecord result as failure. Callers set isRecord and the button look only when this
     * returns true.
     */
    public boolean startRecord() {
        if (!isPlaying) {
            toast(R.string.video_monitor_video_record_failed);
            return false;
        }
        String ChannelName = channelInfo != null? channelInfo.getName():"";
        ChannelName = ChannelName.replace("-", "");
        path = MediaPlayHelper.getCaptureAndVideoPath(MediaPlayHelper.DHFilesType.DHVideo,
                ChannelName);

        if (mPlayWin.startRecord(path, 1, Integer.MAX_VALUE) != 0) {
            toast(R.string.video_monitor_video_record_failed);
            return false;
        }
        return true;
    }
    /**
     * The player recording is stopped and path is scanned as video/mp4 on every call. Both record
     * buttons are reset only when isRecord was set, and isRecord then ends false. stop calls this
     * only while isRecord is true.
     */
    public void stopRecord() {
        mPlayWin.stopRecord();
        if(isRecord) {
            recordButton.setCompoundDrawables(null, getDrawable(R.drawable.live_btn_recording_grey_icon), null, null);
            mLiveRecord.setImageResource(R.drawable.live_pic_record);
            recordButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.live_bottom_button_uncheck_color));
        }
        isRecord = false;
        toast(getString(R.string.video_monitor_video_record_success));
        Log.e(MediaPlayOnlineFragment.class.getSimpleName()+".stopRecord:",""+path);
        MediaScannerConnection.scanFile(getActivity(), new String[]{path}, new String[]{"video/mp4"},null);
    }

    /**
     * True only when the player returns 0; callers change isOpenSound and the icon only on
     * success.
     */
    public boolean openAudio() {
        return mPlayWin.playAudio() == 0;
    }

    public boolean closeAudio() {
        return mPlayWin.stopAudio() == 0;
    }

    /**
     * Resets the talk state and detaches the talk listener. Audio is reopened only when the user
     * had sound on and the stream is still playing. The sound button is made clickable again.
     */
    public void stopTalk() {
        mLiveTalk.setImageResource(R.drawable.live_btn_talk_nor);
        LCOpenSDK_Talk.stopTalk();
        LCOpenSDK_Talk.setListener(null);
        mOpenTalk = AudioTalkStatus.talk_close;
        if (isOpenSound && isPlaying) {
            openAudio();
            mLiveSound.setImageResource(R.drawable.live_btn_sound_on);
        }
        mLiveSound.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_mode:
                // Switching mode restarts the stream through play, with a tip naming the new
                // quality; the icon follows bateMode.
                if (bateMode == 0) {
                    bateMode = 1;
                    mLiveMode.setImageResource(R.drawable.live_btn_fluent);
                    play(R.string.video_monitor_change_stream_normal);
                } else if (bateMode == 1) {
                    bateMode = 0;
                    mLiveMode.setImageResource(R.drawable.live_btn_hd);
                    play(R.string.video_monitor_change_stream_hd);
                }
                break;
            case R.id.live_play_pressed:
                play(-1);
                break;
            // Uses the 0x40 bit. The toggle also switches the stream callback, so raw stream
            // writing in onStreamCallback is on exactly while this toggle says PTZ is on.
            case R.id.live_ptz:
                // 0x40: PTZ ability bit
                if ((channelInfo.getAbility() & 0x40) != 0) {
                    if (IsPTZOpen) {
                        mPlayWin.setStreamCallback(0);
                        IsPTZOpen = false;
                        mLivePtz.setImageResource(R.drawable.live_btn_ptz_off);
                    } else {
                        mPlayWin.setStreamCallback(1);
                        IsPTZOpen = true;
                        mLivePtz.setImageResource(R.drawable.live_btn_ptz_on);
                    }
                }
                else{
                    toast("设备不具备云台能力级");
                }
                break;
            case R.id.live_sound:
                // Sound cannot change during talk or while not playing; isOpenSound changes only
                // when the player call succeeds.
                if (mOpenTalk != AudioTalkStatus.talk_close || !isPlaying) {
                    toast(R.string.video_monitor_load_talk_sound_error);
                    break;
                }
                if (isOpenSound) {
                    if (closeAudio()) {
                        mLiveSound.setImageResource(R.drawable.live_btn_sound_off);
                        toast(R.string.video_monitor_sound_close);
                        isOpenSound = false;
                    }
                } else {
                    if (openAudio()) {
                        mLiveSound.setImageResource(R.drawable.live_btn_sound_on);
                        toast(R.string.video_monitor_sound_open);
                        isOpenSound = true;
                    }
                }
                break;
            case R.id.live_scale:
                // The tag comes from resetViews; mOrientation is updated before the rotation is
                // requested.
                if ("LANDSCAPE".equals(mLiveScale.getTag())) {
                    mOrientation = MediaPlayFragment.ORIENTATION.isPortRait;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    mOrientation = MediaPlayFragment.ORIENTATION.isLandScape;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.live_screenshot:
                capture();
                break;

            case R.id.live_talk:
                // An open or opening talk is closed through stopTalk; in talk_close this branch
                // shows a hint toast with an image.
                switch (mOpenTalk) {
                    case talk_open:
                    case talk_opening:
                        toast(R.string.video_monitor_media_talk_close);
                        stopTalk();
                        break;
                    case talk_close:
                        this.toastWithImg(getString(R.string.video_monitor_media_talk), R.drawable.live_pic_talkback);
                        break;
                }
                break;
            // Both record buttons run the same start/stop logic and differ only in which view's
            // look they change. stopRecord resets both.
            case R.id.live_record_button:
                if (isRecord) {
                    stopRecord();
                }
                else {
                    if (startRecord()) {
                        this.toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.live_pic_record);
                        isRecord = true;
                        recordButton.setCompoundDrawables(null, getDrawable(R.drawable.live_btn_recording_blue_icon), null, null);
                        recordButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.live_bottom_button_selected_color));
                    }
                }
                break;
            case R.id.live_record:
                if (isRecord) {
                     stopRecord();
                } else {
                    if (startRecord()) {
                        this.toastWithImg(getString(R.string.video_monitor_media_record), R.drawable.live_pic_record);
                        isRecord = true;
                        mLiveRecord.setImageResource(R.drawable.live_btn_record_click);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        IsPTZOpen= (channelInfo.getAbility() & 0x40) != 0;
        switch (v.getId()){
            case R.id.live_upward_button:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    circleMenu.setBackground(getDrawable(R.drawable.shape_live_menu_on_bg));
                    if(IsPTZOpen) {
                        MediaPlayOnlineFragment.this.sendCloudOrder(Cloud.up,true);
                    }
                    else{
                        toast("设备不具备云台能力级");
                    }
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    circleMenu.setBackground(getDrawable(R.drawable.shape_live_menu_bg));
                    if(IsPTZOpen) {
                        MediaPlayOnlineFragment.this.sendCloudOrder(Cloud.stop,true);
                    }
                }
                break;
            case R.id.live_down_button:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    circleMenu.setBackground(getDrawable(R.drawable.shape_live_menu_down_bg));
                    if(IsPTZOpen) {
                        MediaPlayOnlineFragment.this.sendCloudOrder(Cloud.down,true);
                    }
                    else{
                        toast("设备不具备云台能力级");
                    }
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    circleMenu.setBackground(getDrawable(R.drawable.shape_live_menu_bg));
                    if(IsPTZOpen) {
                        MediaPlayOnlineFragment.this.sendCloudOrder(Cloud.stop,true);
                    }
                }
                break;
            case R.id.live_left_button:
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    circleMenu.setBackground(getDrawable(R.drawable.shape_live_menu_left_bg));
                    if(IsPTZOpen) {
                        MediaPlayOnlineFragment.this.sendCloudOrder(Cloud.left,true);
                    }
                    else{
                        toast("设备不具备云台能力级");
                    }
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    circleMenu.setBackground(getDrawable(R.drawable.shape_live_menu_bg));
                    if(IsPTZOpen) {
                        MediaPlayOnlineFragment.this.sendCloudOrder(Cloud.stop,true);
                    }
                }
                break;
            case R.id.live_right_button:

                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    circleMenu.setBackground(getDrawable(R.drawable.shape_live_menu_right_bg));
                    if(IsPTZOpen) {
                        MediaPlayOnlineFragment.this.sendCloudOrder(Cloud.right,true);
                    }
                    else{
                        toast("设备不具备云台能力级");
                    }
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    circleMenu.setBackground(getDrawable(R.drawable.shape_live_menu_bg));
                    if(IsPTZOpen) {
                        MediaPlayOnlineFragment.this.sendCloudOrder(Cloud.stop,true);
                    }
                }
                break;
            case R.id.live_enlarge_button:

                // Press sets direction to 1, shows the loading dialog and requests the current
                // position; the reply, through viewGetData and handler message 0, sends the actual
                // zoom.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    enlargeButton.setCompoundDrawables(null, getDrawable(R.drawable.live_btn_amplification_blue_icon), null, null);
                    enlargeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.live_bottom_button_selected_color));
                    if(IsPTZOpen) {
                        direction = 1;
                        showDialog();
                        httpUtils.requestDataByPost(AppUrlUtils.VIDEO_PTZ_INFO, map, websId);
                    }
                    else{
                        toast("设备不具备云台能力级");
                    }
                }
                // Release only restores the button look; the zoom step was already requested on
                // press.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    enlargeButton.setCompoundDrawables(null, getDrawable(R.drawable.live_btn_amplification_grey_icon), null, null);
                    enlargeButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.live_bottom_button_uncheck_color));
                    if(!IsPTZOpen) {
                        toast("设备不具备云台能力级");
                    }
                }
                break;
            case R.id.live_narrow_button:

                // Same flow as the enlarge button with direction 2, so handler message 0 lowers z
                // by 0.03.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    narrowButton.setCompoundDrawables(null, getDrawable(R.drawable.live_btn_narrow_blue_icon), null, null);
                    narrowButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.live_bottom_button_selected_color));
                    if(IsPTZOpen) {
                        direction = 2;
                        showDialog();
                        httpUtils.requestDataByPost(AppUrlUtils.VIDEO_PTZ_INFO, map, websId);
                    }
                    else{
                        toast("设备不具备云台能力级");
                    }
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    narrowButton.setCompoundDrawables(null, getDrawable(R.drawable.live_btn_narrow_grey_icon), null, null);
                    narrowButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.live_bottom_button_uncheck_color));
                    if(!IsPTZOpen) {
                        toast("设备不具备云台能力级");
                    }
                }
                break;
        }
        return true;
    }
    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set here
     * from the intrinsic width and the minimum height. ContextCompat.getDrawable returns null for
     * a missing resource, which would throw here.
     */
    public Drawable getDrawable(int resId){
        Drawable drawable = ContextCompat.getDrawable(getActivity(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        return drawable;
    }
    /**
     * info always ends by sending message 0, even after a parse failure leaves ptzInfo null, so
     * the handler always gets to close the loading dialog. loginError does nothing.
     */
    ViewGetData viewGetData=new ViewGetData() {
        @Override
        public void info(String result) {
            Log.e(MediaPlayOnlineFragment.class.getSimpleName()+".info:",""+result);
            try {
                ptzInfo=new Gson().fromJson(result, PTZInfo.class);
            } catch (Exception e) {
                ptzInfo = null;
            }
            MediaPlayOnlineFragment.this.handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {

        }
    };

    /**
     * talk_opening is treated like talk_open by the talk button.
     */
    private enum AudioTalkStatus {
        talk_close,
        talk_opening,
        talk_open
    }

    class AudioTalkerListener extends LCOpenSDK_TalkerListener {

        @Override
        public void onTalkResult(final String id, int code) {
            // Code 99, the listed ids and "-1000" are treated as a failed talk: an error toast and
            // stopTalk are posted to mHander.
            if (code == 99 || id.equals("-1000") || id.equals("0") || id.equals("1") || id.equals("3")) {
                if (mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                toast(R.string.video_monitor_talk_open_error);
                                stopTalk();
                            }
                        }
                    });
                }
            } else if (id.equals("4")) {
                if (mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                toast(R.string.video_monitor_media_talk_ready);
                            }
                        }
                    });
                }
                // id "4" marks the talk as open. This is set directly on the callback thread while
                // the toast is posted.
                mOpenTalk = AudioTalkStatus.talk_open;
            }
        }

        @Override
        public void onTalkPlayReady() {
        }

    }
}
