/*
 * Plays recorded video for one time range in a TextureView and lets the user seek, pause, resume
 * and switch orientation. The fragment arguments supply the stream URL and the start and end
 * times. Once the surface exists, the handler runs play(), which queues stopPlay and then
 * startPlayback on a single-thread executor, so player calls run in order off the view thread. The
 * player reports back through onPlayerStatus, which posts to the handler, records mPlayerStatus
 * and sets the play/pause icon and hint text. On SUCCESS, a handler loop reads the
 * on-screen-display time once a second and moves the seek bar until isGetOSDTimeTask is cleared.
 */
package com.example.Assistant.videosurveillance;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.example.Assistant.R;
import com.example.Assistant.videosurveillance.playback.CalendarUtil;
import com.example.Assistant.videosurveillance.playback.PlayerStatus;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaPlaybackFullFragment extends MediaPlayerFragment implements View.OnClickListener, TextureView.SurfaceTextureListener, HikVideoPlayerCallback {

    private String TAG = MediaPlaybackFullFragment.class.getSimpleName();

    /**
     * Read only by the what == 1 branch of handler, to choose which toast to show.
     */
    private HikVideoPlayerCallback.Status status;

    private SeekBar recordSeekBar;
    private TextureView textureView;//回放
    /**
     * Both bounds are set from the arguments in initView; their difference is the denominator for
     * every mapping between progress and time.
     */
    private long statrTimeInMillis;//回放开始时间毫秒值
    private long endTimeInMillis;//回放结束时间毫秒值
    private ProgressBar progressBar;
    private ImageView mRecordScale;
    private ImageView playPause;
    private TextView playHintText;

    private String RTSPURL;
    private long size;
    private String startTime;
    private String endTime;

    /**
     * Gates the polling loop: message 2 reschedules itself only while this is true, so clearing it
     * ends the loop after at most one more tick.
     */
    private boolean isGetOSDTimeTask = true;
    /**
     * True when the next play/pause tap should resume or restart playback rather than pause it.
     */
    private boolean mPausing = false;
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    /**
     * Has one thread, so player calls run one at a time in the order they were queued; play()
     * relies on this to stop before it starts.
     */
    private final ExecutorService playerExecutor = Executors.newSingleThreadExecutor();


    /**
     * Runs on the looper of the thread that built the fragment. Message 0 starts playback, 1 shows
     * a toast for the status field, and 2 is one tick of the seek-bar polling loop.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 0:
                play();
                break;
            case 1:
                switch (status) {
                    case FAILED:
                        Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
                        break;
                    case EXCEPTION:
                        Toast.makeText(getContext(), "取流异常", Toast.LENGTH_SHORT).show();
                        break;
                    case FINISH:
                        Toast.makeText(getContext(), "回放结束", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 2:
                if (isGetOSDTimeTask) {
                    long osdTime = hikVideoPlayer.getOSDTime();
                    if (osdTime > -1) {
                        // Maps the OSD time to a 0-100 share of the range. For example, start 0,
                        // end 3,600,000 ms and OSD 900,000 ms give 25. A -1 reading skips the
                        // update, but the loop still continues.
                        int progress = (int) (((float) (osdTime - statrTimeInMillis) / (endTimeInMillis - statrTimeInMillis)) * 100f);
                        recordSeekBar.setProgress(progress);
                    }
                    startUpdateTime();
                }
                break;
        }

        return false;
    });

    /**
     * Posts one message 2 after a second; each handled message 2 calls this again, which forms the
     * loop.
     */
    private void startUpdateTime() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 1000);
    }

    /**
     * Only clears the flag. A tick that is already posted still arrives, but it then neither
     * updates the bar nor reschedules.
     */
    private void cancelUpdateTime() {
        isGetOSDTimeTask = false;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_media_record_playback;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a bundle, the URL and times stay null and both millisecond bounds stay 0.
            RTSPURL = bundle.getString("RESID");
            size = bundle.getLong("size",0);
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            statrTimeInMillis = CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToCalendar(startTime).getTimeInMillis();
            endTimeInMillis = CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToCalendar(endTime).getTimeInMillis();
            Log.e(TAG, "startTime: " + startTime);
            Log.e(TAG, "endTime: " + endTime);
            Log.e(TAG, "statrTimeInMillis: " + statrTimeInMillis);
            Log.e(TAG, "endTimeInMillis: " + endTimeInMillis);
        }

        mSurfaceParentView = (ViewGroup) view.findViewById(R.id.record_window);
        ViewGroup.LayoutParams params = mSurfaceParentView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the video area at 16:9 of the screen width; for example, 1080 px wide gives 1080 *
        // 9 / 16 = 607 px high after integer division. The cast below requires the parent to be a
        // LinearLayout.
        params.width = dm.widthPixels;
        params.height = dm.widthPixels * 9 / 16;
        ((LinearLayout.LayoutParams) params).setMargins(0, 10, 0, 0);
        mSurfaceParentView.setLayoutParams(params);

        view.findViewById(R.id.record_window_content);
        textureView = (TextureView) view.findViewById(R.id.record_window_content_sv);
        recordSeekBar = (SeekBar) view.findViewById(R.id.record_seekbar);

        recordSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags hide the hint, show the spinner and stop polling, so the bar is
                // not moved under the finger; setProgress calls from the polling loop arrive with
                // fromUser false.
                if (fromUser) {
                    playHintText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    cancelUpdateTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                final int progress = seekBar.getProgress();
                playerExecutor.execute(() -> {
                    // Turns the 0-100 progress into an absolute time; for example, a 10:00 to
                    // 11:00 range at progress 50 gives 10:30. The result goes through
                    // onPlayerStatus, whose SUCCESS case restarts polling.
                    long seekTimeInMillis = statrTimeInMillis + (long) ((endTimeInMillis - statrTimeInMillis) * (progress / 100f));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(seekTimeInMillis);
                    if (!hikVideoPlayer.seekAbsPlayback(CalendarUtil.calendarToyyyy_MM_dd_T_HH_mm_SSSZ(calendar), MediaPlaybackFullFragment.this)) {
                        onPlayerStatus(Status.FAILED, hikVideoPlayer.getLastError());
                    } else {
                        onPlayerStatus(Status.SUCCESS, hikVideoPlayer.getLastError());
                    }
                });
            }
        });

        textureView.setVisibility(View.VISIBLE);
        textureView.setSurfaceTextureListener(this);
        mReplayTip = (TextView) view.findViewById(R.id.record_play_pressed);
        mRecordScale = (ImageView) view.findViewById(R.id.record_scale);
        progressBar = (ProgressBar) view.findViewById(R.id.playback_progress_bar);

        playHintText = (TextView) view.findViewById(R.id.playback_result_hint_text);
        playPause = (ImageView) view.findViewById(R.id.playback_play_pause);

        mReplayTip.setOnClickListener(this);
        mRecordScale.setOnClickListener(this);
        playPause.setOnClickListener(this);

        //初始化视频播放控件
        hikVideoPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // -1 is not positive, so stopping here never shows an error tip.
        stop(-1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelUpdateTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown the executor rejects new tasks, so no play, stop or seek may be issued
        // from this point on.
        playerExecutor.shutdown();
    }

    @Override
    protected void resetViews(Configuration currentOrientation) {
        super.resetViews(currentOrientation);
        if (currentOrientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The tag records the current orientation for the record_scale click, which switches
            // to the other one.
            mRecordScale.setTag("LANDSCAPE");
            mRecordScale.setImageResource(R.drawable.record_btn_smallscreen);
            ((VideoSurveillancePlaybackActivity) getActivity()).hideActionbar(true);
        } else if (currentOrientation.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecordScale.setTag("PORTRAIT");
            mRecordScale.setImageResource(R.drawable.record_btn_fullscreen);
            ((VideoSurveillancePlaybackActivity) getActivity()).hideActionbar(false);
        }
    }

    // 开始回放
    public void play() {
        // Stopping first queues stopPlay ahead of startPlayback on the single executor thread, so
        // a running session is torn down before the new one starts.
        stop(-1);
        progressBar.setVisibility(View.VISIBLE);
        playPause.setImageResource(R.drawable.record_btn_pause);
        Log.e(TAG, "RTSPURL: " + RTSPURL);
        playerExecutor.execute(() -> {
            // Only an immediate false return is reported here; later outcomes arrive through the
            // callback passed as this.
            if (!hikVideoPlayer.startPlayback(RTSPURL, startTime, endTime, this))
                onPlayerStatus(Status.FAILED, hikVideoPlayer.getLastError());
        });
    }

    // 暂停/恢复回放
    private void executePauseEvent() {
        if (!mPausing) {
            if (hikVideoPlayer.pause()) {
                ToastUtils.showShort("暂停播放");
                playPause.setImageResource(R.drawable.record_btn_play);
                mPausing = true;
                cancelUpdateTime();
            }
        } else {
            // After a failure, a stream exception or the end of the range, there is nothing to
            // resume, so playback restarts over the full range.
            if (mPlayerStatus == PlayerStatus.FAILED || mPlayerStatus == PlayerStatus.EXCEPTION || mPlayerStatus == PlayerStatus.FINISH) {
                mPausing = false;
                play();
            } else if (hikVideoPlayer.resume()) {
                ToastUtils.showShort("恢复播放");
                playPause.setImageResource(R.drawable.record_btn_pause);
                mPausing = false;
                // The flag is set again before the loop restarts; otherwise the first tick would
                // find it cleared and stop.
                isGetOSDTimeTask = true;
                startUpdateTime();
            }
        }
    }

    public void stop(int errorCode) {
        playerExecutor.execute(() -> {
            // Sound is turned off before stopping, and both run on the executor, so they queue
            // behind any pending player call.
            hikVideoPlayer.enableSound(false);
            hikVideoPlayer.stopPlay();
        });
        if (mHander != null) {
            mHander.post(() -> {
                // isAdded keeps the tip from showing after the fragment has left its activity;
                // codes of zero or less never show one.
                if (isAdded() && errorCode > 0) {
                    showErrorTip(errorCode);
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playback_play_pause:
                executePauseEvent();
                break;
            case R.id.record_play_pressed:
                play();
                break;
            case R.id.record_scale:
                // The tag set in resetViews decides the direction; until it is set, getTag returns
                // null, so the first tap goes to landscape.
                if ("LANDSCAPE".equals(mRecordScale.getTag())) {
                    mOrientation = ORIENTATION.isPortRait;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    mOrientation = ORIENTATION.isLandScape;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        hikVideoPlayer.setSurfaceTexture(surface);
        // The surface is attached first, then play() is posted rather than called, so it runs
        // after this callback returns.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Playback is stopped only if it reached SUCCESS. Returning true lets the TextureView release
     * the SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.STOPPING;
            hikVideoPlayer.stopPlay();
            // Clearing the flag stops later ticks from reading OSD time from a stopped player.
            cancelUpdateTime();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The TextureView calls onSurfaceTextureAvailable only when the surface is created. If the
        // surface survived onPause, which stopped playback, this call restarts playback by hand.
        if (textureView.isAvailable()) {
            Log.e(TAG, "onResume: onSurfaceTextureAvailable");
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * Parses a timestamp in the GMT+8 time zone, using yyyy-MM-dd HH:mm:ss when no format is
     * given. Any parse error is swallowed and null is returned.
     */
    private Date parseServerTime(String serverTime, String format) {
        if (format == null || format.isEmpty()) format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINESE);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date parsedDate = null;
        try {
            parsedDate = dateFormat.parse(serverTime);
        } catch (Exception ex) {
        }
        return parsedDate;
    }

    @Override
    public void onPlayerStatus(Status status, int errorCode) {
        // The seek and play paths call this from the executor thread, so every view and state
        // update is posted to the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is hidden for every status, including the SUCCESS that ends a seek.
                progressBar.setVisibility(View.GONE);
                switch (status) {
                    case SUCCESS:
                        mPlayerStatus = PlayerStatus.SUCCESS;
                        playHintText.setVisibility(View.GONE);
                        isGetOSDTimeTask = true;
                        startUpdateTime();
                        break;
                    // FAILED, EXCEPTION and FINISH all set mPausing to true, so the next
                    // play/pause tap starts playback again instead of pausing.
                    case FAILED:
                        mPlayerStatus = PlayerStatus.FAILED;
                        playPause.setImageResource(R.drawable.record_btn_play);
                        mPausing = true;
                        playHintText.setVisibility(View.VISIBLE);
                        // The error code is shown in hex; for example, 255 appears as ff.
                        playHintText.setText(MessageFormat.format("回放失败，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                    case EXCEPTION:
                        mPlayerStatus = PlayerStatus.EXCEPTION;
                        playPause.setImageResource(R.drawable.record_btn_play);
                        mPausing = true;
                        Log.e(TAG, "onPlayerStatus: 取流出现异常了");
                        playHintText.setVisibility(View.VISIBLE);
                        playHintText.setText(MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                    case FINISH:
                        playPause.setImageResource(R.drawable.record_btn_play);
                        mPausing = true;
                        mPlayerStatus = PlayerStatus.FINISH;
                        // FINISH shows only a toast and leaves the hint text as it was.
                        ToastUtils.showShort("没有录像片段了");
                        break;
                }
            }
        });

    }
}
