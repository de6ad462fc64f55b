/*
 * Carries one ranking row as plain strings: a member's name and today's sign-in time, with time
 * empty when that member has not signed in.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.Bean;

/**
 * 考勤排行榜的一行：姓名和今日签到时间（未签到时为空）
 */
public class WorkPx {

    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
