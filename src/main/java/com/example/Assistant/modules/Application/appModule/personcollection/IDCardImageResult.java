/*
 * Holds the ID-card recognition response: status code, message and the recognised card fields.
 * Both this class and DataBean are Serializable, which is what lets FaceCollectionActivity pass
 * the whole result as an Intent extra. It has no logic beyond getters and setters.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import java.io.Serializable;

/**
 * 身份证识别结果（builder/getIdCardInformation）：sex "男"/"女"，birthday 如 1990年1月2日，validity 如 2015.01.01-2035.01.01，image 为身份证照片
 */
public class IDCardImageResult implements Serializable {
    /**
     * FaceCollectionActivity treats the string "200" as success and otherwise shows msg to the
     * user.
     */
    private String code;
    private String msg;
    /**
     * When this is null FaceCollectionActivity treats the recognition as failed, whatever the code
     * says.
     */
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

    /**
     * Has to be Serializable as well, because writing the outer object into an Intent serializes
     * this field too.
     */
    public static class DataBean implements Serializable {
        /**
         * name and id_number are the two fields FaceCollectionActivity shows in the ID-card row.
         */
        private String name;
        private String sex;
        private String people;
        private String birthday;
        private String address;
        private String id_number;
        private String issue_authority;
        private String validity;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getIssue_authority() {
            return issue_authority;
        }

        public void setIssue_authority(String issue_authority) {
            this.issue_authority = issue_authority;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
