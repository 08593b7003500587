/*
 * Checks that Utils splits a raw advertising record into the hex data of each structure, and that
 * it turns the stored dd-MM-yyyy date into yyyy-MM-dd.
 */
package com.app.bledemo.bledemo.utility;

import static org.junit.Assert.assertEquals;

import com.app.bledemo.AppTest;

import java.util.Arrays;

import org.junit.Test;

public class UtilsTest extends AppTest {

    @Test
    public void scanRecordSplitsIntoEachStructuresData() {
        // Flags, a 16-bit service UUID, manufacturer data, then the zero padding of the record.
        byte[] record = bytes(0x02, 0x01, 0x06, 0x03, 0x03, 0x59, 0xfe, 0x05, 0xff, 0x40, 0x02, 0xAB, 0xCD, 0x00, 0x00, 0x00);
        // Traced: 02 01 06 gives "06", 03 03 59 fe gives "59fe", 05 ff 40 02 ab cd gives
        // "4002abcd"; the zero padding adds no entries.
        assertEquals(Arrays.asList("06", "59fe", "4002abcd"), new Utils(null).printScanRecord(record));
        // A structure whose length runs past the record's end is not read.
        assertEquals(Arrays.asList("06"), new Utils(null).printScanRecord(bytes(0x02, 0x01, 0x06, 0x05, 0xff, 0x40)));
    }

    @Test
    public void storedDateGoesToTheServersForm() {
        // Day and year swap places: 09-07-2019 becomes 2019-07-09.
        assertEquals("2019-07-09", Utils.getChangedDateFormat("09-07-2019"));
    }
}
