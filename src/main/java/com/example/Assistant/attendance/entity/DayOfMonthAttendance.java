/*
 * Holds one day's clock records for the current user: each DataBean is a single check-in or
 * check-out with its status, time, remark, place and photos. Every value, the codes included, is a
 * string, so callers compare type and clockType as text such as "1".
 */
package com.example.Assistant.attendance.entity;

import java.util.List;

/**
 * 我某一天的签到签退记录（getAttendance，参数 Date）
 */
public class DayOfMonthAttendance {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;//0 签到，1 签退
        private String clockType;//0 正常，1 迟到，2 早退
        /**
         * Milliseconds kept as text; it must be parsed with Long.parseLong before it can become a
         * Date.
         */
        private String createTime;//毫秒
        private String remarks;
        private String location;
        private String filePate;//图片路径，逗号分隔

        public String getType() {
            return type;
        }

        public String getClockType() {
            return clockType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getLocation() {
            return location;
        }

        public String getFilePate() {
            return filePate;
        }
    }
}
