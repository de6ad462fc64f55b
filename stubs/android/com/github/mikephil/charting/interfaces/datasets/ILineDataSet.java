// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

/** Type of the line data sets LineData takes; LineDataSet is the one implementation. */
public interface ILineDataSet {
}
