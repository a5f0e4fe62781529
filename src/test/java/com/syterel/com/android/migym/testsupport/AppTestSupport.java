package com.syterel.com.android.migym.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.LocationActivity;
import com.syterel.com.android.migym.view.views.SearchScreenActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.dao.MasterDAO;
import com.syterel.stubs.gymapi.GymApiServer;
import com.syterel.stubs.keystore.AndroidKeyStoreProvider;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What every test of the running app shares: the gym API stand-in up with its sample data, the
 * device clock at today's date, the keystore the encrypted preferences need, an empty Realm, and
 * a wait that runs the main looper while the app's background work goes on.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    private static final java.util.concurrent.Executor FACEBOOK_TASKS = java.util.concurrent.Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "facebook-sdk");
        thread.setDaemon(true);
        return thread;
    });

    /** Call first in a test's @Before: the API restarts with its sample data. */
    public static void prepare() throws Exception {
        AndroidKeyStoreProvider.install();
        GymApiServer.start();
        GymApiServer.reset();
        ApiConstants.MIGYM_API_BASE_URL = GymApiServer.PRODUCTION_BASE_URL;
        clearRealm();
        // The Facebook SDK's install report waits for ever for Google's ad-ID service, which this
        // host lacks: it runs on its own threads so that the AsyncTask pool can fall idle.
        com.facebook.FacebookSdk.setExecutor(FACEBOOK_TASKS);
        startProviders();
        String[] position = System.getProperty("start.position", "39.7990,-89.6440").split(",");
        placeDevice(Double.parseDouble(position[0].trim()), Double.parseDouble(position[1].trim()));
        // A new process: no chain or class read is running yet.
        GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = false;
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = false;
        // A new process: the legacy database helpers keep the context they were first given, which
        // in this JVM is an earlier test's application with its own data directory.
        for (Class<?> singleton : new Class<?>[]{GymManager.class, MasterDAO.class}) {
            for (java.lang.reflect.Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * The phone's part: its GPS is on and it is at the given position (prepare() puts it where
     * -Dstart.position=LAT,LNG names, by default in Springfield, IL, nearest to the sample
     * chain's Downtown gym).
     */
    public static void placeDevice(double latitude, double longitude) {
        android.location.LocationManager manager = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
    }

    /**
     * The member taps Allow on the permission request the screen made, if any, as Android hands it
     * over: the screen pauses under the request dialog, gets the answer, and resumes.
     */
    private static void allowAskedPermissions(org.robolectric.android.controller.ActivityController<? extends Activity> screen) {
        Activity activity = screen == null ? null : screen.get();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || activity.checkSelfPermission(request.requestedPermissions[0]) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }
        screen.pause();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        screen.resume();
    }

    /**
     * Creates the content providers the manifest declares, as Android does when the app's process
     * starts (Robolectric only creates one when it is first asked for): the Facebook SDK
     * initialises itself in its provider.
     */
    public static void startProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo info : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            app.getContentResolver().acquireContentProviderClient(info.authority).close();
        }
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

    /**
     * For a test's @After when it started screens: runs the main looper until the app's AsyncTasks
     * (API calls, saves) and location fixes have been idle for a second, so that none of this
     * test's broadcasts or callbacks lands in the next test (app statics and the main looper
     * outlive a test).
     */
    public static void finishBackgroundWork() {
        java.util.concurrent.ThreadPoolExecutor pool =
                (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        int[] idleSteps = {0};
        run(60000, () -> {
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && !locationFixRunning();
            idleSteps[0] = idle ? idleSteps[0] + 1 : 0;
            return idleSteps[0] >= 10;
        });
    }

    /** The app's wait for a location fix (GPSLocationServiceImpl's thread) is still running. */
    private static boolean locationFixRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getClass().getName().startsWith("com.syterel.com.android.migym.gps.")) {
                return true;
            }
        }
        return false;
    }

    /** The screens nextScreen opened, still in their last state. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>> OPENED =
            new java.util.ArrayList<>();

    /**
     * For a test's @After: lets the app's background work finish, then pauses and stops the screens
     * nextScreen opened, as Android does when the user leaves them, so that their timers (Home's tiles) stop before the next test's app starts.
     */
    public static void closeScreens() {
        finishBackgroundWork();
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : OPENED) {
            try {
                screen.pause().stop();
            } catch (RuntimeException alreadyGone) {
                // the screen finished itself or was closed by the test
            }
        }
        OPENED.clear();
    }

    /** Runs the main looper for the given app time. */
    public static void settle(long millis) {
        run(millis, () -> false);
    }

    /**
     * The app's real start up to Home of the given gym (call prepare() first): the launcher screen
     * SplashScreenActivity loads the bundled settings and the chain from the API stand-in; on the
     * location picker that follows (the sample chain has several gyms, none chosen) the member taps
     * the gym's row and its "select" button and confirms the first-selection alert; the app then
     * loads that gym and opens its default screen. Each started screen is created and resumed by
     * Robolectric as the user lands on it. Returns the resumed HomeActivity (fails otherwise).
     */
    public static HomeActivity startAtHome(String gymId) {
        current = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Activity screen = current.get();
        for (int step = 0; step < 6; step++) {
            if (screen instanceof HomeActivity) {
                settle(500);
                return (HomeActivity) screen;
            }
            if (screen instanceof LocationActivity) {
                chooseGym((LocationActivity) screen, gymId);
            }
            screen = nextScreen(60000);
        }
        throw new AssertionError("Home not reached, last screen " + screen);
    }

    /** The screen the user is on: the last one opened by startAtHome or open. */
    private static org.robolectric.android.controller.ActivityController<? extends Activity> current;

    /** Waits for the next started activity and creates and resumes it as the user lands on it. */
    public static Activity nextScreen(long timeoutMillis) {
        return open(nextStarted(timeoutMillis));
    }

    /**
     * Creates and resumes the screen the intent starts, as the user lands on it, and allows the
     * permission it asks for; closeScreens pauses and stops it.
     */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            current = Robolectric.buildActivity(type, intent).setup();
            OPENED.add(current);
            allowAskedPermissions(current);
            return current.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The intent of the next screen the app starts; when the screen the user is on asks for a
     * permission on the way (Android's request dialog), the member allows it.
     */
    public static Intent nextStarted(long timeoutMillis) {
        Intent[] next = new Intent[1];
        waitUntil("the next screen", timeoutMillis, () -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction())) {
                allowAskedPermissions(current);
                next[0] = null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** On the location picker, taps the gym's row, its "select" button and OK on the first-selection alert. */
    public static void chooseGym(LocationActivity screen, String gymId) {
        String name = RealmGymManager.getInstance().getSelectedGym(gymId).getName();
        RecyclerView list = screen.findViewById(R.id.locations_recyclerView);
        waitUntil("the gym list", 30000, () -> list.getChildCount() > 0);
        rowOf(list, name).findViewById(R.id.view_location_name_address_container).performClick();
        settle(300);
        rowOf(list, name).findViewById(R.id.linear_layout_select_layout).performClick();
        settle(200);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (alert != null && alert.isShowing()) {
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * On Find a Club (an aggregate app), types a zip or a name into the search field, searches as
     * the keyboard's search key does, and taps the first club found.
     */
    public static void findClub(SearchScreenActivity screen, String text) {
        android.widget.EditText field = screen.findViewById(R.id.locations_searchZip);
        field.setText(text);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = screen.findViewById(R.id.chain_search_recyclerView);
        waitUntil("a club found for " + text, 15000, () -> !ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && list.getAdapter().getItemCount() > 0);
        laidOut(list).getChildAt(0).findViewById(R.id.search_item_layout).performClick();
    }

    /** Lays the list out on a phone-sized area (1080 by 3000 px), so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list;
    }

    /** The gym list's row showing the given gym name (the list scrolls to it). */
    public static View rowOf(RecyclerView list, String gymName) {
        for (int i = 0; i < 20; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView label = list.getChildAt(c).findViewById(R.id.text_view_location_name);
                if (label != null && gymName.equals(label.getText().toString())) {
                    return list.getChildAt(c);
                }
            }
            list.scrollBy(0, 300);
            settle(100);
        }
        throw new AssertionError("No row for gym " + gymName);
    }

    /** The colour drawn behind the view: the nearest opaque background, its own or an ancestor's (a colour or a shape's fill). */
    public static int backgroundBehind(View view) {
        while (fillOf(view.getBackground()) == null || Color.alpha(fillOf(view.getBackground())) < 255) {
            view = (View) view.getParent();
        }
        return fillOf(view.getBackground());
    }

    private static Integer fillOf(Drawable background) {
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
            return ((GradientDrawable) background).getColor().getDefaultColor();
        }
        return null;
    }

    /** The text, and its hint if it has one, stand out from what is behind it (contrast of at least 3:1, as for large text). */
    public static void assertReadable(TextView text) {
        int behind = backgroundBehind(text);
        double contrast = ColorUtils.calculateContrast(text.getCurrentTextColor(), behind);
        assertTrue(text.getText() + ": contrast " + contrast, contrast >= 3);
        if (text.getHint() != null) {
            double hint = ColorUtils.calculateContrast(text.getCurrentHintTextColor(), behind);
            assertTrue("hint " + text.getHint() + ": contrast " + hint, hint >= 3);
        }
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
