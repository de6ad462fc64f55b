/*
 * Keeps one recipient's copy of a notice as plain mutable fields: the user, read state and read
 * time as text, and the whole notice object, which is serialized along with the record.
 */
package com.example.Assistant.modules.Messages.entity;

import com.example.Assistant.system.entitly.User;
import java.io.Serializable;

/**
 * 通知的一条接收记录：接收人、是否已读、阅读时间和通知本身
 */
public class OaNotifyRecord implements Serializable {

    private String id;
    private User user;//接收人
    /**
     * Compared as text, so use equals with "0" or "1"; any other string is stored without
     * complaint.
     */
    private String readFlag;//0 未读 1 已读
    /**
     * Unparsed text; no format is enforced, and it stays null until set.
     */
    private String readTime;
    private ZhgdMobileOaNotify oaNotify;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public ZhgdMobileOaNotify getOaNotify() {
        return oaNotify;
    }

    public void setOaNotify(ZhgdMobileOaNotify oaNotify) {
        this.oaNotify = oaNotify;
    }
}
