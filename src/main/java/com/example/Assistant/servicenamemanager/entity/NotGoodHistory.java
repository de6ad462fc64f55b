/*
 * Holds one blacklist-record reply: code and msg describe the outcome, and data carries one
 * DataBean per record with a name, the time it was blacklisted and the cause.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

/**
 * 不良记录（api/getApiBlackList）
 */
public class NotGoodHistory {
    private String code;
    private String msg;
    /**
     * Stays null until set, so a reader has to handle null as well as an empty list before
     * iterating.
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

    public static class DataBean {
        private String dName;
        /**
         * Kept as a long, unlike the string fields beside it; a DataBean that never had it set
         * reads 0.
         */
        private long blacklistTime;
        private String blacklistCause;

        public String getDName() {
            return dName;
        }

        public void setDName(String dName) {
            this.dName = dName;
        }

        public long getBlacklistTime() {
            return blacklistTime;
        }

        public void setBlacklistTime(long blacklistTime) {
            this.blacklistTime = blacklistTime;
        }

        public String getBlacklistCause() {
            return blacklistCause;
        }

        public void setBlacklistCause(String blacklistCause) {
            this.blacklistCause = blacklistCause;
        }
    }
}
