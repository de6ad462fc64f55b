/*
 * Holds one page of slag-truck snapshots: total counts every matching record, hasNextPage tells
 * whether another page exists, and list holds this page's entries, all read-only through getters.
 */
package com.example.Assistant.slagtruck;

import java.util.List;

/**
 * 渣土车历史记录（slagcarApi/history）：
 * {"code":"200","data":{"total":23,"hasNextPage":true,"list":[{"carNumImg","carNumber","isRecord","snapDate","type"}]}}
 */
public class SlagTruckHistory {

    private String code;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //符合条件的记录总数
        private int total;
        /**
         * total covers all matches while list is one page, so e.g. total 23 with a 10-item page
         * still has hasNextPage true.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            //抓拍图片
            private String carNumImg;
            //车牌号
            private String carNumber;
            //是否备案 1已备案 0未备案
            private String isRecord;
            //抓拍时间（毫秒）
            private String snapDate;
            //1驶入 2驶出
            private String type;

            public String getCarNumImg() {
                return carNumImg;
            }

            public String getCarNumber() {
                return carNumber;
            }

            public String getIsRecord() {
                return isRecord;
            }

            /**
             * A String here but a long in TodaySlagTruck.ListBean, so history values need parsing
             * before the same formatting.
             */
            public String getSnapDate() {
                return snapDate;
            }

            public String getType() {
                return type;
            }
        }
    }
}
