// Stand-in for MPAndroidChart's AxisBase (the chart library is not served here).
// It keeps what it is given; the stand-in chart draws no axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {

    protected float granularity;
    protected boolean drawGridLines = true;
    protected IAxisValueFormatter valueFormatter;

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /**
     * The formatter is only kept here, since the stub chart never calls it to format labels as
     * MPAndroidChart does.
     */
    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
