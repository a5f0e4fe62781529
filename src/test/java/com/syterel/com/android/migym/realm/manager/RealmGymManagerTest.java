/*
 * Checks RealmGymManager's save and read methods against real API responses. Each test fetches
 * JSON through APIManager and often alters it: a gym of another chain, a renamed gym, a past
 * event, or reversed order. It then saves the JSON with the manager and compares what the getters
 * return. setUp takes the manager singleton, so what one save call stores is what the following
 * getters of the same test see. The chain features test also runs
 * SaveChainFeaturesDataFromAPIAsync and checks GymConfig's maps alongside the manager's.
 */
package com.syterel.com.android.migym.realm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syterel.com.android.migym.api.constants.ApiConstants;
import com.syterel.com.android.migym.api.util.APIManager;
import com.syterel.com.android.migym.async.SaveChainFeaturesDataFromAPIAsync;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.testsupport.AppTestSupport;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * RealmGymManager stores what the gym API serves (fetched from the stand-in through the app's own
 * APIManager) and gives it back as the screens ask for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmGymManagerTest {

    private Context context;
    private RealmGymManager manager;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        context = RuntimeEnvironment.getApplication();
        manager = RealmGymManager.getInstance();
    }

    /** The processed "result" of a GET below the API base URL, as the app's services get it. */
    private JSONObject api(String path) throws Exception {
        // Builds a GET connection for the API base URL plus the path, as the app's services do.
        HttpsURLConnection connection = APIManager.getHTTPSURLConnection(ApiConstants.MIGYM_API_BASE_URL + path, "GET", context);
        String body = APIManager.getHTTPSInputStreamAndProcess(connection);
        // The body goes through the same processing as in the app before parsing, so the tests
        // save the JSON the app itself would save.
        return new JSONObject(APIManager.processAPIResult(body, context, false, false, false, false));
    }

    /**
     * Keeps the manager's returned order, which the distance sorting assertions depend on.
     */
    private static List<String> ids(List<RealmGym> gyms) {
        List<String> ids = new ArrayList<>();
        for (RealmGym gym : gyms) {
            ids.add(gym.getId());
        }
        return ids;
    }

    @Test
    public void gymsAreReadBackByChainAndSortedByDistance() throws Exception {
        JSONObject response = api("gyms?chain_id=100");
        JSONArray gyms = response.getJSONArray("gyms");
        // Copies the first gym through a toString round trip, so changing its id to 9001 and its
        // chain to 200 leaves the original untouched.
        JSONObject otherChainGym = new JSONObject(gyms.getJSONObject(0).toString())
                .put("result_id", "9001").put("chain", new JSONObject().put("chain_id", "200").put("chain_name", "Other Gym"));
        gyms.put(otherChainGym);
        manager.saveAllGymData(response.toString());

        // Compared as TreeSets, so only membership counts here, not order.
        assertEquals(new TreeSet<>(Arrays.asList("6421", "6422", "6423")), new TreeSet<>(manager.getAllLocationGymIds("100")));
        // The count for chain 100 stays 3: the added gym belongs to chain 200.
        assertEquals(3, manager.getAllGymsCount("100"));
        assertEquals(Collections.singletonList("9001"), ids(manager.getAllGyms("200")));
        RealmGym westside = manager.getSelectedGym("6422");
        assertEquals("Example Gym Westside", westside.getName());
        assertEquals("Example Gym", westside.getChainName());
        assertEquals(39.7745, westside.getLatitude(), 1e-6);
        assertNull(manager.getSelectedGym("7777"));

        // The locations screen measures from the user (latitude first) and lists the nearest first.
        manager.setGymDistance(manager.getAllGyms("100"), 39.7410, -89.6210, "US");
        assertEquals(Arrays.asList("6423", "6421", "6422"), ids(manager.getAllGyms("100")));
        // The second point has Westside's own latitude (39.7745, as asserted above), so 6422 moves
        // to the front.
        manager.setGymDistance(manager.getAllGyms("100"), 39.7745, -89.7050, "US");
        assertEquals(Arrays.asList("6422", "6421", "6423"), ids(manager.getAllGyms("100")));
    }

    @Test
    public void savingAGymAgainUpdatesTheOneStoredUnderItsId() throws Exception {
        JSONObject response = api("gyms?chain_id=100");
        manager.saveAllGymData(response.toString());
        // Changes the first gym inside the held response and saves the whole response again under
        // the same ids.
        response.getJSONArray("gyms").getJSONObject(0).put("name", "Example Gym Downtown Renamed").put("city", "Chatham");
        String renamedId = response.getJSONArray("gyms").getJSONObject(0).getString("result_id");
        manager.saveAllGymData(response.toString());

        // Still 3 gyms, so a second save replaces gyms by id instead of adding copies.
        assertEquals(3, manager.getAllGymsCount("100"));
        assertEquals("Example Gym Downtown Renamed", manager.getSelectedGymName(renamedId));
        assertEquals("Chatham", manager.getSelectedGym(renamedId).getCity());

        RealmGym changed = manager.getSelectedGym(renamedId);
        RealmGym copy = new RealmGym();
        copy.setId(changed.getId());
        copy.setChainId("100");
        copy.setName("Picked Gym");
        // A single RealmGym saved with an existing id also replaces the stored gym: the count
        // stays 3 and the name changes.
        manager.saveCurrentGymData(copy);
        assertEquals(3, manager.getAllGymsCount("100"));
        assertEquals("Picked Gym", manager.getSelectedGymName(renamedId));
    }

    @Test
    public void eventsFromTodayOnAreStoredPerGymAndSortedByDate() throws Exception {
        JSONObject response = api("events?gym_id=6421&gym_id=6422");
        JSONArray sessions = response.getJSONArray("sessions");
        assertTrue(sessions.length() > 0);
        JSONObject past = new JSONObject(sessions.getJSONObject(0).toString());
        String yesterday = LocalDate.now().minusDays(1).toString();
        // The start date keeps everything after its first 10 characters (the yyyy-MM-dd part) and
        // puts yesterday's date in front.
        past.put("event_id", "6421-past-1").put("start_date", yesterday + past.getString("start_date").substring(10));
        // The API's order is not relied on: stored in reverse, with yesterday's class among them.
        JSONArray reversed = new JSONArray();
        for (int i = sessions.length() - 1; i >= 0; i--) {
            reversed.put(sessions.getJSONObject(i));
        }
        reversed.put(past);
        response.put("sessions", reversed);
        int downtownFromToday = 0;
        String today = LocalDate.now().toString();
        // The expected count comes from the original sessions, so the past copy is not among them.
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.getJSONObject(i);
            // yyyy-MM-dd strings compare in the same order as the dates, so a string comparison
            // against today is enough.
            if (session.getString("gym_id").equals("6421") && session.getString("start_date").substring(0, 10).compareTo(today) >= 0) {
                downtownFromToday++;
            }
        }
        // More than one event is required, so the sort check below compares at least one pair.
        assertTrue(downtownFromToday > 1);
        manager.saveAllEventsData(response.toString(), context, new ArrayList<>(Arrays.asList("6421", "6422")));

        List<RealmEvent> downtown = manager.getAllEvents("6421");
        assertEquals(downtownFromToday, downtown.size());
        assertEquals(downtownFromToday, manager.getEventsCount("6421"));
        String previous = "";
        for (RealmEvent event : downtown) {
            assertEquals("6421", event.getGymId());
            assertFalse("yesterday's class is stored", event.getStartDate().startsWith(yesterday));
            // previous starts empty, so the first event always passes; each later start date must
            // not sort before the one before it.
            assertTrue(event.getStartDate() + " listed after " + previous, event.getStartDate().compareTo(previous) >= 0);
            previous = event.getStartDate();
        }
        assertTrue(manager.getEventsCount("6422") > 0);

        // A new load replaces the stored classes: those of gyms no longer loaded are gone.
        manager.saveAllEventsData(api("events?gym_id=6422").toString(), context, new ArrayList<>(Collections.singletonList("6422")));
        assertEquals(0, manager.getEventsCount("6421"));
        assertTrue(manager.getEventsCount("6422") > 0);
    }

    @Test
    public void homeTilesComeBackInRowThenColumnOrder() throws Exception {
        // Downtown has no home screen of its own: the chain's serves it (stored for every gym).
        manager.saveHomeTilesData(api("home_screen?chain_id=100&gym_id=6421").toString());
        assertFalse(manager.getAllHomeTileList("6421").isEmpty());

        JSONObject lakeside = api("home_screen?chain_id=100&gym_id=6423");
        JSONArray tiles = lakeside.getJSONArray("home_tiles");
        List<String> expected = new ArrayList<>();
        JSONArray reversed = new JSONArray();
        for (int i = tiles.length() - 1; i >= 0; i--) {
            JSONObject tile = tiles.getJSONObject(i);
            reversed.put(tile);
            // Zero-padding makes string order equal row-then-column order: row 2 column 10 gives
            // "002/010", which sorts before "010/001".
            expected.add(String.format("%03d/%03d", tile.getInt("row_number"), tile.getInt("col_number")));
        }
        Collections.sort(expected);
        // The tiles are stored reversed, so a matching order proves the manager sorts them itself.
        lakeside.put("home_tiles", reversed);
        manager.saveHomeTilesData(lakeside.toString());

        List<Map<String, String>> shown = manager.getAllHomeTileList("6423");
        List<String> actual = new ArrayList<>();
        for (Map<String, String> tile : shown) {
            assertEquals("6423", tile.get("gym_id"));
            actual.add(String.format("%03d/%03d", Integer.parseInt(tile.get("row_number")), Integer.parseInt(tile.get("col_number"))));
        }
        assertEquals(expected, actual);
    }

    @Test
    public void chainFeaturesOfTheAppConfigGoIntoRealmAndGymConfig() throws Exception {
        JSONObject appConfig = api("app_config?chain_id=100");
        JSONObject features = appConfig.getJSONObject("chain_features");
        // The task saves the features asynchronously, and the test polls for up to 5 seconds until
        // the gym has any.
        new SaveChainFeaturesDataFromAPIAsync(context, "6421", appConfig.toString()).execute();
        AppTestSupport.waitUntil("chain features", 5000, () -> !manager.getChainFeatures("6421").isEmpty());

        Map<String, String> expected = new HashMap<>();
        for (java.util.Iterator<String> keys = features.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value is read as a string, so a JSON false is expected as "false".
            expected.put(key, features.getString(key));
        }
        assertEquals(expected, manager.getChainFeatures("6421"));
        assertEquals("false", manager.getChainFeatures("6421").get("guest_passes"));
        GymConfig config = GymConfig.getInstance();
        // GymConfig keeps the same features both as booleans and as strings.
        assertEquals(Boolean.TRUE, config.getChainFeaturesMap().get("member_perks"));
        assertEquals(Boolean.FALSE, config.getChainFeaturesMap().get("guest_passes"));
        assertEquals(expected, config.getChainFeaturesStringMap());

        // Features belong to the gym they were loaded for; another gym's load replaces them.
        manager.saveChainFeatureData(new JSONObject().put("chain_features", new JSONObject().put("member_perks", false)).toString(), "6422");
        // Saving features for 6422 clears those stored for 6421.
        assertTrue(manager.getChainFeatures("6421").isEmpty());
        assertEquals(Collections.singletonMap("member_perks", "false"), manager.getChainFeatures("6422"));
    }
}
