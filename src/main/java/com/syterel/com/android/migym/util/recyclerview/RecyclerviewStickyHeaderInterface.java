/*
 * Adapter contract for sticky headers: a header id for each item position, plus creating and
 * binding a header holder of type T.
 */
package com.syterel.com.android.migym.util.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerviewStickyHeaderInterface<T extends RecyclerView.ViewHolder> {
    long getHeaderId(final int pos);

    T onCreateHeaderViewHolder(final ViewGroup parent);

    void onBindHeaderViewHolder(final T holder, final int pos);
}
