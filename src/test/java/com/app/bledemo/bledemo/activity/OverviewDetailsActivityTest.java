/*
 * Opens OverviewDetailsActivity for a dd-MM-yyyy date passed as the "Date" extra. It checks the
 * day totals and two hourly bar charts built from records placed by OverviewFragmentTest's
 * serverRecord and hourRow helpers.
 */
package com.app.bledemo.bledemo.activity;

import static com.app.bledemo.bledemo.Fragment.OverviewFragmentTest.hourRow;
import static com.app.bledemo.bledemo.Fragment.OverviewFragmentTest.serverRecord;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OverviewDetailsActivityTest extends AppTest {
    private OverviewDetailsActivity activity;

    private void open(String date) {
        activity = Robolectric.buildActivity(OverviewDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OverviewDetailsActivity.class).putExtra("Date", date)).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The bars with a value, by hour.
     */
    private Map<Float, Float> bars(int chart) {
        Map<Float, Float> bars = new TreeMap<>();
        // Only bars with a non-zero value are kept. The TreeMap orders them by hour, so toString
        // gives a fixed text to compare against.
        for (BarEntry entry : ((BarChart) activity.findViewById(chart)).getData().getDataSetByIndex(0).getValues())
            if (entry.getY() != 0)
                bars.put(entry.getX(), entry.getY());
        return bars;
    }

    @Test
    public void dayTotalsAndHourlyCharts() {
        // The figures combine as 5+300 = 305 slouches and 70+65 = 135 straight minutes, shown as
        // "2 h 15 m ". The slouch chart holds 5 and 300 by hour, and the second chart holds 70 and
        // 65.
        serverRecord("2026-01-02", 8, 5, 70, 100, 10);
        serverRecord("2026-01-02", 9, 300, 65, 20, 10);
        open("02-01-2026");
        assertEquals("305", text(R.id.txtSlouched));
        assertEquals("2 h 15 m ", text(R.id.txtSPT));
        assertEquals("2", text(R.id.txtSGH));
        assertEquals("2", text(R.id.txtActiveHours));
        assertEquals("{8.0=5.0, 9.0=300.0}", bars(R.id.mChartRecent).toString());
        assertEquals("{8.0=70.0, 9.0=65.0}", bars(R.id.mChartSlochConut).toString());
    }

    @Test
    public void goalHoursActiveHoursAndMergedRows() {
        // Goal 10: 10 minutes is 100 % and counts, 9 is 90 % and does not; an hour with nothing is
        // not active. Two rows of hour 8: the later minute wins.
        hourRow("05-03-2026", 8, 10, 1, 0, 20, "0");
        hourRow("05-03-2026", 8, 40, 1, 44, 10, "0");
        hourRow("05-03-2026", 9, 0, 0, 0, 9, "0");
        hourRow("05-03-2026", 10, 0, 0, 0, 0, "0");
        open("05-03-2026");
        // Only the minute-40 row of hour 8 is used: 1*256+44 = 300 slouches, and its 10 minutes
        // plus hour 9's 9 give 19.
        assertEquals("300", text(R.id.txtSlouched));
        assertEquals("0 h 19 m ", text(R.id.txtSPT));
        assertEquals("1", text(R.id.txtSGH));
        // Hours 8 and 9 count as active; hour 10, with all zeros, does not.
        assertEquals("2", text(R.id.txtActiveHours));
        assertEquals("{8.0=300.0}", bars(R.id.mChartRecent).toString());
    }
}
