/*
 * Drives the Today screen under Robolectric. Each test first stores hourly records through
 * DataInterpreater as the device would send them. It then starts DeviceControlActivity, lets the
 * main looper run, and reads the views of the TodayFragment the activity exposes through the
 * static obj_Today. The chip and background helpers scroll the 24-hour strip so that the wanted
 * position is bound before its chip is clicked or inspected. Assertions are keyed to the current
 * hour, so neighbouring hours are only checked when they fall inside 0 to 23.
 */
package com.app.bledemo.bledemo.Fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bledemo.AppTest;
import com.app.bledemo.R;
import com.app.bledemo.bledemo.DataInterpreater;
import com.app.bledemo.bledemo.DeviceControlActivity;
import com.app.bledemo.utilities.SessionManager;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TodayFragmentTest extends AppTest {
    /**
     * Read once per test instance and used for both the stored packet and the chip positions, so
     * the record and the selected chip refer to the same hour.
     */
    private final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private TodayFragment today;

    /**
     * Stores an hourly record as the device sends it: slouches and steps as high/low bytes,
     * straight minutes and the auto-goal code.
     */
    static void devicePacket(Calendar day, int hour, int minute, int slouchHigh, int slouchLow, int straight, int stepLow, int goalCode) {
        // Byte layout as built here: first byte 2, then hour, minute, day, 1-based month
        // (Calendar.MONTH starts at 0), and the year split into century and remainder. After these
        // come the slouch high and low bytes, a zero, straight minutes, a zero, the step low byte
        // and the goal code. The step high byte is always 0, so only steps up to 255 can be sent.
        int year = day.get(Calendar.YEAR);
        new DataInterpreater(RuntimeEnvironment.getApplication()).parseAndSaveDataOfDevice(new byte[]{2, (byte) hour, (byte) minute,
                (byte) day.get(Calendar.DAY_OF_MONTH), (byte) (day.get(Calendar.MONTH) + 1), (byte) (year / 100), (byte) (year % 100),
                (byte) slouchHigh, (byte) slouchLow, 0, (byte) straight, 0, (byte) stepLow, (byte) goalCode});
    }

    @Before
    public void reset() {
        // Cleared so a fragment left by an earlier test can't satisfy open; if the new activity
        // never assigns it, today stays null and the test fails at once.
        TodayFragment.obj_Today = null;
    }

    private void open() {
        Robolectric.buildActivity(DeviceControlActivity.class).setup();
        // Without idling, tasks the activity posts to the paused main looper would not yet have
        // run when obj_Today and its views are read.
        idle();
        today = TodayFragment.obj_Today;
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds and runs everything due in that window,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String text(int id) {
        return ((TextView) today.getView().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return today.getView().findViewById(id).getVisibility();
    }

    private int progress() {
        return ((ProgressBar) today.getView().findViewById(R.id.progressBar)).getProgress();
    }

    /**
     * Scrolls the hour strip to the chip and returns it.
     */
    private TextView chip(int position) {
        RecyclerView list = today.getView().findViewById(R.id.listHours);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the strip is scrolled and idled first to make it bind that chip.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtHour);
    }

    private int background(int position) {
        // getCreatedFromResId gives the drawable resource the background was inflated from, so it
        // can be compared with R.drawable ids.
        return shadowOf(chip(position).getBackground()).getCreatedFromResId();
    }

    @Test
    public void hoursShowTheirRecordOrNoData() {
        // Slouch bytes 1 and 44 give 1*256+44 = 300; 12 straight minutes against a 10-minute goal
        // fill the progress bar and show the trophy.
        devicePacket(Calendar.getInstance(), hour, 30, 1, 44, 12, 50, 10);
        open();
        // One chip per hour of the day.
        assertEquals(24, ((RecyclerView) today.getView().findViewById(R.id.listHours)).getAdapter().getItemCount());
        assertEquals(R.drawable.bg_green_circle, background(hour));
        assertEquals("300", text(R.id.txtSlouched));
        assertEquals("12 Mins ", text(R.id.txtSPT));
        assertEquals("50", text(R.id.txtSteps));
        assertEquals("Goal 10 Mins", text(R.id.txt_Goal));
        assertEquals(100, progress());
        assertEquals(View.VISIBLE, visibility(R.id.iv_Tropy));
        assertEquals(View.VISIBLE, visibility(R.id.txt_YoDidit));

        // A later hour exists only before 23; its chip is gray, and clicking it leaves both the
        // shown record and the green selection on the current hour.
        if (hour < 23) {
            assertEquals(R.drawable.bg_gray_circle, background(hour + 1));
            chip(hour + 1).performClick();
            idle();
            assertEquals("300", text(R.id.txtSlouched));
            assertEquals(R.drawable.bg_green_circle, background(hour));
        }
        // The previous hour has no record. Clicking it still moves the selection there and turns
        // the current chip white. It also toasts "No data available" and resets every figure to
        // zero with the trophy hidden.
        if (hour > 0) {
            chip(hour - 1).performClick();
            idle();
            assertEquals("No data available", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.bg_green_circle, background(hour - 1));
            assertEquals(R.drawable.bg_white_circle, background(hour));
            assertEquals("0", text(R.id.txtSlouched));
            assertEquals("00 Mins", text(R.id.txtSPT));
            assertEquals("0", text(R.id.txtSteps));
            assertEquals("Goal 0 Mins", text(R.id.txt_Goal));
            assertEquals(0, progress());
            assertEquals(View.GONE, visibility(R.id.iv_Tropy));
            assertEquals(View.GONE, visibility(R.id.txt_YoDidit));

            // Going back to the current hour restores its record, so an empty hour does not wipe
            // the stored data.
            chip(hour).performClick();
            idle();
            assertEquals("300", text(R.id.txtSlouched));
            assertEquals(100, progress());
            assertEquals(View.VISIBLE, visibility(R.id.txt_YoDidit));
        }
    }

    @Test
    public void hourStripKeepsTwentyFourHoursWhenTheViewIsBuiltAgain() {
        open();
        // Settings goes on the back stack; Back builds the same Today fragment's view again.
        DeviceControlActivity activity = (DeviceControlActivity) today.getActivity();
        openDrawerItem(activity, 1);
        activity.onBackPressed();
        idle();
        // Re-read because the view was rebuilt; the check is that rebuilding leaves exactly 24
        // chips.
        today = TodayFragment.obj_Today;
        assertEquals(24, ((RecyclerView) today.getView().findViewById(R.id.listHours)).getAdapter().getItemCount());
    }

    @Test
    public void manualModeMeasuresAgainstTheChosenGoal() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Device mode 1 with goal setting 2 shows a 15-minute goal, taken from the session rather
        // than the packet's goal code of 10.
        session.setKeyDevicemode(1);
        session.setKeyGoal(2);
        // 12 of 15 minutes is 80 %; slouch bytes 0 and 7 and a step byte past 127.
        devicePacket(Calendar.getInstance(), hour, 30, 0, 7, 12, 200, 10);
        open();
        assertEquals("Goal 15 Mins", text(R.id.txt_Goal));
        assertEquals(80, progress());
        assertEquals("7", text(R.id.txtSlouched));
        assertEquals("200", text(R.id.txtSteps));
        // 80 % is short of the goal, so the trophy and its text stay hidden.
        assertEquals(View.GONE, visibility(R.id.iv_Tropy));
        assertEquals(View.GONE, visibility(R.id.txt_YoDidit));
        // Even an hour without a record keeps the chosen 15-minute goal in this mode, whereas in
        // the first test an empty hour showed a goal of 0.
        if (hour > 0) {
            chip(hour - 1).performClick();
            idle();
            assertEquals("Goal 15 Mins", text(R.id.txt_Goal));
        }
    }
}
