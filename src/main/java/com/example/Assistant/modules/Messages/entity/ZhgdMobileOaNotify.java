/*
 * Carries a single notice with its content, audit fields, owning project and one recipient's read
 * state, all as mutable fields with getters and setters and no logic. Nearly every value is a
 * string, so type, status and the flags are compared as text. createBy, updateBy and user are
 * nested User objects, and readDate is the only java.util.Date. Serializing a notice also
 * serializes those nested objects.
 */
package com.example.Assistant.modules.Messages.entity;

import com.example.Assistant.system.entitly.User;
import java.util.Date;
import java.io.Serializable;

/**
 * 通知公告
 */
public class ZhgdMobileOaNotify implements Serializable {

    private String id;
    /**
     * Stored as text with no range check, so a value outside the listed set is kept as is.
     */
    private String type;//类型 1-7（MsgUtli）
    private String title;
    private String content;
    /**
     * One string holds all attachment data; nothing here splits or validates it.
     */
    private String files;//附件
    private String status;
    private String module;//所属模块（OaModuleType），普通通知为空
    private String remarks;
    private User createBy;//发布人
    /**
     * createDate and createTime are independent strings, so setting one leaves the other
     * unchanged.
     */
    private String createDate;
    private String createTime;//发布时间（显示用）
    private User updateBy;
    private String updateDate;
    /**
     * Raw text; nothing in this class filters on it or acts on it.
     */
    private String delFlag;
    private String ascOffice;//所属项目
    private User user;//接收人
    private String readFlag;//0 未读 1 已读
    /**
     * Date is mutable and the getter returns the stored object itself, so a caller that changes it
     * changes this notice.
     */
    private Date readDate;
    /**
     * Stored apart from createBy and user, so updating those objects does not change these name
     * strings.
     */
    private String senderName;
    private String recipientName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public User getCreateBy() {
        return createBy;
    }

    public void setCreateBy(User createBy) {
        this.createBy = createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public User getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(User updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getAscOffice() {
        return ascOffice;
    }

    public void setAscOffice(String ascOffice) {
        this.ascOffice = ascOffice;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public Date getReadDate() {
        return readDate;
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
}
