/*
 * Holds a parsed device-list response: a msg and code plus a list of DataBean entries, one per
 * camera or channel. DeviceListActivity fills it from JSON with Gson, and both classes are
 * Serializable so the whole object can travel in each tab fragment's argument Bundle. Every field
 * is plain getter/setter state with no checks, so any of them may be null when the JSON omits it.
 */
package com.example.Assistant.videosurveillance;

import java.io.Serializable;
import java.util.List;

//设备列表
public class DeviceList implements Serializable {

    private String msg;
    private String code;
    /**
     * Entries shown in the grid; null if the response has no data field, and shared unchanged by
     * the "all" tab.
     */
    private List<DataBean> data;

    public  String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One device entry. Its flags are Strings, and the fragment tests them by string equality
     * against "0" and "1", so only those exact texts change behaviour.
     */
    public static class DataBean implements Serializable{

        private String ability;
        /**
         * An online entry with category "1" gets the live/playback popup, while any other value
         * goes straight to MediaPlayActivity.
         */
        private String category;
        private String channelid;
        private String deviceid;
        private String locationName;
        /**
         * Only the exact string "1" counts as online; null or any other value shows the mask and
         * makes taps do nothing.
         */
        private String online;
        /**
         * Loaded by Glide into the tile background, with the placeholder shown on load failure.
         */
        private String screenshotUrl;
        private String state;
        private String ascription;
        /**
         * pageSize and pageNum are ints, so they read as 0 when absent rather than null.
         */
        private int pageSize;
        private int pageNum;
        /**
         * token, channelid and deviceid are only passed on to MediaPlayActivity for entries whose
         * category is not "1".
         */
        private String token;
        /**
         * Sent to both the live screen and the playback list when category is "1".
         */
        private String cameraIndexCode;
        /**
         * "0" puts the entry in the second tab and "1" in the third, and "1" also picks the gun
         * icon.
         */
        private String cameraType;

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getAscription() {
            return ascription;
        }

        public void setAscription(String ascription) {
            this.ascription = ascription;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getCameraIndexCode() {
            return cameraIndexCode;
        }

        public void setCameraIndexCode(String cameraIndexCode) {
            this.cameraIndexCode = cameraIndexCode;
        }

        public String getCameraType() {
            return cameraType;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getScreenshotUrl() {
            return screenshotUrl;
        }

        public void setScreenshotUrl(String screenshotUrl) {
            this.screenshotUrl = screenshotUrl;
        }

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
        }



        public String getAbility() {
            return ability;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }



        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }
    }
}
