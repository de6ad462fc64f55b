/*
 * Holds today's slag-truck dashboard: device state and number, alarm contacts, the latest
 * snapshot, today's records with their count, and three trend lists. The latest snapshot and each
 * list entry share ListBean, and every field is read-only through its getter.
 */
package com.example.Assistant.slagtruck;

import java.util.List;

/**
 * 渣土车今日信息（slagcarApi/newData）：
 * {"code":"200","data":{"state":"1","deviceNum":"...","contactPerson":"138...,139...",
 * "slagcar":{最后一次抓拍},"total":5,"list":[今日记录],"setime":["08:00",...],"seunrecord":["0",...],"setotal":["1",...]}}
 */
public class TodaySlagTruck {

    private String code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //设备状态 1在线
        private String state;
        //监控设备编号
        private String deviceNum;
        //报警联系人电话，逗号分隔
        private String contactPerson;
        //最后一次抓拍
        private ListBean slagcar;
        //今日进出记录条数
        private int total;
        private List<ListBean> list;
        //趋势图：时间段、未备案数、总数
        private List<String> setime;
        private List<String> seunrecord;
        private List<String> setotal;

        public String getState() {
            return state;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        /**
         * Splitting on "," gives the separate numbers, e.g. "138...,139..." yields two entries.
         */
        public String getContactPerson() {
            return contactPerson;
        }

        public ListBean getSlagcar() {
            return slagcar;
        }

        /**
         * Sent as its own int and not computed from list.
         */
        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<String> getSetime() {
            return setime;
        }

        /**
         * The trend lists hold numbers as strings, e.g. "0" and "1", so counts need
         * Integer.parseInt before plotting.
         */
        public List<String> getSeunrecord() {
            return seunrecord;
        }

        public List<String> getSetotal() {
            return setotal;
        }

        public static class ListBean {
            //抓拍时间（毫秒）
            private long snapDate;
            //车牌号
            private String carNumber;
            //是否备案 1已备案 0未备案
            private String isRecord;
            //1驶入 2驶出
            private String type;
            //抓拍图片
            private String carNumImg;

            /**
             * A long number of milliseconds, so it can go straight into date formatting without
             * parsing.
             */
            public long getSnapDate() {
                return snapDate;
            }

            public String getCarNumber() {
                return carNumber;
            }

            public String getIsRecord() {
                return isRecord;
            }

            public String getType() {
                return type;
            }

            public String getCarNumImg() {
                return carNumImg;
            }
        }
    }
}
