/*
 * Drives push-to-talk and audio-file broadcasts to devices picked from a list that is loaded over
 * HTTP and shown in a grid. Holding the talk button first passes permission, selection and login
 * checks, then starts a delayed thread that submits a real-time talk task to FnoteInterface;
 * releasing the button stops capture and the task. FnoteInterface then calls onClientTask to start
 * or stop microphone capture, which streams 1010-byte PCM chunks to it, and to start or stop a PCM
 * playback track. A picked file's path is stored and sent as a file task. The task, recorder and
 * destroy-flag fields are shared between UI and worker threads.
 */
package com.example.Assistant.modules.Application.appModule.trumpet;

import Fnote.FnoteInterface;
import Fnote.LSFile;
import Fnote.LSFtpFile;
import Fnote.LSTaskMgr;
import Fnote.LSTerminalID;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.trumpet.adapter.TrumpetListAdapter;
import com.example.Assistant.modules.Application.appModule.trumpet.entity.Trumper;
import com.example.Assistant.modules.Application.appModule.trumpet.view.AudioWaveView;
import com.example.Assistant.modules.Application.appModule.trumpet.view.TrumpentDbView;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.Page;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.ResultCode;
import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadcastActivity extends AppCompatActivity implements FnoteInterface.OnClientTaskListener, View.OnClickListener {

    private static final String TAG = BroadcastActivity.class.getSimpleName();
    /**
     * Request code shared by the permission request and the audio picker.
     */
    private static final int GET_RECODE_AUDIO = 1;
    /**
     * Only the first entry, RECORD_AUDIO, is checked before talking or picking; all three are
     * requested together.
     */
    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private CommonTitle commonTitle;
    private RelativeLayout playAudioLayout;
    private AudioWaveView audioWaveView;
    private ImageView closeAudioBtn;
    private TrumpetListAdapter adapter;
    private GridView trumpetListGridView;
    private ImageView openFileSelector;
    private ImageView openRecording;
    private ImageView emptyDataPage;
    private RCRelativeLayout recordingLayout;
    private TrumpentDbView dbView;
    private TextView connectHint;
    private Vibrator vibrator;

    /**
     * Set in onDestroy; the capture loop checks it, so the recording thread ends once the screen
     * is gone.
     */
    private boolean isDestroy = false;

    /**
     * Set by onActivityResult before PlayFileThread starts, and read by that thread for the file
     * task.
     */
    private String path;

    /**
     * Moves UI updates onto the main thread: what 0 is sent from the capture thread when recording
     * begins, and what 1 when the device list request fails or returns a code other than 200.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 开始录音
                    connectHint.setText("请讲话...");
                    break;
                case 1:// 设备列表请求失败
                    emptyDataPage.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private static final String mFileName = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "audiorecordtest.pcm";

    /**
     * Static, so all instances share one playback track; playPCM_STREAM creates it and stopPlay
     * clears it.
     */
    private static AudioTrack maudioTrack;
    /**
     * Playback format is 8000 Hz mono 16-bit PCM, while capture uses 16000 Hz.
     */
    private static final int mSampleRateInHz = 8000;
    private static final int mChannelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static final int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
    // 缓冲区字节大小
    private static int mBufferSizeInBytes = 0;


    /**
     * Last task built by any of the Run methods; StopClientTask and onDestroy pass it to
     * FnoteInterface to stop it.
     */
    LSTaskMgr task = null;
    /**
     * Volatile because stopMic clears it on the main thread while the capture loop compares it
     * with its own copy on each pass; a changed value ends that loop.
     */
    volatile AudioRecord recorder;
    private PlayThread playThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor("#35b5e6").init();
        setContentView(R.layout.activity_trumpet);

        // Registered before any task starts, so onClientTask receives the state changes; onDestroy
        // removes it.
        FnoteInterface.getInstance().setOnClientTaskListener(this);

        initView();

        verifyAudioPermissions();

        // Runs after the views exist, because the response either fills the adapter or shows the
        // empty page.
        requestTrumpetDeviceList();

    }

    /**
     * 初始化视图
     */
    private void initView() {
        commonTitle = findViewById(R.id.trumpet_title);
        trumpetListGridView = findViewById(R.id.trumpet_list_grid_view);
        openRecording = findViewById(R.id.trumpet_open_recording);
        openFileSelector = findViewById(R.id.trumpet_open_file_selector);
        recordingLayout = findViewById(R.id.trumpet_recording_layout);
        dbView = findViewById(R.id.trumpent_db_view);
        connectHint = findViewById(R.id.trumpet_connect_hint);
        emptyDataPage = findViewById(R.id.trumpet_empty_data_page);
        playAudioLayout = findViewById(R.id.trumpet_play_audio_layout);
        audioWaveView = findViewById(R.id.trumpet_audio_wave_view);
        closeAudioBtn = findViewById(R.id.trumpet_close_audio_btn);

        commonTitle.initView(R.mipmap.raisebeck, "音频文件", "云台广播");
        // Position 0 closes the screen; position 3 runs the same four checks as a talk press and
        // then opens the audio picker.
        commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int position) {
                switch (position) {
                    case 0:
                        finish();
                        break;
                    case 3:
                        if (ActivityCompat.checkSelfPermission(BroadcastActivity.this, PERMISSION_AUDIO[0]) != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(BroadcastActivity.this, "请开启录音权限", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<LSTerminalID> ids = adapter.getLSTerminalIDs();
                        if (ids == null || ids.size() == 0) {
                            Toast.makeText(BroadcastActivity.this, "请选择广播设备", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A connection still in progress and a failed login give different
                        // messages; isLogin must return 0 to continue.
                        if(FnoteInterface.getInstance().isLoginIn()){
                            Toast.makeText(BroadcastActivity.this, "正在连接至广播服务器，请稍后...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(FnoteInterface.getInstance().isLogin() != 0){
                            Toast.makeText(BroadcastActivity.this, "连接广播服务器失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        openSelectAudio();
                        break;
                }
            }
        });
        adapter = new TrumpetListAdapter(this);
        trumpetListGridView.setAdapter(adapter);

        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        openRecording.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action returns true, so the view keeps receiving the gesture through to
                // ACTION_UP.
                int audioPermission = ActivityCompat.checkSelfPermission(BroadcastActivity.this, PERMISSION_AUDIO[0]);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(BroadcastActivity.this, "请开启录音权限", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        List<LSTerminalID> ids = adapter.getLSTerminalIDs();
                        if (ids == null || ids.size() == 0) {
                            Toast.makeText(BroadcastActivity.this, "请选择广播设备", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        if(FnoteInterface.getInstance().isLoginIn()){
                            Toast.makeText(BroadcastActivity.this, "正在连接至广播服务器，请稍后...", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        if(FnoteInterface.getInstance().isLogin() != 0){
                            Toast.makeText(BroadcastActivity.this, "连接广播服务器失败", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        // The talk task starts only when the 300 ms grow animation ends, after a
                        // 50 ms vibration and after the recording layout is shown.
                        openRecordingAnim(openRecording, true, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                vibrator.vibrate(50);
                                connectHint.setText("请稍后...");
                                recordingLayout.setVisibility(View.VISIBLE);
                                // Each press gets a new thread, and the field keeps it so
                                // ACTION_UP can interrupt its 500 ms wait.
                                playThread = new PlayThread();
                                playThread.start();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        break;
                    // Repeats the permission, device and login checks, so a release after a press
                    // rejected by them changes nothing.
                    case MotionEvent.ACTION_UP:
                        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                            return true;
                        }
                        List<LSTerminalID> upIds = adapter.getLSTerminalIDs();
                        if (upIds == null || upIds.size() == 0) {
                            return true;
                        }
                        if(FnoteInterface.getInstance().isLoginIn()){
                            return true;
                        }
                        if(FnoteInterface.getInstance().isLogin() != 0){
                            return true;
                        }
                        overRecordingAnim(openRecording);
                        recordingLayout.setVisibility(View.GONE);
                        // A talk task still in PlayThread's delay is skipped.
                        if (playThread != null) {
                            playThread.interrupt();
                        }
                        // stopMic ends capture before the stop request is sent for the current
                        // task.
                        stopMic();
                        StopClientTask();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        openFileSelector.setOnClickListener(this);
        closeAudioBtn.setOnClickListener(this);

    }



    // 播放选中的音频文件
    class PlayFileThread extends Thread{
        @Override
        public void run() {
            // Waits 500 ms, then submits the file task using the path field; an interrupt during
            // the wait skips the task.
            try {
                this.sleep(500);
                RunClientFileTask(path);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // 启动对讲任务
    class PlayThread extends Thread {

        @Override
        public void run() {
            // Same 500 ms wait as the file thread; an interrupt, as sent on button release, prints
            // the trace and no talk task is created.
            try {
                this.sleep(500);
                RunClientTask();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // 启动讲话任务
    private void RunClientTask(){

        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float oroginalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量
        float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 最大音量
        // Scales the current media volume to 0..100 for the task's default volume: volume 7 of a
        // maximum 15 gives 7 / 15 * 100 = 46.67, which the short cast truncates to 46.
        oroginalVolume = oroginalVolume / maxVolume * 100;

        // Builds a real-time talk task for the devices currently selected in the adapter; the ID
        // returned by RunClientMicTask replaces fID.
        task = new LSTaskMgr();
        task.fName = "akkk";
        task.fType = 27; // 实时对讲
        task.fAudioSourceType = 1; // 采集方类型 1:android采集
        task.fTerminalList = adapter.getLSTerminalIDs();
        task.fTerminalListLen = task.fTerminalList.size();// 设备数量
        task.fDefaultVol = (short)oroginalVolume; // 默认音量 0~100

        // 用来做标识的fid
        task.fID = FnoteInterface.getInstance().RunClientMicTask(task);
    }
    // test
    private void RunClientTask1(){
        // Builds the same talk task as RunClientTask, but with two fixed terminal IDs and a fixed
        // volume of 60.
        task = new LSTaskMgr();
        task.fName = "akkk";
        task.fType = 27; // 实时对讲
        task.fAudioSourceType = 1; // 采集方类型 1:android采集
        task.fTerminalList = new ArrayList<LSTerminalID>(); // 设备列表
        LSTerminalID id = new LSTerminalID();
        id.ID = 12345;
        task.fTerminalList.add(id);
        LSTerminalID id1 = new LSTerminalID();
        id1.ID = 90;
        task.fTerminalList.add(id1);

        task.fTerminalListLen = 2;// 设备数量
        task.fDefaultVol = 60; // 默认音量 0~100

        // 用来做标识的fid
        task.fID = FnoteInterface.getInstance().RunClientMicTask(task);
    }

    // 启动音频任务
    private void RunClientFileTask(){
        // Builds a type 28 file broadcast for one fixed terminal and one fixed file path at volume
        // 30.
        task = new LSTaskMgr();
        task.fID = 1;
        task.fName = "akkk";
        task.fType = 28; // 文件广播
        task.fAudioSourceType = 1; // 采集方类型 1:android采集
        task.fTerminalList = new ArrayList<LSTerminalID>();// 设备列表
        LSTerminalID id = new LSTerminalID();
        id.ID = 12345;
        task.fTerminalList.add(id);

        task.fTerminalListLen = 1;// 设备数量
        task.fDefaultVol = 30; // 默认音量 0~100

        task.fFileList = new ArrayList<LSFile>();// 源文件列表

        LSFile file = new LSFile();
        file.fId = 1;
        file.fIsDir = false;
        file.fLength = 100;
        file.fName = "love";
        file.fPath = "/storage/emulated/0/Download/WeiXin/love.mp3";
        file.fSize = 100;

        task.fFileList.add(file);
        task.fFileListLen = 1;
        // 用来做标识的fid
        task.fID = FnoteInterface.getInstance().RunClientMicTask(task);
    }
    private void RunClientFileTask(String path){
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float oroginalVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量
        float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 最大音量
        // The volume is scaled exactly as in RunClientTask.
        oroginalVolume = oroginalVolume / maxVolume * 100;

        task = new LSTaskMgr();
        // Overwritten by the ID that RunClientMicTask returns at the end.
        task.fID = 1;
        task.fName = "akkk";
        task.fType = 28; // 文件广播
        task.fAudioSourceType = 1; // 采集方类型 1:android采集
        task.fTerminalList = adapter.getLSTerminalIDs();// 设备列表
        task.fTerminalListLen = task.fTerminalList.size();// 设备数量
        task.fDefaultVol =(short) oroginalVolume; // 默认音量 0~100
        task.fFileList = new ArrayList<LSFile>();// 源文件列表

        // One file entry with the picked path; its name, length and size are fixed values and are
        // not read from the file.
        LSFile file = new LSFile();
        file.fId = 1;
        file.fIsDir = false;
        file.fLength = 100;
        file.fName = "love";
        file.fPath = path;
        file.fSize = 100;

        task.fFileList.add(file);
        task.fFileListLen = 1;
        // 用来做标识的fid
        task.fID = FnoteInterface.getInstance().RunClientMicTask(task);
    }

    // 启动Ftp任务
    private void RunSeverFileTask(){
        // Builds a type 26 FTP broadcast to two fixed terminals at volume 30.
        task = new LSTaskMgr();
        task.fName = "akkk";
        task.fType = 26; // Ftp广播
        task.fAudioSourceType = 0; // 终端播放
        task.fTerminalList = new ArrayList<LSTerminalID>();// 设备列表

        LSTerminalID id1 = new LSTerminalID();
        id1.ID = 12345;
        task.fTerminalList.add(id1);
        LSTerminalID id2 = new LSTerminalID();
        id2.ID = 1;
        task.fTerminalList.add(id2);

        task.fTerminalListLen = 2;// 设备数量
        task.fDefaultVol = 30; // 默认音量 0~100


        // Lists the server's AudioMedia folder; the path below joins the media root, that folder
        // and the entry name with backslashes.
        ArrayList<LSFtpFile> ftps = FnoteInterface.getInstance().FtpGetFileList("AudioMedia");

        task.fFileList = new ArrayList<LSFile>();// 源文件列表
        // 只取第一个有效文件
        for (LSFtpFile ftp:ftps) {
            // Entries of size -1 are skipped, and the loop breaks after the first other entry, so
            // the file list holds at most one file.
            if(ftp.fSize==-1)
                continue;
            LSFile file = new LSFile();
            file.fId = 1;
            file.fIsDir = false;
            file.fLength = 100;
            file.fName = "love";
            file.fPath = FnoteInterface.getInstance().getMediaRoot()+"\\AudioMedia\\"+ftp.fName;
            file.fSize = ftp.fSize;
            task.fFileList.add(file);
            break;
        }


        task.fFileListLen = 1;
        // 用来做标识的fid
        task.fID = FnoteInterface.getInstance().RunClientMicTask(task);
    }

    /**
     * 取消对讲任务
     */
    private void StopClientTask(){
        // Stops whichever task the field last held, whether a talk task or a file task.
        FnoteInterface.getInstance().StopClientMicTask(task);
    }

    /**
     * 打开文件
     */
    public void openSelectAudio() {
        // ACTION_GET_CONTENT with an audio MIME type and CATEGORY_OPENABLE lets the user pick an
        // openable audio item; the result arrives in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, GET_RECODE_AUDIO);
    }

    /**
     * 回调获取选中音频文件路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick does nothing; FileUtils.getPath turns the
        // returned URI into a file path.
        if (Activity.RESULT_OK == resultCode) {
            String path = FileUtils.getPath(this, data.getData());
            if (!TextUtils.isEmpty(path)) {
                // The path goes into the field before the thread starts, because that is where
                // PlayFileThread reads it.
                this.path = path;
                playAudioLayout.setVisibility(View.VISIBLE);
                audioWaveView.startInvalidate();
                new PlayFileThread().start();
            } else {
                Toast.makeText(this, "选择的文件路径错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set first so the capture loop ends even between reads; capture, the current task and
        // playback are then stopped before the listener is removed.
        isDestroy = true;
        stopMic();
        if (task != null) {
            StopClientTask();
        }
        if (maudioTrack != null) {
            stopPlay();
        }
        FnoteInterface.getInstance().setOnClientTaskListener(null);
    }

    /**
     * 讲话动画
     */
    public void openRecordingAnim(View v, boolean isOpen, Animation.AnimationListener listener) {
        // Scales from 1.0 to 1.2 about the view centre over 300 ms. With isOpen true the button
        // stays enlarged while held; the file selector passes false, so it springs back.
        Animation anim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);
        anim.setFillAfter(isOpen);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setAnimationListener(listener);
        v.startAnimation(anim);
    }

    /**
     * 结束讲话动画
     */
    public void overRecordingAnim(View v) {
        // Reverses the press animation from 1.2 back to 1.0 over 100 ms and keeps the final size.
        Animation anim = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(100);
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(anim);
    }

    /**
     * 请求云台广播设备列表
     */
    public void requestTrumpetDeviceList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "0");
        OKhttpManager.getInstance(this).post(AppUrlUtils.BROADCAST_LIST, params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                // Parses the body into a result code that wraps a page of devices; code "200"
                // fills the adapter, and any other code or a transport error posts message 1 to
                // show the empty page.
                ResultCode<Page<Trumper>> resultCode = JSON.parseObject(result, new TypeReference<ResultCode<Page<Trumper>>>() {
                }.getType());
                if ("200".equals(resultCode.getCode())) {
                    Page<Trumper> page = resultCode.getData();
                    adapter.setList(page.getList());
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(1);
            }
        });
    }


    // 云台广播准备任务回调
    @Override
    public void onClientTask(int state) {

        // 开启麦克风采数据
        if (state == 0) {
            // Called by FnoteInterface after the registration in onCreate; states 0 and 1 drive
            // microphone capture, 2 and 3 the playback track, and any other value does nothing.
            mic();
        }
        // 关闭麦克风采数据
        else if(state == 1){
            stopMic();
        }
        // 播放声音
        else if(state == 2){
            playPCM_STREAM();
        }
        // 停止播放
        else if(state ==3)
        {
            stopPlay();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trumpet_open_file_selector:
                // The file selector animates with fill-after off, so it returns to normal size,
                // and opens the picker without the title button's permission and login checks.
                openRecordingAnim(openFileSelector, false, null);
                openSelectAudio();
                break;
            case R.id.trumpet_close_audio_btn:
                // Hides the player, stops the wave animation and stops the current task.
                playAudioLayout.setVisibility(View.GONE);
                audioWaveView.closeInvalidate();
                StopClientTask();
                break;
        }
    }

    /**
     * 读取权限
     */
    public void verifyAudioPermissions() {
        // Only RECORD_AUDIO decides whether to ask; when it is missing, all three permissions are
        // requested.
        int audioPermission = ActivityCompat.checkSelfPermission(this, PERMISSION_AUDIO[0]);
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSION_AUDIO, GET_RECODE_AUDIO);
        }
    }


    /**
     * Minimum capture buffer for 16000 Hz mono 16-bit, the same format mic() uses to create the
     * recorder.
     */
    int recordBuffersize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * Cleared by stopMic; the capture loop reads it on each pass, and volatile makes the change
     * visible across threads.
     */
    volatile boolean isWriteMicDate = true;
    // 获取麦克风数据
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {

            // Posts message 0 so the hint changes on the main thread before reading begins.
            handler.sendEmptyMessage(0);

            // 读取麦克风数据并发送
            writeAndroidMicDate();
        }
    }

    private void writeAndroidMicDate() {
        // Each chunk sent to FnoteInterface is exactly this many bytes.
        int presize = 1010;
        byte[] pt = new byte[presize];
        // Keeps a local copy so this thread stops and releases its own recorder; the loop also
        // ends once this.recorder no longer refers to it, as after stopMic sets it to null or
        // mic() replaces it.
        AudioRecord recorder = this.recorder;
        //开始录音
        try {
            // If starting fails, the recorder is released and the thread exits without sending
            // anything.
            recorder.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
            }
            return;
        }
        // The two offsets make the first level update come at least 300 ms after start and later
        // ones every 200 ms: (t - 200) - (t0 - 100) >= 200 means t - t0 >= 300.
        long amin= System.currentTimeMillis()-100;
        // 上次刷新音量动画的时间
        long lastAmin = amin;
        int j = 0;
        int totaSize = 0;
        // 录音开启且界面未销毁时持续读取
        while (isWriteMicDate && !isDestroy && recorder == this.recorder) {
            //读取录音数据 状态必须是录音状态才能获得数据
            int size = recorder.read(pt,j,presize - j);
            // A negative size is an error code from read; the loop retries without moving the
            // offset.
            if (size < 0) {
                continue;
            }
            totaSize = totaSize + size;
            // Reads fill pt from offset j until totaSize reaches 1010; each read asks for at most
            // the remaining space, so for example 600 then 410 bytes land on exactly 1010 and the
            // full buffer is sent.
            if (totaSize < presize){
                j = j + size;
                continue;
            }

            FnoteInterface.getInstance().writeMicData(pt,totaSize);
            j = 0;
            totaSize = 0;

            amin = System.currentTimeMillis()-200;
            // 每200毫秒刷新一次音量动画
            if (amin - lastAmin>=200){
                // Sums the squares of every byte in pt, divides by the size of the last read,
                // clamps to 0..10000 and passes the fraction to the level view, so a mean of 2500
                // shows as 0.25.
                long v = 0;
                for (int i = 0; i < pt.length; i++) {
                    v += pt[i] * pt[i];
                }
                double mean = v / (double) size;
                Math.log10(mean);
                if (mean > 10000) mean = 10000;
                else if (mean < 0) mean = 0;
                dbView.animation((float) (mean / 10000));
                lastAmin = amin;
            }
        }
        // Stops and releases only the recorder this thread started.
        recorder.stop();
        recorder.release();
    }

    public void mic() {
        // Each call creates a fresh recorder and capture thread; replacing the field ends any
        // earlier thread's loop.
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, recordBuffersize);
        isWriteMicDate = true;
        //开始录音
        new Thread(new AudioRecordThread()).start();
    }


    public void stopMic() {
        isWriteMicDate = false;
        // The capture thread stops and releases the recorder when its loop ends.
        if (recorder!=null){
            recorder = null;
        }
    }


    // 准备播放
    public void playPCM_STREAM()
    {
        if(null!=maudioTrack)
        {
            maudioTrack = null;
        }
        // Uses the minimum buffer for 8000 Hz mono 16-bit and MODE_STREAM, so data is pushed in
        // later through writePlayData.
        mBufferSizeInBytes = AudioTrack.getMinBufferSize(mSampleRateInHz,
                mChannelConfig, mAudioFormat);

        // 创建AudioTrack
        maudioTrack = new AudioTrack(new AudioAttributes.Builder()
             .setUsage(AudioAttributes.USAGE_MEDIA)
             .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
             .build(), new AudioFormat.Builder().setSampleRate(mSampleRateInHz)
             .setEncoding(mAudioFormat)
             .setChannelMask(mChannelConfig)
             .build(),
             mBufferSizeInBytes, AudioTrack.MODE_STREAM,
             AudioManager.AUDIO_SESSION_ID_GENERATE);

        // Playback starts before any data arrives; written PCM plays as it is queued.
        maudioTrack.play();
    }

    // 播放声音
    public void writePlayData(byte[] pt,int length) {

        // Skips the write when length equals AudioTrack.ERROR_BAD_VALUE, ERROR_INVALID_OPERATION,
        // ERROR or SUCCESS, which is 0; any other length is written.
        if (length != AudioTrack.ERROR_BAD_VALUE
                && length != AudioTrack.ERROR_INVALID_OPERATION
                && length != AudioTrack.ERROR
                && length != AudioTrack.SUCCESS
        ) {
            maudioTrack.write(pt, 0, length);
        }
    }
    //停止播放
    public void stopPlay()
    {
        // Stops and releases the shared track, then clears the field so onDestroy's null check
        // skips it.
        maudioTrack.stop();
        maudioTrack.release();
        maudioTrack = null;
    }

}
