/*
 * Binds a user's gyms into swipe-to-delete rows, with list storage and click callbacks handled by
 * the base adapter. Each row shows the gym name, prefixed "(QA) " for QA gyms, and a joined
 * address line. An edit flag decides whether the delete icon is shown.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.swipe.to.delete.recyclerview.SwipeToDeleteRecyclerviewAdapter;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;

public class MyClubsRecyclerAdapter extends SwipeToDeleteRecyclerviewAdapter{


    private boolean isEdit;
    public MyClubsRecyclerAdapter(List<RealmGym> clubs, boolean isEdit, Activity context) {
        // Gives the base class a copy of the list, so later changes to the caller's list do not
        // affect the rows.
        super(context, new ArrayList<>(clubs));
        this.isEdit = isEdit;
    }

    public void addClubs(List<RealmGym> clubs){
        addListItems(new ArrayList<>(clubs));
    }

    /**
     * Only stores the flag; rows show or hide the delete icon on their next bind, so the caller
     * must refresh the list.
     */
    public void setIsEdit(boolean isEdit){
        this.isEdit = isEdit;
    }


    @Override
    public void onAdapterBindViewHolder(MyViewHolder holder, int position) {
        RealmGym gym = (RealmGym)getItemAtPosition(position);
        String clubName = gym.getName();
        // e.g. "12 Main St", "Austin" and "TX" give "12 Main St, Austin, TX".
        String cityState = gym.getAddress()+", " + gym.getCity() + ", " + gym.getState();

        if (gym.getIsQA()){
            String updatedClubName = "(QA) " + clubName;
            holder.addressLabel.setText(updatedClubName);
        } else {
            holder.addressLabel.setText(clubName);
        }

        holder.cityStateLabel.setText(cityState);
        // The labels carry the gym id and chain name as tags for code that reads them back from
        // the views.
        holder.addressLabel.setTag(gym.getId());
        holder.cityStateLabel.setTag(gym.getChainName());

        if (isEdit == true) {
            holder.deleteImage.setVisibility(View.VISIBLE);
        } else {
            holder.deleteImage.setVisibility(View.GONE);
        }
            holder.deleteImage.setOnClickListener(view -> recyclerViewEditButtonClicked(position));
            holder.addressLabel.setOnClickListener(view -> recyclerViewItemSelected(position));
            holder.cityStateLabel.setOnClickListener(view -> recyclerViewItemSelected(position));
    }

    @Override
    public MyViewHolder onAdapterCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = (LayoutInflater.from(parent.getContext()))
                .inflate(R.layout.list_item_view_my_clubs, parent, false);
        return new MyViewHolder(view);
    }
}
