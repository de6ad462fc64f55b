/*
 * Pairs a total count with an ArrayList of ServiceAnaly records, exposed through plain getters and
 * setters.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import java.util.ArrayList;

public class ServiceAnalyBarchart {
    private int sumCount;
    /**
     * The list starts empty rather than null, and setJsonArray swaps in the given list by
     * reference.
     */
    ArrayList<ServiceAnaly> jsonArray = new ArrayList<>();

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public ArrayList<ServiceAnaly> getJsonArray() {
        return jsonArray;
    }

    public void setJsonArray(ArrayList<ServiceAnaly> jsonArray) {
        this.jsonArray = jsonArray;
    }
}
