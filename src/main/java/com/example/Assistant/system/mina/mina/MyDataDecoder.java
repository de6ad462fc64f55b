package com.example.Assistant.system.mina.mina;

import android.util.Log;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 
 * 功能：客户端解码器
 */
public class MyDataDecoder extends CumulativeProtocolDecoder {

	
	/**
	 * Returning false makes the cumulative decoder wait for more data; returning true calls this
	 * again on what is left. Fewer than 4 readable bytes always waits.
	 */
	@Override
	public boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
		// 现有buffer中byte数组的可读长度
		int avaliableLength = in.remaining();
		// 进来先判断剩余可读长度
		if (avaliableLength < 4) {
			// 不足四字节，无法读取正文长度
			return false;
		}

		// 以消息头的正文长度作为data的长度


		while (in.remaining() > 1) {
			in.mark();

			int dataLength= in.getInt();
			// 事件码和正文未收全时继续接收
			if (dataLength + 2 > in.remaining()) {

				in.reset();
				return false;
			}
			in.reset();

			// 从当前位置读取备份数组到data
			int data_length = 6 + dataLength;

			// Copies one frame (the 6-byte header and bodyLen bytes of body) as one message; what
			// follows is left for the next call.
			byte[] data = new byte[data_length];

			in.get(data, 0, data.length);

			IoBuffer responseIoBuffer = IoBuffer.allocate(data_length);
			responseIoBuffer.put(data);
			responseIoBuffer.flip();
			out.write(responseIoBuffer);
			Log.e("出现粘包",(in.remaining() + "   "  + (in.remaining() > 0)));
			// Returns true while another frame's bytes remain, so it is decoded next.
			return in.remaining() > 0;
		}
		return false;
	}
}
