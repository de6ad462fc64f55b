/*
 * Plain data holder with four string fields that the setters store as given, so each getter
 * returns null until its setter is called.
 */
package com.example.Assistant.modules.Linkman.entity;

/**
 * 通讯录记录：部门人员列表用 phoneNum，按姓名搜索用 telPhone
 */
public class MailInfo {

    private String id;
    private String name;
    private String phoneNum;
    private String telPhone;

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

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
