/*
 * Drives the aggregate-app flows under Robolectric. Before each test the bundled settings file
 * name is switched to the aggregate variant. Each test then runs the splash screen and follows the
 * started intent to the search screen or My Clubs. Search tests type a name or zip into the search
 * field, wait for an exact adapter row count and read the laid-out rows. My Clubs tests first seed
 * the saved club list in preferences as JSON records joined by "///". They then edit, delete,
 * swipe, undo and open clubs, checking both the visible list and the stored preference string.
 */
package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.view.views.LocationsTest.awaitStarted;
import static com.syterel.com.android.migym.view.views.LocationsTest.clickLatestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.plist.XMLPropertyListConfiguration;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.util.swipe.to.delete.recyclerview.SwipeToDeleteCallback;
import com.syterel.com.android.migym.util.swipe.to.delete.recyclerview.SwipeToDeleteRecyclerviewAdapter;
import com.syterel.com.migym.memberme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * An aggregate app (the bundled settings with aggregate_app true): find a club of the
 * organization's chains, and My Clubs. The device is near the Springfield gyms.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubsTest {

    /**
     * Captured at class initialization, before any setUp changes the static field, so tearDown can
     * restore the default for later test classes.
     */
    private static final String SETTINGS = XMLPropertyListConfiguration.plistFileName;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        // The field is static and process-wide. It is set before any test method builds a screen.
        XMLPropertyListConfiguration.plistFileName = "example_gym_aggregate.plist";
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        XMLPropertyListConfiguration.plistFileName = SETTINGS;
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void findAClubByNameAndZipThenTapStoresItLoadsItsHomeAndMyClubsOpensNextStart() {
        SearchScreenActivity search = startAt(SearchScreenActivity.class);
        // The GPS search lists every club of the organization, the nearest first.
        awaitRows(search, R.id.chain_search_recyclerView, 5);
        assertEquals("Example Gym Downtown", names(search, R.id.chain_search_recyclerView, R.id.search_gym_name).get(0));

        // A name search narrows the list to the one club whose name contains the word.
        search(search, "Riverside", 1);
        assertEquals(List.of("Example Gym Express Riverside"), names(search, R.id.chain_search_recyclerView, R.id.search_gym_name));
        // A zip search matches a different single club.
        search(search, "61614", 1);
        assertEquals(List.of("Example Gym Express Northgate"), names(search, R.id.chain_search_recyclerView, R.id.search_gym_name));
        search(search, "Springfield", 3);
        List<String> springfield = names(search, R.id.chain_search_recyclerView, R.id.search_gym_name);
        assertEquals(3, springfield.size());
        // Distances are shown from the nearest match.
        TextView distance = row(search, R.id.chain_search_recyclerView, 1).findViewById(R.id.search_gym_distance);
        assertEquals(View.VISIBLE, distance.getVisibility());
        assertTrue(distance.getText().toString().matches("\\d+[.,]\\d\\d (mi|km)"));

        // Picking a club adds it to the stored My Clubs JSON, selects its gym and chain, and
        // starts the loading screen.
        AppTestSupport.findClub(search, "61614");
        Intent loading = awaitStarted(GymConfigLoadingActivity.class, 5000);
        assertTrue(Preferences.getMyClubsFromPreference(app).contains("\"result_id\":\"7302\""));
        assertEquals("7302", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("200", Preferences.getCurrentChainIDFromPreference(app));

        // The loading screen is built from the captured intent so it receives the extras the
        // search screen put in.
        Robolectric.buildActivity(GymConfigLoadingActivity.class, loading).setup();
        assertNotNull(awaitStarted(HomeActivity.class, 20000));
        assertEquals("Example Gym Express", Preferences.getCurrentChainName(app));

        // A second start, now with a saved club, lands on My Clubs instead of the search.
        MyClubsActivity clubs = startAt(MyClubsActivity.class);
        // In My Clubs rows the club name sits in the address view.
        assertEquals(List.of("Example Gym Express Northgate"), names(clubs, R.id.clubs_recyclerView, R.id.address));
    }

    @Test
    public void longPressOfTheRefreshIconOpensTheDevelopmentSetting() {
        SearchScreenActivity search = startAt(SearchScreenActivity.class);
        search.findViewById(R.id.img_search_refresh).performLongClick();
        DevelopmentSetting development = Robolectric.buildActivity(DevelopmentSetting.class,
                awaitStarted(DevelopmentSetting.class, 2000)).setup().get();
        // The environment spinner starts on Production.
        assertEquals("Production", ((Spinner) development.findViewById(R.id.spinner_environment)).getSelectedItem().toString());
    }

    @Test
    public void aSearchThatMatchesNothingShowsTheEmptyList() {
        SearchScreenActivity search = startAt(SearchScreenActivity.class);
        awaitRows(search, R.id.chain_search_recyclerView, 5);
        search(search, "Atlantis", 0);
        assertEquals(0, names(search, R.id.chain_search_recyclerView, R.id.search_gym_name).size());
        TextView empty = search.findViewById(R.id.empty_list_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(search.getString(R.string.no_item_found), empty.getText().toString());
        // An empty result is shown inline in the empty-list view, not in a dialog.
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no alert", alert == null || !alert.isShowing());
    }

    @Test
    public void withGpsOffTheSearchAsksAndCancelSaysTheLocationWasNotUpdated() {
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With the GPS provider disabled, the start asks for location, and the negative button
        // declines.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SearchScreenActivity search = startAt(SearchScreenActivity.class);
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(search.getString(R.string.location_could_not_updated),
                ((TextView) search.findViewById(R.id.empty_list_view)).getText().toString());
        // A search by zip still works without a position.
        search(search, "61602", 1);
        assertEquals(List.of("Example Gym Express Riverside"), names(search, R.id.chain_search_recyclerView, R.id.search_gym_name));
    }

    @Test
    public void myClubsOpenDeleteSwipeUndoAndAdd() {
        // Riverside was added while the app pointed at the QA system.
        Preferences.saveMyClubsToPreference(app, club("6421", "Example Gym Downtown", "Example Gym", "100")
                + "///" + club("7301", "Example Gym Express Riverside", "Example Gym Express", "200").replace("\"isQA\":false", "\"isQA\":true"));
        Preferences.setSearchScreen(false, app); // not the first start
        MyClubsActivity clubs = startAt(MyClubsActivity.class);
        // Clubs flagged isQA are listed with a "(QA) " prefix.
        assertEquals(List.of("Example Gym Downtown", "(QA) Example Gym Express Riverside"), names(clubs, R.id.clubs_recyclerView, R.id.address));

        // Edit, delete the first with confirmation.
        ((TextView) clubs.findViewById(R.id.edit_my_club)).performClick();
        View delete = row(clubs, R.id.clubs_recyclerView, 0).findViewById(R.id.imageview_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Confirming removes the club from both the list and the stored string. The surviving
        // record keeps its isQA flag through that rewrite.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("(QA) Example Gym Express Riverside"), names(clubs, R.id.clubs_recyclerView, R.id.address));
        assertFalse(Preferences.getMyClubsFromPreference(app).contains("6421"));
        assertTrue(Preferences.getMyClubsFromPreference(app).contains("\"isQA\":true"));
        ((TextView) clubs.findViewById(R.id.edit_my_club)).performClick(); // Done

        // Swipe the other away, then Undo brings it back.
        RecyclerView list = layout(clubs, R.id.clubs_recyclerView);
        // Calls onSwiped directly on a new callback over the list's adapter instead of simulating
        // a drag gesture.
        new SwipeToDeleteCallback((SwipeToDeleteRecyclerviewAdapter) list.getAdapter())
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // Lets the posted removal and the snackbar run before the list is read.
        AppTestSupport.settle(200);
        assertEquals(0, names(clubs, R.id.clubs_recyclerView, R.id.address).size());
        assertFalse(Preferences.getMyClubsFromPreference(app).contains("7301"));
        // The snackbar is searched for under the coordinator layout by its Undo label, compared
        // ignoring case.
        View undo = findByText(clubs.findViewById(R.id.coordinatorLayout), clubs.getString(R.string.snack_bar_undo));
        assertNotNull("the snackbar offers Undo", undo);
        undo.performClick();
        AppTestSupport.settle(200);
        assertEquals(List.of("(QA) Example Gym Express Riverside"), names(clubs, R.id.clubs_recyclerView, R.id.address));
        assertTrue(Preferences.getMyClubsFromPreference(app).contains("7301"));

        // Tapping the club opens it.
        row(clubs, R.id.clubs_recyclerView, 0).findViewById(R.id.address).performClick();
        assertNotNull(awaitStarted(GymConfigLoadingActivity.class, 3000));
        assertEquals("7301", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("200", Preferences.getCurrentChainIDFromPreference(app));
    }

    @Test
    public void myClubsAddOpensTheSearch() {
        Preferences.saveMyClubsToPreference(app, club("6421", "Example Gym Downtown", "Example Gym", "100")
                + "///" + club("6422", "Example Gym Westside", "Example Gym", "100"));
        Preferences.setSearchScreen(false, app); // not the first start
        MyClubsActivity clubs = startAt(MyClubsActivity.class);
        clubs.findViewById(R.id.add_my_club).performClick();
        assertNotNull(awaitStarted(SearchScreenActivity.class, 2000));
    }

    @Test
    public void withOneClubOfflineTheStartStaysOnMyClubsWithTheOfflineAlert() {
        Preferences.saveMyClubsToPreference(app, club("7301", "Example Gym Express Riverside", "Example Gym Express", "200"));
        Preferences.setSearchScreen(false, app); // not the first start
        // After the splash start picks My Clubs, the active network is removed before the screen
        // is built. The screen therefore opens offline, shows its alert and still lists the saved
        // club.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = awaitStarted(MyClubsActivity.class, 20000);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyClubsActivity clubs = (MyClubsActivity) AppTestSupport.open(next);
        assertEquals(app.getString(R.string.alert_text_unavailable_while_offline),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(View.VISIBLE, clubs.findViewById(R.id.totalLayout).getVisibility());
        assertEquals(List.of("Example Gym Express Riverside"), names(clubs, R.id.clubs_recyclerView, R.id.address));
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the app's start and opens the screen it goes to. */
    private <T extends android.app.Activity> T startAt(Class<T> screen) {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Waits up to 20 s for the start to launch the requested screen, then builds it from that
        // intent.
        Intent next = awaitStarted(screen, 20000);
        @SuppressWarnings("unchecked")
        T activity = (T) AppTestSupport.open(next);
        // Lets the first layout and any posted work finish before the test reads views.
        AppTestSupport.settle(300);
        return activity;
    }

    private static void search(SearchScreenActivity activity, String text, int expectedRows) {
        EditText field = activity.findViewById(R.id.locations_searchZip);
        field.setText(text);
        // Fires the IME search action, as the keyboard's search key would, so the screen runs the
        // query for the typed text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRows(activity, R.id.chain_search_recyclerView, expectedRows);
        AppTestSupport.settle(300);
    }

    private static void awaitRows(android.app.Activity activity, int list, int count) {
        // Polls for up to 15 s until the adapter holds exactly count items. A wait for 0 therefore
        // also waits for the old list to clear.
        AppTestSupport.waitUntil(count + " rows", 15000, () -> layout(activity, list).getAdapter().getItemCount() == count);
    }

    /**
     * Reads only laid-out children, not adapter items. Rows off screen are missed, and index i
     * equals the adapter position only while the list is at the top.
     */
    private static List<String> names(android.app.Activity activity, int list, int nameId) {
        RecyclerView recycler = layout(activity, list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static View row(android.app.Activity activity, int list, int index) {
        return layout(activity, list).getChildAt(index);
    }

    private static RecyclerView layout(android.app.Activity activity, int list) {
        return AppTestSupport.laidOut(activity.findViewById(list));
    }

    /**
     * Depth-first search that returns the first TextView in child order whose text matches, or
     * null if none does.
     */
    private static View findByText(View root, String text) {
        if (root instanceof TextView && text.equalsIgnoreCase(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds one saved-club JSON record by plain concatenation with no escaping. Arguments must
     * not contain quotes or the "///" separator used when records are joined.
     */
    private static String club(String id, String name, String chainName, String chainId) {
        return "{\"address\":\"a\",\"city\":\"c\",\"state\":\"IL\",\"result_id\":\"" + id + "\",\"name\":\"" + name
                + "\",\"chain_name\":\"" + chainName + "\",\"isQA\":false,\"chain_id\":\"" + chainId + "\"}";
    }
}
