/*
 * Holds one tower's entry for an alarm list: string id, name, online and sim values, plus two
 * integer warning counts. It has no logic. The string fields start as null, while the two counts
 * start at 0 because they are primitive ints, so an unset count cannot be told apart from a real
 * zero.
 */
package com.example.Assistant.modules.Application.appModule.Towercrane.model;

public class TowerPoliceList {
    String id;
    String name;
    String online;
    String sim;

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public int getNowWarnsize() {
        return nowWarnsize;
    }

    public void setNowWarnsize(int nowWarnsize) {
        this.nowWarnsize = nowWarnsize;
    }

    /**
     * Primitive ints, so a count left unset reads 0 rather than null.
     */
    int nowWarnsize;
    int toweWarnsize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public int getToweWarnsize() {
        return toweWarnsize;
    }

    public void setToweWarnsize(int toweWarnsize) {
        this.toweWarnsize = toweWarnsize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
