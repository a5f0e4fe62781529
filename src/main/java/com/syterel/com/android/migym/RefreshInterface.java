package com.syterel.com.android.migym;

/**
 * A screen re-reads its data, e.g. when new data or notifications arrive.
 */
public interface RefreshInterface {
    void refreshScreen();
}
