/*
 * Read-only reply holder: code and msg wrap data, whose list gives one over-limit count per time
 * slot.
 */
package com.example.Assistant.raise.entity;

import java.util.List;

/**
 * 超标时段分布（raise/api/getAnalyseOverState）：list 为 8 个时段（8点以前 … 20点以后）的超标次数
 */
public class RaiseOverTime {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Counts arrive as strings; callers parse them into numbers.
         */
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
