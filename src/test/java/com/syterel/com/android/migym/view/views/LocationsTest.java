/*
 * Drives the gym picker, LocationActivity, in Robolectric. setUp runs the splash screen and waits
 * for it to start the picker, then each test places the device and opens the picker from that
 * captured intent, waiting until the list has its three gym rows. Row order and distance texts
 * follow the device position, the filter field moves the first address match to the top, tapping a
 * row's name toggles its select bar, and the select bar leads through a dialog to Home. Dialogs
 * are answered through Robolectric's latest-alert shadow, and started screens are found by
 * draining the application's started-activity queue; MemberCardTest reuses both static helpers.
 */
package com.syterel.com.android.migym.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.migym.memberme.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing a gym on LocationActivity, reached through the app's start (the sample chain has three
 * gyms and none is chosen yet), with the device at a position the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    private Application app;
    private LocationActivity activity;
    /**
     * The picker intent that the splash screen started; every test builds its own LocationActivity
     * from it after placing the device, so the position is already set when the screen starts.
     */
    private Intent locations;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepare();
        app = RuntimeEnvironment.getApplication();
        // Only setup() is run on the splash screen; its own start chain starts LocationActivity,
        // which awaitStarted then takes off the queue.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        locations = awaitStarted(LocationActivity.class, 20000);
    }

    /** The picker opened with the phone at the given position; the member allows the location. */
    private void openPickerAt(double latitude, double longitude) {
        AppTestSupport.placeDevice(latitude, longitude);
        activity = (LocationActivity) AppTestSupport.open(locations);
        // Rows exist only after the RecyclerView is laid out, so the wait reads the list through
        // layoutList each time; three rows is the whole sample chain.
        AppTestSupport.waitUntil("the gym list", 20000, () -> layoutList().getChildCount() == 3);
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void gymsNearestFirstFilterThenGoOpensTheGymsHome() {
        openPickerAt(39.741, -89.621); // near the Lakeside gym (2200 Lake Shore Drive)
        assertEquals(List.of("Example Gym Lakeside", "Example Gym Downtown", "Example Gym Westside"), rowNames());
        // Distances are in miles with two decimals, nearest first, in the same order as the names
        // above.
        assertEquals(List.of("0.09 mi", "4.36 mi", "5.06 mi"), rowTexts(R.id.text_view_gym_distance));

        // The filter matches the address and centres the list on the first match.
        EditText filter = activity.findViewById(R.id.filter_edittext);
        filter.setText("wabash");
        // Setting the text alone is not what the test relies on; the search editor action applies
        // the filter, and settle gives the list time to move.
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle(300);
        assertEquals("Example Gym Westside", rowNames().get(0));

        // A tap on the name and address area selects the row and shows its select bar; a second
        // tap hides it again, as the last test checks.
        row(0).findViewById(R.id.view_location_name_address_container).performClick();
        View go = row(0).findViewById(R.id.linear_layout_select_layout);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        // The first time a gym is chosen a notice is shown, and only its positive button goes on
        // to Home.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE); // the first-selection notice

        Intent home = awaitStarted(HomeActivity.class, 20000);
        assertNotNull(home);
        // Westside, the filter's match, is gym 6422, stored as both the selected and the last
        // selected gym.
        assertEquals("6422", Preferences.getSelectedGymIDFromPreference(app));
        assertEquals("6422", Preferences.getLastSelectedGymIDFromPreference(app));
        // Its push topic was subscribed and its contact info loaded on the way.
        AppTestSupport.waitUntil("the gym's push topic", 5000,
                () -> PushNotificationPreference.getCurrentSubscriptionSet(app).contains("6422"));
        assertTrue(RealmGymManager.getInstance().getAllPhoneNumbers("6422").size() > 0);
    }

    @Test
    public void favouriteIsStoredAndDirectionsOpenAGeoIntent() {
        openPickerAt(39.7745, -89.7056); // at the Westside gym
        assertEquals(List.of("Example Gym Westside", "Example Gym Downtown", "Example Gym Lakeside"), rowNames());
        // Favourite: the screen's row listener asks, then stores the gym (no row view calls it).
        activity.onFavoritedLocation(RealmGymManager.getInstance().getSelectedGym("6421"));
        // Favouriting asks first; the gym is stored only after the positive button.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("6421", Preferences.getFavoriteGymIDFromPreference(app));

        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        // Adds a maps activity with a geo VIEW filter to the shadow package manager, so a geo:
        // VIEW intent has an activity to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);

        row(1).findViewById(R.id.image_view_location_icon).performClick(); // Downtown's pin
        // Directions are confirmed in a dialog before the intent is started.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The query holds Downtown's latitude and longitude, then its name in parentheses.
        assertEquals("geo:0,0?q=39.8017,-89.6437 (Example Gym Downtown)", directions.getData().toString());
    }

    @Test
    public void tappingTheSelectedGymAgainUnselectsIt() {
        openPickerAt(39.741, -89.621);
        row(0).findViewById(R.id.view_location_name_address_container).performClick();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.linear_layout_select_layout).getVisibility());

        row(0).findViewById(R.id.view_location_name_address_container).performClick();
        // Unselecting makes the bar INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.linear_layout_select_layout).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    private List<String> rowNames() {
        return rowTexts(R.id.text_view_location_name);
    }

    private List<String> rowTexts(int id) {
        RecyclerView list = layoutList();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads each laid-out row in child order, which is the order on screen; every row has
            // to carry a TextView with that id.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private View row(int index) {
        // The index counts laid-out children, not adapter positions; here all three rows are on
        // screen, so the two agree.
        return layoutList().getChildAt(index);
    }

    private RecyclerView layoutList() {
        return AppTestSupport.laidOut(activity.findViewById(R.id.locations_recyclerView));
    }

    static void clickLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("an alert is shown", dialog);
        // The dialog has to be on screen as well as created, so an alert dismissed earlier fails
        // here.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        AppTestSupport.settle(200);
    }

    static Intent awaitStarted(Class<?> screen, long millis) {
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda hand its match back out.
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(screen.getSimpleName(), millis, () -> {
            // Each poll drains the whole queue; intents for other screens are dropped, and if two
            // match, the later one is kept.
            for (Intent next = shadowApp.getNextStartedActivity(); next != null; next = shadowApp.getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
