package com.syterel.com.android.migym.favorites.view.interfaces;

import com.syterel.com.android.migym.realm.model.RealmGym;

/**
 * Receives the location choices made on the favorite locations screens.
 */
public interface FavoriteLocationsListener {

    /**
     * Called after every toggle with the number of locations now selected.
     */
    void selectedLocationsCount(int count);

    /**
     * Called when a location is ticked or unticked.
     */
    void favoriteLocationSelected(boolean isFavorite, RealmGym selectedLocation);

    /**
     * Called when the user leaves the locations screen with at least one location selected.
     */
    void locationsChosen();

    /**
     * Called when the user leaves the locations screen with no location selected.
     */
    void allLocationsCleared();
}
