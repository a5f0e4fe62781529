package com.syterel.com.android.migym.util.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * One header row of an expandable list with the child items shown under it when expanded.
 *
 * @param <T> the child item type (Realm rows here, so no Parcelable bound)
 */
public class ExpandableGroup<T> {

    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "ExpandableGroup{title='" + title + "', items=" + items.size() + "}";
    }
}
