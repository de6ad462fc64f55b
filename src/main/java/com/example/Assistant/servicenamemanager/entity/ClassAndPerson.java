/*
 * Parsed reply of the team-count query: a code, a message and a page object holding the next page
 * number and a list of teams, each with id, name, headcount, leader, attendance count and creation
 * time. Every level has getters and setters for JSON binding.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

/**
 * 班组及人数（team/appTeamCount）：data.list 为班组，data.nextPage 为下一页（0 表示没有更多）
 */
public class ClassAndPerson {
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
         * A primitive int, so a reply without this key also reads as 0 and looks the same as the
         * last page.
         */
        private int nextPage;
        /**
         * Null when the key is absent, so check it before iterating.
         */
        private List<ListBean> list;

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

        public static class ListBean {
            private String id;
            private String teamName;
            /**
             * counts and attendanceCont are plain ints, so absent values become 0 rather than
             * null.
             */
            private int counts;
            private String teamLeader;
            private int attendanceCont;
            /**
             * Kept as a raw long; any conversion to a date is left to the caller.
             */
            private long createTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public String getTeamLeader() {
                return teamLeader;
            }

            public void setTeamLeader(String teamLeader) {
                this.teamLeader = teamLeader;
            }

            public int getAttendanceCont() {
                return attendanceCont;
            }

            public void setAttendanceCont(int attendanceCont) {
                this.attendanceCont = attendanceCont;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
