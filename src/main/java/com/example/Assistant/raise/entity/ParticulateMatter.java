/*
 * Maps the envelope and its list of monitoring points. Both levels are Serializable, so the whole
 * response or a single point can be passed on by Java serialization.
 */
package com.example.Assistant.raise.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 扬尘监测点列表（raise/api/list）
 * state: "1" 离线, "2" 正常, "3" 超标
 */
public class ParticulateMatter implements Serializable {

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
        private String imei;
        /**
         * Compared as text against the codes listed above; any other string is stored and has no
         * meaning defined here.
         */
        private String state;
        private String officeName;
        private String areaName;
        /**
         * Primitive ints read as 0 when missing, so a point with no reading looks like a zero
         * reading.
         */
        private int controlledValue;
        private int realtimeValue;

        public String getImei() {
            return imei;
        }

        public String getState() {
            return state;
        }

        public String getOfficeName() {
            return officeName;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getControlledValue() {
            return controlledValue;
        }

        public int getRealtimeValue() {
            return realtimeValue;
        }
    }
}
