package com.amazonaws.mobile.push;

import android.content.Context;

/**
 * Holds this device's push token. PushNotificationPreference keeps it in a preferences file named
 * after this class, apart from the PushManager file, so clearing the push settings keeps it.
 */
public class FirebaseTokenHelper {

    private FirebaseTokenHelper() {
    }

    /**
     * Stores a new token. The SNS endpoint registered for the previous token no longer reaches
     * the device, so its ARN is dropped and the next registerDevice makes a new endpoint. A null
     * or empty token, or the token already stored, changes nothing.
     */
    public static void updateDeviceToken(Context context, String newToken) {
        if (newToken == null || newToken.equals("")) {
            return;
        }
        String previousToken = PushNotificationPreference.getDeviceToken(context);
        if (newToken.equals(previousToken)) {
            return;
        }
        PushNotificationPreference.saveDeviceToken(context, newToken);
        if (!previousToken.equals("")) {
            PushNotificationPreference.savePushNotificationDetails(context,
                    PushNotificationPreference.getPreviousPlatformApp(context), "",
                    PushNotificationPreference.isPushEnabled(context));
        }
    }
}
