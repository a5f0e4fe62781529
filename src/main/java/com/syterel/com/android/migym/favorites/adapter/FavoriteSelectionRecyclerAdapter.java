/*
 * Shows a row per name in allNames, with a tinted check image visible when the name is also in
 * selectedNames. A subclass fills both lists through setNames and setSelectedNames and implements
 * onNameToggled. A row tap flips the name in the adapter's own selectedNames, redraws every row,
 * then calls onNameToggled with the new state and count. Colors are read from the GymConfig
 * singleton once, in the constructor, and each view holder is painted with them when it is
 * created.
 */
package com.syterel.com.android.migym.favorites.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists names with a check mark on the favorite ones. A tap toggles the name and reports it to
 * onNameToggled. The lists given are copied, so the caller's lists are changed only through the
 * subclass's listener.
 */
public abstract class FavoriteSelectionRecyclerAdapter extends RecyclerView.Adapter<FavoriteSelectionRecyclerAdapter.MyViewHolder> {

    private final GymConfig gymConfig = GymConfig.getInstance();
    private final int appTextColor;
    private final int backgroundColor;
    private final int iconTintColor;
    private List<String> allNames = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    /**
     * Theme colors are read once here, so a later GymConfig change reaches only adapters built
     * afterwards.
     */
    protected FavoriteSelectionRecyclerAdapter() {
        this.appTextColor = gymConfig.getTheme_text_color();
        this.backgroundColor = MiGymColorUtil.getBackgroundColor();
        this.iconTintColor = gymConfig.getIconTintColor();
    }

    /**
     * Replaces the names without redrawing; the rows change at the next bind or notify call. Null
     * gives an empty list, so getItemCount returns zero.
     */
    protected void setNames(List<String> allNames) {
        this.allNames = allNames != null ? new ArrayList<>(allNames) : new ArrayList<>();
    }

    protected void setSelectedNames(List<String> selectedNames) {
        this.selectedNames = selectedNames != null ? new ArrayList<>(selectedNames) : new ArrayList<>();
    }

    /** Called after a tap toggled name; selectedCount is the number of names now selected. */
    protected abstract void onNameToggled(boolean isSelected, String name, int selectedCount);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorite_selection, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return allNames.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String name = allNames.get(position);
        holder.itemNameTextView.setText(name);
        holder.checkImageView.setVisibility(selectedNames.contains(name) ? View.VISIBLE : View.INVISIBLE);
        holder.mainLayoutView.setOnClickListener(view -> {
            // Selection is matched by string equality, so duplicate names in allNames share one
            // check state.
            boolean isSelected = !selectedNames.contains(name);
            if (isSelected) {
                selectedNames.add(name);
            } else {
                selectedNames.remove(name);
            }
            // Rebinds every row, which also redraws the tapped row's check image.
            notifyDataSetChanged();
            // The listener may rebuild this adapter, so the count is taken first.
            onNameToggled(isSelected, name, selectedNames.size());
        });
    }

    /**
     * Inner class so the holder can read the adapter's color fields. Colors are set once per
     * holder and kept when it is recycled. The row layout must have these three ids with these
     * view types, or the casts fail.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout mainLayoutView;
        public final TextView itemNameTextView;
        public final ImageView checkImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainLayoutView = (LinearLayout) itemView.findViewById(R.id.favorite_item_row);
            itemNameTextView = (TextView) itemView.findViewById(R.id.favorite_item_name);
            checkImageView = (ImageView) itemView.findViewById(R.id.favorite_item_check_image);
            mainLayoutView.setBackgroundColor(backgroundColor);
            itemNameTextView.setTextColor(appTextColor);
            checkImageView.setColorFilter(iconTintColor);
        }
    }
}
