package com.example.Assistant.system.mina.mina;

/**
 * Mina协议.
 * 事件定义
 */
public class Event {
	
	/**
	 * 连接正常
	 */
	public static final short EV_OK  = 0;
	/**
	 * 客户端发给服务器的消息（携带token）
	 */
	public static final short EV_C_S_TEST  = 1;
	/**
	 * 服务器给客户端发的消息
	 */
	public static final short EV_S_C_TEST  = 2;
	/**
	 * 客户端被踢下线，消息内容为错误码。
	 */
	public static final short EV_TAPE_OUT  = 3;
	/**
	 * OA数据推送
	 */
	public static final short EV_OA_NOTIFY  = 4;
	
}
