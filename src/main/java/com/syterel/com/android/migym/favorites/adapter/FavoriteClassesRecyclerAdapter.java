package com.syterel.com.android.migym.favorites.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteClassesListener;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists class types ("Category" or "Category\nSubcategory") with a check mark on the favorite
 * ones. A tap toggles the class type and tells the listener. The lists given are copied, so the
 * caller's lists are changed only through the listener.
 */
public class FavoriteClassesRecyclerAdapter extends RecyclerView.Adapter<FavoriteClassesRecyclerAdapter.MyViewHolder> {

    private final GymConfig gymConfig = GymConfig.getInstance();
    private final int appTextColor;
    private final int backgroundColor;
    private final int iconTintColor;
    private List<String> allClassesList = new ArrayList<>();
    private List<String> selectedClassesList = new ArrayList<>();
    private FavoriteClassesListener favoriteClassesListener;

    public FavoriteClassesRecyclerAdapter(ArrayList<String> allClassesList, ArrayList<String> selectedClassesList,
                                          FavoriteClassesListener favoriteClassesListener) {
        this.appTextColor = gymConfig.getTheme_text_color();
        this.backgroundColor = MiGymColorUtil.getBackgroundColor();
        this.iconTintColor = gymConfig.getIconTintColor();
        this.favoriteClassesListener = favoriteClassesListener;
        addClassesList(allClassesList);
        addTotalSelectedClasses(selectedClassesList);
    }

    public void addClassesList(List<String> allClassesList) {
        this.allClassesList = allClassesList != null ? new ArrayList<>(allClassesList) : new ArrayList<>();
    }

    public void addTotalSelectedClasses(ArrayList<String> selectedClassesList) {
        this.selectedClassesList = selectedClassesList != null ? new ArrayList<>(selectedClassesList) : new ArrayList<>();
    }

    public void setListener(FavoriteClassesListener favoriteClassesListener) {
        this.favoriteClassesListener = favoriteClassesListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorite_selection, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return allClassesList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String className = allClassesList.get(position);
        holder.itemNameTextView.setText(className);
        holder.checkImageView.setVisibility(selectedClassesList.contains(className) ? View.VISIBLE : View.INVISIBLE);
        holder.mainLayoutView.setOnClickListener(view -> {
            boolean isSelected = !selectedClassesList.contains(className);
            if (isSelected) {
                selectedClassesList.add(className);
            } else {
                selectedClassesList.remove(className);
            }
            notifyDataSetChanged();
            // The listener may rebuild this adapter, so the count is taken first.
            int selectedCount = selectedClassesList.size();
            if (favoriteClassesListener != null) {
                favoriteClassesListener.favoriteClassSelected(isSelected, className);
                favoriteClassesListener.selectedClassesCount(selectedCount);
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
