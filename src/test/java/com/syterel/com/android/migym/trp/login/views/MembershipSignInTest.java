package com.syterel.com.android.migym.trp.login.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.migym.memberme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The membership sign-in screens (issue 13) from Home of gym 6421, against the stand-in's
 * membership login service.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipSignInTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        AppTestSupport.startAtHome("6421");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void memberNumberAndDetailsSignInShowsAndStoresTheAccountAndLogoutClearsIt() {
        Activity details = detailsFor("M1001");
        fill(details, "Alex Rivera", "alex@mail.example");
        details.findViewById(R.id.btn_complete_sign_in).performClick();
        Activity account = AppTestSupport.nextScreen(10000);
        assertEquals(MemberShipAccountDetailsActivity.class, account.getClass());
        assertEquals("Alex Rivera", ((TextView) account.findViewById(R.id.text_acc_name)).getText().toString());
        assertEquals("M1001", ((TextView) account.findViewById(R.id.text_acc_mem_number)).getText().toString());
        assertEquals("r-1001", Preferences.getMemberShipUserIdFromPreference(account));
        assertEquals("alex@mail.example", Preferences.getSavedMemberLoginObject(account).email);
        boolean saved = false;
        for (RealmMembershipCard card : RealmGymManager.getInstance().getAllMembershipCards("6421")) {
            saved |= "M1001".equals(card.getMembershipCardNumber());
        }
        assertTrue(saved);

        account.findViewById(R.id.btn_logout).performClick();
        assertEquals("", Preferences.getMemberShipUserIdFromPreference(account));
        assertTrue(RealmGymManager.getInstance().getAllMembershipCards("6421").isEmpty());
        assertEquals(MemberShipSignInActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongUnknownOrAmbiguousDetailsShowTheServiceMessage() {
        Activity details = detailsFor("M1001");
        fill(details, "Alex Rivera", "someone@mail.example");
        assertAlert(details, R.string.mem_login_error_invalid_login_header);

        details = detailsFor("M9999");
        fill(details, "Alex Rivera", "alex@mail.example");
        assertAlert(details, R.string.mem_login_error_user_not_found_header);

        details = detailsFor("");
        ((EditText) details.findViewById(R.id.editText_mem_details_postal_code)).setText("60601");
        ((EditText) details.findViewById(R.id.editText_mem_details_mob_number)).setText("555-0102");
        assertAlert(details, R.string.mem_login_error_multiple_user_header);
    }

    /** The details screen as the sign-in screen opens it: Next with a number, or sign in without one. */
    private static Activity detailsFor(String memberNumber) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity signIn = Robolectric.buildActivity(MemberShipSignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.editText_member_number)).setText(memberNumber);
        signIn.findViewById(memberNumber.isEmpty() ? R.id.btn_mem_sign_in_without_card : R.id.btn_mem_sign_in_next).performClick();
        Intent next = shadowOf(signIn).getNextStartedActivity();
        return Robolectric.buildActivity(MemberShipSignInDetailsActivity.class, next).setup().get();
    }

    private static void fill(Activity details, String name, String email) {
        ((EditText) details.findViewById(R.id.editText_mem_details_name)).setText(name);
        ((EditText) details.findViewById(R.id.editText_mem_details_email)).setText(email);
    }

    /** Submits and waits for the alert with the given title. */
    private static void assertAlert(Activity details, int titleId) {
        String title = details.getString(titleId);
        details.findViewById(R.id.btn_complete_sign_in).performClick();
        AppTestSupport.waitUntil(title, 10000, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }
}
