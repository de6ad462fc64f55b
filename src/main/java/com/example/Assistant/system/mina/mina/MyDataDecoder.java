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

		// 以buffer的limit作为data的长度


		while (in.remaining() > 1) {
			in.mark();

			int dataLength= in.limit();
			// 读取位置不在起点时继续接收；
			// 内部使用position表示当前读取了多少字节
			if (in.limit() > in.remaining()) {

				in.reset();
				return false;
			}
			in.reset();

			// 从当前位置读取备份数组到data
			int data_length = 6 + dataLength;

			// Copies the whole buffer from position 0 up to the limit as one message; bodyLen is
			// not used to split frames.
			byte[] data = new byte[in.limit()];

			in.get(data, 0, data.length);

			IoBuffer responseIoBuffer = IoBuffer.allocate(data_length);
			responseIoBuffer.put(data);
			responseIoBuffer.flip();
			out.write(responseIoBuffer);
			Log.e("出现粘包",(in.remaining() + "   "  + (in.remaining() > 0)));
			// After copying limit bytes from position 0 nothing remains, so this returns false.
			return in.remaining() > 0;
		}
		return false;
	}
}
