// Stand-in for MPAndroidChart's BarData (the chart library is not served here).
// It keeps its data sets and bar width; value labels are not drawn by the stand-in chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Nothing is cached from the entries, so there is nothing to recompute.
     */
    public void notifyDataChanged() {
    }

    /**
     * Ignored here, whereas MPAndroidChart sets the value-label text size of every data set.
     */
    public void setValueTextSize(float size) {
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
