/*
 * Static helpers for incoming push messages and per-gym topic subscriptions. A raw message map is
 * first turned into a JSONObject by generateJSONObjectFromBundle, and the other methods then read
 * that object by the same keys. They de-duplicate messages by notification id, filter them by the
 * device's subscription set and QA setting, and count them per gym in preferences. A message is
 * then shown either as a system notification or as an in-app yes/no dialog, and both hand the
 * payload to BackgroundNotificationProcessingActivity. Devices are subscribed to or unsubscribed
 * from per-gym SNS topics through the AWS mobile client, which keeps the subscription set that the
 * filtering step reads.
 */
package com.syterel.com.android.migym.pushnotification.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobile.AWSMobileClient;
import com.amazonaws.mobile.push.PushManager;
import com.amazonaws.mobile.push.PushNotificationPreference;
import com.amazonaws.mobile.push.SnsTopic;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.helper.BackgroundNotificationProcessingActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.miscellaneous.Foreground;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.views.NotificationsActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.devs.vectorchildfinder.R;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; its single piece of shared state is the lazily loaded gymConfig.
 */
public class PushNotificationUtil {

    /**
     * Payload keys shared by generateJSONObjectFromBundle, which writes them, and by the methods
     * below, which read them back, so renaming one means changing both sides.
     */
    private static final String JSON_KEY_DEFAULT = "default";
    private static final String JSON_KEY_MESSAGE = "message";
    private static final String JSON_KEY_ALERT = "alert";
    private static final String JSON_KEY_IS_FROM_QA = "isFromQA";
    private static final String JSON_KEY_PAGE = "page";
    private static final String JSON_KEY_NOTIFICATION_ID = "notificationId";
    private static final String JSON_KEY_CHAIN_ID = "chainId";
    private static final String JSON_KEY_GYM_NAME = "gymName";
    private static final String JSON_KEY_GYM_ID = "gymId";
    private static final String JSON_KEY_IS_AGGREGATE_CHAIN = "isAggregatedChain";
    private static final String JSON_KEY_TARGET_GYMS = "targetGyms";
    /**
     * Extra under which the whole payload JSON string is handed to
     * BackgroundNotificationProcessingActivity.
     */
    private static final String INTENT_EXTRA_PUSH_JSON = "push_json";

    private static final CharSequence NOTIFICATION_CONTENT_TEXT = "Tap to open notification";
    /**
     * Sentinel for a message that has no notificationId; duplicate detection is never applied to
     * it.
     */
    private static final String DEFAULT_NOTIFICATION_ID = "-1";

    /**
     * Filled on first use by subscribeToAWSTopic or cancelSubscriptionOfAWSTopic and then reused
     * by both, including inside their background tasks.
     */
    protected static GymConfig gymConfig;


    /**
     * Returns true when this id matches the id read back from preferences, then stores the id. The
     * comparison must run before the save, or every message would look like a duplicate.
     */
    public static boolean didMessageAlreadyReceive(JSONObject jsonObject, Context context) {

        String notificationId = "-1";

        try {

            if (jsonObject.has(JSON_KEY_NOTIFICATION_ID)) {
                notificationId = jsonObject.getString(JSON_KEY_NOTIFICATION_ID);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A message without an id keeps "-1" and always counts as new. For example, id "55"
        // returns true only if the stored id comes back as "55".
        boolean isMessageReceivedAlready = !notificationId.equals(DEFAULT_NOTIFICATION_ID) && notificationId
                .equals(PushNotificationPreference.getPushNotificationId(context, notificationId));
        PushNotificationPreference.savePushNotificationId(context, notificationId);

        return isMessageReceivedAlready;
    }

    /**
     * Bumps the unread count once for each gym listed in targetGyms, or once under the key "all"
     * when that list is absent.
     */
    public static void incrementPushCountInPrefs(JSONObject jsonObject, Context context) {

        // An empty string is passed on as the id when the payload carries none.
        String notificationId = "";

        try {

            if (jsonObject.has(JSON_KEY_NOTIFICATION_ID)) {
                notificationId = jsonObject.getString(JSON_KEY_NOTIFICATION_ID);
            }

            if (jsonObject.has(JSON_KEY_TARGET_GYMS)) {

                JSONArray gymsArrayJsonString = jsonObject.getJSONArray(JSON_KEY_TARGET_GYMS);
                // An empty targetGyms array increments nothing at all. A JSONException part-way
                // through the loop keeps the earlier increments and skips the rest.
                if (gymsArrayJsonString.length() > 0) {
                    for (int i = 0; i < gymsArrayJsonString.length(); i++) {
                        JSONObject gymJsonObject = gymsArrayJsonString.getJSONObject(i);
                        String gymIdStr = gymJsonObject.getString(JSON_KEY_GYM_ID);
                        Preferences.incrementNotificationsCount(gymIdStr, notificationId, context);
                    }
                }

            } else {
                String gymIdStr = "all";
                Preferences.incrementNotificationsCount(gymIdStr, notificationId, context);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the known keys from the raw message map into a JSONObject. For example,
     * {"message":"Hi","gymId":"12"} becomes {"alert":"Hi","gymId":"12"}.
     */
    public static JSONObject generateJSONObjectFromBundle(Map msgData) {

        JSONObject jsonObject = new JSONObject();
        try {
            // The alert text comes from "default" when that key exists and from "message"
            // otherwise. If both are missing, a null is put, and org.json drops the key instead of
            // storing it.
            jsonObject.put(JSON_KEY_ALERT, msgData.containsKey(JSON_KEY_DEFAULT) ? msgData.get(JSON_KEY_DEFAULT) : msgData.get(JSON_KEY_MESSAGE));


            if (msgData.containsKey(JSON_KEY_CHAIN_ID)) {

                jsonObject.put(JSON_KEY_CHAIN_ID, msgData.get(JSON_KEY_CHAIN_ID));
            }

            if (msgData.containsKey(JSON_KEY_GYM_NAME)) {

                jsonObject.put(JSON_KEY_GYM_NAME, msgData.get(JSON_KEY_GYM_NAME));
            }

            if (msgData.containsKey(JSON_KEY_GYM_ID)) {

                jsonObject.put(JSON_KEY_GYM_ID, msgData.get(JSON_KEY_GYM_ID));
            }

            if (msgData.containsKey(JSON_KEY_PAGE)) {

                jsonObject.put(JSON_KEY_PAGE, msgData.get(JSON_KEY_PAGE));
            }

            if (msgData.containsKey(JSON_KEY_NOTIFICATION_ID)) {

                jsonObject.put(JSON_KEY_NOTIFICATION_ID, msgData.get(JSON_KEY_NOTIFICATION_ID));
            }

            if (msgData.containsKey(JSON_KEY_IS_AGGREGATE_CHAIN)) {

                jsonObject.put(JSON_KEY_IS_AGGREGATE_CHAIN, msgData.get(JSON_KEY_IS_AGGREGATE_CHAIN));
            }

            if (msgData.containsKey(JSON_KEY_IS_FROM_QA)) {

                jsonObject.put(JSON_KEY_IS_FROM_QA, msgData.get(JSON_KEY_IS_FROM_QA));
            }

            // targetGyms arrives as text and is parsed into a JSONArray. If it does not parse, the
            // exception is caught and the object is returned with every key copied before it.
            if (msgData.containsKey(JSON_KEY_TARGET_GYMS) && msgData.get(JSON_KEY_TARGET_GYMS) != null) {

                String targetGymsATString = msgData.get(JSON_KEY_TARGET_GYMS).toString();

                jsonObject.put(JSON_KEY_TARGET_GYMS, new JSONArray(targetGymsATString));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns false both when the app is in the background and when the foreground lookup throws.
     */
    public static boolean isAppForeGround(Context context) {

        boolean isAppForeGround = false;

        try {
            isAppForeGround = Foreground.get(context).isForeground();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isAppForeGround;
    }

    /**
     * Unsubscribes from the selected gym's topic when that gym is not among the schedule gym ids.
     * Gym id "0" is exempt. Both the id and the set must be non-null.
     */
    public static void removePushSubscriptionOfPreviousLocations(Context context) {

        String currentGymId = Preferences.getSelectedGymIDFromPreference(context);
        Set<String> gymsIdSet = Preferences.getMySchedulesGymResultIdSet(context);

        if ((gymsIdSet.isEmpty() || !gymsIdSet.contains(currentGymId)) && !currentGymId.equals("0")) {
            cancelSubscriptionOfAWSTopic(context, currentGymId);
        }
    }

    /**
     * Builds and posts a system notification whose tap opens the processing activity, or just the
     * splash screen, with the payload.
     */
    public static void generateNotification(Context context, JSONObject jsonObject) {

        // Picks a value from 1000 to 9998 that serves as the notification id, the channel id and
        // the PendingIntent request code. Distinct request codes keep FLAG_UPDATE_CURRENT from
        // overwriting the extras of an earlier notification, unless two random ids collide.
        int notificationID = new Random().nextInt(8999) + 1000;
        String title = context.getString(R.string.app_name);
        // Fallback text, used when the payload has no alert or it cannot be read.
        String notificationText = "New alert!";

        if (jsonObject.has(JSON_KEY_ALERT)) {
            try {
                notificationText = jsonObject.getString(JSON_KEY_ALERT);
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseController.recordException(e);
            }
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, notificationID + "");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent intent = new Intent(context, BackgroundNotificationProcessingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_EXTRA_PUSH_JSON, jsonObject.toString());
        // This true flag goes with the payload whenever the tap leads to the processing activity.
        // The dialog path in createForegroundNotificationAlert sends false instead.
        bundle.putBoolean("isFromForegroundAlert", true);
        intent.putExtras(bundle);
        // A message with a page always opens the processing activity, with SplashScreenActivity as
        // its parent on the back stack.
        if (jsonObject.has(JSON_KEY_PAGE)) {
            Bundle extras = new Bundle();
            extras.putString(INTENT_EXTRA_PUSH_JSON, jsonObject.toString());
            intent.putExtras(extras);
            stackBuilder.addParentStack(SplashScreenActivity.class);
            stackBuilder.addNextIntent(intent);
        } else {

            // Messages without a page raise the new-notification flag straight away, before the
            // user taps anything.
            Preferences.setNewNotificationExists(context, true);

            // In an aggregate app, a message with no chainId opens the splash screen with no
            // payload. Every other case opens the processing activity.
            if (!Preferences.isAggregateApp(context) || jsonObject.has(JSON_KEY_CHAIN_ID)) {
                intent.putExtra(INTENT_EXTRA_PUSH_JSON, jsonObject.toString());
                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(intent);
            } else {
                Intent intent1 = new Intent(context, SplashScreenActivity.class);
                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(intent1);
            }
        }
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, and auto-cancel removes the
        // notification when it is tapped.
        PendingIntent actionIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        notificationBuilder.setSmallIcon(com.syterel.com.migym.memberme.R.drawable.push_notification_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.syterel.com.migym.memberme.R.drawable.icon)).setColor(MiGymColorUtil.brandColor()).setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}).setContentText(notificationText).setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText).setBigContentTitle(title)).setAutoCancel(true);

        // From Android O onward, priority comes from channel importance. Because the channel id is
        // the random notification id, each notification usually creates its own HIGH-importance
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(notificationID + "");
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(notificationID + "", title, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL).setContentIntent(actionIntent);
        } else {
            // Before O, high priority and public visibility take the place of channel importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setCategory(NotificationCompat.CATEGORY_PROMO);
            }
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setContentIntent(actionIntent);
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        notificationManager.notify(notificationID, notificationBuilder.build());
    }

    /**
     * Decides whether the device should show the message: the subscription set must be non-empty,
     * the QA setting must match, and one target gym must be subscribed.
     */
    public static boolean checkIfSubscribedNotification(JSONObject jsonObject, Context context) {

        Set<String> subscribedLocationsSet = PushNotificationPreference.getCurrentSubscriptionSet(context);
        boolean isSubscribed = false;
        if (subscribedLocationsSet != null && !subscribedLocationsSet.isEmpty()) {

            if (jsonObject.has(JSON_KEY_IS_FROM_QA)) {

                try {
                    boolean notificationFromQA = jsonObject.getBoolean(JSON_KEY_IS_FROM_QA);
                    // Rejects a QA message on a live-configured device and a live message on a
                    // QA-configured device. If isFromQA cannot be read as a boolean, the check is
                    // skipped.
                    if ((Preferences.isCurrentDevelopmentSettingsInQA(context) && !notificationFromQA) || (!Preferences.isCurrentDevelopmentSettingsInQA(context) && notificationFromQA)) {
                        return isSubscribed;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObject.has(JSON_KEY_TARGET_GYMS)) {

                try {
                    JSONArray targetGymsJSONArray = jsonObject.getJSONArray(JSON_KEY_TARGET_GYMS);

                    // An empty targetGyms array leaves the result false. For example, with the set
                    // {"12"} and targets [{"gymId":"7"},{"gymId":"12"}], the loop returns true at
                    // index 1.
                    if (targetGymsJSONArray != null && targetGymsJSONArray.length() > 0) {
                        for (int i = 0; i < targetGymsJSONArray.length(); i++) {
                            JSONObject jsonObject1 = targetGymsJSONArray.getJSONObject(i);

                            String locationId = jsonObject1.getString(JSON_KEY_GYM_ID);

                            if (subscribedLocationsSet.contains(locationId)) {
                                isSubscribed = true;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With no targetGyms, the message counts as addressed to every subscriber.
                isSubscribed = true;
            }
        }

        return isSubscribed;
    }

    /**
     * Shows a yes/no dialog for a message that arrives while the app is open. The context must be
     * an Activity, because every button that closes the dialog casts it and finishes it.
     */
    public static void createForegroundNotificationAlert(String message, String title, Context context, String notificationJSON, boolean isChainMatched) {

        // The flag is set before the dialog appears, so it stays set even if the user picks "no".
        Preferences.setNewNotificationExists(context, true);

        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int index) {

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                Intent notificationIntent = new Intent(context, BackgroundNotificationProcessingActivity.class);

                // false marks that the payload came from this dialog rather than from a tapped
                // system notification.
                notificationIntent.putExtra("push_json", notificationJSON);
                notificationIntent.putExtra("isFromForegroundAlert", false);
                // NO_HISTORY keeps the processing activity off the back stack once the user leaves
                // it.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                stackBuilder.addParentStack(com.syterel.com.android.migym.view.views.SplashScreenActivity.class);
                stackBuilder.addNextIntent(notificationIntent);

                ((Activity) context).startActivity(notificationIntent);
                ((Activity) context).finish();


            }

            // Declining closes the calling Activity without opening the message.
            @Override
            public void onNegativeClick(int index) {
                ((Activity) context).finish();
            }

            @Override
            public void onNeutralClick(int index) {

            }

        };

        AlertDialogController alertDialogController = new AlertDialogController(context, alertDialogListener);
        alertDialogController.showAlertDialog(title, message, context.getResources().getString(com.syterel.com.migym.memberme.R.string.yes), context.getResources().getString(com.syterel.com.migym.memberme.R.string.no));
    }


    /**
     * Opens the notifications screen and finishes the caller only when an admin notification is
     * held in GymConstants; otherwise it does nothing.
     */
    public static void redirectToNotificationsPageIfAny(Activity context) {

        if (GymConstants.adminNotification != null) {
            Preferences.setNewNotificationExists(context, true);
            Intent notificationIntent = new Intent(context, NotificationsActivity.class);
            context.startActivity(notificationIntent);
            context.finish();
        }
    }

    /**
     * Same jump as above, but it always runs.
     */
    public static void redirectToNotificationsPageNow(Activity context) {

        Intent notificationIntent = new Intent(context, NotificationsActivity.class);
        context.startActivity(notificationIntent);
        context.finish();
    }

    /**
     * When online, records the selected gym's name with the current time in milliseconds, then
     * starts config loading. The selected gym must exist in Realm, because its name is read
     * without a null check.
     */
    public static void gotoConfigLoadingActivity(Activity context) {
        if (new CheckConnectivity().checkNow(context)) {
            Preferences.saveMyChainGymId(context, RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context)).getName(), String.valueOf(Calendar.getInstance().getTimeInMillis()));
            Utilities.startLoadingConfigActivity(context);

        } else {
            AlertDialogController alertController = new AlertDialogController(context);

            // When offline, shows only an OK alert and does not navigate.
            alertController.showAlertDialog("", context.getResources().getString(com.syterel.com.migym.memberme.R.string.alert_text_unavailable_while_offline), context.getResources().getString(com.syterel.com.migym.memberme.R.string.ok));
        }
    }

    /**
     * Subscribes the device to the SNS topic for one gym. An empty gymId, or "null" in any case,
     * is ignored.
     */
    public static void subscribeToAWSTopic(Context context, String gymId) {

        if (gymId.equals("") || gymId.equalsIgnoreCase("Null")) {
            return;
        }

        //SUBSCRIBE AWS
        String topicName = GymConstants.ADMIN_NOTIFICATION_CHANNEL + "-" + gymId;
        if (gymConfig == null) {
            gymConfig = GymConfig.getInstance();
        }

        String senederID = gymConfig.getFirebaseSenderID();

        if (senederID == null || senederID.equals("")) {
            // Without a configured sender id, the string resource is used with its "id:" text
            // removed.
            senederID = context.getResources().getString(com.syterel.com.migym.memberme.R.string.sender_id).replace("id:", "");
        }

        String mobileHubARNAndroid = gymConfig.getAwsMobilehubARNAndroid();

        // Ends quietly with no subscription when the sender id or the mobile hub ARN is empty.
        if (senederID.equals("") || mobileHubARNAndroid == null || mobileHubARNAndroid.equals("")) {

            return;

        }
        // The unprefixed name, ADMIN_NOTIFICATION_CHANNEL, a hyphen, then the gym id (for example
        // ending in "-42"), goes to createSnsTopicIfNone. The SnsTopic itself uses the configured
        // prefix plus that name.
        final String notificationChannel = topicName;
        topicName = gymConfig.getAwsSnsTopicPrefix() + topicName;


        // Create topic here
        final SnsTopic topic = new SnsTopic(topicName, topicName);

        // Initialises the AWS client with the sender id if needed. A fresh listener that only logs
        // push state changes is set on every call.
        AWSMobileClient.initializeMobileClientIfNecessary(context, senederID);
        PushManager.setPushStateListener(new PushManager.PushStateListener() {
            @Override
            public void onPushStateChange(final PushManager pushManager, final boolean isEnabled) {
                System.out.println("Push Notifications Enabled = " + isEnabled);
            }
        });


        final PushManager pushManager = AWSMobileClient.defaultMobileClient().getPushManager();
        // Registration and subscription make network calls, so they run on the thread-pool
        // executor. Any error message returned there is printed back on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                pushManager.registerDevice(context);

                if (pushManager.isRegistered()) {
                    try {
                        pushManager.setPushEnabled(true, context);

                        pushManager.createSnsTopicIfNone(notificationChannel, gymConfig);
                        pushManager.subscribeToTopic(topic, context);
                        // The gym id joins the subscription set only after the subscribe call
                        // succeeds, and checkIfSubscribedNotification depends on that set.
                        PushNotificationPreference.addGymIdToCurrentSubscriptionSet(context, gymId);

                    } catch (AmazonClientException ex) {
                        System.out.println("Failed to change push notification status " + ex);
                        return ex.getMessage();
                    }
                } else {
                    // If device registration fails, nothing is subscribed and the set is left
                    // unchanged.
                    return "Failed to register for push notifications.";
                }
                return null;
            }

            @Override
            protected void onPostExecute(String error) {
                if (error != null) {
                    System.out.println(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Mirrors subscribeToAWSTopic, with the same guards, topic naming and background flow, but
     * unsubscribes from the gym's topic instead.
     */
    public static void cancelSubscriptionOfAWSTopic(Context context, String gymId) {

        if (gymId.equals("") || gymId.equalsIgnoreCase("Null")) {
            return;
        }

        String topicName = GymConstants.ADMIN_NOTIFICATION_CHANNEL + "-" + gymId;
        if (gymConfig == null) {
            gymConfig = GymConfig.getInstance();
        }

        String senederID = gymConfig.getFirebaseSenderID();

        if (senederID == null || senederID.equals("")) {
            senederID = context.getResources().getString(com.syterel.com.migym.memberme.R.string.sender_id).replace("id:", "");
        }

        String mobileHubARNAndroid = gymConfig.getAwsMobilehubARNAndroid();

        if (senederID.equals("") || mobileHubARNAndroid == null || mobileHubARNAndroid.equals("")) {

            return;

        }
        final String notificationChannel = topicName;
        topicName = gymConfig.getAwsSnsTopicPrefix() + topicName;

        // Create topic here
        final SnsTopic topic = new SnsTopic(topicName, topicName);

        AWSMobileClient.initializeMobileClientIfNecessary(context, senederID);
        PushManager.setPushStateListener((pushManager, isEnabled) -> System.out.println("Push Notifications Enabled = " + isEnabled));


        final PushManager pushManager = AWSMobileClient.defaultMobileClient().getPushManager();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

                pushManager.registerDevice(context);

                if (pushManager.isRegistered()) {
                    try {
                        // Push is still switched on, and the topic is created if absent, before
                        // the unsubscribe call.
                        pushManager.setPushEnabled(true, context);
                        pushManager.createSnsTopicIfNone(notificationChannel, gymConfig);
                        pushManager.unsubscribeFromTopic(topic, context);
                        // The gym id is removed from the subscription set only after the
                        // unsubscribe call succeeds. Afterwards, messages that target only this
                        // gym fail the subscription check.
                        PushNotificationPreference.removeGymIdFromCurrentSubscriptionSet(context, gymId);

                    } catch (AmazonClientException ex) {
                        System.out.println("Failed to change push notification status " + ex);
                        return ex.getMessage();
                    }
                } else {
                    return "Failed to register for push notifications.";
                }
                return null;
            }

            @Override
            protected void onPostExecute(String error) {
                if (error != null) {
                    System.out.println(error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

}
