/*
 * Builds and posts a system notification from a push payload that arrives as a Bundle.
 * onMessageReceived turns the Bundle into a JSONObject holding the alert text and any chain, gym
 * and page keys. It then hands that object to the static generateNotification, which picks a
 * random id, builds a notification that opens BackgroundNotificationProcessingActivity through a
 * TaskStackBuilder pending intent, routes the back stack by page, aggregate-app and chain keys,
 * and posts it. invokePushReceivedScenario feeds a fixed sample Bundle through the same path,
 * using the Context given to the constructor.
 */
package com.syterel.com.android.migym.pushnotification.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.amazonaws.mobile.PushListenerService;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.helper.BackgroundNotificationProcessingActivity;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.miscellaneous.Foreground;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.devs.vectorchildfinder.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTestClass {

    /**
     * Json key constant for message payload
     */
    private static final String JSON_KEY_MESSAGE = "message";

    /**
     * Json key constant for notification id payload
     */
    private static final String JSON_KEY_NOTIFICATION_ID = "notificationId";

    /**
     * Json key constant for alert payload
     */
    private static final String JSON_KEY_ALERT = "alert";

    /**
     * Json key constant for default payload
     */
    private static final String JSON_KEY_DEFAULT = "default";

    /**
     * Json key constant for default value of: notification id
     */
    private static final String DEFAULT_NOTIFICATION_ID = "-1";

    /**
     * context used to post notifications
     */
    private Context instance;

    /**
     * Json key constant for page
     */
    private static final String JSON_KEY_PAGE = "page";

    /**
     * constant for notification content text
     */
    private static final CharSequence NOTIFICATION_CONTENT_TEXT = "Tap to open notification";

    /**
     * gym manager instance
     */
    private static GymManager gymManager;

    /// LIFE CYCLE ///
    public PushTestClass(Context context) {
        // This context is the one generateNotification uses for system services, resources,
        // Preferences and intents, so it must be able to reach all of them.
        instance = context;
    }


    public void onMessageReceived(String from, Bundle data) {
        final JSONObject pushjson = createJSONObjectFromBundle(data);
        // The converted object always holds the alert key, so its string form is never empty;
        // whether a notification is posted therefore turns on the Bundle and conversion
        // succeeding.
        if (data != null && pushjson != null && !pushjson.toString().isEmpty()) {
            // RECEIVED A PUSH NOTIFICATION
            generateNotification(instance, pushjson);
        }
    }

    /**
     * creates a JSONobject to parse the values
     *
     * @param data -> Bundle object
     * @return JSONObject
     */
    private JSONObject createJSONObjectFromBundle(Bundle data) {
        JSONObject pushJson = new JSONObject();
        try {
            // The alert text prefers the default key over message, and becomes an empty string
            // when neither is present; for example the sample Bundle has only message, so alert
            // becomes "sample test push".
            pushJson.put(JSON_KEY_ALERT,
                    data.containsKey(JSON_KEY_DEFAULT) ? data.getString(JSON_KEY_DEFAULT) : data.getString(JSON_KEY_MESSAGE, ""));
            // Only keys present in the Bundle are copied, so later has() checks in
            // generateNotification can tell an absent chain or page from a present one.
            if (data.containsKey(JSON_KEY_CHAIN_ID)) {
                pushJson.put(JSON_KEY_CHAIN_ID, data.getString(JSON_KEY_CHAIN_ID));
            }
            if (data.containsKey(JSON_KEY_GYM_NAME)) {
                pushJson.put(JSON_KEY_GYM_NAME, data.getString(JSON_KEY_GYM_NAME));
            }
            if (data.containsKey(JSON_KEY_GYM_ID)) {
                pushJson.put(JSON_KEY_GYM_ID, data.getString(JSON_KEY_GYM_ID));
            }
            if (data.containsKey(JSON_KEY_PAGE)) {
                pushJson.put(JSON_KEY_PAGE, data.getString(JSON_KEY_PAGE));
            }
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned and processed as a
            // normal payload.
            e.printStackTrace();
        }

        return pushJson;
    }

    /**
     * Reads the Foreground state for the given context; any exception is printed and reported as
     * not in the foreground (false).
     */
    public static boolean isAppForeGround(Context instance) {
        try {
            Foreground foreground = Foreground.get(instance);
            boolean isForegroung = foreground.isForeground();
            return isForegroung;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Generate a notification for a received push payload
     */
    private static void generateNotification(final Context context,
                                             final JSONObject pushjson) {
        final Random numGenerator = new Random();

        // a 4 digit Notification ID to not clash with other Notifications
        int latestPinpointNotificationId;
        final int MAX_NUM = 9999;
        final int MIN_NUM = 1000;
        // nextInt(8999) returns 0 to 8998, so the id lies between 1000 and 9998; a draw of 0 gives
        // 1000 and a draw of 8998 gives 9998. The same number serves as the notification id and,
        // on Android O and above, as the channel id.
        latestPinpointNotificationId = numGenerator.nextInt((MAX_NUM - MIN_NUM)) + MIN_NUM;
        String message;
        // The message falls back to "New alert!" both when the alert key is missing and when
        // reading it fails, and a failure is also recorded through FirebaseController.
        if (pushjson.has(JSON_KEY_ALERT)) {
            try {
                message = pushjson.getString(JSON_KEY_ALERT);
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseController.recordException(e);
                message = "New alert!";
            }
        } else {
            message = "New alert!";
        }
        final String title = context.getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The back stack starts with BackgroundNotificationProcessingActivity. FLAG_ONE_SHOT lets
        // the pending intent fire once, and FLAG_UPDATE_CURRENT replaces the extras of an existing
        // matching pending intent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        final Intent startActIntent = new Intent(context,
                BackgroundNotificationProcessingActivity.class);
        stackBuilder.addNextIntent(startActIntent);
        PendingIntent contentPendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        // On Android O and above a notification must belong to a channel, so a high-importance,
        // vibrating channel named by the random id is created when the manager has none with that
        // id, and the builder is bound to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(latestPinpointNotificationId + "");
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
                notificationChannel = new NotificationChannel("" + latestPinpointNotificationId, title, importance);
                notificationChannel.setDescription(message);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(
                        new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }

            builder = new NotificationCompat.Builder(context, latestPinpointNotificationId + "");
            // On this branch the message is the content title, the fixed tap prompt is the content
            // text, and DEFAULT_ALL applies the default sound, vibration and lights.
            builder.setContentTitle(message)
                    .setSmallIcon(com.syterel.com.migym.memberme.R.drawable.push_notification_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            com.syterel.com.migym.memberme.R.drawable.icon))
                    .setColor(MiGymColorUtil.brandColor())
                    .setContentText(NOTIFICATION_CONTENT_TEXT)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(contentPendingIntent).setTicker(message)
                    .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        } else {
            // Below Android O the channel id is ignored by NotificationCompat; here the app name
            // is the title, the message is the text, and high priority with public visibility sets
            // how the alert is shown.
            builder = new NotificationCompat.Builder(context, latestPinpointNotificationId + "")
                    .setColor(MiGymColorUtil.brandColor())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(com.syterel.com.migym.memberme.R.drawable.push_notification_icon)
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            // For Lollipop and above, set a large icon and the promo category
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only Lollipop and above get the large icon and the promo category on this
                // branch.
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        com.syterel.com.migym.memberme.R.drawable.icon));
                builder.setCategory(Notification.CATEGORY_PROMO);
            }

            // When expanded, the inbox style shows the app name as the heading with the message as
            // its single line.
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            style.setBigContentTitle(title);
            style.addLine(message);
            builder.setStyle(style);
            builder.setContentIntent(contentPendingIntent);

            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            builder.setAutoCancel(true);
        }

        // The payload is routed by its keys. A page key, a chainId in an aggregate app, or any
        // non-aggregate app puts the JSON string under push_json on startActIntent and stacks it
        // above SplashScreenActivity. Only an aggregate app payload without chainId stacks a plain
        // SplashScreenActivity intent for chain selection.
        if (pushjson.has(JSON_KEY_PAGE)) {
            startActIntent.putExtra(INTENT_EXTRA_PUSH_JSON, pushjson.toString());
            stackBuilder.addParentStack(SplashScreenActivity.class);
            stackBuilder.addNextIntent(startActIntent);
        } else {
            // The new-notification flag is set only for payloads without a page key.
            Preferences.setNewNotificationExists(context, true);
            if (Preferences.isAggregateApp(context)) {
                if (!pushjson.has(JSON_KEY_CHAIN_ID)) {
                    // Show chain selection
                    final Intent button_intent = new Intent(context,
                            SplashScreenActivity.class);
                    stackBuilder.addParentStack(SplashScreenActivity.class);
                    stackBuilder.addNextIntent(button_intent);
                } else {
                    // open chain directly
                    startActIntent.putExtra(INTENT_EXTRA_PUSH_JSON, pushjson.toString());
                    stackBuilder.addParentStack(SplashScreenActivity.class);
                    stackBuilder.addNextIntent(startActIntent);
                }
            } else {
                // open activity directly
                startActIntent.putExtra(INTENT_EXTRA_PUSH_JSON, pushjson.toString());
                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(startActIntent);
            }
        }

        // Because each push gets a fresh random id, a new notification sits beside earlier ones
        // instead of replacing them, unless two draws land on the same id.
        notificationManager.notify(latestPinpointNotificationId, builder.build());
    }

    /**
     * constant for intent extra push json
     */
    private static final String INTENT_EXTRA_PUSH_JSON = "push_json";

    /**
     * constant for json key is from QA
     */
    private static final String JSON_KEY_IS_FROM_QA = "isFromQA";

    /**
     * constant for json key gym id for target gyms
     */
    private static final String JSON_KEY_GYM_ID = "gymId";

    /**
     * constant for json key gym name for target gyms
     */
    private static final String JSON_KEY_GYM_NAME = "gymName";

    /**
     * constant for json key chain id for target gyms
     */
    private static final String JSON_KEY_CHAIN_ID = "chainId";

    /**
     * constant for json key is aggregate chain
     */
    private static final String JSON_KEY_IS_AGGREGATE_CHAIN = "isAggregatedChain";

    /**
     * constant for json key target gyms
     */
    private static final String JSON_KEY_TARGET_GYMS = "targetGyms";

    /**
     * constant for log tag
     */
    private static final String LOG_TAG = PushListenerService.class.getSimpleName();

    /**
     * tag used for logging
     */
    private static final String TAG = PushListenerService.class.getSimpleName();

    /**
     * Simulates receiving a sample push notification.
     */
    public void invokePushReceivedScenario(){

        // The sample has chainId, gymId, gymName and message but no default or page key. It
        // therefore takes the no-page route, setting the new-notification flag and opening the
        // chain directly when the app is aggregate.
        Bundle extras = new Bundle();
        extras.putString("chainId", "Sample_Fitness_Studio");
        extras.putString("gymId", "SFS0000test");
        extras.putString("gymName", "Sample Fitness Studio");
        extras.putString("message", "sample test push");

        onMessageReceived("", extras);


    }
}
