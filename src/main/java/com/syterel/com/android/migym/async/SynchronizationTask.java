package com.syterel.com.android.migym.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.syterel.com.android.migym.RefreshInterface;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;

/**
 * Ends a choice of gym on the locations screen. It first brings the gym's membership cards and
 * free-trial pass kept in the legacy SQLite store into Realm. Then, when the gym is the selected
 * one (the end of a "Go"), it remembers it as the last selected gym and opens the default screen;
 * for any other gym (a new favourite) it refreshes the calling screen.
 */
public class SynchronizationTask extends AsyncTask<Void, Void, Void> {

    private final String gymId;
    private final Activity activity;

    public SynchronizationTask(String gymId, Activity activity) {
        this.gymId = gymId;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            RealmGym realmGym = RealmGymManager.getInstance().getSelectedGym(gymId);
            if (realmGym != null) {
                GymManager gymManager = GymManager.getInstance(activity);
                if (gymManager.isLegacyMemberShipTableExist()) {
                    gymManager.readLegacyMembershipCardsForMigration(realmGym);
                }
                gymManager.readLegacyFreeTrialPassDataForMigration(realmGym);
            }
        } catch (Exception e) {
            LogUtil.d(activity, "SynchronizationTask legacy data for gym " + gymId + ": " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (gymId != null && gymId.equals(Preferences.getSelectedGymIDFromPreference(activity))) {
            Preferences.setLastSelectedGymIDToPreference(activity, gymId);
            DefaultScreensUtil.redirectToDefaultHomePage(activity, GymConfig.getInstance(), null);
        } else if (activity instanceof RefreshInterface) {
            ((RefreshInterface) activity).refreshScreen();
        }
    }
}
