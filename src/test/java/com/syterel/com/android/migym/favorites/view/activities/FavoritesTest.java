/*
 * Robolectric tests that drive the favorites screens the way a user does. Each test starts from
 * the home screen of gym 6421 with the started-activity queue emptied, then taps rows and
 * action-bar items. It waits for asynchronous loads with AppTestSupport.waitUntil and checks what
 * Preferences stored, the push subscription set, and the class titles held by the favorites list's
 * adapter. Some tests skip the set-up UI and write favorites straight into Preferences. The
 * helpers at the end walk the whole view tree through SchedulesViews.all to find shown labels,
 * search fields and clickable rows, and they read titles from EventByDateRecyclerAdapter with
 * header rows turned into empty strings.
 */
package com.syterel.com.android.migym.favorites.view.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.adapters.EventByDateRecyclerAdapter;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Favorites from the app's start (gym Downtown, 6421): the set-up placeholder, choosing favourite
 * locations and class types, Save (stored) and the favorites list, Cancel; the list's filter,
 * date headers, day pager and pull to refresh; the set-up's distance order and searches.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        AppTestSupport.startAtHome("6421");
        // startAtHome starts screens of its own; emptying the queue leaves getNextStartedActivity
        // in the tests seeing only intents the test itself causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void closeScreens() {
        // Runs after every test whether it passed or failed.
        AppTestSupport.closeScreens();
    }

    @Test
    public void withoutFavoritesTheListShowsTheSetUpPlaceholderThatOpensTheSetUp() {
        FavoritesEventListActivity list = Robolectric.buildActivity(FavoritesEventListActivity.class).setup().get();
        AppTestSupport.settle(300);
        // With nothing saved, the placeholder layout is the visible content of the list screen.
        assertTrue(list.findViewById(R.id.no_favorites_set_layout).isShown());
        list.findViewById(R.id.setup_favorites_layout).performClick();
        // Read from the application's shadow, which is the same queue that setUp emptied.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FavoritesBaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedLocationAndClassTypeAreStoredSubscribedAndListedAndCancelKeepsThem() {
        FavoritesBaseActivity setup = Robolectric.buildActivity(FavoritesBaseActivity.class).setup().get();
        AppTestSupport.settle(500);
        // Locations: Westside; its class types: Yoga (Hatha).
        setup.findViewById(R.id.add_locations_layout).performClick();
        tapRow(setup, R.id.favorite_location_name, "Example Gym Westside");
        saveButton(setup).performClick();
        AppTestSupport.settle(500);
        setup.findViewById(R.id.add_classes_layout).performClick();
        tapRow(setup, R.id.favorite_item_name, "Yoga");
        saveButton(setup).performClick();
        AppTestSupport.settle(500);
        // Until the final Done the Westside id (6422) is not subscribed, so subscribing follows
        // Done, not the page's Save.
        assertFalse(PushNotificationPreference.getCurrentSubscriptionSet(setup).contains("6422"));
        saveButton(setup).performClick(); // Done on the set-up page

        // location_ids holds gym ids and events holds class types, here a single entry that begins
        // with Yoga.
        Map<String, String[]> stored = Preferences.getMyScheduleObjects(setup);
        assertArrayEquals(new String[]{"6422"}, stored.get("location_ids"));
        assertEquals(1, stored.get("events").length);
        assertTrue(stored.get("events")[0].startsWith("Yoga"));
        // Subscribing completes asynchronously, hence the long wait after the preferences, which
        // are already written when Done returns.
        AppTestSupport.waitUntil("Westside's push topic", 20000,
                () -> PushNotificationPreference.getCurrentSubscriptionSet(setup).contains("6422"));

        Activity list = AppTestSupport.nextScreen(10000);
        assertTrue(list instanceof FavoritesEventListActivity);
        assertTrue(list.getIntent().getBooleanExtra("RefreshFavorites", false));
        AppTestSupport.waitUntil("the favorite classes", 30000, () -> !titles(list).isEmpty());
        // The TreeSet drops duplicate titles, since a class can appear on several days, and sorts
        // what is left.
        assertEquals(Arrays.asList("Evening Yoga"), new ArrayList<>(new TreeSet<>(titles(list))));

        // Cancel on the locations page after adding Lakeside keeps Westside alone.
        FavoritesBaseActivity again = Robolectric.buildActivity(FavoritesBaseActivity.class).setup().get();
        AppTestSupport.settle(500);
        again.findViewById(R.id.add_locations_layout).performClick();
        tapRow(again, R.id.favorite_location_name, "Example Gym Lakeside");
        // In the custom action bar, sub_title_1 is Cancel and sub_title_2 is the Save/Done item
        // that saveButton returns.
        again.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sub_title_1).performClick();
        AppTestSupport.settle(500);
        saveButton(again).performClick();
        // Lakeside was tapped but cancelled, so 6422 is still the only stored location.
        assertArrayEquals(new String[]{"6422"}, Preferences.getMyScheduleObjects(again).get("location_ids"));
    }

    @Test
    public void starringTheInstructorOnAClassesDetailsListsHerClassesInFavorites() {
        SchedulesActivity schedule = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
        // titlesOf includes headers as empty strings, so the index taken next matches adapter
        // positions.
        AppTestSupport.waitUntil("the schedule", 30000, () -> titlesOf(schedule, R.id.schedule_by_date_recyclerView).contains("Morning Yoga"));
        RecyclerView rows = schedule.findViewById(R.id.schedule_by_date_recyclerView);
        EventByDateRecyclerAdapter adapter = (EventByDateRecyclerAdapter) rows.getAdapter();
        int position = titlesWithHeaders(adapter).indexOf("Morning Yoga");
        ((androidx.recyclerview.widget.LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        // Measuring and laying out by hand binds the scrolled-to row, so
        // findViewHolderForAdapterPosition below finds a holder for it.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1800);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();

        Activity details = AppTestSupport.nextScreen(10000);
        AppTestSupport.settle(1000);
        // The star on the details screen saves at once, with no Save step, and also stores the
        // class's gym as a favorite location.
        details.findViewById(R.id.imageview_instructorname_favorite).performClick();
        Map<String, String[]> stored = Preferences.getMyScheduleObjects(details);
        // Exactly one instructor is stored: the one teaching the tapped class.
        assertArrayEquals(new String[]{"Maya Patel"}, stored.get("instructors"));
        assertArrayEquals(new String[]{"6421"}, stored.get("location_ids"));

        Activity list = Robolectric.buildActivity(FavoritesEventListActivity.class).setup().get();
        AppTestSupport.waitUntil("the favorite classes", 30000, () -> !titles(list).isEmpty());
        // The list now holds the classes taught by that instructor at the stored gym.
        assertEquals(Arrays.asList("Morning Yoga", "Vinyasa Flow"), new ArrayList<>(new TreeSet<>(titles(list))));
    }

    @Test
    public void theListShowsTheChosenGymsClassesOfTheChosenTypesOrInstructorsByDayAndPullToRefreshReloads() throws Exception {
        // Writes favorites directly, with no set-up UI: two gyms, one instructor and one class
        // type.
        Preferences.setMyScheduleObjects(RuntimeEnvironment.getApplication(), Arrays.asList("6422", "6423"),
                Arrays.asList("Tom Okafor"), Arrays.asList("Strength"), false);
        FavoritesEventListActivity list = Robolectric.buildActivity(FavoritesEventListActivity.class).setup().get();
        // allTitles reads the adapter's event list, which holds no header entries, unlike
        // titlesOf.
        AppTestSupport.waitUntil("the favorite classes", 30000, () -> !allTitles(list).isEmpty());
        assertEquals(Arrays.asList("Aqua Fit", "Court Bootcamp", "Kettlebell Strength", "Lap Swim Coaching"),
                new ArrayList<>(new TreeSet<>(allTitles(list))));
        // Headers come back from titlesOf as empty strings, so an empty entry shows that date
        // headers are present.
        assertTrue(titlesOf(list, R.id.recyclerView).contains("")); // date headers
        androidx.viewpager.widget.ViewPager pager = list.findViewById(R.id.day_select_pager);
        assertTrue(pager.getVisibility() == View.VISIBLE && pager.getAdapter().getCount() > 0);

        // The title is changed in the API server's live data for gym 6423, so "Aqua Power" can
        // appear only if the list fetches again.
        org.json.JSONArray classes = com.syterel.stubs.gymapi.GymApiServer.state().gym("6423").getJSONArray("classes");
        for (int i = 0; i < classes.length(); i++) {
            if (classes.getJSONObject(i).getString("title").equals("Aqua Fit")) {
                classes.getJSONObject(i).put("title", "Aqua Power");
            }
        }
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipe = list.findViewById(R.id.swipeToRefresh);
        // Finds the child fragment whose view holds this swipe layout and calls its onRefresh.
        for (androidx.fragment.app.Fragment parent : list.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(R.id.swipeToRefresh) == swipe) {
                    ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f).onRefresh(); // what the swipe calls
                }
            }
        }
        AppTestSupport.waitUntil("the reloaded list", 30000, () -> allTitles(list).contains("Aqua Power"));
        // The old title is gone too, so the reload replaces the list rather than adding to it.
        assertFalse(allTitles(list).contains("Aqua Fit"));
    }

    @Test
    public void aSavedCategoryAloneListsAllItsClassesBesideASavedCategoryAndSubcategory() {
        // A class-type entry is a category alone, or a category and subcategory joined by a
        // newline: "Strength" alone, and "Yoga" with "Hatha".
        Preferences.setMyScheduleObjects(RuntimeEnvironment.getApplication(), Arrays.asList("6421", "6422"),
                new ArrayList<>(), Arrays.asList("Strength", "Yoga\nHatha"), false);
        FavoritesEventListActivity list = Robolectric.buildActivity(FavoritesEventListActivity.class).setup().get();
        AppTestSupport.waitUntil("the favorite classes", 30000, () -> !allTitles(list).isEmpty());
        // The bare category entry matches its classes at both gyms, while the paired entry matches
        // only the Yoga classes of that subcategory.
        assertEquals(Arrays.asList("Bootcamp", "Evening Yoga", "Kettlebell Strength", "Morning Yoga"),
                new ArrayList<>(new TreeSet<>(allTitles(list))));
    }

    @Test
    public void setUpSortsLocationsByDistanceAndSearchFiltersLocationsAndInstructors() {
        // Placed before the screen opens, so the screen's location request gets this fix.
        AppTestSupport.placeDevice(39.74, -89.62); // at Lakeside; Downtown is nearer than Westside
        FavoritesBaseActivity setup = (FavoritesBaseActivity) AppTestSupport.open(
                new android.content.Intent(RuntimeEnvironment.getApplication(), FavoritesBaseActivity.class));
        // Sorting by distance needs the fix, and deviceLatitude stays 0 until it arrives.
        AppTestSupport.waitUntil("the device location", 20000, () -> deviceLatitude(setup) != 0);
        setup.findViewById(R.id.add_locations_layout).performClick();
        // Waits until all three gyms are shown before checking their order.
        AppTestSupport.waitUntil("the locations", 30000, () -> shown(setup, R.id.favorite_location_name).size() == 3);
        assertEquals(Arrays.asList("Example Gym Lakeside", "Example Gym Downtown", "Example Gym Westside"), shown(setup, R.id.favorite_location_name));
        android.widget.EditText search = searchField(setup);
        // Upper-case "LAKE" still finds Lakeside, so the filter ignores case.
        search.setText("LAKE");
        AppTestSupport.settle(300);
        assertEquals(Arrays.asList("Example Gym Lakeside"), shown(setup, R.id.favorite_location_name));
        tapRow(setup, R.id.favorite_location_name, "Example Gym Lakeside");
        saveButton(setup).performClick();
        AppTestSupport.settle(500);

        setup.findViewById(R.id.add_instructors_layout).performClick();
        AppTestSupport.waitUntil("the instructors", 30000, () -> shown(setup, R.id.favorite_item_name).contains("Tom Okafor"));
        // The instructors page shows its own search field, so the shown one is looked up again.
        search = searchField(setup);
        // A lower-case fragment from the middle of the name must still match.
        search.setText("okaf");
        AppTestSupport.settle(300);
        assertEquals(Arrays.asList("Tom Okafor"), shown(setup, R.id.favorite_item_name));
    }

    // ------------------------------------------------------------------ helpers

    private static android.widget.EditText searchField(Activity screen) {
        // Every view is walked and only a shown field counts, since a page not in view can keep a
        // field of its own with the same id.
        for (View v : SchedulesViews.all(screen.getWindow().getDecorView())) {
            if (v.getId() == R.id.filter_edittext && v.isShown()) {
                return (android.widget.EditText) v;
            }
        }
        throw new AssertionError("no search field");
    }

    /** Every class title in the favorites list (the first of each day carries the date header). */
    private static List<String> allTitles(Activity list) {
        RecyclerView view = list.findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        // Before the list's first load the view or its adapter can still be null, and an empty
        // list is returned then.
        if (view != null && view.getAdapter() != null) {
            ((EventByDateRecyclerAdapter) view.getAdapter()).getEventList().forEach(e -> titles.add(e.getTitle()));
        }
        return titles;
    }

    /** The location the set-up screen took from the device (0 until a fix arrives). */
    private static double deviceLatitude(FavoritesBaseActivity setup) {
        // deviceLatitude is private to FavoritesSetupParentFragment and is read by reflection; a
        // missing field ends in an AssertionError.
        try {
            for (androidx.fragment.app.Fragment f : setup.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.syterel.com.android.migym.favorites.view.fragments.FavoritesSetupParentFragment) {
                    java.lang.reflect.Field field = com.syterel.com.android.migym.favorites.view.fragments.FavoritesSetupParentFragment.class.getDeclaredField("deviceLatitude");
                    field.setAccessible(true);
                    return field.getDouble(f);
                }
            }
            // No set-up fragment yet reads as 0, so the caller's waitUntil keeps polling.
            return 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown views with the id, top to bottom. */
    private static List<String> shown(Activity screen, int labelId) {
        List<String> texts = new ArrayList<>();
        for (View v : SchedulesViews.all(screen.getWindow().getDecorView())) {
            // The order follows the depth-first tree walk, which for a vertical list gives rows
            // top to bottom.
            if (v.getId() == labelId && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    private static List<String> titlesWithHeaders(EventByDateRecyclerAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is a class row and any other type is a header; headers become empty
            // strings so list indices stay equal to adapter positions.
            titles.add(adapter.getItemViewType(i) == 0 ? adapter.getItem(i).getTitle() : "");
        }
        return titles;
    }

    private static List<String> titlesOf(Activity screen, int listId) {
        RecyclerView view = screen.findViewById(listId);
        // Returns an empty list until the screen has the list view and its adapter.
        return view == null || view.getAdapter() == null ? new ArrayList<>() : titlesWithHeaders((EventByDateRecyclerAdapter) view.getAdapter());
    }

    private static View saveButton(FavoritesBaseActivity setup) {
        return setup.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_sub_title_2);
    }

    /** Waits for the shown list's row whose label starts with the text and taps it. */
    private static void tapRow(Activity screen, int labelId, String text) {
        View[] row = new View[1];
        // Each poll either finds the label or scrolls every shown list by 150 px, so a row past
        // the first screenful is bound on a later poll.
        AppTestSupport.waitUntil("the row " + text, 30000, () -> {
            for (View v : SchedulesViews.all(screen.getWindow().getDecorView())) {
                // startsWith lets labels that carry extra text after the name still match.
                if (v.getId() == labelId && v.isShown() && ((TextView) v).getText().toString().startsWith(text)) {
                    row[0] = v;
                    return true;
                }
            }
            for (View v : SchedulesViews.all(screen.getWindow().getDecorView())) {
                if (v instanceof RecyclerView && v.isShown()) {
                    v.scrollBy(0, 150); // the row may be further down the list
                }
            }
            return false;
        });
        View clickable = row[0];
        // The label itself may have no click listener, so the walk climbs through its parents to
        // the first view that has one.
        while (!clickable.hasOnClickListeners()) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        // Gives the tap's work time to run before the caller continues.
        AppTestSupport.settle(200);
    }

    private static List<String> titles(Activity list) {
        List<String> titles = titlesOf(list, R.id.recyclerView);
        // Removes header entries, which titlesOf gives as empty strings.
        titles.removeIf(String::isEmpty);
        return titles;
    }

    /** Every view below a root. */
    static final class SchedulesViews {
        /**
         * Depth-first with the root before its children, so each view precedes everything below
         * it.
         */
        static List<View> all(View root) {
            List<View> views = new ArrayList<>();
            views.add(root);
            if (root instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                    views.addAll(all(((android.view.ViewGroup) root).getChildAt(i)));
                }
            }
            return views;
        }
    }
}
