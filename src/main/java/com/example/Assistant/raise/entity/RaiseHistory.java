/*
 * Parsed reply of the monitoring-point history query. Unlike the analysis replies, data is a list
 * of records, each with a pmbig reading as a string, a controlled value, an over-limit flag and a
 * time.
 */
package com.example.Assistant.raise.entity;

import java.util.List;

/**
 * 监测点历史记录（raise/api/listHistoryRaise）
 * overs: "0" 正常, 其他 超标
 */
public class RaiseHistory {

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
        private String pmbig;
        /**
         * A boxed Integer, so a record without this key comes back as null rather than 0 and must
         * be null-checked before unboxing.
         */
        private Integer controlledValue;
        private String overs;
        private String timeDate;

        public String getPmbig() {
            return pmbig;
        }

        public Integer getControlledValue() {
            return controlledValue;
        }

        public String getOvers() {
            return overs;
        }

        public String getTimeDate() {
            return timeDate;
        }
    }
}
