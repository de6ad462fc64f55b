/*
 * Wraps one reply for a person's attendance history: code and msg at the top, then DataBean with
 * paging fields and a list of ListBean records. Readers go getData, then getList, and check
 * isIsLastPage or getNextPage to page further.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.view;

import java.util.List;

/**
 * 一个人的考勤记录（api3/getAttendanceRecordHistoryList）
 */
public class PersonAttendance {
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
        /**
         * The field itself begins with "is", which is why its getter reads isIsLastPage; renaming
         * the field changes the name that any field-based mapping looks for.
         */
        private boolean isLastPage;
        private int nextPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * inout "1" 进 / "2" 出，attendanceTime 为毫秒时间戳的文字
         */
        public static class ListBean {
            private String inout;
            /**
             * A String, so it must be parsed, for example with Long.parseLong, before it can be
             * used as a number.
             */
            private String attendanceTime;

            public String getInout() {
                return inout;
            }

            public void setInout(String inout) {
                this.inout = inout;
            }

            public String getAttendanceTime() {
                return attendanceTime;
            }

            public void setAttendanceTime(String attendanceTime) {
                this.attendanceTime = attendanceTime;
            }
        }
    }
}
