/*
 * Runs a fixed chain of server requests, starting each only after the previous one reports
 * completion, and then routes to a location picker or the default home page. The first four steps
 * (app config, location features, home tiles, chain gyms) report through broadcasts caught by
 * receivers that exist only between onStart and onStop; the later steps (promotions, event
 * categories, homescreen images, gym contact info) report through Observer callbacks added to each
 * service. Every callback checks isFinishing before starting the next step. Shared state passes
 * between steps through preferences, chiefly the current chain ID and the selected gym ID, and
 * through the gymConfig field set in startLocationsActivity.
 */
package com.syterel.com.android.migym.view.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.service.EventCategorySubcategoryAPIService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.PromotionsService;
import com.syterel.com.android.migym.service.UpdateAppConfigService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 *Class represents the Loading Activity where it is used to display while
 * populating the realm db with chain location and app home screen configuration details.
 * Later on starts the respective activity after above details are pulled from server.
  */
public class GymConfigLoadingActivity extends AppCompatActivity {
    /**
     * Reloaded from Realm for the current chain in startLocationsActivity and
     * startNextScreenForAggregateApp.
     */
    private List<RealmGym> gymLocations;
    private String lastSelectedGymID;
    /**
     * Assigned only in startLocationsActivity, yet read by getHomescreenImagesFromAPI and
     * GymContactInfoDataHandler, so those later steps depend on startLocationsActivity having run
     * first.
     */
    GymConfig gymConfig;
    RealmGymManager gymManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utilities.currentActivity = this;
        setContentView(R.layout.activity_gym_config_loading);
        getSupportActionBar().hide();
        // The chain name is stored before the first request; the request below then starts the
        // whole chain.
        Preferences.setCurrentChainName(this, GymConfig.getInstance().getCurrentChainName());

        //to download updated AppConfig details from API and proceed further thereafter
        getUpdatedAppConfigFromAPI();
    }

    @Override
    protected void onStart() {
        // Each action string marks one step's completion, and its receiver starts the next step;
        // because registration happens here and removal in onStop, the chain advances through
        // these steps only while the activity is started.
        super.onStart();
        // Register for receivers that receive data after async tasks complete
        registerReceiver(readChainFeaturesAsyncListener, new IntentFilter("read_chainfeatures_async_completed"));
        registerReceiver(readHomeTilesAsyncListener, new IntentFilter("read_hometiles_async_completed"));
        registerReceiver(readLocationFeaturesAsyncListener, new IntentFilter("read_location_features_async_completed"));
        registerReceiver(readChainGymsListAsyncListener, new IntentFilter("read_chain_gyms_async_task_finished"));
    }

    @Override
    protected void onStop() {
        // Removes all four receivers registered in onStart, so each must stay registered until
        // this point.
        super.onStop();
        // Unregister the async task receivers
        unregisterReceiver(readChainFeaturesAsyncListener);
        unregisterReceiver(readLocationFeaturesAsyncListener);
        unregisterReceiver(readChainGymsListAsyncListener);
        unregisterReceiver(readHomeTilesAsyncListener);
    }


    /**
     * This BroadcastReceiver invoked after readChainFeaturesAsync task
     * complete to process task data.
     */
    private final BroadcastReceiver readChainFeaturesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Second step: after the app config completes, request the location features.
            if (!GymConfigLoadingActivity.this.isFinishing()) {
                getLocationFeaturesFromAPI();
            }
        }
    };

    /**
     * This BroadcastReceiver invoked after readLocationFeaturesAsync task
     * complete to process task data.
     */
    private final BroadcastReceiver readLocationFeaturesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!GymConfigLoadingActivity.this.isFinishing()) {
                // Third step: request the home tiles.
                getHomeTilesFromAPI();
            }
        }
    };

    /**
     * This BroadcastReceiver invoked after readHomeTilesAsync task
     * complete to process task data.
     */
    private final BroadcastReceiver readHomeTilesAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!GymConfigLoadingActivity.this.isFinishing()) {
                // Fourth step: request the chain's gym list.
                proceedToRetrieveChainGymsAPI();
            }
        }
    };

    /**
     * This BroadcastReceiver invoked after readGymsListAsync task
     * complete to process task data.
     */
    private final BroadcastReceiver readChainGymsListAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (!GymConfigLoadingActivity.this.isFinishing()) {
                // Fifth step: after the gym list is stored, request promotions, which reports
                // through an Observer instead of a broadcast.
                getPromotionsDataFromAPI();
            }
        }
    };


    /**
     * Method to retrieve the updated app config details from the server via api call.
     */
    private void getUpdatedAppConfigFromAPI() {
        UpdateAppConfigService updateAppConfigService = new UpdateAppConfigService(this, GymManager.getInstance(this));
        // No observer is added here, so completion of this request reaches the activity only as a
        // broadcast.
        if (updateAppConfigService.countObservers() > 0) {
            updateAppConfigService.deleteObservers();
        }
        updateAppConfigService.getupdatedAppConfigFromAPI(false);
    }
    /**
     * Method will initiate API call to read the Gym Location features config details from the server.
     */
    protected void getLocationFeaturesFromAPI() {
        UpdateLocationConfigService updateLocationConfigService = new UpdateLocationConfigService(this, GymManager.getInstance(this));
        if (updateLocationConfigService.countObservers() > 0) {
            updateLocationConfigService.deleteObservers();
        }
        updateLocationConfigService.getupdatedLocationConfigFromAPI(false);
    }

    /**
     * Method will initiate API call and call to retrieve and populate the Home tiles.
     */
    protected void getHomeTilesFromAPI() {
        GetHomeTilesFromAPIService getHomeTilesFromAPIService = new GetHomeTilesFromAPIService(this, GymManager.getInstance(this));
        if (getHomeTilesFromAPIService.countObservers() > 0) {
            getHomeTilesFromAPIService.deleteObservers();
        }
        getHomeTilesFromAPIService.getupdatedHomeTilesFromAPI();
    }
    private void proceedToRetrieveChainGymsAPI() {
        // Marks the chain-gym request as in progress in a shared static flag before the request
        // starts.
        GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = true;
        ChainGymsService chainGymsService = new ChainGymsService(this);
        if (chainGymsService.countObservers() > 0) {
            chainGymsService.deleteObservers();
        }
        chainGymsService.getGymsListForChain("", "", "", "");
    }
    /**
     * Method will make api call to pull the promotions data.
     */
    protected void getPromotionsDataFromAPI() {
        // The chain ID is written to preferences and read back as the argument, so later steps
        // reading the preference see the same value.
        Preferences.saveCurrentChainIDToPreference(this,GymConfig.getInstance().getChain_ID());
        PromotionsService promotionsService = new PromotionsService(this,GymManager.getInstance(this));
        if(promotionsService.countObservers() > 0) {
            promotionsService.deleteObservers();
        }
        // Observers are cleared first, so this handler is the only one this method registers.
        promotionsService.addObserver(new UpdatePromotionsDataHandler());
        promotionsService.getPromotionsDataFromAPI(Preferences.getCurrentChainIDFromPreference(this));
    }

    private class UpdatePromotionsDataHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            if (!GymConfigLoadingActivity.this.isFinishing()) {
                startLocationsActivity();
            }
        }
    }

    private void startLocationsActivity() {
        gymConfig = GymConfig.getInstance();

        lastSelectedGymID = Preferences.getLastSelectedGymIDFromPreference(this);
        gymManager = RealmGymManager.getInstance();
        // All gyms stored for the current chain, used to choose the selected gym below.
        gymLocations = gymManager.getAllGyms(Preferences.getCurrentChainIDFromPreference(this));

        // An aggregate app skips gym selection here; a single-gym chain or a remembered gym
        // continues the chain with a chosen gym; otherwise the user picks a location in
        // LocationActivity.
        if (Preferences.isAggregateApp(this)) {
            getEventCategoriesListFromAPI();
        } else if (gymConfig.isOnlyOneGym() || lastSelectedGymID != null) {
            // Set the current Chain name. Chain name is valid only for the app user session and cleared
            // on quitting the app
            Preferences.setCurrentChainName(this, gymConfig.getCurrentChainName());

            // Defaults to the first stored gym; an empty list makes get(0) throw.
            RealmGym gym = gymLocations.get(0);

            // The remembered gym is searched only when there are two or more gyms. Example:
            // remembered ID "B" with gyms A, B, C selects B; an ID not in the list keeps A.
            if (lastSelectedGymID != null && gymLocations.size() > 1) {
                for (int i = 0; i < gymLocations.size(); i++) {
                    if (gymLocations.get(i).getId().equals(lastSelectedGymID)) {
                        gym = gymLocations.get(i);
                        break;
                    }
                }
            }

            // Later steps read this preference: event categories and gym contact info are both
            // requested for this gym ID.
            Preferences.setSelectedGymIDInPreference(this, gym.getId());
            getEventCategoriesListFromAPI();

        } else {
            // finish removes the loading screen so back from the location list does not return
            // here.
            startActivity(new Intent(this, LocationActivity.class));
            finish();
        }
    }

    private void getEventCategoriesListFromAPI() {
        EventCategorySubcategoryAPIService eventCategoryListService = new EventCategorySubcategoryAPIService(this);
        if (eventCategoryListService.countObservers() > 0) {
            eventCategoryListService.deleteObservers();
        }
        eventCategoryListService.addObserver(new EventCategoryListHandler());
        // For an aggregate app this uses whatever selected gym ID was already stored, since
        // startLocationsActivity set none.
        eventCategoryListService.getEventCategories(Preferences.getSelectedGymIDFromPreference(this));
    }


    private class EventCategoryListHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            if (!GymConfigLoadingActivity.this.isFinishing()) {
                getHomescreenImagesFromAPI();
            }
        }
    }


    protected void getHomescreenImagesFromAPI() {
        // Uses the gymConfig field, which startLocationsActivity must already have assigned.
        Preferences.saveCurrentChainIDToPreference(this,gymConfig.getChain_ID());
        HomescreenImagesService homescreenImagesService = new HomescreenImagesService(this);
        if(homescreenImagesService.countObservers() > 0) {
            homescreenImagesService.deleteObservers();
        }
        homescreenImagesService.addObserver(new HomescreenImagesDataHandler());
        homescreenImagesService.getHomescreenImages(Preferences.getCurrentChainIDFromPreference(this));
    }

    private class HomescreenImagesDataHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            if (!GymConfigLoadingActivity.this.isFinishing()) {
                getGymContactInfoFromAPI();
            }
        }
    }

    private void getGymContactInfoFromAPI() {
        // Contact info is fetched for the gym ID chosen earlier and stored in preferences.
        GymContactInfoService gymContactInfoService = new GymContactInfoService(this,Preferences.getSelectedGymIDFromPreference(this));
        if(gymContactInfoService.countObservers() > 0) {
            gymContactInfoService.deleteObservers();
        }
        gymContactInfoService.addObserver(new GymContactInfoDataHandler());
        gymContactInfoService.getGymContactInfo();
    }

    private class GymContactInfoDataHandler implements Observer {
        @Override
        public void update(Observable observable, Object data) {
            if (!GymConfigLoadingActivity.this.isFinishing()) {
                // Last step: aggregate apps record the selected gym first, others go straight to
                // the default home page.
                if (Preferences.isAggregateApp(GymConfigLoadingActivity.this)) {
                    startNextScreenForAggregateApp();
                } else {
                    DefaultScreensUtil.redirectToDefaultHomePage(GymConfigLoadingActivity.this, gymConfig, null);
                }
            }
        }
    }

    private void startNextScreenForAggregateApp() {
        lastSelectedGymID = Preferences.getLastSelectedGymIDFromPreference(this);
        gymManager = RealmGymManager.getInstance();
        gymLocations = gymManager.getAllGyms(Preferences.getCurrentChainIDFromPreference(this));

        // Set the current Chain name. Chain name is valid only for the app user session and cleared
        // on quitting the app
        Preferences.setCurrentChainName(this, gymConfig.getCurrentChainName());

        // The stored selected gym ID is written back and copied to the last-selected preference,
        // which startLocationsActivity reads on a later launch.
        String selectedGymID = Preferences.getSelectedGymIDFromPreference(this);
        Preferences.setSelectedGymIDInPreference(this, selectedGymID);
        Preferences.setLastSelectedGymIDToPreference(this, selectedGymID);
        DefaultScreensUtil.redirectToDefaultHomePage(this,gymConfig,null);
    }

}
