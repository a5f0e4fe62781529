/*
 * Lets the user find chain gyms by typed text or by the device's GPS position, lists them in a
 * RecyclerView and pins them on a Google map. On selection it saves the gym as current and as a
 * favourite club, then opens GymConfigLoadingActivity. A search goes out through
 * SearchChainGymsService, but no result is returned: the saveChainGymsAsyncListener broadcast
 * receiver reloads every chain gym from Realm into searchGym and redraws the list and the map.
 * searchGym, latitude and longitude are shared by the list, the map, the search calls and the
 * selection handler.
 */
package com.syterel.com.android.migym.view.views;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.SearchRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.map.util.MapUtils;
import com.syterel.com.android.migym.gps.GPSUtilityAgent;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.GPSTracker;
import com.syterel.com.android.migym.service.SearchChainGymsService;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.miscellaneous.PermissionsUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchScreenActivity extends AppCompatActivity implements OnMapReadyCallback,
        RecyclerViewItemSelectedListener {

    /**
     * Request code for the location settings screen opened from createGpsAlert; onActivityResult
     * only calls super, so the code is not checked on return.
     */
    private static final int REQUEST_CODE_GPS = 1;
    private static final String TAG = "SearchScreenActivity";
    /**
     * These three colours go to MapUtils for every marker: info window text, info window
     * background and marker icon tint.
     */
    private final int map_info_window_text_color = Color.WHITE;
    private final int map_info_window_background_color = Color.BLACK;
    private final int map_marker_icon_tint_color = Color.RED;
    private Context mContext;
    private SearchScreenActivity searchScreenActivity;
    private ImageView locationImageRefresh;
    private RecyclerView searchChainGymsRecyclerList;
    private SearchRecyclerAdapter searcChainGymsRecyclerAdapter;
    private EditText locationsSearchZip;
    private GPSUtilityAgent gpsUtilityAgent;
    private GPSLocationServiceImpl gpsLocationServiceImpl;
    /**
     * Counts failed location fixes over the activity's life. getCurrentLocationGyms retries while
     * it is below 5, so six failures in a row fall back to a search with the manager's stored
     * coordinates.
     */
    private int retryCount;
    private TextView empty_list_view;

    /**
     * Call back listener once all the chain gyms are saved in local database.
     */
    private final BroadcastReceiver saveChainGymsAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips all work once the activity is finishing, because the progress dialog, list and
            // map belong to a screen that is going away.
            if (!SearchScreenActivity.this.isFinishing()) {
                mProgressBarController.dismiss();
                // Replaces any earlier location-failure text, so an empty result shows the "no
                // item found" placeholder instead.
                empty_list_view.setText(getString(R.string.no_item_found));
                // The list becomes whatever Realm holds as chain gyms at this moment, not a list
                // passed in the broadcast.
                searchGym = RealmGymManager.getInstance().getAllChainGyms();
                // The first gym's position becomes the map centre. When the list is empty the old
                // latitude and longitude stay, and setupMapNow then falls back to the manager's
                // coordinates.
                if (!searchGym.isEmpty()) {
                    latitude = searchGym.get(0).getLatitude();
                    longitude =searchGym.get(0).getLongitude();
                }
                refreshChainGymsRecyclerView();
                setupMapNow();
            }
        }
    };

    private LinearLayout mainLayout;
    private boolean isAfterLocationPermissionResult;
    private GoogleMap mMap;
    /**
     * setupMapNow treats 0,0 as "no position yet" and swaps in the gym manager's coordinates.
     */
    private double latitude =0;
    /**
     * Ids of the clubs already saved in preferences. OnItemSelected rebuilds it on every
     * selection, and saveGymFavourite reads it to avoid saving the same club twice.
     */
    private String[] favGymList;
    private double longitude =0;
    private GPSTracker gPSTracker = null;
    private ProgressBarController mProgressBarController;

    /**
     * Gym Manager object to access all gym related management.
     */
    private GymManager gymmanager;
    /**
     * This is a List type of Gym Realm Object to manage list of searched Gyms data.
     */
    private List<RealmGym> searchGym = new ArrayList<>();
    private CheckConnectivity checkConnectivity = new CheckConnectivity();
    /**
     * Holds only the club last parsed in OnItemSelected's loop.
     */
    private JSONObject favouriteGymJson = null;
    /**
     * saveGymFavourite sets this to true on each call and clears it when the chosen id is already
     * among the saved favourites.
     */
    private boolean CHECK_SAVE_GYM = true;
    private SearchChainGymsService searchService = null;

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so search results are only received while
        // the activity is started. A broadcast sent while it is stopped is not delivered to it.
        registerReceiver(saveChainGymsAsyncListener,
                new IntentFilter("save_chain_gyms_async_task_finished"));
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(saveChainGymsAsyncListener);
    }

    /**
     * Centres the map and redraws the markers from searchGym. With an empty list, or with latitude
     * and longitude both 0, it centres on the gym manager's stored position. For example, an
     * invalid search clears searchGym, so the map moves back to that stored position and shows no
     * pins.
     */
    private void setupMapNow() {
        if (searchGym == null || searchGym.size() == 0 || (latitude == 0 && longitude == 0)) {
            latitude = gymmanager.getLatitude();
            longitude = gymmanager.getLongitude();
        }
        MapUtils.setCenter(SearchScreenActivity.this, mMap, latitude, longitude, false);
        reloadMapNow(mMap, SearchScreenActivity.this, searchGym, map_info_window_text_color, map_info_window_background_color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_screen);
        gpsUtilityAgent = new GPSUtilityAgent(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so mMap stays null until then. reloadMapNow
        // does nothing while it is null.
        mapFragment.getMapAsync(this);
        gymmanager = GymManager.getInstance(this);
        // Must run before the listeners below, because it looks up locationsSearchZip and
        // locationImageRefresh.
        init();
        /**
         * Editor action listener for the serch editText, this listener is mainly align with keyboard search action.
         */
        locationsSearchZip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on every editor action, including ones the check below
                // then ignores.
                Utilities.hideSoftKeyboard(SearchScreenActivity.this, locationsSearchZip);
                // Accepts the listed IME actions. For a hardware Enter key it accepts only a null
                // event or the key-down event, so one key press does not start two searches.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        event == null ||
                                event.getAction() == KeyEvent.ACTION_DOWN) {
                    String searchZipkey = locationsSearchZip.getText().toString().trim();
                    // A rejected query, for example "10001#", clears the list and the pins and
                    // shows the error on the field. No search is sent.
                    if (!isAlphaNumeric(searchZipkey)) {
                        locationsSearchZip.setError(getString(R.string.search_txt_validation));
                        searchGym.clear();
                        refreshChainGymsRecyclerView();
                        setupMapNow();
                    } else {
                        if (checkConnectivity.checkNow(SearchScreenActivity.this)) {
                            // An empty query searches around the gym manager's position. Otherwise
                            // the text is sent with the current latitude and longitude, which may
                            // come from the first gym of the last result.
                            if (searchZipkey.equals("")) {
                                latitude = gymmanager.getLatitude();
                                longitude = gymmanager.getLongitude();
                            }
                            mProgressBarController.show(getResources().getString(R.string.please_wait));
                            // The progress dialog stays up until the finish broadcast reaches
                            // saveChainGymsAsyncListener, which dismisses it.
                            searchService.searchChainGyms(searchZipkey,
                                    String.valueOf(latitude), String.valueOf(longitude));
                        } else {
                            new AlertDialogController(SearchScreenActivity.this).showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));
                        }
                    }
                    // Returning true consumes the action, so the keyboard's default action does
                    // not run as well.
                    return true;
                }

                return false;
            }
        });

        /**
         * Refresh button to update google locations gyms.
         */
        locationImageRefresh.setOnClickListener(v -> {
            gPSTracker = new GPSTracker(this);
            // Clearing the text means searchGymNow will search around the manager's coordinates
            // rather than a stale query.
            locationsSearchZip.setText("");
            locationsSearchZip.setError(null);
            getCurrentLocationGyms();

        });
        locationImageRefresh.setOnLongClickListener(view -> {
            startActivity(new Intent(mContext, DevelopmentSetting.class));
            // Returning false leaves the long press unconsumed, so Android also delivers the
            // normal click on release, which starts a location refresh as well.
            return false;
        });
    }

    /**
     * The adapter gets the same list object that OnItemSelected indexes, so positions in the
     * adapter match positions in searchGym.
     */
    private void refreshChainGymsRecyclerView() {
        searcChainGymsRecyclerAdapter.addChainGyms(searchGym);
        showPlaceholderViewIfRequired();
        searcChainGymsRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Method to displays message when no places are available at recyclerview.
     */
    private void showPlaceholderViewIfRequired() {
        // The placeholder shows on a null or empty list and is hidden otherwise. Its text is set
        // elsewhere: "no item found" after a search, or a location failure message.
        if (searchGym == null || searchGym.size() == 0) {
            empty_list_view.setVisibility(View.VISIBLE);
        } else {
            empty_list_view.setVisibility(View.GONE);
        }
    }


    @Override
    public void OnItemSelected(int position) {
        RealmGym gym = searchGym.get(position);
        showProgressDialog();
        Preferences.setSelectedGymIDInPreference(this, gym.getId());
        String myClubsJson = Preferences.getMyClubsFromPreference(this);
        // Saved clubs are JSON objects joined by "///", with the newest first. Split drops
        // trailing empty strings, so "{A}///" gives one element. An empty preference gives one
        // empty element, which fails to parse and leaves favGymList[0] null.
        String[] clubsArray = myClubsJson.split("///");
        favGymList = new String[clubsArray.length];
        if (clubsArray.length >= 1) {
            try {
                for (int i = 0; i < clubsArray.length; i++) {
                    // A parse failure ends the whole loop, so that entry and every later one stay
                    // null in favGymList.
                    favouriteGymJson = new JSONObject(clubsArray[i]);
                    String id = "";
                    // Reads "result_id" first and "resultId" only when the first is missing or
                    // empty, so clubs saved under either key are recognised.
                    if (favouriteGymJson.has("result_id")) {
                        id = favouriteGymJson.getString("result_id");
                    }
                    // Older saved gyms store their id under "resultId"
                    if (id == null || id.equals("")) {
                        if (favouriteGymJson.has("resultId")) {
                            id = favouriteGymJson.getString("resultId");
                        }
                    }

                    favGymList[i] = id;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The chain id, chain name and current gym are stored before navigation, because
        // GymConfigLoadingActivity starts right after this.
        Preferences.saveCurrentChainIDToPreference(this, gym.getChainId());
        Preferences.setCurrentChainName(this, gym.getChainName());
        RealmGymManager.getInstance().saveCurrentGymData(gym);
        Preferences.setSelectedGymIDInPreference(this, gym.getId());
        // Subscribes to two push topics for this gym: its chain name and its id.
        subscribeLocationToPushNotification(searchGym.get(position).getChainName());
        subscribeLocationToPushNotification(searchGym.get(position).getId());
        itemClickSave(gym);

    }

    private void sendFlurryLogToTrackAddedGym(String gymName) {
    }

    private void subscribeLocationToPushNotification(String topic) {
        PushNotificationUtil.subscribeToAWSTopic(this, topic);
    }

    /**
     * @param gym
     */
    private void itemClickSave(RealmGym gym) {
        // Must run after OnItemSelected has filled favGymList, because saveGymFavourite reads it
        // to detect a club that is already saved.
        saveGymFavourite(gym.getId());
        Preferences.setSelectedGymIDInPreference(this, gym.getId());
        gotoConfigLoadingActivity();
    }

    /**
     * Method to display loading progress while gym data is updating in background thread.
     */
    private void showProgressDialog() {
        mProgressBarController.show(getResources().getString(R.string.loading));
    }


    /**
     * Method to call next activity.
     */
    public void gotoConfigLoadingActivity() {
        // When online, it reads the selected gym id back from preferences and looks that gym up in
        // Realm. It then stores the current time in milliseconds under the gym's chain name and
        // replaces this screen with GymConfigLoadingActivity. When offline, the user stays here
        // with an alert.
        if (checkConnectivity.checkNow(this)) {
            String selectedGymId = Preferences.getSelectedGymIDFromPreference(this);
            RealmGym selectedGym = RealmGymManager.getInstance().getSelectedGym(selectedGymId);
            String chainName = selectedGym.getChainName();
            Preferences.saveMyChainGymId(this, chainName, String.valueOf(Calendar.getInstance().getTimeInMillis()));
            Intent intent = new Intent(mContext, GymConfigLoadingActivity.class);
            // mContext is the base context, not an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            // searchScreenActivity is this activity, set in init, so the search screen is taken
            // off the back stack.
            searchScreenActivity.finish();
        } else {
            mProgressBarController.dismiss();
            new AlertDialogController(this).showAlertDialog("", getResources()
                    .getString(R.string.alert_text_unavailable_while_offline), getResources()
                    .getString(R.string.ok));
        }
    }

    /**
     * Store the selected gym to the favourite clubs preference if not already saved.
     */
    public void saveGymFavourite(String resultId) {
        // Finds the gym with the given id in searchGym and prepends a JSON record of it to the
        // saved clubs string, unless favGymList already holds that id. For example, with "{B}///"
        // stored, choosing club A stores "{A}///{B}///". It requires favGymList to be non-null, so
        // it runs only after OnItemSelected.
        JSONArray myGyms = new JSONArray();
        JSONObject newClub = null;
        CHECK_SAVE_GYM = true;
        for (int i = 0; i < searchGym.size(); i++) {
            if (searchGym.get(i).getId().equals(resultId)) {
                for (int j = 0; j < favGymList.length; j++) {
                    if (resultId.equals(favGymList[j])) {
                        CHECK_SAVE_GYM = false;

                    }
                }
                if (CHECK_SAVE_GYM == true) {
                    sendFlurryLogToTrackAddedGym(searchGym.get(i).getName());
                    newClub = new JSONObject();
                    try {
                        newClub.put("address", searchGym.get(i).getAddress());
                        newClub.put("city", searchGym.get(i).getCity());
                        newClub.put("state", searchGym.get(i).getState());
                        newClub.put("result_id", searchGym.get(i).getId());
                        newClub.put("name", searchGym.get(i).getName());
                        newClub.put("chain_name", searchGym.get(i).getChainName());
                        // Records whether the club was saved under the QA setting, as GymConstants
                        // reports it at save time.
                        newClub.put("isQA", GymConstants.isQA);
                        newClub.put("chain_id", searchGym.get(i).getChainId());

                        myGyms.put(newClub);
                        // The new record is written to preferences at once, inside the loop, and
                        // is not taken from myGyms.
                        Preferences.saveMyClubsToPreference(this, newClub.toString() + "///" + Preferences.getMyClubsFromPreference(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Displays alert dialog asking the user to enable GPS.
     */
    private void createGpsAlert() {
        // OK opens the system location settings. Cancel only changes the empty-list text, so no
        // search runs. The neutral button does nothing.
        AlertDialogController.AlertDialogListener alertListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // On return, onResume runs getCurrentLocationGyms again if
                // GymConstants.isNeedToRefreshSearch is set, which rechecks whether GPS is on.
                startActivityForResult(intent, REQUEST_CODE_GPS);
            }

            @Override
            public void onNegativeClick(int from) {
                empty_list_view.setText(getString(R.string.location_could_not_updated));
            }

            @Override
            public void onNeutralClick(int from) {

            }
        };
        new AlertDialogController(this, alertListener).showAlertDialog("", getResources().getString(R.string.location_enable_gps), getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once set, getCurrentLocationGyms reads the granted state instead of calling checkPermission
        // for the rest of this activity's life, so the user is not prompted again. Nothing in this
        // class sets it back to false.
        isAfterLocationPermissionResult = true;
        // When location access is denied, a toast is shown and a search still runs through
        // searchGymNow, using the query text or the manager's coordinates.
        if (!PermissionsUtil.isPermissionGranted(requestCode, PermissionsUtil.MY_PERMISSIONS_REQUEST_LOCATION, grantResults, this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showToast();
        }
    }

    /**
     * Method to display toast message to say current location was not updated.
     */
    private void showToast() {
        // Both the toast and the search are posted to the UI thread because they touch views and
        // dialogs.
        runOnUiThread(() -> {
            ToastController.showToastMessage(this, getResources().getString(R.string.location_could_not_updated));
            searchGymNow();
        });
    }

    /**
     * Get gym data based on current location provided by gps service.
     */
    public void getCurrentLocationGyms() {
        gPSTracker = new GPSTracker(this);
        if (!gpsUtilityAgent.checkGpsStatus()) {
            createGpsAlert();
        } else {
            // Before any permission result, PermissionsUtil.checkPermission checks the permission
            // and may prompt the user. After a result, only the current grant is read, so a denied
            // user is not prompted again.
            if (isAfterLocationPermissionResult ? ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED : PermissionsUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, PermissionsUtil.MY_PERMISSIONS_REQUEST_LOCATION)) {
                try {
                    LocationData mLocData = new LocationData();
                    mLocData.setContext(this);
                    gpsLocationServiceImpl = new GPSLocationServiceImpl(mLocData);
                    // The callback's second argument is a Boolean success flag. Listeners are
                    // unregistered first on every outcome, so each service instance reports once.
                    gpsLocationServiceImpl.getUserLocation(mLocData, (o, arg1) -> {
                        Boolean isTrue = (Boolean) arg1;
                        gpsLocationServiceImpl.unRegisterListeners();
                        if (isTrue) {
                            // On success the position is read back from gymmanager, not from the
                            // callback arguments.
                            latitude = gymmanager.getLatitude();
                            longitude = gymmanager.getLongitude();
                            gpsLocationServiceImpl.removeLocationUpdates();
                            searchGymNow();
                        } else {
                            /**
                             * Condition to check for number of retry get current location service.
                             */
                            if (retryCount < 5) {
                                retryCount++;
                                gpsLocationServiceImpl.removeLocationUpdates();
                                retryGetLocationService();
                            } else {
                                gpsLocationServiceImpl.removeLocationUpdates();
                                searchGymNow();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Method to call search gym service with current latitude longitude, if connectivity is there.
     * Otherwise it displays an offline alert.
     */
    private void searchGymNow() {
        // Posted to the UI thread because it is called from location and permission callbacks and
        // it touches views and dialogs.
        runOnUiThread(() -> {
            if (checkConnectivity.checkNow(this)) {
                String searchZipkey = locationsSearchZip.getText().toString().trim();
                // Only an empty query resets the position to the manager's. A typed query keeps
                // the current latitude and longitude, which may come from the previous result.
                if (searchZipkey.equals("")) {
                    latitude = gymmanager.getLatitude();
                    longitude = gymmanager.getLongitude();
                }
                mProgressBarController.show(getResources().getString(R.string.please_wait));
                searchService.searchChainGyms(searchZipkey, String.valueOf(latitude), String.valueOf(longitude));
            } else {
                new AlertDialogController(this).showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline), getResources().getString(R.string.ok));
            }
        });
    }

    /**
     * Retry to get Location services.
     */
    private void retryGetLocationService() {
        // Re-enters getCurrentLocationGyms on the UI thread. That rechecks GPS and the permission
        // and builds a new GPSLocationServiceImpl for the retry.
        runOnUiThread(() -> getCurrentLocationGyms());
    }

    /**
     * String pattern matcher to check for search string is alpha numeric or not.
     *
     * @param string
     * @return
     */
    public boolean isAlphaNumeric(String string) {
        // Allows letters, digits, space and . ' , & + -. "St. Paul, MN" passes and "café" fails.
        // Because of the *, the empty string also passes, which is how a blank search reaches the
        // coordinate-based branch.
        return string.matches("[a-zA-Z0-9.' ,&+-]*");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search runs whenever the flag is set, and the flag is then set again. Once set, it
        // stays on for every later resume unless other code clears it.
        if (GymConstants.isNeedToRefreshSearch) {
            getCurrentLocationGyms();
        }
        GymConstants.isNeedToRefreshSearch = true;
    }


    /**
     * Sets up a custom action bar view and then hides the bar, looks up the views and creates the
     * progress controller and search service. The adapter starts empty and is filled by
     * refreshChainGymsRecyclerView. It must run after setContentView, because every lookup here
     * reads that layout.
     */
    private void init() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_search);
        actionBar.hide();
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        // Padding and content insets of the toolbar that holds the custom view are set to zero, so
        // the custom view spans its full width.
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);

        TextView mTitle = (TextView) findViewById(R.id.action_bar_title1);
        mProgressBarController = new ProgressBarController(this);
        mTitle.setText(getResources().getText(R.string.title_activity_search));
        // mContext is the base context, which is why gotoConfigLoadingActivity adds
        // FLAG_ACTIVITY_NEW_TASK when starting an activity from it.
        mContext = getBaseContext();
        searchScreenActivity = this;
        mainLayout = findViewById(R.id.main_layoutview);
        searchChainGymsRecyclerList = RecyclerviewUtil.initializeRecyclerView(mainLayout, R.id.chain_search_recyclerView, this);
        searcChainGymsRecyclerAdapter = new SearchRecyclerAdapter(this, new ArrayList<RealmGym>(), this);
        searchChainGymsRecyclerList.setAdapter(searcChainGymsRecyclerAdapter);
        locationsSearchZip = (EditText) findViewById(R.id.locations_searchZip);
        empty_list_view = (TextView) findViewById(R.id.empty_list_view);
        // The placeholder stays hidden until the first list refresh decides whether to show it.
        empty_list_view.setVisibility(View.GONE);
        locationImageRefresh = (ImageView) findViewById(R.id.img_search_refresh);
        locationImageRefresh.setColorFilter(GymConfig.getInstance().getIconTintColor());
        searchService = new SearchChainGymsService(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setZoomControlsEnabled(true);
        setupMapNow();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The my-location layer needs a location permission.
            return;
        }
        mMap.setMyLocationEnabled(true);
    }

    /**
     * Displays gym clubs on Google maps, performs all calculations to show gyms pin on maps,
     *
     * @param gMap
     * @param context
     * @param searchGym
     */
    private void reloadMapNow(GoogleMap gMap, Context context, List<RealmGym> searchGym, int infoWindowTextColor, int infoWindowBackgroundColor) {
        // A null map means onMapReady has not run yet. Nothing is drawn then, and onMapReady later
        // calls setupMapNow to draw the current list.
        if (gMap != null) {
            ((Activity) context).runOnUiThread(() -> {
                gMap.clear();
                if (searchGym != null && searchGym.size() > 0) {
                    for (int i = 0; i < searchGym.size(); i++) {
                        RealmGym parent = searchGym.get(i);
                        // Each pass sets the same kind of listener and replaces the previous one.
                        // It shows the tapped marker's info window and returns true, which
                        // consumes the tap so the map's default marker-tap handling does not run.
                        gMap.setOnMarkerClickListener(marker -> {
                            marker.showInfoWindow();
                            return true;
                        });
                        MapUtils.setupMarkerAndInfoWindows(parent, null, context, infoWindowTextColor, infoWindowBackgroundColor, map_marker_icon_tint_color, gMap, parent.getCustomIconUrl(), null, false);
                    }
                }
            });
        }
    }
}
