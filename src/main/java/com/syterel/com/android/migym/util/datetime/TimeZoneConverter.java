/*
 * Reinterprets "yyyy-MM-dd HH:mm" wall times in relation to time zones. getTimeZone reformats the
 * time in the device zone. getConvertedDateBasedOnGymTimezone reads the time as being in the named
 * zone and returns that instant.
 */
package com.syterel.com.android.migym.util.datetime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.DataFormatException;

public class TimeZoneConverter {

    public String getTimeZone(String timeinUTC) throws DataFormatException, ParseException {
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date parsed = parseFormat.parse(timeinUTC);
        // Parsing and display both use the device default zone, so only the layout changes, to
        // "dd-M-yyyy hh:mm:ss a".
        TimeZone tz = TimeZone.getDefault(); // get current TZ

        // reformatting with TZ
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a");
        displayFormat.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        String converteddate = displayFormat.format(parsed);
        Date parsedresult = parseFormat.parse(converteddate);
        return converteddate;
    }

    public static Date getConvertedDateBasedOnGymTimezone(String toTimeZone, String dateString) throws ParseException {
        Date convertedDate;
        DateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The wall time is read in the named zone. Formatting and reparsing in the device zone
        // keep the same instant. For example, 10:00 in a UTC+1 zone on a UTC device becomes a Date
        // that prints as 09:00. An unknown ID falls back to GMT.
        parseFormat.setTimeZone(TimeZone.getTimeZone(toTimeZone));
        Date parsed = parseFormat.parse(dateString);
        parseFormat.setTimeZone(TimeZone.getDefault());
        convertedDate = parseFormat.parse(parseFormat.format(parsed));
        return convertedDate;
    }
}
