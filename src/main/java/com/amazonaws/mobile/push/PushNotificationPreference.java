/*
 * Static helpers that keep push-notification state in Android SharedPreferences. Most values share
 * one file named after PushManager's class name: the previous platform application, endpoint ARN,
 * push-enabled flag, per-topic values keyed by the raw topic name, per-notification id entries and
 * an environment-specific set of gym ids. The device token lives in a separate file named after
 * FirebaseTokenHelper's class. Every write uses apply(), so the change is visible to later reads
 * in the process at once while the disk write happens in the background.
 */
package com.amazonaws.mobile.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;

import java.util.HashSet;
import java.util.Set;

public class PushNotificationPreference {

    // SharedPreferences settings

    private static final String SHARED_PREFS_FILE_NAME       = PushManager.class.getName();
    /**
     * Keeping the token in its own file means clearPushPreference, which wipes only the main file,
     * leaves the device token in place.
     */
    private static final String FIREBASE_TOKEN_SHARED_PREFS_FILE_NAME = FirebaseTokenHelper.class.getName();
    private static final String SHARED_PREFS_KEY_ENDPOINT_ARN = "endpointArn";
    private static final String SHARED_PREFS_KEY_PUSHNOTIFICATION_ID  = "PushNotificationId";
    private static final String SHARED_PREFS_KEY_DEVICE_TOKEN  = "deviceToken";
    private static final String SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION = "previousPlatformApp";
    private static final String SHARED_PREFS_PUSH_ENABLED    = "pushEnabled";

    /**
     * The stored key is this suffix preceded by the QA or production channel prefix, so each
     * environment keeps its own gym-id set in the same file.
     */
    private static final String SHARED_PREFS_KEY_SUBSCRIPTION_SET = "subscriptionSet";  // To Handle topics


    public static void setPreviousPlatformApplication(Context context, String previousPlatformApplication) {
        context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, previousPlatformApplication).apply();
    }

    /**
     * Returns an empty string, not null, when nothing has been saved; getARNEndpointID follows the
     * same rule.
     */
    public static String getPreviousPlatformApp(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION,"");
    }

    /**
     * Removes every key in the main file, including topic entries, notification ids and both
     * environments' gym-id sets.
     */
    public static void clearPushPreference(Context context) {
        context.getSharedPreferences(SHARED_PREFS_FILE_NAME,Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getARNEndpointID(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString(SHARED_PREFS_KEY_ENDPOINT_ARN,"");
    }

    /**
     * Defaults to false, so push counts as disabled until setPushEnabled or
     * savePushNotificationDetails stores true.
     */
    public static boolean isPushEnabled(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getBoolean(SHARED_PREFS_PUSH_ENABLED, false);
    }

    /**
     * All three values go through one editor, so they are applied together rather than as three
     * separate commits.
     */
    public static void savePushNotificationDetails(Context _context, String previousPlatformArn, String endpointArn, boolean pushNotificationsEnabled) {
        _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(SHARED_PREFS_PREVIOUS_PLATFORM_APPLICATION, previousPlatformArn)
                .putString(SHARED_PREFS_KEY_ENDPOINT_ARN, endpointArn)
                .putBoolean(PushNotificationPreference.SHARED_PREFS_PUSH_ENABLED, pushNotificationsEnabled).apply();
    }

    /**
     * The topic name itself is the key, in the same file as the fixed keys above;
     * getSubscriptionARN and getTopicARN read it back.
     */
    public static void saveSubscriptionARN(Context _context,String topicName ,String endpointId) {
        _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(topicName, endpointId).apply();
    }

    /**
     * Missing topics yield "", whereas getTopicARN returns null for the same case, so callers must
     * check the one they use.
     */
    public static String getSubscriptionARN(Context _context, String topicName) {
        return _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE)
                .getString(topicName, "");
    }

    public static String getTopicARN(String topicName, Context _context) {
        SharedPreferences prefs = _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        String topicArn = prefs.getString(topicName, null);
        return topicArn;
    }

    public static void setPushEnabled(Context _context, boolean b) {
        _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(SHARED_PREFS_PUSH_ENABLED, b).apply();
    }

    public static String getDeviceToken(Context context) {
        return context.getSharedPreferences(FIREBASE_TOKEN_SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString(SHARED_PREFS_KEY_DEVICE_TOKEN,"");
    }

    public static void saveDeviceToken(Context context, String deviceToken) {
        context.getSharedPreferences(FIREBASE_TOKEN_SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(SHARED_PREFS_KEY_DEVICE_TOKEN, deviceToken).apply();
    }

    // Push notification Id related
    public static String getPushNotificationId(Context _context, String pushNotificationKey) {
        // The key is the prefix joined to the given key, with "0" when absent; after
        // savePushNotificationId(ctx, "42"), asking for "42" returns "42", any unsaved key returns
        // "0".
        return _context.getSharedPreferences(SHARED_PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString(SHARED_PREFS_KEY_PUSHNOTIFICATION_ID + pushNotificationKey,"0");
    }

    public static void savePushNotificationId(Context _context,String id) {
        _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(SHARED_PREFS_KEY_PUSHNOTIFICATION_ID + id, id).apply();
    }


    // To Handle For Multiple GyMid For Topics
    public static synchronized void addGymIdToCurrentSubscriptionSet(Context _context,String gymId) {
        // The method is synchronized with removeGymIdFromCurrentSubscriptionSet, so within one
        // process the read-copy-write of the set cannot interleave with a removal.
        Set<String> currentSubscriptionSet = null;
        currentSubscriptionSet = PushNotificationPreference.getCurrentSubscriptionSet(_context);
        if(currentSubscriptionSet == null) {
            currentSubscriptionSet = new HashSet<String>();
        }
        // The set returned by SharedPreferences must not be modified in place
        currentSubscriptionSet = new HashSet<String>(currentSubscriptionSet);
        // Empty ids and the text "null" in any letter case are ignored, and in that case nothing
        // is written.
        if(!gymId.equals("") && !gymId.equalsIgnoreCase("Null")) {
            currentSubscriptionSet.add(gymId);
            _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                    .putStringSet(getQAProdPrefixToSubscriptionSet(_context)+ SHARED_PREFS_KEY_SUBSCRIPTION_SET,
                            currentSubscriptionSet).apply();
        }
    }

    public static Set<String> getCurrentSubscriptionSet(Context _context) {

        // Returns the set held by SharedPreferences, or a new empty set when the key is absent;
        // callers must copy it before changing it.
        return _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).getStringSet(
                getQAProdPrefixToSubscriptionSet(_context)+ SHARED_PREFS_KEY_SUBSCRIPTION_SET,new HashSet<String>());
    }

    /**
     * The prefix depends on the current development setting: in QA the full key becomes
     * "adminNotificationChannelQAsubscriptionSet", otherwise
     * "adminNotificationChannelsubscriptionSet".
     */
    private static String getQAProdPrefixToSubscriptionSet(Context _context) {
        if(Preferences.isCurrentDevelopmentSettingsInQA(_context)) {
            return "adminNotificationChannelQA";
        }
        else {
            return "adminNotificationChannel";
        }
    }

    public static synchronized void removeGymIdFromCurrentSubscriptionSet(Context _context,String gymId) {
        Set<String> currentSubscriptionSet = null;
        currentSubscriptionSet = PushNotificationPreference.getCurrentSubscriptionSet(_context);
        if(currentSubscriptionSet == null) {
            currentSubscriptionSet = new HashSet<String>();
        }
        // The set returned by SharedPreferences must not be modified in place
        currentSubscriptionSet = new HashSet<String>(currentSubscriptionSet);
        // Same guard as the add path; removing an id that is not in the set still writes the
        // unchanged set back.
        if(!gymId.equals("") && !gymId.equalsIgnoreCase("Null")) {
            currentSubscriptionSet.remove(gymId);
            _context.getSharedPreferences(SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE).edit()
                    .putStringSet(getQAProdPrefixToSubscriptionSet(_context)
                            + SHARED_PREFS_KEY_SUBSCRIPTION_SET,currentSubscriptionSet).apply();
        }
    }
}
