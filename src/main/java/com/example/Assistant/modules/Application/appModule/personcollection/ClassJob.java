/*
 * Plain holder for a team list response: a status code and message, plus a list of teams that each
 * have an id and a display name. It has no logic beyond getters and setters.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import java.util.List;

/**
 * 班组列表（team/applist）
 */
public class ClassJob {
    private String code;
    private String msg;
    /**
     * Stays null until it is set, and getData then returns null as well.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One team entry; its getters return null for fields that were never set.
     */
    public static class DataBean {
        private String id;
        private String teamName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }
    }
}
