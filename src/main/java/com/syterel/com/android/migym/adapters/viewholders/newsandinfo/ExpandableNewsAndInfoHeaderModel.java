package com.syterel.com.android.migym.adapters.viewholders.newsandinfo;

import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;

import java.util.List;

/**
 * A News & Info category header (its name) with the pages of that category as children.
 */
public class ExpandableNewsAndInfoHeaderModel extends ExpandableGroup<RealmNewsAndInfoCategories> {

    public ExpandableNewsAndInfoHeaderModel(String title, List<RealmNewsAndInfoCategories> items) {
        super(title, items);
    }
}
