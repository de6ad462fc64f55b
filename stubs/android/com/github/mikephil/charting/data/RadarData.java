// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** Radar data sets: entry i of each set is the value on spoke i; the labels name the spokes. */
public class RadarData extends ChartData<RadarDataSet> {

    private List<String> labels;

    public RadarData(List<RadarDataSet> sets) {
        for (RadarDataSet set : sets) {
            addDataSet(set);
        }
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<String> getLabels() {
        return labels;
    }
}
