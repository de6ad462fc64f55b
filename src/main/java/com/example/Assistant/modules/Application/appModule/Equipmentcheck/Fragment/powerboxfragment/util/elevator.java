/*
 * Holds one row of the mechanical equipment list, with id, name, location and state as plain
 * strings; every field has a getter and a setter, and none is checked.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.util;

/**
 * 机械设备列表的一行：编号、名称、位置、状态（"正常" / "异常"）
 */
public class elevator {
    private String id;
    private String name;
    private String location;
    private String state;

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
