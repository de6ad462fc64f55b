/*
 * Holds one page of team members: data carries the page list together with nextPage and lastPage
 * for fetching further pages. Each ListBean serves both as a team-member row and as a
 * three-level-education trainee, with mark and isChecked as text and select as a flag that neither
 * constructor sets.
 */
package com.example.Assistant.servicenamemanager.entity;

import java.util.List;

/**
 * 班组人员（team/appTeamPerson）。ListBean 也是三级教育的学员：mark 成绩，isChecked "1" 合格 / "0" 不合格，select 是否选中
 */
public class PersonOfClass {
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
         * nextPage is the page number for the following request and lastPage flags the final page;
         * both read their defaults, 0 and false, when absent.
         */
        private int nextPage;
        private boolean lastPage;
        private List<ListBean> list;

        public int getNextPage() {
            return nextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String idno;
            private String idphoto;
            private String workName;
            /**
             * A String, so scores must be parsed before any numeric comparison; as text, "85"
             * sorts before "9".
             */
            private String mark;
            /**
             * Text, so compare with "1" or "0" rather than treating it as a boolean; a null value
             * matches neither.
             */
            private String isChecked;
            // Kotlin 调用方直接读写 select
            public boolean select;

            public ListBean() {
            }

            /**
             * Builds a trainee row; idphoto and workName stay null and select stays false.
             */
            public ListBean(String id, String name, String idno, String mark, String isChecked) {
                this.id = id;
                this.name = name;
                this.idno = idno;
                this.mark = mark;
                this.isChecked = isChecked;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdno() {
                return idno;
            }

            public void setIdno(String idno) {
                this.idno = idno;
            }

            public String getIdphoto() {
                return idphoto;
            }

            public void setIdphoto(String idphoto) {
                this.idphoto = idphoto;
            }

            public String getWorkName() {
                return workName;
            }

            public void setWorkName(String workName) {
                this.workName = workName;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            /**
             * isSelect/setSelect and the public field share one value, which starts false for each
             * new ListBean.
             */
            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getIsChecked() {
                return isChecked;
            }

            public void setIsChecked(String isChecked) {
                this.isChecked = isChecked;
            }
        }
    }
}
