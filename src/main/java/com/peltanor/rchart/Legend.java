package com.peltanor.rchart;

/** The legend of the chart: its label is drawn under the plot area unless blank. */
public class Legend {

    public String legendLabel = "";
}
