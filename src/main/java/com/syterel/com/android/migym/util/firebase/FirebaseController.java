/*
 * Static helpers that send handled exceptions and log messages to Crashlytics, plus a startup call
 * that initializes the default Firebase app and turns crash collection on.
 */
package com.syterel.com.android.migym.util.firebase;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseController {

    public static void recordException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void recordLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void initializeFirebaseCrashlytics(Context context) {
        FirebaseApp.initializeApp(context);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

}
