package com.amazonaws.mobile;

import android.content.Intent;

import com.amazonaws.mobile.push.FirebaseTokenHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syterel.com.android.migym.pushnotification.helper.BackgroundNotificationProcessingActivity;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Receives the push messages of this app through Firebase Cloud Messaging, and a new device token.
 * Each message goes through PushNotificationUtil: dropped when already received or not for a
 * subscribed gym, otherwise counted and shown as the in-app alert when the app is in the
 * foreground, else as a notification.
 */
public class PushListenerService extends FirebaseMessagingService {

    private static final String LOG_TAG = PushListenerService.class.getSimpleName();

    /**
     * A new device token replaces the stored one.
     */
    @Override
    public void onNewToken(String token) {
        LogUtil.d(LOG_TAG, "New device token received");
        FirebaseTokenHelper.updateDeviceToken(this, token);
    }

    /**
     * Handles one push message by its data (payload keys such as "message", "gymId", "page",
     * "notificationId", "targetGyms").
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data.isEmpty()) {
            return;
        }
        JSONObject pushJson = PushNotificationUtil.generateJSONObjectFromBundle(data);

        if (PushNotificationUtil.didMessageAlreadyReceive(pushJson, this)) {
            LogUtil.d(LOG_TAG, "Push already received, dropped: " + pushJson);
            return;
        }
        if (!PushNotificationUtil.checkIfSubscribedNotification(pushJson, this)) {
            LogUtil.d(LOG_TAG, "Push for a location this device is not subscribed to, dropped: " + pushJson);
            return;
        }
        PushNotificationUtil.incrementPushCountInPrefs(pushJson, this);

        if (PushNotificationUtil.isAppForeGround(this)) {
            // The in-app alert needs an activity to show on; the processing activity hosts it.
            Intent alertIntent = new Intent(this, BackgroundNotificationProcessingActivity.class);
            alertIntent.putExtra(BackgroundNotificationProcessingActivity.INTENT_EXTRA_PUSH_JSON, pushJson.toString());
            alertIntent.putExtra(BackgroundNotificationProcessingActivity.INTENT_EXTRA_SHOW_FOREGROUND_ALERT, true);
            alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(alertIntent);
        } else {
            PushNotificationUtil.generateNotification(this, pushJson);
        }
    }
}
