/*
 * Runs the favorites setup flow as a parent fragment: its child fragment manager swaps a main
 * setup screen and location, class and instructor pickers in one frame. On view creation it reads
 * theme colors, records itself as the current fragment, starts a one-shot device location request,
 * and opens the main screen from the chain's stored gyms. If none are stored, it fetches them
 * through ChainGymsService and waits for a broadcast. Pickers report choices back through listener
 * callbacks that edit static selection lists shared by every instance, and a change of locations
 * discards class and instructor choices. The action bar's Save/Done and Cancel texts are routed to
 * the fragment held in FavoritesBaseActivity; saving writes the selections to preferences, updates
 * push topic subscriptions and opens FavoritesEventListActivity.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.model.LocationData;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.view.SearchFilterView;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesBaseActivity;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteClassesListener;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteInstructorsListener;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteLocationsListener;
import com.syterel.com.android.migym.gps.service.GPSLocationServiceImpl;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.service.ChainGymsService;
import com.syterel.com.android.migym.service.EventsService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class FavoritesSetupParentFragment extends Fragment implements FavoriteLocationsListener, FavoriteClassesListener, FavoriteInstructorsListener {


    /**
     * Gyms marked as favorites in this session. It is static, so it outlives any single fragment,
     * and goToSetFavoritesPage replaces it with a fresh list each time the main screen is built.
     */
    static ArrayList<RealmGym> ALL_SELECTED_LOCATIONS_LIST = new ArrayList<>();
    Gson gson = new Gson();
    protected GymManager gymManager;
    protected RealmGym selectedGym;
    protected GymConfig gymConfig;
    protected int appTextColor;
    /**
     * Color fields stay at -1 until init runs, so anything reading them before onCreateView sees
     * -1.
     */
    protected int backgroundColor = -1;
    protected int iconTintColor = -1;
    private int enabledColor = -1;
    int disabledColor = -1;
    /**
     * Device coordinates filled in by the location callback. Both are 0 when no valid fix arrived
     * or when either coordinate read as 0, and they are handed to FavoriteLocationsFragment as
     * they stand.
     */
    private double deviceLatitude;
    private double deviceLongitude;
    /**
     * Gyms the user unchecked during setup; setupFavoriteNotificationSubscription cancels their
     * topic subscriptions, except for the currently selected gym.
     */
    private static ArrayList<RealmGym> ALL_REMOVED_LOCATIONS_LIST = new ArrayList<>();
    /**
     * Instructor and class names chosen in the pickers. Both are set to null whenever locations
     * change, which is why every reader here checks for null first.
     */
    static ArrayList<String> ALL_SELECTED_INSTRUCTORS_LIST = new ArrayList<>();
    static ArrayList<String> ALL_SELECTED_CLASSES_LIST = new ArrayList<>();
    /**
     * Restored from preferences in goToSetFavoritesPage and written back unchanged by
     * setFavoriteSchedule; this class changes it nowhere else.
     */
    private boolean isOnlyFreeSelected;
    private  GPSLocationServiceImpl locationProvider;
    /**
     * Static, so the value stored through setLocationRemovedMessageInterfaceObj on any instance is
     * the one favoriteLocationSelected reads.
     */
    static LocationRemovedMessageInterface locationRemovedMessageInterface;
    private ActionBar actionBar;
    /**
     * When true, locationsChosen discards class and instructor selections. This class only ever
     * sets it to true: on building the main screen, on any location toggle and on clearing all
     * locations.
     */
    static boolean REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;


    /**
     * Loads the manager, config, selected gym and theme colors, then publishes the fragment as
     * current in static fields. Every CURRENT_FRAGMENT_NAME check in this class reads those
     * fields, including the title choice, count updates and Save/Cancel routing.
     */
    protected void init(Fragment fragmentObject) {

        gymManager = GymManager.getInstance(getActivity());
        gymConfig =GymConfig.getInstance();
        selectedGym = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(getActivity()));
        appTextColor = gymConfig.getTheme_text_color();
        iconTintColor = gymConfig.getIconTintColor();
        backgroundColor = MiGymColorUtil.getBackgroundColor();
        enabledColor = MiGymColorUtil.setAlphaToColor(appTextColor, 60.0F);
        disabledColor = MiGymColorUtil.setAlphaToColor(appTextColor, 95.0F);

        // These must be set before the title call below, because setPageTitleWithDoneCancelText
        // picks its text from CURRENT_FRAGMENT_NAME. Passing 0 there leaves the title without a
        // count suffix.
        GymManager.CURRENT_OPEN_ACTIVITY = fragmentObject.getClass().getName();
        FavoritesBaseActivity.CURRENT_FRAGMENT_NAME = fragmentObject.getClass().getSimpleName();
        FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT = fragmentObject;

        //Setting the 'Save' and 'Cancel' text for the actionBar config
        setPageTitleWithDoneCancelText(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorites_setup_parent, container, false);
        // init needs the attached activity and fills backgroundColor, so it runs after inflation
        // and before the background is applied.
        init(this);

        view.setBackgroundColor(backgroundColor);

        //getting user location
        startLocationProvider();
        // The location request completes asynchronously, and its coordinates are only read when
        // the locations picker opens, so they may still be 0 if the user opens it first.
        redirectToSetFavoritesFragment();

        return view;
    }

    @Override
    public void onPause(){
        // Stops location updates while paused. locationProvider stays null if
        // startLocationProvider threw before assigning it.
        super.onPause();
        if (locationProvider != null){
            locationProvider.removeLocationUpdates();
        }
    }

    /**
     * Looks up the current chain's gyms in the local store. A null or empty result starts the API
     * fetch instead, and its completion broadcast runs this lookup again through
     * chainGymsFromAPIAsyncTaskCompleted.
     */
    private void redirectToSetFavoritesFragment() {
        //getting all locations from current chain
        List<RealmGym> chainGymsList = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(getActivity()));
        if(chainGymsList != null && !chainGymsList.isEmpty()){
            goToSetFavoritesPage(chainGymsList);
        }else{
            getChainGymsFromAPI(getActivity());
        }
    }

    /**
     * Listens for "read_chain_gyms_async_task_finished" between onStart and onStop. It drops the
     * broadcast when the fragment is detached, because the follow-up needs the activity and the
     * child fragment manager.
     */
    private final BroadcastReceiver readChainGymsListAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && isAdded()){
                chainGymsFromAPIAsyncTaskCompleted();
            }
        }
    };

    protected void chainGymsFromAPIAsyncTaskCompleted() {
        // While the locations picker is current, a late fetch result is ignored so that it does
        // not replace the picker with the main screen. The progress dialog is also only dismissed
        // in the other case.
        if(!FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            redirectToSetFavoritesFragment();
            //Dismiss the progress dialog
            dismissProgressDialog();
        }
    }

    /**
     * This method is used to get the details of all gyms of the chain from the API call
     *
     * @param context
     */
    public void getChainGymsFromAPI(Context context) {
        // A global flag lets only one chain fetch run at a time. If one is already running, no
        // dialog is shown and nothing new starts. This class sets the flag but never clears it.
        if (!GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING) {
            //Showing the progress dialog
            showProgressDialog();
            GymConstants.IS_CHAIN_GYMS_ASYNC_RUNNING = true;
            ChainGymsService service = new ChainGymsService(context);
            // The result reaches this fragment through the broadcast rather than through Observer
            // callbacks.
            if (service.countObservers() > 0) service.deleteObservers();
            service.getGymsListForChain("", "", "", "");
        }
    }

    /**
     * Casts the host to FavoritesBaseActivity, so the fragment has to live in that activity type;
     * the same holds for dismissProgressDialog and the action bar code.
     */
    protected void showProgressDialog() {
        ((FavoritesBaseActivity)getActivity()).showCircularProgressDialog();
    }

    protected void dismissProgressDialog() {
        ((FavoritesBaseActivity)getActivity()).dismissCircularProgressDialog();
    }

    @Override
    public void onStart() {
        // Both receivers are registered here and removed in onStop, so broadcasts sent while the
        // fragment is stopped are not received.
        super.onStart();
        //Register the receivers on start - read all chain gyms list and favorite schedules
        getActivity().registerReceiver(readChainGymsListAsyncListener, new IntentFilter("read_chain_gyms_async_task_finished"));
        getActivity().registerReceiver(readFavoriteScheduleAsyncListener, new IntentFilter("read_schedules_async_completed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        //Un-register the receivers on stop
        getActivity().unregisterReceiver(readChainGymsListAsyncListener);
        getActivity().unregisterReceiver(readFavoriteScheduleAsyncListener);
    }

    /**
     * Listens for "read_schedules_async_completed" and forwards it to
     * favoriteScheduleAsyncTaskCompleted, but only while the fragment is attached.
     */
    private final BroadcastReceiver readFavoriteScheduleAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && isAdded()){
                favoriteScheduleAsyncTaskCompleted();
            }
        }
    };

    /**
     * Empty hook for subclasses. It runs from the schedule broadcast, or right away when a
     * schedule fetch is already running.
     */
    protected void favoriteScheduleAsyncTaskCompleted() {

    }

    /**
     * This method requests the Favorite Schedule data from API calls
     */
    protected void startFavoriteScheduleAsyncTask() {
        // When no fetch is running, this clears stored favorite events and requests events for the
        // IDs of the selected gyms. For example, selected gyms A and B give gymIDList [A, B].
        if (!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {
            //Now before calling API call to get all the events for the favorite locations, we should clear all events corresponding to the user favorite location list
            //Need to pass the new user favorite schedule details to the EventsService class before starting async task
            RealmGymManager.getInstance().deleteAllFavoriteEvents();
            GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;
            ArrayList<String> gymIDList = new ArrayList<>();
            for (int i = 0; i < ALL_SELECTED_LOCATIONS_LIST.size(); i++) {
                gymIDList.add(ALL_SELECTED_LOCATIONS_LIST.get(i).getId());

            }
            EventsService service = new EventsService(getActivity(), gymIDList);
            if (service.countObservers() > 0) service.deleteObservers();
            service.getAllEventsfromAPI(gymIDList);
        } else {
            // A fetch is already in progress, so the completion hook runs now instead of starting
            // a second request.
            if (getActivity() != null && isAdded()){
                favoriteScheduleAsyncTaskCompleted();
            }
        }
    }

    /**
     * Rebuilds all three selections from scratch and then opens the main setup screen. For a chain
     * of exactly one gym, that gym is preselected; saved preferences then append their gyms,
     * classes and instructors. For example, with no saved settings and three chain gyms, the
     * location list stays empty and SetFavoritesFragment gets false.
     */
    private void goToSetFavoritesPage(List<RealmGym> chainGymsList) {
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = true;
        ALL_SELECTED_LOCATIONS_LIST = new ArrayList<>();
        ALL_SELECTED_INSTRUCTORS_LIST = new ArrayList<>();
        ALL_SELECTED_CLASSES_LIST= new ArrayList<>();

        if(chainGymsList != null && chainGymsList.size() == 1){
            ALL_SELECTED_LOCATIONS_LIST.addAll(chainGymsList);
        }
        if(Preferences.doesMyScheduleSettingsExist(getActivity())){
            /*
              Getting all gyms on saved selected location ids as per user saved favorites
              data from preference to the location list
             */
            Map mySchedules = Preferences.getMyScheduleObjects(getActivity());
            if(mySchedules != null){
                //Restoring the Favorite locations
                ALL_SELECTED_LOCATIONS_LIST.addAll(RealmGymManager.getInstance().getFilteredGymsForResultIds((List) Arrays.asList((Object[]) mySchedules.get("location_ids")), getActivity()));

                //Restoring the Favorite classes
                if(mySchedules.containsKey("events")){
                    // Copies the saved array into a raw ArrayList. Its elements are whatever the
                    // preferences map held, unchecked as Strings.
                    ALL_SELECTED_CLASSES_LIST = new ArrayList(Arrays.asList((Object[]) mySchedules.get("events")));
                }

                //Restoring the Favorite instructors
                if(mySchedules.containsKey("instructors")){
                    ALL_SELECTED_INSTRUCTORS_LIST = new ArrayList(Arrays.asList((Object[]) mySchedules.get("instructors")));
                }

                //Restoring the Favorite only free classes enabled configuration
                isOnlyFreeSelected = Preferences.isOnlyShownFreeClasses(getActivity());
            }

        }
        // The argument is true when at least one location is selected.
        SetFavoritesFragment setFavoritesFragment = SetFavoritesFragment.newInstance(ALL_SELECTED_LOCATIONS_LIST != null && !ALL_SELECTED_LOCATIONS_LIST.isEmpty());
        // The back stack entry is named "tagSetFavoritesFragment" so that
        // popToSetFavoritesMainFragment can return to this screen from any picker.
        getChildFragmentManager().beginTransaction().addToBackStack("tagSetFavoritesFragment").replace(R.id.favorites_frame, setFavoritesFragment, "tagSetFavoritesFragment").commit();
    }

    public void goToFavoriteLocationsFragment() {
        // Hands the static location list and the current coordinates to the picker, which may
        // receive 0,0 if no fix has arrived. This fragment registers as its listener.
        FavoriteLocationsFragment favoriteLocationsFragment = FavoriteLocationsFragment.newInstance(ALL_SELECTED_LOCATIONS_LIST, deviceLongitude, deviceLatitude);
        favoriteLocationsFragment.setLocationsListener(this);
        favoriteLocationsFragment.setLocationRemovedMessageInterfaceObj(favoriteLocationsFragment);
        // Picker transactions use unnamed back stack entries that sit above the named main screen
        // entry, so popping to that name removes them.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out)
                .addToBackStack(null)
                .replace(R.id.favorites_frame, favoriteLocationsFragment, "tagSelectFavoriteLocationsFragment").commit();
    }

    public void goToFavoriteInstructorsFragment() {
        // The instructor list is null after any location change, and it is passed to the picker in
        // that state.
        FavoriteInstructorsFragment favoriteInstructorsFragment = FavoriteInstructorsFragment.newInstance(ALL_SELECTED_INSTRUCTORS_LIST);
        favoriteInstructorsFragment.setInstructorsListener(this);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out)
                .addToBackStack(null)
                .replace(R.id.favorites_frame, favoriteInstructorsFragment, "tagFavoriteInstructorsFragment").commit();
    }

    public void goToFavoriteClassesFragment() {
        FavoriteClassesFragment favoriteClassesFragment = FavoriteClassesFragment.newInstance(ALL_SELECTED_CLASSES_LIST);
        favoriteClassesFragment.setClassesListener(this);
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out)
                .addToBackStack(null)
                .replace(R.id.favorites_frame, favoriteClassesFragment, "tagFavoriteClassesFragment").commit();
    }

    /**
     * Passes "RefreshFavorites" as true after a save and false on cancel from the main screen. The
     * host activity is finished, so back navigation does not return to setup, and the custom
     * transition applies to this switch.
     */
    private void goToFavoritesListActivity(boolean isSettingSchedule) {
        Intent intent = new Intent(getActivity(), FavoritesEventListActivity.class);
        intent.putExtra("RefreshFavorites", isSettingSchedule);
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
    }

    /**
     * Requests the device location once and stores the latitude and longitude,
     * or 0 for both when no valid location is available.
     */
    private void startLocationProvider() {
        // Any exception while starting the request is only logged, which leaves the coordinates at
        // 0 and possibly locationProvider null.
        try {
            LocationData localData = new LocationData();
            localData.setContext(getActivity());

            locationProvider = new GPSLocationServiceImpl(localData);
            locationProvider.getUserLocation(localData, new Observer() {
                @Override
                public void update(Observable observable, Object data) {
                    // Callbacks that arrive after the fragment is detached are ignored.
                    if (getActivity() != null && isAdded()) {
                        //Checking whether GPS location returned a valid location value or not
                        boolean isValidLocation = ((Boolean) data).booleanValue();
                        //unregister the location receiver to avoid receiving further location value
                        locationProvider.unRegisterListeners();
                        if (isValidLocation) {
                            /*
                             * GPS location fetched correctly and getting the longitude and latitude values from
                             * the Gym manager class and assigning it to the local variable
                             */
                            GymManager gymManagerInstance = GymManager.getInstance(getActivity());
                            // The coordinates are read from the GymManager singleton; the callback
                            // data only carries the validity flag as a Boolean.
                            deviceLongitude = gymManagerInstance.getLongitude();
                            deviceLatitude = gymManagerInstance.getLatitude();
                        }

                        /*
                         * setting '0' value for latitude and longitude
                         */
                        if (deviceLatitude == 0 || deviceLongitude == 0 || !isValidLocation) {
                            deviceLatitude = 0;
                            deviceLongitude = 0;
                        }
                        // Updates are removed here after the first callback; onPause does the same
                        // when no callback ever arrives.
                        locationProvider.removeLocationUpdates();
                    }
                }
            });

        } catch (Exception e) {
            String message = e.toString();
            LogUtil.e(FavoritesSetupParentFragment.class, "startLocationServices" + message);
        }

    }

    @Override
    public void selectedInstructorsCount(int count) {
        // Count updates only change the title while the instructors picker is current, and counts
        // sent from any other screen are ignored.
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT)) {
            //Setting the 'Save' and 'Cancel' text along with selected count
            setPageTitleWithDoneCancelText(count);
        }
    }

    @Override
    public void favoriteInstructorSelected(boolean isSelected, String selectedInstructor) {
        // The list is null after a location change, so it is recreated on the first pick.
        // Selecting a name twice keeps one copy, and removing a name that is not there changes
        // nothing.
        if(ALL_SELECTED_INSTRUCTORS_LIST == null) ALL_SELECTED_INSTRUCTORS_LIST = new ArrayList<>();
        if(isSelected){
            if(!ALL_SELECTED_INSTRUCTORS_LIST.contains(selectedInstructor)) ALL_SELECTED_INSTRUCTORS_LIST.add(selectedInstructor);
        }else{
            ALL_SELECTED_INSTRUCTORS_LIST.remove(selectedInstructor);
        }
    }

    @Override
    public void onFavoriteInstructorsSelected() {
        // Confirming the instructor picker returns to the main setup screen.
        popToSetFavoritesMainFragment();
    }

    @Override
    public void selectedClassesCount(int count) {
        // As with instructors, only the classes picker's own counts reach the title.
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_CLASSES_FRAGMENT)) {
            //Setting the 'Save' and 'Cancel' text along with selected count
            setPageTitleWithDoneCancelText(count);
        }
    }

    @Override
    public void favoriteClassSelected(boolean isSelected, String selectedClass) {
        // Same rules as for instructors: recreated when null, no duplicates, removing a missing
        // name does nothing.
        if(ALL_SELECTED_CLASSES_LIST == null) ALL_SELECTED_CLASSES_LIST = new ArrayList<>();
        if(isSelected){
            if(!ALL_SELECTED_CLASSES_LIST.contains(selectedClass)) ALL_SELECTED_CLASSES_LIST.add(selectedClass);
        }else{
            ALL_SELECTED_CLASSES_LIST.remove(selectedClass);
        }
    }

    @Override
    public void onFavoriteClassesSelected() {
        popToSetFavoritesMainFragment();
    }

    @Override
    public void locationsChosen() {
        // Once the flag is true, confirming locations drops any class and instructor choices, so
        // those pickers start empty for the new location set.
        if(REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API){
            ALL_SELECTED_CLASSES_LIST = null;
            ALL_SELECTED_INSTRUCTORS_LIST = null;
        }
        popToSetFavoritesMainFragment();
    }

    @Override
    public void allLocationsCleared() {
        // The lists are cleared in place rather than replaced, so any holder of the same list
        // instances also sees them empty.
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = true;
        if(ALL_SELECTED_LOCATIONS_LIST != null) ALL_SELECTED_LOCATIONS_LIST.clear();
        if(ALL_SELECTED_INSTRUCTORS_LIST != null)  ALL_SELECTED_INSTRUCTORS_LIST.clear();
        if(ALL_SELECTED_CLASSES_LIST != null) ALL_SELECTED_CLASSES_LIST.clear();
        popToSetFavoritesMainFragment();
    }

    @Override
    public void selectedLocationsCount(int count) {
        // Only the locations picker's own counts update the title.
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            //Setting the 'Save' and 'Cancel' text along with selected count
            setPageTitleWithDoneCancelText(count);
        }
    }

    @Override
    public void favoriteLocationSelected(boolean isFavorite, RealmGym selectedLocation) {
        // Any toggle, whether it adds or removes a gym, discards the class and instructor
        // selections.
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = true;
        //After user selects a favorite location, the selected classes and instructors are reset
        ALL_SELECTED_CLASSES_LIST = null;
        ALL_SELECTED_INSTRUCTORS_LIST  = null;

        if(ALL_SELECTED_LOCATIONS_LIST == null) ALL_SELECTED_LOCATIONS_LIST = new ArrayList<>();
        if(ALL_REMOVED_LOCATIONS_LIST == null) ALL_REMOVED_LOCATIONS_LIST = new ArrayList<>();

        // The two lists are kept mutually exclusive for a gym. For example, selecting A and then
        // deselecting it leaves selected [] and removed [A], so A's topic is cancelled on save
        // unless A is the current gym.
        if (isFavorite) {
            if(!ALL_SELECTED_LOCATIONS_LIST.contains(selectedLocation)) ALL_SELECTED_LOCATIONS_LIST.add(selectedLocation);
            ALL_REMOVED_LOCATIONS_LIST.remove(selectedLocation);
        } else {
            if(!ALL_REMOVED_LOCATIONS_LIST.contains(selectedLocation)) ALL_REMOVED_LOCATIONS_LIST.add(selectedLocation);
            // The removal message is shown only while the locations picker is current and an
            // interface has been set.
            if(locationRemovedMessageInterface != null && FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
                locationRemovedMessageInterface.showSelectedLocationRemovedMessage(selectedLocation);
            }
            ALL_SELECTED_LOCATIONS_LIST.remove(selectedLocation);
        }
    }

    /**
     * Callback that is given the gym the user just deselected, so it can show a removal message.
     */
    interface LocationRemovedMessageInterface {
        void showSelectedLocationRemovedMessage(RealmGym gym);
    }

    public void setLocationRemovedMessageInterfaceObj(LocationRemovedMessageInterface messageInterface) {
        locationRemovedMessageInterface = messageInterface;
    }

    protected void popToSetFavoritesMainFragment() {
        // With flag 0, everything above the "tagSetFavoritesFragment" entry is popped
        // synchronously and that entry stays, which shows the main setup screen again.
        getChildFragmentManager().popBackStackImmediate("tagSetFavoritesFragment", 0);
    }


    /**
     * Returns <code>true</code> when no location is selected, or when the configuration has only
     * one gym and neither classes nor instructors are selected.
     */
    private boolean shouldResetCurrentFavoriteList() {
        boolean isSingleGymInfo = GymConfig.getInstance().isOnlyOneGym();
        boolean isLocationSelected = ALL_SELECTED_LOCATIONS_LIST != null && !ALL_SELECTED_LOCATIONS_LIST.isEmpty();
        boolean isInstructorSelected = ALL_SELECTED_INSTRUCTORS_LIST != null && !ALL_SELECTED_INSTRUCTORS_LIST.isEmpty();
        boolean isClassSelected = ALL_SELECTED_CLASSES_LIST != null && !ALL_SELECTED_CLASSES_LIST.isEmpty();

        // && binds tighter than ||. For example, a one-gym config with one location and no classes
        // or instructors returns true, so the saved schedule is cleared; selecting one class makes
        // it false.
        return !isLocationSelected ||
                isSingleGymInfo && !isInstructorSelected && !isClassSelected;
    }


    /**
     * This method is used to Set up and store the current user 'Favorite Schedule' preference in the Shared Preference.
     */
    public void setFavoriteSchedule() {
        // Subscriptions are updated before the preference branch, so selected gyms are subscribed
        // even when the saved schedule is reset below.
        setupFavoriteNotificationSubscription(ALL_SELECTED_LOCATIONS_LIST, ALL_REMOVED_LOCATIONS_LIST);
        //If user doesn't select any favorites, reset all data from the sharedPreference
        if (shouldResetCurrentFavoriteList()) {
            // Null lists and false clear the saved schedule, and the favorite alert option is
            // reset with it.
            Preferences.setMyScheduleObjects(getActivity(), null, null, null, false);

            //Resetting the favorite information alert settings
            Preferences.resetInformationAlertOption(getActivity(), "alert_on_the_favorite");
        } else {
            // Locations are saved as gym IDs; instructor and class names are saved as they stand,
            // which may be null after a location change.
            List<String> resultIds = new ArrayList<>();
            for (RealmGym selectedGym : ALL_SELECTED_LOCATIONS_LIST) {
                resultIds.add(selectedGym.getId());
            }
            Preferences.setMyScheduleObjects(getActivity(), resultIds, ALL_SELECTED_INSTRUCTORS_LIST, ALL_SELECTED_CLASSES_LIST, isOnlyFreeSelected);
            Preferences.setInformationAlertOption(getActivity(), "alert_on_the_favorite", 1);
        }

        //Go to Favorites list screen

        goToFavoritesListActivity(true);
    }

    /**
     * Subscribes every selected gym and stores their IDs as a set, where a HashSet keeps each ID
     * once. The current gym is always subscribed, and removed gyms are cancelled, except the
     * current gym.
     */
    private void setupFavoriteNotificationSubscription(List<RealmGym> selectedGymList, List<RealmGym> removedGymList) {

        /*
         Set up the notification for all the favorite subscription locations
         */
        if (selectedGymList != null && !selectedGymList.isEmpty()) {
            Set<String> gymIds = new HashSet<>();
            for (RealmGym selectedGym : selectedGymList) {
                gymIds.add(selectedGym.getId());
                subscribeLocationToPushNotification(selectedGym.getId());
            }

            if (!gymIds.isEmpty()) {
                //storing the subscribed result set to Shared Preference
                Preferences.setMySchedulesGymResultIdSet(getActivity(), gymIds);
            }
        }

        /*Subscribe to the current selected gym topic id as well
             */
        subscribeLocationToPushNotification(Preferences.getSelectedGymIDFromPreference(getActivity()));

        /*
         Unsubscribe all the locations that the user removed from the favorite locations
         */
        if (removedGymList != null && !removedGymList.isEmpty()) {
            for (RealmGym gym : removedGymList) {
                //Cancel all the removed subscriptions except the current selected gymId
                if(!(gym.getId()).equals(Preferences.getSelectedGymIDFromPreference(getActivity()))){
                    //Calling the AWS method to cancel the subscription from the user
                    PushNotificationUtil.cancelSubscriptionOfAWSTopic(getActivity(), gym.getId());
                }
            }
        }
    }

    /**
     * This is a method for current android user device to subscribe for AWS push notification gym wise
     */
    private void subscribeLocationToPushNotification(String gymId) {
        PushNotificationUtil.subscribeToAWSTopic(getActivity(), gymId);
    }

    /**
     * Picks the title by CURRENT_FRAGMENT_NAME. Pickers get "Save" and a count suffix, for example
     * the classes title plus " (3)" for count 3 and no suffix for 0. Any other screen gets the set
     * favorites title with "Done" and no count.
     */
    protected void setPageTitleWithDoneCancelText(int selectedCount) {
        String pageTitle;
        String done = getActivity().getResources().getString(R.string.save);
        String selectedPostfix = "";
        if(selectedCount > 0){
            selectedPostfix = " (" + selectedCount + ")";
        }
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_CLASSES_FRAGMENT)) {
            pageTitle = getActivity().getResources().getString(R.string.myschedule_select_favorite_classes_title) + selectedPostfix;
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT)) {
            pageTitle = getActivity().getResources().getString(R.string.myschedule_select_favorite_instructors_title) + selectedPostfix;
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            pageTitle = getActivity().getResources().getString(R.string.myschedule_select_favorite_locations_title) + selectedPostfix;
        } else {
            pageTitle = getActivity().getResources().getString(R.string.myschedule_set_favorites_title);
            done = getActivity().getResources().getString(R.string.done);
        }

        // The custom view is installed again on every call, so its texts and click listeners are
        // rebound each time.
        actionBar = ((FavoritesBaseActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_with_done_cancel_text);
        actionBar.setSplitBackgroundDrawable(new ColorDrawable(MiGymColorUtil.getSupportActionBarBackground()));
        actionBar.setBackgroundDrawable(new ColorDrawable(MiGymColorUtil.brandColor()));
        View view = actionBar.getCustomView();

        /*
         * Remove the default action bar padding from left and right
         */
        Toolbar parent = (Toolbar) view.getParent();
        // The custom view's parent is cast to Toolbar, and its padding and insets are zeroed so
        // the custom view spans the full width.
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        TextView titleText = (TextView) view.findViewById(R.id.action_bar_main_title);
        titleText.setText(pageTitle);
        titleText.setTextColor(MiGymColorUtil.getTitleTextColor());

        TextView doneText = (TextView) view.findViewById(R.id.action_bar_sub_title_2);
        doneText.setVisibility(View.VISIBLE);
        doneText.setText(done);
        doneText.setTextColor(MiGymColorUtil.getTitleTextColor());

        TextView cancelText = (TextView) view.findViewById(R.id.action_bar_sub_title_1);
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setText(getActivity().getResources().getString(R.string.cancel));
        cancelText.setTextColor(MiGymColorUtil.getTitleTextColor());

        // Both handlers read CURRENT_FRAGMENT_NAME when clicked, not when set up, so they follow
        // whichever screen is current at that moment.
        doneText.setOnClickListener(v -> processDoneTextClickedEvent());
        cancelText.setOnClickListener(v -> processCancelTextClickedEvent());

    }

    /**
     * Pickers get onGoBackKeyPressed(false). The main screen leaves for the list screen without
     * saving. The casts rely on init storing the matching name and object together.
     */
    private void processCancelTextClickedEvent() {
        boolean isFragmentBack = false;
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_CLASSES_FRAGMENT)) {
            ((FavoriteClassesFragment)FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(isFragmentBack);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT)) {
            ((FavoriteInstructorsFragment)FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(isFragmentBack);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            ((FavoriteLocationsFragment)FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(isFragmentBack);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SET_FAVORITES_FRAGMENT)) {
            //Go back to My schedule screen BUT do nothing to the user preference data
            goToFavoritesListActivity(false);
        }
    }

    /**
     * Pickers get onGoBackKeyPressed(true). The main screen's variant takes no argument and is the
     * path by which SetFavoritesFragment confirms the setup.
     */
    private void processDoneTextClickedEvent() {
        if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_CLASSES_FRAGMENT)) {
            ((FavoriteClassesFragment)FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_INSTRUCTORS_FRAGMENT)) {
            ((FavoriteInstructorsFragment)FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SELECT_FAVORITE_LOCATIONS_FRAGMENT)) {
            ((FavoriteLocationsFragment)FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed(true);
        } else if (FavoritesBaseActivity.CURRENT_FRAGMENT_NAME.equals(FavoritesBaseActivity.TAG_SET_FAVORITES_FRAGMENT)) {
            ((SetFavoritesFragment)FavoritesBaseActivity.CURRENT_FRAGMENT_OBJECT).onGoBackKeyPressed();
        }
    }

    /*
    This method is used to setup search filter in the actionbar customized view
    */
    protected void setupSearchFilter(View view){
        // Builds on the action bar stored by the last setPageTitleWithDoneCancelText call, so that
        // call has to come first or actionBar is still null; this fragment is passed as the
        // listener.
        SearchFilterView searchFilterView = new SearchFilterView(view, getActivity(), actionBar, true, true, "");
        searchFilterView.setupSearchFilter();
        searchFilterView.setSearchFilterViewListener(this);
    }

}
