/*
 * Response model for the projects that have cameras: a status code and message wrap a list of
 * DataBean entries, each holding a project's id, name, address and camera counts.
 */
package com.example.Assistant.videosurveillance;

import com.example.Assistant.SearchEntity;

import java.util.List;

/**
 * 有监控的项目列表
 */
public class HaveVideoList {

    /**
     * code is kept as a string, so callers compare it as text.
     */
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry implements SearchEntity, supplying its name through getName.
     */
    public static class DataBean implements SearchEntity {
        private String id;
        private String name;
        private String address;
        private int videoNum;//摄像头数
        private int onlineNum;//在线数

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * This getter is the SearchEntity implementation, so anything working on SearchEntity sees
         * the project name.
         */
        @Override
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getVideoNum() {
            return videoNum;
        }

        public void setVideoNum(int videoNum) {
            this.videoNum = videoNum;
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }
    }
}
