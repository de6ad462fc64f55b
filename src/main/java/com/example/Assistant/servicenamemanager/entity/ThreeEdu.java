/*
 * Holds the training-list reply: code and msg give the outcome, and data is a list with one
 * DataBean per training session, each with an id, name, time, trainer, type code and head count.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

/**
 * 三级教育培训列表（security3Edu/getList）
 */
public class ThreeEdu {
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
        private String fid;
        private String trainingname;
        /**
         * A long rather than text that reads 0 when absent, so a zero value should be treated as
         * missing before it is formatted.
         */
        private long trainingtime;
        /**
         * A stored total for the session, not counted from a trainee list, which this type does
         * not hold.
         */
        private int personCount;
        private String trainer;
        /**
         * A code string whose values are not interpreted anywhere in this class.
         */
        private String trainingtypecode;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getTrainingname() {
            return trainingname;
        }

        public void setTrainingname(String trainingname) {
            this.trainingname = trainingname;
        }

        public long getTrainingtime() {
            return trainingtime;
        }

        public void setTrainingtime(long trainingtime) {
            this.trainingtime = trainingtime;
        }

        public int getPersonCount() {
            return personCount;
        }

        public void setPersonCount(int personCount) {
            this.personCount = personCount;
        }

        public String getTrainer() {
            return trainer;
        }

        public void setTrainer(String trainer) {
            this.trainer = trainer;
        }

        public String getTrainingtypecode() {
            return trainingtypecode;
        }

        public void setTrainingtypecode(String trainingtypecode) {
            this.trainingtypecode = trainingtypecode;
        }
    }
}
