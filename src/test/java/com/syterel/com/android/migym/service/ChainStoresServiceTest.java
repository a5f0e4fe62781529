/*
 * Runs each chain-loading service once against GymApiServer's sample chain. It then checks what
 * the service leaves in Realm, GymConfig, SharedPreferences and the GymConstants flags. setUp
 * selects chain 100 and gym 6421 in Preferences, where the services look them up. Each test
 * registers a broadcast counter or an observer, starts one or two services, polls until they
 * report back, and only then reads the stores. listen and CHAIN_ID are shared with
 * ChainServicesFailureTest.
 */
package com.syterel.com.android.migym.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmHomeScreenImages;
import com.syterel.com.android.migym.realm.model.RealmPhone;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.stubs.gymapi.GymApiServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each chain-loading service, run against the API stand-in's sample chain (id 100; gyms 6421
 * Downtown, 6422 Westside, 6423 Lakeside), leaves in the app's stores what its screen then reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainStoresServiceTest {

    /**
     * Id of the sample chain in the server's data.
     */
    static final String CHAIN_ID = "100";

    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        context = RuntimeEnvironment.getApplication();
        // Set before each test, so the services find a chain and a selected gym. Some tests switch
        // the gym to 6423 afterwards.
        Preferences.saveCurrentChainIDToPreference(context, CHAIN_ID);
        Preferences.setSelectedGymIDInPreference(context, "6421");
    }

    @Test
    public void chainGymsAreStoredForTheLocationsScreenAndTheFlagIsLowered() {
        // Registered before the service starts, so its broadcast is counted.
        AtomicInteger finished = listen(context, "read_chain_gyms_async_task_finished");
        // Raised first, so the assertion below proves that the service itself lowered it.
        GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = true;

        new ChainGymsService(context).getGymsListForChain("", "", "", "");

        AppTestSupport.waitUntil("chain gyms broadcast", 20000, () -> finished.get() > 0);
        assertFalse(GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING);
        // A TreeSet makes the comparison ignore the order in which gyms are stored.
        Set<String> names = new TreeSet<>();
        for (RealmGym gym : RealmGymManager.getInstance().getAllGyms(CHAIN_ID)) {
            names.add(gym.getName());
        }
        assertEquals(new TreeSet<>(Arrays.asList("Example Gym Downtown", "Example Gym Westside", "Example Gym Lakeside")), names);
        // The chain has three gyms, so GymConfig must not treat it as a single-gym chain.
        assertFalse(GymConfig.getInstance().isOnlyOneGym());
    }

    @Test
    public void organizationSearchStoresTheMatchingGymsForTheSearchScreen() {
        GymConfig.getInstance().chain_name("Example Gym");
        AtomicInteger saved = listen(context, "save_chain_gyms_async_task_finished");

        // Only Westside matches "westside". The stored result is one gym, id 6422, tied to chain
        // 100.
        new SearchChainGymsService(context).searchChainGyms("westside", "0", "0");

        AppTestSupport.waitUntil("search saved", 20000, () -> saved.get() > 0);
        List<RealmGym> gyms = RealmGymManager.getInstance().getAllChainGyms();
        assertEquals(1, gyms.size());
        assertEquals("6422", gyms.get(0).getId());
        assertEquals(CHAIN_ID, gyms.get(0).getChainId());
    }

    @Test
    public void appAndLocationConfigPutChainAndLocationFeaturesIntoGymConfig() {
        GymConfig config = GymConfig.getInstance();
        // Sets each value to the opposite of the expected result, so every assertion shows a
        // change made by the services. Booking goes from true to false, login from false to true,
        // and the style from empty to bookit_without_slots.
        config.setChainFeaturesMap(new HashMap<>());
        config.setLocationFeatureBookingEnabled(true);
        config.setLocationFeatureLoginEnabled(false);
        config.setClassButtonStyle("");
        // Gym 6423 is selected, so the chain features are stored under it and the location
        // features come from its own record.
        Preferences.setSelectedGymIDInPreference(context, "6423");
        AtomicInteger chainDone = listen(context, "read_chainfeatures_async_completed");
        AtomicInteger locationDone = listen(context, "read_location_features_async_completed");

        new UpdateAppConfigService(context, GymManager.getInstance(context)).getupdatedAppConfigFromAPI(false);
        AppTestSupport.waitUntil("chain features", 20000, () -> chainDone.get() > 0);
        // Starts only after the chain features have arrived, so the location values are applied
        // after the chain defaults.
        new UpdateLocationConfigService(context, GymManager.getInstance(context)).getupdatedLocationConfigFromAPI(false);
        AppTestSupport.waitUntil("location features", 20000, () -> locationDone.get() > 0);

        // Chain features: stored for the selected gym (the drawer reads them back) and in GymConfig.
        HashMap<String, String> stored = RealmGymManager.getInstance().getChainFeatures("6423");
        // Realm keeps features as strings, while GymConfig keeps them as Booleans.
        assertEquals("true", stored.get("member_perks"));
        assertEquals("false", stored.get("guest_passes"));
        assertEquals(Boolean.TRUE, config.getChainFeaturesMap().get("class_reminders"));
        assertEquals("Come and work out with me at Example Gym!", config.getTellAFriendCopy());
        // Location features: the gym's own values over the chain's defaults.
        assertFalse(config.isLocationFeatureBookingEnabled());
        assertTrue(config.isLocationFeatureLoginEnabled());
        assertEquals("bookit_without_slots", config.getClassButtonStyle());
    }

    @Test
    public void homeTilesComeBackInRowAndColumnOrder() throws Exception {
        // The stand-in serves the tiles in reverse order, so only the app's own ordering can pass.
        JSONArray tiles = GymApiServer.state().chain(CHAIN_ID).getJSONObject("home_screen").getJSONArray("home_tiles");
        // Copies the tiles from last to first into a new array, which then replaces home_tiles in
        // the server's chain data.
        JSONArray reversed = new JSONArray();
        for (int i = tiles.length() - 1; i >= 0; i--) {
            reversed.put(tiles.get(i));
        }
        GymApiServer.state().chain(CHAIN_ID).getJSONObject("home_screen").put("home_tiles", reversed);
        AtomicInteger done = listen(context, "read_hometiles_async_completed");

        new GetHomeTilesFromAPIService(context, GymManager.getInstance(context)).getupdatedHomeTilesFromAPI();

        AppTestSupport.waitUntil("home tiles", 20000, () -> done.get() > 0);
        List<Map<String, String>> stored = RealmGymManager.getInstance().getAllHomeTileList("6421");
        assertEquals(tiles.length(), stored.size());
        // Starts at (0,0), and each tile must come strictly later in row-then-column order: (1,2)
        // may follow (1,1), and (2,1) may follow (1,3), but (1,1) may not follow (1,1).
        int previousRow = 0;
        int previousColumn = 0;
        for (Map<String, String> tile : stored) {
            int row = Integer.parseInt(tile.get("row_number"));
            int column = Integer.parseInt(tile.get("col_number"));
            assertTrue("row " + row + " col " + column + " after row " + previousRow + " col " + previousColumn,
                    row > previousRow || (row == previousRow && column > previousColumn));
            previousRow = row;
            previousColumn = column;
        }
    }

    @Test
    public void promotionsAndImagesValidTodayAreShownForTheSelectedGym() {
        AtomicReference<Object> promotions = new AtomicReference<>();
        AtomicReference<Object> images = new AtomicReference<>();
        PromotionsService promotionsService = new PromotionsService(context, GymManager.getInstance(context));
        promotionsService.addObserver((Observable o, Object data) -> promotions.set(data));
        HomescreenImagesService imagesService = new HomescreenImagesService(context);
        imagesService.addObserver((Observable o, Object data) -> images.set(data));

        promotionsService.getPromotionsDataFromAPI(CHAIN_ID);
        imagesService.getHomescreenImages(CHAIN_ID);

        AppTestSupport.waitUntil("promotions and images", 20000, () -> promotions.get() != null && images.get() != null);
        List<String> texts = new ArrayList<>();
        // Gym 6421 has two promotions, and gym 6422 has one. The texts are sorted because storage
        // order is not part of the check.
        for (RealmPromotions promotion : RealmGymManager.getInstance().getAllPromotionsData("6421")) {
            texts.add(promotion.getText());
        }
        Collections.sort(texts);
        assertEquals(Arrays.asList("Downtown: free personal training session for new members",
                "Summer deal: no joining fee this month"), texts);
        assertEquals(1, RealmGymManager.getInstance().getAllPromotionsData("6422").size());

        List<String> urls = new ArrayList<>();
        for (RealmHomeScreenImages image : RealmGymManager.getInstance().getAllHomeScreenImageList("6422", CHAIN_ID)) {
            // Keeps only the file name after the last slash of each URL.
            urls.add(image.getUrl().substring(image.getUrl().lastIndexOf('/') + 1));
        }
        Collections.sort(urls);
        assertEquals(Arrays.asList("home-1.png", "home-2.png", "home-3.png"), urls);
        // Images are stored per gym: three for 6422 and two for 6421.
        assertEquals(2, RealmGymManager.getInstance().getAllHomeScreenImageList("6421", CHAIN_ID).size());
    }

    @Test
    public void contactPhonesAndEventCategoriesOfTheSelectedGymAreStored() {
        AtomicReference<Object> contacts = new AtomicReference<>();
        AtomicReference<Object> categories = new AtomicReference<>();
        // Contact info is asked for 6422 while categories are asked for 6421, so each service must
        // use the gym id it was given.
        GymContactInfoService contactService = new GymContactInfoService(context, "6422");
        contactService.addObserver((Observable o, Object data) -> contacts.set(data));
        EventCategorySubcategoryAPIService categoryService = new EventCategorySubcategoryAPIService(context);
        categoryService.addObserver((Observable o, Object data) -> categories.set(data));

        contactService.getGymContactInfo();
        categoryService.getEventCategories("6421");

        AppTestSupport.waitUntil("contacts and categories", 20000, () -> contacts.get() != null && categories.get() != null);
        List<String> phones = new ArrayList<>();
        for (RealmPhone phone : RealmGymManager.getInstance().getAllPhoneNumbers("6422")) {
            phones.add(phone.getDepartmentName() + " " + phone.getPhoneNumber());
        }
        Collections.sort(phones);
        assertEquals(Arrays.asList("Front Desk (217) 555-0201", "Kids Club (217) 555-0202"), phones);
        // Waits separately for the preferences to be written, rather than relying on the observer
        // having fired.
        AppTestSupport.waitUntil("categories stored", 10000,
                () -> !context.getSharedPreferences("categorySubcategoryList", Context.MODE_PRIVATE).getAll().isEmpty());
        Map<String, ?> stored = context.getSharedPreferences("categorySubcategoryList", Context.MODE_PRIVATE).getAll();
        // Keys are category names, and each value is the set of its subcategory names, for example
        // Yoga maps to {Hatha, Vinyasa}.
        assertEquals(new TreeSet<>(Arrays.asList("Cycling", "Dance", "Strength", "Yoga")), new TreeSet<>(stored.keySet()));
        assertEquals(new TreeSet<>(Arrays.asList("Hatha", "Vinyasa")), new TreeSet<>((Set<?>) stored.get("Yoga")));
    }

    @Test
    public void eventsOfTheSelectedGymFromTodayOnAreStoredAndTheScheduleIsReleased() {
        AtomicInteger done = listen(context, "read_schedules_async_completed");
        // Raised before the call, so the check after the broadcast shows that EventsService
        // lowered it.
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;

        new EventsService(context, new ArrayList<>()).getAllEventsfromAPI(new ArrayList<>());

        AppTestSupport.waitUntil("schedules broadcast", 30000, () -> done.get() > 0);
        assertFalse(GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING);
        List<RealmEvent> events = RealmGymManager.getInstance().getAllEvents("6421");
        assertFalse(events.isEmpty());
        // Today is taken in gym 6421's time zone from the server. Start dates begin with
        // yyyy-MM-dd, so comparing the first 10 characters as text orders them by date.
        String today = LocalDate.now(GymApiServer.state().zoneOf(GymApiServer.state().gym("6421"))).toString();
        for (RealmEvent event : events) {
            assertEquals("6421", event.getGymId());
            assertTrue(event.getStartDate(), event.getStartDate().substring(0, 10).compareTo(today) >= 0);
        }
        // Only the selected gym's events are stored; none appear for 6422.
        assertTrue(RealmGymManager.getInstance().getAllEvents("6422").isEmpty());
    }

    /** Counts the app-internal broadcasts of one action. */
    static AtomicInteger listen(Context context, String action) {
        // The same counter object is incremented by the receiver and polled by the tests.
        AtomicInteger count = new AtomicInteger();
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within the app.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                count.incrementAndGet();
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return count;
    }
}
