/*
 * Checks that a date-change broadcast makes the app upload the day just finished. It seeds
 * yesterday's hour and day rows with helpers of DataExchangeServiceTest, sends
 * ACTION_DATE_CHANGED, waits until the day is marked synced and reads back what the stub server
 * got.
 */
package com.app.bledemo;

import static com.app.bledemo.bledemo.Service.DataExchangeServiceTest.day;
import static com.app.bledemo.bledemo.Service.DataExchangeServiceTest.dayRow;
import static com.app.bledemo.bledemo.Service.DataExchangeServiceTest.daySynced;
import static com.app.bledemo.bledemo.Service.DataExchangeServiceTest.hourRow;
import static com.app.bledemo.bledemo.Service.DataExchangeServiceTest.sentDay;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DayDataExchangeReceiverTest extends AppTest {

    @Test
    public void dateChangeSendsTheFinishedDay() throws IOException {
        // Signing in first gives the upload a token and the read-back a user to ask for.
        String token = signIn();
        String yesterday = day(-1);
        hourRow(yesterday, 22, 20, 15, 40, 8, "0xAABBCCDDEE03");
        hourRow(yesterday, 23, 10, 5, 30, 8, "0xAABBCCDDEE03");
        dayRow(yesterday);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        waitUntil(() -> daySynced(yesterday));
        // The slouch total the server holds for yesterday under this user's token must be 30.
        assertEquals(30, sentDay(token, yesterday).get("slouch").getAsInt());
    }
}
