/*
 * Lists the names of screens the user can pick as the default. The current choice is highlighted
 * with a secondary color scheme and a visible check icon, and a tapped name is passed to the
 * hosting activity. The selection is tracked as the name string in selectedDefaultScreen and
 * compared with each row's name on bind.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.favorites.view.interfaces.RecyclerViewItemListener;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class DefaultScreenRecyclerAdapter extends RecyclerView.Adapter<DefaultScreenRecyclerAdapter.MyViewHolder> {
    private RecyclerViewItemListener recyclerViewItemListener;
    private int backgroundColor = -1;
    private final int brandColor;
    private String selectedDefaultScreen;
    private int appTextColor = -1;
    private final int tertiaryColor;
    private GymConfig gymConfig = GymConfig.getInstance();
    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it without a check.
     */
    private List<String> availableDefaultScreens;

    /**
     * The activity must implement RecyclerViewItemListener, or the cast throws ClassCastException
     * when the adapter is built.
     */
    public DefaultScreenRecyclerAdapter(Activity activity, List<String> availableDefaultScreens, String selectedDefaultScreen) {
        this.appTextColor = gymConfig.getTheme_text_color();
        this.brandColor = MiGymColorUtil.brandColor();
        this.backgroundColor = MiGymColorUtil.getBackgroundColor();
        this.tertiaryColor = gymConfig.getTheme_tertiary_color();
        this.recyclerViewItemListener = (RecyclerViewItemListener) activity;
        this.selectedDefaultScreen = selectedDefaultScreen;
        this.availableDefaultScreens = availableDefaultScreens;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_default_screens, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return availableDefaultScreens.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String defaultScreenName = availableDefaultScreens.get(position);
        holder.textViewItemName.setText(defaultScreenName);
        setupRowViewBackground(holder, defaultScreenName);
        setupRowClickListener(holder, defaultScreenName);
    }

    private void setupRowViewBackground(MyViewHolder holder, String defaultScreenName) {
        // Names are compared with equals, so a null selection matches no row and every icon stays
        // hidden.
        if(defaultScreenName.equals(selectedDefaultScreen)) {
            holder.imageViewRightIcon.setVisibility(View.VISIBLE);
            // The selected row takes its background and text colors from MiGymButtonUtil, based on
            // the GymConfig, instead of the fixed colors below.
            MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(holder.mainLayoutView, holder.textViewItemName, gymConfig);
        } else {
            // Unselected rows reset the background and text color explicitly because a recycled
            // holder may still carry the selected styling.
            holder.imageViewRightIcon.setVisibility(View.INVISIBLE);
            holder.mainLayoutView.setBackgroundColor(backgroundColor);
            holder.textViewItemName.setTextColor(appTextColor);
        }
    }

    private void setupRowClickListener(MyViewHolder holder, final String defaultScreenName) {
        // The click updates selectedDefaultScreen but does not notify the adapter, so the
        // highlight moves only when rows are bound again.
        holder.mainLayoutView.setOnClickListener(view -> {
            this.selectedDefaultScreen = defaultScreenName;
            this.recyclerViewItemListener.OnRecyclerViewItemSelected(defaultScreenName);
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView textViewItemName;
        public final LinearLayout mainLayoutView;
        public final ImageView imageViewRightIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewRightIcon = (ImageView) itemView.findViewById(R.id.item_icon);
            // The later setColorFilter call on the same view replaces this one, so the icon ends
            // up tinted with the tertiary color.
            imageViewRightIcon.setColorFilter(brandColor);
            textViewItemName = itemView.findViewById(R.id.item_name);
            mainLayoutView = (LinearLayout) itemView.findViewById(R.id.main_layoutview);
            imageViewRightIcon.setColorFilter(tertiaryColor);
            textViewItemName.setTextColor(appTextColor);
        }
    }
}
