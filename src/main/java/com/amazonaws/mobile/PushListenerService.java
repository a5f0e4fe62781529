package com.amazonaws.mobile;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.amazonaws.mobile.push.FirebaseTokenHelper;
import com.syterel.com.android.migym.pushnotification.helper.BackgroundNotificationProcessingActivity;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives the push messages of this app. The messaging service hands a message over as an
 * intent whose extras are the message data (and a new device token as the "token" extra of a
 * NEW_TOKEN intent). Each message goes through PushNotificationUtil: dropped when already
 * received or not for a subscribed gym, otherwise counted and shown as the in-app alert when the
 * app is in the foreground, else as a notification.
 */
public class PushListenerService extends Service {

    private static final String LOG_TAG = PushListenerService.class.getSimpleName();

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    // Extras the messaging service adds to a message intent; they are not part of the data.
    private static final String[] RESERVED_KEY_PREFIXES = {"google.", "gcm."};
    private static final String[] RESERVED_KEYS = {"from", "message_type", "collapse_key"};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_NEW_TOKEN.equals(action)) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else if (action == null || ACTION_MESSAGING_EVENT.equals(action)) {
                onMessageReceived(getMessageData(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * A new device token replaces the stored one.
     */
    public void onNewToken(String token) {
        LogUtil.d(LOG_TAG, "New device token received");
        FirebaseTokenHelper.updateDeviceToken(this, token);
    }

    /**
     * Handles one push message by its data (payload keys such as "message", "gymId", "page",
     * "notificationId", "targetGyms").
     */
    public void onMessageReceived(Map<String, String> data) {
        if (data == null || data.isEmpty()) {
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

    private static Map<String, String> getMessageData(Bundle extras) {
        Map<String, String> data = new HashMap<>();
        if (extras == null) {
            return data;
        }
        for (String key : extras.keySet()) {
            if (isReservedKey(key)) {
                continue;
            }
            Object value = extras.get(key);
            if (value != null) {
                data.put(key, value.toString());
            }
        }
        return data;
    }

    private static boolean isReservedKey(String key) {
        for (String prefix : RESERVED_KEY_PREFIXES) {
            if (key.startsWith(prefix)) {
                return true;
            }
        }
        for (String reservedKey : RESERVED_KEYS) {
            if (reservedKey.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
