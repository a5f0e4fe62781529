/*
 * Robolectric tests that hand APIManager.processAPIResult a body and check what it returns, which
 * toast or alert dialog it raises and which screen it starts. Some bodies come from a real request
 * through APIManager's own HTTPS connection and some are written inline. setUp prepares the app,
 * builds a bare Activity to act as the caller, and resets two pieces of shared state the manager
 * reads: the static 404-screen flag and the stored auto-recovery retry count. Each call passes
 * four booleans, and each test pins the combinations whose effects it asserts.
 */
package com.syterel.com.android.migym.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.view.views.Error404AlertActivity;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * APIManager.processAPIResult on the stand-in's answers: a result is unwrapped, an error becomes
 * the app's error object and is shown as the caller asks (404 on its own screen), a 402 is passed
 * on for the caller, and a rejected login token is recovered once, then the user is asked to log
 * in again with the stored login cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {

    /**
     * Caller context for every APIManager call; the toasts, dialogs and started intents it causes
     * are read back from it through Robolectric shadows.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is static, so a value set by an earlier test would otherwise carry into this
        // one.
        GymConstants.IS_404_ERROR_ACTIVITY_SHOWING = false;
        // A count of 0 is the state in which a rejected token starts a recovery login, which the
        // token test depends on.
        Preferences.setAutoRecoveryRetryCount(0, activity);
    }

    /** The answer to a request below the API base URL, as MiGymNetworkService reads it. */
    private String raw(String method, String path) throws Exception {
        // Builds the connection the way production requests do, relative to the API base URL and
        // with the activity as context, so the returned text is the server's answer as the app
        // reads it.
        HttpsURLConnection connection = APIManager.getHTTPSURLConnection(ApiConstants.MIGYM_API_BASE_URL + path, method, activity);
        return APIManager.getHTTPSInputStreamAndProcess(connection);
    }

    @Test
    public void aResultIsUnwrappedWithItsStatusCode() throws Exception {
        // Gym 6421 is known to the server, so this is a success answer carrying contact info.
        String body = raw("GET", "contact_info?gym_id=6421");

        // With the fifth argument false the result is unwrapped: its fields sit at the top level,
        // status_code "200" is added and no "result" key is left.
        JSONObject result = new JSONObject(APIManager.processAPIResult(body, activity, true, true, false, false));
        assertEquals("6421", result.getString("gym_id"));
        assertEquals("200", result.getString(APIManager.STATUS_CODE));
        assertFalse(result.has("result"));
        // Callers that read the status themselves get the answer as it came.
        assertEquals(body, APIManager.processAPIResult(body, activity, true, true, true, false));
        // Neither the unwrapped success nor the pass-through may raise a toast or a dialog.
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anErrorBecomesTheErrorObjectShownAsTheCallerAsks() throws Exception {
        // An unknown gym id (9999) makes the server answer with an error naming that id.
        String body = raw("GET", "events?gym_id=9999");

        // First boolean false and second true: the error object is returned and reported as a
        // toast only, with no dialog.
        JSONObject error = new JSONObject(APIManager.processAPIResult(body, activity, false, true, false, false));
        assertEquals("true", error.getString(APIErrorManager.API_RESPONSE_ERROR));
        assertEquals(APIErrorManager.STATUS_CODE_FAILURE, error.getString(APIErrorManager.STATUS_CODE));
        assertEquals("mg_not_found_gym", error.getString(APIErrorManager.ERROR_CODE));
        assertEquals("Gym Not Found", error.getString(APIErrorManager.ERROR_TITLE));
        String message = error.getString(APIErrorManager.ERROR_MESSAGE);
        assertTrue(message, message.contains("9999"));
        // The toast text equals the error object's message field, so the message is shown as it
        // came.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // First boolean true and second false: the same error is reported as an alert dialog
        // carrying the error's title and message.
        APIManager.processAPIResult(body, activity, true, false, false, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Gym Not Found", shadowOf(dialog).getTitle().toString());
        assertEquals(message, shadowOf(dialog).getMessage().toString());

        // A path the API does not serve opens the 404 screen in place of the current one.
        String notServed = raw("GET", "no_such_service?gym_id=6421");
        // The 404 screen is started and the caller is finished; the screen's "message" extra
        // carries the error text.
        APIManager.processAPIResult(notServed, activity, true, false, false, false);
        // getNextStartedActivity takes the oldest queued intent from the shadow, so this is the
        // intent raised by the call just made.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Error404AlertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Service Not Implemented", next.getStringExtra("message"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaymentRequiredAnswerIsPassedOnForTheCaller() {
        // Written inline: a 402 body whose message is keyed by language code.
        String body = "{\"status_code\":\"402\",\"error\":{\"code\":\"mg_payment_required\",\"message\":{\"en\":\"This class needs a package.\"}}}";

        // With the last argument true the 402 body is returned unchanged and nothing is shown,
        // which leaves the answer to the caller.
        assertEquals(body, APIManager.processAPIResult(body, activity, true, true, false, true));
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anErrorMessageWithQuotesIsShownAsSent() {
        // The message holds escaped quotes, and the toast must show them as plain quote
        // characters.
        String body = "{\"status_code\":\"409\",\"error\":{\"code\":\"mg_forbidden_request\",\"message\":{\"en\":\"Class \\\"Yoga\\\" is full\"}}}";

        APIManager.processAPIResult(body, activity, false, true, false, false);
        assertEquals("Class \"Yoga\" is full", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedTokenIsRecoveredOnceThenTheLoginIsCleared() throws Exception {
        // The recovery login needs a current gym with a chain id and a stored login for that gym,
        // so both are saved first.
        RealmGym gym = new RealmGym();
        gym.setId("6421");
        gym.setChainId("100");
        gym.setName("Example Gym Downtown");
        RealmGymManager.getInstance().saveCurrentGymData(gym);
        Preferences.setSelectedGymIDInPreference(activity, "6421");
        LoginUtil.saveLoginData(activity, "6421", "alex", "Secret-1", "u-1001", "stale-token");
        // Asking with auth_token=stale-token yields the rejected-token answer that both calls
        // below reuse.
        String rejected = raw("GET", "events?auth_token=stale-token");

        // First time: the stored login is tried again; it works, its token is kept, and the user
        // is asked to retry.
        APIManager.processAPIResult(rejected, activity, true, true, false, true);
        // The count becomes 1 as soon as recovery starts; the login itself finishes later, and its
        // success resets the count to 0.
        assertEquals(1, Preferences.getAutoRecoveryRetryCount(activity));
        AppTestSupport.waitUntil("the recovery login", 10000, () -> Preferences.getAutoRecoveryRetryCount(activity) == 0);
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        String renewed = Preferences.getAuthToken(activity, "6421");
        // The stored token must now be non-empty and different from the stale one.
        assertFalse(renewed.isEmpty() || renewed.equals("stale-token"));

        // Rejected again right after a recovery: the login is cleared and the user sent to log in.
        Preferences.setAutoRecoveryRetryCount(1, activity);
        // A count of 1 marks a recovery just made, so this second rejection gives up: the count
        // returns to 0 and the token, user name and password for gym 6421 are all cleared.
        APIManager.processAPIResult(rejected, activity, true, true, false, true);
        assertEquals(0, Preferences.getAutoRecoveryRetryCount(activity));
        assertEquals("", Preferences.getAuthToken(activity, "6421"));
        assertEquals("", Preferences.getEZFacilityUserName(activity, "6421"));
        assertEquals("", Preferences.getEZFacilityUserPassword(activity, "6421"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Invalid Auth Token", shadowOf(dialog).getTitle().toString());
        // Only the end of the message is checked against the please-login-again string; the text
        // before it comes from the error.
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(activity.getString(com.syterel.com.migym.memberme.R.string.please_login_again)));
        // The reservation screen is started only by tapping the positive button, and settle lets
        // the click's work run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(200);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReservationBaseActivity.class.getName(), next.getComponent().getClassName());
        // The default of false in this read makes a missing extra fail the check, so the intent
        // must carry the flag set to true.
        assertTrue(next.getBooleanExtra("autoRecoveryFailedScenario", false));
    }
}
