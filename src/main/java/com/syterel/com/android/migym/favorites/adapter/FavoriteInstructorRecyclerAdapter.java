/*
 * A thin subclass of FavoriteSelectionRecyclerAdapter. The constructor stores the listener, then
 * passes the full instructor list and the favorites to the base class through setNames and
 * setSelectedNames. On a toggle, the base hook's instructor name, new state and count are
 * forwarded to the listener.
 */
package com.syterel.com.android.migym.favorites.adapter;

import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteInstructorsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists instructor names with a check mark on the favorite ones. A tap toggles the instructor and
 * tells the listener.
 */
public class FavoriteInstructorRecyclerAdapter extends FavoriteSelectionRecyclerAdapter {

    /**
     * May be null; toggles are then not reported.
     */
    private FavoriteInstructorsListener favoriteInstructorsListener;

    public FavoriteInstructorRecyclerAdapter(ArrayList<String> allInstructorsList, ArrayList<String> selectedInstructorsList,
                                          FavoriteInstructorsListener favoriteInstructorsListener) {
        this.favoriteInstructorsListener = favoriteInstructorsListener;
        addInstructorsList(allInstructorsList);
        addTotalSelectedUsers(selectedInstructorsList);
    }

    public void addInstructorsList(List<String> allInstructorsList) {
        setNames(allInstructorsList);
    }

    public void addTotalSelectedUsers(ArrayList<String> selectedInstructorsList) {
        setSelectedNames(selectedInstructorsList);
    }

    /**
     * Replaces the listener, for example when the receiving screen is recreated.
     */
    public void setListener(FavoriteInstructorsListener favoriteInstructorsListener) {
        this.favoriteInstructorsListener = favoriteInstructorsListener;
    }

    @Override
    protected void onNameToggled(boolean isSelected, String instructorName, int selectedCount) {
        if (favoriteInstructorsListener != null) {
            favoriteInstructorsListener.favoriteInstructorSelected(isSelected, instructorName);
            favoriteInstructorsListener.selectedInstructorsCount(selectedCount);
        }
    }
}
