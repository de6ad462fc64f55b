/*
 * Checks that events on the session socket end in a prompt and the login screen. The cases are a
 * real second login that takes the session over, two event frames delivered in one write by a
 * local server socket, and a refused token. Each frame is written as an int body length, a short
 * event code, then the body. After the prompt is confirmed, each test expects LoginActivity to
 * start, the main screen to finish and the stored token to be empty. tearDown closes the singleton
 * session so the next test connects anew.
 */
package com.example.Assistant.system.mina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.TestSupport;
import com.example.Assistant.modules.Application.ApplicationGridTest;
import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.view.LoginActivity;
import com.example.Assistant.system.dialog.PromptDialog;
import com.example.Assistant.system.mina.mina.HandlerEvent;
import com.example.Assistant.system.mina.mina.MessageCode;
import com.example.Assistant.system.mina.mina.SessionManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The session socket tells the user the session was taken over (or is invalid) and leads to login. */
@RunWith(RobolectricTestRunner.class)
public class SessionEventsTest {

    /**
     * Set by loggedIn and read by promptLeadsToLogin, so each test calls loggedIn first.
     */
    private MainActivity main;

    /** Logged in, and to the platform, whose token the app keeps as the socket's token and connects with. */
    private MainActivity loggedIn() {
        TestSupport.login();
        main = ApplicationGridTest.platformLogin(TestSupport.USER, TestSupport.PASSWORD);
        return main;
    }

    /** Waits for the prompt, checks its text, confirms it, and expects the login screen. */
    private void promptLeadsToLogin(String text) {
        // Both checks are needed: another dialog may be latest first, and the prompt must actually
        // be showing before its button is clicked.
        TestSupport.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Confirming the prompt clears the stored token to an empty string.
        assertEquals("", SharedPreferencesHelper.getInstance(main).get(SharedPreferencesName.TOKEN, ""));
    }

    @After
    public void tearDown() {
        // SessionManager is a process-wide singleton, so an open session would carry over into the
        // next test.
        SessionManager.getInstance().closeSession();
    }

    @Test
    public void loginElsewhereKicksThisSessionOut() throws Exception {
        // Resets the static status so the wait below cannot pass on an OK left by an earlier test.
        HandlerEvent.connectionStatus = "";
        loggedIn();
        TestSupport.waitFor("the server accepting the session", () -> MessageCode.OK.equals(HandlerEvent.connectionStatus));

        // the same user logs in to the platform on another device, whose app opens its own session socket
        String body = new OkHttpClient().newCall(new Request.Builder().url("https://app.example/a/login")
                .post(new FormBody.Builder().add("username", TestSupport.USER + "&app").add("password", TestSupport.PASSWORD)
                        .add("mobileLogin", "1").build())
                .build()).execute().body().string();
        // The platform login reply's token is what the other device sends as its session socket's
        // body.
        byte[] sid = JSON.parseObject(body).getString("token").getBytes(StandardCharsets.UTF_8);
        // Opens the server's session port directly, acting as the app on another device.
        try (Socket other = new Socket("api.example", 9123)) {
            DataOutputStream out = new DataOutputStream(other.getOutputStream());
            // The frame is the body length, event code 1 and the token bytes.
            out.writeInt(sid.length);
            out.writeShort(1);   // EV_C_S_TEST with the token
            out.write(sid);
            DataInputStream in = new DataInputStream(other.getInputStream());
            // The reply is an empty body with event 0.
            assertEquals(0, in.readInt());
            assertEquals(0, in.readShort());   // EV_OK: the other device is in

            // Accepting the second device makes the server send this app the takeover event.
            promptLeadsToLogin("其他设备登录,请重新登录。");
            assertEquals(MessageCode.TAPE_OUT, HandlerEvent.connectionStatus);
        }
    }

    @Test
    public void twoEventsInOneReadAreBothHandled() throws Exception {
        loggedIn();
        // Port 0 lets the system choose a free port; the backlog of one and the loopback address
        // suffice for the single app connection.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The app connects to this address, as the accept below shows; the finally block
            // clears it so later tests use the usual server.
            System.setProperty("assistant.address.mina", "127.0.0.1:" + peer.getLocalPort());
            SessionManager.getInstance().connect(main);
            try (Socket app = peer.accept()) {
                DataInputStream in = new DataInputStream(app.getInputStream());
                // The app's first frame (length, event code, token) is read in full before
                // replying, so the reply is not interleaved with unread input.
                int n = in.readInt();
                in.readShort();
                in.readFully(new byte[n]);   // the token
                // the server accepts the session and, at once, another device logs in: both frames in one write
                ByteArrayOutputStream frames = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(frames);
                out.writeInt(0);
                out.writeShort(0);   // EV_OK
                // writeBytes writes one byte per char of MessageCode.TAPE_OUT, after a declared
                // body length of 4.
                out.writeInt(4);
                out.writeShort(3);   // EV_TAPE_OUT
                out.writeBytes(MessageCode.TAPE_OUT);
                // One write puts both frames into a single read, so the app has to split them by
                // their lengths; handling only the first frame would never show the takeover
                // prompt.
                app.getOutputStream().write(frames.toByteArray());

                promptLeadsToLogin("其他设备登录,请重新登录。");
                assertEquals(MessageCode.TAPE_OUT, HandlerEvent.connectionStatus);
            }
        } finally {
            System.clearProperty("assistant.address.mina");
        }
    }

    @Test
    public void anUnknownSessionIsRefused() {
        loggedIn();
        // Replaces the stored token with one the server does not know; connect sends it and the
        // server answers with the failed-token event.
        SharedPreferencesHelper.getInstance(main).put(SharedPreferencesName.TOKEN, "no-such-session");
        SessionManager.getInstance().connect(main);
        promptLeadsToLogin("授权标记验证失败，请尝试重新登录");
        assertEquals(MessageCode.FAIL_TOKEN, HandlerEvent.connectionStatus);
    }
}
