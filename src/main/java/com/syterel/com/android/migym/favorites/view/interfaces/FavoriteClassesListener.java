package com.syterel.com.android.migym.favorites.view.interfaces;

/**
 * Receives the class-type choices made on the favorite classes screens.
 */
public interface FavoriteClassesListener {

    /**
     * Called after every toggle with the number of class types now selected.
     */
    void selectedClassesCount(int count);

    /**
     * Called when a class type ("Category" or "Category\nSubcategory") is ticked or unticked.
     */
    void favoriteClassSelected(boolean isSelected, String selectedClass);

    /**
     * Called when the user leaves the classes screen.
     */
    void onFavoriteClassesSelected();
}
