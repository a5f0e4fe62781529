/*
 * Runs the sign-in flow from the splash screen with the sign-in settings file swapped in, and
 * answers the first-start member alert. The member path enters a number and details and checks the
 * account screen, the stored preferences and the Realm cards. It also covers logout, three
 * rejected-detail alerts and an HTML page returned instead of the service's answer. The non-member
 * path lands on TryUsActivity and follows the drawer to the sign-in screen. The static helpers
 * chain in order: answerFirstStart, then details, fill, and either a click or assertAlert, each
 * waiting for the next screen or alert through AppTestSupport.
 */
package com.syterel.com.android.migym.trp.login.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syterel.com.android.migym.data.model.DrawerRow;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.plist.XMLPropertyListConfiguration;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.view.views.SplashScreenActivity;
import com.syterel.com.android.migym.view.views.TryUsActivity;
import com.syterel.com.migym.memberme.R;
import com.syterel.stubs.gymapi.GymApiResponse;
import com.syterel.stubs.gymapi.GymApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The membership sign-in as the example_gym_signin settings start it: the first start
 * asks "member or not?" (the sample chain's brand is "retention_people"), a member signs in
 * against the stand-in's membership login service, a non-member gets the free-trial pass, and the
 * drawer has My Account.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipSignInTest {

    /**
     * Captured when the class loads, before setUp overrides the name, so tearDown can put the
     * original settings file back; without it every later test in the JVM would start with the
     * sign-in settings.
     */
    private static final String SETTINGS = XMLPropertyListConfiguration.plistFileName;

    @Before
    public void setUp() throws Exception {
        // Runs before the settings name changes and resets the API server data and the Realm, so
        // membership cards saved by an earlier test cannot make the saved-card checks pass.
        AppTestSupport.prepare();
        XMLPropertyListConfiguration.plistFileName = "example_gym_signin.plist";
    }

    @After
    public void tearDown() {
        AppTestSupport.closeScreens();
        XMLPropertyListConfiguration.plistFileName = SETTINGS;
    }

    @Test
    public void memberNumberAndDetailsSignInShowsAndStoresTheAccountAndLogoutClearsIt() {
        Activity details = details(answerFirstStart(DialogInterface.BUTTON_POSITIVE), "M1001");
        for (int id : new int[]{R.id.text_sign_in_details_header, R.id.text_member_number, R.id.text_member_no}) {
            AppTestSupport.assertReadable(details.findViewById(id));
        }
        fill(details, "Alex Rivera", "alex@mail.example");
        details.findViewById(R.id.btn_complete_sign_in).performClick();
        Activity account = AppTestSupport.nextScreen(10000);
        assertEquals(MemberShipAccountDetailsActivity.class, account.getClass());
        for (int id : new int[]{R.id.text_acc_name, R.id.text_acc_email, R.id.text_acc_mem_number, R.id.text_acc_home_gym}) {
            AppTestSupport.assertReadable(account.findViewById(id));
        }
        assertEquals("Alex Rivera", ((TextView) account.findViewById(R.id.text_acc_name)).getText().toString());
        assertEquals("M1001", ((TextView) account.findViewById(R.id.text_acc_mem_number)).getText().toString());
        // The stored user id is not the card number: the test expects the id the login service
        // returned for M1001.
        assertEquals("r-1001", Preferences.getMemberShipUserIdFromPreference(account));
        assertEquals("alex@mail.example", Preferences.getSavedMemberLoginObject(account).email);
        boolean saved = false;
        // |= keeps saved true once any card for 6421 carries M1001, so other cards in the list do
        // not matter.
        for (RealmMembershipCard card : RealmGymManager.getInstance().getAllMembershipCards("6421")) {
            saved |= "M1001".equals(card.getMembershipCardNumber());
        }
        assertTrue(saved);

        // Logout must clear both stores, leaving the preference as an empty string and no cards
        // for 6421, and then start the sign-in screen again.
        account.findViewById(R.id.btn_logout).performClick();
        assertEquals("", Preferences.getMemberShipUserIdFromPreference(account));
        assertTrue(RealmGymManager.getInstance().getAllMembershipCards("6421").isEmpty());
        assertEquals(MemberShipSignInActivity.class, AppTestSupport.nextScreen(5000).getClass());
    }

    @Test
    public void wrongUnknownOrAmbiguousDetailsShowTheServiceMessage() {
        // Each case is followed by Go back, which must start a new sign-in screen; nextScreen then
        // hands it to details for the next member number.
        Activity details = details(answerFirstStart(DialogInterface.BUTTON_POSITIVE), "M1001");
        fill(details, "Alex Rivera", "someone@mail.example");
        assertAlert(details, R.string.mem_login_error_invalid_login_header);

        details.findViewById(R.id.btn_go_back).performClick();
        details = details(AppTestSupport.nextScreen(5000), "M9999");
        fill(details, "Alex Rivera", "alex@mail.example");
        assertAlert(details, R.string.mem_login_error_user_not_found_header);

        details.findViewById(R.id.btn_go_back).performClick();
        // With an empty number, details taps the without-card button, so the member is matched by
        // postal code and mobile number instead.
        details = details(AppTestSupport.nextScreen(5000), "");
        ((EditText) details.findViewById(R.id.editText_mem_details_postal_code)).setText("60601");
        ((EditText) details.findViewById(R.id.editText_mem_details_mob_number)).setText("555-0102");
        assertAlert(details, R.string.mem_login_error_multiple_user_header);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBusyPageInsteadOfTheServiceAnswerShowsAnAlertAndSignInCanBeTappedAgain() throws Exception {
        // ROUTES is private, so the handler for MiGymServices/ is read by reflection and kept; the
        // finally block puts it back even when an assertion fails, so later tests get the normal
        // login answer.
        Field routes = GymApiServer.class.getDeclaredField("ROUTES");
        routes.setAccessible(true);
        GymApiServer.Route login = ((Map<String, GymApiServer.Route>) routes.get(null)).get("MiGymServices/");
        GymApiServer.route("MiGymServices/", (request, state) -> GymApiResponse.bytes("text/html; charset=utf-8",
                "<html><body>The service is busy, please try again later.</body></html>".getBytes(StandardCharsets.UTF_8)));
        try {
            Activity details = details(answerFirstStart(DialogInterface.BUTTON_POSITIVE), "M1001");
            fill(details, "Alex Rivera", "alex@mail.example");
            // An HTML body where the service's answer is expected must end in an alert titled with
            // this string, not a crash or a silent stall.
            assertAlert(details, R.string.title_activity_mindbody_activity);
            // The complete button must still be clickable after the failure so the member can
            // retry.
            assertTrue(details.findViewById(R.id.btn_complete_sign_in).isClickable());
        } finally {
            GymApiServer.route("MiGymServices/", login);
        }
    }

    @Test
    public void nonMemberGetsTheFreeTrialPassAndTheDrawerOffersMyAccount() {
        // The negative button is the non-member answer and leads to the free-trial screen.
        Activity tryUs = answerFirstStart(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(TryUsActivity.class, tryUs.getClass());
        ListView drawer = tryUs.findViewById(R.id.left_drawer);
        String myAccount = tryUs.getString(R.string.slider_mem_login_title);
        // Each adapter row whose DrawerRow name equals the My Account string gets a freshly built
        // view (null convertView) and its row layout is clicked; the loop does not stop at the
        // first match.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (myAccount.equals(((DrawerRow) drawer.getAdapter().getItem(i)).name)) {
                drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.drawerLinearLayout).performClick();
            }
        }
        Activity signIn = AppTestSupport.nextScreen(5000);
        assertEquals(MemberShipSignInActivity.class, signIn.getClass());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.mem_sign_in_top_layout).getVisibility());
    }

    /** The app's first start up to the member / non-member alert, answered with the given button. */
    private static Activity answerFirstStart(int button) {
        // setup() creates, starts and resumes the splash screen, which then loads settings and the
        // chain in the background until the alert shows.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AppTestSupport.waitUntil("the member alert", 60000, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing();
        });
        // The exact message pins the gym name read from the sign-in settings.
        assertEquals("Are you a member of Example Gym?", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        return AppTestSupport.nextScreen(5000);
    }

    /** On the sign-in screen: Next with a number, or sign in without one; returns the details screen. */
    private static Activity details(Activity signIn, String memberNumber) {
        ((EditText) signIn.findViewById(R.id.editText_member_number)).setText(memberNumber);
        // An empty number selects the without-card button, any other the Next button.
        signIn.findViewById(memberNumber.isEmpty() ? R.id.btn_mem_sign_in_without_card : R.id.btn_mem_sign_in_next).performClick();
        return AppTestSupport.nextScreen(5000);
    }

    /**
     * Only sets the two fields; the caller submits them by clicking the complete button or through
     * assertAlert.
     */
    private static void fill(Activity details, String name, String email) {
        ((EditText) details.findViewById(R.id.editText_mem_details_name)).setText(name);
        ((EditText) details.findViewById(R.id.editText_mem_details_email)).setText(email);
    }

    /** Submits and waits for the alert with the given title. */
    private static void assertAlert(Activity details, int titleId) {
        // The title is resolved before the click so the wait compares against plain text on every
        // looper step.
        String title = details.getString(titleId);
        details.findViewById(R.id.btn_complete_sign_in).performClick();
        AppTestSupport.waitUntil(title, 10000, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The title check makes the wait ignore any other alert that may be showing.
            return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        // Dismissing matters because the next assertAlert checks isShowing on the latest dialog;
        // an alert left open would satisfy a wait it did not cause.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }
}
