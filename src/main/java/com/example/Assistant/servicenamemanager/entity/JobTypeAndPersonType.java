/*
 * Parsed reply of the work-type and post list: a code, a message and one flat list of entries,
 * each with id, name and a workType that tells the two kinds apart, so callers split the list
 * themselves.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

/**
 * 工种 / 岗位（work/getJobNameList）：workType 0 为工种，1 为岗位
 */
public class JobTypeAndPersonType {
    private String code;
    private String msg;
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

    public static class DataBean {
        private String id;
        private String name;
        /**
         * A primitive int, so an entry without the key reads as 0 and is taken as a work type, not
         * a post.
         */
        private int workType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getWorkType() {
            return workType;
        }

        public void setWorkType(int workType) {
            this.workType = workType;
        }
    }
}
