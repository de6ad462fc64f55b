/*
 * Reads each framed server message (a 4-byte body length, a 2-byte event code, then a UTF-8 body)
 * and acts on its event code through one shared instance. A kick-out event sets the static
 * connectionStatus to the server's reason code and closes the session through SessionManager. It
 * then posts a dialog on the main thread, and that dialog's button clears the saved token and
 * opens the login screen. sendMsg builds the matching outgoing frame, with the stored token as its
 * body, and writes it through SessionManager.
 */
package com.example.Assistant.system.mina.mina;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.view.LoginActivity;
import com.example.Assistant.modules.Messages.view.MessagesFragment;
import com.example.Assistant.system.detectionUpdate.MyApplication;
import com.example.Assistant.system.dialog.PromptDialog;
import com.example.Assistant.system.mina.mina.domain.MinaMsgHead;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;

public class HandlerEvent {
    /**
     * Last known connection state as a MessageCode string; it starts at OK, EV_OK resets it to OK,
     * and a kick-out sets it to the reason code.
     */
    public static String connectionStatus = MessageCode.OK;
    private static  HandlerEvent handlerEvent ;
    private Handler handler;
    private PromptDialog dialog;

    /**
     * Creates the shared instance on the first call and returns that same one after that.
     */
    public static HandlerEvent getInstance()
    {
        if (handlerEvent == null)
            handlerEvent = new HandlerEvent();

        return handlerEvent;
    }

    /**
     * 事件处理（分发）.
     * 拿到服务器反馈的数据进行处理
     */
    public void handle(IoBuffer buffer) throws IOException {

        MinaMsgHead head = new MinaMsgHead();//定义消息头
        // The reads must follow the order sendMsg writes: the int length, then the short event
        // code, then the body.
        head.bodyLen = buffer.getInt();// 取int 获得body长度

        head.event = buffer.getShort();// 取short 获得事件码
        //获取服务器端的数据
        String msg = buffer.getString(Charset.forName("UTF-8").newDecoder());

        switch (head.event)
        {
            case Event.EV_OK:
                connectionStatus = MessageCode.OK;

                break;
            // Server test replies, like unknown events, are read but change nothing.
            case Event.EV_S_C_TEST:

                break;
            case Event.EV_TAPE_OUT:

                // The body holds a reason code; for example, body "1001" sets connectionStatus to
                // TAPE_OUT and shows the other-device text, and any unlisted code falls to
                // OTHER_REASON.
                switch (msg){
                    case MessageCode.EMPTY_TOKEN:
                        connectionStatus = MessageCode.EMPTY_TOKEN;
                        msg = "授权标记等于空，请尝试重新登录";
                        break;
                    case MessageCode.TAPE_OUT:
                        msg = "其他设备登录,请重新登录。";
                        connectionStatus = MessageCode.TAPE_OUT;
                        break;
                    case MessageCode.FAIL_TOKEN:
                        connectionStatus = MessageCode.FAIL_TOKEN;
                        msg = "授权标记验证失败，请尝试重新登录";
                        break;
                    default:
                        connectionStatus = MessageCode.OTHER_REASON;
                        msg = "请重新登录";
                        break;

                }
                //关闭session
                SessionManager.getInstance().closeSession();
                //弹出hint日志
                hint(msg);
                break;
            // Switches MainActivity.instance to position 0 and reads its current fragment as a
            // MessagesFragment, so MainActivity.instance must be set when this push arrives.
            case Event.EV_OA_NOTIFY:
                MainActivity mainActivity = MainActivity.instance;
                mainActivity.setPosition(0);
                MessagesFragment messagesFragment = (MessagesFragment) mainActivity.getFragment();
                break;
            default:

                break;
        }
    }

    /**
     * Shows content as a long toast on the main thread over the activity MyApplication reports;
     * with no current activity nothing is shown.
     */
    protected void toast(final String content){
        final Activity activity = MyApplication.getsActivity();

        if (activity != null) {
            handler = new Handler(Looper.getMainLooper());
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * 弹出hint
     */
    protected void hint(final String content){
        // The dialog is built inside a main-looper Runnable because Android views must be created
        // on the UI thread; with no current activity no dialog appears.
        final Activity activity = MyApplication.getsActivity();


        if (activity != null) {
            handler = new Handler(Looper.getMainLooper());
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //创建对话框
                        dialog = new PromptDialog(activity, R.style.PromptDialog);
                        //设置对话框内容
                        dialog.setContent(content);
                        //设置点击事件
                        dialog.setOnSubmitClickListener(new PromptDialog.OnSubmitClickListener() {
                            @Override
                            public void submitOnClick() {



                                dialog.dismiss();
                                // After the token is removed, the login screen is started from
                                // whichever activity is current when the button is pressed, and
                                // that activity is then finished.
                                SharedPreferencesHelper.getInstance(activity).remove(SharedPreferencesName.TOKEN);

                                Activity activity = MyApplication.getsActivity();
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                activity.finish();
                            }
                        });
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Consumes Back presses that are not key repeats, so Back cannot
                                // dismiss the dialog and only its button closes it.
                                return keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getRepeatCount() == 0;
                            }
                        });
                        //显示对话框
                        dialog.show();
                    }
                });
            }

        }

    }

    /**
     * 消息推送 客户端向服务器发送消息
     */
    public static void sendMsg(){
        //获取token
        String token =(String) SharedPreferencesHelper.getInstance(MyApplication.getsActivity()).get(SharedPreferencesName.TOKEN, "");
        if(token == null || token.isEmpty()){
            token = "";
        }
        Charset ch = Charset.forName("UTF-8");
        MinaMsgHead head = new MinaMsgHead();
        head.event = Event.EV_C_S_TEST;
        head.bodyLen = token.getBytes().length;

        // bodyLen counts the token's bytes, so a 32-byte token gives a 32 + 6 = 38 byte buffer,
        // where the 6 covers the int length and the short event.
        IoBuffer buffer = IoBuffer.allocate(head.bodyLen + 6);
        buffer.setAutoExpand(true);
        buffer.putInt(head.bodyLen);
        buffer.putShort(head.event);
        try {
            buffer.putString(token, ch.newEncoder());
        } catch (CharacterCodingException e) {
            e.printStackTrace();
        }
        SessionManager.getInstance().writeToServer(buffer);
    }



}
