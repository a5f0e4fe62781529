/*
 * Sets up app-wide services once when the process starts, and keeps the Application instance in a
 * static field so that code without a Context can reach it through getContext.
 */
package com.syterel.com.android.migym;

import android.content.Context;
import android.net.http.HttpResponseCache;

import androidx.multidex.MultiDexApplication;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.util.RealmUtil;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Foreground;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;

import java.io.File;
import java.io.IOException;

public class MiGymApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getContext returns null if it is called earlier.
     */
    private static MiGymApplication context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helper calls below because getUniqueIdentifier is passed this static
        // field, which would still be null otherwise.
        context = this;
        Foreground.get(this);
        Utilities.getUniqueIdentifier(context);
        FirebaseController.initializeFirebaseCrashlytics(getApplicationContext());
        //Clear count for In-App update
        Preferences.clearInAppUpdateInvocationCountInPreference(this);
        new RealmUtil().initialiseRealmDB(getApplicationContext());

        try {
            File httpCacheDir = new File(context.getCacheDir(), "https");
            // 10 * 1024 * 1024 = 10,485,760 bytes, kept in an "https" folder inside the app cache
            // directory.
            long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            LogUtil.i("ContentValues", "HTTP response cache installation failed:" + e);
        }
    }

    public static Context getContext() {
        return context;
    }
}
