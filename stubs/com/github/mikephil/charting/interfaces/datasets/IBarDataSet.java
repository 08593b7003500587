// Stand-in for MPAndroidChart's IBarDataSet (the chart library is not served here).
// It gives the stand-in chart what it draws: the entries and their colour.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    List<BarEntry> getValues();

    int getColor();
}
