/*
 * Tests membership cards at the Downtown gym. Each test first runs the app's start up to Home,
 * then builds the card screens itself. It checks the cards in three places: the Realm store
 * (numbers), the JSON state of the gym API stub (registered), and the rendered barcodes, which
 * ZXing reads back. The add screen starts the paged card screen. That screen starts itself again
 * after a removal, and goes back to the add screen when the last card is removed. Each next screen
 * is picked off the started-activity queue with awaitStarted and then built from that intent, so a
 * test follows the same path a member would. One test also covers the Google Pay link and its JWT
 * signature, another the login-based card, and another the import of cards from an older SQLite
 * file.
 */
package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.view.views.LocationsTest.awaitStarted;
import static com.syterel.com.android.migym.view.views.LocationsTest.clickLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.reservationflow.service.LoginService;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;
import com.syterel.stubs.gymapi.GymApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Membership cards of the Downtown gym (6421), reached through the app's start. The bundled
 * settings name Code 128 barcodes; the API stand-in already has M1001 registered there.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    /**
     * Downtown's gym ID, used for every store and API lookup below.
     */
    private static final String GYM = "6421";
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void addACardByHandShowsItsBarcodeAndRegistersIt() throws Exception {
        // Cards are stored per gym, so a gym has to be selected through the start before the card
        // screens are built.
        AppTestSupport.startAtHome(GYM);
        BarcodeCreateActivity create = Robolectric.buildActivity(BarcodeCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.bar_code_text)).setText(" m2001 ");
        ((EditText) create.findViewById(R.id.bar_code_text_name)).setText("Gym bag card");
        create.findViewById(R.id.add_bar_code_button).performClick();

        Intent cards = awaitStarted(MultipleBarcodeActivity.class, 3000);
        // The entered number is stored trimmed and in upper case: " m2001 " becomes M2001.
        assertEquals(List.of("M2001"), numbers(GYM));
        // Registration with the API happens after the local save, so it is polled instead of
        // asserted at once.
        AppTestSupport.waitUntil("the API registers the card", 10000, () -> registered(GYM).contains("M2001"));

        MultipleBarcodeActivity shown = Robolectric.buildActivity(MultipleBarcodeActivity.class, cards).setup().get();
        AppTestSupport.settle(300);
        assertEquals("Gym bag card", text(shown, R.id.barcode_text_name));
        // The first page's barcode image must decode back to the stored number.
        assertEquals("M2001", decode(pageBitmap(shown, 0)));
    }

    @Test
    public void anEmptyOrInvalidNumberGetsTheCodesAlert() throws Exception {
        AppTestSupport.startAtHome(GYM);
        BarcodeCreateActivity create = Robolectric.buildActivity(BarcodeCreateActivity.class).setup().get();
        EditText number = create.findViewById(R.id.bar_code_text);

        number.setText("   ");
        create.findViewById(R.id.add_bar_code_button).performClick();
        // A blank entry gets the Code 128 format alert, not the letters-and-digits one.
        assertEquals(create.getString(R.string.barcode_format_error_code128), latestAlertMessage());

        number.setText("AB-12"); // Code 128 carries it, but a membership number is letters and digits only
        create.findViewById(R.id.add_bar_code_button).performClick();
        assertEquals(create.getString(R.string.barcode_valid_no), latestAlertMessage());

        number.setText("CAFÉ1"); // no barcode character
        create.findViewById(R.id.add_bar_code_button).performClick();
        // Each of the three failed entries leaves the store empty.
        assertEquals(create.getString(R.string.barcode_format_error_code128), latestAlertMessage());
        assertTrue(numbers(GYM).isEmpty());

        // A number the gym already has.
        RealmGymManager.getInstance().saveMemberCardData(GYM, "M1001", "Alex main");
        number.setText("m1001");
        // Before the check, m1001 is upper-cased to M1001 and matched against the saved card. The
        // alert names the duplicate and the gym that has it, and no second card is stored.
        create.findViewById(R.id.add_bar_code_button).performClick();
        assertTrue(latestAlertMessage().startsWith(create.getString(R.string.barcode_exist) + "-Example Gym Downtown"));
        assertEquals(List.of("M1001"), numbers(GYM));
    }

    @Test
    public void severalCardsPagedRemoveOneThenTheLastGoesBackToAdding() throws Exception {
        AppTestSupport.startAtHome(GYM);
        RealmGymManager.getInstance().saveMemberCardData(GYM, "M1001", "Alex main");
        RealmGymManager.getInstance().saveMemberCardData(GYM, "K77", "Kids club");

        MultipleBarcodeActivity shown = Robolectric.buildActivity(MultipleBarcodeActivity.class).setup().get();
        AppTestSupport.settle(300);
        ViewPager pager = shown.findViewById(R.id.barcode_viewpager);
        // Two stored cards give two pages, and the page total shows 2.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("2", text(shown, R.id.maxPageNumber_barcode));
        assertEquals("Alex main", text(shown, R.id.barcode_text_name));
        pager.setCurrentItem(1);
        AppTestSupport.settle(200);
        assertEquals("Kids club", text(shown, R.id.barcode_text_name));
        // The current-page label is 1-based: item 1 shows 2.
        assertEquals("2", text(shown, R.id.currentPageNumber_barcode));

        pager.setCurrentItem(0);
        AppTestSupport.settle(200);
        shown.findViewById(R.id.remove_multiple_bar_code).performClick();
        // Removing asks first; only the positive button deletes the card shown on page 0.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("K77"), numbers(GYM));
        AppTestSupport.waitUntil("the API forgets M1001", 10000, () -> !registered(GYM).contains("M1001"));
        // After a removal that leaves cards, the screen starts itself again. The relaunch intent
        // is taken from the queue so the next instance can be built from it.
        Intent again = awaitStarted(MultipleBarcodeActivity.class, 2000);

        MultipleBarcodeActivity last = Robolectric.buildActivity(MultipleBarcodeActivity.class, again).setup().get();
        AppTestSupport.settle(300);
        assertEquals("Kids club", text(last, R.id.barcode_text_name));
        last.findViewById(R.id.remove_multiple_bar_code).performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(numbers(GYM).isEmpty());
        Intent adding = awaitStarted(BarcodeCreateActivity.class, 2000);
        // Removing the last card opens the add screen with an empty "from" extra.
        assertEquals("", adding.getStringExtra("from"));
    }

    @Test
    public void saveToGooglePayOpensTheSaveLinkWithTheApisJwt() throws Exception {
        AppTestSupport.startAtHome(GYM);
        RealmGymManager.getInstance().saveMemberCardData(GYM, "M1001", "Alex main");
        MultipleBarcodeActivity shown = Robolectric.buildActivity(MultipleBarcodeActivity.class).setup().get();
        AppTestSupport.settle(300);

        View pay = shown.findViewById(R.id.android_pay_button);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        Intent save = awaitView(10000);
        String prefix = "https://www.android.com/payapp/savetoandroidpay/";
        assertTrue(save.getDataString().startsWith(prefix));
        // The JWT follows the save prefix as three base64url parts: header, claims and signature.
        String[] jwt = save.getDataString().substring(prefix.length()).split("\\.");
        assertEquals(3, jwt.length);
        // The card sits in the claims under payload.loyaltyObjects[0]; its barcode value is the
        // number, and the card's name is the alternate text.
        JSONObject card = new JSONObject(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8))
                .getJSONObject("payload").getJSONArray("loyaltyObjects").getJSONObject(0);
        assertEquals("M1001", card.getJSONObject("barcode").getString("value"));
        assertEquals("Alex main", card.getJSONObject("barcode").getString("alternateText"));
        // Signed over header and claims with the API's key.
        Mac mac = Mac.getInstance("HmacSHA256");
        // The HMAC-SHA256 key is the secret string held in the API stub's state. The signature
        // check recomputes it over header.claims and compares without padding.
        mac.init(new SecretKeySpec(GymApiServer.state().data().getJSONObject("member_cards").getJSONObject("jwt")
                .getString("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        assertEquals(jwt[2], Base64.getUrlEncoder().withoutPadding().encodeToString(
                mac.doFinal((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void memberCardFromTheLoginAsksToLogInThenShowsTheProfile() throws Exception {
        // The gym's settings turn on the login and the automatic member card.
        GymApiServer.state().data().getJSONArray("chains").getJSONObject(0).getJSONObject("location_features")
                .put("automatic_membership_card_enabled", true);
        // The feature flag is set in the stub before the start, so the settings loaded on the way
        // already have it.
        AppTestSupport.startAtHome(GYM);

        LoginEnabledBarcodeActivity card = Robolectric.buildActivity(LoginEnabledBarcodeActivity.class).setup().get();
        AppTestSupport.settle(300);
        assertEquals(View.VISIBLE, card.findViewById(R.id.member_card_login_layout).getVisibility());
        card.findViewById(R.id.member_card_login).performClick();
        // While logged out, the login button leads to the reservation flow.
        assertEquals(ReservationBaseActivity.class.getName(), awaitStarted(ReservationBaseActivity.class, 2000).getComponent().getClassName());

        // Logs in directly through the service instead of the reservation screens, then waits
        // until a token for this gym is stored.
        new LoginService(app, "alex", "Secret-1", GYM).authenticateUser("alex", "Secret-1", GYM, true);
        AppTestSupport.waitUntil("the login", 10000, () -> !Preferences.getAuthToken(app, GYM).isEmpty());
        card = Robolectric.buildActivity(LoginEnabledBarcodeActivity.class).setup().get();
        // card is reassigned, so this final copy is what the wait's lambda can use.
        LoginEnabledBarcodeActivity loggedIn = card;
        AppTestSupport.waitUntil("the member profile", 10000,
                () -> loggedIn.findViewById(R.id.member_card_display_layout_with_user_image).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.member_card_login_layout).getVisibility());
        assertTrue(text(card, R.id.member_card_user_name).contains("Alex"));
        assertEquals("M1001", text(card, R.id.member_card_user_card_name));
        Bitmap barcode = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.member_card_barcode_view)).getDrawable()).getBitmap();
        // The profile view's barcode is checked the same way as the paged cards.
        assertEquals("M1001", decode(barcode));
    }

    @Test
    public void legacyCardsOfAnOlderVersionAreMigratedAndShown() throws Exception {
        // An older version left the card in its SQLite file before this start.
        File file = new File(Utilities.getDataBasePath(app), "MiGymUserConfig.sqlite");
        // The old file is written before the start, at the database path and file name the app
        // reads, so the start finds it and imports it.
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE MembershipCard (GYM_RESULT_ID TEXT, MEMBERSHIP_CARD_NUMBER TEXT, NAME TEXT)");
            // The second table is created empty next to MembershipCard.
            db.execSQL("CREATE TABLE FreeTrialPass (GYM_RESULT_ID TEXT, NAME_OF_USER TEXT, PHONENUMBER_OF_USE TEXT, LOCATION_OF_GYM TEXT, EMAIL_OF_USER TEXT, DATE_REQ_BY_USE TEXT)");
            // A number no barcode can carry comes first: it is left out, with its name.
            db.execSQL("INSERT INTO MembershipCard VALUES (?, ?, ?)", new Object[]{GYM, "CAFÉ9", "Unreadable"});
            db.execSQL("INSERT INTO MembershipCard VALUES (?, ?, ?)", new Object[]{GYM, "L5005", "Old card"});
        }
        AppTestSupport.startAtHome(GYM);
        // Both rows reach Realm in file order, including CAFÉ9.
        assertEquals(List.of("CAFÉ9", "L5005"), numbers(GYM));

        // Opening the member card goes straight to the stored card.
        Robolectric.buildActivity(BarcodeCreateActivity.class).setup();
        MultipleBarcodeActivity shown = Robolectric.buildActivity(MultipleBarcodeActivity.class,
                awaitStarted(MultipleBarcodeActivity.class, 2000)).setup().get();
        AppTestSupport.settle(300);
        // Only one page is built from the two stored cards: L5005, under its old name.
        assertEquals("1", text(shown, R.id.maxPageNumber_barcode));
        assertEquals("Old card", text(shown, R.id.barcode_text_name));
        assertEquals("L5005", decode(pageBitmap(shown, 0)));
    }

    // ---------------------------------------------------------------- helpers

    private static List<String> numbers(String gymId) {
        List<String> numbers = new ArrayList<>();
        // Numbers come in the order the Realm query returns them, which the list asserts above
        // depend on.
        for (RealmMembershipCard card : RealmGymManager.getInstance().getAllMembershipCards(gymId)) {
            numbers.add(card.getMembershipCardNumber());
        }
        return numbers;
    }

    private static List<String> registered(String gymId) {
        List<String> numbers = new ArrayList<>();
        try {
            // A gym without an entry in the stub's registered map gives an empty list, not an
            // error.
            JSONArray cards = GymApiServer.state().data().getJSONObject("member_cards").getJSONObject("registered").optJSONArray(gymId);
            for (int i = 0; cards != null && i < cards.length(); i++) {
                numbers.add(cards.getString(i));
            }
        } catch (Exception e) {
            // Any JSON failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        return numbers;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String latestAlertMessage() {
        // settle lets the alert appear before it is read.
        AppTestSupport.settle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Dismissing clears the alert from the screen before the next tap shows a new one.
        dialog.dismiss();
        return message;
    }

    private static Bitmap pageBitmap(MultipleBarcodeActivity activity, int page) {
        List<Fragment> pages = new ArrayList<>();
        // Pages are the MultipleBarcodeFragment instances in fragment manager order, so an index
        // counts only the pages that have been created.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MultipleBarcodeFragment) {
                pages.add(fragment);
            }
        }
        ImageView image = pages.get(page).getView().findViewById(R.id.image_barcode_view);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // ZXing reads the ARGB pixels as luminance, and the hybrid binarizer turns them black and
        // white before the reader tries each format it knows.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static Intent awaitView(long millis) {
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil("the save link", millis, () -> {
            // Each poll takes one intent off the queue; an intent that is not a VIEW is dropped,
            // and the wait ends once a VIEW has been seen.
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        // The link has to carry data, or the JWT checks that follow would have nothing to split.
        assertFalse(found[0].getDataString().isEmpty());
        return found[0];
    }
}
