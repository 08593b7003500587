/*
 * Drives DataInterpreater with type-2 hourly packets, both through a connected
 * DeviceControlActivity and by calling parseAndSaveDataOfDevice directly, then checks the
 * mhhoursdata and mhdatesync tables and what reached the stub server. packet() builds the int
 * array that bytes() turns into the raw notification, and rows() and column() read the database
 * back. The day helpers from DataExchangeServiceTest name the days and check which were synced and
 * sent. Rows are keyed by hour and date: a later packet for the same pair replaces the stored
 * counts rather than adding to them.
 */
package com.app.bledemo.bledemo;

import static com.app.bledemo.bledemo.DeviceControlActivityTest.send;
import static com.app.bledemo.bledemo.DeviceControlActivityTest.rows;
import static com.app.bledemo.bledemo.Service.DataExchangeServiceTest.day;
import static com.app.bledemo.bledemo.Service.DataExchangeServiceTest.daySynced;
import static com.app.bledemo.bledemo.Service.DataExchangeServiceTest.sentDay;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.app.bledemo.AppTest;
import com.app.bledemo.bledemo.database.Database;
import com.app.bledemo.bledemo.utility.PrefUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataInterpreaterTest extends AppTest {

    /**
     * A type-2 packet; date as dd-MM-yyyy, counts split into high and low byte.
     */
    static int[] packet(int hour, int minute, String date, int slouch, int straightMinutes, int steps, int goalCode) {
        // The date must be exactly dd-MM-yyyy, because the parts are cut at fixed offsets.
        // Example: year 2024 gives 20 and 24, 456 slouches give 1 and 200, index 9 is always 0,
        // and goalCode comes last, fourteen values in all.
        int year = Integer.parseInt(date.substring(6));
        return new int[]{2, hour, minute, Integer.parseInt(date.substring(0, 2)), Integer.parseInt(date.substring(3, 5)),
                year / 100, year % 100, slouch / 256, slouch % 256, 0, straightMinutes, steps / 256, steps % 256, goalCode};
    }

    /**
     * The column name is pasted into the SQL, while hour and date are bound as arguments; the hour
     * is the unpadded number as text, such as '9'. If no row matches, getString on the empty
     * cursor throws and the test fails.
     */
    private static String column(String column, String hour, String date) {
        Cursor c = new Database(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM mhhoursdata WHERE mhours = ? AND mdate = ?", new String[]{hour, date});
        c.moveToFirst();
        return c.getString(0);
    }

    @Test
    public void hourlyPacketsAreStoredMergedPostedAndTheirDaySent() throws IOException {
        String token = signIn();
        DeviceControlActivity activity = connect("Home", address());
        String yesterday = day(-1);
        // Slouch 300 is sent as bytes 1 and 44, and 100 steps as 0 and 100.
        send(activity, packet(9, 40, yesterday, 300, 30, 100, 1));
        // The packet's own day gets its index row, and the hourly post sends that past day.
        waitUntil(() -> rows("SELECT * FROM mhhoursdata WHERE mhours = '9' AND mdate = ? AND is_synced = '1'", yesterday) == 1
                && daySynced(yesterday));
        // Only the packet's own date is indexed; the phone's current day gets no row.
        assertEquals(0, rows("SELECT * FROM mhdatesync WHERE date = ?", day(0)));
        // The server receives the whole value 300, rebuilt from its two bytes.
        assertEquals(300, sentDay(token, yesterday).get("slouch").getAsInt());

        // Same hour and date at a later minute, so the row is replaced: its low slouch byte
        // becomes 306 % 256 = 50, and exactly one synced row holds it.
        send(activity, packet(9, 59, yesterday, 306, 40, 120, 1));
        waitUntil(() -> rows("SELECT * FROM mhhoursdata WHERE slochedcount2 = '50' AND is_synced = '1'") == 1);
        // Hour 10 of the same day makes a second row instead of merging.
        send(activity, packet(10, 5, yesterday, 4, 2, 10, 1));
        waitUntil(() -> rows("SELECT * FROM mhhoursdata WHERE is_synced = '1'") == 2);
        // The server holds one record per hour, and hour nine carries the second packet's 306, 40
        // and 120, not sums with the first packet.
        JsonArray hours = JsonParser.parseString(http("GET", "/api/strack/hour", token, null)).getAsJsonArray();
        assertEquals(2, hours.size());
        JsonObject nine = hours.get(0).getAsJsonObject();
        assertEquals(9, nine.get("on_hour_slot").getAsInt());
        assertEquals(306, nine.get("slouch").getAsInt());
        assertEquals(40, nine.get("straight").getAsInt());
        assertEquals(120, nine.get("step").getAsInt());

        // A day left unsent is sent, with all its hours, when the device ends its records.
        new Database(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("UPDATE mhdatesync SET is_synced = '0'");
        send(activity, 3);
        waitUntil(() -> daySynced(yesterday));
        JsonObject sent = sentDay(token, yesterday);
        // The day totals add up its hours: slouch 306 + 4 = 310 and steps 120 + 10 = 130.
        assertEquals(310, sent.get("slouch").getAsInt());
        assertEquals(130, sent.get("step").getAsInt());
    }

    @Test
    public void packetsMergeOnlyWithTheSameHourAndDate() {
        // Called directly with no connection, so only the local table is checked.
        DataInterpreater interpreter = new DataInterpreater(RuntimeEnvironment.getApplication());
        interpreter.parseAndSaveDataOfDevice(bytes(packet(9, 10, "05-03-2024", 1, 1, 1, 1)));
        interpreter.parseAndSaveDataOfDevice(bytes(packet(9, 50, "05-03-2024", 2, 2, 2, 1)));
        interpreter.parseAndSaveDataOfDevice(bytes(packet(10, 10, "05-03-2024", 3, 3, 3, 1)));
        interpreter.parseAndSaveDataOfDevice(bytes(packet(9, 10, "06-03-2024", 4, 4, 4, 1)));
        // These last two packets share day, month and hour with the first ones but differ in the
        // low year byte, so they merge only with each other.
        interpreter.parseAndSaveDataOfDevice(bytes(packet(9, 10, "05-03-2005", 5, 5, 5, 1)));
        interpreter.parseAndSaveDataOfDevice(bytes(packet(9, 50, "05-03-2005", 6, 6, 6, 1)));
        // Six packets fold into four rows: hour 9 on the first date and hour 9 in the other year
        // each merge two packets, while hour 10 and the next day stay apart.
        assertEquals(4, rows("SELECT * FROM mhhoursdata"));
        // The merged row keeps the later packet's minute and counts.
        assertEquals("50", column("mminute", "9", "05-03-2024"));
        assertEquals("2", column("slochedcount2", "9", "05-03-2024"));
        assertEquals("3", column("slochedcount2", "10", "05-03-2024"));
        assertEquals("4", column("slochedcount2", "9", "06-03-2024"));
        assertEquals("6", column("slochedcount2", "9", "05-03-2005"));
    }

    @Test
    public void packetFieldsAreReadAsTheDeviceSendsThem() {
        Context app = RuntimeEnvironment.getApplication();
        // The saved device address becomes the row's hardware_id, with the colons dropped and 0x
        // put in front.
        PrefUtil.saveDeviceAddress(app.getSharedPreferences("user", Context.MODE_PRIVATE), "AA:BB:CC:DD:EE:04");
        DataInterpreater interpreter = new DataInterpreater(app);
        // 456 slouches and 767 steps have low bytes above 127; goal code 4 is 6 minutes.
        interpreter.parseAndSaveDataOfDevice(bytes(packet(23, 59, "31-12-2024", 456, 45, 767, 4)));
        // 456 arrives as bytes 1 and 200, and 767 as bytes 2 and 255. As Java bytes, 200 and 255
        // are negative, so storing 200 and 255 shows they are read unsigned.
        assertEquals("1", column("slochedcount1", "23", "31-12-2024"));
        assertEquals("200", column("slochedcount2", "23", "31-12-2024"));
        assertEquals("2", column("stepcount1", "23", "31-12-2024"));
        assertEquals("255", column("stepcount2", "23", "31-12-2024"));
        assertEquals("6", column("autogoalTime", "23", "31-12-2024"));
        assertEquals("0xAABBCCDDEE04", column("hardware_id", "23", "31-12-2024"));

        // Too short, empty, missing or of another type: nothing is stored.
        interpreter.parseAndSaveDataOfDevice(bytes(2, 8, 0, 1, 1, 20, 24, 0, 1, 0, 1, 0, 1));
        interpreter.parseAndSaveDataOfDevice(new byte[0]);
        interpreter.parseAndSaveDataOfDevice(null);
        // Fourteen values, but with a leading 7 instead of 2.
        interpreter.parseAndSaveDataOfDevice(bytes(7, 8, 0, 1, 1, 20, 24, 0, 1, 0, 1, 0, 1, 1));
        // Only the first, complete type-2 packet left a row.
        assertEquals(1, rows("SELECT * FROM mhhoursdata"));
    }
}
