/*
 * Both values are strings: the day carries no year, and the sign-in count must be parsed to a
 * number before it can be plotted.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

/**
 * 团队考勤折线图的一个点：日期（MM-dd）和当天签到人数
 */
public class AttendanceStatistics {

    private String createTime;
    private String attendanceNumber;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAttendanceNumber() {
        return attendanceNumber;
    }

    public void setAttendanceNumber(String attendanceNumber) {
        this.attendanceNumber = attendanceNumber;
    }
}
