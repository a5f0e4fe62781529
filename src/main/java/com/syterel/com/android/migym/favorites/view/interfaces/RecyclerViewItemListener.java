package com.syterel.com.android.migym.favorites.view.interfaces;

/**
 * Receives the name of the row tapped in a list of names.
 */
public interface RecyclerViewItemListener {

    void OnRecyclerViewItemSelected(String itemSelectedName);
}
