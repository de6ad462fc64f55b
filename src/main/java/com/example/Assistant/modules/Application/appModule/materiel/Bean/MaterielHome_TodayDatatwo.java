/*
 * Holds one per-material breakdown row nested in MaterielHome_TodayData, with weights kept as text
 * and a float percent. With no toString of its own, it prints as Object's default inside its
 * parent.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Bean;

public class MaterielHome_TodayDatatwo {

    private String name;//材料名称
    private String grossWeight;// 毛重
    /**
     * A float holds about seven significant digits, so long fractions come back rounded.
     */
    private float percent;//百分比
    private String suttleWeight;//净重


    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getSuttleWeight() {
        return suttleWeight;
    }

    public void setSuttleWeight(String suttleWeight) {
        this.suttleWeight = suttleWeight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }
}
