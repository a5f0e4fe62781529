package com.syterel.com.android.migym;

/**
 * A screen sets up its views and data once its base activity is ready.
 */
public interface ActivityOnStart {
    void activityInitialization();
}
