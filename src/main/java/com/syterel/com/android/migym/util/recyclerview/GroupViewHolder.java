package com.syterel.com.android.migym.util.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a group (header) row. A tap on the row toggles the group in its
 * ExpandableRecyclerViewAdapter, which then calls expand() or collapse() here; both are also
 * called on every bind so a recycled row shows its group's state.
 */
public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Told about taps on this row; set by the adapter when it creates the holder. */
    interface OnGroupClickListener {
        void onGroupClick(GroupViewHolder holder, int flatPosition);
    }

    private OnGroupClickListener onGroupClickListener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    void setOnGroupClickListener(OnGroupClickListener listener) {
        this.onGroupClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (onGroupClickListener != null && position != RecyclerView.NO_POSITION) {
            onGroupClickListener.onGroupClick(this, position);
        }
    }

    /** Shows the row as expanded (its children are visible below it). */
    public abstract void expand();

    /** Shows the row as collapsed (its children are hidden). */
    public abstract void collapse();
}
