/*
 * A thin subclass of FavoriteSelectionRecyclerAdapter. The constructor stores the listener, then
 * passes the full list and the favorites to the base class through setNames and setSelectedNames.
 * On a toggle, the base hook supplies the class name, its new state and the count, and these are
 * forwarded to the listener.
 */
package com.syterel.com.android.migym.favorites.adapter;

import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteClassesListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists class types ("Category" or "Category\nSubcategory") with a check mark on the favorite
 * ones. A tap toggles the class type and tells the listener.
 */
public class FavoriteClassesRecyclerAdapter extends FavoriteSelectionRecyclerAdapter {

    /**
     * May be null; toggles are then not reported to anyone.
     */
    private FavoriteClassesListener favoriteClassesListener;

    public FavoriteClassesRecyclerAdapter(ArrayList<String> allClassesList, ArrayList<String> selectedClassesList,
                                          FavoriteClassesListener favoriteClassesListener) {
        this.favoriteClassesListener = favoriteClassesListener;
        addClassesList(allClassesList);
        addTotalSelectedClasses(selectedClassesList);
    }

    public void addClassesList(List<String> allClassesList) {
        setNames(allClassesList);
    }

    public void addTotalSelectedClasses(ArrayList<String> selectedClassesList) {
        setSelectedNames(selectedClassesList);
    }

    /**
     * Replaces the listener, for example when the screen that receives the changes is recreated.
     */
    public void setListener(FavoriteClassesListener favoriteClassesListener) {
        this.favoriteClassesListener = favoriteClassesListener;
    }

    @Override
    protected void onNameToggled(boolean isSelected, String className, int selectedCount) {
        if (favoriteClassesListener != null) {
            favoriteClassesListener.favoriteClassSelected(isSelected, className);
            favoriteClassesListener.selectedClassesCount(selectedCount);
        }
    }
}
