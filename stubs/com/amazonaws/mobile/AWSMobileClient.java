/*
 * STAND-IN for the AWS Mobile Hub generated class com.amazonaws.mobile.AWSMobileClient.
 * The real class builds the Cognito credentials provider and the SNS-backed PushManager; AWS
 * cannot be reached here, so this stand-in only holds the one PushManager stand-in of the app,
 * with the calls the app makes.
 */
package com.amazonaws.mobile;

import android.content.Context;

import com.amazonaws.mobile.push.PushManager;
import com.amazonaws.regions.Regions;
import com.syterel.com.android.migym.data.model.GymConfig;

public class AWSMobileClient {

    private static AWSMobileClient instance;

    private final PushManager pushManager;

    private AWSMobileClient(Context context, String senderId, String platformApplicationArn, Regions region) {
        this.pushManager = new PushManager(context, senderId, platformApplicationArn, region);
    }

    /**
     * Creates the default client once. The platform application ARN and the region come from the
     * gym configuration, as the generated class read them from its configuration.
     */
    public static synchronized void initializeMobileClientIfNecessary(Context context, String senderId) {
        if (instance == null) {
            GymConfig gymConfig = GymConfig.getInstance();
            instance = new AWSMobileClient(context.getApplicationContext(), senderId,
                    gymConfig.getAwsMobilehubARNAndroid(), gymConfig.getAwsSnsRegion());
        }
    }

    public static synchronized AWSMobileClient defaultMobileClient() {
        return instance;
    }

    /**
     * Replaces (or with null, drops) the default client, e.g. when the app switches between the
     * production and QA environments.
     */
    public static synchronized void setDefaultMobileClient(AWSMobileClient client) {
        instance = client;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
