// Stand-in for MPAndroidChart's XAxis (the chart library is not served here).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Only BOTTOM here, whereas MPAndroidChart has more positions.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    protected XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
