/*
 * Passes each outgoing message straight to the output and flushes it; the message must already be
 * a framed IoBuffer, and any other type fails the cast.
 */
package com.example.Assistant.system.mina.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class MyDataEncoder extends ProtocolEncoderAdapter {
    @Override
    public void encode(IoSession ioSession, Object message, ProtocolEncoderOutput out) {
        IoBuffer buf = (IoBuffer) message;
        out.write(buf);
        out.flush();
    }
}
