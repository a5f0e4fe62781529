package com.syterel.com.android.migym.config;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.realm.model.RealmEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants and app-wide state shared by the screens, services and tasks.
 */
public class GymConstants {

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final String ZERO_STRING = "0";
    public static final String SINGLE_SPACE = " ";
    public static final double MILES_PER_KILOMETER = 0.621371;
    public static final int EMAIL_REQ_CODE = 1001;

    /* Rate-the-app prompt: the launch whose count equals these shows it. */
    public static final int APP_LAUNCH_COUNT = 5;
    public static final int UPDATE_APP_LAUNCH_COUNT = 3;
    public static final int ASK_ME_LATER_COUNT = 0;

    /* CountDownTimer lengths and ticks (milliseconds). */
    public static final long MILLIS_IN_FUTURE_NOTIFICATION = 1000;
    public static final long INTERVAL_NOTIFICATION = 500;
    public static final long MILLIS_IN_FUTURE_RATE_DIALOG = 1000;
    public static final long INTERVAL_RATE_DIALOG = 500;
    public static final long MILLIS_IN_FUTURE_SPLASH = 2000;
    public static final long INTERVAL_SPLASH = 1000;

    /* Free-trial screens (Utilities.currentFreeTrailScreen). */
    public static final int TRYUS_REQUEST_FREETRIAL = 1;
    public static final int TRYUS_REGISTRATION = 2;
    public static final int TRYUS_REG_TERMS_AND_CONDITIONS = 3;
    public static final int TRYUS_GOT_TERMS_AND_CONDITIONS = 4;
    public static final int TRYUS_GOT_TRIALPASS = 5;

    public enum ScheduleCategory {
        BY_DATE, MY_SCHEDULE, SUBCATEGORY
    }

    /** Tag of the request in flight, read back when its answer arrives. */
    public static String key = "";
    public static String ACTIVITY = "";
    public static String ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
    public static boolean isQA = false;
    public static boolean isNeedToRefreshSearch = false;
    public static boolean IS_404_ERROR_ACTIVITY_SHOWING = false;
    public static boolean IS_CHAIN_GYMS_ASYNC_RUNNING = false;
    public static boolean IS_READ_SCHEDULES_ASYNC_RUNNING = false;
    public static boolean IS_RESERVATIONS_LIST = false;
    public static boolean SCHEDULE_LOADED = false;
    public static boolean isTilePadding = false;
    public static int tilePadding = 0;
    public static int pageId = 0;
    /** Sentinel date: no date header has been shown yet. */
    public static String dateDefault = "2007-10-10";
    public static Fragment currentFragment;
    public static String currentFragmentName = "";
    public static Map<String, RealmEvent> bookedOrCancelledClassList = new HashMap<>();
    /** Set when a push asks for the admin notifications list; null otherwise. */
    public static String adminNotification;
}
