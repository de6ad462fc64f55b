/*
 * Holds one shift rule as received, every value a string: clock-in and clock-out times, the
 * working weekdays, the allowed radius around the attendance point, and that point's name and
 * coordinates. Code that checks a punch must parse scope, longitude and latitude to numbers
 * itself.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.entity;

/**
 * 考勤规则（班次）：上下班时间、上班周期（0=星期日 的逗号分隔列表）、考勤范围（米）、考勤点及其经纬度
 */
public class ZhgdDeviceWorkRules {

    private String workTime;
    private String closingTime;
    /**
     * Weekday numbers count from 0 for Sunday, so "1,2,3,4,5" means Monday to Friday and a
     * Saturday shift adds 6.
     */
    private String workDate;
    /**
     * Radius in meters around longitude/latitude, for example "500", still as text.
     */
    private String scope;
    private String location;
    private String longitude;
    private String latitude;
    private String lastClockTime;

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLastClockTime() {
        return lastClockTime;
    }

    public void setLastClockTime(String lastClockTime) {
        this.lastClockTime = lastClockTime;
    }
}
