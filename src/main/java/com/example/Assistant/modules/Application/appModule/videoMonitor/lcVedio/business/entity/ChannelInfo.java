/*
 * Describes one channel of a device: its serial code, channel number, name, model, ability bits
 * and encryption key. It also gives a uuid built from the code and number, which Business uses to
 * find the channel.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity;

/**
 * 乐橙设备的一个通道
 */
public class ChannelInfo {

    private String deviceCode;//设备序列号
    private int index;//通道号
    private String name;
    private String deviceModel;
    private int ability;//能力集：0x08 对讲，0x40 云台
    private String encryptKey;
    /**
     * Cache for getUuid. Each setter that changes deviceCode or index clears it, so the next read
     * rebuilds it.
     */
    private String uuid;

    /**
     * 通道的唯一标识：设备序列号_通道号
     */
    public String getUuid() {
        if (uuid == null) {
            // Plain string concatenation, so channel 2 of device ABC gives "ABC_2", and an unset
            // code gives "null_2".
            uuid = deviceCode + "_" + index;
        }
        return uuid;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
        uuid = null;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        uuid = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }
}
