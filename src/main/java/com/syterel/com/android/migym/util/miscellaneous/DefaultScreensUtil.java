package com.syterel.com.android.migym.util.miscellaneous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.view.views.BarcodeCreateActivity;
import com.syterel.com.android.migym.view.views.HomeActivity;
import com.syterel.com.android.migym.view.views.LoginEnabledBarcodeActivity;
import com.syterel.com.android.migym.view.views.SchedulesActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen the app opens on once a gym's configuration is loaded. The names are compared
 * ignoring case: "Home" (the tiles), "Schedules" and "MemberCard".
 */
public class DefaultScreensUtil {

    public static final String DEFAULT_SCREEN_HOME = "Home";
    public static final String DEFAULT_SCREEN_SCHEDULES = "Schedules";
    public static final String DEFAULT_SCREEN_MEMBER_CARD = "MemberCard";

    /**
     * @return the screen the user chose in Settings, else the one the gym's administrator set,
     * else the default_screen of the configuration; "" when none is known. Never null.
     */
    public static String getSavedDefaultScreenFromPreference(Context context) {
        String defaultScreen = Preferences.getDefaultScreenFromPreference(context);
        if (isEmpty(defaultScreen)) {
            defaultScreen = Preferences.getDefaultScreenFromAdmin(context);
        }
        if (isEmpty(defaultScreen)) {
            defaultScreen = GymConfig.getInstance().getDefault_screen();
        }
        return isEmpty(defaultScreen) ? "" : defaultScreen.trim();
    }

    /**
     * @return a new, modifiable list of the screens this gym can open on: Home always, Schedules
     * when schedules are on, MemberCard when the membership card is on
     */
    public static List<String> getListOfAvailableDefaultScreens(GymConfig gymConfig, Activity activity) {
        List<String> screens = new ArrayList<>();
        screens.add(DEFAULT_SCREEN_HOME);
        if (gymConfig.isLocationFeatureSchedulesEnabled()) {
            screens.add(DEFAULT_SCREEN_SCHEDULES);
        }
        if (gymConfig.isBarcode_enabled()) {
            screens.add(DEFAULT_SCREEN_MEMBER_CARD);
        }
        return screens;
    }

    /**
     * Opens the saved default screen and finishes the activity. A screen whose feature is off, or
     * an unknown name, opens Home.
     *
     * @param progressBar hidden first when given; may be null
     */
    public static void redirectToDefaultHomePage(Activity activity, GymConfig gymConfig, ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        String defaultScreen = getSavedDefaultScreenFromPreference(activity);

        Class<?> screen = HomeActivity.class;
        if (DEFAULT_SCREEN_SCHEDULES.equalsIgnoreCase(defaultScreen) && gymConfig.isLocationFeatureSchedulesEnabled()) {
            screen = SchedulesActivity.class;
        } else if (DEFAULT_SCREEN_MEMBER_CARD.equalsIgnoreCase(defaultScreen) && gymConfig.isBarcode_enabled()) {
            // The same choice as the drawer's membership card row.
            if (gymConfig.isLocationFeatureLoginEnabled() && gymConfig.isAutomaticMembershipCardEnabled()) {
                screen = LoginEnabledBarcodeActivity.class;
            } else {
                screen = BarcodeCreateActivity.class;
            }
        }

        activity.startActivity(new Intent(activity, screen));
        activity.finish();
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().equals("");
    }
}
