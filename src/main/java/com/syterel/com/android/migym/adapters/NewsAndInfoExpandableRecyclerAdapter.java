/*
 * Shows news and info categories as expandable groups, with a header holder for each group and a
 * child holder for each of its items. Theme text color, icon tint and background color are read
 * once at construction and passed to every child holder, while header holders get the shared gym
 * config itself. The base expandable adapter calls the group and child create and bind callbacks
 * with the flattened position.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterel.com.android.migym.adapters.viewholders.newsandinfo.ExpandableNewsAndInfoHeaderModel;
import com.syterel.com.android.migym.adapters.viewholders.newsandinfo.ExpandableNewsAndInfoHeaderViewHolder;
import com.syterel.com.android.migym.adapters.viewholders.newsandinfo.NewsAndInfoRecyclerViewDataHolder;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;
import com.syterel.com.android.migym.util.recyclerview.ExpandableRecyclerViewAdapter;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class NewsAndInfoExpandableRecyclerAdapter extends ExpandableRecyclerViewAdapter<ExpandableNewsAndInfoHeaderViewHolder, NewsAndInfoRecyclerViewDataHolder> {


    private final int primaryBackgroundColor;
    private final int appTextColor;
    private final Context mContext;
    private final int iconTintColor;
    private final GymConfig gymConfig;

    public NewsAndInfoExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups, Context context) {
        super(groups);
        this.mContext = context;
        // Colors are copied into fields here, so later changes to the config are not seen by this
        // adapter until a new one is created.
        this.gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        iconTintColor = gymConfig.getIconTintColor();
        primaryBackgroundColor = MiGymColorUtil.getBackgroundColor();
    }

    @Override
    public ExpandableNewsAndInfoHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = (LayoutInflater.from(parent.getContext()))
                .inflate(R.layout.news_and_info_list_parent_layout, parent, false);
        return new ExpandableNewsAndInfoHeaderViewHolder(view, gymConfig);
    }

    @Override
    public void onBindGroupViewHolder(ExpandableNewsAndInfoHeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The header text comes from the group, and the holder decides how to show it.
        holder.setHeaderText(group);
    }

    @Override
    public NewsAndInfoRecyclerViewDataHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = (LayoutInflater.from(parent.getContext()))
                .inflate(R.layout.news_and_info_list_child_layout, parent, false);
        return new NewsAndInfoRecyclerViewDataHolder(view, appTextColor, iconTintColor, primaryBackgroundColor, mContext);
    }

    @Override
    public void onBindChildViewHolder(NewsAndInfoRecyclerViewDataHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Each group given to this adapter must be an ExpandableNewsAndInfoHeaderModel or this
        // cast fails; childIndex picks the category within that group's items.
        final ExpandableNewsAndInfoHeaderModel newsAndInfoHeaderField = (ExpandableNewsAndInfoHeaderModel) group;
        RealmNewsAndInfoCategories realmNewsAndInfoCategories = newsAndInfoHeaderField.getItems().get(childIndex);
        holder.setupNewsAndInfoListRow(realmNewsAndInfoCategories);
    }
}
