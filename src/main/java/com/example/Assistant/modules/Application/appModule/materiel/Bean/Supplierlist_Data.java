/*
 * Pairs a material id with a send unit name for one supplier list entry; both stay null until they
 * are set.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

public class Supplierlist_Data {

    private String matterId;
    private String sendUnit;

    public String getMatterId() {
        return matterId;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }

    public String getSendUnit() {
        return sendUnit;
    }

    public void setSendUnit(String sendUnit) {
        this.sendUnit = sendUnit;
    }
}
