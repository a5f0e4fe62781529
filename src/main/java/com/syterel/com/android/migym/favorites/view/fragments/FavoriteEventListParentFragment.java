/*
 * Base fragment for the favorites event screens. Used directly, it swaps a
 * FavoriteEventListFragment into its child container; subclasses reuse init, the host activity's
 * progress dialog and the schedule read. A receiver registered between onStart and onStop listens
 * for the "read_schedules_async_completed" broadcast and calls favoriteScheduleAsyncTaskCompleted,
 * which subclasses override to reload their lists. The global
 * GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING flag keeps a second read from starting; it is set
 * here and nothing here clears it.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.controller.FavoriteController;
import com.syterel.com.android.migym.favorites.view.activities.FavoritesEventListActivity;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.service.EventsService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Initial screen when opening "Favs"
 * This Displays the Favorite Events List
 */

public class FavoriteEventListParentFragment extends Fragment {

    /**
     * Passed on to the child list fragment, which starts a read on opening when it is true.
     */
    protected boolean refreshFavoriteEventsfromAPI = false;
    protected FavoriteController favoriteController;
    protected  int backgroundColor = Color.WHITE;

    public FavoriteEventListParentFragment(){

    }
    public FavoriteEventListParentFragment(boolean isRefresh){
        refreshFavoriteEventsfromAPI = isRefresh;
    }

    /**
     * Records the concrete subclass name, not this base class, as the open screen in GymManager.
     */
    protected void init(Fragment fragment){
        backgroundColor = MiGymColorUtil.getBackgroundColor();
        favoriteController = new FavoriteController();
        GymManager.CURRENT_OPEN_ACTIVITY = fragment.getClass().getName().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mainView = inflater.inflate(
                R.layout.fragment_favorites_setup_parent,container, false);

        init(this);
        mainView.setBackgroundColor(backgroundColor);
        // FavoriteEventListFragment overrides onCreateView without calling this one, so the child
        // list is added only when this base class is shown directly.
        proceedToFavoritesListFragment();
        return mainView;
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * The host must be a FavoritesEventListActivity or the cast fails; the same holds for
     * dismissProgressDialog.
     */
    protected void showProgressDialog(){
        ((FavoritesEventListActivity)getActivity()).showProgressDialog();
    }

    protected void dismissProgressDialog(){
        ((FavoritesEventListActivity)getActivity()).dismissProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in each onStart and removed in onStop, so completions that arrive while the
        // fragment is stopped are not received.
        getActivity().registerReceiver(readFavoriteScheduleAsyncListener, new IntentFilter("read_schedules_async_completed"));
    }

    @Override
    public void onStop() {
        super.onStop();

        getActivity().unregisterReceiver(readFavoriteScheduleAsyncListener);
    }

    private final BroadcastReceiver readFavoriteScheduleAsyncListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the callback when the fragment is detached, since subclasses touch views and
            // the activity.
            if(getActivity() != null && isAdded()) {
                favoriteScheduleAsyncTaskCompleted();
            }
        }
    };

    protected void favoriteScheduleAsyncTaskCompleted(){

    }

    protected void startFavoriteScheduleAsyncTask(){

        if(!GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING) {

            // Stays empty when no schedule settings are stored; the service is then called with an
            // empty list.
            ArrayList locationIds = new ArrayList<>();
            if(Preferences.doesMyScheduleSettingsExist(getActivity())){

                Map<String,String[]> settings = Preferences.getMyScheduleObjects(getActivity());
                if(settings != null) {
                    //read selected favorite location ids
                    locationIds.addAll(Arrays.asList((Object[]) settings.get("location_ids")));
                    // Stored favorite events are cleared only when there are location ids to
                    // reload them for.
                    if (!locationIds.isEmpty()) {
                        RealmGymManager.getInstance().deleteAllFavoriteEvents();
                    }
                }

            }

            // Set before the service starts, so any call made in the meantime skips the whole
            // block.
            GymConstants.IS_READ_SCHEDULES_ASYNC_RUNNING = true;
            EventsService eventService = new EventsService(getActivity(),locationIds);
            // Removes earlier observers from the new service before the request.
            if(eventService.countObservers() > 0){
                eventService.deleteObservers();
            }
            eventService.getAllEventsfromAPI(locationIds);

        }
    }

    private void proceedToFavoritesListFragment(){
        // Replaces the content of favorites_frame and adds the change to the back stack under the
        // child's TAG.
        FavoriteEventListFragment fragment = FavoriteEventListFragment.newInstance(refreshFavoriteEventsfromAPI);
        getChildFragmentManager().beginTransaction()
                .addToBackStack(FavoriteEventListFragment.TAG)
                .replace(R.id.favorites_frame, fragment ,FavoriteEventListFragment.TAG)
                .commit();

    }
}
