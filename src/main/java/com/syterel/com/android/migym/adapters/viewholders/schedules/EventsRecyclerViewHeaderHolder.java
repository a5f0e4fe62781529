/*
 * Binds a section header in an events list that takes no clicks and shows the date and weekday of
 * the first event in its section. The constructor looks up the views, measures the header row
 * once, keeps its natural height for getHeaderHeight and applies the gym's secondary colour
 * scheme; setHeaderViews then fills in the text for each section.
 */
package com.syterel.com.android.migym.adapters.viewholders.schedules;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.migym.memberme.R;

/**
 * The type EventsRecyclerViewHeaderHolder
 */
public class EventsRecyclerViewHeaderHolder extends RecyclerView.ViewHolder {

    final TextView eventHeaderDateTextView;
    final TextView eventHeaderDayOfWeekTextView;
    final View parentView;
    private final int headerHeight;

    /**
     * Instantiates a new RecyclerViewHeaderHolder
     *
     * @param itemView    the item view
     * @param gymSettings the gym settings
     */
    public EventsRecyclerViewHeaderHolder(View itemView, GymConfig gymSettings) {
        super(itemView);
        eventHeaderDateTextView = (TextView) itemView
                .findViewById(R.id.event_date_header_text_view);
        eventHeaderDayOfWeekTextView = (TextView) itemView.findViewById(R.id.event_day_of_week_header_text_view);
        parentView = (RelativeLayout) itemView.findViewById(R.id.rowHeader);
        // Both measure specs of 0 mean unspecified with no size limit, so the row reports the
        // height its content wants before any layout pass has run.
        parentView.measure(0, 0);
        headerHeight = parentView.getMeasuredHeight();

        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(parentView, eventHeaderDateTextView ,eventHeaderDayOfWeekTextView, gymSettings);
    }

    /**
     * Sets the header views
     *
     * @param firstSectionEvent the first section event
     */
    public void setHeaderViews(RealmEvent firstSectionEvent) {
        // Disabling the row keeps the header from taking clicks or showing a pressed state.
        parentView.setClickable(false);
        parentView.setEnabled(false);

        eventHeaderDateTextView.setText(DateTimeUtil.getMonthDateFormat(firstSectionEvent.getStartDate()));
        eventHeaderDayOfWeekTextView.setText(firstSectionEvent.getDayOfWeek());
    }

    public int getHeaderHeight() {
        return headerHeight;
    }
}
