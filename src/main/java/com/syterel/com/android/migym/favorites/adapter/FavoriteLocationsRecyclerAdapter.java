/*
 * The adapter holds private copies of the gym list and the favorites. Binding a row shows the
 * name, the joined address, a distance when there is one, and a check mark found by matching ids
 * against the favorites. A tap adds the gym to the adapter's own favorites or removes it, redraws
 * every row, and then reports the change and the new count to the listener. The colours are read
 * from GymConfig once, in the constructor, and applied to each new holder, so rows keep the
 * colours the adapter was built with.
 */
package com.syterel.com.android.migym.favorites.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.favorites.view.interfaces.FavoriteLocationsListener;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the gyms of the chain with a check mark on the favorite ones. A tap toggles the gym and
 * tells the listener. Gyms are matched by id, and the lists given are copied, so the caller's lists
 * are changed only through the listener. When the gyms carry a distance (a device location was
 * known), they are shown nearest first.
 */
public class FavoriteLocationsRecyclerAdapter extends RecyclerView.Adapter<FavoriteLocationsRecyclerAdapter.MyViewHolder> {

    private final Context context;
    private final GymConfig gymConfig = GymConfig.getInstance();
    private final int appTextColor;
    private final int appTextColorWithAlpha;
    private final int backgroundColor;
    private final int iconTintColor;
    private List<RealmGym> allLocationsList = new ArrayList<>();
    private List<RealmGym> selectedLocationsList = new ArrayList<>();
    private FavoriteLocationsListener favoriteLocationsListener;

    public FavoriteLocationsRecyclerAdapter(Context context, List<RealmGym> allLocationsList,
                                            ArrayList<RealmGym> selectedLocationsList,
                                            FavoriteLocationsListener favoriteLocationsListener) {
        this.context = context;
        this.appTextColor = gymConfig.getTheme_text_color();
        // Half-alpha copy of the text colour, used for the address and distance lines.
        this.appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(appTextColor, 0.5F);
        this.backgroundColor = MiGymColorUtil.getBackgroundColor();
        this.iconTintColor = gymConfig.getIconTintColor();
        this.favoriteLocationsListener = favoriteLocationsListener;
        addLocationsList(allLocationsList);
        addTotalSelectedLocations(selectedLocationsList);
    }

    /**
     * Keeps a copy of the list, nearest gym first when any gym has a distance. The sort is stable,
     * so gyms without a distance keep their order.
     */
    public void addLocationsList(List<RealmGym> allLocationsList) {
        this.allLocationsList = allLocationsList != null ? new ArrayList<>(allLocationsList) : new ArrayList<>();
        boolean hasDistance = false;
        for (RealmGym gym : this.allLocationsList) {
            // A distance of 0 means none. One non-zero gym is enough to sort. With distances 3.2,
            // 0 and 1.5 the order becomes 0, 1.5, 3.2, so gyms without a distance come first.
            if (gym.getDistance() != 0) {
                hasDistance = true;
                break;
            }
        }
        if (hasDistance) {
            Collections.sort(this.allLocationsList, (gym1, gym2) -> Double.compare(gym1.getDistance(), gym2.getDistance()));
        }
    }

    public void addTotalSelectedLocations(ArrayList<RealmGym> selectedLocationsList) {
        // Copies the list, so later toggles change this copy and not the caller's list.
        this.selectedLocationsList = selectedLocationsList != null ? new ArrayList<>(selectedLocationsList) : new ArrayList<>();
    }

    public void setListener(FavoriteLocationsListener favoriteLocationsListener) {
        this.favoriteLocationsListener = favoriteLocationsListener;
    }

    /**
     * Linear search by id, returning the position so a tap can remove that exact entry. A favorite
     * with a null id never matches. The result is -1 when the gym is not a favorite.
     */
    private int indexOfSelected(RealmGym gym) {
        for (int i = 0; i < selectedLocationsList.size(); i++) {
            RealmGym selectedGym = selectedLocationsList.get(i);
            if (selectedGym != null && selectedGym.getId() != null && selectedGym.getId().equals(gym.getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorite_location, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return allLocationsList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final RealmGym gym = allLocationsList.get(position);
        holder.locationNameTextView.setText(gym.getName());
        holder.locationAddressTextView.setText(getAddress(gym));
        if (gym.getDistance() != 0) {
            holder.locationDistanceTextView.setVisibility(View.VISIBLE);
            // String.format uses the default locale, so 3.14159 gives "3.14 mi", or "3,14 mi"
            // where a comma is the decimal mark.
            holder.locationDistanceTextView.setText(String.format("%.2f", gym.getDistance()) + " " + getDistanceUnit());
        } else {
            holder.locationDistanceTextView.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the check mark's space, so rows line up whether checked
        // or not.
        holder.checkImageView.setVisibility(indexOfSelected(gym) >= 0 ? View.VISIBLE : View.INVISIBLE);
        holder.mainLayoutView.setOnClickListener(view -> {
            int selectedIndex = indexOfSelected(gym);
            // A gym not found among the favorites is being added by this tap.
            boolean isFavorite = selectedIndex < 0;
            if (isFavorite) {
                selectedLocationsList.add(gym);
            } else {
                selectedLocationsList.remove(selectedIndex);
            }
            // Redraws every row, because the position of the tapped row is not tracked.
            notifyDataSetChanged();
            // The listener may rebuild this adapter, so the count is taken first.
            int selectedCount = selectedLocationsList.size();
            if (favoriteLocationsListener != null) {
                // The listener receives the gym and its new state, then the count.
                favoriteLocationsListener.favoriteLocationSelected(isFavorite, gym);
                favoriteLocationsListener.selectedLocationsCount(selectedCount);
            }
        });
    }

    /**
     * "12 Main St, Dover, DE" from the parts the gym has.
     */
    private String getAddress(RealmGym gym) {
        // Empty parts are skipped, so there is no ", ," gap; a gym with no parts gives "".
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(gym.getAddress())) parts.add(gym.getAddress());
        if (!TextUtils.isEmpty(gym.getCity())) parts.add(gym.getCity());
        if (!TextUtils.isEmpty(gym.getState())) parts.add(gym.getState());
        return TextUtils.join(", ", parts);
    }

    /**
     * The unit label chosen as on the locations screen: mi for the countries in
     * Utilities.getLocalCodeArray(), km otherwise and always for City_Of_Edmonton.
     */
    private String getDistanceUnit() {
        String currentChainName = gymConfig.getCurrentChainName();
        if (currentChainName != null && currentChainName.equalsIgnoreCase("City_Of_Edmonton")) {
            return "km";
        }
        // Decided by the country of the app's locale, not by the device's location.
        return Utilities.getLocalCodeArray().contains(LocaleUtil.getLocale(context).getCountry()) ? "mi" : "km";
    }

    /**
     * Not static, so the constructor can reach the adapter's colour fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout mainLayoutView;
        public final TextView locationNameTextView;
        public final TextView locationAddressTextView;
        public final TextView locationDistanceTextView;
        public final ImageView checkImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mainLayoutView = (LinearLayout) itemView.findViewById(R.id.favorite_location_row);
            locationNameTextView = (TextView) itemView.findViewById(R.id.favorite_location_name);
            locationAddressTextView = (TextView) itemView.findViewById(R.id.favorite_location_address);
            locationDistanceTextView = (TextView) itemView.findViewById(R.id.favorite_location_distance);
            checkImageView = (ImageView) itemView.findViewById(R.id.favorite_location_check_image);
            // The colours are set once per holder; binding changes only the texts, the visibility
            // and the click action.
            mainLayoutView.setBackgroundColor(backgroundColor);
            locationNameTextView.setTextColor(appTextColor);
            locationAddressTextView.setTextColor(appTextColorWithAlpha);
            locationDistanceTextView.setTextColor(appTextColorWithAlpha);
            checkImageView.setColorFilter(iconTintColor);
        }
    }
}
