/*
 * Shows events in collapsible groups, with one header row per group and one child row per event.
 * Colors and a 14dp square LayoutParams are computed once in the constructor and handed to every
 * child holder. The child layout is picked from the configured schedule button style. Children are
 * bound by taking the event at childIndex from the group's item list.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syterel.com.android.migym.adapters.viewholders.schedules.EventsRecyclerViewDataHolder;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderModel;
import com.syterel.com.android.migym.adapters.viewholders.schedules.ExpandableEventHeaderViewHolder;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;
import com.syterel.com.android.migym.util.recyclerview.ExpandableRecyclerViewAdapter;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class EventByCategoryExpandableRecyclerAdapter extends
        ExpandableRecyclerViewAdapter<ExpandableEventHeaderViewHolder, EventsRecyclerViewDataHolder> {
    private final Context mContext;
    private final GymConfig gymConfig;
    private final int appTextColor;
    private final int appTextColorWithAlpha;
    private final int updatedTextColor;
    private final int iconTintColor;
    private final int titleTextColor;
    private final int primaryBackgroundColor;
    private final int secondaryColor;
    private final int tertiaryColor;
    private final int brandColor;
    /**
     * Static, so each new adapter overwrites the style for every instance; child layouts and
     * bindings follow the most recently built adapter's config.
     */
    private static int buttonStyle;
    /**
     * Square size passed to every child holder; at a screen density of 2.0, 14dp becomes 28
     * pixels.
     */
    private final LinearLayout.LayoutParams params;

    public EventByCategoryExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups, Context context) {
        super(groups);
        mContext = context;

        gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();
        iconTintColor = gymConfig.getIconTintColor();
        tertiaryColor = MiGymColorUtil.getTertiaryColor();
        primaryBackgroundColor = MiGymColorUtil.getBackgroundColor();
        secondaryColor = MiGymColorUtil.getSecondaryColor();
        updatedTextColor = MiGymColorUtil.getUpdatedTextColor();
        brandColor = MiGymColorUtil.brandColor();
        titleTextColor = MiGymColorUtil.getTitleTextColor();
        // Theme text color at 60% alpha, passed to child holders as a dimmer text color.
        appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(appTextColor, .6f);
        buttonStyle = ScheduleUtil.getButtonStyleFromConfig(gymConfig);
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        params = new LinearLayout.LayoutParams(pixels, pixels);
    }

    @Override
    public ExpandableEventHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_list_item_by_instructor_parent, parent, false);
        return new ExpandableEventHeaderViewHolder(view, gymConfig);
    }

    @Override
    public void onBindGroupViewHolder(ExpandableEventHeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The header text comes from the group itself, so this binding needs no position data.
        holder.setHeaderText(group);
    }

    @Override
    public EventsRecyclerViewDataHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Layout depends on the configured schedule button style
        switch (buttonStyle) {
            case 0:
                view = inflater.inflate(R.layout.schedule_list_item_by_date, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.list_item_schedule_by_instructor, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.list_item_schedule_by_instructor, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.schedule_list_item_by_date, parent, false);
                break;
        }
        return new EventsRecyclerViewDataHolder(view, appTextColor, updatedTextColor, iconTintColor, appTextColorWithAlpha, primaryBackgroundColor, tertiaryColor, brandColor, secondaryColor, mContext,params);
    }

    @Override
    public void onBindChildViewHolder(EventsRecyclerViewDataHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Every group must be an ExpandableEventHeaderModel, or this cast throws
        // ClassCastException.
        final RealmEvent event = ((ExpandableEventHeaderModel) group).getItems().get(childIndex);
        // Passes false for the location flag, so this adapter never asks rows to show event
        // locations.
        holder.setupEventListRow(event, gymConfig, false, buttonStyle);
    }

}
