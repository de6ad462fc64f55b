/*
 * Holds one QR code entry: id, name, activation status and time, all strings with plain getters
 * and setters.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.bean;

/**
 * 二维码中心的一行：设备二维码（getQrcodeList 的 content）
 */
public class PowerList {
    private String id;
    private String name;
    //"1" 已激活，其他为未激活
    private String status;
    /**
     * time is kept as text, and nothing here parses it.
     */
    private String time;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
