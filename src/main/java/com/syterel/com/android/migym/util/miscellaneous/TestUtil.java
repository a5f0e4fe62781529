package com.syterel.com.android.migym.util.miscellaneous;

/**
 * Tells whether the app runs under an instrumented (Espresso) test run, whose test-only branches
 * skip the device's location and the splash progress.
 */
public class TestUtil {

    private static Boolean runningTest;

    private TestUtil() {
    }

    /**
     * @return true when Espresso is loaded (an instrumented test run); a device, or any other host
     * of the app, runs its device paths
     */
    public static synchronized boolean isRunningTest() {
        if (runningTest == null) {
            boolean underTest;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                underTest = true;
            } catch (ClassNotFoundException e) {
                underTest = false;
            }
            runningTest = underTest;
        }
        return runningTest;
    }
}
