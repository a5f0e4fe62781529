/*
 * After the same error screen as the other save tasks, it reads the features object and copies
 * each key that is present to its GymConfig setter. Absent keys leave the earlier GymConfig value
 * in place. The setters run in order inside one try block. A bad value, for example
 * "booking_enabled": "maybe", throws at that key and stops the keys after it, while the ones
 * already applied stay set. The broadcast is sent in onPostExecute in every case.
 */
package com.syterel.com.android.migym.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.syterel.com.android.migym.api.util.APIErrorManager;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.logs.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the "location_features" of a location configuration response into GymConfig, then
 * broadcasts "read_location_features_async_completed". The third argument carries the response
 * JSON; null or an error response changes nothing, and the broadcast is sent anyway. Only the
 * features present in the response are changed.
 */
public class SaveLocationFeaturesDataFromAPIAsync extends AsyncTask<Void, Void, Void> {

    /**
     * Wrapper key of the features object; when it is missing the top level of the response is read
     * instead.
     */
    private static final String LOCATION_FEATURES = "location_features";
    private static final String LOCATION_FEATURES_COMPLETED = "read_location_features_async_completed";

    /**
     * These eleven keys, up to SCHEDULE_BY_DATE_TAB_ENABLED, are read with getBoolean.
     */
    private static final String LOGIN_ENABLED = "login_enabled";
    private static final String BOOKING_ENABLED = "booking_enabled";
    private static final String CANCELLATION_ENABLED = "cancellation_enabled";
    private static final String SHOW_CLASS_SLOTS = "show_class_slots";
    private static final String WAITLIST_ENABLED = "waitlist_enabled";
    private static final String SCHEDULES_ENABLED = "schedules_enabled";
    private static final String MY_SCHEDULE_ENABLED = "my_schedule_enabled";
    private static final String TIME_FILTER_ENABLED = "time_filter_enabled";
    private static final String SHOW_INSTRUCTOR_BIO = "show_instructor_bio";
    private static final String AUTOMATIC_MEMBERSHIP_CARD_ENABLED = "automatic_membership_card_enabled";
    private static final String SCHEDULE_BY_DATE_TAB_ENABLED = "schedule_by_date_tab_enabled";
    /**
     * These last five keys are read with getString.
     */
    private static final String SCHEDULE_ACTIVITIES_CATEGORIZATION = "schedule_activities_categorization";
    private static final String SCHEDULE_INSTRUCTORS_CATEGORIZATION = "schedule_instructors_categorization";
    private static final String SCHEDULE_RESOURCES_CATEGORIZATION = "schedule_resources_categorization";
    private static final String CLASS_BUTTON_STYLE = "class_button_style";
    private static final String EVENT_END_TIME_STYLE = "event_end_time_style";

    private final Context context;
    private final String gymId;
    private final String locationConfigJson;

    /**
     * The gym id is used only in the log message on a parse failure.
     */
    public SaveLocationFeaturesDataFromAPIAsync(Context context, String gymId, String apiBaseURL) {
        this.context = context;
        this.gymId = gymId;
        this.locationConfigJson = apiBaseURL;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (locationConfigJson == null) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(locationConfigJson);
            // The response counts as an error if it has either error key, or if its status code
            // text equals the error constant.
            if (response.has(APIErrorManager.API_RESPONSE_ERROR) || response.has(APIErrorManager.API_ERROR)
                    || APIErrorManager.API_RESPONSE_ERROR.equals(response.optString(APIManager.STATUS_CODE))) {
                return null;
            }
            // Falls back to the response itself, so a flat object with the feature keys at the top
            // level works too.
            JSONObject features = response.has(LOCATION_FEATURES) ? response.getJSONObject(LOCATION_FEATURES) : response;
            GymConfig gymConfig = GymConfig.getInstance();
            if (features.has(LOGIN_ENABLED)) {
                // getBoolean takes a JSON boolean or the strings "true" or "false" in any case.
                // Anything else, such as the number 1, throws a JSONException and ends the run.
                gymConfig.setLocationFeatureLoginEnabled(features.getBoolean(LOGIN_ENABLED));
            }
            if (features.has(BOOKING_ENABLED)) {
                gymConfig.setLocationFeatureBookingEnabled(features.getBoolean(BOOKING_ENABLED));
            }
            if (features.has(CANCELLATION_ENABLED)) {
                gymConfig.setLocationFeatureCancellationEnabled(features.getBoolean(CANCELLATION_ENABLED));
            }
            if (features.has(SHOW_CLASS_SLOTS)) {
                gymConfig.setLocationFeatureShowClassSlots(features.getBoolean(SHOW_CLASS_SLOTS));
            }
            if (features.has(WAITLIST_ENABLED)) {
                gymConfig.setLocationFeatureWaitlistEnabled(features.getBoolean(WAITLIST_ENABLED));
            }
            if (features.has(SCHEDULES_ENABLED)) {
                gymConfig.setLocationFeatureSchedulesEnabled(features.getBoolean(SCHEDULES_ENABLED));
            }
            if (features.has(MY_SCHEDULE_ENABLED)) {
                gymConfig.setMyScheduleEnabled(features.getBoolean(MY_SCHEDULE_ENABLED));
            }
            if (features.has(TIME_FILTER_ENABLED)) {
                gymConfig.setTimeFilterEnabled(features.getBoolean(TIME_FILTER_ENABLED));
            }
            if (features.has(SHOW_INSTRUCTOR_BIO)) {
                gymConfig.setShowInstructorBio(features.getBoolean(SHOW_INSTRUCTOR_BIO));
            }
            if (features.has(AUTOMATIC_MEMBERSHIP_CARD_ENABLED)) {
                gymConfig.setAutomaticMembershipCardEnabled(features.getBoolean(AUTOMATIC_MEMBERSHIP_CARD_ENABLED));
            }
            if (features.has(SCHEDULE_BY_DATE_TAB_ENABLED)) {
                gymConfig.setScheduleTabByDateEnabled(features.getBoolean(SCHEDULE_BY_DATE_TAB_ENABLED));
            }
            if (features.has(SCHEDULE_ACTIVITIES_CATEGORIZATION)) {
                // getString turns a number or boolean into its text, so 2 is stored as "2".
                gymConfig.setScheduleActivitiesCategorization(features.getString(SCHEDULE_ACTIVITIES_CATEGORIZATION));
            }
            if (features.has(SCHEDULE_INSTRUCTORS_CATEGORIZATION)) {
                gymConfig.setScheduleInstructorsCategorization(features.getString(SCHEDULE_INSTRUCTORS_CATEGORIZATION));
            }
            if (features.has(SCHEDULE_RESOURCES_CATEGORIZATION)) {
                gymConfig.setScheduleResourcesCategorization(features.getString(SCHEDULE_RESOURCES_CATEGORIZATION));
            }
            if (features.has(CLASS_BUTTON_STYLE)) {
                gymConfig.setClassButtonStyle(features.getString(CLASS_BUTTON_STYLE));
            }
            if (features.has(EVENT_END_TIME_STYLE)) {
                gymConfig.setLocationFeatureEventEndTimeStyle(features.getString(EVENT_END_TIME_STYLE));
            }
        } catch (JSONException e) {
            // Everything set before the failing key stays in GymConfig.
            LogUtil.d(context, "SaveLocationFeaturesDataFromAPIAsync parse error for gym " + gymId + ": " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Intent intent = new Intent(LOCATION_FEATURES_COMPLETED);
        // Limiting the intent to this app's package keeps the broadcast from reaching other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
