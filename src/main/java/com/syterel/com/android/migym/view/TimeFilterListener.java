package com.syterel.com.android.migym.view;

import java.util.List;

/**
 * Receives the time filter selection whenever a time slot is ticked or unticked.
 */
public interface TimeFilterListener {

    /**
     * @param totalTimeFilterList every time slot label now selected, e.g. "09:00 - 10:00"
     */
    void timeFilterSelected(List<String> totalTimeFilterList);
}
