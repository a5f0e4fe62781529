/*
 * Lists purchased packages as tappable rows, each showing the package name and either the
 * remaining count or an unlimited label. Holders apply the title text color on a brand-colored
 * background when created. Binding fills text and tags and sets a click that reports the row
 * position to the listener given to the constructor.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.interfaces.RecyclerViewItemSelectedListener;
import com.syterel.com.android.migym.reservationflow.model.PurchaseModel;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.List;

public class PackageDetailsRecyclerAdapter extends RecyclerView.Adapter<PackageDetailsRecyclerAdapter.MyViewHolder> {

    private Context context;
    private List<PurchaseModel> packageDetailList;
    private int buttonTextColor = -1;
    RecyclerViewItemSelectedListener mRecyclerViewItemSelectedListener;


    public PackageDetailsRecyclerAdapter(Context context,List<PurchaseModel> packageDetailList, RecyclerViewItemSelectedListener mRecyclerViewItemSelectedListener) {
        this.context = context;
        this.packageDetailList = packageDetailList;
        this.mRecyclerViewItemSelectedListener = mRecyclerViewItemSelectedListener;
        buttonTextColor = MiGymColorUtil.getTitleTextColor();
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the view; a null
     * list counts as zero rows.
     */
    public void addPackageList(List<PurchaseModel> packageList){
        packageDetailList = packageList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView packageLabel, countLabel;
        private RelativeLayout packageDetailsMainLayout;
        private ImageView rightArrowIcon;

        public MyViewHolder(View view) {
            super(view);

            packageLabel = (TextView) view.findViewById(R.id.package_name);
            packageLabel.setTextColor(buttonTextColor);

            countLabel = (TextView) view.findViewById(R.id.count);
            countLabel.setTextColor(buttonTextColor);
            packageDetailsMainLayout = (RelativeLayout) view.findViewById(R.id.package_details_main_layout);
            packageDetailsMainLayout.setBackgroundColor(MiGymColorUtil.brandColor());

            rightArrowIcon = (ImageView) view.findViewById(R.id.package_right_icon);
            rightArrowIcon.setColorFilter(buttonTextColor);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        view = (LayoutInflater.from(parent.getContext()))
                .inflate(R.layout.list_item_package_details, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PurchaseModel model = packageDetailList.get(position);
        holder.packageLabel.setText(model.getName());
        // The name label carries the package id as its tag and the count label carries the name,
        // for code that reads them from the views.
        holder.packageLabel.setTag(model.getID());

        String packages = "(" + model.getCount() + "  " + context.getString(R.string.packages_remaining_text) + ")";
        // Parsed only to choose the text: a count that fails to parse leaves 0, so the raw count
        // string is still shown.
        int count = 0;
        try {
            count = Integer.parseInt(model.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // e.g. "5" on a limited package gives "(5  <remaining text>)" with two spaces, while "-1"
        // or an unlimited flag shows the unlimited text.
        if ((count >= 0) && !model.isUnlimited()) {
            holder.countLabel.setText(packages);
        } else {
            packages = context.getString(R.string.unlimited_package_text);
            holder.countLabel.setText(packages);
        }
        holder.countLabel.setTag(model.getName());
        // The position is captured at bind time and passed to the listener, which must be
        // non-null.
        holder.packageDetailsMainLayout.setOnClickListener(view -> mRecyclerViewItemSelectedListener.OnItemSelected(position));
    }

    @Override
    public int getItemCount() {
        return null == packageDetailList ? 0 : packageDetailList.size();
    }
}
