package com.syterel.com.android.migym.favorites.view.interfaces;

/**
 * Receives the instructor choices made on the favorite instructors screens.
 */
public interface FavoriteInstructorsListener {

    /**
     * Called after every toggle with the number of instructors now selected.
     */
    void selectedInstructorsCount(int count);

    /**
     * Called when an instructor is ticked or unticked.
     */
    void favoriteInstructorSelected(boolean isSelected, String selectedInstructor);

    /**
     * Called when the user leaves the instructors screen.
     */
    void onFavoriteInstructorsSelected();
}
