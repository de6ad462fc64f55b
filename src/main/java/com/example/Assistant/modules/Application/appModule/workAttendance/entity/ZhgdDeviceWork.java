package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

/**
 * 最近一次打卡记录；考勤首页只判断它是否为空（空 = 签到，否则签退）
 */
public class ZhgdDeviceWork {
}
