/*
 * Holds one name and value pair of strings that CreateCheckRecyAdapter shows as the two texts of a
 * row, with getters and setters to read or replace either one.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter;

public class EquipMentBean {

    private String equipmenName;
    private String equipmentValue;

    public EquipMentBean(String equipmenName, String equipmentValue) {
        this.equipmenName = equipmenName;
        this.equipmentValue = equipmentValue;
    }

    public String getEquipmenName() {
        return equipmenName;
    }

    public void setEquipmenName(String equipmenName) {
        this.equipmenName = equipmenName;
    }

    public String getEquipmentValue() {
        return equipmentValue;
    }

    public void setEquipmentValue(String equipmentValue) {
        this.equipmentValue = equipmentValue;
    }
}
