/*
 * Parsed reply of the face search call: a code, a message and one DataBean describing the matched
 * person, with id, photo, name, gender, age, team, usertype, work and job names and an update
 * time. Every field has a getter and setter so JSON binding can fill it.
 */
package com.example.Assistant.servicenamemanager.entity;

/**
 * 人脸识别结果（toolBuilder/searchFace）
 */
public class FaceCheck {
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
        private String id;
        private String photo;
        private String name;
        /**
         * Primitive int, so a reply without this key reads as 0 instead of null.
         */
        private int gender;
        private int age;
        private String teamName;
        /**
         * Primitive int like gender and age, so a reply without it yields 0, which is
         * indistinguishable from a real 0.
         */
        private int usertype;
        private String workName;
        private String jobName;
        /**
         * Kept as a raw long; any conversion to a date is left to the caller.
         */
        private long updateTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
