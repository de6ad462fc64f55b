/*
 * Data holder for one broadcast device: an id, a display name, the numeric terminal ID used in
 * broadcast tasks, and an online flag kept as a string. TrumpetListAdapter shows the name, picks
 * the icon from online and copies terminalId into LSTerminalID.
 */
package com.example.Assistant.modules.Application.appModule.trumpet.entity;

/**
 * 云台广播设备（mobileBroadcast/getList 的 list 项）：
 * {"id":"b1","name":"东大门音柱","terminalId":101,"online":"1"}
 */
public class Trumper {

    private String id;
    //设备名称
    private String name;
    //广播终端编号（任务的终端列表用它）
    private int terminalId;
    //1在线 0离线
    private String online;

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

    /**
     * The field is an int, so a device whose terminalId was never set reports 0 rather than null.
     */
    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
