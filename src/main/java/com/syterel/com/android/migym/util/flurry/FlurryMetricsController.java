/*
 * Logs page-view events to Flurry and starts and ends its session; startSession builds the agent
 * before logging begins. Each event gets the selected gym's name as "location" when a context and
 * gym are found, and the chain name in aggregate apps.
 */
package com.syterel.com.android.migym.util.flurry;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to manage Flurry API for metrics reporting
 */
public class FlurryMetricsController {

    public static void setupPageViewedMetric(String pageName, @Nullable Map<String, String> params, @Nullable Context context) {

        // A null map is replaced with an empty one; a map passed in is filled in place, so the
        // caller sees the added keys.
        if (params == null) params = new HashMap<String, String>();

        if (context != null) {

            RealmGym gym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context));

            if (gym !=null) params.put("location", gym.getName());
        }

        if (Preferences.isAggregateApp(context) && GymConfig.getInstance().getChain_name() != null) {

            // Underscores become spaces, so a chain name such as big_gym is reported as "big gym".
            params.put("chain name", GymConfig.getInstance().getChain_name().replace("_"," "));
        }

        FlurryAgent.logEvent(pageName, params);
    }

    public static void endFlurrySession(Context context) {

        try {

            FlurryAgent.onEndSession(context);

        } catch (IllegalStateException e) {

            // An IllegalStateException from ending the session is only printed, not rethrown.
            e.printStackTrace();
        }
    }

    public static void startSession(Context context, String flurryAPI) {

        new FlurryAgent.Builder().withDataSaleOptOut(false).withLogEnabled(true).withLogLevel(Log.INFO).build(context, flurryAPI);
        FlurryAgent.onStartSession(context);
    }
}
