/*
 * Switches the app between a test and a production backend. It rewrites the static API base URL,
 * the admin notification channel name and the QA flag, then saves the flag through Preferences
 * using the given activity. The set and toggle methods of each pair do identical work.
 */
package com.syterel.com.android.migym.controller;

import android.app.Activity;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;

public class ToggleProductionQAController {

    public static void setCurrentEnvironmentToQA(Activity activity) {
        // Only the QA flag is written to preferences. The URL and the channel live in static
        // fields and last for this process only. The flag must be assigned before the save,
        // because the save reads GymConstants.isQA.
        ApiConstants.MIGYM_API_BASE_URL = "https://api-test.service.example/v2.5/";
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannelQA";
        GymConstants.isQA = true;
        Preferences.setCurrentDevelopmentSettingInQA(activity, GymConstants.isQA);
    }

    public static void setCurrentEnvironmentToProduction(Activity activity) {
        ApiConstants.MIGYM_API_BASE_URL = "https://api.service.example/v2.5/";
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
        GymConstants.isQA = false;
        Preferences.setCurrentDevelopmentSettingInQA(activity, GymConstants.isQA);
    }

    public static void toggleCurrentEnvironmentToQA(Activity activity) {
        ApiConstants.MIGYM_API_BASE_URL = "https://api-test.service.example/v2.5/";
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannelQA";
        GymConstants.isQA = true;
        Preferences.setCurrentDevelopmentSettingInQA(activity, GymConstants.isQA);
    }

    public static void toggleCurrentEnvironmentToProduction(Activity activity) {
        ApiConstants.MIGYM_API_BASE_URL = "https://api.service.example/v2.5/";
        GymConstants.ADMIN_NOTIFICATION_CHANNEL = "adminNotificationChannel";
        GymConstants.isQA = false;
        Preferences.setCurrentDevelopmentSettingInQA(activity, GymConstants.isQA);
    }
}
