/*
 * Parsed reply of the stop and dismantle application history: a code, a message and a list of
 * records. Both the outer class and DataBean are Serializable, which StopHistoryFragment relies on
 * when it reads the whole reply back with getSerializable("stopHistory").
 */
package com.example.Assistant.raise.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 扬尘设备报停 / 拆机申请记录（raiseSpecial/historyList）
 * type: "1" 报停（开始、结束时间）, "2" 拆机（开始时间）
 */
public class StopHistory implements Serializable {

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

    public static class DataBean implements Serializable {
        private String id;
        /**
         * Compared as a string: StopHistoryFragment filters by String.valueOf of its tab number
         * and treats only "1" as a stop, every other value as a dismantle.
         */
        private String type;
        private String imei;
        private String beginDate;
        /**
         * Shown only for type "1"; the fragment leaves it out of the time line for any other type.
         */
        private String finishDate;
        private String applyDescribe;
        private String createBy;
        private String officeName;
        private String createDate;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getImei() {
            return imei;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getFinishDate() {
            return finishDate;
        }

        public String getApplyDescribe() {
            return applyDescribe;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
