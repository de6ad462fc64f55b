/*
 * Each method returns one message-center endpoint URL, built by appending a fixed path under
 * /mobile/oaNotify to toAddress() from LinkHelper. No request is made here; the methods only
 * assemble strings, and callers decide how to send them.
 */
package com.example.Assistant.url;

import com.example.Assistant.system.OKhttp.LinkHelper;

public class MessageUrl extends LinkHelper{

    //消息中心-我收到的消息列表接口
    public String oaNotifyRecordUrl() {
        return  toAddress() + "/mobile/oaNotify/oaNotifyRecord" ;
    }

    //消息中心-查询某一个消息
    public String unreadOaNotifyRecordByIdUrl() {
        return  toAddress() + "/mobile/oaNotify/unreadOaNotifyRecordById" ;
    }

    //消息中心-收到的每一条消息需要把它设置为已读标签
    public String readPicturesUrl () {
        return  toAddress() + "/mobile/oaNotify/readPictures" ;
    }

    //消息中心-对话界面
    public String notifyDialogueUrl () {
        return  toAddress() + "/mobile/oaNotify/notifyDialogue" ;
    }

    //消息中心-我发出去的消息列表接口
    public String oaNotifyListUrl() {
        return  toAddress() + "/mobile/oaNotify/oaNotifyList" ;
    }

    //消息中心-查询每条消息最新一条
    public String latestEntryUrl () {
        return  toAddress() + "/mobile/oaNotify/latestEntry" ;
    }

    //消息中心-逻辑删除消息
    public String deleteDialogueUrl() {
        return  toAddress() + "/mobile/oaNotify/deleteDialogue" ;
    }


    /**
     * The final path segment here is literally oaNotifyDetailsUrl, unlike the other endpoints,
     * whose segments carry no Url suffix.
     */
    public String oaNotifyDetailsUrl() {
        return  toAddress() + "/mobile/oaNotify/oaNotifyDetailsUrl" ;
    }
}
