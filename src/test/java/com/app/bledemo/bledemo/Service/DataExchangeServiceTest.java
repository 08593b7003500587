/*
 * Tests the service that uploads stored readings. Helpers write rows directly into the mhhoursdata
 * and mhdatesync tables in the layout DataInterpreater uses. The tests then call
 * dayDateSyncWithServer or prepareAndSendHourDataToServer, poll the database for is_synced flags,
 * and read back what the server recorded. Uploads finish off the test thread, so results are
 * awaited with waitUntil instead of being asserted straight after the call. The helpers are public
 * and static so other tests can reuse them.
 */
package com.app.bledemo.bledemo.Service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.app.bledemo.AppTest;
import com.app.bledemo.bledemo.DeviceControlActivityTest;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataExchangeServiceTest extends AppTest {

    /** dd-MM-yyyy of the day this many days from today. */
    public static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        // Formats with the default locale and time zone; Calendar.add rolls across month and year
        // ends, so offset -1 on the first of a month gives the last day of the previous one.
        return new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
    }

    /**
     * An hour row as DataInterpreater stores it: counts as high and low byte, straight time as
     * hours and minutes.
     */
    public static void hourRow(String date, int hour, int slouch, int straightMinutes, int steps, int goal, String hardwareId) {
        ContentValues row = new ContentValues();
        row.put("mhours", "" + hour);
        // The minute is always 50 for rows made here.
        row.put("mminute", "50");
        row.put("mdate", date);
        // Counts are stored as text split at 256: 300 becomes "1" and "44", and 260 steps become
        // "1" and "4".
        row.put("slochedcount1", "" + slouch / 256);
        row.put("slochedcount2", "" + slouch % 256);
        // The straight hour is always 0, so straightMinutes carries all straight time; values past
        // 59 are stored unchanged.
        row.put("straighthour", "0");
        row.put("straightminute", "" + straightMinutes);
        row.put("stepcount1", "" + steps / 256);
        row.put("stepcount2", "" + steps % 256);
        row.put("autogoalTime", "" + goal);
        row.put("UserId", "0");
        row.put("hardware_id", hardwareId);
        // "0" marks the row unsent; the tests watch for it turning to "1".
        row.put("is_synced", "0");
        new Database(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("mhhoursdata", null, row);
    }

    public static void dayRow(String date) {
        new Database(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO mhdatesync (date, is_synced) VALUES (?, '0')", new Object[]{date});
    }

    public static boolean daySynced(String date) {
        // True only when exactly one synced row exists for the date; a second synced row for the
        // same date would make it false.
        return DeviceControlActivityTest.rows("SELECT * FROM mhdatesync WHERE date = ? AND is_synced = '1'", date) == 1;
    }

    /** The day record the server got for the date, given as dd-MM-yyyy. */
    public static JsonObject sentDay(String token, String date) {
        // Rebuilds dd-MM-yyyy as yyyy-MM-dd by slicing characters 6 onward, 3 to 5 and 0 to 2,
        // matching the server's on_date.
        String onDate = date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
        for (JsonObject day : server.days(token)) {
            if (day.get("on_date").getAsString().equals(onDate)) {
                return day;
            }
        }
        // Fails the test with the searched date when the server holds no such day.
        throw new AssertionError("no day " + onDate);
    }

    @Test
    public void finishedDaysAreSentWithTheSumsOfTheirHours() throws IOException {
        String token = signIn();
        // Yesterday sums to 300+6+0 = 306 slouches, 30+2+0 = 32 straight minutes and 260+10+0 =
        // 270 steps. Only hour 9's 30 minutes reach goal 5, giving one goal hour. Hour 11 is all
        // zeros, so two hours are active.
        String yesterday = day(-1), before = day(-2), today = day(0);
        hourRow(yesterday, 9, 300, 30, 260, 5, "0xAABBCCDDEE01");
        hourRow(yesterday, 10, 6, 2, 10, 5, "0xAABBCCDDEE01");
        hourRow(yesterday, 11, 0, 0, 0, 5, "0xAABBCCDDEE01");
        hourRow(before, 9, 7, 6, 8, 6, "0xAABBCCDDEE01");
        hourRow(today, 9, 1, 1, 1, 5, "0xAABBCCDDEE01");
        dayRow(yesterday);
        dayRow(before);
        dayRow(today);

        new DataExchangeService(RuntimeEnvironment.getApplication()).dayDateSyncWithServer();
        // Today's day row is never sent: the server holds two days and one unsynced row remains.
        waitUntil(() -> daySynced(yesterday) && daySynced(before));
        JsonObject sent = sentDay(token, yesterday);
        assertEquals(306, sent.get("slouch").getAsInt());
        assertEquals(32, sent.get("straight").getAsInt());
        assertEquals(270, sent.get("step").getAsInt());
        assertEquals(1, sent.get("successful_goal_hour").getAsInt());
        assertEquals(2, sent.get("active_time").getAsInt());
        assertEquals(5, sent.get("auto_goal_day").getAsInt());
        assertEquals("0xAABBCCDDEE01", sent.get("hardware_id").getAsString());
        assertEquals(7, sentDay(token, before).get("slouch").getAsInt());
        assertEquals(2, server.days(token).size());
        assertEquals(1, DeviceControlActivityTest.rows("SELECT * FROM mhdatesync WHERE is_synced = '0'"));
    }

    @Test
    public void hourRowsStayUnsentUntilTheServerTakesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The hour row has an empty hardware_id, and the server later records the saved address as
        // "0xAABBCCDDEE02", so the address fills the gap with colons dropped and 0x prefixed.
        PrefUtil.saveDeviceAddress(app.getSharedPreferences("user", Context.MODE_PRIVATE), "AA:BB:CC:DD:EE:02");
        hourRow(day(-1), 9, 300, 30, 260, 5, "");
        new DataExchangeService(app).prepareAndSendHourDataToServer();
        // With no sign-in yet, the attempt gets time to finish before checking that the row is
        // still unsent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DeviceControlActivityTest.rows("SELECT * FROM mhhoursdata WHERE is_synced = '1'"));

        String token = signIn();
        // After sign-in the same unsent row is uploaded and flagged.
        new DataExchangeService(app).prepareAndSendHourDataToServer();
        waitUntil(() -> DeviceControlActivityTest.rows("SELECT * FROM mhhoursdata WHERE is_synced = '1'") == 1);
        JsonArray hours = JsonParser.parseString(http("GET", "/api/strack/hour", token, null)).getAsJsonArray();
        JsonObject hour = hours.get(0).getAsJsonObject();
        assertEquals("0xAABBCCDDEE02", hour.get("hardware_id").getAsString());
        assertEquals(9, hour.get("on_hour_slot").getAsInt());
        assertEquals(300, hour.get("slouch").getAsInt());
        assertEquals(260, hour.get("step").getAsInt());
    }
}
