/*
 * Robolectric tests drive the free-trial form, starting from Home of gym 6421: pick a gym in the
 * form's spinner, fill the fields, submit, and read the mail intent that is started for a result.
 * Only after that result comes back is the pass stored through RealmGymManager under the chosen
 * gym id and shown. Asking again at the same gym offers the stored pass in a dialog. Invalid forms
 * each show one alert and start no mail. startAtHome, tap, open, nextStarted, texts and
 * assertNoMailStarted come from the static import of ContentTestSupport.
 */
package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.view.views.ContentTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.migym.memberme.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The free-trial pass: the form, its terms, the mail to the gym, the stored pass and the offer to show it again. */
@RunWith(RobolectricTestRunner.class)
public class TryUsTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void aRequestedPassIsMailedStoredShownAndOfferedAgain() throws Exception {
        // Home is Downtown, 6421, but the form's chosen gym decides where the mail goes.
        HomeActivity home = startAtHome("6421");
        tap(home, "Free Trial");
        TryUsActivity tryUs = open(TryUsActivity.class, nextStarted());
        // Picking 6422 sends the mail to Westside's trial address.
        chooseGym(tryUs, "6422");
        fill(tryUs, "Ann", "Lee", "ann.lee@mail.example", "+1 217 555 0199", true);
        tryUs.findViewById(R.id.migym_button_submit).performClick();
        // The mail is started for a result, so its intent comes from the result queue.
        Intent mail = shadowOf(tryUs).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{"trials.westside@examplegym.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Free trial pass request from MiGym Example Gym Westside 4500 Wabash Avenue", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Today's date in MM-dd-yyyy with the US locale, the format the mail body and the pass
        // use.
        String today = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Ann Lee\nPhone Number: +1 217 555 0199\nEmail: ann.lee@mail.example"
                + "\nLocation: Example Gym Westside\nDate Requested On: " + today));

        // Back from the mail app the pass is stored and shown.
        shadowOf(tryUs).receiveResult(mail, Activity.RESULT_CANCELED, null);
        // The result code is RESULT_CANCELED, and the pass is still expected to be stored after
        // the settle.
        AppTestSupport.settle(200);
        // One pass for 6422; passes are looked up per gym id.
        assertEquals(1, RealmGymManager.getInstance().getFreeTrialPasses("6422").size());
        List<String> pass = texts(tryUs);
        assertTrue(pass.toString(), pass.containsAll(List.of("Ann Lee", "Example Gym Westside", "Valid from " + today, "+1 217 555 0199")));

        // Asking again and choosing Westside offers the stored pass instead of a new form.
        TryUsActivity again = open(TryUsActivity.class, null);
        // Choosing a gym that already has a pass shows an offer whose message starts with the gym
        // name and the request date; the positive button shows the stored pass.
        chooseGym(again, "6422");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("You already requested a free trial pass for 'Example Gym Westside' on " + today));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(200);
        assertTrue(texts(again).contains("Ann Lee"));

        // A pass requested at a second gym is stored beside the first.
        TryUsActivity downtown = open(TryUsActivity.class, null);
        // Downtown, 6421, has no pass yet, so the full form is used again.
        chooseGym(downtown, "6421");
        fill(downtown, "Ann", "Lee", "ann.lee@mail.example", "+1 217 555 0199", true);
        downtown.findViewById(R.id.migym_button_submit).performClick();
        shadowOf(downtown).receiveResult(shadowOf(downtown).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.settle(200);
        assertTrue(texts(downtown).contains("Example Gym Downtown"));
        // Each gym keeps its own pass: index 0 of each list names its own gym.
        assertEquals("Example Gym Downtown", RealmGymManager.getInstance().getFreeTrialPasses("6421").get(0).getLocationOfGym());
        assertEquals("Example Gym Westside", RealmGymManager.getInstance().getFreeTrialPasses("6422").get(0).getLocationOfGym());
    }

    @Test
    public void theTermsButtonOpensTheGymsTerms() throws Exception {
        startAtHome("6421");
        // The form opens with Home's gym, Downtown, selected.
        TryUsActivity tryUs = open(TryUsActivity.class, null);
        tryUs.findViewById(R.id.termsButton).performClick();
        Intent terms = nextStarted();
        // The terms intent carries the selected gym's name, and the terms page shows that gym's
        // text.
        assertEquals("Example Gym Downtown", terms.getStringExtra("Selected_Gym_Name"));
        TermsAndConditionsActivity page = open(TermsAndConditionsActivity.class, terms);
        assertTrue(texts(page).contains("A free trial pass is valid for 7 days for first-time visitors aged 18 or over."));
    }

    @Test
    public void incompleteOrInvalidFormsGetTheirAlertsAndNoMail() throws Exception {
        startAtHome("6421");
        TryUsActivity tryUs = open(TryUsActivity.class, null);
        // Each call leaves one thing wrong in turn: empty last name, email without a domain, phone
        // without digits, no consent. Each one's own alert is expected.
        submitExpecting(tryUs, "Ann", "", "ann.lee@mail.example", "2175550199", true, R.string.required_fields_message);
        submitExpecting(tryUs, "Ann", "Lee", "ann.lee@", "2175550199", true, R.string.referral_enter_valid_email);
        submitExpecting(tryUs, "Ann", "Lee", "ann.lee@mail.example", "call me", true, R.string.enter_valid_phonenumber);
        submitExpecting(tryUs, "Ann", "Lee", "ann.lee@mail.example", "2175550199", false, R.string.tryus_consent_alert);
        // After all four failed submits, no mail was started.
        assertNoMailStarted();
    }

    private static void submitExpecting(TryUsActivity tryUs, String first, String last, String email, String phone,
                                        boolean consent, int alert) {
        fill(tryUs, first, last, email, phone, consent);
        tryUs.findViewById(R.id.migym_button_submit).performClick();
        // Assumes the click showed its alert at once; it is dismissed so the next call reads a
        // fresh dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(tryUs.getString(alert), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    /**
     * Every field and the checkbox are overwritten, so values from an earlier call never carry
     * over.
     */
    private static void fill(TryUsActivity tryUs, String first, String last, String email, String phone, boolean consent) {
        tryUs.<EditText>findViewById(R.id.f_name).setText(first);
        tryUs.<EditText>findViewById(R.id.l_name).setText(last);
        tryUs.<EditText>findViewById(R.id.email).setText(email);
        tryUs.<EditText>findViewById(R.id.phoneNumber).setText(phone);
        tryUs.<CheckBox>findViewById(R.id.checkbox_consent).setChecked(consent);
    }

    private static void chooseGym(TryUsActivity tryUs, String gymId) {
        Spinner gyms = tryUs.findViewById(R.id.dropdown);
        // Spinner items are RealmGym objects matched by id; with no match the selection is left as
        // it was.
        for (int i = 0; i < gyms.getCount(); i++) {
            if (((RealmGym) gyms.getItemAtPosition(i)).getId().equals(gymId)) {
                gyms.setSelection(i);
            }
        }
        // Lets the selection listener run, which may show the offer dialog for a stored pass.
        AppTestSupport.settle(200);
    }
}
