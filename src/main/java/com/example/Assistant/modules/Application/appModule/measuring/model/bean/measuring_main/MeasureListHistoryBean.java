/*
 * Groups a list of measuring history rows with an int current value. It has no @SerializedName
 * marks, so JSON keys map by field name and renaming a field changes the key it reads.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main;

public class MeasureListHistoryBean {

    private java.util.List<MeasuringHistoryBean> historyList;
    /**
     * Because this is a primitive int, a missing key leaves 0 rather than null.
     */
    private int current;

    public java.util.List<MeasuringHistoryBean> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(java.util.List<MeasuringHistoryBean> historyList) {
        this.historyList = historyList;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
}
