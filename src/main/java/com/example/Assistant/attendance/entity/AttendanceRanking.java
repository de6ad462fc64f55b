/*
 * Holds the ranking reply: code and msg carry the server status, and data gives one name-and-time
 * row for each member of the caller's department.
 */
package com.example.Assistant.attendance.entity;

import java.util.List;

/**
 * 考勤排行：本人所在部门今日的签到情况（getRanking）
 */
public class AttendanceRanking {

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
        private String name;//姓名
        private String time;//签到时间（HH:mm），未签到为空

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
