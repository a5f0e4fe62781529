/*
 * Robolectric tests start the app, either from SplashScreenActivity or through
 * AppTestSupport.startAtHome, and follow it to Home, the location picker or the rate prompt. They
 * check what Home builds from the stub chain "100": tile types, captions, colors, live texts, the
 * carousel and the drawer with what each row starts. Several tests edit the stub server's JSON in
 * place before the app reads it, so an edit must come before the start or resume that fetches it.
 * Screens are searched by walking the view tree with collect, which stops at each matched
 * AbstractTile, and texts keeps only shown, non-empty TextViews. Later results are polled with
 * waitUntil or nextScreen under timeouts.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.DrawerRow;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.android.migym.view.tiles.AbstractTile.TileType;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's start, from the launcher to Home, the location picker and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // No screen is started here; each test starts the app its own way.
        AppTestSupport.prepare();
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void startOpensHomeWithTheApiTilesCarouselAndDrawer() {
        HomeActivity home = AppTestSupport.startAtHome("6421");

        // Firebase, Crashlytics and a Flurry session are expected as effects of the start, and the
        // Flurry session is awaited for up to 10000 ms.
        assertTrue(FirebaseApp.getApps(home).size() > 0);
        assertNotNull(FirebaseCrashlytics.getInstance());
        AppTestSupport.waitUntil("the Flurry session", 10000, FlurryAgent::isSessionActive);

        // The chain's home_screen tiles, in row/column order; "myschedule" shows as a schedule
        // tile while no my-schedule settings exist.
        List<AbstractTile> tiles = tiles(home);
        // Types are read in collect's depth-first order, which is the row/column order asserted
        // next.
        List<TileType> types = new ArrayList<>();
        for (AbstractTile tile : tiles) {
            types.add(tile.getType());
        }
        // Twenty-five tiles in all. Index 2 is the schedule tile "Classes", 3 the promotion, and
        // 10 the web link.
        assertEquals(Arrays.asList(TileType.HOME_SCREEN_IMAGE, TileType.LOGO, TileType.SCHEDULE, TileType.PROMO,
                TileType.SCHEDULE, TileType.FAVORITE, TileType.NOTIFICATION, TileType.MEMBER_CARD, TileType.CHECK_IN,
                TileType.BOOK_IT, TileType.WEB_LINK, TileType.YOUTUBE, TileType.FACEBOOK, TileType.TWITTER,
                TileType.INSTAGRAM_TILE, TileType.CHANGE_LOCATION, TileType.CONTACT_US, TileType.FREE_TRIAL,
                TileType.FEEDBACK, TileType.NEWS_INFO_TILE, TileType.ARTICLES, TileType.IMAGE, TileType.SELF_ACCOUNT,
                TileType.APP_LINK, TileType.BLANK), types);
        assertEquals("Classes", topCaption(tiles.get(2)));
        // Color.rgb packs the channels with full alpha, the same int form that tileColor returns.
        assertEquals(Color.rgb(67, 160, 71), tileColor(tiles.get(2)));
        assertEquals("Our Website", topCaption(tiles.get(10)));
        assertTrue(texts(tiles.get(10)).contains("www.examplegym.example"));
        assertEquals(Color.rgb(57, 73, 171), tileColor(tiles.get(10)));
        // Live texts: the next class of the gym and a running promotion.
        AppTestSupport.waitUntil("the live tile texts", 60000, () -> String.join(" ", texts(tiles.get(2))).contains(" with ")
                && String.join(" ", texts(tiles.get(3))).matches(".*(Summer deal|Downtown: free personal).*"));

        // The carousel: the chain's images valid today plus this gym's (its other gym's image and
        // the expired one are left out).
        ViewPager pager = tiles.get(0).findViewById(R.id.pager);
        // Two images, expected as 2 * 1000 adapter items.
        assertEquals(2 * 1000, pager.getAdapter().getCount());

        ListView drawer = home.findViewById(R.id.left_drawer);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Labels come from each DrawerRow's name field, not from the row views.
            labels.add(((DrawerRow) drawer.getAdapter().getItem(i)).name);
        }
        // The last row is left out of the list check because its version text varies; only its
        // prefix is checked.
        assertEquals(Arrays.asList("Home", "Locations", "Schedules", "My Schedule", "Member Perks", "Promotions",
                "Membership Card", "YouTube", "Services", "Free Trial", "Contact & Hours", "Feedback", "Notifications",
                "News & Info", "Tell a Friend", "Settings"), labels.subList(0, labels.size() - 1));
        assertTrue(labels.get(labels.size() - 1).startsWith("Version: "));

        // Rows whose class is in this list must start that class.
        List<Class<?>> opened = Arrays.asList(LocationActivity.class, SchedulesActivity.class,
                FavoritesEventListActivity.class, MemberPerksActivity.class, PromotionsActivity.class,
                BarcodeCreateActivity.class, BookItActivity.class, TryUsActivity.class, ContactUsActivity.class,
                FeedbackActivity.class, NotificationsActivity.class, NewsActivity.class, SettingsActivity.class);
        // Each row is clicked in turn, and its intent is popped from the application's queue right
        // away. Rows that match no branch below are clicked without a check.
        for (int i = 0; i < labels.size(); i++) {
            DrawerRow row = (DrawerRow) drawer.getAdapter().getItem(i);
            drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.drawerLinearLayout).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (opened.contains(row.clss)) {
                assertEquals(row.name, row.clss.getName(), started.getComponent().getClassName());
            } else if (row.name.equals("YouTube")) {
                // YouTube opens a URL, so its data string is compared instead of a component.
                assertEquals("https://youtube.example/examplegym", started.getDataString());
            } else if (row.name.equals("Home")) {
                // Clicking Home starts nothing while Home is showing.
                assertNull("Home is open already", started);
            }
        }

        // Tile 3 is the promotion tile, and tapping it opens the promotions screen.
        tiles.get(3).findViewById(R.id.content_tile_main_layout).performClick();
        assertEquals(PromotionsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalGymsNoneChosenOpensTheLocationPickerAndTheChosenGymsHome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The progress view shows while the chain loads; with no gym chosen, the picker follows.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashProgress).getVisibility());
        Activity picker = AppTestSupport.nextScreen(60000);
        assertTrue(picker instanceof LocationActivity);
        RecyclerView list = picker.findViewById(R.id.locations_recyclerView);
        // The list must hold exactly the chain's three gyms before one is chosen.
        AppTestSupport.waitUntil("the gym list", 30000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Choosing 6423 stores it as both the selected and the last selected gym.
        AppTestSupport.chooseGym((LocationActivity) picker, "6423");
        Activity screen = AppTestSupport.nextScreen(60000);
        assertTrue(screen.toString(), screen instanceof HomeActivity);
        assertEquals("6423", Preferences.getSelectedGymIDFromPreference(screen));
        assertEquals("6423", Preferences.getLastSelectedGymIDFromPreference(screen));
        // Lakeside has its own home screen.
        List<String> captions = new ArrayList<>();
        for (AbstractTile tile : tiles(screen)) {
            captions.add(topCaption(tile));
        }
        // containsAll ignores order and any other tiles, and shows all captions on failure.
        assertTrue(captions.toString(), captions.containsAll(Arrays.asList("Pool Times", "Card", "Call the Pool")));
        // The gym name is searched across the whole window, not one view.
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Example Gym - Lakeside"));
    }

    @Test
    public void theNextStartOpensTheFavoriteGymBeforeTheLastSelectedOne() {
        // This start leaves 6421 as the last selected gym before the restart.
        AppTestSupport.startAtHome("6421");
        AppTestSupport.closeScreens();
        // What the picker's favorite star stores.
        Preferences.setFavoriteGymIDToPreference(RuntimeEnvironment.getApplication(), "6422");
        // With favorite 6422 and last selected 6421, the start must open 6422.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Activity screen = AppTestSupport.nextScreen(60000);
        assertTrue(screen.toString(), screen instanceof HomeActivity);
        assertEquals("6422", Preferences.getSelectedGymIDFromPreference(screen));
    }

    @Test
    public void leavingTheStartWhileItLoadsAndComingBackGoesOnToTheLocationPicker() {
        // Building with setup, then pause and stop, acts as leaving the app mid-load.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.pause().stop(); // the member switches to another app
        // Waits until the chain-features completion broadcast has been sent while the splash is
        // stopped. Resuming must still go on to the picker, so that completion is not lost.
        AppTestSupport.waitUntil("the chain's features read", 30000, () -> shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().stream().anyMatch(sent -> "read_chainfeatures_async_completed".equals(sent.getAction())));
        splash.start().resume();
        assertTrue(AppTestSupport.nextScreen(60000) instanceof LocationActivity);
    }

    @Test
    public void aChainWithOneGymOpensItsHomeWithoutThePicker() throws Exception {
        // The stub chain's gym array is edited in place. Index 2 is removed before index 0 so the
        // first removal does not shift the second: [a, b, c] becomes [a, b], then [b], which
        // leaves 6422.
        JSONArray gyms = GymApiServer.state().chain("100").getJSONArray("gyms");
        gyms.remove(2);
        gyms.remove(0);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Activity screen = AppTestSupport.nextScreen(60000);
        assertTrue(screen.toString(), screen instanceof HomeActivity);
        assertEquals("6422", Preferences.getSelectedGymIDFromPreference(screen));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Example Gym - Westside"));
    }

    @Test
    public void ratePromptAtTheLaunchCountContactUsOpensFeedback() {
        // Contact us must start Feedback, finish the splash and close the prompt.
        SplashScreenActivity splash = splashWithRatePrompt();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.findViewById(R.id.btn_contact_us).performClick();

        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(!prompt.isShowing());
    }

    @Test
    public void ratePromptAskMeLaterGoesOnToTheDefaultScreen() {
        splashWithRatePrompt();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Ask me later closes the prompt and goes on to Home.
        prompt.findViewById(R.id.btn_ask_later).performClick();

        assertTrue(!prompt.isShowing());
        assertTrue(AppTestSupport.nextScreen(60000) instanceof HomeActivity);
        // launch_count in "apprater" is reset to ASK_ME_LATER_COUNT. The default of -1 makes a
        // missing value fail.
        assertEquals(GymConstants.ASK_ME_LATER_COUNT, RuntimeEnvironment.getApplication()
                .getSharedPreferences("apprater", 0).getLong("launch_count", -1));
    }

    @Test
    public void homeRefreshOnResumeUpdatesWhatTheTilesShow() throws Exception {
        HomeActivity home = AppTestSupport.startAtHome("6421");
        // Rewrites every announcement to "Autumn deal i" and tile 2's title caption to "Timetable"
        // on the server, after Home has already shown the old values.
        JSONObject chain = GymApiServer.state().chain("100");
        JSONArray announcements = chain.getJSONArray("announcements");
        for (int i = 0; i < announcements.length(); i++) {
            announcements.getJSONObject(i).put("text", "Autumn deal " + i);
        }
        chain.getJSONObject("home_screen").getJSONArray("home_tiles").getJSONObject(2)
                .getJSONObject("captions").getJSONObject("title").put("text", "Timetable");

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // A pause and resume through instrumentation triggers the refresh. The promo tile's texts
        // update within this resume.
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        AppTestSupport.waitUntil("the new promotion on the Offers tile", 60000,
                () -> String.join(" ", texts(tiles(home).get(3))).contains("Autumn deal"));
        // The tiles themselves come with the refreshed config and show on the next resume.
        AppTestSupport.settle(3000);
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        assertEquals("Timetable", topCaption(tiles(home).get(2)));
    }

    /** Starts the app on its fifth launch with a gym chosen before; waits for the rate prompt. */
    private static SplashScreenActivity splashWithRatePrompt() {
        // One below APP_LAUNCH_COUNT, so this start reaches the count that shows the prompt; a
        // last selected gym means the picker is not needed.
        Preferences.setLaunchNumber(RuntimeEnvironment.getApplication(), GymConstants.APP_LAUNCH_COUNT - 1);
        Preferences.setLastSelectedGymIDToPreference(RuntimeEnvironment.getApplication(), "6422");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppTestSupport.waitUntil("the rate prompt", 60000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_app_rater));
        // peek leaves the queue as it is. Nothing has started yet because the prompt holds the
        // start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        return splash;
    }

    private static List<AbstractTile> tiles(Activity screen) {
        List<AbstractTile> found = new ArrayList<>();
        // Searches from the decor view, so tiles anywhere in the window are found, in depth-first
        // order.
        collect(screen.getWindow().getDecorView(), found, AbstractTile.class);
        return found;
    }

    private static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views, TextView.class);
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            // isShown drops views that are hidden themselves or under a hidden parent, and empty
            // texts are skipped.
            if (view.isShown() && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static String topCaption(AbstractTile tile) {
        // Content tiles and static tiles use different caption ids; null is returned when neither
        // exists.
        TextView caption = tile.findViewById(R.id.content_tile_top_caption);
        if (caption == null) {
            caption = tile.findViewById(R.id.static_tile_top_caption);
        }
        return caption == null ? null : caption.getText().toString();
    }

    private static int tileColor(AbstractTile tile) {
        // As in topCaption, the content layout is tried first, then the static one.
        View main = tile.findViewById(R.id.content_tile_main_layout);
        if (main == null) {
            main = tile.findViewById(R.id.static_tile_main_layout);
        }
        // The tiles share their background's constant state; each tile's own fill is its paint's.
        return shadowOf((GradientDrawable) main.getBackground().getCurrent()).getLastSetColor();
    }

    /**
     * Depth-first walk. A matched AbstractTile is added and not entered, so inner tiles are not
     * listed separately. When the type is TextView, an AbstractTile is not matched by that check,
     * so the walk still reaches the texts inside tiles.
     */
    private static <T extends View> void collect(View view, List<T> found, Class<T> type) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
            if (view instanceof AbstractTile) {
                return;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, type);
            }
        }
    }
}
