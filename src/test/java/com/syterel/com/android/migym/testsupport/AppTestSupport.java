package com.syterel.com.android.migym.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.stubs.gymapi.GymApiServer;
import com.syterel.stubs.keystore.AndroidKeyStoreProvider;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmModel;

import org.robolectric.shadows.ShadowSystemClock;

/**
 * What every test of the running app shares: the gym API stand-in up with its sample data, the
 * device clock at today's date, the keystore the encrypted preferences need, an empty Realm, and
 * a wait that runs the main looper while the app's background work goes on.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Call first in a test's @Before: the API restarts with its sample data. */
    public static void prepare() throws Exception {
        AndroidKeyStoreProvider.install();
        GymApiServer.start();
        GymApiServer.reset();
        ApiConstants.MIGYM_API_BASE_URL = GymApiServer.PRODUCTION_BASE_URL;
        // Robolectric's clock starts in 1970; the app compares class and promotion dates with now.
        long behind = Instant.now().toEpochMilli() - System.currentTimeMillis();
        if (behind > 0) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(behind));
        }
        clearRealm();
    }

    /** Empties every model of the app's Realm (the store outlives a test in this JVM). */
    @SuppressWarnings("unchecked")
    public static void clearRealm() throws Exception {
        String pkg = "com/syterel/com/android/migym/realm/model";
        URL dir = AppTestSupport.class.getClassLoader().getResource(pkg);
        if (dir == null) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            for (File f : new File(dir.toURI()).listFiles()) {
                String name = f.getName();
                if (name.endsWith(".class") && !name.contains("$")) {
                    Class<?> type = Class.forName(pkg.replace('/', '.') + "." + name.replace(".class", ""));
                    if (RealmModel.class.isAssignableFrom(type)) {
                        realm.delete((Class<? extends RealmModel>) type);
                    }
                }
            }
            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    /**
     * Runs the main looper (its clock 100 ms a step) while the app's AsyncTasks and timers run on
     * their threads, until the condition holds; fails after about timeoutMillis of app time.
     */
    public static void waitUntil(String what, long timeoutMillis, BooleanSupplier condition) {
        if (!run(timeoutMillis, condition)) {
            throw new AssertionError("Timed out waiting for " + what);
        }
    }

    /** Runs the main looper for the given app time. */
    public static void settle(long millis) {
        run(millis, () -> false);
    }

    private static boolean run(long millis, BooleanSupplier condition) {
        for (long waited = 0; waited <= millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
