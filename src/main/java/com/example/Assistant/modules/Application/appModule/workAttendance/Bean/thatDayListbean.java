/*
 * Holds one clock entry of a single day, with every value kept as a string. This means type and
 * clockType are codes compared as text, such as "1", rather than numbers, and time is a clock time
 * with no date.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.Bean;

/**
 * 某天的一条签到/签退记录
 */
public class thatDayListbean {

    private String type;//0 签到，1 签退
    private String clockType;//0 正常，1 迟到，2 早退
    private String time;//打卡时间 HH:mm
    private String remarks;
    private String location;
    /**
     * Several photos share this one string: splitting on commas gives one path per photo, and a
     * single photo has no comma.
     */
    private String filePate;//图片路径，逗号分隔

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClockType() {
        return clockType;
    }

    public void setClockType(String clockType) {
        this.clockType = clockType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFilePate() {
        return filePate;
    }

    public void setFilePate(String filePate) {
        this.filePate = filePate;
    }
}
