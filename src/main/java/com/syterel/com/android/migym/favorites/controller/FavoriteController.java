package com.syterel.com.android.migym.favorites.controller;

import android.os.Parcelable;

/**
 * Holds the favorites list screen state in a static field, so every instance shares it for the
 * life of the process, as ScheduleController does for the schedule lists.
 */
public class FavoriteController {

    private static Parcelable FAVORITE_RECYCLERVIEW_LASTVIEWED_STATE = null;

    public void setRecyclerviewScrollState(Parcelable state) {
        FAVORITE_RECYCLERVIEW_LASTVIEWED_STATE = state;
    }

    /**
     * Null when no state was saved since the last reset.
     */
    public Parcelable getRecyclerviewScrollState() {
        return FAVORITE_RECYCLERVIEW_LASTVIEWED_STATE;
    }

    /**
     * Forgets the saved scroll position, so the favorites list reopens at the top.
     */
    public static void resetFavoriteListViewScrollingState() {
        FAVORITE_RECYCLERVIEW_LASTVIEWED_STATE = null;
    }
}
