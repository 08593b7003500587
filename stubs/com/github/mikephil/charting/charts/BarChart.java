// Stand-in for MPAndroidChart's BarChart (the chart library is not served here).
// A View usable from a layout that keeps its data and axes and draws one plain bar per entry,
// x across the width and y up from the bottom; no axes, labels, zoom or highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only redraws here, whereas MPAndroidChart also recomputes its value ranges and axes from the
     * data.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDescription(String description) {
    }

    /**
     * Ignored here, whereas MPAndroidChart's setPinchZoom makes a pinch scale both axes together.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Ignored here, whereas in MPAndroidChart setFitBars widens the x range by half a bar width on
     * each side so the edge bars fit.
     */
    public void setFitBars(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (BarEntry entry : data.getDataSetByIndex(i).getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (maxY <= 0) {
            return;
        }
        // One slot of width per x step, each bar centred in its slot.
        float slot = getWidth() / (maxX - minX + 1);
        float half = slot * data.getBarWidth() / 2;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            for (BarEntry entry : set.getValues()) {
                float centre = (entry.getX() - minX + 0.5f) * slot;
                float top = getHeight() - entry.getY() / maxY * getHeight();
                canvas.drawRect(centre - half, top, centre + half, getHeight(), paint);
            }
        }
    }
}
