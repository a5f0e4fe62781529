package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks whether any of the app's activities is on screen. MiGymApplication registers it once
 * with {@link #get(Context)} in onCreate; later callers ask {@link #isForeground()}.
 * Counts started activities: when one activity opens another, the new one starts before the
 * old one stops, so the count only reaches zero when the app leaves the screen.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    private int startedActivities = 0;

    private Foreground() {
    }

    /**
     * Returns the tracker, registering it with the application on the first call.
     *
     * @param context the Application or any context of the app
     */
    public static synchronized Foreground get(Context context) {
        if (instance == null) {
            Context appContext = context instanceof Application ? context : context.getApplicationContext();
            if (!(appContext instanceof Application)) {
                throw new IllegalStateException("Foreground needs the Application to register with");
            }
            instance = new Foreground();
            ((Application) appContext).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * @return true while at least one activity of the app is started (visible)
     */
    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // only start/stop change what is on screen
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // only start/stop change what is on screen
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // only start/stop change what is on screen
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // nothing to keep
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // only start/stop change what is on screen
    }
}
