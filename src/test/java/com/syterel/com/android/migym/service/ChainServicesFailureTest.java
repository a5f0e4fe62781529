/*
 * Checks that when a chain-loading service's request fails, it still notifies its observer, sends
 * its completion broadcast and clears the GymConstants running flags. Two kinds of failure are
 * covered: an error answer from the API, and a server that has been stopped. runEveryService wires
 * one instance of each of ten services to a named slot, raises both running flags and starts all
 * the requests. It then polls missing() until nothing is outstanding. Broadcast counters come from
 * ChainStoresServiceTest.listen, and GymApiServer is restarted after each test.
 */
package com.syterel.com.android.migym.service;

import static com.syterel.com.android.migym.service.ChainStoresServiceTest.CHAIN_ID;
import static com.syterel.com.android.migym.service.ChainStoresServiceTest.listen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.stubs.gymapi.GymApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A failed request of any chain-loading service still reaches whoever waits for it (observer,
 * broadcast, running flag), whether the API answers with its error envelope or cannot be reached;
 * what is stored stays.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainServicesFailureTest {

    /**
     * Application context, shared by the services and Preferences.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void restartApi() throws Exception {
        // Restarts the server after each test, since the unreachable-API test stops it.
        GymApiServer.start();
    }

    @Test
    public void apiErrorsForAnUnknownIdOrMissingParameterReachEveryCaller() throws Exception {
        // Chain 999 and gym 9999 are unknown to the server, so the chain and gym requests get
        // not-found errors. The categories request is sent with an empty gym id.
        Preferences.saveCurrentChainIDToPreference(context, "999");
        Preferences.setSelectedGymIDInPreference(context, "9999");
        GymConfig.getInstance().chain_name("No Such Organization");

        Map<String, AtomicReference<Object>> observed = runEveryService("999", "9999", "");

        // The stand-in's error envelope reaches the observers as the app's error JSON.
        JSONObject promotions = new JSONObject(observed.get("promotions").get().toString());
        // The failure marker is the string "true". The server's code, title and message pass
        // through unchanged.
        assertEquals("true", promotions.getString("API_RESPONSE_FAILED"));
        assertEquals("mg_not_found_chain", promotions.getString("error_code"));
        assertEquals("Chain Not Found", promotions.getString("error_title"));
        assertEquals("No chain has the id 999.", promotions.getString("error_message"));
        // Contact info and events are requested by gym, so both report the gym as not found.
        assertEquals("mg_not_found_gym", new JSONObject(observed.get("contact info").get().toString()).getString("error_code"));
        assertEquals("mg_not_found_gym", new JSONObject(observed.get("events").get().toString()).getString("error_code"));
        // A missing parameter: no gym id for the categories.
        JSONObject categories = new JSONObject(observed.get("categories").get().toString());
        assertEquals("mg_empty_gym_id", categories.getString("error_code"));
        assertEquals("Empty Gym ID", categories.getString("error_title"));
        // A failed categories request leaves the categorySubcategoryList preferences empty.
        assertTrue(context.getSharedPreferences("categorySubcategoryList", Context.MODE_PRIVATE).getAll().isEmpty());
        // The configuration services tell their observers that nothing was applied.
        assertEquals("null", observed.get("app config").get());
        assertEquals("null", observed.get("location config").get());
    }

    @Test
    public void anUnreachableApiReachesEveryCallerAndKeepsWhatIsStored() throws Exception {
        Preferences.saveCurrentChainIDToPreference(context, CHAIN_ID);
        Preferences.setSelectedGymIDInPreference(context, "6421");
        GymConfig.getInstance().chain_name("Example Gym");
        // While the server is up, this first fills Realm with the chain's promotions: 2 for gym
        // 6421.
        AtomicReference<Object> loaded = new AtomicReference<>();
        PromotionsService first = new PromotionsService(context, GymManager.getInstance(context));
        first.addObserver((o, data) -> loaded.set(data));
        first.getPromotionsDataFromAPI(CHAIN_ID);
        AppTestSupport.waitUntil("promotions", 20000, () -> loaded.get() != null);
        assertEquals(2, RealmGymManager.getInstance().getAllPromotionsData("6421").size());

        // With the server stopped, each request fails to connect. The promotions observer gets
        // status_code API_RESPONSE_FAILED, a different shape from the error answer in the other
        // test, and the 2 stored promotions remain.
        GymApiServer.stop();
        Map<String, AtomicReference<Object>> observed = runEveryService(CHAIN_ID, "6421", "6421");

        JSONObject promotions = new JSONObject(observed.get("promotions").get().toString());
        assertEquals("API_RESPONSE_FAILED", promotions.getString("status_code"));
        assertEquals(2, RealmGymManager.getInstance().getAllPromotionsData("6421").size());
    }

    /**
     * Lists what has not happened yet: empty observer slots, broadcasts never received, and
     * running flags still true. An empty list means every caller was reached.
     */
    private static List<String> missing(Map<String, AtomicReference<Object>> observed, Map<String, AtomicInteger> broadcasts) {
        List<String> missing = new ArrayList<>();
        observed.forEach((name, value) -> {
            if (value.get() == null) {
                missing.add("observer of " + name);
            }
        });
        broadcasts.forEach((action, count) -> {
            if (count.get() == 0) {
                missing.add("broadcast " + action);
            }
        });
        if (GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING) {
            missing.add("IS_CHAIN_GYMS_ASYNC_RUNNING reset");
        }
        if (GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            missing.add("IS_READ_SCHEDULES_ASYNC_RUNNING reset");
        }
        return missing;
    }

    /**
     * Runs every chain-loading service once and waits until each has reached its caller: its
     * observer (data kept, "null" for a null notification), its broadcast and its running flag.
     */
    private Map<String, AtomicReference<Object>> runEveryService(String chainId, String gymId, String categoriesGymId) {
        // LinkedHashMaps keep insertion order, so the failure message lists items in a fixed
        // order.
        Map<String, AtomicReference<Object>> observed = new LinkedHashMap<>();
        Map<String, AtomicInteger> broadcasts = new LinkedHashMap<>();
        for (String action : new String[]{"read_chainfeatures_async_completed", "read_location_features_async_completed",
                "read_chain_gyms_async_task_finished", "read_hometiles_async_completed",
                "read_schedules_async_completed", "save_chain_gyms_async_task_finished"}) {
            // Receivers are registered before any request starts, so no broadcast is missed.
            broadcasts.put(action, listen(context, action));
        }
        GymManager gymManager = GymManager.getInstance(context);
        // Raised here, so that only the services clearing the flags can end the wait in missing().
        GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = true;
        GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;

        UpdateAppConfigService appConfig = new UpdateAppConfigService(context, gymManager);
        // Each observer looks up its slot only when notified. The loop below must therefore fill
        // the map before the requests start, or the lookup returns null.
        appConfig.addObserver((o, data) -> observed.get("app config").set(String.valueOf(data)));
        UpdateLocationConfigService locationConfig = new UpdateLocationConfigService(context, gymManager);
        locationConfig.addObserver((o, data) -> observed.get("location config").set(String.valueOf(data)));
        ChainGymsService chainGyms = new ChainGymsService(context);
        chainGyms.addObserver((o, data) -> observed.get("chain gyms").set(String.valueOf(data)));
        GetHomeTilesFromAPIService homeTiles = new GetHomeTilesFromAPIService(context, gymManager);
        homeTiles.addObserver((o, data) -> observed.get("home tiles").set(String.valueOf(data)));
        PromotionsService promotions = new PromotionsService(context, gymManager);
        promotions.addObserver((o, data) -> observed.get("promotions").set(String.valueOf(data)));
        HomescreenImagesService images = new HomescreenImagesService(context);
        images.addObserver((o, data) -> observed.get("images").set(String.valueOf(data)));
        EventCategorySubcategoryAPIService categories = new EventCategorySubcategoryAPIService(context);
        categories.addObserver((o, data) -> observed.get("categories").set(String.valueOf(data)));
        GymContactInfoService contacts = new GymContactInfoService(context, gymId);
        contacts.addObserver((o, data) -> observed.get("contact info").set(String.valueOf(data)));
        EventsService events = new EventsService(context, new ArrayList<>());
        events.addObserver((o, data) -> observed.get("events").set(String.valueOf(data)));
        SearchChainGymsService search = new SearchChainGymsService(context);
        search.addObserver((o, data) -> observed.get("search").set(String.valueOf(data)));
        for (String name : new String[]{"app config", "location config", "chain gyms", "home tiles", "promotions",
                "images", "categories", "contact info", "events", "search"}) {
            observed.put(name, new AtomicReference<>());
        }

        appConfig.getupdatedAppConfigFromAPI(false);
        locationConfig.getupdatedLocationConfigFromAPI(false);
        chainGyms.getGymsListForChain("", "", "", "");
        homeTiles.getupdatedHomeTilesFromAPI();
        promotions.getPromotionsDataFromAPI(chainId);
        images.getHomescreenImages(chainId);
        categories.getEventCategories(categoriesGymId);
        contacts.getGymContactInfo();
        events.getAllEventsfromAPI(new ArrayList<>());
        search.searchChainGyms("west", "0", "0");

        // waitUntil's own AssertionError is replaced by one naming what was still missing after 40
        // seconds.
        try {
            AppTestSupport.waitUntil("every caller reached", 40000, () -> missing(observed, broadcasts).isEmpty());
        } catch (AssertionError e) {
            throw new AssertionError("Not reached: " + missing(observed, broadcasts));
        }
        return observed;
    }
}
