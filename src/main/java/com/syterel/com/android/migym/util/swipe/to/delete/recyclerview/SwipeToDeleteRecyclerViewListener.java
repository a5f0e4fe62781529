/*
 * Callbacks the adapter sends to its hosting Activity, each carrying a list position and the
 * affected Realm object.
 */
package com.syterel.com.android.migym.util.swipe.to.delete.recyclerview;

import io.realm.RealmObject;

public interface SwipeToDeleteRecyclerViewListener {

    void recyclerviewItemDeleted(int recentlyDeletedItemPosition, RealmObject mRecentlyDeletedItem);

    /**
     * Receives the restored position and item after the undo action on the Snackbar.
     */
    void recyclerviewItemReverted(int mRecentlyDeletedItemPosition, RealmObject mRecentlyDeletedItem);

    void recyclerviewEditButtonClicked(int clickedItemPosition, RealmObject recentlyClickedItem);

    void recyclerViewListItemSelected(int clickedItemPosition,RealmObject recentlyClickedItem);
}
