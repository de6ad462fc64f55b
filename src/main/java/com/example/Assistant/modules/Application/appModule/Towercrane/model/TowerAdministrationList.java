/*
 * Holds one tower's row for an administration list: its name and id, its office's id and name, a
 * phone, leadings, sim and online values, all kept as strings. It has no logic. Each field is
 * package-private and starts as null until its setter is called, so callers must handle null for
 * any value they never set.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.model;

public class TowerAdministrationList {
    String towerName;
    String officeId;
    String phone;
    String officeName;
    String leadings;
    String sim;
    String online;

    public String getTowerName() {
        return towerName;
    }

    public void setTowerName(String towerName) {
        this.towerName = towerName;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getLeadings() {
        return leadings;
    }

    public void setLeadings(String leadings) {
        this.leadings = leadings;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getTowerId() {
        return towerId;
    }

    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }
    /**
     * Declared after the accessors that use it, but it is an ordinary instance field like the ones
     * at the top.
     */
    String towerId;
}
