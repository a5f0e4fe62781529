/*
 * Opens the promotions, member perks, book-it, contact and feedback screens from a home started
 * for a given gym id. It uses helpers imported statically from ContentTestSupport. Some screens
 * are reached by tapping a home tile, capturing the started intent and building the screen from
 * it. Others are opened with no intent. Each test then checks what the screen shows and the
 * intents its buttons start: view, dial, mail chooser, navigation or send-to. Feedback tests also
 * feed the mail app's result back to check how the screen resets.
 */
package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.view.views.ContentTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.migym.memberme.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Promotions, member perks, book-it, contact & hours and feedback, each opened as the member opens it. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void promotionsValidTodayPageWithCaptionsAndTheirTargets() throws Exception {
        HomeActivity home = startAtHome("6421");
        tap(home, "Offers");
        PromotionsActivity promos = open(PromotionsActivity.class, nextStarted());
        // Of the chain's four offers, the expired one and the one not yet started are left out.
        assertEquals(2, promos.<android.view.ViewGroup>findViewById(R.id.dots).getChildCount());
        assertEquals("Summer deal: no joining fee this month", text(promos, R.id.promotion_text));
        assertEquals("Website", text(promos, R.id.promotion_target_button));
        promos.findViewById(R.id.promotion_target_button).performClick();
        Intent web = nextStarted();
        // A "Website" caption opens the offer's link with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.examplegym.example/offers/summer", web.getDataString());

        promos.findViewById(R.id.navigation_after).performClick();
        // Gives the pager time to move to the next page before the caption is read.
        AppTestSupport.settle(500);
        assertEquals("Downtown: free personal training session for new members", text(promos, R.id.promotion_text));
        assertEquals("Call", text(promos, R.id.promotion_target_button));
        promos.findViewById(R.id.promotion_target_button).performClick();
        Intent call = nextStarted();
        // A "Call" caption dials the number instead of calling it directly.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:217-555-0100", call.getDataString());
    }

    @Test
    public void memberPerksShowTheirWebPage() throws Exception {
        startAtHome("6421");
        MemberPerksActivity perks = open(MemberPerksActivity.class, null);
        WebView page = perks.findViewById(R.id.member_perk_webView);
        // The loaded page address has MOBILE=true appended.
        assertEquals("http://www.samplegym.example/services/member-perks?MOBILE=true", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void bookItListsTheGymsServicesWithTheirButtons() throws Exception {
        HomeActivity home = startAtHome("6421");
        tap(home, "Book It");
        BookItActivity bookIt = open(BookItActivity.class, nextStarted());
        // Services appear only after loading, so the test waits up to 20 s for the first service
        // name.
        AppTestSupport.waitUntil("services", 20000, () -> withText(bookIt, "Personal Training") != null);
        List<String> shown = texts(bookIt.findViewById(R.id.bookItLayout));
        // Personal training has all three ways, massage only a phone.
        assertEquals(List.of("Personal Training", "Website", "Email", "Call", "Massage", "Call"), shown);
        withText(bookIt.findViewById(R.id.bookItLayout), "Email").performClick();
        Intent chooser = nextStarted();
        // Email starts a chooser; the mail intent itself is carried in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"pt.downtown@examplegym.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Personal Training", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void bookItWithoutServicesShowsThePlaceholder() throws Exception {
        // Gym 6423 has no services, so only the placeholder text appears.
        startAtHome("6423");
        BookItActivity bookIt = open(BookItActivity.class, null);
        String none = bookIt.getString(R.string.bookit_no_data);
        AppTestSupport.waitUntil("placeholder", 20000, () -> withText(bookIt, none) != null);
    }

    @Test
    public void contactAndHoursOfTheSelectedGymOpenTheirIntents() throws Exception {
        HomeActivity home = startAtHome("6421");
        tap(home, "Contact Us");
        ContactUsActivity contact = open(ContactUsActivity.class, nextStarted());
        List<String> shown = texts(contact);
        // containsAll lets other text appear, and the failure message prints everything shown.
        assertTrue(shown.toString(), shown.containsAll(List.of("Example Gym Downtown", "downtown@examplegym.example",
                "Front Desk: ", "(217) 555-0101", "Membership: ", "(217) 555-0102 ext. 12",
                "Mon-Fri 5:00am - 11:00pm\nSat-Sun 7:00am - 8:00pm")));

        tap(contact, "(217) 555-0102 ext. 12");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The "ext. 12" suffix becomes a comma pause in the dialed number, which is then
        // URI-encoded.
        assertEquals("tel:" + android.net.Uri.encode("(217) 555-0102,12"), dial.getDataString());

        tap(contact, "downtown@examplegym.example");
        // The mail screen is started for a result, so it is read from the for-result queue.
        Intent mail = shadowOf(contact).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{"downtown@examplegym.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        contact.findViewById(R.id.textOverlay).performClick();
        // Tapping the map overlay starts navigation to the gym's address, with spaces turned into
        // plus signs.
        assertEquals("google.navigation:q=120+Market+Street,+Springfield,+IL+62701", nextStarted().getDataString());

        contact.findViewById(R.id.facebookImage).performClick();
        assertEquals("https://facebook.example/examplegym.downtown", nextStarted().getDataString());
    }

    @Test
    public void feedbackMailsTheGymWithTheTypeInTheSubject() throws Exception {
        HomeActivity home = startAtHome("6421");
        tap(home, "Feedback");
        FeedbackActivity feedback = open(FeedbackActivity.class, nextStarted());
        // Position 1 is the facility and equipment type, which the subject below names.
        chooseType(feedback, 1);
        AppTestSupport.assertReadable(feedback.findViewById(R.id.spinnerTarget));
        feedback.<EditText>findViewById(R.id.feedbackText).setText("  The rowing machine squeaks.  ");
        feedback.findViewById(R.id.feedbackSendButton_bottom).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"feedback.downtown@examplegym.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"feedback@examplegym.example"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("Feedback for:: Example Gym -- Example Gym Downtown ((for: "
                + feedback.getString(R.string.feedback_spinner_facility_and_equipment) + ")) Example Gym",
                mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body starts with the text trimmed of its surrounding spaces, followed by a line
        // separator.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The rowing machine squeaks." + System.lineSeparator()));

        // Back from the mail app: the text is cleared and the thanks dialog shows.
        shadowOf(feedback).receiveResult(mail, Activity.RESULT_OK, null);
        AppTestSupport.settle(200);
        assertEquals("", feedback.<EditText>findViewById(R.id.feedbackText).getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void feedbackWithoutTextOrTypeIsRefused() throws Exception {
        startAtHome("6421");
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        // Whitespace alone counts as no text. The first refusal asks for both text and type; once
        // a type is chosen, it asks for text only.
        feedback.<EditText>findViewById(R.id.feedbackText).setText("   ");
        feedback.findViewById(R.id.feedbackSendButton_top).performClick();
        assertAlert(feedback, R.string.feedback_enter_data_and_type);
        chooseType(feedback, 2);
        feedback.findViewById(R.id.feedbackSendButton_top).performClick();
        assertAlert(feedback, R.string.feedback_enter_data);
        assertNoMailStarted();
    }

    private static void chooseType(FeedbackActivity feedback, int position) {
        Spinner type = feedback.findViewById(R.id.feedbackType);
        long now = SystemClock.uptimeMillis();
        // A touch-down at (1,1) reaches the spinner before the selection changes, as it would when
        // a member picks an item.
        type.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        type.setSelection(position);
        AppTestSupport.settle(200);
    }

    private static void assertAlert(Activity activity, int message) {
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(message), shadowOf(alert).getMessage().toString());
        // Dismissed so this dialog is no longer showing when the next step runs.
        alert.dismiss();
    }

    private static String text(Activity activity, int id) {
        return activity.<android.widget.TextView>findViewById(id).getText().toString();
    }
}
