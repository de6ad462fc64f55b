/*
 * Holds the entries not yet synced with the supervising platform, together with a countdown before
 * the next sync is allowed; code and msg give the reply outcome.
 */
package com.example.Assistant.synchronizationperson;

import java.util.List;

/**
 * 未同步到主管平台的人员（builder/getOrgNoDownList）：timeOut 为距下次可同步的秒数，0 表示现在可同步
 */
public class SynchronizationPerson {
    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Seconds left before a sync may run; 0 means it can run now, and e.g. 90 means a minute
         * and a half remains.
         */
        private int timeOut;
        /**
         * Each entry is only an id and a name; null until set, so check it before iterating.
         */
        private List<LwOrgListBean> lwOrgList;

        public int getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(int timeOut) {
            this.timeOut = timeOut;
        }

        public List<LwOrgListBean> getLwOrgList() {
            return lwOrgList;
        }

        public void setLwOrgList(List<LwOrgListBean> lwOrgList) {
            this.lwOrgList = lwOrgList;
        }

        public static class LwOrgListBean {
            private String id;
            private String name;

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
        }
    }
}
