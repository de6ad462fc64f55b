// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

/** Bar data sets; bars are barWidth x units wide, centred on their entry's x. */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData() {
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** The width of one group: groupSpace + sets * (barWidth + barSpace). */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return groupSpace + dataSets.size() * (barWidth + barSpace);
    }

    /**
     * Puts the i-th entries of all sets side by side as group i: the group starts at
     * fromX + i * groupWidth, where groupWidth = groupSpace + sets * (barWidth + barSpace), and each
     * entry's x is moved to its bar's centre.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = dataSets.size();
        if (sets <= 1) {
            return;
        }
        int groups = 0;
        for (BarDataSet set : dataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < groups; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int j = 0; j < sets; j++) {
                BarDataSet set = dataSets.get(j);
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(start + j * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
                }
            }
        }
    }
}
