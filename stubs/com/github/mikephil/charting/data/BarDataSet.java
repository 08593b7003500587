// Stand-in for MPAndroidChart's BarDataSet (the chart library is not served here).
// It keeps its entries and colour; icons are not drawn by the stand-in chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> values;
    private final String label;
    private int color = Color.GRAY;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<BarEntry> values) {
        this.values = values;
    }

    @Override
    public List<BarEntry> getValues() {
        return values;
    }

    public void setDrawIcons(boolean drawIcons) {
    }

    /**
     * The bars are drawn in the first colour given.
     */
    public void setColors(int... colors) {
        // Later colours are dropped here, whereas MPAndroidChart keeps them all and cycles them
        // across the bars.
        this.color = colors[0];
    }

    @Override
    public int getColor() {
        return color;
    }
}
