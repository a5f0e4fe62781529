/*
 * Shows a list of gym locations, each row with name, address, distance and an icon, and lets the
 * user pick one. The constructor copies the gyms, loads favorited location ids from stored
 * schedule settings and reads theme colors once, and each view holder applies those colors when it
 * is created. Binding sets click handlers and then row data. A row is highlighted when its id is
 * in the per-adapter map or equals a static id that every instance shares; a tap on the name area
 * updates both, redraws all rows and then notifies the listener.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationsRecyclerAdapter extends RecyclerView.Adapter<LocationsRecyclerAdapter.MyViewHolder> {

    /**
     * Static, so a selection made in one adapter instance stays visible to later ones until a
     * constructor resets it; a row whose id equals it is drawn as selected even if the map does
     * not hold that id.
     */
    private static String previouslySelectedGymResultID = "-1";
    private static final String SELECTED_GYM_ID = "Selected Gym Id";
    private static final long VIBRATION_TIME_SHORT = 50;
    private static final long VIBRATION_TIME_LONG = 250;
    private int appTextColorWithAlpha = -1;
    private int iconTintColor = -1;
    private int mainBgColor = -1;
    private int appTextColor = -1;
    public Context context;
    public List<RealmGym> gyms = new ArrayList<>();
    private LocationItemListener listener;
    private String locale;

    /**
     * Holds at most one entry, under SELECTED_GYM_ID, so putting a new id replaces the previous
     * selection.
     */
    HashMap<String, String> mSelectedGymIdMap = new HashMap<>();
    /**
     * Ids from the "location_ids" entry of the stored schedule settings; rows with one of these
     * ids get the favorite pin when they have no custom icon.
     */
    private ArrayList<String> favoritedGymResultIDList;
    private GymConfig gymConfig;

    public void setListener(LocationItemListener listener) {
        this.listener = listener;
    }

    public interface LocationItemListener {
        void onLocationSelected(RealmGym gymObject, List<RealmGym> gymsArray);

        void onFavoritedLocation(RealmGym gymObject);
        void onGoButtonClicked(RealmGym gymObject);
        void onRequestDirections(RealmGym gymObject);

    }


    @Override
    public int getItemCount() {
        return gyms.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the id follows the slot, not the gym, when the list
        // changes.
        return position;
    }

    /**
     * Replaces the backing list without calling any notify method, so the caller must refresh the
     * view before the new rows show.
     */
    public void addLocations(RealmResults<RealmGym> gymList) {
        this.gyms = gymList;

    }

    public LocationsRecyclerAdapter(Context context, List<RealmGym> gyms) {
        this.context = context;
        // Copies the caller's gyms into this adapter's own list, so later additions or removals in
        // the passed list do not change the rows.
        this.gyms.addAll(gyms);
        previouslySelectedGymResultID = "-1";
        locale = LocaleUtil.getLocale(context).getCountry();


        String objArr[];
        favoritedGymResultIDList = new ArrayList<>();
        if (Preferences.doesMyScheduleSettingsExist(context)) {
            Map<String, String[]> myScheduleSettingsMap = Preferences.getMyScheduleObjects(context);
            if (myScheduleSettingsMap != null) {
                // Only the "location_ids" key of the settings map is read; its ids seed the
                // favorites list.
                objArr = myScheduleSettingsMap.get("location_ids");
                favoritedGymResultIDList.addAll(Arrays.asList(objArr));
            }
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gymConfig = GymConfig.getInstance();

        this.appTextColor = MiGymColorUtil.setAlphaToColor(gymConfig.getTheme_text_color(), 1.0F);
        // The same theme text color at half alpha, used for the address and distance so they read
        // as secondary to the name.
        this.appTextColorWithAlpha = MiGymColorUtil.setAlphaToColor(gymConfig.getTheme_text_color(), 0.5F);
        this.mainBgColor = MiGymColorUtil.getBackgroundColor();
        this.iconTintColor = gymConfig.getIconTintColor();
    }

    /**
     * Looks up each row view once and applies the adapter's theme colors, so it relies on the
     * constructor having set those fields; per-row data is applied later in setRowViewData.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageViewLocationIcon;
        TextView mTextViewLocationName;
        TextView mTextViewAddress;
        TextView mTextViewGymDistance;
        LinearLayout mLinearLayoutSelectLayout;
        TextView mTextViewSelectLocation;
        View mViewVerticalLineSeparator;
        private final View mViewBottomLine;
        View mViewLocationNameAddressContainer;
        LinearLayout mLinearLayoutLocationMainLayout;
        public RealmGym mLocationGymObject;

        public MyViewHolder(View itemView) {
            super(itemView);

            mViewVerticalLineSeparator = itemView.findViewById(R.id.view_vertical_line_separator);
            mViewVerticalLineSeparator.setBackgroundColor(appTextColor);

            mViewBottomLine = itemView.findViewById(R.id.view_bottom_line_separator);
            mViewBottomLine.setBackgroundColor(appTextColor);

            mImageViewLocationIcon = (ImageView) itemView.findViewById(R.id.image_view_location_icon);
            mImageViewLocationIcon.setColorFilter(iconTintColor);
            mTextViewLocationName = (TextView) itemView.findViewById(R.id.text_view_location_name);
            mTextViewAddress = (TextView) itemView.findViewById(R.id.text_view_gym_address);
            mTextViewSelectLocation = (TextView) itemView.findViewById(R.id.textview_select_location);

            mLinearLayoutSelectLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_select_layout);
            mTextViewGymDistance = (TextView) itemView.findViewById(R.id.text_view_gym_distance);
            mViewLocationNameAddressContainer = itemView.findViewById(R.id.view_location_name_address_container);

            mLinearLayoutLocationMainLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout_location_main_layout);

            mTextViewLocationName.setTextColor(appTextColor);
            mTextViewAddress.setTextColor(appTextColorWithAlpha);
            mTextViewGymDistance.setTextColor(appTextColorWithAlpha);
            mTextViewSelectLocation.setTextColor(appTextColor);

            mTextViewSelectLocation.setPaintFlags(mTextViewSelectLocation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = (LayoutInflater.from(parent.getContext()))
                .inflate(R.layout.list_item_locations, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, int position) {
        // Handlers are set on every bind because a recycled holder still carries handlers tied to
        // the gym and position it showed before.
        RealmGym realmGymObject = gyms.get(position);
        viewHolder.mLocationGymObject = realmGymObject;
        setRowClickListeners(viewHolder, realmGymObject, position);
        setRowViewData(viewHolder, realmGymObject, position);

    }

    private void setRowViewData(final MyViewHolder viewHolder, RealmGym gymObject, int position) {
        // The background is reset on every bind because holders are recycled, and a view
        // highlighted for a selected gym would otherwise keep the low-light effect on an
        // unselected row.
        viewHolder.mLinearLayoutLocationMainLayout.setBackgroundColor(mainBgColor);
        viewHolder.mLinearLayoutLocationMainLayout.getBackground().clearColorFilter();
        viewHolder.mLinearLayoutLocationMainLayout.invalidate();

        // Only the selected row shows the select layout, whose tap calls onGoButtonClicked.
        if (isRowSelected(gymObject.getId()) || previouslySelectedGymResultID.equals(gymObject.getId())) {
            MiGymColorUtil.setLowLightEffectToView(viewHolder.mLinearLayoutLocationMainLayout, mainBgColor);
            viewHolder.mLinearLayoutSelectLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLinearLayoutSelectLayout.setVisibility(View.INVISIBLE);
        }

        viewHolder.mTextViewLocationName.setText(gymObject.getName());

        String city = gymObject.getCity();
        String state = gymObject.getState();
        String address = "";
        // Joins city and state as "City , State" when both exist, otherwise uses whichever one is
        // present; e.g. "12 Main St", "Austin" and "TX" give "12 Main St Austin , TX". With
        // neither, the text is the street address followed by one space.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(state)) {
            address = city + " , " + state;
        } else if (!TextUtils.isEmpty(gymObject.getCity())) {
            address = gymObject.getCity();
        } else if (!TextUtils.isEmpty(gymObject.getState())) {
            address = address.concat(gymObject.getState());
        }

        address = gymObject.getAddress() + " " + address;
        viewHolder.mTextViewAddress.setText(address);


        // Kilometres are the default; miles are used only when the chain name check fails and the
        // device country code is in Utilities.getLocalCodeArray(). For the chain compared here, km
        // is used whatever the country.
        String unit = "km";
        String currentChainName = GymConfig.getInstance().getCurrentChainName();
        if (currentChainName !=null && currentChainName.equalsIgnoreCase("City_Of_Edmonton")) {
            unit = "km";
        } else {
            if (Utilities.getLocalCodeArray().contains(locale)) {
                unit = "mi";
            }
        }
        // Render gym distance
        LogUtil.d("Distance",gymObject.getDistance()+"");
        // A distance of exactly zero hides the text, and INVISIBLE keeps its space so rows stay
        // aligned. Otherwise it shows two decimals in the default locale's format, e.g. 3.14159
        // with mi gives "3.14 mi".
        if(gymObject.getDistance()!=0) {
            String distance = String.format("%.2f",gymObject.getDistance()) + " " + unit;
            viewHolder.mTextViewGymDistance.setVisibility(View.VISIBLE);
            viewHolder.mTextViewGymDistance.setText(distance);
        } else {
            viewHolder.mTextViewGymDistance.setVisibility(View.INVISIBLE);
        }


        // A custom icon is used unless the URL is empty or the text "null" in any case. The tint
        // is set to transparent first so the theme tint the holder applied does not recolor the
        // loaded image; Glide shows the generic pin until the load finishes.
        if (!gymObject.getCustomIconUrl().equals("") && !gymObject.getCustomIconUrl().equalsIgnoreCase("Null")) {
            viewHolder.mImageViewLocationIcon.setColorFilter(Color.TRANSPARENT);
            Glide.with(context).load(gymObject.getCustomIconUrl()).apply(new RequestOptions().placeholder(R.drawable.generic_location_pin).fitCenter()).into(viewHolder.mImageViewLocationIcon);
        } else {
            // The tint is set again here because a recycled holder may have had it cleared for a
            // row with a custom icon.
            if (favoritedGymResultIDList.size() > 0 && favoritedGymResultIDList.contains(gymObject.getId())) {
                viewHolder.mImageViewLocationIcon.setImageResource(R.drawable.generic_favorite_location_pin);
                viewHolder.mImageViewLocationIcon.setColorFilter(iconTintColor);
            } else {
                viewHolder.mImageViewLocationIcon.setImageResource(R.drawable.generic_location_pin);
                viewHolder.mImageViewLocationIcon.setColorFilter(iconTintColor);
            }
        }

    }

    private void setRowClickListeners(final MyViewHolder viewHolder, final RealmGym gymObject, final int position) {

        // Tapping the name or address selects the row, or clears the static id and the map entry
        // if the row is already in the map. All rows are then redrawn so the old highlight goes
        // away. The listener is told only on select and must be set before any tap.
        viewHolder.mViewLocationNameAddressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected = false;
                if (isRowSelected(gymObject.getId())) { // confirm unselect
                    isSelected = false;
                    previouslySelectedGymResultID = "";
                    removeSelection(gymObject.getId());
                } else {
                    isSelected = true;
                    previouslySelectedGymResultID = gymObject.getId();
                    setSelectedGymId(previouslySelectedGymResultID);
                }

                notifyDataSetChanged();
                if (isSelected) {
                    // Notify the listener of the selected gym
                    listener.onLocationSelected(gymObject, gyms);
                }
                Utilities.setVibration(context, VIBRATION_TIME_SHORT);
            }
        });

        // Vibrates longer than a selection tap so the two actions feel different.
        viewHolder.mLinearLayoutSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoButtonClicked(gymObject);

                Utilities.setVibration(context, VIBRATION_TIME_LONG);

            }
        });

        // Asks the listener for directions whether or not the row is selected.
        viewHolder.mImageViewLocationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onRequestDirections(gymObject);
            }
        });

    }

    /**
     * The two-argument remove drops the entry only if it still holds this id, so a newer selection
     * under the same key stays.
     */
    private void removeSelection(String id) {
        mSelectedGymIdMap.remove(SELECTED_GYM_ID, id);
    }

    private void getSelectedGymId() {
        String gymId = mSelectedGymIdMap.get(SELECTED_GYM_ID);
    }

    /**
     * Replaces any previous entry but neither sets the static id nor redraws, so a caller that
     * preselects a gym must refresh the list to show the highlight.
     */
    public void setSelectedGymId(String id) {
        mSelectedGymIdMap.put(SELECTED_GYM_ID, id);
    }

    /**
     * Searches the values because the map's only key is constant; true means this id is the
     * current selection.
     */
    private boolean isRowSelected(String selectedId) {
        return mSelectedGymIdMap.containsValue(selectedId);
    }
}
