/*
 * An abstract RecyclerView adapter over a list of Realm objects; subclasses create and bind the
 * rows. The hosting Activity must implement SwipeToDeleteRecyclerViewListener, because the
 * constructor casts it to that type. A swipe handled by SwipeToDeleteCallback calls
 * deleteSelectedRecyclerViewItem, which removes the item, remembers it, tells the listener and
 * shows an undo Snackbar. Pressing undo puts the remembered item back at its old position and
 * tells the listener again.
 */
package com.syterel.com.android.migym.util.swipe.to.delete.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.migym.memberme.R;
import com.google.android.material.snackbar.Snackbar;

import io.realm.RealmObject;

import java.util.List;

public abstract class SwipeToDeleteRecyclerviewAdapter extends RecyclerView.Adapter<SwipeToDeleteRecyclerviewAdapter.MyViewHolder> {

    private final SwipeToDeleteRecyclerViewListener mSwipeToDeleteRecyclerViewListener;

    /**
     * findViewById returns null for ids missing from the inflated layout, so subclass layouts need
     * these three views or the fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView addressLabel;
        public TextView cityStateLabel;
        public ImageView deleteImage;

        public MyViewHolder(View view) {
            super(view);
            addressLabel = (TextView) view.findViewById(R.id.address);
            cityStateLabel = (TextView) view.findViewById(R.id.city_state);
            deleteImage = (ImageView) view.findViewById(R.id.imageview_delete);
        }
    }

    private final Activity activity;

    /**
     * These fields hold only the latest deletion; a second delete before undo overwrites them, so
     * undo restores only the last one.
     */
    private int mRecentlyDeletedItemPosition;
    private RealmObject mRecentlyDeletedItem;

    private List<RealmObject> listItems;

    public SwipeToDeleteRecyclerviewAdapter(Activity activity, List<RealmObject> listItems) {
        this.activity = activity;
        this.listItems = listItems;
        // Throws ClassCastException at construction if the Activity does not implement the
        // listener.
        mSwipeToDeleteRecyclerViewListener = (SwipeToDeleteRecyclerViewListener) activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onAdapterCreateViewHolder(parent, viewType);
    }

    public abstract MyViewHolder onAdapterCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        onAdapterBindViewHolder(holder, position);
    }

    public abstract void onAdapterBindViewHolder(MyViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // The count comes from the live list, so every change to that list must be matched by a
        // notify call.
        return listItems.size();
    }

    public Context getActivity() {
        return activity;
    }

    /**
     * Only replaces the list reference; it sends no change notification.
     */
    public void addListItems(List<RealmObject> listItems) {
        this.listItems = listItems;
    }

    public RealmObject getItemAtPosition(int position) {
           return listItems.get(position);
    }

    /**
     * Captures the item before removing it, so undo can restore it. For example, with [A,B,C] and
     * position 1, B and 1 are stored and the list becomes [A,C].
     */
    public void deleteSelectedRecyclerViewItem(int recentlyDeletedItemPosition) {
        mRecentlyDeletedItem = listItems.get(recentlyDeletedItemPosition);
        mRecentlyDeletedItemPosition = recentlyDeletedItemPosition;
        listItems.remove(recentlyDeletedItemPosition);
        notifyItemRemoved(recentlyDeletedItemPosition);
        mSwipeToDeleteRecyclerViewListener.recyclerviewItemDeleted(recentlyDeletedItemPosition, mRecentlyDeletedItem);
        showUndoSnackbar();
    }

    public void recyclerViewEditButtonClicked(int clickedItemPosition) {
        // The position must be inside the list, or get throws IndexOutOfBoundsException.
        mSwipeToDeleteRecyclerViewListener.recyclerviewEditButtonClicked(clickedItemPosition, listItems.get(clickedItemPosition));
    }

    public void recyclerViewItemSelected(int clickedItemPosition) {
        mSwipeToDeleteRecyclerViewListener.recyclerViewListItemSelected(clickedItemPosition, listItems.get(clickedItemPosition));
    }

    private void showUndoSnackbar() {
        // The Snackbar is attached to the Activity's view with id coordinatorLayout, so the
        // Activity's layout must contain that view.
        View view = activity.findViewById(R.id.coordinatorLayout);
        Snackbar snackbar = Snackbar.make(view, R.string.undo_snack_bar_text,
                Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.snack_bar_undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoDelete();
            }
        });
        snackbar.show();
    }

    private void undoDelete() {
        // Continuing the example, add(1, B) turns [A,C] back into [A,B,C], and notifyItemInserted
        // animates B back in.
        listItems.add(mRecentlyDeletedItemPosition, mRecentlyDeletedItem);
        notifyItemInserted(mRecentlyDeletedItemPosition);
        mSwipeToDeleteRecyclerViewListener.recyclerviewItemReverted(mRecentlyDeletedItemPosition,mRecentlyDeletedItem);
    }
}
