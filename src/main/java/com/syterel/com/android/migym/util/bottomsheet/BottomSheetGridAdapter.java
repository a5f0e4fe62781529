/*
 * Binds a BottomSheetData to grid cells. Each position shows the label and icon stored at that
 * index, and a tap on either the text or the icon passes the package name and class name at that
 * same index to the listener. The number of cells equals the size of the label list. The other
 * lists are read by the same position, so they must line up with it.
 */
package com.syterel.com.android.migym.util.bottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.migym.memberme.R;

public class BottomSheetGridAdapter extends RecyclerView.Adapter<BottomSheetGridAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final BottomSheetData mData;
    private final OnBottomSheetItemSelected itemSelected;

    // data is passed into the constructor
    public BottomSheetGridAdapter(Context context, BottomSheetData data, OnBottomSheetItemSelected selectedItem) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.itemSelected = selectedItem;
    }


    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public BottomSheetGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_bottom_sheet_row, parent, false);
        return new BottomSheetGridAdapter.ViewHolder(view);
    }

    // binds the label and icon in each cell
    @Override
    public void onBindViewHolder(@NonNull BottomSheetGridAdapter.ViewHolder holder, int position) {
        holder.myTextView.setText(mData.getArrayLabels().get(position));
        holder.itemFilterImage.setImageDrawable(mData.getIconsList().get(position));

        // The lambda captures the position as it was at bind time. Text and icon get the same
        // handler, so tapping either one reports the same entry.
        holder.myTextView.setOnClickListener(v -> {
            this.itemSelected.OnSelectedPackageName(mData.getPackageNameList().get(position),mData.getClassNameList().get(position));
        });

        holder.itemFilterImage.setOnClickListener(v -> {
            this.itemSelected.OnSelectedPackageName(mData.getPackageNameList().get(position),mData.getClassNameList().get(position));
        });
    }

    // total number of items
    @Override
    public int getItemCount() {
        // A null label list makes this throw, so labels must be set before the adapter is
        // attached.
        return mData.getArrayLabels().size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public final TextView myTextView;
        public final ImageView itemFilterImage;

        public ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.tvTitleName);
            itemFilterImage = itemView.findViewById(R.id.layout_container);
        }
    }

    // convenience method for getting data at click position
    public int getItem(int position){
        // Reads the item id list, which can differ in length from the label list that sets the
        // cell count.
        return mData.getArrayItemId().get(position);
    }
}
