/*
 * Holds one equipment check record as five strings: name, time, check type, location and state2,
 * each with a getter and a setter and no validation.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.util;

/**
 * 设备检查记录的一行：设备名、检查时间、检查类型、位置、状态
 */
public class EquipmentcheckRecyclerview {
    private String name;
    private String time;
    private String checktype;
    private String location;
    /**
     * Only the state field is named state2, and its accessors follow that name as getState2 and
     * setState2.
     */
    private String state2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChecktype() {
        return checktype;
    }

    public void setChecktype(String checktype) {
        this.checktype = checktype;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getState2() {
        return state2;
    }

    public void setState2(String state2) {
        this.state2 = state2;
    }
}
