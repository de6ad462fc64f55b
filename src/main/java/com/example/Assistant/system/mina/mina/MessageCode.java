/*
 * String reason codes found in a kick-out body, plus OK, all stored by HandlerEvent in
 * connectionStatus.
 */
package com.example.Assistant.system.mina.mina;

public class MessageCode {
    public static final String  EMPTY_TOKEN = "1002";//授权标记等于空
    public static final String  FAIL_TOKEN = "1003";//授权标记验证失败
    public static final String  TAPE_OUT = "1001";//其他设备登录,
    public static final String  OK = "1000";
    public static final String  OTHER_REASON = "1004";//其他原因
}
