/*
 * Shows the gym locations of the current chain as map markers and as a list sorted by distance,
 * and lets the user search them or pick one to continue. onCreate requests the map asynchronously
 * and sets up the views, then fetches the device location (aggregate app) or first checks GPS. A
 * finished location fetch runs runUiThread, then initViews, then loadLocationList, which sorts by
 * distance, recenters the map and redraws markers. mLatitude, mLongitude, mArrayListAllGyms and
 * mGoogleMap are shared by all these paths. Picking a gym sets mGoButtonClicked and starts a chain
 * of steps: event categories, location features, shared-client logins, home tiles, homescreen
 * images, contact info, then a SynchronizationTask. Observers and two broadcast receivers link the
 * steps, and the receivers exist only between onStart and onStop.
 */
package com.syterel.com.android.migym.view.views;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.RefreshInterface;
import com.syterel.com.android.migym.adapters.LocationsRecyclerAdapter;
import com.syterel.com.android.migym.async.SynchronizationTask;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GeoLocation;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.SearchFilterView;
import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.android.migym.google.map.model.InfoWindowModel;
import com.syterel.com.android.migym.google.map.util.MapUtils;
import com.syterel.com.android.migym.gps.GPSUtilityAgent;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.service.LoginService;
import com.syterel.com.android.migym.service.EventCategorySubcategoryAPIService;
import com.syterel.com.android.migym.service.GetHomeTilesFromAPIService;
import com.syterel.com.android.migym.service.GymContactInfoService;
import com.syterel.com.android.migym.service.HomescreenImagesService;
import com.syterel.com.android.migym.service.UpdateLocationConfigService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ToolbarUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.PermissionsUtil;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.util.miscellaneous.TestUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.LinearLayoutManagerWithSmoothScroller;
import com.syterel.com.migym.memberme.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.gson.Gson;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class LocationActivity extends AppCompatActivity implements OnMapReadyCallback, SearchFilterListener,
        RefreshInterface, LocationsRecyclerAdapter.LocationItemListener {
    /**
     * Starts true and is cleared the first time the aggregate app auto-selects its only gym in
     * loadLocationList, so later reloads of a one-gym list do not select it again.
     */
    private boolean SETTING_HOME_FLAG = true;
    /**
     * Created in setupSearchFilter; onResume clears its text field when the activity comes back.
     */
    private SearchFilterView mSearchFilterViewObject;

    // VARIABLE DECLARATION START
    double mLatitude = GymConstants.ZERO;
    /**
     * Application Current Longitude Value *
     */
    private double mLongitude = GymConstants.ZERO;
    /**
     * Gson class Object Declaration
     */
    Gson mGsonObject = new Gson();
    /**
     * Class object declarations *
     */
    private GymManager mGymManagerObject;
    /**
     * Built with status "OK" by getGeoAddress and performLocationSearch, then handed to
     * serverResponse.
     */
    private GeoLocation mGeoLocationObject;
    /**
     * The activity itself, kept so inner observers and runnables can pass it as a context.
     */
    private LocationActivity mLocationActivityInstance;
    /**
     * Replaced on every startLocationServices call; onDestroy removes location updates from the
     * latest one.
     */
    private GPSLocationServiceImpl mGpsLocationServiceImplObject;
    private GPSUtilityAgent mGpsUtilityAgentObject;
    private GymConfig mGymConfigObject;
    /**
     * List view of gyms, given a smooth-scrolling layout manager in initialize.
     */
    private RecyclerView mRecyclerViewLocationsList;
    /**
     * Starts empty in initialize and is filled by loadLocationList each time the list is reloaded.
     */
    private LocationsRecyclerAdapter mLocationsRecyclerAdapter;
    /**
     * Container whose layout weight and vertical offset showMapView and hideMapView change to
     * expand or collapse the map.
     */
    private RelativeLayout mRelativeLayoutMapContainer;
    /**
     * All gyms of the current chain, reloaded in initViews and onCancelSearchClicked; searches,
     * distance sorting and map markers all read from it.
     */
    private List<RealmGym> mArrayListAllGyms;
    /**
     * Finishes the activity when a "FINISH" broadcast of type text/plain arrives; registered in
     * initialize and unregistered in onDestroy.
     */
    private ActivityFinishReceiver mActivityFinishReceiver;

    // VARIABLE DECLARATION END
    private static final int REQUEST_CODE_GPS = 1;
    /**
     * False on the first onResume, which only sets it; every later resume reloads location,
     * configuration and markers.
     */
    private boolean mIsActivityLoaded;
    private LinearLayout mLinearLayoutMainLayout;
    /**
     * Created first in onCreate so dismissDialog in onDestroy has a controller even when the
     * activity exits early.
     */
    private ProgressBarController mProgressBarController;
    /**
     * Null until onMapReady runs; reloadMapNow does nothing while it is null.
     */
    private GoogleMap mGoogleMap;
    /**
     * Set once any permission result has arrived; from then on startLocationServices decides with
     * a plain ActivityCompat self-check instead of PermissionsUtil.checkPermission.
     */
    private boolean mIsLocationPermissionResult = false;
    /**
     * Frame shown over the list when the aggregate app has at most one gym, and hidden otherwise
     * or in the standalone app.
     */
    private FrameLayout mFrameLayoutLocationsMain;
    /**
     * True when no BaseSherlockActivity is running, which makes setTitle hide the toolbar back
     * image.
     */
    private boolean mShouldHideBackButton = false;
    /**
     * ID of the chosen gym, read back from preferences in selectedGym; the event category request,
     * the auth-token check and each shared-client login all target it.
     */
    private String mSelectedGymResultID = "";
    /**
     * Gym IDs of the current chain, filled in selectedGym; processSharedClientScenario takes them
     * from the front one at a time.
     */
    private List<String> mArrayListOfGymIdsHavingSharedClient = new ArrayList<>();
    /**
     * Set by a Go selection or by the aggregate app's one-gym auto-selection. Every later step of
     * the selection chain checks it.
     */
    private boolean mGoButtonClicked;
    /**
     * Country code of the current locale, passed to the distance computation in loadLocationList.
     */
    private String mLocaleCodeText;
    /**
     * Measured height of the map container, recorded once by the layout listener in initialize;
     * hideMapView slides the map up by this amount.
     */
    private int mMapContainerLayoutHeight;

    /**
     * Runs when the "read_location_features_async_completed" broadcast arrives and moves the
     * selection chain on to the shared-client login step. It is registered in onStart and
     * unregistered in onStop.
     */
    private final BroadcastReceiver AsyncListenerReadLocationFeatures = new BroadcastReceiver() {

        @Override        public void onReceive(android.content.Context context,
                                               android.content.Intent intent) {
//IF THE ACTIVITY IS FINISHING WHICH MEANS THAT IT IS EXITING NOW, DO NOT READ THE UI
            if (isFinishing()) {
                return;
            }

            // Only a pending gym selection continues the chain; a broadcast that arrives without
            // one is ignored.
            if (mGoButtonClicked) {
                processSharedClientScenario();
            }
        }
    };

    /**
     * Runs when the "read_hometiles_async_completed" broadcast arrives and moves the selection
     * chain on to the homescreen images request, under the same finishing and selection checks.
     */
    private final BroadcastReceiver AsyncListenerReadHomeTiles = new BroadcastReceiver() {

        @Override        public void onReceive(android.content.Context context,
                                               android.content.Intent intent) {
//IF THE ACTIVITY IS FINISHING WHICH MEANS THAT IT IS EXITING NOW, DO NOT READ THE UI
            if (isFinishing()) {
                return;
            }

            if (mGoButtonClicked) {
                getHomescreenImagesFromAPI();
            }
        }
    };
    /**
     * Overridden method onCreate() called first when Activity is loaded *
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        // Created before the EXIT check because onDestroy dismisses through this controller even
        // after an early finish.
        mProgressBarController = new ProgressBarController(this);

        // finish() does not end onCreate, so the rest of setup is skipped here before the activity
        // is torn down.
        if (getIntent()!=null && getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }


        // Map setup completes later in onMapReady, so everything below runs while mGoogleMap is
        // still null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);

        setTheme(R.style.Theme_Example);

        // With no running activity to return to, the back image is hidden; onKeyDown takes the
        // exit path in that same case.
        if (BaseSherlockActivity.runningActivity!=null) {
            Class<?> context = BaseSherlockActivity.runningActivity.getClass();
            if (context==null) {
                mShouldHideBackButton = true;
            }
        } else {
            mShouldHideBackButton = true;
        }

        mLocationActivityInstance = this;
//GYM CONFIG OBJECT
        mGymConfigObject = GymConfig.getInstance();
        // Only the country part of the locale is kept; it feeds the distance calculation.
        mLocaleCodeText = LocaleUtil.getLocale(this).getCountry();
//INITIALIZE VIEW
        initialize(savedInstanceState);
        // The aggregate app fetches the location straight away, without the GPS check; the
        // standalone app sets the title, checks GPS and hides the overlay frame.
        if (Preferences.isAggregateApp(this)) {
            startLocationServices();
        } else {
            setTitle();
            checkLocation();
            mFrameLayoutLocationsMain.setVisibility(View.GONE);
        }

        // Attached to the main layout found in initialize, so it has to follow that call.
        setupSearchFilter(mLinearLayoutMainLayout);
        NetworkUtil.showAlertIfOffline(mLinearLayoutMainLayout, this, -1, -1);
    }

    /**
     * Builds the toolbar search box with the search hint, and routes search and cancel events to
     * this activity.
     */
    protected void setupSearchFilter(View rootView) {
        mSearchFilterViewObject = new SearchFilterView(rootView, this, getSupportActionBar(), false, false, getResources().getString(R.string.search_txt_hint));
        mSearchFilterViewObject.setupSearchFilter();
        mSearchFilterViewObject.setSearchFilterViewListener(this);
    }
    // End Overridden method onCreate() called first when Activity is loaded

    /**
     * Overridden Method onResume() called when Activity is moved to Foreground *
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The aggregate app recolors the text frame and rebuilds the title on every resume.
        if (Preferences.isAggregateApp(this)) {
            FrameLayout frameLayout = findViewById(R.id.textFrame);
            frameLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
            setTitle();
        }

        // Later resumes, such as coming back from another screen, refetch the location, reread the
        // configuration, clear the search text and redraw markers from the current gym list. They
        // do this only once the map is ready.
        if (mIsActivityLoaded) {
            if (mGoogleMap!=null) {
                startLocationServices();

                StartUpManager startUpManager = new StartUpManager(mLocationActivityInstance);
                startUpManager.readGymConfigurationsFromPlist();
                mSearchFilterViewObject.clearSearchField();
                reloadMapNow(mGoogleMap, LocationActivity.this, mArrayListAllGyms, mGymConfigObject.getTheme_text_color(),MiGymColorUtil.getPrimaryColor());
                // Centers on the coordinates held now; a location fetch started above recenters
                // again once it finishes.
                MapUtils.setCenter(LocationActivity.this, mGoogleMap, mLatitude, mLongitude, false);
            }
        } else {
            mIsActivityLoaded = true;
        }
    }
    // End Overridden Method onResume() called when Activity is moved to Foreground

    /**
     * Overridden Method onStart() called as user starts to see the Activity *
     */
    @Override
    public void onStart() {
        super.onStart();

        // Registered here and unregistered in onStop, so a chain step that finishes while the
        // activity is stopped does not trigger the next step.
        registerReceiver(AsyncListenerReadLocationFeatures, new IntentFilter("read_location_features_async_completed"));
        registerReceiver(AsyncListenerReadHomeTiles, new IntentFilter("read_hometiles_async_completed"));

        String flurryKey = mGymConfigObject.getFlurry_product_key();

        // A Flurry session and the page-view metric are started only when a product key is
        // configured.
        if (!TextUtils.isEmpty(flurryKey)) {
            FlurryMetricsController.startSession(this, flurryKey);

            FlurryMetricsController.setupPageViewedMetric("View Location Search", null, this);

        }
    }
    // End Overridden Method onStart() called as user starts to see the Activity

    /**
     * Method checkLocation() takes care of geo location display on map
     */
    private void checkLocation() {
        // A zero coordinate counts as unknown. For example, stored values of 0.0 and 12.5 go
        // through the GPS path, and only two non-zero values load the list directly.
        if (mLatitude!=0.0 && mLongitude!=0.0) { // Check if the Latitude & Longitude are set
            initViews();
        } else { // If the Latitude & Longitude from the App Object are not set
//A. IF Current GEO Location is not known then determine the current location
            Map<String, String> params = new HashMap<>();
            if (Preferences.isAggregateApp(this)) {
                RealmGym realmGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(LocationActivity.this));
                String locationName = realmGym.getName();
                if (locationName!=null) {
                    params.put("location", locationName);
                }
            }
            // GPS on starts the fetch at once; GPS off first asks the user to enable it.
            if (mGpsUtilityAgentObject.checkGpsStatus()) { // If GPS is on then fetch the GPS Location
                FlurryMetricsController.setupPageViewedMetric("GPS on", params, this);
                startLocationServices();
            } else { // If GPS is off then ask the user to enable it
                FlurryMetricsController.setupPageViewedMetric("GPS off", params, this);
                createGpsAlert(); // Create GPS ALERT
            }
        }
    }
    // End Method checkLocation() takes care of geo location display on map

    /***
     * Method createGpsAlert() creates an alert asking user to enable GPS
     */
    private void createGpsAlert() {
        // OK opens the location settings, and Cancel still calls startLocationServices so loading
        // goes on without GPS. The dialog has no title.
        String positiveButtonName = getResources().getString(R.string.ok);
        String negativeButtonName = getResources().getString(R.string.cancel);

        AlertDialogController.AlertDialogListener onClickListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                showGpsOptions();
            }

            @Override
            public void onNegativeClick(int which) {
                startLocationServices();
            }

            @Override
            public void onNeutralClick(int which) {
            }
        };

        AlertDialogController alertDialogController = new AlertDialogController(this, onClickListener);
        alertDialogController.showAlertDialog("", getResources().getString(R.string.location_enable_gps), positiveButtonName, negativeButtonName);
    }
    // End Method createGpsAlert() creates an alert asking user to enable GPS

    /***
     * Method showGpsOptions() will enable Settings page for GPS *
     */
    private void showGpsOptions() {
        Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back to onActivityResult under REQUEST_CODE_GPS, which checks GPS
        // again.
        startActivityForResult(gpsOptionsIntent, REQUEST_CODE_GPS); // Open Location Settings
    }
    // End Method showGpsOptions() will enable Settings page for GPS

    /***
     * Method to initizlize all Global Variables & UI Objects *
     */
    private void initialize(Bundle savedInstanceState) {
        FrameLayout frameLayout = findViewById(R.id.textFrame);
        frameLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mFrameLayoutLocationsMain = findViewById(R.id.rlt_locations_main);
        mRecyclerViewLocationsList = findViewById(R.id.locations_recyclerView);
        // Size changes in the list content don't resize the RecyclerView, so it can skip a full
        // layout pass on updates.
        mRecyclerViewLocationsList.setHasFixedSize(true);
        LinearLayoutManagerWithSmoothScroller linearLayoutManagerWithSmoothScroller =new LinearLayoutManagerWithSmoothScroller(this);
        mRecyclerViewLocationsList.setLayoutManager(linearLayoutManagerWithSmoothScroller);
        mLocationsRecyclerAdapter = new LocationsRecyclerAdapter(this, new ArrayList<>());
        mRecyclerViewLocationsList.setAdapter(mLocationsRecyclerAdapter);

        mGpsUtilityAgentObject = new GPSUtilityAgent(this);

        mActivityFinishReceiver = new ActivityFinishReceiver();

        mGymManagerObject = GymManager.getInstance(mLocationActivityInstance);

        // Stored coordinates are loaded here so checkLocation can decide whether a fresh location
        // fetch is needed.
        mLatitude = mGymManagerObject.getLatitude();
        mLongitude = mGymManagerObject.getLongitude();

        registerReceiver();

        mRelativeLayoutMapContainer = findViewById(R.id.locations_mapLayout);
        // Keeps listening until the container has a non-zero measured height, then removes itself.
        // For example, a first pass measuring 0 is ignored and a later 600 is stored.
        mRelativeLayoutMapContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override            public void onGlobalLayout() {

                mMapContainerLayoutHeight =  mRelativeLayoutMapContainer.getMeasuredHeight();


                if (mMapContainerLayoutHeight>0) {
                    mRelativeLayoutMapContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mLinearLayoutMainLayout = findViewById(R.id.locations_main);
        mLinearLayoutMainLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

    }
    // End Method to initizlize all Global Variables & UI Objects

    /**
     * Method registerReceiver() for ActivityFinish *
     */
    private void registerReceiver() {
        // IntentFilter.create matches action "FINISH" only with MIME type text/plain, so a FINISH
        // intent without that type won't reach this receiver.
        registerReceiver(mActivityFinishReceiver, IntentFilter.create("FINISH", "text/plain"));
    }
    // End Method registerReceiver() for ActivityFinish

    /**
     * Method setTitle() created the title for the heading *
     */
    private void setTitle() {

        // Sets the location page title, then shows or hides the back image according to
        // mShouldHideBackButton.
        ToolbarUtil toolbarUtil = new ToolbarUtil(this,getSupportActionBar());
        toolbarUtil.setLocationPageTitle();

        ImageView imageViewObject = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_drawer_image);
        if (mShouldHideBackButton) {
            imageViewObject.setVisibility(View.INVISIBLE);
        } else {
            imageViewObject.setVisibility(View.VISIBLE);
            // Tapping the back image goes through onKeyDown with a null event, the same path as
            // the hardware back key.
            imageViewObject.setOnClickListener(v -> onKeyDown(KeyEvent.KEYCODE_BACK, null));
        }
    }
    // End Method setTitle() created the title for the heading

    /***
     * Method onKeyDown() techincally Intercept the Back Key Event *
     */
    @Override    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns to the class of the running BaseSherlockActivity unless that class is
        // SplashScreenActivity or one of its supertypes. In that case, or when nothing is running,
        // the app exits. Every key returns false without calling super.
        if (keyCode== KeyEvent.KEYCODE_BACK) {
            Class<?> newActivityClass = null;
            if (BaseSherlockActivity.runningActivity!=null) {
                newActivityClass = BaseSherlockActivity.runningActivity.getClass();
            }

            if (newActivityClass!=null && (!newActivityClass.isAssignableFrom(SplashScreenActivity.class))) {
                LogUtil.d(this, "newActivityClass: " + newActivityClass.getName());
                Intent gymSearchIntent = new Intent(this,newActivityClass);
                // The activity is finished before the target starts, and the target opens with a
                // top-to-bottom slide.
                finish();
                startActivity(gymSearchIntent);
                overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
            } else {
                exitApplication();
            }
        }
        return false;
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP and the standard launch mode, any activities above the existing
     * instance are cleared and that instance is recreated. The new onCreate sees EXIT and
     * finishes, which closes this screen.
     */
    private void exitApplication() {
        //Relaunch this activity with the EXIT flag so that it finishes itself
        Intent launcher = new Intent(getApplicationContext(), LocationActivity.class);
        launcher.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcher.putExtra("EXIT", true);
        this.startActivity(launcher);
    }

    @Override
    public void refreshScreen() {
        // Reloads every gym of the current chain with the stored coordinates as a non-address
        // search, so the map is recentered too.
        loadLocationList(RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(this)), mLatitude, mLongitude, false);
    }

    /**
     * Method loadLocationList() loads all location in a List view *
     */
    private void loadLocationList(List<RealmGym> gymList, Double latitude, Double longitude, boolean isAddressSearch) {

        //if its aggregate App then if the List view has one gym auto select that gym go to next page,
        if (Preferences.isAggregateApp(this)) {
            // Only in the aggregate app: one gym on the first load is auto-selected and the action
            // bar hidden; zero or one gym later shows the overlay; two or more hide it. For
            // example, a one-gym list on its second load takes the middle branch.
            if (gymList.size()==GymConstants.ONE && SETTING_HOME_FLAG) {
                mFrameLayoutLocationsMain.setVisibility(View.VISIBLE);
                SETTING_HOME_FLAG = false;
                mGoButtonClicked = true;
                selectedGym(gymList.get(GymConstants.ZERO));
                getSupportActionBar().hide();
            } else if (gymList.size()<=GymConstants.ONE) {
                mFrameLayoutLocationsMain.setVisibility(View.VISIBLE);
                getSupportActionBar().hide();
            } else {
                mFrameLayoutLocationsMain.setVisibility(View.GONE);
            }
        }

        // Posts to the UI thread so the method can be called from location and geocoding
        // callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (Preferences.isAggregateApp(LocationActivity.this)) {
                    FrameLayout frameLayout = findViewById(R.id.textFrame);
                    frameLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
                    setTitle();
                }

                // A stored chain name (an aggregate app's chosen club) replaces the settings' one; none keeps it.
                if (!TextUtils.isEmpty(Preferences.getCurrentChainName(LocationActivity.this))) {
                    GymConfig.getInstance().currentChainName(Preferences.getCurrentChainName(LocationActivity.this));
                }
                // With a null or empty list nothing below runs, including dismissDialog.
                if (gymList!=null && !gymList.isEmpty()) {
//compute the distance of each gym from the given point and sort by it
                    RealmGymManager.getInstance().setGymDistance(gymList, latitude, longitude, mLocaleCodeText);
                    RealmGymManager.getInstance().getSortGymListByDistance(gymList);
                    // The cast needs gymList to be a RealmResults at runtime; every caller here
                    // passes a list from RealmGymManager.getAllGyms or mArrayListAllGyms.
                    mLocationsRecyclerAdapter.addLocations((RealmResults<RealmGym>) gymList);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerViewLocationsList.getLayoutManager();
                    // Jumps back to the top so the nearest gym is visible after re-sorting.
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    mLocationsRecyclerAdapter.notifyDataSetChanged();
                    // For an address search the caller centers the map itself. Otherwise it
                    // centers on the given point, then on the last-known point in preferences, and
                    // failing both collapses the map. For example, 0,0 with nothing stored calls
                    // hideMapView.
                    if (!isAddressSearch) {
                        if (latitude != 0 && longitude != 0) {
                            MapUtils.setCenter(LocationActivity.this, mGoogleMap, latitude, longitude, false);
                            reloadMapNow(mGoogleMap, LocationActivity.this, mArrayListAllGyms, mGymConfigObject.getTheme_text_color(), MiGymColorUtil.getPrimaryColor());
                        } else if (Preferences.getLastKnownLatitudeFromPreference(LocationActivity.this) != 0 && Preferences.getLastKnownLongitudeFromPreference(LocationActivity.this) != 0) {
                            MapUtils.setCenter(LocationActivity.this, mGoogleMap, Preferences.getLastKnownLatitudeFromPreference(LocationActivity.this), Preferences.getLastKnownLongitudeFromPreference(LocationActivity.this), false);
                            reloadMapNow(mGoogleMap, LocationActivity.this, mArrayListAllGyms, mGymConfigObject.getTheme_text_color(), MiGymColorUtil.getPrimaryColor());
                        } else {
                            hideMapView();
                        }
                    }
                    // Set after each load so adapter callbacks such as Go, favorite and directions
                    // reach this activity.
                    mLocationsRecyclerAdapter.setListener(LocationActivity.this);
                    dismissDialog();
                }
            }
        });
    }
    // End Method loadLocationList() loads all location in a List view

    @Override    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Marks that a result arrived, which changes how startLocationServices checks permission
        // from now on.
        mIsLocationPermissionResult = true;

        // A granted request starts the fetch; a denial shows a toast, collapses the map and loads
        // the list with the stored coordinates.
        if (PermissionsUtil.isPermissionGranted(requestCode, PermissionsUtil.MY_PERMISSIONS_REQUEST_LOCATION, grantResults, this, "android.permission.ACCESS_FINE_LOCATION")) {
            startLocationServices();
        } else {
            showToast();
        }
    }

    /***
     * Method startLocationServices() fetches the device location and centers the map on it
     */
    private void startLocationServices() {
        // Under a test run, GPS is skipped; the map centers on the stored coordinates and the list
        // loads directly.
        if (TestUtil.isRunningTest()) {
            MapUtils.setCenter(LocationActivity.this, mGoogleMap, mLatitude, mLongitude, false);
            runUiThread();
        } else if (mIsLocationPermissionResult ? ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED : PermissionsUtil.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION", PermissionsUtil.MY_PERMISSIONS_REQUEST_LOCATION)) { // If location permission has been granted then fetch location using utility
            // The dialog is dismissed by loadLocationList once the list loads, or in the catch
            // block below.
            showProgressDialog(getResources().getString(R.string.location_updating));
            try {

                LocationData locationData = new LocationData();
                locationData.setContext(mLocationActivityInstance);

                mGpsLocationServiceImplObject = new GPSLocationServiceImpl(locationData);

                mGpsLocationServiceImplObject.getUserLocation(locationData, new Observer() {
                    // Each callback unregisters listeners and removes updates, so each
                    // startLocationServices call takes a single location result. The callback
                    // argument is a Boolean telling whether a location was found. On failure the
                    // previous coordinates stay, and in both cases the list is then loaded.
                    @Override                    public void update(Observable observable, Object isLocationFetch) {
                        boolean mIsLocationFetch = (Boolean) isLocationFetch;
                        mGpsLocationServiceImplObject.unRegisterListeners();
                        if (mIsLocationFetch) {
                            // The new coordinates are read back from GymManager; the callback
                            // argument only carries success or failure.
                            mLatitude = mGymManagerObject.getLatitude();
                            mLongitude = mGymManagerObject.getLongitude();
                            MapUtils.setCenter(LocationActivity.this, mGoogleMap, mLatitude, mLongitude, false);
                        }
                        mGpsLocationServiceImplObject.removeLocationUpdates();

                        runUiThread();
                    }
                });
            } catch (Exception exception) {

                FirebaseController.recordException(exception);

                dismissDialog();
            }
        }
    }
    // End Method startLocationServices()

    /***
     * Method showToast() shows toast taht location could not be updated *
     */
    private void showToast() {

        // Used when location permission is denied: shows the message, collapses the map and loads
        // the list with the stored coordinates.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastController.showToastMessage(mLocationActivityInstance, getResources().getString(R.string.location_could_not_updated));
                hideMapView();
                initViews();
            }
        });
    }
    // End Method showToast() shows toast taht location could not be updated

    private void runUiThread() {
//Run on UI Thread
        runOnUiThread(new Runnable() {
            // Runs initViews on the main thread, because the location observer may call it from
            // another thread.
            public void run() {
                initViews();
            }
        });
    }
    // Method getGeoAddress() gets the GPS Coordinates from the address entered by User

    private void getGeoAddress(String locationAddress) {

        if (Geocoder.isPresent()) {
            Geocoder coder = new Geocoder(this);
            List<Address> addressList = null;
            try {
                addressList = coder.getFromLocationName(locationAddress, 1);
                // A. IF addressList is not NULL and is NOT EMPTY
                if (addressList!=null && !addressList.isEmpty()) {
                    // Only the first, and only, result is used.
                    Address address = addressList.get(0);
                    mGeoLocationObject = new GeoLocation();
                    mGeoLocationObject.setStatus("OK");
                    mGeoLocationObject.setLatitude(address.getLatitude());
                    mGeoLocationObject.setLongitude(address.getLongitude());
                    serverResponse(mGeoLocationObject);
//B. IF addressList is NULL or is EMPTY
                } else {
                    showInvalidAddressAlert();
                }
            } catch (IOException e) {
                ToastController.showToastMessage(this, "Unable to find the address");
            }

        } else {
            showInvalidAddressAlert();
        }
    }
    // End Method getGeoAddress() gets the GPS Coordinates from the address entered by User

    // Method initViews() initializes all UI Components and Global Variables
    private void initViews() {

//GYM CONFIG OBJECT
        mGymConfigObject = GymConfig.getInstance();

//LOCATIONS IN ARRAYLIST
        mArrayListAllGyms = new ArrayList<>();
        // Rereads the chain's gyms from Realm, so new or changed data appears on every call.
        mArrayListAllGyms = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(this));
        Utilities.currentActivity = this;
        // Utilities.messageShown is set here only when it was not yet set and the device is
        // offline.
        if (!Utilities.messageShown) {
            Context context = mLocationActivityInstance;
            if (!CheckConnectivity.internetOn(context)) {
                Utilities.messageShown = true;
            }
        }
        // A non-address load, so loadLocationList also centers the map and redraws markers.
        loadTheLocations(false);
    }

    /**
     * Does nothing while the gym list is null.
     */
    private void loadTheLocations(boolean isAddressSearch) {
//LOAD THE LOCATIONS IN ADAPTER AND LINK IT TO MAIN LIST FOR DISPLAY
        if (mArrayListAllGyms!=null) {
            loadLocationList(mArrayListAllGyms, mLatitude, mLongitude, isAddressSearch);
        }
    }

    // End Method loadTheLocations() loads all location in a List view

    /**
     * Overridden method onStop() called when application is terminated properly *
     */
    @Override    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        unregisterReceiver(AsyncListenerReadLocationFeatures);
        unregisterReceiver(AsyncListenerReadHomeTiles);
        FlurryMetricsController.endFlurrySession(this);
    }
    // End Overridden method onStop() called when application is terminated properly


    /**
     * Overridden method onPause() called when Activity is set to background *
     */
    @Override    public void onPause() {

        // The action bar height is saved to preferences before each pause.
        Preferences.setActionBarHeight(this, getSupportActionBar().getHeight());
        super.onPause();
    }

    // End Overridden method onPause() called when Activity is set to background

    /**
     * Overridden method onLowMemory() called when device is running low on memory *
     */
    @Override    public void onLowMemory() {
        super.onLowMemory();
    }
    // End Overridden method onLowMemory() called when device is running low on memory

    /**
     * Method unRegisterReceiver() unregisters the ActivityFinish receiver *
     */
    private void unRegisterReceiver() {

//UNREGISTER RECEIVER IF NOT NULL
        if (mActivityFinishReceiver!=null) {
            // The receiver is null when onCreate returned early on EXIT before initialize, and in
            // that case it was never registered.
            unregisterReceiver(mActivityFinishReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the finish receiver, closes any open progress dialog and stops location
        // updates from the last location service.
        super.onDestroy();
//UNREGISTER RECEIVER
        unRegisterReceiver();
//DISMISS DIALOG
        dismissDialog();
//UNREGISTER LOCATION MANAGER IF NOT NULL
        if (mGpsLocationServiceImplObject!=null) {
            mGpsLocationServiceImplObject.removeLocationUpdates();
        }
    }
    // End Overridden method onDestory()

    @Override    public final void onSaveInstanceState(Bundle outState) {
        // Only the default state is saved, so after recreation the coordinates come back from
        // GymManager.
        super.onSaveInstanceState(outState);
    }
    // End Overridden method onSaveInstanceState() saves the instances

    // BROADCAST RECEIVER CLASSES
    private class ActivityFinishReceiver extends BroadcastReceiver {
        /**
         * Finishes this activity whenever a matching "FINISH" broadcast is received.
         */
        @Override        public void onReceive(Context context, Intent intent) {
            finish();
        }
    } // END Private BroadcastReceiver class for ActivityFinishReceiver

    /**
     * Method dismissDialog() dismisses the progress dialog *
     */
    private void dismissDialog() {
        mProgressBarController.dismiss();
    }

    /**
     * Starts the selection chain: drops push subscriptions of earlier locations, stores the gym ID
     * and subscribes to the new one. The chain ID changes only when the gym has one, and the
     * chain's gym IDs are queued for shared-client login. Then event categories are requested.
     */
    private void selectedGym(RealmGym mRealmGym) {
        showProgressDialog(getResources().getString(R.string.please_wait));
        PushNotificationUtil.removePushSubscriptionOfPreviousLocations(this);
        Preferences.setSelectedGymIDInPreference(this, mRealmGym.getId());

        if (mRealmGym.getChainId()!=null) {
            GymConfig.getInstance().chain_ID(mRealmGym.getChainId());
        }
        subscribeLocationToPushNotification(mRealmGym.getId());
        // Read back from preferences so the later steps use the same value that was stored.
        mSelectedGymResultID = Preferences.getSelectedGymIDFromPreference(this);

        mArrayListOfGymIdsHavingSharedClient = RealmGymManager.getInstance().getAllLocationGymIds(Preferences.getCurrentChainIDFromPreference(this));
        getEventCategoriesFromAPI();

    }

    private void subscribeLocationToPushNotification(String gymId) {
        // Subscribes the device to push notifications for this gym ID.
        PushNotificationUtil.subscribeToAWSTopic(this, gymId);
    }

    private void getEventCategoriesFromAPI() {
        EventCategorySubcategoryAPIService eventCategoriesAPIService = new EventCategorySubcategoryAPIService(this);
        // Any observer already on the service is removed so the only result handler is
        // EventCategoriesHandler; the same pattern appears in each chain request below.
        if (eventCategoriesAPIService.countObservers()>0) {
            eventCategoriesAPIService.deleteObservers();
        }
        eventCategoriesAPIService.addObserver(new EventCategoriesHandler());
        eventCategoriesAPIService.getEventCategories(mSelectedGymResultID);
    }

    /**
     * Next link of the chain: once event categories return, location features are requested,
     * unless the activity is finishing or no gym was picked.
     */
    private class EventCategoriesHandler implements Observer {

        @Override
        public void update(Observable observable, Object updatedObject) {
            //IF THE ACTIVITY IS FINISHING WHICH MEANS THAT IT IS EXITING NOW, DO NOT READ THE UI
            if (LocationActivity.this!=null && !LocationActivity.this.isFinishing() && mGoButtonClicked) {

                getLocationFeaturesFromAPI();

            }
        }
    }

    /**
     * Method serverResponse() takes the resolved geo location and displays it on the Map *
     */
    private void serverResponse(GeoLocation geoLocationObjectGoogleMaps) {
        // The status must be "OK" after trimming, in any case, so " ok " passes. The list is then
        // re-sorted from the point and the map recentered.
        String status = geoLocationObjectGoogleMaps.getStatus();
        //IF STATUS IS OK
        if (status!=null && status.trim().equalsIgnoreCase("OK")) {
            // Called as an address search so it skips centering; setMapGeocoderLocations centers
            // and loads the list again.
            loadLocationList(mArrayListAllGyms, geoLocationObjectGoogleMaps.getLatitude(), geoLocationObjectGoogleMaps.getLongitude(), true);
            setMapGeocoderLocations(geoLocationObjectGoogleMaps, false);
        } else {// Else Display Error to User
            showInvalidAddressAlert();
        }
    }// End Method serverResponse()

    /**
     * Method showInvalidAddressAlert() *
     */
    private void showInvalidAddressAlert() {

        // The message resource may contain HTML; Html.fromHtml parses it and String.valueOf keeps
        // the plain text without styling.
        String alertMessageFirst = getResources().getString(R.string.invalid_address);

        Spanned spanned;

        // Android 7.0 and later need the flags overload; earlier versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(alertMessageFirst, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(alertMessageFirst);
        }

        String alertTitle = getResources().getString(R.string.enter_valid_address) + " ";

        AlertDialogController alertDialogController = new AlertDialogController(this);

        alertDialogController.showAlertDialog(String.valueOf(spanned), alertTitle, getResources().getString(R.string.ok));
    }
    // End Method showInvalidAddressAlert()

    /***
     * Method setMapGeocoderLocation() to reload map with new Geo Location *
     */
    private void setMapGeocoderLocations(GeoLocation geoLocationObjectGoogleMaps, boolean isLocation) {
        // Centers on the point, stores non-zero coordinates as the last known location, reloads
        // the list and markers, then expands the map. For example, latitude 0.0 with longitude
        // 12.5 stores only the longitude.
        String latitudeText = String.valueOf(geoLocationObjectGoogleMaps.getLatitude()); // Set Selected Location Latitude in Preference
        String longitudeText = String.valueOf(geoLocationObjectGoogleMaps.getLongitude()); // Set Selected Location Longitude in Preference
        MapUtils.setCenter(LocationActivity.this, mGoogleMap, geoLocationObjectGoogleMaps.getLatitude(), geoLocationObjectGoogleMaps.getLongitude(), isLocation);

        if (geoLocationObjectGoogleMaps.getLatitude()!=0.0) {
            Preferences.setLastKnownLatitudeInPreference(latitudeText, LocationActivity.this);
        }
        if (geoLocationObjectGoogleMaps.getLongitude()!=0.0) {
            Preferences.setLastKnownLongitudeInPreference(longitudeText, LocationActivity.this);
        }

        // An address search, so this reload does not recenter the map after the call above.
        loadLocationList(mArrayListAllGyms, geoLocationObjectGoogleMaps.getLatitude(), geoLocationObjectGoogleMaps.getLongitude(), true);

        reloadMapNow(mGoogleMap, this, mArrayListAllGyms, mGymConfigObject.getTheme_text_color(),MiGymColorUtil.getPrimaryColor());
        showMapView();
    }
    // End Method setMapGeocoderLocation() to reload map with new Geo Location

    private void showMapView() {
        // A weight of 2.5 with the offset animated back to 0 over 800 ms restores the map.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeLayoutMapContainer.getLayoutParams();
        layoutParams.weight = 2.5f;
        mRelativeLayoutMapContainer.requestLayout();
        mRelativeLayoutMapContainer.animate().translationY(0).setDuration(800);
    }

    private void hideMapView() {
        // Slides the map up by its measured height over 800 ms, then 600 ms later raises its
        // weight to 5.0.
        mRelativeLayoutMapContainer.animate().translationY(-mMapContainerLayoutHeight).setDuration(800);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeLayoutMapContainer.getLayoutParams();
                layoutParams.weight = 5.0f;
                mRelativeLayoutMapContainer.requestLayout();
            }
        },600);

    }

    @Override    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Back from the location settings screen: if GPS is still off the alert is shown
            // again, so the prompt repeats until GPS is on or the user cancels; otherwise the
            // fetch starts.
            case REQUEST_CODE_GPS:
                if (!mGpsUtilityAgentObject.checkGpsStatus()) {
                    createGpsAlert();
                } else {
                    startLocationServices();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In the aggregate app, back goes to MyClubsActivity and finishes this screen.
        super.onBackPressed();
        if (Preferences.isAggregateApp(this)) {
            Intent intent = new Intent(this, MyClubsActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCancelSearchClicked() {
        // Clearing the search restores the full list of the current chain and recenters on the
        // stored coordinates.
        mArrayListAllGyms = new ArrayList<>();
        mArrayListAllGyms = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(this));

        loadTheLocations(false);
    }

    @Override
    public void onSearchButtonClicked(String searchText) {
        performLocationSearch(searchText);
    }

    /**
     * Matches the lowercased text against name, city, state and address. The first match only sets
     * the center, and the whole chain list is re-sorted by distance from it. For example, "main"
     * matching "12 Main St" centers on that gym. Empty text matches the first gym with any
     * non-null field, and no match falls back to geocoding.
     */
    private void performLocationSearch(String locationAddress) {

        locationAddress = locationAddress.toLowerCase(); // Convert the Address Object into lower case for comparison
        List<RealmGym> realmGymArrayList = new ArrayList();

        // With no gyms loaded nothing happens, not even geocoding.
        if (mArrayListAllGyms!=null && !mArrayListAllGyms.isEmpty()) {
            for (int i = 0; i<mArrayListAllGyms.size(); i++) {
                RealmGym realmGym = mArrayListAllGyms.get(i);
                // A. IF name or City or State or Address is not null and contains the item from the searched city, State, Name or Address
                if ((realmGym.getName()!=null && realmGym.getName().toLowerCase().contains(locationAddress)) // Name
                        || (realmGym.getCity()!=null && realmGym.getCity().toLowerCase().contains(locationAddress)) // City
                        || (realmGym.getState()!=null && realmGym.getState().toLowerCase().contains(locationAddress)) // State
                        || (realmGym.getAddress()!=null && realmGym.getAddress().toLowerCase().contains(locationAddress))) { // Address
                    realmGymArrayList.add(realmGym); // Add the Location to new ArrayList
                }
            }
            // ELSE // If NO Locations match the search criteria, THEN consider the text entered to be of GEO Address that needs to be searched
            if (realmGymArrayList.size()>0) { // if List of locations is not empty
// Move the focus on the first location
                double latitude = realmGymArrayList.get(0).getLatitude();
                double longitude = realmGymArrayList.get(0).getLongitude();
                mGeoLocationObject = new GeoLocation();
                mGeoLocationObject.setStatus("OK");
                mGeoLocationObject.setLatitude(latitude);
                mGeoLocationObject.setLongitude(longitude);
                serverResponse(mGeoLocationObject);

            } else {
                getGeoAddress(locationAddress);
            }
        }
    }

    @Override
    public void onGoButtonClicked(RealmGym gym) {
        // Only while the stored option is 0 does a one-time dialog appear, with the gym name put
        // in place of "$gym_name". The option is changed before the dialog shows, so later Go taps
        // skip it. Only OK continues the selection.
        if (Preferences.getCurrentInformationAlertOption(this, "alert_location_selected_for_the_first_time")==0) {
            Preferences.setInformationAlertOption(this, "alert_location_selected_for_the_first_time", 2);
            AlertDialogController.AlertDialogListener onClickListener = new AlertDialogController.AlertDialogListener() {
                @Override
                public void onPositiveClick(int which) {
                    mGoButtonClicked = true;
                    selectedGym(gym);
                }

                @Override
                public void onNegativeClick(int which) {

                }

                @Override
                public void onNeutralClick(int which) {

                }
            };
            AlertDialogController alertDialogController = new AlertDialogController(this, onClickListener);
            alertDialogController.showAlertDialog(getResources().getString(R.string.title_alert),
                    getResources().getString(R.string.alert_message_location_selected_for_the_first_time).replace("$gym_name", gym.getName()),
                    getResources().getString(R.string.ok));
        } else {
            mGoButtonClicked = true;
            selectedGym(gym);
        }

    }

    /**
     * Handles the homescreen images result and requests the gym contact info next, under the same
     * finishing and selection checks.
     */
    private class HomescreenImagesDataHandler implements Observer {

//	THIS METHOD IS CALLED AFTER THE SERVICE HAS RETURNED THE HOMESCREEN IMAGES
        @Override        public void update(Observable observable, Object object) {

            if (LocationActivity.this!=null && !LocationActivity.this.isFinishing() && mGoButtonClicked) {
                getGymContactInfo();
            }
        }
    }

    /**
     * Method getGymContactInfo() creates a task to fetch gym contact data *
     */
    private void getGymContactInfo() {

        // Shows a progress dialog, then requests contact details for the gym ID stored in
        // preferences.
        showProgressDialog(getResources().getString(R.string.please_wait));

        GymContactInfoService gymContactInfoService = new GymContactInfoService(this, Preferences.getSelectedGymIDFromPreference(this));
        if (gymContactInfoService.countObservers()>0) {
            gymContactInfoService.deleteObservers();
        }
        gymContactInfoService.addObserver(new GymContactInfoDataHandler());
        gymContactInfoService.getGymContactInfo(); // Gets the Gym Contact Details
    } // End Method getGymContactInfo()

    /**
     * Last link of the chain: closes the progress dialog and runs a SynchronizationTask for the
     * selected gym. Any exception is only printed.
     */
    private class GymContactInfoDataHandler implements Observer {

//	THIS METHOD IS CALLED AFTER THE SERVICE HAS RETURNED THE GYM CONTACT INFORMATION
        @Override        public void update(Observable observable, Object object) {


            if (LocationActivity.this!=null && !LocationActivity.this.isFinishing() && mGoButtonClicked) {

                dismissDialog();

                try {
                    mGymManagerObject = GymManager.getInstance(LocationActivity.this);
                    RealmGymManager realmGymManager = RealmGymManager.getInstance();
                    String gymId = Preferences.getSelectedGymIDFromPreference(LocationActivity.this);
                    RealmGym realmGym = realmGymManager.getSelectedGym(gymId);
                    SynchronizationTask synchronizationTask = new SynchronizationTask(realmGym.getId(), mLocationActivityInstance);
                    synchronizationTask.execute();
                } catch (
                        Exception exception) //Exception
                {
                    exception.printStackTrace();
                }

            }


        }
    }

    /**
     * No observer is attached; the chain resumes in AsyncListenerReadLocationFeatures when its
     * broadcast arrives.
     */
    protected void getLocationFeaturesFromAPI() {
        UpdateLocationConfigService updateLocationConfigService = new UpdateLocationConfigService(this, GymManager.getInstance(this));
        if (updateLocationConfigService.countObservers()>0) {
            updateLocationConfigService.deleteObservers();
        }
        updateLocationConfigService.getupdatedLocationConfigFromAPI(false);
    }

    /**
     * Logs in only when the queue has IDs, location-feature login is enabled and the selected gym
     * has no token. For example, with queue [A, B, C] where only B and C have tokens, A and B are
     * taken and B's login starts. LoginHandler calls back here, and the checks run again with [C]
     * left. When no login starts, or the checks fail, home tiles are requested.
     */
    private void processSharedClientScenario() {


        //Take the queue of location gym ids and log in with the first one that has a saved token.
        //The callback of the login calls this method again to continue with the queue.
        //When no login is started move on to home tiles fetch API.
        if ((mArrayListOfGymIdsHavingSharedClient!=null) && (mArrayListOfGymIdsHavingSharedClient.size()>0) && (mGymConfigObject.isLocationFeatureLoginEnabled()) && Preferences.getAuthToken(this, mSelectedGymResultID).equals("")) {
            if (!didProcessSharedClientData) {
                // On the first pass, saved login data is stored for every queued gym that has a
                // token.
                for (int i = 0; i<mArrayListOfGymIdsHavingSharedClient.size(); i++) {
                    String gymId = mArrayListOfGymIdsHavingSharedClient.get(i);
                    didProcessSharedClientData = true;
// this for loop is to first save login data for the gyms that have a token
                    if (!Preferences.getAuthToken(this, gymId).equals("")) {
                        LoginUtil.saveLoginData(this, gymId, Preferences.getEZFacilityUserName(this, gymId), Preferences.getEZFacilityUserPassword(this, gymId), Preferences.getEZFacilityUserId(this, gymId), Preferences.getAuthToken(this, gymId)); // Save Login Data
                    }
                }
            }

            boolean logInCalled = false;
            while (mArrayListOfGymIdsHavingSharedClient.size()>0) {
                String gymId = mArrayListOfGymIdsHavingSharedClient.get(0);
                mArrayListOfGymIdsHavingSharedClient.remove(0);
//IF THE TOKEN EXISTS FOR THE GYM ID
                if (!Preferences.getAuthToken(this, gymId).equals("")) {

                    // Uses the credentials stored for the queued gym but signs in to the selected
                    // gym.
                    login(Preferences.getEZFacilityUserName(this, gymId), Preferences.getEZFacilityUserPassword(this, gymId), mSelectedGymResultID);
                    logInCalled = true;
                    break;
                }
            }
            if (!logInCalled) {
                getHomeTilesFromAPI();
            }
            return;
        }
        getHomeTilesFromAPI();
    }

    /**
     * Set during the first pass through the save loop in processSharedClientScenario and never
     * reset, so that loop runs at most once per activity instance.
     */
    private boolean didProcessSharedClientData;

    /**
     * Starts authentication for one gym, with LoginHandler as the only observer of the result.
     */
    private void login(String email, String password, String gymId) {
        LoginHandler loginHandler = new LoginHandler();
        LoginService eventServicesObject = new LoginService(this, email, password, gymId);

        if (eventServicesObject.countObservers()>0) {
            eventServicesObject.deleteObservers();
        }

        eventServicesObject.addObserver(loginHandler);
        eventServicesObject.authenticateUser(email, password, gymId, false);
    }

    /**
     * Resumes the login queue after each login result, whatever the result object holds.
     */
    private class LoginHandler implements Observer {

        @Override        public void update(Observable observable, Object object) {
//IF THE ACTIVITY IS FINISHING WHICH MEANS THAT IT IS EXITING NOW, DO NOT READ THE UI
            if (LocationActivity.this!=null && !LocationActivity.this.isFinishing() && mGoButtonClicked) {
                processSharedClientScenario();
            }
        }
    }

    /**
     * No observer is attached; the chain resumes in AsyncListenerReadHomeTiles when its broadcast
     * arrives.
     */
    protected void getHomeTilesFromAPI() {
        GetHomeTilesFromAPIService updatedHomeTilesFromAPIService = new GetHomeTilesFromAPIService(LocationActivity.this, GymManager.getInstance(LocationActivity.this));
        if (updatedHomeTilesFromAPIService.countObservers()>0) {
            updatedHomeTilesFromAPIService.deleteObservers();
        }
        updatedHomeTilesFromAPIService.getupdatedHomeTilesFromAPI();
    }

    protected void getHomescreenImagesFromAPI() {
        // The standalone app stores the configured chain ID as the current chain first, so the
        // images request below uses it; the aggregate app keeps the stored chain.
        if (!Preferences.isAggregateApp(this)) {
            Preferences.saveCurrentChainIDToPreference(LocationActivity.this, mGymConfigObject.getChain_ID());
        }
        HomescreenImagesService homescreenImagesService= new HomescreenImagesService(LocationActivity.this);
        if (homescreenImagesService.countObservers()>0) {
            homescreenImagesService.deleteObservers();
        }
        HomescreenImagesDataHandler homeScreenImagesDataHandler = new HomescreenImagesDataHandler();
        homescreenImagesService.addObserver(homeScreenImagesDataHandler);
        homescreenImagesService.getHomescreenImages(Preferences.getCurrentChainIDFromPreference(LocationActivity.this));
    }

    /**
     * Does nothing while the map is null. Otherwise, on the UI thread, one marker with an info
     * window is added per gym, with favorite IDs fetched once for all of them. Marker taps select
     * that gym in the list, re-sort from the marker's position and center on it.
     */
    private void reloadMapNow(final GoogleMap googleMap, final Context context, final List<RealmGym> gymList, final int themeTextColor, final int primaryColor) {

        if (googleMap!=null) {


            ((Activity) context).runOnUiThread(() -> {
                ArrayList<String> mArrayListGymResultIDs = getFavoriteGymResultIds();


                if (gymList!=null && gymList.size()>0) {
                    for (int i = 0; i<gymList.size(); i++) {
                        RealmGym gymObject = gymList.get(i);
                        // GoogleMap holds a single marker click listener, so each pass replaces
                        // the one before; all of them do the same thing with the same list.
                        googleMap.setOnMarkerClickListener(marker -> {
                            marker.showInfoWindow();
                            InfoWindowModel infoWindowModel = (InfoWindowModel) marker.getTag();
                            mLocationsRecyclerAdapter.setSelectedGymId(infoWindowModel!=null && infoWindowModel.getGymId()!=null ? infoWindowModel.getGymId() : "");
                            // The marker's tag holds its coordinates as strings, which are parsed
                            // back to doubles here.
                            loadLocationList(gymList, Double.parseDouble(infoWindowModel.getLocationLatitude()), Double.parseDouble(infoWindowModel.getLocationlongitude()), true);
                            MapUtils.setCenter(this, googleMap, Double.parseDouble(infoWindowModel.getLocationLatitude()), Double.parseDouble(infoWindowModel.getLocationlongitude()), true);
                            return true;
                        });

                        MapUtils.setupMarkerAndInfoWindows(gymObject, null, context, themeTextColor, primaryColor, MiGymColorUtil.brandColor(), googleMap, gymObject.getCustomIconUrl(), mArrayListGymResultIDs, true);


                    }

                }
            });
        }


    }

    /**
     * Stores the map, enables zoom controls, centers on the stored coordinates and draws markers
     * for whatever list is loaded so far.
     */
    @Override    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        final UiSettings uiSettings=googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        MapUtils.setCenter(LocationActivity.this, mGoogleMap, mLatitude, mLongitude, false);
        reloadMapNow(mGoogleMap, this, mArrayListAllGyms, mGymConfigObject.getTheme_text_color(),MiGymColorUtil.getPrimaryColor());


        // The my-location layer needs fine or coarse permission, and GoogleMap throws a
        // SecurityException without one, so it is skipped when neither is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!=PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMyLocationEnabled(true);
    }

    /**
     * Asks for confirmation; OK saves the trimmed gym ID as the favorite in preferences and runs a
     * SynchronizationTask for that gym.
     */
    @Override    public void onFavoritedLocation(RealmGym mGym) {

        String message = getString(R.string.favorite_gym_text_one);
        String locationName = mGym.getName();

        String messageAppend = getString(R.string.favorite_gym_text_two);

        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                Preferences.setFavoriteGymIDToPreference(LocationActivity.this, mGym.getId().trim());
                SynchronizationTask synchronizationTask = new SynchronizationTask(mGym.getId(), LocationActivity.this);
                synchronizationTask.execute();
            }

            @Override
            public void onNegativeClick(int which) {

            }

            @Override
            public void onNeutralClick(int which) {

            }
        };
        AlertDialogController alertDialogController = new AlertDialogController(this, alertDialogListener);
        alertDialogController.showAlertDialog(getString(R.string.favorite_gym_picked), message + " " + locationName + " " + messageAppend, getResources().getString(R.string.ok));

    }

    @Override    public void onRequestDirections(RealmGym mGym) {

        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int which) {
                // A geo URI with 0,0 and a query opens a map app on the point with a label. For
                // example, latitude 40.5, longitude -74.2 and name Downtown give
                // "geo:0,0?q=40.5,-74.2 (Downtown)". It starts only if some app can handle the
                // intent.
                Uri geoLocation = Uri.parse("geo:0,0?q=" + mGym.getLatitude() + "," + mGym.getLongitude() + " (" + mGym.getName() + ")");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(geoLocation);
                if (intent.resolveActivity(getPackageManager())!=null) {
                    startActivity(intent);
                }
            }

            @Override
            public void onNegativeClick(int which) {

            }

            @Override
            public void onNeutralClick(int which) {

            }
        };
        AlertDialogController alertDialogController = new AlertDialogController(this, alertDialogListener);
        alertDialogController.showAlertDialog(getString(R.string.dialog_locations_directions_title), getString(R.string.dialog_locations_directions_message), getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
    }

    /**
     * Returns the "location_ids" array from the stored my-schedule settings as a list, or an empty
     * list when those settings or the map are absent; marker setup receives it.
     */
    private ArrayList<String> getFavoriteGymResultIds() {
        ArrayList stringArrayList = new ArrayList<>();
        if (Preferences.doesMyScheduleSettingsExist(this)) {
            Map map = Preferences.getMyScheduleObjects(this);
            if (map!=null) {
                stringArrayList.addAll(Arrays.asList((Object[]) map.get("location_ids")));
            }
        }

        return stringArrayList;
    }

    /**
     * Marks the tapped gym as selected and centers on it with the isLocation flag set. A null gym
     * leaves the GeoLocation with its default coordinates.
     */
    @Override    public void onLocationSelected(RealmGym gymObject, List<RealmGym> gymList) {
        GeoLocation mGeoLocation = new GeoLocation();
        if (gymObject!=null) {
            double latitude = gymObject.getLatitude();
            double longitude = gymObject.getLongitude();
            mLocationsRecyclerAdapter.setSelectedGymId(gymObject.getId());

            mGeoLocation.setLatitude(latitude);
            mGeoLocation.setLongitude(longitude);
        }
        setMapGeocoderLocations(mGeoLocation, true);
    }

    /**
     * Method showProgressDialog() shows a progress dialog *
     */
    protected void showProgressDialog(String message) {
        // Shows the shared progress dialog with the given message; dismissDialog closes it.
        mProgressBarController.show(message);
    }
}
