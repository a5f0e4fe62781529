/*
 * Turns a JSON "sessions" payload into RealmEvent objects for upcoming sessions, and builds label
 * lists from events that are already stored. getEventObjectListFromJson reads the saved schedule
 * favourites from Preferences once. It then parses each session into a RealmEvent and asks
 * isFavoriteEvent, helped by isFavoriteClass and getFavoriteKey, whether to mark it. The
 * "category\nsubcategory" key is shared: getEventCategoriesAndSubCategoriesByActivity builds it
 * for display and the favourite check compares saved entries against it, so both must build it the
 * same way. The other static methods read RealmEvent results and return grouping, location or
 * time-filter labels.
 */
package com.syterel.com.android.migym.realm.controller;

import android.content.Context;
import android.text.TextUtils;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealmEventController {

    //JSON
    private static final String API_EVENT_ID = "event_id";
    private static final String API_SITE_NAME = "site_name";
    private static final String API_TITLE = "title";
    private static final String API_START_DATE = "start_date";
    private static final String API_END_DATE = "end_date";
    private static final String API_BOOKABLE = "bookable";
    private static final String API_CATEGORY = "category";
    private static final String API_SUBCATEGORY = "subcategory";
    private static final String API_CHILD_CARE = "childcare";
    private static final String API_RESERVE_URL = "reserve_url";
    private static final String API_MORE_INFO = "more_info_url";
    private static final String API_HIDE_FULL_SESSIONS = "hide_full_sessions";
    private static final String API_SLOTS_AVAILABLE = "slots_available";
    private static final String API_SLOTS_TOTAL = "slots_total";
    private static final String API_EVENT_BOOKING_STATUS = "event_booking_status";
    private static final String API_TIMEZONE_ID = "timezone_id";
    private static final String API_TIMEZONE_SHORT = "timezone_short";
    private static final String API_INSTRUCTOR_PHONE = "phone";
    private static final String API_GYM_RESULT_ID = "gym_id";
    private static final String API_CANCELLABLE = "cancellable";
    private static final String API_EVENT_DESCRIPTION = "event_description";
    private static final String API_EVENT_PRICE = "price";
    private static final String API_CANCELLABLE_END_DATE = "cancellable_end_date";
    private static final String API_BOOKABLE_END_DATE = "bookable_end_date";
    private static final String API_BOOKABLE_START_DATE = "bookable_start_date";
    private static final String API_INSTRUCTOR_DESCRIPTION = "description";
    private static final String API_INSTRUCTOR_PICTURE_URL = "picture_url";
    /**
     * The only key read from the top-level object; every other key here is read from each session
     * object inside that array.
     */
    private static final String JSON_ARRAY_SESSIONS = "sessions";
    private static final String API_INSTRUCTOR_DESC = "instructor_desc";
    private static final String API_INSTRUCTOR = "instructor";
    private static final String API_INSTRUCTOR_NAME = "name";
    private static final String API_RESOURCE_NAME = "resource_name";
    private static final String API_LOCATION_FULL_NAME = "location_full_name";
    private static final String API_LOCATION_SHORT_NAME = "location_short_name";


    /**
     * Shared by every call to parse the output of DateTimeUtil.getFormattedDateStringWithTime.
     * That output must match "yyyy-MM-dd HH:mm" in the default locale, or the parse throws and the
     * session is dropped.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Returns one RealmEvent per session that starts today or later, in payload order. Sessions
     * that fail to parse are left out, and a payload without a "sessions" array gives an empty
     * list. The favourite flag is set only for sessions whose gym id is in mGymIdList.
     */
    public static ArrayList<RealmObject> getEventObjectListFromJson(String jsonStr,
                                                                    Context context, ArrayList<String> mGymIdList) {
        ArrayList<RealmObject> eventRealmList = new ArrayList<>();
        List<String> eventItems = new ArrayList<>();
        List<String> favInstructorNamesList = new ArrayList<>();
        // Favourites come from the saved My Schedule settings: "events" holds category entries and
        // "instructors" holds instructor names. When the settings are absent, both lists stay
        // empty.
        if (Preferences.doesMyScheduleSettingsExist(context)) {
            Map<String, String[]> myScheduleObjects = Preferences.getMyScheduleObjects(context);
            if (myScheduleObjects != null) {
                if (myScheduleObjects.containsKey("events")) {
                    String[] eventArray = myScheduleObjects.get("events");
                    List<String> eventItemsTemp = new ArrayList<>(Arrays.asList(eventArray));
                    eventItems.addAll(eventItemsTemp);
                }
                if (myScheduleObjects.containsKey("instructors")) {
                    String[] instructorArray = myScheduleObjects.get("instructors");
                    List<String> instructorListTemp = new ArrayList<>(Arrays.asList(instructorArray));
                    favInstructorNamesList.addAll(instructorListTemp);
                }
            }
        }
        Set<String> favCategoriesList = new HashSet<>();
        Set<String> favSubCategoriesList = new HashSet<>();
        if (!eventItems.isEmpty()) {
            for (int i = 0; i < eventItems.size(); i++) {
                String eventName = eventItems.get(i);
                // Saved favourite events use the form "category\nsubcategory", the same form built
                // in getEventCategoriesAndSubCategoriesByActivity. Each entry is kept whole in the
                // categories, so "Yoga\nBeginner" is kept as it is and "Beginner" is added to the
                // subcategories. An entry without a newline is only a category.
                favCategoriesList.add(eventName);
                if (eventName.contains("\n")) {
                    String subCategory = eventName.contains("\n") ? eventName.substring(eventName.indexOf("\n") + 1, eventName.length()) : "";
                    favSubCategoriesList.add(subCategory);
                }
            }
        }

        // Computed once before the loop and passed to isFavoriteEvent for every session, so the
        // favourite sets are not re-checked per session.
        boolean isCategoryExists = !favCategoriesList.isEmpty();
        boolean isSubCategoryExists = !favSubCategoriesList.isEmpty();
        boolean isInstructorExists = !favInstructorNamesList.isEmpty();
        try {
            // Formatting today's date without a time and parsing it back gives midnight of today
            // in the default time zone. At 15:40, for example, todayDate becomes 00:00 of the same
            // day, so sessions earlier today are still kept.
            Date todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getJSONArray throws when the key is missing. The outer catch then handles it, and
            // the method returns the empty list.
            JSONArray jsonArray = jsonObject.getJSONArray(JSON_ARRAY_SESSIONS);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RealmEvent eventObject = new RealmEvent();
                    // Each session has its own try, so one bad session is skipped while those
                    // already added stay in the list.
                    try {
                        JSONObject eventObj = jsonArray.getJSONObject(i);
                        final String startDateString = eventObj.has(API_START_DATE) ? eventObj.getString(API_START_DATE) : "";
                        String formattedStartDate = DateTimeUtil.getFormattedDateStringWithTime(startDateString);
                        // A ParseException here skips only this session, and the loop moves on
                        // to the next.
                        Date startDate = dateTimeFormat.parse(formattedStartDate);
                        // Compared against midnight, not the current time, so only sessions on
                        // earlier days are dropped.
                        if (startDate.before(todayDate)) {
                            continue;
                        }
                        // A failure in this block is reported to Firebase, but the event is still
                        // built and kept, with its millis, start date, start time and day of week
                        // left unset.
                        try {
                            long startDateInMillis = startDate.getTime();
                            String dayOfWeek = new SimpleDateFormat("EEEE", Locale.getDefault()).format(startDate);
                            eventObject.setStartDateInMillis(startDateInMillis);
                            eventObject.setStartDate(formattedStartDate);
                            eventObject.setStartTime(DateTimeUtil.getTimeString(formattedStartDate, context));
                            eventObject.setDayOfWeek(dayOfWeek);
                        } catch (Exception e) {
                            FirebaseController.recordException(e);
                        }

                        // Set outside the block above, so the stored start string is present even
                        // when that block failed.
                        eventObject.setStartDateInDb(formattedStartDate);
                        // The gym id is read before the favourite check at the end, which uses it
                        // to decide whether favourites apply.
                        eventObject.setGymId(eventObj.has(API_GYM_RESULT_ID) ? eventObj.getString(API_GYM_RESULT_ID) : "");
                        // Default bio text from the session itself. The instructor object below
                        // replaces it when that object carries a description or a picture URL.
                        eventObject.setInstructorDescription(eventObj.has(API_INSTRUCTOR_DESC) ? eventObj.getString(API_INSTRUCTOR_DESC) : "");
                        boolean isResourceHas = eventObj.has(API_RESOURCE_NAME);
                        // The text "Null" in any letter case counts as no resource name, so the
                        // event stores "".
                        boolean isResourceExists = isResourceHas && !eventObj.getString(API_RESOURCE_NAME).equalsIgnoreCase("Null") ? true : false;
                        eventObject.setResourceName(isResourceExists ? eventObj.getString(API_RESOURCE_NAME) : "");
                        boolean isLocationShortHas = eventObj.has(API_LOCATION_SHORT_NAME);
                        // The location and site names also treat blank text as missing.
                        // getEventLocationName relies on that, because it picks the first
                        // non-empty name.
                        boolean isLocationShortExists = (isLocationShortHas && eventObj.getString(API_LOCATION_SHORT_NAME) != null)
                                && !eventObj.getString(API_LOCATION_SHORT_NAME).equalsIgnoreCase("Null") && !eventObj.getString(API_LOCATION_SHORT_NAME).equalsIgnoreCase("") ? true : false;
                        eventObject.setLocationShortName(isLocationShortExists ? eventObj.getString(API_LOCATION_SHORT_NAME) : "");
                        boolean isSiteNameHas = eventObj.has(API_SITE_NAME);
                        boolean isSiteNameExists = (isSiteNameHas && eventObj.getString(API_SITE_NAME) != null)
                                && !eventObj.getString(API_SITE_NAME).equalsIgnoreCase("Null") && !eventObj.getString(API_SITE_NAME).equalsIgnoreCase("") ? true : false;
                        eventObject.setSiteName(isSiteNameExists ? eventObj.getString(API_SITE_NAME) : "");
                        boolean isLocationFullNameHas = eventObj.has(API_LOCATION_FULL_NAME);
                        boolean isLocationFullNameExists = (isLocationFullNameHas && eventObj.getString(API_LOCATION_FULL_NAME) != null)
                                && !eventObj.getString(API_LOCATION_FULL_NAME).equalsIgnoreCase("Null") && !eventObj.getString(API_LOCATION_FULL_NAME).equalsIgnoreCase("") ? true : false;
                        eventObject.setLocationFullName(isLocationFullNameExists ? eventObj.getString(API_LOCATION_FULL_NAME) : "");

                        if (eventObj.has(API_INSTRUCTOR)) {
                            // The instructor value is read as a string and parsed again as an
                            // object. If it is not valid JSON, the JSONException drops the whole
                            // session.
                            JSONObject instructorObject = new JSONObject(eventObj.getString(API_INSTRUCTOR));
                            eventObject.setInstructorName(instructorObject.has(API_INSTRUCTOR_NAME) ? instructorObject.getString(API_INSTRUCTOR_NAME) : "");

                            String description = "";
                            String imageUrl = "";
                            if(instructorObject.has(API_INSTRUCTOR_DESCRIPTION)){
                                description =  instructorObject.getString(API_INSTRUCTOR_DESCRIPTION);
                            }
                            if(instructorObject.has(API_INSTRUCTOR_PICTURE_URL)){
                                imageUrl =  instructorObject.getString(API_INSTRUCTOR_PICTURE_URL);
                            }
                            // The bio flag, phone and picture are set only when a description or
                            // picture URL is present. Without either, the phone is not stored even
                            // if the payload has one.
                            if (!description.equals("") || !imageUrl.equals("")) {
                                eventObject.setInstructorDescription(description);
                                eventObject.setInstructorPhone(instructorObject.has(API_INSTRUCTOR_PHONE) ? instructorObject.getString(API_INSTRUCTOR_PHONE) : "");
                                eventObject.setInstructorPictureUrl(imageUrl);
                                eventObject.setInstructorBioExist(true);
                            }
                        }

                        eventObject.setTitle(eventObj.has(API_TITLE) ? eventObj.getString(API_TITLE) : "");
                        eventObject.setReserveUrl(eventObj.has(API_RESERVE_URL) ? eventObj.getString(API_RESERVE_URL) : "");
                        eventObject.setMoreInfoUrl(eventObj.has(API_MORE_INFO) ? eventObj.getString(API_MORE_INFO) : "");
                        String categoryName = eventObj.has(API_CATEGORY) ? eventObj.getString(API_CATEGORY) : "";
                        // Capitalises the first character and trims only the rest. "yoga " becomes
                        // "Yoga", and an empty category stays empty. Favourite matching and
                        // category lists compare against this capitalised form.
                        categoryName = TextUtils.isEmpty(categoryName) ? categoryName :
                                (new StringBuilder().append(categoryName.substring(0, 1).toUpperCase())).append(categoryName.substring(1).trim()).toString();
                        eventObject.setEventId(eventObj.has(API_EVENT_ID) ? eventObj.getString(API_EVENT_ID) : "");
                        // Trimmed so that getFavoriteKey and the subcategory lists build keys
                        // without stray spaces.
                        eventObject.setSubcategory(eventObj.has(API_SUBCATEGORY) && eventObj.getString(API_SUBCATEGORY) != null ? eventObj.getString(API_SUBCATEGORY).trim() : "");

                        eventObject.setCategory(categoryName);
                        // Missing booleans default to false and missing counts to 0. A value of
                        // the wrong type throws JSONException, which drops the session.
                        eventObject.setChildcare(!eventObj.has(API_CHILD_CARE) ? false : eventObj.getBoolean(API_CHILD_CARE));
                        eventObject.setBookable(!eventObj.has(API_BOOKABLE) ? false : eventObj.getBoolean(API_BOOKABLE));
                        eventObject.setHideFullSessions(!eventObj.has(API_HIDE_FULL_SESSIONS) ? false : eventObj.getBoolean(API_HIDE_FULL_SESSIONS));
                        eventObject.setSlotsAvailable(!eventObj.has(API_SLOTS_AVAILABLE) ? 0 : eventObj.getInt(API_SLOTS_AVAILABLE));
                        eventObject.setSlotsTotal(!eventObj.has(API_SLOTS_TOTAL) ? 0 : eventObj.getInt(API_SLOTS_TOTAL));
                        eventObject.setEventBookingStatus(!eventObj.has(API_EVENT_BOOKING_STATUS) ? "" : eventObj.getString(API_EVENT_BOOKING_STATUS));
                        eventObject.setTimezoneId(!eventObj.has(API_TIMEZONE_ID) ? "" : eventObj.getString(API_TIMEZONE_ID));
                        eventObject.setTimezoneShort(!eventObj.has(API_TIMEZONE_SHORT) ? "" : eventObj.getString(API_TIMEZONE_SHORT));
                        // Every date string goes through the same DateTimeUtil formatting as the
                        // start date, so all stored dates share one text form.
                        eventObject.setEndDateInDb(DateTimeUtil.getFormattedDateStringWithTime(!eventObj.has(API_END_DATE)
                                ? "" : eventObj.getString(API_END_DATE)));
                        eventObject.setBookableStartDate(DateTimeUtil.getFormattedDateStringWithTime(!eventObj.has(API_BOOKABLE_START_DATE)
                                ? "" : eventObj.getString(API_BOOKABLE_START_DATE)));
                        eventObject.setBookableEndDate(DateTimeUtil.getFormattedDateStringWithTime(!eventObj.has(API_BOOKABLE_END_DATE)
                                ? "" : eventObj.getString(API_BOOKABLE_END_DATE)));
                        eventObject.setCancellableEndDate(DateTimeUtil.getFormattedDateStringWithTime(!eventObj.has(API_CANCELLABLE_END_DATE)
                                ? "" : eventObj.getString(API_CANCELLABLE_END_DATE)));
                        eventObject.setCancellable(!eventObj.has(API_CANCELLABLE) ? false : eventObj.getBoolean(API_CANCELLABLE));
                        eventObject.setEventDescription(!eventObj.has(API_EVENT_DESCRIPTION) ? "" : eventObj.getString(API_EVENT_DESCRIPTION));
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case stores a price of 0.
                        eventObject.setPrice(eventObj.isNull(API_EVENT_PRICE) ? 0 : eventObj.getDouble(API_EVENT_PRICE));

                        // Favourites count only for gyms in mGymIdList. A null list, or a gym not
                        // in it, always gives false, even when no favourites are saved.
                        if (mGymIdList != null && mGymIdList.contains(eventObject.getGymId())) {
                            boolean isFavorite = isFavoriteEvent(eventObject, isCategoryExists, isSubCategoryExists, isInstructorExists, favCategoriesList, favSubCategoriesList, favInstructorNamesList);
                            eventObject.setFavorite(isFavorite);
                        } else {
                            eventObject.setFavorite(false);
                        }
                        // Called after every field is set and before the event is added.
                        eventObject.setUniqueId();
                        eventRealmList.add(eventObject);
                    } catch (JSONException | ParseException je) {
                        je.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }


        return eventRealmList;
    }

    /**
     * Decides favourite status from the saved categories, subcategories and instructor names. When
     * none are saved, every event counts as a favourite. Otherwise a match on any saved item is
     * enough, so the saved kinds are combined with OR, not AND.
     */
    private static boolean isFavoriteEvent(RealmEvent eventObject,
                                           boolean isCategoryExists,
                                           boolean isSubCategoryExists,
                                           boolean isInstructorExists,
                                           Set<String> favCategoriesList,
                                           Set<String> favSubCategoriesList,
                                           List<String> favInstructorNamesList) {
        boolean isFavorite = true;
        // With nothing saved at all, the method returns the initial true.
        if (isCategoryExists || isSubCategoryExists || isInstructorExists) {
            isFavorite = false;
            // The subcategory loop variable is not used in the test. The result is true when any
            // saved category entry matches through isFavoriteClass or any saved instructor name
            // equals the event's.
            if (isCategoryExists && isSubCategoryExists && isInstructorExists) {
                breakIf:
                for (String favCatStr : favCategoriesList) {
                    for (String subCatStr : favSubCategoriesList) {
                        for (String instructorName : favInstructorNamesList) {
                            // isFavoriteClass handles both saved forms. "Yoga\nBeginner" must
                            // match the category and subcategory pair, while "Yoga" alone matches
                            // any Yoga event.
                            if (isFavoriteClass(eventObject, favCatStr) ||
                                    (eventObject.getInstructorName().equals(instructorName))) {
                                isFavorite = true;
                                break breakIf;
                            }
                        }
                    }
                }
            } else if (isCategoryExists && isSubCategoryExists) {
                // Here too only the saved category entry decides, through isFavoriteClass. Nested
                // loops only repeat the same test for each subcategory.
                breakIf:
                for (String favCatStr : favCategoriesList) {
                    for (String subCatStr : favSubCategoriesList) {
                        if (isFavoriteClass(eventObject, favCatStr)){
                            isFavorite = true;
                            break breakIf;
                        }
                    }
                }
            } else if(isCategoryExists && isInstructorExists){
                // This branch compares the category by exact equality, not through
                // isFavoriteClass, and instructor names also use case-sensitive equality.
                breakIf:
                for (String favCatStr : favCategoriesList) {
                    for (String instructorName : favInstructorNamesList) {
                        if (eventObject.getCategory().equals(favCatStr) ||
                                eventObject.getInstructorName().equals(instructorName)) {
                            isFavorite = true;
                            break breakIf;
                        }
                    }
                }
            } else if(isSubCategoryExists && isInstructorExists){
                // Compares the event's trimmed subcategory with each saved subcategory text, or
                // its instructor name with each saved name.
                breakIf:
                for (String subCatStr : favSubCategoriesList) {
                    for (String instructorName : favInstructorNamesList) {
                        if (eventObject.getSubcategory().equals(subCatStr) ||
                                eventObject.getInstructorName().equals(instructorName)) {
                            isFavorite = true;
                            break breakIf;
                        }
                    }
                }
            } else  {
                // Only one kind of favourite is saved. The first exact match returns true; none
                // returns false.
                if(isCategoryExists){
                    for (String favCatStr : favCategoriesList) {
                        if (eventObject.getCategory().equals(favCatStr)){
                            return true;
                        }
                    }
                } else if(isSubCategoryExists){
                    for (String subCatStr : favSubCategoriesList) {
                        if (eventObject.getSubcategory().equals(subCatStr)) {
                            return true;
                        }
                    }
                } else {
                    for (String instructorName : favInstructorNamesList) {
                        if (eventObject.getInstructorName().equals(instructorName)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return isFavorite;
    }

    /** A saved "category\nsubcategory" entry matches that pair; a saved category alone matches its category. */
    private static boolean isFavoriteClass(RealmEvent eventObject, String favorite) {
        // Example: saved "Yoga\nBeginner" matches an event with category "Yoga" and subcategory
        // "Beginner". An event with category "Yoga" and an empty subcategory gives the key "Yoga",
        // which does not match.
        return favorite.contains("\n") ? getFavoriteKey(eventObject).equals(favorite)
                : eventObject.getCategory().equals(favorite);
    }

    /**
     * Builds the same key as getEventCategoriesAndSubCategoriesByActivity. A blank subcategory, or
     * the text "Null" in any case, leaves just the category: "Yoga" with "Null" gives "Yoga",
     * while "Yoga" with "Beginner" gives "Yoga\nBeginner".
     */
    private static String getFavoriteKey(RealmEvent eventObject) {
        String subcategory = eventObject.getSubcategory().trim();
        return TextUtils.isEmpty(subcategory) || subcategory.equalsIgnoreCase("Null")
                ? eventObject.getCategory() : (eventObject.getCategory() + "\n" + subcategory);
    }

    /**
     * Prefers the short location name, then the site name, then the full name. When all three are
     * empty, the last branch returns the empty site name, so the result is "".
     */
    public static String getEventLocationName(RealmEvent mRealmEvent) {
        return !mRealmEvent.getLocationShortName().isEmpty() ? mRealmEvent.getLocationShortName() :
                !mRealmEvent.getSiteName().isEmpty() ? mRealmEvent.getSiteName() :
                        !mRealmEvent.getLocationFullName().isEmpty() ? mRealmEvent.getLocationFullName() :
                                mRealmEvent.getSiteName();
    }

    /**
     * One entry per event in result order, with duplicates kept. Categories that start with "*"
     * after trimming are left out.
     */
    public static List<String> getEventCategoriesByActivity(RealmResults<RealmEvent> mEventRealmResults) {
        List<String> eventCategories = new ArrayList<>();
        for (RealmEvent eventObject : mEventRealmResults) {
            String categoryName = eventObject.getCategory().trim();
            if (!categoryName.startsWith("*")) {
                eventCategories.add(categoryName);
            }
        }
        return eventCategories;
    }

    /**
     * One entry per event, with duplicates kept. A blank instructor name, or the text "Null" in
     * any case, is grouped under "Others".
     */
    public static List<String> getEventCategoriesByInstructor(RealmResults<RealmEvent> mEventRealmResults) {
        List<String> eventCategories = new ArrayList<>();
        for (RealmEvent eventObject : mEventRealmResults) {
            String instructorName = eventObject.getInstructorName().trim();
            instructorName = TextUtils.isEmpty(instructorName) || instructorName.equalsIgnoreCase("Null") ? "Others" : instructorName;
            eventCategories.add(instructorName);
        }
        return eventCategories;
    }

    /**
     * Same rule as the instructor grouping, applied to the resource name: blank or "Null" becomes
     * "Others".
     */
    public static List<String> getEventCategoriesByResource(RealmResults<RealmEvent> mEventRealmResults) {
        List<String> eventCategories = new ArrayList<>();
        for (RealmEvent eventObject : mEventRealmResults) {
            String resourceName = eventObject.getResourceName().trim();
            resourceName = TextUtils.isEmpty(resourceName) || resourceName.equalsIgnoreCase("Null") ? "Others" : resourceName;
            eventCategories.add(resourceName);
        }
        return eventCategories;
    }

    /**
     * Collects distinct category keys in the same form getFavoriteKey builds. They are sorted as
     * plain text, so "Yoga" comes before "Yoga\nBeginner" because it is a prefix.
     */
    public static List<String> getEventCategoriesAndSubCategoriesByActivity(RealmResults<RealmEvent> mEventRealmResults) {
        Set<String> eventCategories = new HashSet<>();
        for (RealmEvent eventObject : mEventRealmResults) {
            String subcategory = eventObject.getSubcategory().trim();
            String catagoryName = TextUtils.isEmpty(subcategory) || subcategory.equalsIgnoreCase("Null")
                    ? eventObject.getCategory() : (eventObject.getCategory() + "\n" + subcategory);
            eventCategories.add(catagoryName);
        }
        // The set removes duplicates but has no order, so the copy is sorted to give a stable
        // list.
        List temp = new ArrayList<>(eventCategories);
        Collections.sort(temp);
        return temp;
    }

    /**
     * Builds one "start - start plus one hour" label per event from its stored start string, using
     * DateTimeUtil. Duplicate labels collapse into one.
     */
    public static ArrayList<String> getAllTimeFiltersList(RealmResults<RealmEvent> mEventList){
        Set<String> timeList = new HashSet<>();
        for(int i = 0; i < mEventList.size(); i++){
            String startDateInDb = mEventList.get(i).getStartDateInDb();
            timeList.add(DateTimeUtil.getFormattedStringForTimeFilterStartTime(startDateInDb) + " - " +
                    DateTimeUtil.getFormattedStringForTimeFilterAfterOneHour(startDateInDb));
        }
        ArrayList tempTimeList = new ArrayList<>(timeList);
        // The sort compares the label text, not the times, so the order depends on the text form
        // DateTimeUtil returns.
        Collections.sort(tempTimeList);
        return tempTimeList;
    }
}
