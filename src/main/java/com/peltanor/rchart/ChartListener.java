package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

/** Told by the chart when it must be repainted (event 1 or 4) and after it has painted. */
public interface ChartListener {

    void chartEvent(Chart chart, int eventType);

    void paintUserExit(Chart chart, ChartGraphics graphics);
}
