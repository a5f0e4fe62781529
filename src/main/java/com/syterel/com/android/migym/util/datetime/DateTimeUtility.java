package com.syterel.com.android.migym.util.datetime;

import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns API date strings into epoch milliseconds for the validity windows of promotions and home
 * screen images.
 */
public class DateTimeUtility {

    private static final String TAG = "DateTimeUtility";

    /**
     * "yyyy-MM-dd", optionally followed by "T" or a space and "HH:mm", ":ss", a fraction, and a
     * zone designator ("Z", "+05:30", "+0530" or "+05").
     */
    private static final Pattern API_DATE_TIME = Pattern.compile(
            "^(\\d{4})-(\\d{1,2})-(\\d{1,2})"
                    + "(?:[T ](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,9}))?)?)?"
                    + "\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?$");

    /**
     * A string with a zone designator gives that exact instant. Without one, the wall-clock time
     * is read in the device zone, as DateTimeUtil does for event times; a date alone means the
     * start of that day. Null, blank or unreadable input gives 0, which the callers treat as
     * "no bound".
     */
    public static long getMillisecondsFromDateTimeString(String dateTimeString) {
        if (dateTimeString == null || dateTimeString.trim().isEmpty()) {
            return 0;
        }
        Matcher matcher = API_DATE_TIME.matcher(dateTimeString.trim());
        if (!matcher.matches()) {
            LogUtil.d(TAG, "Unreadable date: " + dateTimeString);
            return 0;
        }
        int year = Integer.parseInt(matcher.group(1));
        int month = Integer.parseInt(matcher.group(2));
        int day = Integer.parseInt(matcher.group(3));
        int hour = matcher.group(4) != null ? Integer.parseInt(matcher.group(4)) : 0;
        int minute = matcher.group(5) != null ? Integer.parseInt(matcher.group(5)) : 0;
        int second = matcher.group(6) != null ? Integer.parseInt(matcher.group(6)) : 0;
        int millis = 0;
        if (matcher.group(7) != null) {
            String fraction = (matcher.group(7) + "00").substring(0, 3);
            millis = Integer.parseInt(fraction);
        }
        TimeZone zone = matcher.group(8) != null ? zoneFor(matcher.group(8)) : TimeZone.getDefault();

        Calendar calendar = Calendar.getInstance(zone);
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        try {
            return calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            // A field out of range, such as month 13 or hour 25.
            LogUtil.d(TAG, "Invalid date: " + dateTimeString);
            return 0;
        }
    }

    private static TimeZone zoneFor(String designator) {
        if (designator.equals("Z")) {
            return TimeZone.getTimeZone("UTC");
        }
        String digits = designator.substring(1).replace(":", "");
        int hours = Integer.parseInt(digits.substring(0, 2));
        int minutes = digits.length() >= 4 ? Integer.parseInt(digits.substring(2, 4)) : 0;
        String id = String.format(java.util.Locale.US, "GMT%s%02d:%02d", designator.substring(0, 1), hours, minutes);
        return TimeZone.getTimeZone(id);
    }
}
