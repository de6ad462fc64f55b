// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(ILineDataSet... sets) {
        for (ILineDataSet set : sets) {
            addDataSet((LineDataSet) set);
        }
    }

    public LineData(List<ILineDataSet> sets) {
        for (ILineDataSet set : sets) {
            addDataSet((LineDataSet) set);
        }
    }
}
