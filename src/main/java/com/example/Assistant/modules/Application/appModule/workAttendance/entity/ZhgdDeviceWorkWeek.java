/*
 * Describes one irregular day in a list of late, early-leave or absent days: its date, its weekday
 * number with 0 for Sunday, and how long the lateness or early leave lasted, all as strings.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

/**
 * 迟到/早退/缺勤的一天
 */
public class ZhgdDeviceWorkWeek {

    private String time;//日期
    private String week;//星期，0 为星期天
    private String hour;//迟到或早退时长

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }
}
