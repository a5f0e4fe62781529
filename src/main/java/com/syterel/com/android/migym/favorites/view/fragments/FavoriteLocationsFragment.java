/*
 * Lets the user pick favourite gyms for the current chain, read from Realm and ordered by distance
 * when the device position is known. onCreateView takes the earlier selections and the device
 * coordinates from the arguments and saves a copy of the selections. It then loads every gym of
 * the chain and binds it to the adapter. Swipe-to-refresh asks the parent to fetch the chain's
 * gyms from the API, and the parent's completion callback reads and binds them again. The search
 * callbacks filter and rebind. On back, the saved copy can be restored, and the listener hears
 * whether any gym is still selected. As a LocationRemovedMessageInterface, the fragment also shows
 * a snackbar when a selected gym is removed.
 */
package com.syterel.com.android.migym.favorites.view.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.favorites.adapter.FavoriteLocationsRecyclerAdapter;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteLocationsListener;
import com.syterel.com.android.migym.favorites.view.interfaces.SearchFilterListener;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.android.migym.util.snackbar.SnackbarUtil;
import com.syterel.com.migym.memberme.R;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FavoriteLocationsFragment extends FavoritesSetupParentFragment
        implements SearchFilterListener, SwipeRefreshLayout.OnRefreshListener, FavoritesSetupParentFragment.LocationRemovedMessageInterface {

    public static final String TAG = "tagSelectFavoriteLocationsFragment";
    private static final String EXTRA_GYM_LIST = "selectedGyms";
    private static final String EXTRA_DEVICE_LATITUDE = "extraDeviceLatitude";
    private static final String EXTRA_DEVICE_LONGITUDE = "extraDeviceLongitude";

    private FavoriteLocationsListener locationsListener;
    private FavoriteLocationsRecyclerAdapter locationsAdapter;
    private RecyclerView locationsListRecyclerView;
    private TextView placeholderTextView;
    /**
     * Snapshot of the selections passed in; onGoBackKeyPressed restores it when changes are
     * discarded.
     */
    private ArrayList<RealmGym> temporaryLocationsList = new ArrayList<>();
    private double deviceLatitude;
    private double deviceLongitude;
    private boolean isLoadLocationsFromAPI = false;
    private List<RealmGym> allLocations;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Note the argument order is longitude before latitude; each value is stored under its own
     * key, so the order only matters to callers.
     */
    public static FavoriteLocationsFragment newInstance(ArrayList<RealmGym> selections, double longitude, double latitude) {
        FavoriteLocationsFragment fragment = new FavoriteLocationsFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_GYM_LIST, selections);
        args.putDouble(EXTRA_DEVICE_LATITUDE, latitude);
        args.putDouble(EXTRA_DEVICE_LONGITUDE, longitude);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.init(this);
        View view = inflater.inflate(R.layout.fragment_favorite_selcection_layout, container, false);
        view.setBackgroundColor(backgroundColor);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        locationsListRecyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.recyclerView, getActivity());
        locationsAdapter = new FavoriteLocationsRecyclerAdapter(getActivity(), new ArrayList<RealmGym>(), new ArrayList<RealmGym>(),
                null);
        locationsListRecyclerView.setAdapter(locationsAdapter);

        // Gyms selected earlier; a copy is kept to restore them if the changes are discarded.
        ALL_SELECTED_LOCATIONS_LIST = (ArrayList<RealmGym>) getArguments().getSerializable(EXTRA_GYM_LIST);

        if (null != ALL_SELECTED_LOCATIONS_LIST && ALL_SELECTED_LOCATIONS_LIST.size() > 0) {
            // A new ArrayList, so the snapshot is a different object from
            // ALL_SELECTED_LOCATIONS_LIST.
            temporaryLocationsList = new ArrayList<>((ArrayList<RealmGym>)
                    getArguments().getSerializable(EXTRA_GYM_LIST));
        }
        REFRESH_CLASSES_AND_INSTRUCTORS_FROM_API = false;
        allLocations = readFilteredLocationsForGym("");
        placeholderTextView = (TextView) view.findViewById(R.id.favorite_placeholder_text);
        placeholderTextView.setText(getResources().getString(R.string.myschedule_no_locations_placeholder));
        placeholderTextView.setTextColor(iconTintColor);
        setLocationsToAdapter(ALL_SELECTED_LOCATIONS_LIST, allLocations);
        setupSearchFilter(view);

        // Show an alert if offline.
        NetworkUtil.showAlertIfOffline(view.findViewById(R.id.main_layoutview), getActivity(), -1,-1);

        return view;
    }

    /**
     * Replaces allLocations as well, so cancelling a later search shows the refreshed gyms rather
     * than those loaded at creation.
     */
    @Override
    protected void chainGymsFromAPIAsyncTaskCompleted() {
        List<RealmGym> allGymList = readFilteredLocationsForGym("");
        allLocations = allGymList;
        setLocationsToAdapter(ALL_SELECTED_LOCATIONS_LIST, allGymList);
        dismissProgressDialog();
    }

    /**
     * Only an exactly empty query returns all gyms; unlike the instructor search, a query of
     * spaces is matched as text. Matching ignores case and looks for a substring of the name; for
     * example, "park" keeps "Central Park Gym".
     */
    private List<RealmGym> readFilteredLocationsForGym(String charSequence) {
        List<RealmGym> allGyms = RealmGymManager.getInstance().getAllGyms(
                Preferences.getCurrentChainIDFromPreference(getActivity()));
        List<RealmGym> temporaryAllGyms = new ArrayList<>();

        if (charSequence.equals("")) {
            temporaryAllGyms.addAll(allGyms);
        } else {
            for (int i = 0; i < allGyms.size(); i++) {
                if (allGyms.get(i).getName().toLowerCase().contains(charSequence.toLowerCase())) {
                    temporaryAllGyms.add(allGyms.get(i));
                }
            }
        }

        return temporaryAllGyms;
    }

    private void setLocationsToAdapter(ArrayList<RealmGym> selections, List<RealmGym> allLocations) {
        if (null != allLocations && allLocations.size() != 0) {
            placeholderTextView.setVisibility(View.GONE);
        } else {
            placeholderTextView.setVisibility(View.VISIBLE);
        }

        // The coordinates are read from the arguments on every bind. A value of 0 counts as
        // unknown, so both must be non-zero for distances to be computed. For example, latitude 0
        // with longitude 5 takes the reset branch.
        deviceLatitude = getArguments().getDouble(EXTRA_DEVICE_LATITUDE, 0);
        deviceLongitude = getArguments().getDouble(EXTRA_DEVICE_LONGITUDE, 0);
        if (null != allLocations) {
            if (deviceLatitude != 0 && deviceLongitude != 0) {
                // Distances are computed against the device position, using the country from the
                // current locale, and the gyms are then sorted by distance.
                RealmGymManager.getInstance().setGymDistance(allLocations, deviceLatitude, deviceLongitude,
                        LocaleUtil.getLocale(getActivity()).getCountry());
                RealmGymManager.getInstance().getSortGymListByDistance(allLocations);
            } else {
                // Without a position, each gym's distance is reset to 0. Each reset runs in its
                // own write transaction, because RealmGym objects read from Realm may only be
                // changed inside one; the try block closes each instance.
                for (RealmGym gymList : allLocations) {
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(realm1 ->
                                gymList.setDistance(0));
                    }
                }
            }
            locationsAdapter.addLocationsList(allLocations);
            locationsAdapter.addTotalSelectedLocations(selections);
            locationsAdapter.setListener(this.locationsListener);
        }

        // Runs even when the list is null; in that case the adapter keeps its previous data.
        locationsAdapter.notifyDataSetChanged();
        // Unlike the instructor screen, the listener may be missing here; the count covers all
        // selections, not only the filtered rows.
        if (null != locationsListener)
            locationsListener.selectedLocationsCount((null != selections ? selections.size() : 0));
    }

    public void setLocationsListener(Object listener) {
        this.locationsListener = (FavoriteLocationsListener) listener;
    }

    public void onGoBackKeyPressed(boolean canChangeSelection) {
        dismissProgressDialog();
        if (!canChangeSelection) {
            ALL_SELECTED_LOCATIONS_LIST = temporaryLocationsList;
        }
        // The callback depends on whether at least one gym is still selected. For example,
        // restoring an empty snapshot calls allLocationsCleared.
        if (ALL_SELECTED_LOCATIONS_LIST.size() > 0)
            locationsListener.locationsChosen();
        else
            locationsListener.allLocationsCleared();
    }

    @Override
    public void onCancelSearchClicked() {
        setLocationsToAdapter(ALL_SELECTED_LOCATIONS_LIST, allLocations);
    }

    @Override
    public void onSearchButtonClicked(String query) {
        List<RealmGym> filteredList = readFilteredLocationsForGym(query);
        setLocationsToAdapter(ALL_SELECTED_LOCATIONS_LIST, filteredList);
    }

    @Override
    public void onRefresh() {
        // Only the spinner is hidden here, after 1000 ms; the list is rebound in
        // chainGymsFromAPIAsyncTaskCompleted.
        getChainGymsFromAPI(getActivity());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void showSelectedLocationRemovedMessage(RealmGym favoriteGym) {
        String favoriteSelectionSnackbarMessage = getString(R.string.alert_remove_favorite_location);
        // The "$gym_name" token in the string resource is replaced with the gym's name; for
        // example, "Removed $gym_name" with a gym named "Central" becomes "Removed Central".
        favoriteSelectionSnackbarMessage = favoriteSelectionSnackbarMessage.replace("$gym_name", favoriteGym.getName());
        SnackbarUtil.showSnackbarNow(coordinatorLayout, favoriteSelectionSnackbarMessage, Snackbar.LENGTH_SHORT);
    }
}
