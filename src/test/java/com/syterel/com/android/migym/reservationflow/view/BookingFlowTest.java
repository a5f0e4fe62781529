/*
 * Drives the class booking screens of ReservationBaseActivity end to end under Robolectric against
 * GymApiServer, then checks what the screens show and what the server's state and the Realm store
 * hold afterwards. setUp prepares the app at Home of gym 6421 and waits until the yoga session is
 * in Realm, so later lookups and details screens find their events. The static helpers pick a
 * session that starts more than three hours ahead and store its Realm key (event id + "_" + gym
 * id) as the selected event. They then launch the activity and poll for fragments by tag, with
 * timeouts. The auth token saved per gym in Preferences links the tests: login helpers write it,
 * logoutEverywhere blanks it, and several assertions read it back.
 */
package com.syterel.com.android.migym.reservationflow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetFragment;
import com.syterel.com.android.migym.view.views.Error404AlertActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;
import com.syterel.stubs.gymapi.GymApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.OffsetDateTime;

/**
 * The booking flow from the app's start (Home of gym 6421, its schedule loaded), with
 * the API stand-in's booking members and packages.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingFlowTest {

    /**
     * Gym id used by every lookup here. Realm event keys are the server's event id, which begins
     * with "6421-" + class id + "-", followed by "_" + GYM.
     */
    static final String GYM = "6421";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        AppTestSupport.startAtHome(GYM);
        // The schedule screen is opened so that its load fills Realm with the gym's events. setUp
        // then waits on the stored data, not on the screen itself.
        SchedulesActivity schedule = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
        // Same key that detailsIntent stores as the selected event, so this waits for exactly the
        // row the details screen will read.
        String yoga = session("yoga-am").getString("event_id") + "_" + GYM;
        // Polls for up to 20 seconds. If the schedule never loads, the test fails here under the
        // name "the schedule" rather than somewhere inside a test.
        AppTestSupport.waitUntil("the schedule", 20000, () -> RealmGymManager.getInstance().getSelectedEvent(yoga) != null);
        // Finished once the data is in, so that only the screens a test opens stay alive.
        schedule.finish();
    }

    @After
    public void closeScreens() {
        // Tests launch several activities and finish none of them themselves, so they are all
        // closed here after each test.
        AppTestSupport.closeScreens();
    }

    @Test
    public void classDetailsShowSpotsInstructorAndDescription() throws Exception {
        // Details of the morning yoga session before any login. The test checks the header, the
        // spots left (14 in the server's data), a non-empty instructor, the description, and a
        // reserve tag of 3.
        View page = waitForDetails(openDetails("yoga-am"));
        assertTrue(text(page, R.id.text_class_deatils_header).contains("Morning Yoga"));
        // The extra message argument puts the actual spots text into the failure report.
        assertTrue(text(page, R.id.text_spots_remain), text(page, R.id.text_spots_remain).contains("14"));
        assertTrue(text(page, R.id.text_class_deatils_instructor_name).length() > 0);
        assertTrue(text(page, R.id.text_class_deatils_class_desc).contains("A gentle start to the day."));
        // Tag read while logged out. After login the same button carries 0 instead; see
        // loginThenReserveTakesASpot.
        assertEquals(3, tagOfReserve(page));
        // Its buttons in the bundled settings' colours: primary and secondary apart, both readable.
        TextView reserve = page.findViewById(R.id.tv_mindbody_reserve);
        TextView calendar = page.findViewById(R.id.btn_add_to_calendar_text);
        AppTestSupport.assertReadable(reserve);
        AppTestSupport.assertReadable(calendar);
        // Compares the backgrounds the two buttons sit on, so the primary and secondary colours
        // must differ for this to pass.
        assertTrue(AppTestSupport.backgroundBehind(reserve) != AppTestSupport.backgroundBehind(calendar));
    }

    @Test
    public void loginThenReserveTakesASpot() throws Exception {
        // Walks the whole path inside one activity: details, reserve as a guest, the login
        // fragment, back to details, then the reservation.
        ReservationBaseActivity activity = openDetails("yoga-am");
        waitForDetails(activity).findViewById(R.id.btn_mindbody_reserve).performClick();
        View login = waitForFragment(activity, "LoginFragment");
        // Typing waits until the recovery link is visible, i.e. until the login fragment has set
        // up its views.
        AppTestSupport.waitUntil("the recovery links", 10000,
                () -> login.findViewById(R.id.text_mindbody_login_change_password).getVisibility() == View.VISIBLE);
        submitLogin(login, "alex", "Secret-1");
        // A toast containing the booking-system string marks the end of the login. After it, the
        // token stored for the gym must not be empty.
        AppTestSupport.waitUntil("the login toast", 10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(getString(R.string.booking_system)));
        assertTrue(Preferences.getAuthToken(activity, GYM).length() > 0);
        View details = waitForDetails(activity);
        // Once logged in, the tag reads 0, and the next click books without any further screen
        // before the confirmation.
        assertEquals(0, tagOfReserve(details));
        details.findViewById(R.id.btn_mindbody_reserve).performClick();
        waitForFragment(activity, "ConfirmReservationFragment");
        // On the server, member u-1001's view of the session is BOOKED, and 14 spots have become
        // 13.
        JSONObject booked = GymApiServer.state().sessionById(session("yoga-am").getString("event_id"), "u-1001");
        assertEquals("BOOKED", booked.getString("event_booking_status"));
        assertEquals(13, booked.getInt("slots_available"));
        // The Realm row carries the same count, but stores its status as "scheduled" where the
        // server reports "BOOKED".
        com.syterel.com.android.migym.realm.model.RealmEvent row = RealmGymManager.getInstance()
                .getSelectedEvent(booked.getString("event_id") + "_" + GYM);
        assertEquals("scheduled", row.getEventBookingStatus());
        assertEquals(13, row.getSlotsAvailable());
    }

    @Test
    public void wrongPasswordShowsTheLoginErrorAndClearsThePassword() throws Exception {
        // Login opened as from Settings, with no event selected.
        ReservationBaseActivity activity = openLogin();
        View login = waitForFragment(activity, "LoginFragment");
        AppTestSupport.assertReadable(login.findViewById(R.id.btn_mindbody_login_login));
        // An empty password is rejected on the device. The alert with the fixed message appears
        // synchronously, so it is asserted without waiting.
        submitLogin(login, "alex", "");
        assertEquals("Please enter your username and password.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A wrong password does reach the server. The wait ends when the password field is
        // emptied; the latest alert is then titled "Invalid Login", and no token is stored.
        submitLogin(login, "alex", "wrong");
        AppTestSupport.waitUntil("the password cleared", 10000,
                () -> ((EditText) login.findViewById(R.id.edt_mindbody_login_password)).getText().length() == 0);
        assertEquals("Invalid Login", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("", Preferences.getAuthToken(activity, GYM));
    }

    @Test
    public void classNeedingAPackageIsBookedWithOneOrSentToMembershipRequired() throws Exception {
        // Logs in through Settings first, so the details screen opens with a token already set.
        login("alex", "Secret-1");
        ReservationBaseActivity activity = openDetails("vinyasa");
        waitForDetails(activity).findViewById(R.id.btn_mindbody_reserve).performClick();
        // For this class, reserve opens the package picker instead of booking. The first member's
        // data holds exactly one package.
        View packages = waitForFragment(activity, "PackageDetailsFragment");
        RecyclerView list = packages.findViewById(R.id.packages_recyclerView);
        // Rows are bound asynchronously, so this polls until the single row is laid out.
        AppTestSupport.waitUntil("the packages", 5000, () -> list.getChildCount() == 1);
        assertEquals("5-class pass", text(list.getChildAt(0), R.id.package_name));
        // Picking the package books the class with it, and the flow ends on the confirmation.
        list.getChildAt(0).findViewById(R.id.package_details_main_layout).performClick();
        waitForFragment(activity, "ConfirmReservationFragment");
        assertEquals("BOOKED", GymApiServer.state().sessionById(session("vinyasa").getString("event_id"), "u-1001")
                .getString("event_booking_status"));

        // Only the token is blanked before the second member logs in. That member ends on
        // MembershipRequiredMessageFragment instead of the picker.
        logoutEverywhere();
        login("sam", "Secret-2");
        activity = openDetails("vinyasa");
        waitForDetails(activity).findViewById(R.id.btn_mindbody_reserve).performClick();
        waitForFragment(activity, "MembershipRequiredMessageFragment");
    }

    @Test
    public void fullClassJoinsItsWaitlistWithAPackageThenLeavesIt() throws Exception {
        // This session is full in the server's data. The reserve tag is 2, and reserve goes
        // through the package picker to the waitlist rather than to a booking.
        login("alex", "Secret-1");
        String eventId = session("cycle-noon").getString("event_id");
        ReservationBaseActivity activity = openDetails("cycle-noon");
        View details = waitForDetails(activity);
        assertEquals(2, tagOfReserve(details));
        details.findViewById(R.id.btn_mindbody_reserve).performClick();
        View packages = waitForFragment(activity, "PackageDetailsFragment");
        RecyclerView list = packages.findViewById(R.id.packages_recyclerView);
        AppTestSupport.waitUntil("the packages", 5000, () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.package_details_main_layout).performClick();
        // Waits on the server's waitlist before looking for the confirmation. The Realm row is
        // marked WAITLISTED afterwards.
        AppTestSupport.waitUntil("joined", 10000, () -> GymApiServer.state().waitlist(eventId).contains("u-1001"));
        waitForFragment(activity, "ConfirmReservationFragment");
        assertEquals("WAITLISTED", RealmGymManager.getInstance().getSelectedEvent(eventId + "_" + GYM).getEventBookingStatus());

        // A fresh details screen reads the waitlisted row and shows tag 5. Clicking it removes
        // u-1001 from the server's waitlist.
        activity = openDetails("cycle-noon");
        details = waitForDetails(activity);
        assertEquals(5, tagOfReserve(details));
        details.findViewById(R.id.btn_mindbody_reserve).performClick();
        AppTestSupport.waitUntil("left", 10000, () -> !GymApiServer.state().waitlist(eventId).contains("u-1001"));
        // A final copy of the view for the lambda. The same screen updates in place to tag 6 after
        // leaving.
        View refreshed = details;
        AppTestSupport.waitUntil("the done button", 10000, () -> tagOfReserve(refreshed) == 6);
    }

    @Test
    public void myBookingsListsTheBookingAndCancelGivesTheSpotBack() throws Exception {
        // The booking is written straight into the server's state, so the list shows it without
        // going through a booking flow first.
        login("alex", "Secret-1");
        String eventId = session("bootcamp").getString("event_id");
        GymApiServer.state().bookings(eventId).add("u-1001");
        // "-1" selects no event, and isReservationList makes the activity open the ReservationList
        // fragment.
        Preferences.setSelectedEventIdToPreference(RuntimeEnvironment.getApplication(), "-1");
        ReservationBaseActivity activity = Robolectric.buildActivity(ReservationBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReservationBaseActivity.class).putExtra("isReservationList", true)).setup().get();
        View bookings = waitForFragment(activity, "ReservationList");
        RecyclerView list = bookings.findViewById(R.id.booking_recyclerView);
        AppTestSupport.waitUntil("my bookings", 10000, () -> list.getChildCount() == 1);
        assertEquals("Bootcamp", text(list.getChildAt(0), R.id.event_name_text_view));
        AppTestSupport.assertReadable(list.getChildAt(0).findViewById(R.id.event_name_text_view));
        list.getChildAt(0).findViewById(R.id.row).performClick();
        // Details opened from the list stay under the ReservationList tag, not
        // ClassDetailsFragment. A booked session shows tag 1, and its click cancels.
        View details = waitForDetails(activity, "ReservationList");
        assertEquals(1, tagOfReserve(details));
        details.findViewById(R.id.btn_mindbody_reserve).performClick();
        AppTestSupport.waitUntil("cancelled", 10000, () -> !GymApiServer.state().bookings(eventId).contains("u-1001"));
        // The cancelled spot is returned: the count goes back to 14.
        assertEquals(14, GymApiServer.state().sessionById(eventId, "u-1001").getInt("slots_available"));
        AppTestSupport.waitUntil("the OK dialog", 5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && getString(R.string.ezfacility_booking_canceled).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Confirming the OK dialog starts a new ReservationBaseActivity showing the list, and
        // nextScreen returns that activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(300);
        Activity list2 = AppTestSupport.nextScreen(5000);
        View again = waitForFragment((ReservationBaseActivity) list2, "ReservationList");
        RecyclerView rows = again.findViewById(R.id.booking_recyclerView);
        // A fixed two-second wait, since the check is for an empty list: polling for zero rows
        // would already pass before the list had loaded.
        AppTestSupport.settle(2000);
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void expiredTokenLogsInAgainOnceThenAsksForTheLogin() throws Exception {
        login("alex", "Secret-1");
        String first = Preferences.getAuthToken(RuntimeEnvironment.getApplication(), GYM);
        // Removing the token on the server makes the next authenticated request from the app fail.
        GymApiServer.state().removeAuthToken(first);
        ReservationBaseActivity activity = openDetails("yoga-am");
        // Passes only when a new token, different from the removed one, has been stored.
        AppTestSupport.waitUntil("the silent re-login", 10000, () -> {
            String now = Preferences.getAuthToken(RuntimeEnvironment.getApplication(), GYM);
            return !now.isEmpty() && !now.equals(first);
        });
        // Gives the first details screen time to finish its requests before the second round
        // starts.
        AppTestSupport.settle(1000);
        GymApiServer.state().removeAuthToken(Preferences.getAuthToken(activity, GYM));
        // Changes the password of the first booking member in the server's data, so the next
        // automatic re-login fails.
        GymApiServer.state().data().getJSONObject("booking").getJSONArray("members").getJSONObject(0).put("password", "changed");
        openDetails("yoga-am");
        AppTestSupport.waitUntil("the login-again dialog", 15000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(getString(R.string.please_login_again)));
        // The failed recovery blanks both the token and the stored user name for the gym.
        assertEquals("", Preferences.getAuthToken(activity, GYM));
        assertEquals("", Preferences.getEZFacilityUserName(activity, GYM));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(300);
        // Started intents are queued in order. Those for other activities are skipped until the
        // ReservationBaseActivity one, which must carry autoRecoveryFailedScenario=true.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !ReservationBaseActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(next.getBooleanExtra("autoRecoveryFailedScenario", false));
    }

    @Test
    public void notFoundAnswerOpensTheErrorScreen() throws Exception {
        login("alex", "Secret-1");
        // Puts a booking on the server first, so the details screen shows tag 1 and its click
        // sends a cancel request.
        GymApiServer.state().bookings(session("bootcamp").getString("event_id")).add("u-1001");
        View details = waitForDetails(openDetails("bootcamp"));
        assertEquals(1, tagOfReserve(details));
        // The flag is static and shared across tests, so it is reset here to keep this test from
        // depending on earlier ones.
        GymConstants.IS_404_ERROR_ACTIVITY_SHOWING = false;
        // Empties the queue of started intents, so nextScreen sees only what this click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The base URL is changed only after the details have loaded, so only the cancel request
        // gets the not-found answer.
        ApiConstants.MIGYM_API_BASE_URL = "https://api.service.example/v3/"; // a version the API does not serve
        details.findViewById(R.id.btn_mindbody_reserve).performClick();
        assertEquals(Error404AlertActivity.class, AppTestSupport.nextScreen(10000).getClass());
    }

    @Test
    public void afterARotationTheConfirmationSharesFromTheNewScreenAndASheetOpenAtARotationCloses() throws Exception {
        // The controller is kept so the activity can be recreated as on a rotation.
        ActivityController<ReservationBaseActivity> screen = Robolectric.buildActivity(ReservationBaseActivity.class, detailsIntent("yoga-am")).setup();
        waitForDetails(screen.get()).findViewById(R.id.btn_mindbody_reserve).performClick();
        submitLogin(waitForFragment(screen.get(), "LoginFragment"), "alex", "Secret-1");
        AppTestSupport.waitUntil("the login toast", 10000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(getString(R.string.booking_system)));
        waitForDetails(screen.get()).findViewById(R.id.btn_mindbody_reserve).performClick();
        waitForFragment(screen.get(), "ConfirmReservationFragment");

        // After recreate, screen.get() returns the new activity. The confirmation is restored
        // there, and its action bar share button must work from that instance.
        screen.recreate();
        waitForFragment(screen.get(), "ConfirmReservationFragment");
        screen.get().getSupportActionBar().getCustomView().findViewById(R.id.tvAddBarcode).performClick();
        AppTestSupport.waitUntil("the share sheet", 5000, () -> shareSheet(screen.get()) != null);

        // A second recreate while the share sheet is open. Afterwards, no live sheet may remain.
        screen.recreate();
        AppTestSupport.settle(500);
        assertNull(shareSheet(screen.get()));
    }

    /** The share sheet the screen shows, or null. */
    private static BottomSheetFragment shareSheet(ReservationBaseActivity activity) {
        // Returns the first BottomSheetFragment that has a view and is not being removed. A sheet
        // that is mid-removal counts as closed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetFragment && f.getView() != null && !f.isRemoving()) {
                return (BottomSheetFragment) f;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    /** The first session of the class that starts at least 3 hours from now (bookable and cancellable). */
    static JSONObject session(String classId) throws Exception {
        // Walks the gym's sessions in the server's order. The id prefix selects the class, and the
        // start must be more than three hours ahead: at 09:00 a session at 11:30 is skipped, while
        // one at 12:30 is returned.
        for (JSONObject s : GymApiServer.state().sessionsOfGym(GYM, null)) {
            if (s.getString("event_id").startsWith(GYM + "-" + classId + "-")
                    && OffsetDateTime.parse(s.getString("start_date")).isAfter(OffsetDateTime.now().plusHours(3))) {
                return s;
            }
        }
        // Fails the test with the class id when the data has no such later session.
        throw new AssertionError("no session of " + classId);
    }

    /** Opens the class details of a session as its schedule row does. */
    static ReservationBaseActivity openDetails(String classId) throws Exception {
        // Runs the activity up to resumed. Its fragment may still be loading, so callers wait with
        // waitForDetails.
        return Robolectric.buildActivity(ReservationBaseActivity.class, detailsIntent(classId)).setup().get();
    }

    static Intent detailsIntent(String classId) throws Exception {
        // The intent carries no event id, so the selected event's Realm key is written to
        // Preferences before launch.
        Preferences.setSelectedEventIdToPreference(RuntimeEnvironment.getApplication(), session(classId).getString("event_id") + "_" + GYM);
        return new Intent(RuntimeEnvironment.getApplication(), ReservationBaseActivity.class)
                .putExtra("isBookitButtonClicked", false).putExtra("isFromFavoriteListPage", false);
    }

    static int tagOfReserve(View page) {
        // The tag is turned to text and parsed. A missing tag becomes "null" and throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(page.findViewById(R.id.tv_mindbody_reserve).getTag()));
    }

    public static View waitForFragment(ReservationBaseActivity activity, String tag) {
        // One-element array, so the lambda can hand the found view out to the caller.
        View[] view = new View[1];
        AppTestSupport.waitUntil(tag, 15000, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // A fragment counts as shown only once it has a view.
            view[0] = f == null ? null : f.getView();
            return view[0] != null;
        });
        return view[0];
    }

    public static void submitLogin(View login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_mindbody_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_mindbody_login_password)).setText(password);
        // The fields are set before the click, so its handler reads the given values.
        login.findViewById(R.id.btn_mindbody_login_login).performClick();
    }

    /** The booking login as Settings opens it. */
    public static ReservationBaseActivity openLogin() {
        // "-1" selects no event, and isSettings opens the login directly.
        Preferences.setSelectedEventIdToPreference(RuntimeEnvironment.getApplication(), "-1");
        return Robolectric.buildActivity(ReservationBaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReservationBaseActivity.class).putExtra("isSettings", true)).setup().get();
    }

    public static void login(String user, String password) {
        ReservationBaseActivity activity = openLogin();
        submitLogin(waitForFragment(activity, "LoginFragment"), user, password);
        // Login counts as done when the Settings activity finishes itself, within 10 seconds.
        AppTestSupport.waitUntil("the login of " + user, 10000, activity::isFinishing);
    }

    static void logoutEverywhere() {
        // Logs out by storing an empty token for the gym. Other stored login data, such as the
        // user name, is left as it is.
        Preferences.saveAuthToken(RuntimeEnvironment.getApplication(), "", GYM);
    }

    static View waitForDetails(ReservationBaseActivity activity) {
        // Tag of the details fragment when it is opened from a schedule session.
        return waitForDetails(activity, "ClassDetailsFragment");
    }

    static View waitForDetails(ReservationBaseActivity activity, String tag) {
        View[] page = new View[1];
        AppTestSupport.waitUntil("class details", 15000, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            page[0] = f == null ? null : f.getView();
            // Ready only when the details layout is visible, not merely when the fragment's view
            // exists.
            return page[0] != null && page[0].findViewById(R.id.mindbody_class_deatils_layout).getVisibility() == View.VISIBLE;
        });
        return page[0];
    }

    static String text(View page, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static String getString(int id) {
        // Resolves app strings, so the assertions follow the app's own texts.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
