package com.syterel.com.android.migym.util.miscellaneous;

import android.os.Build;

/**
 * Tells whether the app runs under a test harness instead of on a device.
 */
public class TestUtil {

    private static Boolean runningTest;

    private TestUtil() {
    }

    /**
     * @return true under Robolectric (its Build.FINGERPRINT is "robolectric") or an instrumented
     * Espresso test run
     */
    public static synchronized boolean isRunningTest() {
        if (runningTest == null) {
            boolean underTest = "robolectric".equals(Build.FINGERPRINT);
            if (!underTest) {
                try {
                    Class.forName("androidx.test.espresso.Espresso");
                    underTest = true;
                } catch (ClassNotFoundException e) {
                    underTest = false;
                }
            }
            runningTest = underTest;
        }
        return runningTest;
    }
}
