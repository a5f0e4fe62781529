/*
 * Runs the app's push handling end to end under Robolectric. Each test opens Home for a gym
 * through AppTestSupport and waits until that gym's topic is in the stored subscription set. A
 * test may then reset the Foreground tracker so the app counts as in the background. Messages go
 * through the messaging library's broadcast processor to a real PushListenerService. The tests
 * then check the shadow NotificationManager, the stored notification counts and the activities the
 * application was asked to start. The queues of started activities and services belong to the
 * application, so helpers drain them before checking, and tests build each reported activity
 * themselves to follow a tap.
 */
package com.syterel.com.android.migym.pushnotification.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.amazonaws.mobile.PushListenerService;
import com.amazonaws.mobile.push.PushNotificationPreference;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.util.miscellaneous.Foreground;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.view.views.GymConfigLoadingActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.LocationActivity;
import com.syterel.com.android.migym.view.views.NewsActivity;
import com.syterel.com.android.migym.view.views.NotificationsActivity;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.migym.memberme.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Push: the gym's topic subscription, a push received in the background or foreground, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The application of the current test, set in setUp and read by every helper and assertion
     * below.
     */
    private android.app.Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        app = RuntimeEnvironment.getApplication();
        // One process has one Application; each test here has a new one, so the tracker of
        // started activities is registered afresh.
        Field instance = Foreground.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Calling get with the new application builds the tracker before Home starts, so Home's
        // start is counted and the app reads as foreground until leaveTheApp replaces the tracker.
        Foreground.get(app);
    }

    @After
    public void closeScreens() {
        // Runs after every test, so the next test starts with no screens of this one still open.
        AppTestSupport.closeScreens();
    }

    @Test
    public void selectingAnotherGymMovesTheSubscription() {
        HomeActivity home = home("6421");
        tapTile(home, "Change Club");
        LocationActivity locations = (LocationActivity) AppTestSupport.nextScreen(10000);
        AppTestSupport.chooseGym(locations, "6422");
        // The subscription changes asynchronously after the gym is chosen, so the test polls for
        // up to 30 seconds instead of asserting at once.
        AppTestSupport.waitUntil("the new subscription", 30000, () -> subscribed().contains("6422"));
        assertFalse(subscribed().contains("6421"));
        // Unsubscribing the old gym's topic leaves an empty stored subscription ARN for it, while
        // the new gym's topic gets a non-empty one.
        assertEquals("", PushNotificationPreference.getSubscriptionARN(app, "arn:aws:sns:us-west-2:000000000000:adminNotificationChannel-6421"));
        assertNotEquals("", PushNotificationPreference.getSubscriptionARN(app, "arn:aws:sns:us-west-2:000000000000:adminNotificationChannel-6422"));
    }

    @Test
    public void backgroundPushesAreNotifiedOnceEachAndEachTapOpensItsOwnContent() throws Exception {
        home("6421");
        leaveTheApp();
        receive("notificationId", "601", "default", "Pool closed at 6pm today", "gymId", "6421", "chainId", "100",
                "targetGyms", "[{\"gymId\":\"6421\"}]");
        // The same notificationId 601 arrives a second time, as a repeated delivery would, to
        // check it is shown and counted only once.
        receive("notificationId", "601", "default", "Pool closed at 6pm today", "gymId", "6421", "chainId", "100",
                "targetGyms", "[{\"gymId\":\"6421\"}]");
        receive("notificationId", "607", "default", "New page: holiday hours", "page", "101", "gymId", "6421");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two notifications, not three: 601 once despite arriving twice, and 607 once.
        assertEquals(2, shown.size());
        // The count for 6421 is 2, so the duplicate 601 is not counted either.
        assertEquals(2, Preferences.getNotificationsCount(app, "6421"));
        Notification message = shown.get(0);
        Notification page = shown.get(1);
        // The order returned by getAllNotifications is not relied on: if the first one is not the
        // pool message, the two are swapped.
        if (!"Pool closed at 6pm today".equals(shadowOf(message).getContentText().toString())) {
            message = shown.get(1);
            page = shown.get(0);
        }
        assertEquals("New page: holiday hours", shadowOf(page).getContentText().toString());

        // Each tap: the processing screen, then Home, which goes on to what the push names.
        assertTrue(tap(message) instanceof NotificationsActivity);
        // The push with a "page" key leads to News & Info, which then opens that page. The plain
        // message before it led to the notifications list.
        assertTrue(tap(page) instanceof NewsActivity);
        assertHolidayHoursPageShown();
    }

    /** The member taps the notification: its screens open in turn; returns the one after Home. */
    private android.app.Activity tap(Notification notification) throws Exception {
        // Under Robolectric, sending the PendingIntent only records the activity start, and
        // getNextStartedActivity then takes that recorded Intent.
        notification.contentIntent.send();
        Intent processing = shadowOf(app).getNextStartedActivity();
        assertEquals(BackgroundNotificationProcessingActivity.class.getName(), processing.getComponent().getClassName());
        // The processing activity is built with the tapped Intent so that its lifecycle runs the
        // routing of that push.
        Robolectric.buildActivity(BackgroundNotificationProcessingActivity.class, processing).setup();
        // The processing screen always goes through Home first; nextScreen waits up to 10 seconds
        // for each next screen.
        assertTrue(AppTestSupport.nextScreen(10000) instanceof HomeActivity);
        return AppTestSupport.nextScreen(10000);
    }

    @Test
    public void tappingAPushOfAnotherFollowedGymSelectsItAndReloadsItsConfiguration() {
        home("6421");
        // Westside is followed too (as My Clubs and favorite gyms subscribe their topics).
        PushNotificationUtil.subscribeToAWSTopic(app, "6422");
        AppTestSupport.waitUntil("the second subscription", 20000, () -> subscribed().contains("6422"));
        leaveTheApp();
        receive("notificationId", "605", "default", "Westside: parking lot open again", "gymId", "6422", "chainId", "100",
                "targetGyms", "[{\"gymId\":\"6422\"}]");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The Intent saved in the notification's PendingIntent is read directly instead of sending
        // it, then handed to the processing activity.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(BackgroundNotificationProcessingActivity.class, tap).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The push names gym 6422 while 6421 is selected, so the tap starts the configuration
        // loading screen and the stored selected gym becomes 6422.
        assertEquals(GymConfigLoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6422", Preferences.getSelectedGymIDFromPreference(app));
    }

    @Test
    public void inAnAggregateAppTappingAPushWithoutAChainIdOpensTheStartScreenWithoutIt() throws Exception {
        home("6421");
        Preferences.setIsAggregateApp(app, true); // what the bundled settings of an aggregate app store
        leaveTheApp();
        // This message has gymId but no chainId key, which is what sends an aggregate app to the
        // start screen.
        receive("notificationId", "608", "default", "Pool closed at 6pm today", "gymId", "6421",
                "targetGyms", "[{\"gymId\":\"6421\"}]");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        shown.get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
        // The splash screen gets no push JSON extra, so the push content is not carried on.
        assertNull(opened.getStringExtra(BackgroundNotificationProcessingActivity.INTENT_EXTRA_PUSH_JSON));
    }

    @Test
    public void aPushForAnUnsubscribedGymOrFromTheQaSystemIsDropped() {
        home("6421");
        leaveTheApp();
        // targetGyms names only 6422, whose topic this device does not follow, and there is no
        // gymId key.
        receive("notificationId", "602", "default", "Westside only", "targetGyms", "[{\"gymId\":\"6422\"}]");
        receive("notificationId", "603", "default", "From the QA system", "isFromQA", "true");
        // Neither message yields a system notification, and 6422's stored count stays 0.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertEquals(0, Preferences.getNotificationsCount(app, "6422"));
    }

    @Test
    public void aForegroundPushAsksFirstAndYesOpensTheNewsPageItNames() {
        HomeActivity home = home("6421");
        // The app is still in the foreground here, so no system notification is posted and the
        // processing activity is started to host an alert instead.
        receive("notificationId", "604", "default", "New page: holiday hours", "page", "101", "gymId", "6421");
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        Intent alertHost = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(BackgroundNotificationProcessingActivity.class, alertHost).setup();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New page: holiday hours", shadowOf(alert).getMessage().toString());
        // Pressing the positive button, then settling for 200 ms, lets the posted work start the
        // next activity.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(200);

        // Yes → the processing screen routes → Home → News & Info, which shows page 101.
        Intent yes = shadowOf(app).getNextStartedActivity();
        // The Intent the Yes button started goes through the same routing as a tapped
        // notification.
        Robolectric.buildActivity(BackgroundNotificationProcessingActivity.class, yes).setup();
        assertTrue(AppTestSupport.nextScreen(10000) instanceof HomeActivity);
        assertTrue(AppTestSupport.nextScreen(10000) instanceof NewsActivity);
        assertHolidayHoursPageShown();
    }

    /** News & Info shows page 101 (holiday hours) in its page dialog. */
    private static void assertHolidayHoursPageShown() {
        // The page loads asynchronously, so the test polls until the latest dialog has a webview,
        // for up to 20 seconds.
        AppTestSupport.waitUntil("the page", 20000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.webview) != null);
        Dialog page = ShadowDialog.getLatestDialog();
        WebView web = page.findViewById(R.id.webview);
        // The last HTML handed to loadDataWithBaseURL must contain the page's hours text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("8am - 4pm"));
    }

    @Test
    public void noOnTheForegroundAlertOpensNothing() {
        home("6421");
        receive("notificationId", "606", "default", "Towels are free this week", "gymId", "6421");
        BackgroundNotificationProcessingActivity host = Robolectric.buildActivity(BackgroundNotificationProcessingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.settle(200);
        // The negative button only finishes the host activity: no screen is started.
        assertTrue(host.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The push still counts once for 6421 even though the member dismissed it.
        assertEquals(1, Preferences.getNotificationsCount(app, "6421"));
    }

    @Test
    public void aNewTokenFromTheMessagingLibraryIsStored() {
        home("6421");
        // As the library hands a refreshed token over: its broadcast processing binds to the messaging service.
        PushListenerService service = Robolectric.buildService(PushListenerService.class).create().get();
        // Binding to PushListenerService now returns this instance's binder, so the processor's
        // bind reaches the created service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushListenerService.class), service.onBind(null));
        // The NEW_TOKEN action with a "token" extra is the form in which the library hands over a
        // refreshed token.
        Task<Integer> handled = new FcmBroadcastProcessor(app).process(
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-2"));
        AppTestSupport.waitUntil("the token handled", 10000, handled::isComplete);
        // Clears the processor's shared service connection, so a later test does not bind to this
        // test's service.
        FcmBroadcastProcessor.reset();
        assertEquals("fcm-token-2", PushNotificationPreference.getDeviceToken(app));
    }

    private HomeActivity home(String gymId) {
        HomeActivity home = AppTestSupport.startAtHome(gymId);
        // Home subscribes the gym's topic asynchronously; polling for up to 20 seconds makes the
        // subscription precede any push.
        AppTestSupport.waitUntil("the subscription", 20000, () -> subscribed().contains(gymId));
        // The loop drains every start recorded so far, so a later getNextStartedActivity returns
        // only what the test itself triggered.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start opened
        }
        return home;
    }

    private Set<String> subscribed() {
        return PushNotificationPreference.getCurrentSubscriptionSet(app);
    }

    /** The member switches to another app: none of this app's screens is started any more. */
    private void leaveTheApp() {
        try {
            // Clearing the static instance and calling get makes a tracker that has seen no
            // started activity, which reads as background.
            Field instance = Foreground.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Fails the test if the new tracker still reports foreground, since background handling
        // depends on it.
        assertFalse(Foreground.get(app).isForeground());
    }

    /**
     * A push message as Google Play services hands it to the app (its data given as key, value, ...),
     * delivered by the messaging library: its broadcast processing queues the message and starts the
     * app's messaging service, which takes it from that queue and handles it on the library's thread.
     */
    private void receive(String... data) {
        // Each message gets a fresh google.message_id from nanoTime. The library drops ids it has
        // already seen, so a repeated app-level notificationId still reaches the app.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("google.message_id", "0:" + System.nanoTime()).putExtra("from", "/topics/x");
        // Arguments are read in key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        // process returns a Task that completes once the service start is requested; the test
        // waits on it for up to 10 seconds.
        Task<Integer> started = new FcmBroadcastProcessor(app).process(message);
        AppTestSupport.waitUntil("the service start", 10000, started::isComplete);
        Intent start = shadowOf(app).getNextStartedService();
        // Service starts the SDKs requested earlier are skipped until the MESSAGING_EVENT one. If
        // none is queued, a null start ends the loop with a NullPointerException.
        while (!"com.google.firebase.MESSAGING_EVENT".equals(start.getAction())) {
            start = shadowOf(app).getNextStartedService(); // what the SDKs started before
        }
        // startCommand delivers the start Intent. The service handles the queued message on the
        // library's thread and stops itself, which the next line waits for.
        PushListenerService service = Robolectric.buildService(PushListenerService.class, start).create().startCommand(0, 1).get();
        AppTestSupport.waitUntil("the message handled", 10000, () -> shadowOf(service).isStoppedBySelf());
        // Settling 200 ms lets main-thread work posted by the handling run before the test
        // inspects it.
        AppTestSupport.settle(200);
    }

    private static void tapTile(HomeActivity home, String caption) {
        // The caption must match a TextView's text exactly; the click target is the nearest
        // ancestor with a click listener.
        android.view.View view = findText(home.getWindow().getDecorView(), caption);
        assertNotNull(caption, view);
        while (!view.hasOnClickListeners()) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        // Settling 300 ms lets the click start the next screen before the test looks for it.
        AppTestSupport.settle(300);
    }

    /**
     * Searches depth-first in child order and returns the first exact match, or null if none.
     */
    private static android.view.View findText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
