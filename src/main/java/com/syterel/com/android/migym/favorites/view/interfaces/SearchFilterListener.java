package com.syterel.com.android.migym.favorites.view.interfaces;

/**
 * Receives the actions of the search filter bar (SearchFilterView).
 */
public interface SearchFilterListener {

    /**
     * Called with the search text when the user searches or types.
     */
    void onSearchButtonClicked(String searchText);

    /**
     * Called when the user cancels the search; the full list should come back.
     */
    void onCancelSearchClicked();
}
