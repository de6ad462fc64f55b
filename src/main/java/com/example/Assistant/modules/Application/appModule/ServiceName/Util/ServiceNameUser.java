/*
 * Describes one labour worker as used across several lists, and implements SearchEntity so the
 * same objects can go wherever that interface is expected. Apart from the fields, every member is
 * a plain getter or setter, so any meaning of the coded String fields lives in the callers.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import com.example.Assistant.SearchEntity;

/**
 * 劳务人员（花名册、班组人员、考勤记录共用）：inOut "1" 进 / "2" 出，isStop "1" 已退场，selector 是否选中
 */
public class ServiceNameUser implements SearchEntity {
    private String id;
    private String builderId;
    private String name;
    private String photo;
    private String sitePhotoUrl;
    private String teamName;
    private String workName;
    private String jobName;
    /**
     * An int code, unlike isStop and inOut, which are Strings and must be compared with
     * equals("1"), not ==.
     */
    private int usertype;
    private String isStop;
    /**
     * Stored as a long number; it stays 0 when never set.
     */
    private long attendanceTime;
    private String inOut;
    /**
     * Per-object selection state, false by default and changed only through setSelector.
     */
    private boolean selector;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuilderId() {
        return builderId;
    }

    public void setBuilderId(String builderId) {
        this.builderId = builderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSitePhotoUrl() {
        return sitePhotoUrl;
    }

    public void setSitePhotoUrl(String sitePhotoUrl) {
        this.sitePhotoUrl = sitePhotoUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public long getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(long attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public String getInOut() {
        return inOut;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
