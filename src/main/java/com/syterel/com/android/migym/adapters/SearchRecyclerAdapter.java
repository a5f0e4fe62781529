/*
 * Binds each search result row from a gym list held by reference. Each holder colours its row and
 * texts once when it is built. Binding then fills the name, a comma-joined address and an optional
 * distance with a unit label. The theme text colour and the locale's country are read once in the
 * constructor, so a change to either shows only in a new adapter.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.locale.LocaleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the clubs a club search found: name, address and distance. A tap passes the row position
 * to the listener.
 */
public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerAdapter.MyViewHolder> {

    private final Activity context;
    private List<RealmGym> chainGyms;
    private final RecyclerViewItemSelectedListener recyclerViewItemSelectedListener;
    private final int appTextColor;
    private final String locale;

    public SearchRecyclerAdapter(Activity context, ArrayList<RealmGym> chainGyms, RecyclerViewItemSelectedListener recyclerViewItemSelectedListener) {
        this.context = context;
        this.chainGyms = chainGyms;
        this.recyclerViewItemSelectedListener = recyclerViewItemSelectedListener;
        // Read once here and applied by every holder to all three texts.
        this.appTextColor = GymConfig.getInstance().getTheme_text_color();
        // Only the country part is kept; onBindViewHolder checks it against
        // Utilities.getLocalCodeArray() to choose the unit.
        this.locale = LocaleUtil.getLocale(context).getCountry();
    }

    /**
     * The list reference is replaced without notifying, so rows change only after a notify call.
     * Positions passed to the listener index this list.
     */
    public void addChainGyms(List<RealmGym> chainGyms) {
        this.chainGyms = chainGyms;
    }

    /**
     * An inner class rather than static, so each holder can read the adapter's appTextColor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout searchItemLayout;
        private final TextView gymName;
        private final TextView gymAddress;
        private final TextView gymDistance;

        public MyViewHolder(View view) {
            super(view);
            searchItemLayout = (LinearLayout) view.findViewById(R.id.search_item_layout);
            // The background colour is fetched from MiGymColorUtil each time a holder is built,
            // not captured once like the text colour.
            searchItemLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
            gymName = (TextView) view.findViewById(R.id.search_gym_name);
            gymName.setTextColor(appTextColor);
            gymAddress = (TextView) view.findViewById(R.id.search_gym_address);
            gymAddress.setTextColor(appTextColor);
            gymDistance = (TextView) view.findViewById(R.id.search_gym_distance);
            gymDistance.setTextColor(appTextColor);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_search_gym, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes whichever list addChainGyms set last.
        RealmGym gym = chainGyms.get(position);
        holder.gymName.setText(gym.getName());

        // "12 Main St", "Dover" and "DE" give "12 Main St, Dover, DE"; empty parts are left out.
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{gym.getAddress(), gym.getCity(), gym.getState()}) {
            // A part that is null, empty or the literal text "null" in any case, with spaces
            // ignored, is skipped: "12 Main St", null and "DE" give "12 Main St, DE".
            if (!TextUtils.isEmpty(part) && !"null".equalsIgnoreCase(part.trim())) {
                // The separator goes only before a part that follows one already kept, so no
                // leading or trailing comma appears.
                if (address.length() > 0) {
                    address.append(", ");
                }
                address.append(part.trim());
            }
        }
        holder.gymAddress.setText(address.toString());

        // The distance is shown as stored; the unit label follows the same rule as the location
        // list: km for City_Of_Edmonton, mi for the countries in Utilities.getLocalCodeArray(),
        // km otherwise.
        if (gym.getDistance() != 0) {
            String unit = "km";
            if (!"City_Of_Edmonton".equalsIgnoreCase(GymConfig.getInstance().getCurrentChainName())
                    && Utilities.getLocalCodeArray().contains(locale)) {
                unit = "mi";
            }
            // Two decimals in the default locale's number format: 3.456 shown in miles gives "3.46
            // mi".
            holder.gymDistance.setText(String.format("%.2f", gym.getDistance()) + " " + unit);
            holder.gymDistance.setVisibility(View.VISIBLE);
        } else {
            // A zero distance hides the view, and setting GONE also clears a recycled row that
            // showed a distance before.
            holder.gymDistance.setVisibility(View.GONE);
        }

        // A new listener replaces the old one on each bind, so a recycled row reports the position
        // it was last bound to.
        holder.searchItemLayout.setOnClickListener(view -> recyclerViewItemSelectedListener.OnItemSelected(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return null == chainGyms ? 0 : chainGyms.size();
    }
}
