/*
 * Keeps private copies of the slot list and of the selection. Binding shows each slot's display
 * text from DateTimeUtil and a check mark when the selection holds that slot. A tap edits only the
 * private selection, redraws every row and hands the listener a fresh copy, so what the listener
 * keeps never changes with later taps. Colours are read once in the constructor and applied by
 * each holder as it is built.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.view.TimeFilterListener;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the time slots of the schedule ("09:00 - 10:00") with a check mark on the selected ones.
 * A tap on a row toggles its slot. The lists given are copied, so the caller's lists (and the
 * stored selection they may be) are never changed here.
 */
public class TimeFilterRecyclerAdapter extends RecyclerView.Adapter<TimeFilterRecyclerAdapter.MyViewHolder> {

    private final Context context;
    private final TimeFilterListener timeFilterListener;
    /**
     * Taken once at construction; the colours below come from it and are not read again.
     */
    private final GymConfig gymConfig = GymConfig.getInstance();
    private final int appTextColor;
    private final int backgroundColor;
    private final int iconTintColor;
    private List<String> timeFilterList = new ArrayList<>();
    private List<String> selectedTimeFilterList = new ArrayList<>();

    public TimeFilterRecyclerAdapter(Context context, List<String> timeFilterList, List<String> selectedTimeFilterList,
                                     TimeFilterListener timeFilterListener) {
        this.context = context;
        this.timeFilterListener = timeFilterListener;
        this.appTextColor = gymConfig.getTheme_text_color();
        this.backgroundColor = MiGymColorUtil.getBackgroundColor();
        this.iconTintColor = gymConfig.getIconTintColor();
        // Both setters run here so the null-to-empty and copy rules hold from the start;
        // getItemCount depends on the slot list never being null.
        addTimeFilterList(timeFilterList);
        addTotalSelectedTimeFilters(selectedTimeFilterList);
    }

    public void addTimeFilterList(List<String> timeFilterList) {
        // A null list becomes empty. Rows change only after a notify call, since none is made
        // here.
        this.timeFilterList = timeFilterList != null ? new ArrayList<>(timeFilterList) : new ArrayList<>();
    }

    public void addTotalSelectedTimeFilters(List<String> selectedTimeFilterList) {
        // Duplicates in the given selection are kept, and a tap removes only one copy at a time,
        // so such a slot stays checked until every copy is gone.
        this.selectedTimeFilterList = selectedTimeFilterList != null ? new ArrayList<>(selectedTimeFilterList) : new ArrayList<>();
    }

    /**
     * @return a copy of the slots selected now
     */
    public List<String> getSelectedTimeFilterList() {
        return new ArrayList<>(selectedTimeFilterList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_time_filter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return timeFilterList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String timeFilter = timeFilterList.get(position);
        // The stored slot string stays the key for selection; only the text shown on the row is
        // converted.
        holder.timeFilterTextView.setText(DateTimeUtil.getConvertedDisplayTimeForTimeFilter(timeFilter, context));
        // INVISIBLE rather than GONE keeps the check mark's space, so rows line up whether checked
        // or not.
        holder.checkImageView.setVisibility(selectedTimeFilterList.contains(timeFilter) ? View.VISIBLE : View.INVISIBLE);
        // The click listener is set again on each bind, so a recycled row toggles the slot it now
        // shows.
        holder.mainLayoutView.setOnClickListener(view -> {
            // The toggle works by value: with selection [A], tapping A empties it and tapping B
            // gives [A, B], so the selection keeps the order of taps, not the order of slots.
            if (selectedTimeFilterList.contains(timeFilter)) {
                selectedTimeFilterList.remove(timeFilter);
            } else {
                selectedTimeFilterList.add(timeFilter);
            }
            // Redraws all rows so every check mark matches the selection again.
            notifyDataSetChanged();
            if (timeFilterListener != null) {
                // Each tap passes a new copy, not the live selection.
                timeFilterListener.timeFilterSelected(getSelectedTimeFilterList());
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout mainLayoutView;
        public final TextView timeFilterTextView;
        public final ImageView checkImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainLayoutView = (LinearLayout) itemView.findViewById(R.id.time_filter_row);
            timeFilterTextView = (TextView) itemView.findViewById(R.id.time_filter_text);
            checkImageView = (ImageView) itemView.findViewById(R.id.time_filter_check_image);
            // These colours were captured in the adapter's constructor; the inner holder class
            // reads them from there.
            mainLayoutView.setBackgroundColor(backgroundColor);
            timeFilterTextView.setTextColor(appTextColor);
            checkImageView.setColorFilter(iconTintColor);
        }
    }
}
