package com.example.Assistant.videosurveillance.playback;

/**
 * 回放播放器状态
 */
public enum PlayerStatus {
    IDLE,//空闲
    SUCCESS,//播放中
    STOPPING,//停止中
    FAILED,//失败
    EXCEPTION,//取流异常
    FINISH//回放结束
}
