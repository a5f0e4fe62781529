/*
 * Robolectric tests drive the settings screen, the default-screen picker, the environment switch
 * and the 404 alert, starting from a Home screen of gym 6421 that setUp reaches. Each test builds
 * the activities it needs, clicks their views and reads the intents they started from the shadows.
 * Results that arrive later, such as toasts, list rows and next screens, are polled through
 * AppTestSupport waits with timeouts. Dialogs are confirmed through clickOk, which presses the
 * latest alert dialog. The tests also touch shared state: preferences, the stub server's state,
 * ApiConstants.MIGYM_API_BASE_URL and GymConstants.IS_404_ERROR_ACTIVITY_SHOWING.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.migym.memberme.R;
import com.syterel.stubs.gymapi.GymApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, the default start screen, the QA/production switch and the 404 screen,
 * from Home of gym 6421 reached through the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {

    /**
     * Gym id for the start and for reading the stored auth token, which Preferences looks up per
     * gym id.
     */
    static final String GYM = "6421";
    /**
     * Home screen reached in setUp; only the drawer test uses it directly.
     */
    HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built in this test.
        AppTestSupport.prepare();
        home = AppTestSupport.startAtHome(GYM);
        // Drops the intents the start chain launched, so getNextStartedActivity in each test
        // returns only what that test's own clicks started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void settingsLoginOpensTheBookingLoginAndLogoutLogsOutThroughTheApi() throws Exception {
        // Built while logged out, so the logout row is expected to read as the login label.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Before any pick, the default-screen row shows "Home".
        assertEquals("Home", text(settings, R.id.text_screen_home));
        assertEquals(settings.getString(R.string.login), text(settings, R.id.tvLogout));
        settings.findViewById(R.id.tvLogout).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(ReservationBaseActivity.class.getName(), login.getComponent().getClassName());
        // The booking login is started with isSettings set to true, which marks it as reached from
        // settings.
        assertTrue(login.getBooleanExtra("isSettings", false));

        // Logs in through the booking test's helper. The token is read right after, before logout,
        // so the server's copy can be checked once it has gone.
        com.syterel.com.android.migym.reservationflow.view.BookingFlowTest.login("alex", "Secret-1");
        String token = Preferences.getAuthToken(settings, GYM);
        // A new settings screen is built so the row label is the one made after the login, "logout
        // (alex)".
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.logout) + " (alex)", text(settings, R.id.tvLogout));
        settings.findViewById(R.id.tvLogout).performClick();
        // Logout completes asynchronously, so this polls the latest toast for up to 10000 ms.
        // String.valueOf turns a missing toast into "null", which keeps startsWith false instead
        // of throwing.
        AppTestSupport.waitUntil("the logout toast", 10000,
                () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(RuntimeEnvironment.getApplication().getString(R.string.success_logout)));
        // The server no longer knows the token, and locally the stored token is reset to the empty
        // string.
        assertNull(GymApiServer.state().authToken(token));
        assertEquals("", Preferences.getAuthToken(settings, GYM));
    }

    @Test
    public void privacyPolicyOpensAndPersonalInfoStartsTheMailToTheGym() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.text_submit_personal_info).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity();
        // The mail intent may be a chooser that wraps the real intent in EXTRA_INTENT. The URI and
        // extras of both are joined into one string before it is searched for the request text.
        String all = mail.toUri(0) + " " + (mail.getExtras() == null ? "" : mail.getExtras().toString());
        Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        if (inner != null) {
            all += " " + inner.toUri(0) + " " + (inner.getExtras() == null ? "" : inner.getExtras().toString());
        }
        // The joined string is the failure message, so a miss shows everything that was searched.
        assertTrue(all, all.contains(settings.getString(R.string.gdpr_personal_information_request)));

        TextView privacy = settings.findViewById(R.id.text_settings_privacy_description);
        Spanned text = (Spanned) privacy.getText();
        // The privacy text carries clickable spans. Calling the first span's onClick directly has
        // the same effect as tapping the link, and it opens PrivacyPolicyActivity.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(privacy);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedDefaultScreenIsStoredAndOpensAtTheNextStart() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Tapping the default-screen row opens the picker, which nextScreen returns.
        settings.findViewById(R.id.text_screen_home).performClick();
        Activity picker = AppTestSupport.nextScreen(5000);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Rows appear only after layout, so this waits until more than one row exists; the first
        // must be Home.
        AppTestSupport.waitUntil("the screens", 5000, () -> list.getChildCount() > 1);
        assertEquals("Home", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        // Only the laid-out children are scanned, so "Schedules" has to be among the rows
        // currently shown; its main layout is clicked to pick it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Schedules".equals(((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText().toString())) {
                list.getChildAt(i).findViewById(R.id.main_layoutview).performClick();
            }
        }
        // The pick is saved as the label string "Schedules".
        assertEquals("Schedules", DefaultScreensUtil.getSavedDefaultScreenFromPreference(picker));

        // Clears the queue again so the next start's screens are the only ones nextScreen can
        // return.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // A start may pass through up to four screens. The loop stops at Schedules or Home, so
        // landing on Home ends it and fails the following assertion instead of waiting on.
        for (int i = 0; i < 4 && !(screen instanceof SchedulesActivity) && !(screen instanceof HomeActivity); i++) {
            screen = AppTestSupport.nextScreen(30000);
        }
        assertTrue(String.valueOf(screen), screen instanceof SchedulesActivity);
    }

    @Test
    public void drawerVersionRowAndDevelopmentSettingSwitchTheEnvironment() {
        android.widget.ListView drawer = home.findViewById(R.id.left_drawer);
        boolean pressed = false;
        // Rows are made with getView rather than read from the ListView. The version row is found
        // by its "Version:" prefix, and the loop ends at the first match.
        for (int i = 0; i < drawer.getAdapter().getCount() && !pressed; i++) {
            android.view.View row = drawer.getAdapter().getView(i, null, drawer);
            TextView label = row.findViewById(R.id.text);
            if (label != null && label.getText().toString().startsWith("Version:")) {
                // The made row has no parent; adding it to a FrameLayout gives it one before the
                // long click.
                new android.widget.FrameLayout(home).addView(row);
                row.findViewById(R.id.drawerLinearLayout).performLongClick();
                pressed = true;
            }
        }
        assertTrue(pressed);
        // The long click shows a confirmation, and OK switches the environment to QA.
        clickOk(home);
        assertTrue(Preferences.isCurrentDevelopmentSettingsInQA(home));
        // The static base URL follows the switch at once.
        assertEquals(GymApiServer.QA_BASE_URL, ApiConstants.MIGYM_API_BASE_URL);
        // The switch restarts through GymConfigLoadingActivity, and then up to four more screens
        // lead back to Home.
        Activity next = AppTestSupport.nextScreen(10000);
        assertEquals(GymConfigLoadingActivity.class, next.getClass());
        for (int i = 0; i < 4 && !(next instanceof HomeActivity); i++) {
            next = AppTestSupport.nextScreen(30000);
        }
        assertTrue(String.valueOf(next), next instanceof HomeActivity);

        // The development screen shows the QA state. Choosing position 0 and pressing OK switches
        // back to production and closes the screen.
        DevelopmentSetting development = Robolectric.buildActivity(DevelopmentSetting.class).setup().get();
        android.widget.Spinner spinner = development.findViewById(R.id.spinner_environment);
        assertEquals("QA", spinner.getSelectedItem().toString());
        spinner.setSelection(0);
        // Gives the spinner's selection callback time to run before OK reads it.
        AppTestSupport.settle(200);
        development.findViewById(R.id.ok_developement).performClick();
        assertFalse(Preferences.isCurrentDevelopmentSettingsInQA(development));
        assertEquals(GymApiServer.PRODUCTION_BASE_URL, ApiConstants.MIGYM_API_BASE_URL);
        assertTrue(development.isFinishing());
    }

    @Test
    public void error404ScreenClosesTheAppOnOk() {
        // Set as if the alert were already showing; pressing OK is expected to clear it.
        GymConstants.IS_404_ERROR_ACTIVITY_SHOWING = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Error404AlertActivity.class)
                .putExtra("title", "Whoops").putExtra("message", "Service Not Implemented");
        Error404AlertActivity error = Robolectric.buildActivity(Error404AlertActivity.class, intent).setup().get();
        // The message extra shows in the alert dialog, and the title is not checked.
        assertEquals("Service Not Implemented", String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Back is ignored: the screen does not finish.
        error.onBackPressed();
        assertFalse(error.isFinishing());
        clickOk(error);
        assertFalse(GymConstants.IS_404_ERROR_ACTIVITY_SHOWING);
        assertTrue(error.isFinishing());
    }

    /**
     * Throws a ClassCastException if the id is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Presses OK only on a showing dialog. It settles 200 ms either way so the effects of a click
     * can run.
     */
    static void clickOk(Activity activity) {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppTestSupport.settle(200);
    }
}
