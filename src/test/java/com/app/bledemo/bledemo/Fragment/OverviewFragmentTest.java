/*
 * Robolectric tests of the Overview page, the second page of DeviceControlActivity's pager, which
 * lists one row per day with the newest first. Data reaches the local database in three ways:
 * device packets through TodayFragmentTest.devicePacket(), server hourly records through
 * serverRecord(), and raw hour rows through hourRow(). openOverview() then opens the page and
 * reads its list through the static OverviewFragment.obj_Overview, which reset() clears before
 * each test.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DataInterpreater;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.bledemo.activity.OverviewDetailsActivity;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.models.GetHourlyDataResponse.GetHourlyDataResponse;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OverviewFragmentTest extends AppTest {
    private DeviceControlActivity activity;

    /**
     * Stores an hourly record as the app does with the answer of /api/strack/hour.
     */
    public static void serverRecord(String date, int hour, int slouch, int straight, int step, int goal) {
        ArrayList<GetHourlyDataResponse> records = new ArrayList<>();
        // The JSON mirrors one server hourly record; on_date carries a midnight time after the
        // date.
        records.add(new Gson().fromJson("{\"slouch\":" + slouch + ",\"straight\":" + straight + ",\"step\":" + step
                + ",\"auto_goal_day\":" + goal + ",\"on_date\":\"" + date + " 00:00:00\",\"on_hour_slot\":" + hour + "}",
                GetHourlyDataResponse.class));
        // The list goes through the same DataInterpreater call that stores a server answer.
        new DataInterpreater(RuntimeEnvironment.getApplication()).setDataHourlyDataFromServerToDB(records);
    }

    /**
     * An hour row as older syncs left them, several per hour: counts as high and low columns.
     */
    public static void hourRow(String date, int hour, int minute, int slouchHigh, int slouchLow, int straight, String userId) {
        ContentValues row = new ContentValues();
        // Every column is stored as text.
        row.put("mhours", "" + hour);
        row.put("mminute", "" + minute);
        row.put("mdate", date);
        row.put("slochedcount1", "" + slouchHigh);
        row.put("slochedcount2", "" + slouchLow);
        row.put("straighthour", "0");
        row.put("straightminute", "" + straight);
        row.put("stepcount1", "0");
        // Each row's step count is its minute, so the merged steps show which row of an hour was
        // kept.
        row.put("stepcount2", "" + minute);
        row.put("autogoalTime", "10");
        row.put("UserId", userId);
        new Database(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("mhhoursdata", null, row);
    }

    @Before
    public void reset() {
        // The field is static and would otherwise still hold the fragment from an earlier test.
        OverviewFragment.obj_Overview = null;
    }

    private RecyclerView openOverview() {
        activity = Robolectric.buildActivity(DeviceControlActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        // A second of looper time lets the page load its rows before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return OverviewFragment.obj_Overview.getView().findViewById(R.id.list);
    }

    private static String row(RecyclerView list, int position) {
        // Needs the row already laid out; positions count from the newest day.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        int[] ids = {R.id.txtDateTime, R.id.txtSlouchCount, R.id.txtStraightPostureTime, R.id.txtSleepCount};
        StringBuilder text = new StringBuilder();
        for (int id : ids)
            text.append(((TextView) item.findViewById(id)).getText()).append('|');
        return text.toString();
    }

    private String detailsDate() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OverviewDetailsActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("Date");
    }

    @Test
    public void datesNewestFirstOpenTheirDetails() {
        Calendar now = Calendar.getInstance();
        TodayFragmentTest.devicePacket(now, now.get(Calendar.HOUR_OF_DAY), 30, 0, 3, 12, 50, 10);
        serverRecord("2025-12-31", 7, 2, 20, 10, 10);
        serverRecord("2026-01-02", 8, 5, 40, 100, 10);
        serverRecord("2026-01-02", 9, 300, 50, 20, 10);
        RecyclerView list = openOverview();

        assertEquals("Overview", ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // Today's row carries the device packet's 3 slouches, 12 straight minutes and 50 in the
        // sleep-count field.
        assertEquals(new SimpleDateFormat("dd MMM yyyy EEEE").format(now.getTime()) + "|3|0 h  : 12 m|50|", row(list, 0));
        // Server hours of one day add up: slouch 5 + 300 = 305, straight 40 + 50 = 90 minutes
        // shown as 1 h 30 m, and steps 100 + 20 = 120 in the sleep-count field.
        assertEquals("02 Jan 2026 Friday|305|1 h  : 30 m|120|", row(list, 1));
        assertEquals("31 Dec 2025 Wednesday|2|0 h  : 20 m|10|", row(list, 2));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The details screen gets the day as dd-MM-yyyy, whether the whole row or its details icon
        // is tapped.
        assertEquals("02-01-2026", detailsDate());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgDetails).performClick();
        assertEquals("31-12-2025", detailsDate());
    }

    @Test
    public void rowsOfOneHourMergeToTheLatestMinute() {
        // All counts are zero, so this record adds nothing to the day's sums.
        serverRecord("2026-03-05", 6, 0, 0, 0, 10);
        hourRow("05-03-2026", 8, 10, 1, 0, 20, "0");
        hourRow("05-03-2026", 8, 40, 1, 44, 30, "0");
        hourRow("05-03-2026", 8, 40, 9, 9, 55, "0");
        hourRow("05-03-2026", 9, 5, 0, 4, 45, "0");
        hourRow("05-03-2026", 10, 5, 0, 4, 45, "7");
        // Hour 8 keeps only the first row at its latest minute, 40: slouch 1 × 256 + 44 = 300, 30
        // straight minutes and 40 steps. Hour 9 adds 4 slouches, 45 minutes and 5 steps, giving
        // 304, 75 minutes shown as 1 h 15 m, and 45. The row under UserId 7 is left out of every
        // sum.
        assertEquals("05 Mar 2026 Thursday|304|1 h  : 15 m|45|", row(openOverview(), 0));
    }
}
