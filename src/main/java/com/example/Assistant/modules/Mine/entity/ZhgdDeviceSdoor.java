/*
 * Describes one access device by id, name, IMEI and a state code, all held as strings with no
 * checks.
 */
package com.example.Assistant.modules.Mine.entity;

/**
 * 门禁设备
 */
public class ZhgdDeviceSdoor {

    private String id;
    private String name;
    private String imei;
    /**
     * Stored as text, so compare it with equals; any value other than the two listed is accepted
     * and has no meaning defined here.
     */
    private String sdoorState;//1 开 2 关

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

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSdoorState() {
        return sdoorState;
    }

    public void setSdoorState(String sdoorState) {
        this.sdoorState = sdoorState;
    }
}
