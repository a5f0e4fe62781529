package com.syterel.com.android.migym.adapters.viewholders.schedules;

import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;

import java.util.List;

/**
 * One expandable group of the schedule by category: the subcategory name as title and its events
 * as items.
 */
public class ExpandableEventHeaderModel extends ExpandableGroup<RealmEvent> {

    public ExpandableEventHeaderModel(String title, List<RealmEvent> items) {
        super(title, items);
    }
}
