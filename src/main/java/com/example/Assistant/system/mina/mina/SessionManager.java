/*
 * Keeps one long-lived MINA TCP connection to the push server and routes its traffic through
 * HandlerEvent. connect reads the saved token, tears down any earlier connection, builds a new
 * connector and dials on a background thread. When the session opens, HandlerEvent.sendMsg is
 * called; each decoded message goes to HandlerEvent.handle. The connector and session fields are
 * shared between the caller's thread, the dial thread and MINA's I/O threads, so every read and
 * write of them happens under this instance's monitor. writeToServer and closeSession act on
 * whichever session is current.
 */
package com.example.Assistant.system.mina.mina;

import android.content.Context;
import android.util.Log;

import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.FixedAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;

/**
 * Mina长连接：有 token 时连到服务器（地址为设置 assistant.address.mina，默认 api.example:9123），
 * 连上后发送 token（HandlerEvent.sendMsg），服务器推来的事件交给 HandlerEvent 处理。
 */
public class SessionManager {

    private static final String TAG = "SessionManager";
    /**
     * Created lazily by getInstance; the synchronized getter keeps two threads from building two
     * managers.
     */
    private static SessionManager sessionManager;

    /**
     * Both fields are guarded by this object's monitor; connector is the identity used to tell the
     * live attempt from a superseded one.
     */
    private NioSocketConnector connector;
    private IoSession session;

    public static synchronized SessionManager getInstance() {
        if (sessionManager == null) {
            sessionManager = new SessionManager();
        }
        return sessionManager;
    }

    /**
     * 用授权标记（设备管理平台登录后记下的 token）建立连接（没有 token 时不连）；已有的连接先关闭。
     */
    public void connect(Context context) {
        // A null default would come back as null here, which is why the check below covers null as
        // well as empty.
        String token = (String) SharedPreferencesHelper.getInstance(context).get(SharedPreferencesName.TOKEN, "");
        if (token == null || token.isEmpty()) {
            return;
        }
        // Closing first means at most one connector is ever live, so a repeat call replaces the
        // connection rather than adding one.
        closeSession();
        String address = FixedAddress.get("mina", "api.example:9123");
        // The address must contain ":port"; lastIndexOf splits at the final colon, e.g.
        // "api.example:9123" gives host "api.example" and port 9123.
        int colon = address.lastIndexOf(':');
        final String host = address.substring(0, colon);
        final int port = Integer.parseInt(address.substring(colon + 1));

        final NioSocketConnector newConnector = new NioSocketConnector();
        newConnector.setConnectTimeoutMillis(10000);
        newConnector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MyCodecFactory()));
        newConnector.setHandler(new IoHandlerAdapter() {
            @Override
            public void sessionOpened(IoSession ioSession) {
                synchronized (SessionManager.this) {
                    // Another connect or closeSession may have replaced or cleared the connector
                    // while this dial was in flight; such a late session is closed so it never
                    // becomes the current one.
                    if (connector != newConnector) {
                        ioSession.closeNow();
                        return;
                    }
                    session = ioSession;
                }
                // Called outside the lock so the send, which presumably goes back through
                // writeToServer, does not run while this handler holds the monitor.
                HandlerEvent.sendMsg();
            }

            @Override
            public void messageReceived(IoSession ioSession, Object message) throws Exception {
                HandlerEvent.getInstance().handle((IoBuffer) message);
            }

            @Override
            public void exceptionCaught(IoSession ioSession, Throwable cause) {
                Log.e(TAG, "exceptionCaught: " + cause);
                ioSession.closeNow();
            }
        });
        // Published before the dial thread starts, so sessionOpened's identity check already sees
        // this connector.
        synchronized (this) {
            connector = newConnector;
        }
        //连接放在子线程，不阻塞界面
        new Thread(() -> {
            try {
                ConnectFuture future = newConnector.connect(new InetSocketAddress(host, port));
                // Blocks only the mina-connect thread, for at most the 10 000 ms timeout set
                // above.
                future.awaitUninterruptibly();
                if (!future.isConnected()) {
                    Log.e(TAG, "connect " + host + ":" + port + " failed");
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "connect " + host + ":" + port + ": " + e);
            }
        }, "mina-connect").start();
    }

    /**
     * 向服务器写数据（没有连接时丢弃）
     */
    public synchronized void writeToServer(IoBuffer buffer) {
        if (session != null && session.isConnected()) {
            // Callers fill the buffer and leave it in write mode; flip sets limit to the current
            // position and position to 0, e.g. after 8 bytes put, limit 8 and position 0, so
            // exactly those bytes are sent.
            buffer.flip();
            session.write(buffer);
        } else {
            Log.e(TAG, "writeToServer: not connected");
        }
    }

    /**
     * 关闭连接
     */
    public synchronized void closeSession() {
        if (session != null) {
            session.closeNow();
            session = null;
        }
        if (connector != null) {
            // false tells MINA not to wait for its I/O threads to finish, so this synchronized
            // call returns without blocking on them.
            connector.dispose(false);
            connector = null;
        }
    }
}
