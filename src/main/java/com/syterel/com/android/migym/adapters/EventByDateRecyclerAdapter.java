/*
 * Shows a flat list of events with sticky headers through RecyclerviewStickyHeaderInterface.
 * separatorItemList holds the eventList positions that start a new section. getHeaderId walks back
 * from a row to the nearest of these positions, and the header holder is bound from the event at
 * the position it is given. add and addSeparatorItem build the list, and remove keeps the
 * separator positions in step with the events.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.viewholders.schedules.EventsRecyclerViewDataHolder;
import com.syterel.com.android.migym.adapters.viewholders.schedules.EventsRecyclerViewHeaderHolder;
import com.syterel.com.android.migym.controller.ScheduleController;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewStickyHeaderInterface;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;

public class EventByDateRecyclerAdapter extends RecyclerView.Adapter<EventsRecyclerViewDataHolder>
        implements RecyclerviewStickyHeaderInterface<EventsRecyclerViewHeaderHolder> {
    public static final int TYPE_SEPARATOR = 0;
    public static final int TYPE_ITEM = 1;
    private ArrayList<RealmEvent> eventList = new ArrayList<>();
    private final Context context;
    private final GymConfig gymConfig;
    /**
     * Several colors are static and are reset by each constructor, so every instance uses the
     * colors read by the latest one.
     */
    private static int appTextColor;
    private static int updatedTextColor;
    private static int iconTintColor;
    private static int appTextColorWithAlpha;
    private static int primaryBackgroundColor;
    private final int tertiaryColor;
    private final int brandColor;
    private static int secondaryColor;
    private final int titleTextColor;
    private final LayoutInflater inflater;
    private final int buttonStyle;
    /**
     * Set when a header holder is created; it stays 0 until then.
     */
    private int headerHeight;
    private final LinearLayout.LayoutParams params;
    /**
     * Positions in eventList of the rows that begin a header section.
     */
    private ArrayList<Integer> separatorItemList = new ArrayList<>();
    private boolean shouldDisplayLocations;

    public EventByDateRecyclerAdapter(Context context, ArrayList<RealmEvent> eventList, ArrayList<Integer> separatorItemList, boolean shouldDisplayLocations) {
        this.context = context;
        this.shouldDisplayLocations = shouldDisplayLocations;
        gymConfig = GymConfig.getInstance();
        this.eventList = eventList;
        // A null list keeps the empty default, so later contains and add calls cannot hit null.
        if (separatorItemList != null) {
            this.separatorItemList = separatorItemList;
        }
        iconTintColor = gymConfig.getIconTintColor();
        appTextColor = gymConfig.getTheme_text_color();
        tertiaryColor = MiGymColorUtil.getTertiaryColor();
        primaryBackgroundColor = MiGymColorUtil.getBackgroundColor();
        secondaryColor = MiGymColorUtil.getSecondaryColor();
        titleTextColor = MiGymColorUtil.getTitleTextColor();
        updatedTextColor = MiGymColorUtil.getUpdatedTextColor();
        brandColor = MiGymColorUtil.brandColor();
        appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(appTextColor, .6f);
        buttonStyle = ScheduleController.getButtonStyleFromConfig(gymConfig);
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        params = new LinearLayout.LayoutParams(pixels, pixels);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Records the current last index as a section start, so call it after add. After the fifth
     * add, getItemCount is 5 and 4 is stored.
     */
    public void addSeparatorItem(RealmEvent item) {
        separatorItemList.add(getItemCount() - 1);
        notifyDataSetChanged();
    }

    public void add(RealmEvent item) {
        eventList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is reported to RecyclerView, but onCreateViewHolder picks its layout only from
        // buttonStyle.
        return separatorItemList.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    public int getHeaderViewHeight() {
        return headerHeight;
    }

    @Override
    public EventsRecyclerViewDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

        return new EventsRecyclerViewDataHolder(view, appTextColor, updatedTextColor, iconTintColor, appTextColorWithAlpha, primaryBackgroundColor, tertiaryColor, brandColor, secondaryColor, context, params);
    }

    public RealmEvent getItem(int position) {
        return eventList.get(position);
    }

    public void remove(RealmEvent realmEvent) {
        // A missing event is ignored, so no separator shift or remove notification happens.
        int position = eventList.indexOf(realmEvent);
        if (position < 0) {
            return;
        }
        eventList.remove(realmEvent);
        // Separators after the removed row move up by one to keep pointing at the same event. With
        // separators 0, 3, 6, removing position 2 gives 0, 2, 5. A separator at the removed
        // position stays and now marks the next event.
        for (int i = 0; i < separatorItemList.size(); i++) {
            int separator = separatorItemList.get(i);
            if (separator > position) {
                separatorItemList.set(i, separator - 1);
            }
        }
        notifyItemRemoved(position);
    }

    public ArrayList<RealmEvent> getEventList() {
        return eventList;
    }

    /**
     * Clears data without notifying; the caller must refresh the RecyclerView.
     */
    public void clear() {
        eventList.clear();
        separatorItemList.clear();
    }

    public void updateShouldDisplayLocations(boolean shouldDisplayLocations) {
        this.shouldDisplayLocations = shouldDisplayLocations;
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Walks back to the nearest separator at or before the position. With separators 0 and 4,
        // position 6 goes to 5 and then 4, giving header id 4. If no separator is found, the walk
        // stops below zero and returns 0.
        while (!separatorItemList.contains(position)) {
            position--;
            if (position < 0) {
                position = 0;
                break;
            }
        }
        return position;
    }

    @Override
    public void onBindViewHolder(EventsRecyclerViewDataHolder holder, int position) {
        // The location flag can be changed through updateShouldDisplayLocations, and it applies to
        // rows bound after the change.
        holder.setupEventListRow(eventList.get(position), gymConfig, shouldDisplayLocations, buttonStyle);
    }

    @Override
    public EventsRecyclerViewHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.schedule_header_item_by_date, parent, false);
        EventsRecyclerViewHeaderHolder holder =  new EventsRecyclerViewHeaderHolder(view, gymConfig);
        // Caches the header height so getHeaderViewHeight can report it to the sticky header
        // logic.
        headerHeight = holder.getHeaderHeight();
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(EventsRecyclerViewHeaderHolder holder, int position) {
        // The header text is taken from the event at the given position.
        holder.setHeaderViews(eventList.get(position));
    }
}
