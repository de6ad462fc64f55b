/*
 * Holds one project monitoring device as returned by the device list request.
 * LcDeviceListPresenter creates a list of these with fastjson's parseArray, which fills each field
 * through its setter by matching JSON keys to property names. Every field is a String, so flags
 * such as online and cameraType, and the channel number, must be compared as text rather than as
 * numbers.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.entity;

/**
 * 项目的监控设备（乐橙 category "0"，海康 category "1"）
 */
public class ZhgdDeviceLCVedio {

    private String id;
    private String officeId;
    private String deviceid;//乐橙设备序列号
    /**
     * Kept as text, so "01" and "1" are different values here.
     */
    private String channelid;//乐橙通道号
    private String token;//乐橙访问令牌
    private String cameraIndexCode;//海康监控点编号
    private String category;
    private String cameraType;//"0" 球机，"1" 枪机
    private String locationName;
    private String online;//"1" 在线，"0" 离线
    /**
     * A URL string passed through unchanged; nothing here loads or checks it.
     */
    private String screenshotUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCameraIndexCode() {
        return cameraIndexCode;
    }

    public void setCameraIndexCode(String cameraIndexCode) {
        this.cameraIndexCode = cameraIndexCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }
}
