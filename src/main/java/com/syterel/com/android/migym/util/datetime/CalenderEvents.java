package com.syterel.com.android.migym.util.datetime;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;

import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Hands a class to the device calendar through the calendar insert intent, so the user confirms
 * the entry in the calendar app. Nothing is written to the calendar provider directly.
 */
public class CalenderEvents {

    private static final String TAG = "CalenderEvents";
    /** Event times are stored as the gym's wall-clock time in this pattern. */
    private static final String EVENT_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /** Length used when an event has no usable end time. */
    private static final long DEFAULT_DURATION_MILLIS = 60L * 60L * 1000L;

    private final Context context;

    public CalenderEvents(Context context) {
        this.context = context;
    }

    /**
     * Opens the calendar app's "new event" screen filled with the class. The times are read in
     * the event's own time zone when it carries a known zone id, else in the device zone.
     *
     * @param event                 the class to add
     * @param isFromReservationPage true when the event was built from a booking (the bookings
     *                              list), which carries only its times, title, resource and booked
     *                              site; false for an event of the schedule
     */
    public void addToCalender(RealmEvent event, boolean isFromReservationPage) {
        TimeZone zone = eventTimeZone(event.getTimezoneId());
        String start = !isBlank(event.getStartDateInDb()) ? event.getStartDateInDb() : event.getStartDate();
        Date begin = parse(start, zone);
        if (begin == null) {
            LogUtil.d(TAG, "Class has no readable start time: " + start);
            ToastController.showToastMessage(context, context.getString(R.string.calendar_event_not_added));
            return;
        }
        Date end = parse(event.getEndDateInDb(), zone);
        long endMillis = (end != null && end.after(begin)) ? end.getTime() : begin.getTime() + DEFAULT_DURATION_MILLIS;

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTime())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                .putExtra(CalendarContract.Events.TITLE, clean(event.getTitle()))
                .putExtra(CalendarContract.Events.DESCRIPTION, description(event, isFromReservationPage))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location(event, isFromReservationPage))
                .putExtra(CalendarContract.Events.EVENT_TIMEZONE, zone.getID())
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.d(TAG, "No calendar app: " + e.getMessage());
            ToastController.showToastMessage(context, context.getString(R.string.calendar_app_not_found));
        }
    }

    private static TimeZone eventTimeZone(String timezoneId) {
        if (!isBlank(timezoneId) && Arrays.asList(TimeZone.getAvailableIDs()).contains(timezoneId.trim())) {
            return TimeZone.getTimeZone(timezoneId.trim());
        }
        return TimeZone.getDefault();
    }

    private static Date parse(String dateTime, TimeZone zone) {
        if (isBlank(dateTime)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(EVENT_DATE_FORMAT, Locale.US);
        format.setLenient(false);
        format.setTimeZone(zone);
        try {
            return format.parse(dateTime.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A booking is shown at the site it was booked for. A schedule event uses the same order as
     * the schedule rows: short location name, site name, full location name.
     */
    private static String location(RealmEvent event, boolean isFromReservationPage) {
        if (isFromReservationPage) {
            return firstPresent(event.getLocationFullName(), event.getSiteName(), event.getLocationShortName());
        }
        return firstPresent(event.getLocationShortName(), event.getSiteName(), event.getLocationFullName());
    }

    private String description(RealmEvent event, boolean isFromReservationPage) {
        StringBuilder text = new StringBuilder();
        if (!isFromReservationPage) {
            String instructor = clean(event.getInstructorName());
            if (!instructor.isEmpty()) {
                text.append(context.getString(R.string.calendar_event_instructor, instructor));
            }
        }
        String resource = clean(event.getResourceName());
        if (!resource.isEmpty()) {
            appendLine(text, resource);
        }
        if (!isFromReservationPage) {
            String details = clean(event.getEventDescription());
            if (!details.isEmpty()) {
                // Descriptions come from the API as HTML.
                appendLine(text, Html.fromHtml(details, Html.FROM_HTML_MODE_LEGACY).toString().trim());
            }
        }
        return text.toString();
    }

    private static void appendLine(StringBuilder text, String line) {
        if (text.length() > 0) {
            text.append('\n');
        }
        text.append(line);
    }

    private static String firstPresent(String... values) {
        for (String value : values) {
            String cleaned = clean(value);
            if (!cleaned.isEmpty()) {
                return cleaned;
            }
        }
        return "";
    }

    /** Null and the API's literal "null" count as empty. */
    private static String clean(String value) {
        if (value == null || value.trim().equalsIgnoreCase("null")) {
            return "";
        }
        return value.trim();
    }

    private static boolean isBlank(String value) {
        return TextUtils.isEmpty(value) || value.trim().isEmpty();
    }
}
