/*
 * Ties a conversation id to the other party, an unread count and the latest notice; Java
 * serialization also writes the referenced notice and user, and fails if either cannot be
 * serialized.
 */
package com.example.Assistant.modules.Messages.entity;

import com.example.Assistant.system.entitly.User;
import java.io.Serializable;

/**
 * 通知会话：与一个人的往来通知，显示最新一条和未读数
 */
public class OaNotifyDialogue implements Serializable {

    private String id;
    private User toUser;//会话对方
    /**
     * Kept as text, so it must be parsed before any arithmetic or numeric comparison.
     */
    private String unread;//未读数
    private ZhgdMobileOaNotify oaNotify;//最新一条通知

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public ZhgdMobileOaNotify getOaNotify() {
        return oaNotify;
    }

    public void setOaNotify(ZhgdMobileOaNotify oaNotify) {
        this.oaNotify = oaNotify;
    }
}
