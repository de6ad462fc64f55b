/*
 * Drives a broadcast screen: it loads the broadcast devices from the server into a grid and sends
 * either live microphone audio or a picked audio file to the devices selected there, through the
 * shared FnoteInterface client. Holding the record button runs an enlarge animation and then a
 * PlayThread that starts a mic task. When onClientTask receives 0, startMic launches
 * AudioRecordThread, which reads 16 kHz PCM blocks and feeds a level to dbView until
 * isWriteMicDate is cleared. Releasing the button interrupts PlayThread, stops the recorder and
 * stops the current task; a picked file comes back through onActivityResult, which starts a file
 * task. The fields task, recorder and isWriteMicDate are shared between the UI thread and these
 * worker threads.
 */
package com.example.Assistant.modules.Application.appModule.trumpet;

import Fnote.FnoteInterface;
import Fnote.LSFile;
import Fnote.LSFtpFile;
import Fnote.LSTaskMgr;
import Fnote.LSTerminalID;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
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
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.modules.Application.appModule.trumpet.adapter.TrumpetListAdapter;
import com.example.Assistant.modules.Application.appModule.trumpet.entity.Trumper;
import com.example.Assistant.modules.Application.appModule.trumpet.view.AudioWaveView;
import com.example.Assistant.modules.Application.appModule.trumpet.view.TrumpentDbView;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.Page;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_trumpet)
public class TrumpetActivity extends BaseActivity implements FnoteInterface.OnClientTaskListener{

    private String TAG = TrumpetActivity.class.getSimpleName();
    /**
     * Used as the request code for both the permission request in verifyAudioPermissions and the
     * audio picker in openSelectAudio; onActivityResult checks only resultCode, not this value.
     */
    private static final int GET_RECODE_AUDIO = 1;
    /**
     * Only the first entry, RECORD_AUDIO, is checked before recording or picking; all three are
     * asked for together when it is missing.
     */
    private static String[] PERMISSION_AUDIO = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @ViewInject(R.id.trumpet_title)
    private CommonTitle commonTitle;
    @ViewInject(R.id.trumpet_empty_data_page)
    private ImageView emptyDataPage;
    @ViewInject(R.id.trumpet_open_recording)
    private ImageView openRecording;
    @ViewInject(R.id.trumpet_open_file_selector)
    private ImageView openFileSelector;
    @ViewInject(R.id.trumpet_list_grid_view)
    private GridView trumpetListGridView;
    @ViewInject(R.id.trumpet_play_audio_layout)
    private RelativeLayout playAudioLayout;
    @ViewInject(R.id.trumpet_recording_layout)
    private RCRelativeLayout recordingLayout;
    @ViewInject(R.id.trumpent_db_view)
    private TrumpentDbView dbView;

    private Vibrator vibrator;
    private TrumpetListAdapter adapter;
    @ViewInject(R.id.trumpet_audio_wave_view)
    private AudioWaveView audioWaveView;
    @ViewInject(R.id.trumpet_connect_hint)
    private TextView connectHint;

    /**
     * Created during construction on the activity's thread, so runnables posted from the network
     * callback and from startMic run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarColor("#35b5e6").init();

        new LoginTrumpetRunnable(this).start();
        // Waits up to 30 seconds for the login started above, checking clientInterface.isLogin()
        // once a second. A result of 0 sets isLoginSuccee and ends the wait early; after 30 failed
        // checks isLoginSuccee is left false. The wait runs on its own thread, so the screen is
        // built without waiting.
        final FnoteInterface loginInterface = clientInterface;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 30; i > 0; i--){
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int loginRet = loginInterface.isLogin();
                    Log.e(TAG, "loginRet: " + loginRet );
                    if(loginRet == 0){
                        isLoginSuccee = true;
                        break;
                    }
                }
            }
        }).start();


        commonTitle.initView(R.mipmap.raisebeck, "音频文件", "云台广播");
        commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int titlePosition) {
                // Only positions 0 and 3 are handled; a click on any other title position does
                // nothing.
                switch (titlePosition) {
                    case 0:
                        // Clears the flag first so the record loop ends; onDestroy stops PlayThread
                        // and the task and releases the recorder.
                        isWriteMicDate = false;
                        finish();
                        break;
                    // Starts a file broadcast through the picker; it needs the mic permission and
                    // at least one selected device, otherwise a toast is shown and nothing else
                    // happens.
                    case 3:
                        int permission = ActivityCompat.checkSelfPermission(TrumpetActivity.this,
                                PERMISSION_AUDIO[0]);
                        // Any value other than PERMISSION_GRANTED means the mic permission is
                        // missing.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(TrumpetActivity.this, "请开启录音权限", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // This check covers only the title path; the selector button in onClick
                        // opens the picker without it, and RunClientFileTask later reads the same
                        // adapter list.
                        List<LSTerminalID> terminalIDs = adapter.getLSTerminalIDs();
                        if (terminalIDs == null||terminalIDs.size() == 0) {
                            Toast.makeText(TrumpetActivity.this, "请选择广播设备", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        openSelectAudio();
                        // The wave view starts animating before a file is picked; it is stopped by
                        // the close button in onClick.
                        audioWaveView.startInvalidate();
                        break;
                }
            }
        });

        // Must exist before requestTrumpetDeviceList at the end of initView, whose response fills
        // it through setList.
        adapter = new TrumpetListAdapter(this);
        trumpetListGridView.setAdapter(adapter);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        verifyAudioPermissions();
        // Builds the recorder once up front; it is reused across presses because stopMic only
        // stops it, and it is released in onDestroy.
        initMic();
        // Press-and-hold control: pressing starts the broadcast once the animation ends, and
        // lifting or cancelling ends it.
        openRecording.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean res = true;
                // The permission is checked on every touch event, so a grant made while the screen
                // is open takes effect on the next press.
                int audioPermission = ActivityCompat.checkSelfPermission(TrumpetActivity.this, PERMISSION_AUDIO[0]);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(TrumpetActivity.this, "请开启录音权限", Toast.LENGTH_SHORT).show();
                            return true;
                        }

                        // A recorder built before the permission was granted is not
                        // STATE_INITIALIZED, so it is released and rebuilt here before
                        // AudioRecordThread calls startRecording on it.
                        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                            recorder.release();
                            initMic();
                        }

                        // isOpen true keeps the button at 1.2x while held; the task starts only
                        // when the 300 ms animation ends.
                        openRecordingAnim(openRecording, true,
                                new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        vibrator.vibrate(50);
                                        connectHint.setText("请稍后...");
                                        recordingLayout.setVisibility(View.VISIBLE);
                                        // Each press starts a new PlayThread, whose first step,
                                        // after one second, starts the mic task.
                                        playThread = new PlayThread();
                                        playThread.start();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                        break;
                    // Cancel is handled like a release, so a gesture taken over by a parent view
                    // still ends the broadcast.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // With the permission missing, ACTION_DOWN returned early, so there is
                        // nothing to undo here.
                        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                            return true;
                        }
                        // The 100 ms shrink animation undoes the 1.2x scale kept after the press.
                        overRecordingAnim(openRecording);
                        recordingLayout.setVisibility(View.GONE);
                        if (playThread != null) {
                            // Interrupting ends PlayThread during either of its sleeps, so it does
                            // not start another mic task.
                            playThread.interrupt();
                        }
                        stopMic();
                        StopClientTask();
                        break;
                }

                return res;
            }
        });

        requestTrumpetDeviceList();
    }

    private AudioRecord recorder;

    public void initMic() {
        // getMinBufferSize returns the smallest internal buffer in bytes for 16 kHz mono 16-bit
        // PCM; one second of this audio is 16000 samples of 2 bytes, or 32000 bytes.
        int bufferSize = AudioRecord.getMinBufferSize(16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    /**
     * Loop flag for AudioRecordThread: set by startMic and cleared by stopMic, the title back
     * button and onDestroy.
     */
    private boolean isWriteMicDate = true;
    /**
     * The PlayThread from the last press; it is interrupted on release and in onDestroy.
     */
    private PlayThread playThread;

    /**
     * Posting the hint text to handler keeps that view change on the UI thread whichever thread
     * calls startMic; each call starts a new AudioRecordThread.
     */
    public void startMic() {
        isWriteMicDate = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connectHint.setText("请讲话...");
            }
        });
        new Thread(new AudioRecordThread()).start();
    }

    public void stopMic() {
        // Clearing the flag ends the record loop at its next check; stop() halts capture but keeps
        // the recorder for the next press.
        isWriteMicDate = false;
        if (recorder != null) {
            recorder.stop();
        }
    }

    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            // Takes the recorder that is current when the thread starts, so a later initMic that
            // replaces the field does not switch this loop to another object.
            final AudioRecord recorder = TrumpetActivity.this.recorder;
            // A 1010-byte block holds 505 16-bit samples, about 31.6 ms of audio at 16 kHz.
            byte[] tempBuffer = new byte[101 * 10];
            int readsize = 0;
            int offset = 0;
            try {
                // If startRecording throws, the thread ends without reading anything.
                recorder.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Set 200 ms in the past so the first full block updates dbView at once.
            long lastLevelTime = System.currentTimeMillis() - 200;

            while (isWriteMicDate) {
                // Each read fills only the rest of the block, starting at offset.
                int readCount = recorder.read(tempBuffer, offset, tempBuffer.length - offset);
                readsize += readCount;
                if (AudioRecord.ERROR_INVALID_OPERATION != readCount) {
                    // keep filling the buffer until a full block has been read
                    if (readsize < tempBuffer.length) {
                        offset += readCount;
                        continue;
                    }

                    long now = System.currentTimeMillis();
                    // dbView is updated at most once every 200 ms; full blocks in between are read
                    // and dropped.
                    if (now - lastLevelTime >= 200) {
                        lastLevelTime = now;

                        // Sums the squares of the signed bytes in the block and divides by the
                        // number of bytes read into the block. The result is clamped to 0..10000 and scaled
                        // to 0..1 for dbView; a single byte of 100 squares to 10000.
                        long v = 0;
                        for (int i = 0; i < tempBuffer.length; i++) {
                            v += tempBuffer[i] * tempBuffer[i];
                        }
                        double amplitude = v / (double) readsize;

                        Math.log10(amplitude);
                        if (amplitude > 10000) {
                            amplitude = 10000;
                        } else if (amplitude < 0) {
                            amplitude = 0;
                        }

                        // Example: with every byte equal to 50 and readsize 1010, v is 1010 ×
                        // 2500, amplitude is 2500, and dbView receives 0.25.
                        dbView.animation((float) (amplitude / 10000));
                    }
                    // Both counters are reset after every full block, so the next read starts at
                    // the front of the buffer.
                    readsize = 0;
                    offset = 0;
                }
            }
        }
    }

    @OnClick({R.id.trumpet_close_audio_btn,
            R.id.trumpet_open_file_selector
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trumpet_open_file_selector:
                // isOpen false lets the button return to its normal size after the enlarge
                // animation.
                openRecordingAnim(openFileSelector, false, null);
                openSelectAudio();
                break;
            case R.id.trumpet_close_audio_btn:
                // Hides the player, stops the wave animation and stops whichever task was started
                // last.
                playAudioLayout.setVisibility(View.GONE);
                audioWaveView.closeInvalidate();
                StopClientTask();
                break;
        }
    }

    /**
     * Checks only RECORD_AUDIO; when it is missing, it asks for all three permissions at once and
     * returns without waiting for the answer.
     */
    public void verifyAudioPermissions() {
        int audioPermission = ActivityCompat.checkSelfPermission(this, PERMISSION_AUDIO[0]);
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSION_AUDIO, GET_RECODE_AUDIO);
        }
    }

    private MediaRecorder mMediaRecorder;
    private boolean isRecording;

    /**
     * Reads the peak amplitude since the last call and logs 20 × log10 of it, keeping 0 at 1 or
     * below; for example, 1000 logs 60.
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            double ratio = mMediaRecorder.getMaxAmplitude()/ 1.0;
            double db = 0;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
            }
            Log.e(TAG, "分贝值：" + db);
        }
    }



    /**
     * Writes recorder.amr to a ZGW folder on external storage, creating the folder if absent. If
     * an exception is thrown before start completes, it is only printed, isRecording is not set
     * and no level thread starts.
     */
    public void startRecord() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZGW");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File mRecAudioFile = new File(dir, "recorder.amr");
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            new Thread(new VoiceLevelRunnable()).start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    class VoiceLevelRunnable implements Runnable {
        @Override
        public void run() {
            // Logs the level every 100 ms until stopRecord clears isRecording.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    updateMicStatus();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears isRecording first so the level loop ends; nulling the field makes a later call return
     * early and stops updateMicStatus from reading it.
     */
    public void stopRecord() {
        isRecording = false;
        if (mMediaRecorder == null) {
            return;
        }
        mMediaRecorder.stop();
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes AudioRecordThread leave its loop at its next check; the recorder
        // itself is released last.
        isWriteMicDate = false;
        if (playThread != null) {
            playThread.interrupt();
        }
        if (clientInterface != null) {
            // StopClientTask also checks task itself, so this does nothing when no task was
            // started.
            StopClientTask();
        }
        if (recorder != null) {
            recorder.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is treated as the audio picker's answer, because requestCode is not
        // checked. FileUtils.getPath turns the returned Uri into a file path, which
        // RunClientFileTask sends as the file's path.
        if (resultCode == RESULT_OK) {
            String realPathFromURI = FileUtils.getPath(this, data.getData());
            playAudioLayout.setVisibility(View.VISIBLE);
            audioWaveView.startInvalidate();
            RunClientFileTask(realPathFromURI);
        }
    }

    /**
     * Queries the _data column for the Uri and returns the first row's value, or null when there
     * is no cursor or no row; the cursor is closed on both paths.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] projection = {"_data"};
        String result;
        Cursor cursor = getContentResolver().query(contentUri, projection, null,
                null, null);
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            result = null;
        }
        return result;
    }

    public void openRecordingAnim(View v, boolean isOpen,
                                  Animation.AnimationListener listener) {
        // Scales from 1.0 to 1.2 about the view's centre in 300 ms; listener may be null, as the
        // selector button passes.
        Animation openAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        openAnim.setDuration(300);
        openAnim.setFillAfter(isOpen);
        openAnim.setInterpolator(new AccelerateInterpolator());
        openAnim.setAnimationListener(listener);
        v.startAnimation(openAnim);
    }

    public void overRecordingAnim(View v) {
        // Mirror of openRecordingAnim, from 1.2 back to 1.0 in 100 ms; fillAfter keeps the normal
        // size after it ends.
        Animation openAnim = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        openAnim.setDuration(100);
        openAnim.setFillAfter(true);
        openAnim.setInterpolator(new AccelerateInterpolator());
        v.startAnimation(openAnim);
    }


    public void requestTrumpetDeviceList() {
        // The dialog is closed on every path below, including the error callback.
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "0");
        OKhttpManager.getInstance(this).post(AppUrlUtils.BROADCAST_LIST, params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String data) {
                final ResultCode<Page<Trumper>> resultCode = JSON.parseObject(data, new TypeReference<ResultCode<Page<Trumper>>>() {
                }.getType());
                // The code is compared as the string "200"; any other code, including a missing
                // one, shows the empty-data image instead of filling the list.
                if ("200".equals(resultCode.getCode())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The parsed result is read inside the posted runnable, so the adapter
                            // is changed only on the UI thread.
                            adapter.setList(resultCode.getData().getList());
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            emptyDataPage.setVisibility(View.VISIBLE);
                        }
                    });
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog();
                    }
                });
            }

            @Override
            public void onError(String e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeDialog();
                        emptyDataPage.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }

    public void openSelectAudio() {
        // Opens the system picker for any audio type, limited to openable items; the pick comes
        // back through onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*"); //选择音频
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, GET_RECODE_AUDIO);
    }

    /**
     * The single instance from getInstance; the login wait thread in initView keeps a reference to
     * it.
     */
    FnoteInterface clientInterface = FnoteInterface.getInstance();
    /**
     * The last task built by a Run*Task method, with fID set from RunClientMicTask; StopClientTask
     * stops only this one, so starting a new task replaces the one it will stop.
     */
    LSTaskMgr task = null;

    private boolean isLoginBroadcast = true;
    private boolean isLoginSuccee = false;
    @Override
    public void onClientTask(int taskID) {
        if(taskID == 0){
            startMic();
        }else if(taskID == 1){
            stopMic();
        }
    }

    /**
     * Waits one second, starts a mic task and sleeps ten minutes, repeating until interrupted, so
     * a new mic task starts every 601 seconds; after the first ten-minute sleep only, it also ends
     * a play task and asks for the BroadMedia file list.
     */
    class PlayThread extends Thread {
        @Override
        public void run() {
            LSTaskMgr mgr = new LSTaskMgr();
            // mgr carries only fID 1 and is used solely for the EndPlayTask call.
            mgr.fID = 1;
            try {
                boolean isFist = true;
                while (true) {
                    sleep(1000);
                    RunClientTask();

                    sleep(10 * 60 * 1000);

                    if(isFist){
                        clientInterface.EndPlayTask(mgr);
                        clientInterface.FtpGetFileList("BroadMedia");
                        isFist = false;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void RunClientTask1() {
        task = new LSTaskMgr();
        {
            //根据实际情况填写
            task.fName = "akkk";
            task.fType = 0x1b;
            task.fAudioSourceType = 1;
            task.fTerminalList = new ArrayList<>();
            LSTerminalID tid = new LSTerminalID();
            tid.ID = 12345;
            task.fTerminalList.add(tid);
            tid = new LSTerminalID();
            tid.ID = 90;
            task.fTerminalList.add(tid);
            task.fTerminalListLen = 2;
            task.fDefaultVol = 60;
            task.fID = clientInterface.RunClientMicTask(task);
        }
    }

    private void RunClientTask() {
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        float currentVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The stream volume becomes a percentage truncated to a whole number; for example, 7 of a
        // maximum 15 gives 46.67, stored as 46.
        short currVol = (short) ((currentVolume / maxVolume) * 100);

        task = new LSTaskMgr();
        {
            //根据实际情况填写
            task.fName = "akkk";
            task.fType = 0x1b;
            task.fAudioSourceType = 1;
            // The terminal list is the adapter's current selection, and fTerminalListLen is set to
            // match its size.
            task.fTerminalList = adapter.getLSTerminalIDs();
            task.fTerminalListLen = task.fTerminalList.size();
            task.fDefaultVol = currVol;
            // The ID returned by RunClientMicTask stays on task, which StopClientTask later passes
            // back to StopClientMicTask.
            task.fID = clientInterface.RunClientMicTask(task);
        }
    }

    /**
     * Same volume and terminal setup as RunClientTask, but the task carries one LSFile whose fPath
     * is the picked file's path; the other LSFile fields are fixed values.
     */
    private void RunClientFileTask(String address) {
        AudioManager audioMgr = (AudioManager) getSystemService(AUDIO_SERVICE);
        float currentVolume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        short currVol = (short) ((currentVolume / maxVolume) * 100);

        task = new LSTaskMgr();
        {
            //根据实际情况填写
            task.fName = "akkk";
            task.fType = 0x1c;//广播音频文件
            task.fAudioSourceType = 1;
            task.fTerminalList = adapter.getLSTerminalIDs();
            task.fTerminalListLen = task.fTerminalList.size();
            task.fDefaultVol = currVol;
            task.fFileList = new ArrayList<>();
            LSFile lsFile = new LSFile();
            lsFile.fId = 1;
            lsFile.fIsDir = false;
            lsFile.fLength = 100;
            lsFile.fName = "love"; //随便写写
            lsFile.fPath = address;
            lsFile.fSize = 100;
            task.fFileList.add(lsFile);
            task.fFileListLen = 1;
            task.fID = clientInterface.RunClientMicTask(task);
        }
    }

    private void RunSeverFileTask() {
        task = new LSTaskMgr();
        {
            //根据实际情况填写
            task.fName = "akkk";
            task.fType = 0x1a;//广播音频文件
            task.fAudioSourceType = 0;
            task.fTerminalList = new ArrayList<>();
            LSTerminalID tid = new LSTerminalID();
            tid.ID = 12345;
            task.fTerminalList.add(tid);
            tid = new LSTerminalID();
            tid.ID = 1;
            task.fTerminalList.add(tid);
            task.fTerminalListLen = 2;
            task.fDefaultVol = 30;
            ArrayList<LSFtpFile> fileList = clientInterface.FtpGetFileList("AudioMedia");
            task.fFileList = new ArrayList<>();
            for (LSFtpFile ftpFile : fileList) {
                if (ftpFile.fSize == -1)
                    continue;
                LSFile lsFile = new LSFile();
                lsFile.fId = 1;
                lsFile.fIsDir = false;
                lsFile.fLength = 100;
                lsFile.fName = "love"; //随便写写
                lsFile.fPath = clientInterface.getMediaRoot() + "\\AudioMedia\\" + ftpFile.fName;
                lsFile.fSize = ftpFile.fSize;
                task.fFileList.add(lsFile);
                break;
            }
            task.fFileListLen = 1;
            task.fID = clientInterface.RunClientMicTask(task);
        }
    }

    /**
     * Does nothing before any task has been started; a stopped task stays in task, so a later call
     * passes it again.
     */
    private void StopClientTask() {
        if (task != null)
            clientInterface.StopClientMicTask(task);
    }

}
