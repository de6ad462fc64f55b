/*
 * Holds a plate-registration check reply with one DataBean per plate; every field has only a
 * getter, so callers cannot change the values.
 */
package com.example.Assistant.slagtruck;

import java.util.List;

/**
 * 车牌是否备案（slagcarApi/isRecord）：{"code":"200","data":[{"carNum":"浙A12345","isRecord":"1"}]}
 */
public class SlagCheck {

    private String code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String carNum;
        //1已备案 0未备案
        private String isRecord;

        public String getCarNum() {
            return carNum;
        }

        public String getIsRecord() {
            return isRecord;
        }
    }
}
