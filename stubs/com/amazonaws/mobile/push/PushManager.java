/*
 * STAND-IN for the AWS Mobile Hub generated class com.amazonaws.mobile.push.PushManager.
 * The real class registers the device's Firebase token as an SNS platform endpoint and
 * creates/subscribes/unsubscribes SNS topics. AWS SNS cannot be reached here, so this stand-in
 * keeps the registration and the topic subscriptions locally, in PushNotificationPreference (the
 * SharedPreferences file named after this class) and in memory, so the app's subscribe and
 * unsubscribe calls work and the app reads back the state it expects.
 */
package com.amazonaws.mobile.push;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.regions.Regions;
import com.syterel.com.android.migym.data.model.GymConfig;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    /**
     * Told whenever push notifications are switched on or off.
     */
    public interface PushStateListener {
        void onPushStateChange(PushManager pushManager, boolean isEnabled);
    }

    private static PushStateListener pushStateListener;

    private final String platformApplicationArn;
    private final Set<String> createdTopicArns = new HashSet<>();
    private String endpointArn;
    private boolean pushEnabled;

    public PushManager(Context context, String senderId, String platformApplicationArn, Regions region) {
        // Sender id and region would address Firebase and SNS; the stand-in reaches neither.
        this.platformApplicationArn = platformApplicationArn == null ? "" : platformApplicationArn;
        this.endpointArn = PushNotificationPreference.getARNEndpointID(context);
        this.pushEnabled = PushNotificationPreference.isPushEnabled(context);
    }

    public static void setPushStateListener(PushStateListener listener) {
        pushStateListener = listener;
    }

    /**
     * Registers the device token as an endpoint of the platform application. The endpoint stored
     * earlier is kept while the platform application and the token are the same. Without a token
     * from the messaging service, the stand-in gives this installation its own.
     */
    public synchronized void registerDevice(Context context) {
        if (platformApplicationArn.equals("")) {
            return;
        }
        String deviceToken = PushNotificationPreference.getDeviceToken(context);
        if (deviceToken == null || deviceToken.equals("")) {
            FirebaseTokenHelper.updateDeviceToken(context, "local-" + UUID.randomUUID().toString());
        }
        String storedEndpoint = PushNotificationPreference.getARNEndpointID(context);
        String previousPlatformApp = PushNotificationPreference.getPreviousPlatformApp(context);
        if (storedEndpoint.equals("") || !platformApplicationArn.equals(previousPlatformApp)) {
            storedEndpoint = createEndpointArn();
        }
        endpointArn = storedEndpoint;
        PushNotificationPreference.savePushNotificationDetails(context, platformApplicationArn, endpointArn, pushEnabled);
    }

    /**
     * An SNS endpoint ARN has the platform application's ARN with "app/" turned into "endpoint/",
     * followed by the endpoint's id.
     */
    private String createEndpointArn() {
        String endpointId = UUID.randomUUID().toString();
        if (platformApplicationArn.contains(":app/")) {
            return platformApplicationArn.replace(":app/", ":endpoint/") + "/" + endpointId;
        }
        return platformApplicationArn + "/endpoint/" + endpointId;
    }

    public boolean isRegistered() {
        return endpointArn != null && !endpointArn.equals("");
    }

    public void setPushEnabled(boolean enabled, Context context) {
        checkRegistered();
        pushEnabled = enabled;
        PushNotificationPreference.setPushEnabled(context, enabled);
        if (pushStateListener != null) {
            pushStateListener.onPushStateChange(this, enabled);
        }
    }

    /**
     * Creates the topic "<topic prefix><channel>" unless it was already created.
     */
    public void createSnsTopicIfNone(String channel, GymConfig gymConfig) {
        if (channel == null || channel.equals("")) {
            throw new AmazonClientException("A topic needs a name.");
        }
        String prefix = gymConfig != null && gymConfig.getAwsSnsTopicPrefix() != null ? gymConfig.getAwsSnsTopicPrefix() : "";
        synchronized (createdTopicArns) {
            createdTopicArns.add(prefix + channel);
        }
    }

    /**
     * Subscribes this device's endpoint to the topic and stores the subscription ARN under the
     * topic's ARN. A topic already subscribed keeps its subscription.
     */
    public void subscribeToTopic(SnsTopic topic, Context context) {
        checkRegistered();
        if (!pushEnabled) {
            throw new AmazonClientException("Push notifications are disabled.");
        }
        synchronized (createdTopicArns) {
            createdTopicArns.add(topic.getTopicArn());
        }
        String subscriptionArn = PushNotificationPreference.getSubscriptionARN(context, topic.getTopicArn());
        if (subscriptionArn.equals("")) {
            subscriptionArn = topic.getTopicArn() + ":" + UUID.randomUUID().toString();
            PushNotificationPreference.saveSubscriptionARN(context, topic.getTopicArn(), subscriptionArn);
        }
    }

    /**
     * Drops the stored subscription of the topic. A topic that was not subscribed stays so.
     */
    public void unsubscribeFromTopic(SnsTopic topic, Context context) {
        checkRegistered();
        PushNotificationPreference.saveSubscriptionARN(context, topic.getTopicArn(), "");
    }

    private void checkRegistered() {
        if (!isRegistered()) {
            throw new AmazonClientException("The device is not registered for push notifications.");
        }
    }
}
