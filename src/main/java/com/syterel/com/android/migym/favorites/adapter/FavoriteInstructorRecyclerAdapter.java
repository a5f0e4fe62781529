package com.syterel.com.android.migym.favorites.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteInstructorsListener;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists instructor names with a check mark on the favorite ones. A tap toggles the instructor and
 * tells the listener. The lists given are copied, so the caller's lists are changed only through
 * the listener.
 */
public class FavoriteInstructorRecyclerAdapter extends RecyclerView.Adapter<FavoriteInstructorRecyclerAdapter.MyViewHolder> {

    private final GymConfig gymConfig = GymConfig.getInstance();
    private final int appTextColor;
    private final int backgroundColor;
    private final int iconTintColor;
    private List<String> allInstructorsList = new ArrayList<>();
    private List<String> selectedInstructorsList = new ArrayList<>();
    private FavoriteInstructorsListener favoriteInstructorsListener;

    public FavoriteInstructorRecyclerAdapter(ArrayList<String> allInstructorsList, ArrayList<String> selectedInstructorsList,
                                          FavoriteInstructorsListener favoriteInstructorsListener) {
        this.appTextColor = gymConfig.getTheme_text_color();
        this.backgroundColor = MiGymColorUtil.getBackgroundColor();
        this.iconTintColor = gymConfig.getIconTintColor();
        this.favoriteInstructorsListener = favoriteInstructorsListener;
        addInstructorsList(allInstructorsList);
        addTotalSelectedUsers(selectedInstructorsList);
    }

    public void addInstructorsList(List<String> allInstructorsList) {
        this.allInstructorsList = allInstructorsList != null ? new ArrayList<>(allInstructorsList) : new ArrayList<>();
    }

    public void addTotalSelectedUsers(ArrayList<String> selectedInstructorsList) {
        this.selectedInstructorsList = selectedInstructorsList != null ? new ArrayList<>(selectedInstructorsList) : new ArrayList<>();
    }

    public void setListener(FavoriteInstructorsListener favoriteInstructorsListener) {
        this.favoriteInstructorsListener = favoriteInstructorsListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorite_selection, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return allInstructorsList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String instructorName = allInstructorsList.get(position);
        holder.itemNameTextView.setText(instructorName);
        holder.checkImageView.setVisibility(selectedInstructorsList.contains(instructorName) ? View.VISIBLE : View.INVISIBLE);
        holder.mainLayoutView.setOnClickListener(view -> {
            boolean isSelected = !selectedInstructorsList.contains(instructorName);
            if (isSelected) {
                selectedInstructorsList.add(instructorName);
            } else {
                selectedInstructorsList.remove(instructorName);
            }
            notifyDataSetChanged();
            // The listener may rebuild this adapter, so the count is taken first.
            int selectedCount = selectedInstructorsList.size();
            if (favoriteInstructorsListener != null) {
                favoriteInstructorsListener.favoriteInstructorSelected(isSelected, instructorName);
                favoriteInstructorsListener.selectedInstructorsCount(selectedCount);
            }
        });
    }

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
