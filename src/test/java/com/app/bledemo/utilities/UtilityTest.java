/*
 * Checks that Utility.convertDateTime turns a server date-time into the stored dd-MM-yyyy date and
 * returns unparseable text unchanged.
 */
package com.app.bledemo.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void serverDateTimeBecomesTheStoredDate() {
        String from = "yyyy-MM-dd hh:mm:ss";
        // The server writes 24-hour times.
        assertEquals("09-07-2019", Utility.convertDateTime(from, "dd-MM-yyyy", "2019-07-09 23:00:00"));
        // Text that does not match the pattern comes back as given.
        assertEquals("no date", Utility.convertDateTime(from, "dd-MM-yyyy", "no date"));
    }
}
