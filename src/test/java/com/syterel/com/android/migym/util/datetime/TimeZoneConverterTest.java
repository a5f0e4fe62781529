/*
 * Checks that a gym-local wall-clock time string is converted into the instant it names, with the
 * JVM default zone pinned to UTC so the expected text is the same on any machine.
 */
package com.syterel.com.android.migym.util.datetime;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneConverterTest {
    private TimeZone deviceZone;

    @Before
    public void setUp() {
        // Kept so tearDown can put back the process-wide default, which would otherwise leak into
        // later tests.
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void aClassTimeInTheGymsZoneBecomesTheDevicesTime() throws Exception {
        Date date = TimeZoneConverter.getConvertedDateBasedOnGymTimezone("America/New_York", "2026-01-15 09:00");

        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // On the given day New York is on standard time, five hours behind UTC, so 09:00 there is
        // 14:00 UTC.
        assertEquals("2026-01-15 14:00", utc.format(date));
    }
}
