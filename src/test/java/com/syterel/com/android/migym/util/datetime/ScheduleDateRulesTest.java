/*
 * Checks DateTimeUtil and DateTimeUtility output against fixed inputs with the default zone set to
 * Chicago and the locale set to US. The device's 12/24-hour setting is switched per case through
 * the system settings. The gym's end-time style is set on the shared GymConfig instance and
 * restored afterwards. Setup saves the JVM defaults and teardown restores them, so other tests
 * keep the host's zone and locale.
 */
package com.syterel.com.android.migym.util.datetime;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.syterel.com.android.migym.data.model.GymConfig;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The date and time rules the schedule screens rest on: class start times in the device's clock
 * format, the one-hour time filter slots, class durations per the gym's end-time style, day
 * headers per locale, and the API dates that bound promotions and home screen images.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDateRulesTest {

    /**
     * The zone and locale fields hold the JVM defaults seen before setUp, so tearDown can restore
     * them.
     */
    private Context context;
    private TimeZone deviceZone;
    private Locale deviceLocale;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        deviceZone = TimeZone.getDefault();
        deviceLocale = Locale.getDefault();
        // A fixed zone and locale make the expected strings and millisecond values the same on any
        // host.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
        Locale.setDefault(deviceLocale);
    }

    /**
     * Writes "12" or "24" into the TIME_12_24 system setting through the test application's
     * resolver; the helpers under test receive that context.
     */
    private void clock(String hours) {
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, hours);
    }

    @Test
    public void aClassStartTimeFollowsTheDevicesClockFormat() {
        clock("12");
        assertEquals("6:30 PM", DateTimeUtil.getTimeString("2026-01-15 18:30", context));
        assertEquals("9:05 AM", DateTimeUtil.getTimeString("2026-01-15 09:05", context));
        assertEquals("12:15 PM", DateTimeUtil.getTimeString("2026-01-15 12:15", context));
        assertEquals("11:00 AM", DateTimeUtil.getTimeString("2026-01-15 11:00", context));
        // 00:30 shows as 12:30 AM and 12:15 as 12:15 PM: hour 0 maps to 12 AM and hour 12 to 12
        // PM.
        assertEquals("12:30 AM", DateTimeUtil.getTimeString("2026-01-15 00:30", context));

        clock("24");
        assertEquals("18:30", DateTimeUtil.getTimeString("2026-01-15 18:30", context));
        // The 24-hour form also has no leading zero on the hour, so 09:05 becomes 9:05.
        assertEquals("9:05", DateTimeUtil.getTimeString("2026-01-15 09:05", context));
    }

    @Test
    public void aClassOnALeapDayShowsFebruary29() {
        clock("12");
        // 2028 is divisible by 4 and not by 100, so February 29 is a valid date and must not roll
        // over to March 1.
        assertEquals("Feb 29 @ 6:30 PM", DateTimeUtil.getTime(new String[]{"2028-02-29", "18:30"}, context));
    }

    @Test
    public void timeFilterSlotsRunFromTheClassHourToTheNext() {
        // Each slot starts at the class's hour with the minutes dropped and ends one hour later;
        // 23:30 gives 23:00 - 00:00, wrapping past midnight.
        assertEquals("09:00 - 10:00", slot("2026-01-15 09:45"));
        assertEquals("10:00 - 11:00", slot("2026-01-15 10:05"));
        assertEquals("00:00 - 01:00", slot("2026-01-15 00:10"));
        assertEquals("23:00 - 00:00", slot("2026-01-15 23:30"));

        clock("12");
        assertEquals("9:00 AM - 10:00 AM", DateTimeUtil.getConvertedDisplayTimeForTimeFilter("09:00 - 10:00", context));
        assertEquals("11:00 PM - 12:00 AM", DateTimeUtil.getConvertedDisplayTimeForTimeFilter("23:00 - 00:00", context));
        clock("24");
        assertEquals("9:00 - 10:00", DateTimeUtil.getConvertedDisplayTimeForTimeFilter("09:00 - 10:00", context));
    }

    /**
     * Joins the two halves with " - ", the same form the 12-hour and 24-hour display checks take
     * as input.
     */
    private static String slot(String start) {
        return DateTimeUtil.getFormattedStringForTimeFilterStartTime(start) + " - "
                + DateTimeUtil.getFormattedStringForTimeFilterAfterOneHour(start);
    }

    @Test
    public void aClassDurationFollowsTheGymsEndTimeStyle() {
        clock("12");
        // GymConfig is a shared instance, so the original style is put back in finally and other
        // tests keep it even if an assertion fails.
        GymConfig config = GymConfig.getInstance();
        String style = config.getLocationFeatureEventEndTimeStyle();
        try {
            durations(config);
        } finally {
            config.setLocationFeatureEventEndTimeStyle(style);
        }
    }

    private void durations(GymConfig config) {
        String start = "2026-01-15 18:00";
        String end = "2026-01-15 19:30";

        config.setLocationFeatureEventEndTimeStyle("duration_minutes");
        // 18:00 to 19:30 is 90 minutes, shown whole in this style.
        assertEquals("90min", DateTimeUtil.getEventDuration(start, end, "CST", false, config, context));

        config.setLocationFeatureEventEndTimeStyle("duration_hours");
        assertEquals("1hr 30min", DateTimeUtil.getEventDuration(start, end, "CST", false, config, context));
        // Exactly 120 minutes gives "2hr" with no minutes part, and 45 minutes gives minutes only
        // with no hours part.
        assertEquals("2hr", DateTimeUtil.getEventDuration(start, "2026-01-15 20:00", "CST", false, config, context));
        assertEquals("45min", DateTimeUtil.getEventDuration(start, "2026-01-15 18:45", "CST", false, config, context));

        config.setLocationFeatureEventEndTimeStyle("time");
        assertEquals("Till 7:30 PM CST", DateTimeUtil.getEventDuration(start, end, "CST", false, config, context));
        // The true flag drops the zone suffix.
        assertEquals("Till 7:30 PM", DateTimeUtil.getEventDuration(start, end, "CST", true, config, context));
        // An end on a later day adds the weekday and date before the time.
        assertEquals("Till Fri, Jan 16, 7:30 PM CST",
                DateTimeUtil.getEventDuration(start, "2026-01-16 19:30", "CST", false, config, context));

        config.setLocationFeatureEventEndTimeStyle("hidden");
        // The hidden style gives an empty string rather than null.
        assertEquals("", DateTimeUtil.getEventDuration(start, end, "CST", false, config, context));
    }

    @Test
    public void dayHeadersUseTheLocalesPatternWithoutTheYear() {
        assertEquals("Thu, Jan 15", DateTimeUtil.getStartDate("2026-01-15 18:30", context));
        assertEquals("Jan 15", DateTimeUtil.getDateMonth("2026-01-15 18:30", context));

        // The UK pattern puts the day before the month and has no comma.
        Locale.setDefault(Locale.UK);
        assertEquals("Thu 15 Jan", DateTimeUtil.getStartDate("2026-01-15 18:30", context));
        assertEquals("15 Jan", DateTimeUtil.getDateMonth("2026-01-15 18:30", context));

        // A locale without its own pattern gets the default one.
        Locale.setDefault(new Locale("en", "SG"));
        assertEquals("Thu, Jan 15", DateTimeUtil.getStartDate("2026-01-15 18:30", context));
    }

    @Test
    public void apiDatesBecomeInstantsAndUnreadableOnesNoBound() {
        // 09:00 at +05:30 is 03:30 UTC.
        assertEquals(1768447800000L, DateTimeUtility.getMillisecondsFromDateTimeString("2026-01-15T09:00:00+05:30"));
        // The Z form is 19,800,000 ms later than the +05:30 form, which is 5 h 30 min.
        assertEquals(1768467600000L, DateTimeUtility.getMillisecondsFromDateTimeString("2026-01-15T09:00:00Z"));
        // Without a zone the wall-clock time is the device's (Chicago, UTC-6 in January).
        assertEquals(1768489200000L, DateTimeUtility.getMillisecondsFromDateTimeString("2026-01-15 09:00"));
        // A date alone is local midnight: 32,400,000 ms, or 9 hours, before the zone-less 09:00
        // value.
        assertEquals(1768456800000L, DateTimeUtility.getMillisecondsFromDateTimeString("2026-01-15"));

        // Empty text, the word Null and month 13 all give 0 rather than an exception.
        assertEquals(0L, DateTimeUtility.getMillisecondsFromDateTimeString(""));
        assertEquals(0L, DateTimeUtility.getMillisecondsFromDateTimeString("Null"));
        assertEquals(0L, DateTimeUtility.getMillisecondsFromDateTimeString("2026-13-01"));
    }
}
