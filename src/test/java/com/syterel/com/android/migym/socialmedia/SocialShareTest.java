/*
 * Robolectric tests that open each share entry point from Home and check the text, type, target
 * and extras of the intent the app starts. The entry points are the check-in tile, class details,
 * a promotion, the trial pass, the member card and the drawer's tell-a-friend row. setUp registers
 * fake apps that accept plain text, starts at Home and empties the queue of started activities.
 * Each test then clicks a share button, waits for the bottom sheet, picks a label with pick and
 * reads the resulting intent with nextStarted. That queue is shared by every step, so whatever
 * earlier screens started must be drained before a share, or nextStarted returns a leftover intent
 * instead of the share's.
 */
package com.syterel.com.android.migym.socialmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.DrawerRow;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareUtility;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetFragment;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.android.migym.view.views.BarcodeCreateActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.MultipleBarcodeActivity;
import com.syterel.com.android.migym.view.views.PromotionsActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.android.migym.view.views.TryUsActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephony;

import java.lang.reflect.Field;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Sharing from the screens the member opens after the app's start (Home of gym 6421):
 * the share sheet, the message each source builds and the intent each target gets.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {

    /**
     * Used to start Home and also to build ids: session event ids start with GYM plus "-", and
     * selected event ids end with "_" plus GYM.
     */
    static final String GYM = "6421";
    /**
     * The expected texts are assembled from these constants, so they have to match the name and
     * website the app shows for GYM.
     */
    static final String GYM_NAME = "Example Gym Downtown";
    static final String WEBSITE = "https://www.examplegym.example/downtown";
    /**
     * Registered as a text app in setUp and set as the default SMS package in the class-details
     * test, where the SMS intent's package is compared with it.
     */
    static final String SMS_PACKAGE = "com.google.android.apps.messaging";

    /**
     * Both are reassigned by setUp before every test, so no test sees another's screens.
     */
    private Application app;
    private HomeActivity home;

    /**
     * The steps run in order: the cache is cleared before the app is prepared, the fake apps are
     * registered before any sheet can query them, and the queue is drained last.
     */
    @Before
    public void setUp() throws Exception {
        // A fresh process: FileProvider keeps its roots in a static cache, which would still name
        // the files folder of an earlier test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence setAccessible and get(null). If it is renamed,
        // getDeclaredField throws and every test fails here.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppTestSupport.prepare();
        app = RuntimeEnvironment.getApplication();
        // Granted at install on a device, as the manifest asks (the Facebook SDK checks it).
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // The apps on the device that take a text (what the share sheet asks the package manager).
        addTextApp("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail", "Gmail");
        addTextApp(SMS_PACKAGE, "com.google.android.apps.messaging.ui.conversationlist.ShareIntentActivity", "Messages");
        addTextApp("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler", "Facebook");
        addTextApp("com.whatsapp", "com.whatsapp.contact.picker.ContactPicker", "WhatsApp");
        // The returned Home screen is where checkInTile, openPromotions and requestTrialPass
        // search for their tiles.
        home = AppTestSupport.startAtHome(GYM);
        // Empties the intents started while reaching Home, so the first nextStarted in a test
        // returns the share's own intent.
        drainStarted();
    }

    // ------------------------------------------------------------------------------------- jobs

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /**
     * The chooser wraps a SEND intent aimed at the picked app's component, and its title repeats
     * the sheet's title.
     */
    @Test
    public void checkInTileListsTheTextAppsPlusTwitterAndInstagramAndSendsTheCheckIn() {
        checkInTile().performClick();
        BottomSheetFragment sheet = sheet(home);
        assertEquals(app.getString(R.string.check_in_with), text(sheet.getView(), R.id.tv_bottom_sheet_title));
        // Twitter and Instagram come last although setUp never registers them and nothing is
        // installed here, so the sheet adds them itself.
        assertEquals(Arrays.asList("Gmail", "Messages", "Facebook", "WhatsApp", "Twitter", "Instagram"), labels(sheet));

        pick(sheet, "WhatsApp");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.check_in_with), String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp.contact.picker.ContactPicker", send.getComponent().getClassName());
        assertEquals("Working out at " + GYM_NAME + " today!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Check this out", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Passes if the sheet is being removed, has no dialog, or has a dialog that is not
        // showing, any of which counts as dismissed.
        assertTrue(sheet.isRemoving() || sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }

    @Test
    public void offlineTheCheckInShowsTheOfflineAlertAndNoSheet() {
        // With a null active network, ConnectivityManager reports the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        checkInTile().performClick();
        AppTestSupport.settle(300);
        // findSheet, not sheet, is used because sheet would wait and then fail when no sheet
        // appears.
        assertNull(findSheet(home));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals(app.getString(R.string.alert_text_unavailable_while_offline), String.valueOf(shadowOf(alert).getMessage()));
    }

    @Test
    public void classDetailsShareSendsTheClassByTextMessage() throws Exception {
        // The expected message is built from the same Realm event the screen reads through the
        // preference id, so it follows the real session date rather than a fixed one.
        ReservationBaseActivity details = openClassDetails("yoga-am");
        RealmEvent event = RealmGymManager.getInstance().getSelectedEvent(Preferences.getSelectedEventIDFromPreference(app));
        // A ready SIM and a default SMS package are both set. textMessageWithoutASimOnlyAlerts
        // covers the absent-SIM case.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(SMS_PACKAGE);

        // On this screen the click on tvAddBarcode opens the share sheet.
        details.findViewById(R.id.tvAddBarcode).performClick();
        pick(sheet(details), "Messages");

        // Messages is started directly with its package set, with no chooser around it, unlike the
        // WhatsApp path.
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("text/plain", sms.getType());
        assertEquals(SMS_PACKAGE, sms.getPackage());
        assertEquals("I'm going to Morning Yoga on " + event.getDayOfWeek() + ", " + headerDate(event, details)
                + " at " + event.getStartTime() + " at " + GYM_NAME + ". Join me! " + WEBSITE, sms.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void promotionShareSendsTheMessageWithItsImageByMailAndInstagram() {
        PromotionsActivity promotions = openPromotions();
        shareCurrentPromotion(promotions, "Join me at the gym");
        pick(sheet(promotions), "Gmail");
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("image/png", mail.getType());
        assertEquals("Join me at the gym", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Check this out", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The image travels as a content URI, which is why setUp clears FileProvider's cached
        // roots.
        assertEquals("content", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Without this call, picking Instagram opens its store page instead, as
        // instagramNotInstalledOpensItsStorePage shows.
        installed("com.instagram.android");
        shareCurrentPromotion(promotions, "Join me at the gym");
        pick(sheet(promotions), "Instagram");
        Intent instagram = nextStarted();
        assertEquals(Intent.ACTION_SEND, instagram.getAction());
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("image/*", instagram.getType());
        // Instagram's text adds the app name and a newline in front of the message and " #checkin"
        // after it, unlike the mail text.
        assertEquals("Example Gym\nJoin me at the gym #checkin", instagram.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content", ((Uri) instagram.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((instagram.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void promotionShareOpensFacebooksShareDialogWithTheLink() {
        PromotionsActivity promotions = openPromotions();
        shareCurrentPromotion(promotions, "Join me");
        pick(sheet(promotions), "Facebook");
        Intent dialog = nextStarted();
        // Facebook starts the SDK's own activity rather than a SEND intent. Its bundle is checked
        // as a string, for the image file name and the subject joined to the message with " - ".
        assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
        String params = String.valueOf(dialog.getExtras());
        assertTrue(params, params.contains("promo-summer-share.png"));
        assertTrue(params, params.contains("Check this out - Join me"));
    }

    @Test
    public void trialPassShareTweetsTheCheckInMessageWithTheGymsWebsite() throws Exception {
        // requestTrialPass leaves the pass visible and the queue empty, so the next started intent
        // is the tweet.
        TryUsActivity tryUs = requestTrialPass();
        tryUs.findViewById(R.id.migym_button_check_in).performClick();
        pick(sheet(tryUs), "Twitter");
        Intent tweet = nextStarted();
        // The tweet is a VIEW link whose text and url travel as query parameters.
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        Uri uri = tweet.getData();
        assertEquals("twitter.com", uri.getHost());
        // Worked example: "Example Gym\n" + im_checking_in + " Example Gym Downtown\n " + website
        // + " #checkin". Note the space after the newline.
        assertEquals("Example Gym\n" + app.getString(R.string.im_checking_in) + " " + GYM_NAME + "\n " + WEBSITE + " #checkin",
                uri.getQueryParameter("text"));
        assertEquals(WEBSITE, uri.getQueryParameter("url"));
    }

    @Test
    public void memberCardCheckInMailsTheCheckInMessage() {
        // Saving a card opens MultipleBarcodeActivity, whose own start is drained before the
        // check-in.
        BarcodeCreateActivity create = Robolectric.buildActivity(BarcodeCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.bar_code_text)).setText("M2001");
        ((EditText) create.findViewById(R.id.bar_code_text_name)).setText("My card");
        create.findViewById(R.id.add_bar_code_button).performClick();
        MultipleBarcodeActivity cards = (MultipleBarcodeActivity) AppTestSupport.nextScreen(5000);
        drainStarted();

        cards.findViewById(R.id.check_in_multiple_button).performClick();
        pick(sheet(cards), "Gmail");
        Intent mail = nextStarted();
        // Mail from the card uses SENDTO, and its text has neither the app-name prefix nor the
        // hashtag.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Check this out", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.im_checking_in) + " " + GYM_NAME + "\n " + WEBSITE, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tellAFriendFromTheDrawerFillsInTheAppNameAndStoreLink() {
        // Clicking a drawer row goes through clickDrawerRow, which matches rows by name.
        clickDrawerRow(home, app.getString(R.string.slider_tell_friend_title));
        BottomSheetFragment sheet = sheet(home);
        // Here the sheet's title is the app name, not the check_in_with string.
        assertEquals("Example Gym", text(sheet.getView(), R.id.tv_bottom_sheet_title));
        pick(sheet, "WhatsApp");
        // The SEND intent is read from inside the chooser.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Example Gym Downtown: classes every day in the heart of the city. Get the Example Gym app: "
                + "https://play.google.com/store/apps/details?id=" + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Example Gym", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    // ------------------------------------------------------------------------------------ rules

    @Test
    public void textMessageWithoutASimOnlyAlerts() {
        // With the SIM absent, picking Messages shows the reward_insert_sim alert and starts
        // nothing.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        checkInTile().performClick();
        pick(sheet(home), "Messages");
        // Reads the queue without waiting, so null means no intent was started at all.
        assertNull(nextStarted(false));
        assertEquals(app.getString(R.string.reward_insert_sim),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /**
     * Instagram is not installed here, so the pick falls back to a market link.
     */
    @Test
    public void instagramNotInstalledOpensItsStorePage() {
        PromotionsActivity promotions = openPromotions();
        shareCurrentPromotion(promotions, "Hi");
        pick(sheet(promotions), "Instagram");
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.instagram.android", store.getDataString());
    }

    @Test
    public void theLinkSharedIsTheFirstInTheMessageElseTheGymsWebsite() {
        assertEquals(Arrays.asList("http://www.a.example/x", "https://b.example/y"),
                SocialShareUtility.pullUrl("See www.a.example/x, then https://b.example/y."));
        // Null input gives an empty list, not an exception.
        assertTrue(SocialShareUtility.pullUrl(null).isEmpty());

        // The check-in text has no link: the tweet links the selected gym's website.
        checkInTile().performClick();
        // The tweet's text has the app-name prefix and hashtag but no link, since the url
        // parameter carries the website.
        pick(sheet(home), "Twitter");
        Uri tweet = nextStarted().getData();
        assertEquals("Example Gym\nWorking out at " + GYM_NAME + " today! #checkin", tweet.getQueryParameter("text"));
        assertEquals(WEBSITE, tweet.getQueryParameter("url"));

        // Facebook gets the same link, with the app name over the message as its quote.
        checkInTile().performClick();
        // Opening the sheet again from the same tile shows the Facebook path uses the same website
        // fallback.
        pick(sheet(home), "Facebook");
        String params = String.valueOf(nextStarted().getExtras());
        assertTrue(params, params.contains(WEBSITE));
        assertTrue(params, params.contains("Working out at " + GYM_NAME + " today!"));

        // A link in the message wins over the promotion's own link.
        PromotionsActivity promotions = openPromotions();
        shareCurrentPromotion(promotions, "Class at www.a.example/x today");
        pick(sheet(promotions), "Twitter");
        assertEquals("http://www.a.example/x", nextStarted().getData().getQueryParameter("url"));
    }

    // ---------------------------------------------------------------------------------- helpers

    private void addTextApp(String pkg, String cls, String label) {
        // Registered against a SEND intent of type text/plain. nonLocalizedLabel is the text the
        // sheet shows and pick matches.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = cls;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }

    /**
     * Adds only package info, with no resolve info, so the app counts as installed but is not
     * listed among the text apps.
     */
    private void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Asserts rather than returning null, so a missing tile fails with a clear message.
     */
    private AbstractTile checkInTile() {
        AbstractTile tile = findTileOfType(home.getWindow().getDecorView(), AbstractTile.TileType.CHECK_IN);
        assertNotNull("no check-in tile on Home", tile);
        return tile;
    }

    /**
     * Skips fragments that are being removed, so a sheet dismissed by an earlier pick is not
     * returned again. The first live match wins.
     */
    private static BottomSheetFragment findSheet(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetFragment && f.isAdded() && !f.isRemoving()) {
                return (BottomSheetFragment) f;
            }
        }
        return null;
    }

    private static BottomSheetFragment sheet(FragmentActivity activity) {
        BottomSheetFragment[] sheet = new BottomSheetFragment[1];
        // The lambda stores the match in an array because locals it captures must be effectively
        // final. It also requires a view, since labels and pick read from getView.
        AppTestSupport.waitUntil("the share sheet", 5000, () -> (sheet[0] = findSheet(activity)) != null && sheet[0].getView() != null);
        return sheet[0];
    }

    /**
     * Labels are read through row, so cells not laid out yet are counted too.
     */
    private static List<String> labels(BottomSheetFragment sheet) {
        RecyclerView grid = sheet.getView().findViewById(R.id.rc_bottom_sheet_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            labels.add(text(row(grid, i), R.id.tvTitleName));
        }
        return labels;
    }

    /** The grid cell at the position, as the sheet binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView grid, int position) {
        // A holder that RecyclerView has not laid out is created and bound through the adapter, so
        // the cell carries what binding sets, just as a visible cell would.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
            holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    private static void pick(BottomSheetFragment sheet, String label) {
        RecyclerView grid = sheet.getView().findViewById(R.id.rc_bottom_sheet_list);
        // indexOf returns the first match, so a duplicate label always resolves to the earlier
        // cell.
        int position = labels(sheet).indexOf(label);
        assertTrue(label + " not in the sheet", position >= 0);
        // The click goes to the title view of the cell.
        row(grid, position).findViewById(R.id.tvTitleName).performClick();
        // Lets the click's follow-up work run before the caller reads the queue.
        AppTestSupport.settle(300);
    }

    /**
     * Fails the test if nothing is started within the wait.
     */
    private Intent nextStarted() {
        Intent next = nextStarted(true);
        assertNotNull("no intent started", next);
        return next;
    }

    private Intent nextStarted(boolean wait) {
        Intent[] next = new Intent[1];
        if (wait) {
            // Each poll removes an intent from the queue, so the returned one is consumed.
            AppTestSupport.waitUntil("a started intent", 10000, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        } else {
            next[0] = shadowOf(app).getNextStartedActivity();
        }
        return next[0];
    }

    /**
     * The loop body is empty: getNextStartedActivity removes one intent per call until none
     * remain.
     */
    private void drainStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start's own screens
        }
    }

    private static String text(View root, int id) {
        // valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static void clickDrawerRow(Activity activity, String name) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (name.equals(((DrawerRow) drawer.getAdapter().getItem(i)).name)) {
                // A fresh row view is built from the adapter with a null convertView, and its
                // drawerLinearLayout is clicked.
                drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.drawerLinearLayout).performClick();
                AppTestSupport.settle(300);
                return;
            }
        }
        // Reached only when no row's name equals the requested one.
        throw new AssertionError("no drawer row " + name);
    }

    /** The class details of the gym's next "yoga-am" session, as its schedule row opens them. */
    private ReservationBaseActivity openClassDetails(String classId) throws Exception {
        // The schedule screen is built so its data loads. The id follows the "event_id_GYM" form
        // and is awaited in RealmGymManager before the screen is closed.
        SchedulesActivity schedule = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
        String eventId = session(classId).getString("event_id") + "_" + GYM;
        AppTestSupport.waitUntil("the schedule", 20000, () -> RealmGymManager.getInstance().getSelectedEvent(eventId) != null);
        schedule.finish();
        // The details screen and the test both read the selected event from this preference, so it
        // must be set before the screen is built.
        Preferences.setSelectedEventIdToPreference(app, eventId);
        ReservationBaseActivity details = Robolectric.buildActivity(ReservationBaseActivity.class,
                new Intent(app, ReservationBaseActivity.class).putExtra("isBookitButtonClicked", false)
                        .putExtra("isFromFavoriteListPage", false)).setup().get();
        // Waits until the ClassDetailsFragment's details layout is visible, so the share button is
        // ready.
        AppTestSupport.waitUntil("class details", 15000, () -> {
            Fragment f = details.getSupportFragmentManager().findFragmentByTag("ClassDetailsFragment");
            return f != null && f.getView() != null
                    && f.getView().findViewById(R.id.mindbody_class_deatils_layout).getVisibility() == View.VISIBLE;
        });
        drainStarted();
        return details;
    }

    private static JSONObject session(String classId) throws Exception {
        // Returns the first session whose event_id starts with "6421-" + classId + "-" and that
        // starts more than three hours from now. If none qualify it throws.
        for (JSONObject s : GymApiServer.state().sessionsOfGym(GYM, null)) {
            if (s.getString("event_id").startsWith(GYM + "-" + classId + "-")
                    && OffsetDateTime.parse(s.getString("start_date")).isAfter(OffsetDateTime.now().plusHours(3))) {
                return s;
            }
        }
        throw new AssertionError("no session of " + classId);
    }

    private static String headerDate(RealmEvent event, Activity activity) {
        // Uses the app's own date formatter, so the expected text matches whatever format the
        // screen prints.
        return com.syterel.com.android.migym.util.datetime.DateTimeUtil.getHederStartDate(event.getStartDate(), activity);
    }

    private PromotionsActivity openPromotions() {
        // After the screen change its own start intents are drained, so the share's intent comes
        // next.
        AbstractTile promo = findTileOfType(home.getWindow().getDecorView(), AbstractTile.TileType.PROMO);
        assertNotNull("no promotions tile", promo);
        promo.performClick();
        PromotionsActivity promotions = (PromotionsActivity) AppTestSupport.nextScreen(10000);
        drainStarted();
        return promotions;
    }

    private static AbstractTile findTileOfType(View view, AbstractTile.TileType type) {
        // A depth-first search that checks the view before its children and returns the first tile
        // of the type.
        if (view instanceof AbstractTile && ((AbstractTile) view).getType() == type) {
            return (AbstractTile) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbstractTile found = findTileOfType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The action bar's share icon, then the promotion share dialog's message and Continue. */
    private static void shareCurrentPromotion(PromotionsActivity promotions, String message) {
        // The promotion screen's share button also has the id tvAddBarcode.
        promotions.findViewById(R.id.tvAddBarcode).performClick();
        View[] dialog = new View[1];
        AppTestSupport.waitUntil("the promotion share dialog", 15000, () -> {
            for (Fragment f : promotions.getSupportFragmentManager().getFragments()) {
                // Matched by simple class name. If several match, the loop keeps the last one.
                if (f.getClass().getSimpleName().equals("PromotionShareDialogFragment") && f.getView() != null && !f.isRemoving()) {
                    dialog[0] = f.getView();
                }
            }
            return dialog[0] != null;
        });
        ((EditText) dialog[0].findViewById(R.id.dialog_promotion_share_field)).setText(message);
        // Continue is what opens the bottom sheet that the callers wait for.
        dialog[0].findViewById(R.id.dialog_promotion_share_continue_button).performClick();
        AppTestSupport.settle(300);
    }

    /** Home's Free Trial tile, the request form sent by mail, and the pass it shows. */
    private TryUsActivity requestTrialPass() {
        // The consent box is ticked along with the form fields before submitting.
        AbstractTile tile = findTileOfType(home.getWindow().getDecorView(), AbstractTile.TileType.FREE_TRIAL);
        assertNotNull("no free-trial tile", tile);
        tile.performClick();
        TryUsActivity tryUs = (TryUsActivity) AppTestSupport.nextScreen(10000);
        ((EditText) tryUs.findViewById(R.id.f_name)).setText("Robin");
        ((EditText) tryUs.findViewById(R.id.l_name)).setText("Hart");
        ((EditText) tryUs.findViewById(R.id.email)).setText("robin@mail.example");
        ((EditText) tryUs.findViewById(R.id.phoneNumber)).setText("5550199");
        ((android.widget.CheckBox) tryUs.findViewById(R.id.checkbox_consent)).setChecked(true);
        // Submitting starts a mail intent, which is read next.
        tryUs.findViewById(R.id.migym_button_submit).performClick();
        AppTestSupport.settle(300);
        Intent mail = nextStarted();
        // The mail intent's result is fed back as RESULT_OK. The test then waits for
        // linear_layout_free_trialpass to become visible.
        shadowOf(tryUs).receiveResult(mail, Activity.RESULT_OK, null);
        AppTestSupport.waitUntil("the trial pass", 5000,
                () -> tryUs.findViewById(R.id.linear_layout_free_trialpass).getVisibility() == View.VISIBLE);
        // Empties the queue so the share intent comes next.
        drainStarted();
        return tryUs;
    }
}
