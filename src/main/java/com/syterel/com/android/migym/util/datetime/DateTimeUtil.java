/*
 * Turns the app's schedule date strings, mostly "yyyy-MM-dd HH:mm" with a space or a "T" between
 * date and time, into display text shaped by the device locale, the device 12/24-hour setting and
 * per-locale pattern tables. Most public methods parse with a fixed input pattern and then either
 * format with a pattern looked up by language_country in the DayDateMonthFormatUtil or
 * DateMonthFormatUtil maps, or pass the time part through one of the two device-time converters.
 * Several methods chain the others; getEventDuration, for example, calls getDateMonth,
 * getStartDate and convertScheduleTimeToCurrentDeviceTimeFormat. Each SimpleDateFormat is built
 * inside its call. Many methods catch parse errors and return "", null or the input unchanged
 * rather than throwing.
 */
package com.syterel.com.android.migym.util.datetime;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTimeUtil {

    /**
     * The fallback patterns and the locale-keyed pattern maps point at the ones held by
     * DayDateMonthFormatUtil and DateMonthFormatUtil. Keys have the form language_country, such as
     * "en_GB".
     */
    private static String DEFAULT_DAY_DATE_MONTH_FORMAT = DayDateMonthFormatUtil.DEFAULT_FORMAT;
    private static Map<String, String> dayDateMonthFormats = DayDateMonthFormatUtil.formats;
    private static String DEFAULT_DATE_MONTH_FORMAT = DateMonthFormatUtil.DEFAULT_FORMAT;
    private static Map<String, String> dateMonthFormats = DateMonthFormatUtil.formats;
    private static Map<String, String> dayDateMonthFormatsUsingRegion = new HashMap<>();

    static {
        dayDateMonthFormatsUsingRegion.put("GB", "EEE, d/ mm");
    }

    public static String getFormattedDateStringWithTime(String dateString) {
       String formattedDate= "";
        // Null or empty input returns "". Otherwise the "T" separator becomes a space and the
        // first 16 characters are kept, which is exactly "yyyy-MM-dd HH:mm". Input shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        if (dateString!=null &&!dateString.equals("")) {
            formattedDate = dateString.replace("T", " ");
            formattedDate = formattedDate.substring(0, 16);
        }
        return formattedDate;
    }
    public static String getTimeOffset(String timeOffset) {
        String formattedTimeOffset = "";

        try{
            if(timeOffset!=null && !timeOffset.equals("")){
                // Characters 19 to 21 come right after "yyyy-MM-ddTHH:mm:ss", so they hold the
                // offset sign and its two hour digits, for example "+05" → "GMT+05". Shorter input
                // throws, the exception is caught, and the method returns "".
                formattedTimeOffset = timeOffset.substring(19, 22);
                formattedTimeOffset = "GMT"+formattedTimeOffset;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return formattedTimeOffset;
    }

    public static Date getFormattedDateWithTime(String dateString) {
        Date formattedDate = null;
        String formattedDateString = "";
        // Null or empty input leaves the string as "". Parsing "" then fails, the empty catch
        // swallows it, and the method returns null.
        if (dateString!=null &&!dateString.equals("")) {
            formattedDateString = dateString.replace("T", " ");
            formattedDateString = formattedDateString.substring(0, 16);
        }
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            formattedDate = format1.parse(formattedDateString);

        } catch (Exception e) {
        }
        return formattedDate;
    }

    /**
     * The end of the notification window is today, formatted "yyyy-MM-dd" in the default time
     * zone.
     */
    public static String getNotificationEndDate(){
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(cal.getTime());
    }
    public static String getnotificationStartDate() {
        Calendar prevCal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        int month = prevCal.get(Calendar.MONTH);
        int year = prevCal.get(Calendar.YEAR);
        int day = prevCal.get(Calendar.DAY_OF_MONTH);
        // The day is set to 1 before the month changes, so a day such as 31 cannot roll the
        // calendar into the following month when it lands on a shorter month.
        prevCal.set(Calendar.DAY_OF_MONTH, 1);
        if(month!=0){
            prevCal.set(Calendar.YEAR, year);
            prevCal.set(Calendar.MONTH,month-1);
        }else {
            prevCal.set(Calendar.YEAR, year-1);
            prevCal.set(Calendar.MONTH,11);
        }
        // The original day is restored but clamped to the target month's length. For example, the
        // 31st stepping back into a 28-day February becomes the 28th.
        prevCal.set(Calendar.DAY_OF_MONTH, Math.min(day, prevCal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return simpleDateFormat.format(prevCal.getTime());
    }

    public static String getDate(long milliSeconds, Context context) {
        // The output uses a 12-hour clock with the marker right after the minutes and no space,
        // for example "06:30PM".
        SimpleDateFormat formatter = new SimpleDateFormat(
            "MM/dd/yyyy hh:mma", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
    public static String getStartDate(String dateString, Context context) {
        String convertedDate = "";
        // The input is parsed with the "hh" hour field, and the result is formatted with the
        // day-date-month pattern for the default locale. A ParseException returns "".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
        Date date;
        try {
            date = simpleDateFormat.parse(dateString);
            SimpleDateFormat day = new SimpleDateFormat(getLongFormatWithoutYear(Locale.getDefault(), context), Locale.getDefault());
            convertedDate = day.format(date);
        } catch (ParseException e) {
        }
        return convertedDate;
    }

    public static String getDateMonth(String dateString,  Context context) {
        String convertedDate = "";
        // The input is parsed the same way as in getStartDate, but the output pattern is the
        // shorter date-month one from the DateMonthFormatUtil table. A ParseException returns "".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd hh:mm", Locale.getDefault());
        Date date;
        try {
            date = simpleDateFormat.parse(dateString);
            SimpleDateFormat day = new SimpleDateFormat(
                getDateMonthFormatWithoutYear(Locale.getDefault(), context), Locale.getDefault());
            convertedDate = day.format(date);
        } catch (ParseException e) {
        }
        return convertedDate;
    }

    private static String getDateFormatFromLocale(Context context) {
        // The system short date pattern comes from Android's DateFormat, cast to SimpleDateFormat,
        // so the pattern string can be read back. getHederStartDate uses it as its output pattern.
        SimpleDateFormat sdf = ((SimpleDateFormat)android.text.format.DateFormat.getDateFormat(context));
        String formatPattern = sdf.toLocalizedPattern();
        return formatPattern;
    }

    private static String getLongFormatWithoutYear(Locale locale, Context context){
        if(locale != null) {
            String format;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // For example, English in Great Britain gives the key "en_GB". A missing or empty
            // entry, or a null locale, falls back to the default pattern.
            String key = language + "_" + country;

            format = dayDateMonthFormats.get(key);
            if(!TextUtils.isEmpty(format)){
                return format;
            }
        }
        return DEFAULT_DAY_DATE_MONTH_FORMAT;
    }

    private static String getDateMonthFormatWithoutYear(Locale locale, Context context){
        if(locale != null) {
            String format;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // The lookup works the same way as getLongFormatWithoutYear, but against the
            // date-month table and its default.
            String key = language + "_" + country;
            format = dateMonthFormats.get(key);
            if(!TextUtils.isEmpty(format)){
                return format;
            }
        }
        return DEFAULT_DATE_MONTH_FORMAT;
    }

    public static boolean isFutureDate(Date date){
        // A null date throws NullPointerException. A time equal to the current millisecond counts
        // as not in the future.
        return date.getTime() > System.currentTimeMillis();
    }

    public static String convertScheduleTimeToCurrentDeviceTimeFormat(String previewsTime, Context context) {
        String convertedTime;
        Date date;
        // The input is tried first as a 12-hour time with an AM/PM marker in US locale, then as a
        // bare 24-hour time. If both fail, the input is returned unchanged. For example, "18:30"
        // fails the first pattern and parses with the second. It then prints as "6:30 PM" on a
        // 12-hour device or "18:30" on a 24-hour one.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a", Locale.US);
        SimpleDateFormat simpleDateFormat24 = new SimpleDateFormat("H:mm", Locale.US);
        try {
            date = simpleDateFormat.parse(previewsTime);
        } catch (ParseException e) {
            try {
                date = simpleDateFormat24.parse(previewsTime);
            } catch (ParseException e1) {
                e.printStackTrace();
                return previewsTime;
            }
        }
        SimpleDateFormat newTimeFormat = android.text.format.DateFormat.is24HourFormat(
            context)?new SimpleDateFormat("H:mm", Locale.getDefault()):new SimpleDateFormat(
            "h:mm aa", Locale.getDefault());
        convertedTime = newTimeFormat.format(date);
        // Some locales print the marker as "a.m." or "p.m."; this rewrites them to "AM" or "PM".
        convertedTime = convertedTime.replace("a.m.", "AM").replace("p.m.", "PM");
        return convertedTime;
    }

    /**
     * The output style comes from the gym config. The start and end must be "yyyy-MM-dd HH:mm". An
     * unknown style, equal start and end in the duration styles, or a ParseException returns "".
     */
    public static String getEventDuration(String startDateTime, String endDateTime, String convertedTime, boolean isEventDescReq, GymConfig gymConfig, Context context) {
        String formattedDuration = "";
        try {
            switch (gymConfig.getLocationFeatureEventEndTimeStyle()){
                case "duration_minutes":
                    SimpleDateFormat calculateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date startDate = calculateDate.parse(startDateTime);
                    Date stopDate = calculateDate.parse(endDateTime);
                    long difference = stopDate.getTime() - startDate.getTime();
                    if (difference != 0) {
                        // The millisecond gap becomes seconds, then whole minutes. For example, a
                        // 90-minute event gives "90min".
                        long min = difference / 1000;
                        formattedDuration = (min / 60) + "min";
                    }
                    break;
                case "duration_hours":
                    calculateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    startDate = calculateDate.parse(startDateTime);
                    stopDate = calculateDate.parse(endDateTime);
                    difference = stopDate.getTime() - startDate.getTime();
                    if (difference != 0) {
                        // The gap becomes whole minutes, then hours and leftover minutes. For
                        // example, 90 minutes gives "1hr 30min", 120 gives "2hr" and 45 gives
                        // "45min".
                        long min = difference / 1000;
                        min = min / 60;
                        long hour = min / 60;
                        long minitue = min % 60;
                        if (min >= 60) {
                            if (minitue > 0)
                                formattedDuration = hour + "hr " + minitue + "min";
                            else
                                formattedDuration = hour + "hr";
                        } else {
                            formattedDuration = min + "min";
                        }
                    }
                    break;
                case "time":
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Only the date parts, the text before the last space, are compared. Math.abs
                    // makes an end before the start count the same as one after it.
                    Date parsedDateFrom = simpleDateFormat.parse(startDateTime.substring(0,startDateTime.lastIndexOf(" ")));
                    Date parsedDateTo = simpleDateFormat.parse(endDateTime.substring(0,endDateTime.lastIndexOf(" ")));
                    long diff = parsedDateTo.getTime() - parsedDateFrom.getTime();
                    long diffDays = TimeUnit.MILLISECONDS.toDays(Math.abs(diff));
                    if (diffDays > 0) {
                        // Across days, the end is shown as date plus device-format time. The
                        // event-description variant uses the date-month form and omits
                        // convertedTime. The other variant uses the day-date-month form and
                        // appends convertedTime.
                        if (isEventDescReq) {
                            formattedDuration = "Till " + DateTimeUtil.getDateMonth(endDateTime, context) + ", " + DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(endDateTime.substring(endDateTime.lastIndexOf(" ") + 1, endDateTime.length()), context);
                        } else {
                            formattedDuration = "Till " + DateTimeUtil.getStartDate(endDateTime, context) + ", " + DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(endDateTime.substring(endDateTime.lastIndexOf(" ") + 1, endDateTime.length()), context) + " " + convertedTime;
                        }
                    } else {
                        // On the same day only the end time is shown, as "Till <time>".
                        // convertedTime is appended unless isEventDescReq is set.
                        String endTime = endDateTime.substring(endDateTime.lastIndexOf(" ") + 1, endDateTime.length());
                        endTime = DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(endTime, context);
                        if (isEventDescReq) {
                            formattedDuration = "Till " + endTime;
                        } else {
                            formattedDuration = "Till " + endTime + " " + convertedTime;
                        }
                    }
                    break;
                    default:
                    break;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDuration;
    }
    public static String formattedDateForNewsDetailPage(String dateString){
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat outSdf = new SimpleDateFormat("MMMM dd, yyyy");
            Date date;
            String outTime;
            try {
                // The input is parsed as "yyyy-MM-dd" with English rules and formatted with the
                // default locale's MEDIUM date style. Any exception returns "".
                date = in.parse(dateString);
                SimpleDateFormat out = (SimpleDateFormat) SimpleDateFormat.getDateInstance(
                    DateFormat.MEDIUM, Locale.getDefault());

                outTime = out.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        return outTime;
    }
    private static String getFormattedDateForClassDetailPage(String dateString){
        // A "MM/dd/yyyy" date becomes "MMM dd yyyy" with the default locale's month names.
        // getTime(String[]) parses that result back. Failure returns "".
        SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        SimpleDateFormat out = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());
        Date date;
        String outTime = "";

        try {
            date = in.parse(dateString);
            outTime = out.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        return outTime;
    }
    public static String getCurrentDateTimeInTwentyFourHourFormat(){
        // The output has the same "yyyy-MM-dd HH:mm" shape that most parsers in this class accept.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    public static String getFormattedStringForTimeFilterStartTime(String timeInDbFormat) {
        Date timeDate = null;
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            timeDate = inputFormatter.parse(timeInDbFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timeDate);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        StringBuilder amPmString = null;
        // log10 of the hour plus one gives its digit count, so single-digit hours get a leading
        // "0". For hour 0, log10 is negative infinity, and the int cast yields Integer.MIN_VALUE,
        // so it is padded too. For example, "… 09:45" → "09:00" and "… 00:10" → "00:00".
        int digitForm = (int) (Math.log10(hours) + 1);
        if (digitForm > 1) {
            amPmString = new StringBuilder();
        } else {
            amPmString = new StringBuilder();
            amPmString.append("0");
        }
        amPmString.append(hours).append(":00");
        return amPmString.toString();
    }

    public static String getFormattedStringForTimeFilterAfterOneHour(String timeInDbFormat) {
        Date timeDate = null;
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            timeDate = inputFormatter.parse(timeInDbFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timeDate);
        // The time is moved one hour forward before reading the hour, so 23:15 wraps to hour 0 and
        // gives "00:00".
        calendar.add(Calendar.HOUR, 1);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        StringBuilder amPmString = null;
        int digitForm = (int) (Math.log10(hours) + 1);
        if (digitForm > 1) {
            amPmString = new StringBuilder();
        } else {
            amPmString = new StringBuilder();
            amPmString.append("0");
        }
        amPmString.append(hours).append(":00");
        return amPmString.toString();
    }

    public static String getFormattedStringForTimeFilter(String timeInDbFormat) {
        Date timeDate = null;
        SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            timeDate = inputFormatter.parse(timeInDbFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timeDate);
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        StringBuilder amPmString = null;
        int digitForm = (int) (Math.log10(hours) + 1);
        if (digitForm > 1) {
            amPmString = new StringBuilder();
        } else {
            amPmString = new StringBuilder();
            amPmString.append("0");
        }
        // The result is just the zero-padded hour without ":00", for example "07" for 7:40.
        amPmString.append(hours).append("");
        return amPmString.toString();
    }
    public static String getConvertedDisplayTimeForTimeFilter(String timeStamp, Context context){
        // The timestamp must hold two times around "-", such as "07:00 - 08:00". Each side is
        // converted separately. One leading GymConstants.ZERO_STRING is stripped from each result,
        // because the converter pads hours to two digits.
        String[] timeArray = timeStamp.split("-");
        String startTime = convertGivenTimeToCurrentDeviceTimeFormat(timeArray[0].trim(), context);
        String endTime = convertGivenTimeToCurrentDeviceTimeFormat(timeArray[1].trim(), context);
        if(startTime.startsWith(GymConstants.ZERO_STRING)){
            startTime = startTime.substring(1);
        }
        if(endTime.startsWith(GymConstants.ZERO_STRING)){
            endTime = endTime.substring(1);
        }
        timeStamp = startTime + " - " + endTime ;
        return timeStamp;
    }
    public static String  convertGivenTimeToCurrentDeviceTimeFormat(String previewsTime, Context context) {
        String convertedTime;
        // This mirrors convertScheduleTimeToCurrentDeviceTimeFormat but uses two-digit hour
        // patterns. For example, "7:05" formats as "07:05" on a 24-hour device or "07:05 AM" on a
        // 12-hour one. Unparsable input is returned unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat simpleDateFormat24 = new SimpleDateFormat("HH:mm", Locale.US);
        Date date=null;
        try {
            date = simpleDateFormat.parse(previewsTime);
        } catch (ParseException e) {
            try {
                date = simpleDateFormat24.parse(previewsTime);
            } catch (ParseException e1) {
                e.printStackTrace();
                return previewsTime;
            }
        }
        SimpleDateFormat newTimeFormat = android.text.format.DateFormat.is24HourFormat(
            context)?new SimpleDateFormat("HH:mm", Locale.getDefault()):new SimpleDateFormat(
            "hh:mm aa",Locale.getDefault());
        convertedTime = newTimeFormat.format(date);
        convertedTime = convertedTime.replace("a.m.", "AM").replace("p.m.", "PM");
        return convertedTime;
    }

    public static String getBookingDate(String classStartTime, Context context) {
        // The input is the fallback: it is returned unchanged when parsing or formatting fails.
        // Otherwise it becomes the locale's day-date-month form.
        String startDate = classStartTime;
        SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat day;
        try {
            Date date = sdf.parse(classStartTime);
            day = new SimpleDateFormat(
                getLongFormatWithoutYear(Locale.getDefault(), context), Locale.getDefault());
            String convertedDate = day.format(date);

            startDate = convertedDate;

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startDate;
    }

    public static String getTimeFromDateTimeString(String classStartTime, Context context) {
        String startTime = classStartTime;
        SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat timeFormat;
        try {
            Date date = sdf.parse(classStartTime);

            // The parsed time is reduced to "H:mm" so it matches the 24-hour fallback pattern of
            // convertScheduleTimeToCurrentDeviceTimeFormat. Failure returns the input unchanged.
            timeFormat = new SimpleDateFormat("H:mm");
            String time = timeFormat.format(date);
            time = convertScheduleTimeToCurrentDeviceTimeFormat(time, context);

            startTime = time;

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startTime;
    }

    /**
     * strings[0] must be "yyyy-MM-dd" and strings[1] "HH:mm". Result looks like "Mar 7 @ 6:30 PM":
     * the date goes through "MM/dd/yyyy" and "MMM dd yyyy" into the localized form without a year. Any
     * exception gives "".
     */
    public static String getTime(String[] strings, Context context){
        String startTime = "";
        try {
            // Splitting "yyyy-MM-dd" on "-" gives year, month and day at indexes 0, 1 and 2. Fewer
            // parts throw, which yields "".
            String day = strings[0].split("-")[2];
            String month = strings[0].split("-")[1];
            String year = strings[0].split("-")[0];
            String time = strings[1];
            String month_date = month +"/" + day + "/" + year;
            month_date = DateTimeUtil.getFormattedDateForClassDetailPage(month_date);
            SimpleDateFormat readDateFormat = new SimpleDateFormat("MMM dd yyyy", Locale.getDefault());
            Date date = null;
            try {
                date = readDateFormat.parse(month_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A date that failed to parse stays null, and getLocalizedDateWithoutYear turns null
            // into "".
            month_date = DateTimeUtil.getLocalizedDateWithoutYear(date);
            month_date = month_date.replace(",", "");
            date = new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time);
            SimpleDateFormat newTimeFormat = android.text.format.DateFormat.is24HourFormat(
                context)?new SimpleDateFormat("HH:mm", Locale.getDefault()):new SimpleDateFormat(
                "hh:mm a",Locale.getDefault());
            String convertedTime = newTimeFormat.format(date);
            // The leading zero is removed after the marker is upper-cased, so "06:30 pm" ends up
            // as "6:30 PM".
            convertedTime = convertedTime.replace("am", "AM").replace("pm", "PM");
            if(convertedTime.startsWith("0"))
                convertedTime = convertedTime.substring(1);
            month_date = month_date+ " @ " +convertedTime;
            startTime = month_date;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startTime;

    }

    public static String getMonthDateFormat(String classStartTime) {
        String startTime = "";
        // The date is parsed as "yyyy-MM-dd HH:mm" and shown as the locale's medium date without
        // its year. Commas are removed, and a ParseException returns "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = sdf.parse(classStartTime);
            startTime = getLocalizedDateWithoutYear(date);
            startTime = startTime.replace(",", "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTime;
    }

    public static String getDate(String classStartTime) {
        String startTime = classStartTime;
        try {
            // Splitting is on single spaces. More than three tokens returns the first two joined
            // with no space between them, for example "a b c d" → "ab". Otherwise only the first
            // token is returned.
            String timeSplit[] = classStartTime.split(" ");
            if (timeSplit.length > 3) {
                startTime = timeSplit[0] + timeSplit[1];
            } else startTime = timeSplit[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startTime;
    }

    public static String getTime(String classStartTime, Context context) {
        String startTime = "";
        String time = "";
        String date = "";
        try {
            // With more than three tokens the time is tokens 2 and 3. Otherwise it is token 1 plus
            // token 2 when present. For example, "day 6:30 PM" gives "6:30 PM".
            String tempTimeSplit[] = classStartTime.split(" ");
            if (tempTimeSplit.length > 3) {
                time = tempTimeSplit[2];
                if (tempTimeSplit.length > 3)
                    time = time + " " + tempTimeSplit[3];
                date = tempTimeSplit[0];
            } else {
                time = tempTimeSplit[1];
                if (tempTimeSplit.length > 2)
                    time = time + " " + tempTimeSplit[2];
                date = tempTimeSplit[0];
            }
            // The time must carry an AM/PM marker readable in the default locale. Any failure,
            // including too few tokens, returns "".
            Date dateObj = new SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(time);
            SimpleDateFormat newTimeFormat = android.text.format.DateFormat.is24HourFormat(
                context)?new SimpleDateFormat("HH:mm",Locale.getDefault()):new SimpleDateFormat(
                "hh:mm a",Locale.getDefault());
            String convertedTime = newTimeFormat.format(dateObj);
            convertedTime = convertedTime.replace("am", "AM").replace("pm", "PM");
            if(convertedTime.startsWith("0"))
                convertedTime = convertedTime.substring(1);
            startTime = convertedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startTime;
    }

    private static String getLocalizedDateWithoutYear(Date date) {
        String dateString = "";
        if (date != null) {
            // This derives a year-less pattern from the locale's MEDIUM date pattern. For example,
            // "MMM d, y" loses " y" and becomes "MMM d,". Callers then strip the comma.
            SimpleDateFormat withoutYear = (SimpleDateFormat) SimpleDateFormat.getDateInstance(
                DateFormat.MEDIUM, Locale.getDefault());
            String formatString = withoutYear.toPattern();
            // strip the year field together with its adjacent separators
            formatString = formatString.replaceAll("\\W?[Yy]+\\W?", "");
            withoutYear = new SimpleDateFormat(formatString, Locale.getDefault());
            dateString = withoutYear.format(date);
        }
        return dateString;
    }

    public static String getCategoryDate(String timeSlotSelected) {
        String outTime = "";
        Date date;
        try {
            // The input is parsed and reformatted with the same pattern. This zero-pads a
            // single-digit month or day. A ParseException returns "".
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
            date = in.parse(timeSlotSelected);
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd");
            outTime = out.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outTime;
    }

    public static String getHederStartDate(String startTime, Context context) {
        String outTime = "";
        // The output uses the device's short date pattern. A ParseException returns "".
        String dateFormat = DateTimeUtil.getDateFormatFromLocale(context);
        Date date;
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
            date = in.parse(startTime);
            SimpleDateFormat out = new SimpleDateFormat(dateFormat);
            outTime = out.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outTime;
    }

    public static String getTimeString(String str_time, Context ctx) {

        if(str_time!=null && !str_time.equals("")){
            // The input must contain a space, with "HH:mm" after the first space. One leading "0"
            // is dropped from the hour, so "09" becomes "9".
            String time = str_time.split(" ")[1];
            String temp[] = time.split(":");
            String hours = temp[0];
            if(hours.startsWith("0"))
                hours=hours.substring(1);

            String tz = TimeZone.getDefault().getID();
            String format = getSystemTimeFormat(ctx);
            String dateFormat = getDateFormatFromLocale(ctx);
            // The 12-hour form is used only when the system setting reads "12". In the
            // Europe/London zone, even a 12-hour setting returns the plain hour and minutes
            // without a marker.
            if(format.equals("12"))
                if("Europe/London".equals(tz))
                    return hours + ":" +  temp[1];
                else
                {
                    // Hours above 12 subtract 12 and take PM, so 18 gives "6:30 PM". Hour 0 shows
                    // as "12 … AM". Hours 10 and 11 are AM, and 12 is PM.
                    int tHours = Integer.parseInt(hours);
                    if(tHours > 12  ) {
                        return "" + (tHours - 12) + ":" + temp[1] + (tHours - 12 == 12 ? " AM" : " PM");
                    }
                    else if(tHours < 10)
                        return "" + (tHours == 0 ? 12 : tHours) + ":" + temp[1]  + (" AM");
                    else
                        return "" +tHours + ":" + temp[1]  + (tHours == 12 ? " PM" : " AM");

                }
            else
                return hours + ":" +  temp[1] ;

        }
        return "";
    }
    private static String getSystemTimeFormat(Context context) {
        int timeFormatKey = 0;
        try {
            // This reads Settings.System.TIME_12_24. When the setting is absent the key stays 0,
            // so the method returns "0", which the caller treats as not-12-hour.
            timeFormatKey = Settings.System.getInt(context.getContentResolver(), Settings.System.TIME_12_24);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return String.valueOf(timeFormatKey);

    }

    public static Date getDateFromDateString(String joiningDate) {
        Date formattedDate;
        try{
            // The input is parsed as "yyyy-MM-dd HH:mm" in the default time zone. Any exception,
            // including null input, returns null.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
            formattedDate = format.parse(joiningDate);
            return formattedDate;
        }catch (Exception e){
            return null;
        }
    }
}
