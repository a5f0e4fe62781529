/*
 * Receives the position of the list row the user selected.
 */
package com.syterel.com.android.migym.interfaces;

public interface RecyclerViewItemSelectedListener {
    void OnItemSelected(int position);
}
