package com.syterel.com.android.migym.util.login;

import android.content.Context;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.util.logs.LogUtil;

/**
 * Saves and clears a gym's booking login (user, password, user id, auth token) and the record
 * of the gyms that share one user's credentials.
 */
public class LoginUtil {

    private LoginUtil() {
    }

    /**
     * Stores the login of {@code gymId} and records the gym under the credentials key
     * {@code userName + "|" + password}, so a logout can be chained through every gym shared by
     * that user.
     */
    public static void saveLoginData(Context context, String gymId, String userName, String password, String userId, String authToken) {
        Preferences.savEZFacilityUserToPreference(gymId, context, userName, password, userId);
        Preferences.saveAuthToken(context, authToken, gymId);
        Preferences.saveSharedClientLocationDetails(userName + "|" + password, gymId, context);
        LogUtil.d(LoginUtil.class, "Login saved for gym " + gymId);
    }

    /**
     * Removes the login of {@code gymId} and takes the gym out of the gyms stored under
     * {@code credentialsKey} ("user|password"), so SettingsActivity's chained logout ends.
     */
    public static void clearLoginData(Context context, String gymId, String credentialsKey) {
        Preferences.savEZFacilityUserToPreference(gymId, context, "", "", "");
        Preferences.saveAuthToken(context, "", gymId);
        Preferences.removeSharedClientLocationDetails(credentialsKey, gymId, context);
        LogUtil.d(LoginUtil.class, "Login cleared for gym " + gymId);
    }
}
