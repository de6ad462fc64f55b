/*
 * Holds the department list reply. Each DataBean pairs a department id and name with the id of the
 * attendance rule it uses. That rule id is the value returned by AttendanceRule.DataBean.getId().
 */
package com.example.Assistant.attendance.entity;

import java.util.List;

/**
 * 全部部门（班组）及其所用考勤规则（getTeam）
 */
public class DepartmentList {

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
        private String id;
        private String name;
        private String rules;//所用考勤规则的id，未设置规则时为空串

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRules() {
            return rules;
        }
    }
}
