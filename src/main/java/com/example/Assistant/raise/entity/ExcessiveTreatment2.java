/*
 * Maps one page of a paged list: data holds the next page number and the rows, and a row may carry
 * a nested handling record in info. Rows and records are Serializable, so a single row can be
 * passed on together with its record. The envelope and page object are not Serializable.
 */
package com.example.Assistant.raise.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 扬尘超标处理分页列表（raise/api/findRaiseHistoryDataOver）
 * dealFlag: "0" 已处理（info 为处理记录）, 其他 未处理
 */
public class ExcessiveTreatment2 {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        //下一页页码，0 表示已是最后一页
        private int nextPage;
        private List<ListBean> list;

        /**
         * Request the returned number while it is non-zero; for example, 3 means ask for page 3
         * next, and 0 stops. A reply missing this field also reads as 0.
         */
        public int getNextPage() {
            return nextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String imei;
            private String officeName;
            private String timeDate;
            private String pmbig;
            /**
             * A string here, though the monitoring list holds an int, so parse it before any
             * numeric comparison.
             */
            private String controlledValue;
            private String dealFlag;
            /**
             * An object field, so it is null whenever the response leaves it out.
             */
            private ListBeanInfo info;

            public int getId() {
                return id;
            }

            public String getImei() {
                return imei;
            }

            public String getOfficeName() {
                return officeName;
            }

            public String getTimeDate() {
                return timeDate;
            }

            public String getPmbig() {
                return pmbig;
            }

            public String getControlledValue() {
                return controlledValue;
            }

            public String getDealFlag() {
                return dealFlag;
            }

            public ListBeanInfo getInfo() {
                return info;
            }
        }
    }

    /**
     * 处理记录
     */
    public static class ListBeanInfo implements Serializable {
        private String imei;
        private String dealType;
        private String dealNote;
        private String sdatatimeStr;
        //图片地址，逗号分隔
        private String files;

        public String getImei() {
            return imei;
        }

        public String getDealType() {
            return dealType;
        }

        public String getDealNote() {
            return dealNote;
        }

        public String getSdatatimeStr() {
            return sdatatimeStr;
        }

        /**
         * Returned unsplit: "a.jpg,b.jpg" splits on the comma into two paths, and null leaves
         * nothing to split.
         */
        public String getFiles() {
            return files;
        }
    }
}
