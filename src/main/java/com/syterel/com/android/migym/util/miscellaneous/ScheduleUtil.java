/*
 * Shared helpers for the class schedule screens. They decide whether an event can be booked, build
 * the stroked button backgrounds for each booking state, and map the configured button style to a
 * numeric code. They also open the schedule screen and turn booking error codes into localized
 * text. Most drawable helpers return a new instance per call, but setNoBackgroundToBookItButton
 * hands out one cached drawable held in a static field. The error lookups rebuild their maps from
 * resources on every call.
 */
package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.HashMap;
import java.util.Map;

public class ScheduleUtil {
    /**
     * Cached on first use and returned by every call to setNoBackgroundToBookItButton, so a change
     * one holder makes to it is seen by all.
     */
    private static GradientDrawable transparentGradientDrawable;

    public static boolean isEventBookable(GymConfig config, RealmEvent event) {
        // Booking needs the location feature flag on, plus either a non-empty reserve URL or the
        // event's own bookable flag. With the flag off the result is false whatever the event
        // says.
        return config.isLocationFeatureBookingEnabled() && (!TextUtils.isEmpty(event.getReserveUrl()) || event.isBookable());
    }
    public static GradientDrawable getBookedButtonBackground(int strokeColor, int backgroundColor) {
        // Two equal gradient colours produce a solid fill; the corner radius of 5 and the stroke
        // width of 3 are in pixels.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {backgroundColor, backgroundColor});
        gd.setCornerRadius(5);
        gd.setStroke(3, strokeColor);
        return gd;
    }
    /**
     * Both colours are transparent, so only the outline in strokeColor is visible.
     */
    public static GradientDrawable getBookItButtonBackground(int strokeColor) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.TRANSPARENT, Color.TRANSPARENT});
        gd.setCornerRadius(5);
        gd.setStroke(3, strokeColor);
        return gd;
    }

    /**
     * Built the same way as the book-it background; the state gets its own method so callers pick
     * it by name.
     */
    public static GradientDrawable getCancelledButtonBackground(int borderColor) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.TRANSPARENT, Color.TRANSPARENT});
        gd.setCornerRadius(5);
        gd.setStroke(3, borderColor);
        return gd;
    }
    /**
     * Same shape as the booked background: a solid fill in backgroundColor with a 3 px outline.
     */
    public static GradientDrawable getWaitListedButtonBackground(int strokeColor, int backgroundColor) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {backgroundColor, backgroundColor});
        gd.setCornerRadius(5);
        gd.setStroke(3, strokeColor);
        return gd;
    }
    private static GradientDrawable getTransparentDrawable() {
        // Created lazily on the first call and reused after that.
        if (transparentGradientDrawable == null) {
            transparentGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {Color.TRANSPARENT, Color.TRANSPARENT});
        }

        return transparentGradientDrawable;
    }
    public static GradientDrawable setNoBackgroundToBookItButton() {
        // Both the fill and the stroke of the shared drawable become transparent, and no corner
        // radius is set on it.
        getTransparentDrawable().setStroke(3, Color.TRANSPARENT);
        return getTransparentDrawable();
    }

    public static GradientDrawable getFullyBookedButtonBackground(int borderColor) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.TRANSPARENT, Color.TRANSPARENT});
        gd.setCornerRadius(5);
        // This is the only state whose caller-supplied border colour is altered: it goes through
        // setAlphaToColor with 0.60f before the stroke is applied.
        borderColor = MiGymColorUtil.setAlphaToColor(borderColor, 0.60f);
        gd.setStroke(3, borderColor);
        return gd;
    }

    public static int getButtonStyleFromConfig(GymConfig gymConfig) {
        if (gymConfig != null) {
            // "bookit_with_slots" gives 1 and "bookit_without_slots" gives 2. Any other value, or
            // a null config, gives 0.
            switch (gymConfig.getClassButtonStyle()) {
                case "bookit_with_slots":
                    return 1;
                case "bookit_without_slots":
                    return 2;
                default:
                    return 0;
            }
        }
        return 0;
    }

    public static void startScheduleScreen(Context context) {
        // The context must be an Activity; any other kind makes this cast throw
        // ClassCastException.
        Activity mActivity = (Activity) context;
        context.startActivity(new Intent(context, SchedulesActivity.class));
        // The current screen is finished after the new one is launched. The slide transition is
        // applied right afterwards, since overridePendingTransition affects only the start or
        // finish call just made.
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    public static String getErrorMessageTitle(String errorCode,Context context) {
        // Maps each error code to a title string; an unknown or null code returns null.
        // SERVER_ERROR and INTERNAL_SERVER_ERROR share the same text.
        Map<String, String> errorCodes = new HashMap<>();
        errorCodes.put("ALREADY_BOOKED",context.getResources().getString(R.string.mindbody_already_booked));
        errorCodes.put("ALREADY_ON_WAITLIST",context.getResources().getString(R.string.mindbody_wait_list_full));
        errorCodes.put("CLASS_FULL", context.getResources().getString(R.string.mindbody_class_full));
        errorCodes.put("OUTSIDE_SCHEDULE_WINDOW",context.getResources().getString(R.string.mindbody_outside_window));
        errorCodes.put("PREREQUISITE_NOT_MET",context.getResources().getString(R.string.mindbody_prerequisite));
        errorCodes.put("SERVER_ERROR",context.getResources().getString(R.string.mindbody_server_error));
        errorCodes.put("WAITLIST_FULL",context.getResources().getString(R.string.mindbody_wait_list_full));
        errorCodes.put("CONNECTION_TIMOUT",context.getResources().getString(R.string.mindbody_connection_timout));
        errorCodes.put("MISSING_INFORMATION",context.getResources().getString(R.string.mindbody_missing_information));
        errorCodes.put("INTERNAL_SERVER_ERROR",context.getResources().getString(R.string.mindbody_server_error));
        return errorCodes.get(errorCode);
    }

    public static String[] getMindBodyErrorTitle(String errorCode,Context context) {
        // Each value is a two-element array with the title at index 0 and the message at index 1;
        // an unknown code returns null.
        Map<String, String[]> errorCodes = new HashMap<>();
        String[] classFull = new String[]{context.getResources().getString(R.string.mindbody_class_full), context.getResources().getString(R.string.mindbody_message_class_full)};
        String[] fullListFull  = new String[]{context.getResources().getString(R.string.mindbody_wait_list_full), context.getResources().getString(R.string.mindbody_message_wait_list_full)};
        String[] outWindow= new String[]{context.getResources().getString(R.string.mindbody_outside_window), context.getResources().getString(R.string.mindbody_message_outside_window)};
        String[] alreadyBooked= new String[]{context.getResources().getString(R.string.mindbody_already_booked), context.getResources().getString(R.string.mindbody_message_already_booked)};
        String[] prerequisite= new String[]{context.getResources().getString(R.string.mindbody_prerequisite), context.getResources().getString(R.string.mindbody_message_prerequisit)};
        String[] alreadyOnWaitList= new String[]{context.getResources().getString(R.string.mindbody_already_wait_list), context.getResources().getString(R.string.mindbody_message_already_wait_list)};
        String[] serverError= new String[]{context.getResources().getString(R.string.mindbody_server_error), context.getResources().getString(R.string.mindbody_message_server_error)};
        String[] connectionTimout= new String[]{context.getResources().getString(R.string.mindbody_connection_timout), context.getResources().getString(R.string.mindbody_message_connection_timout)};
        String[] missingInfomation= new String[]{context.getResources().getString(R.string.mindbody_missing_information), context.getResources().getString(R.string.mindbody_message_connection_timout)};
        String[] internalServerError = new String[] {context.getResources().getString(R.string.mindbody_server_error),context.getResources().getString(R.string.mindbody_message_server_error)};
        errorCodes.put("ALREADY_BOOKED",alreadyBooked);
        errorCodes.put("ALREADY_ON_WAITLIST",alreadyOnWaitList);
        errorCodes.put("CLASS_FULL", classFull);
        errorCodes.put("OUTSIDE_SCHEDULE_WINDOW",outWindow);
        errorCodes.put("PREREQUISITE_NOT_MET",prerequisite);
        errorCodes.put("SERVER_ERROR",serverError);
        errorCodes.put("WAITLIST_FULL",fullListFull);
        errorCodes.put("CONNECTION_TIMOUT",connectionTimout);
        errorCodes.put("MISSING_INFORMATION",missingInfomation);
        errorCodes.put("INTERNAL_SERVER_ERROR",internalServerError);
        return errorCodes.get(errorCode);
    }
}
