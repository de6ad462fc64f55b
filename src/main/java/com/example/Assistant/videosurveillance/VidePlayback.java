/*
 * Response model for recorded playback: code and msg wrap a DataBean carrying one playback url and
 * the list of recorded segments found in the queried period.
 */
package com.example.Assistant.videosurveillance;

import java.util.List;

/**
 * 录像回放：回放地址和时间段内的录像片段
 */
public class VidePlayback {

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
        private String url;
        /**
         * The list stays null until it is set, so a response without it leaves callers with null
         * rather than an empty list.
         */
        private List<ListBean> list;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One recorded segment; its begin and end times are kept as the raw strings from the
         * response, and size is a long.
         */
        public static class ListBean {
            private String beginTime;
            private String endTime;
            private long size;

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public long getSize() {
                return size;
            }

            public void setSize(long size) {
                this.size = size;
            }
        }
    }
}
