/*
 * Shows a bottom sheet dialog with a title and a grid of entries taken from a BottomSheetData, and
 * reports a tapped entry's package and class name to the caller's listener. The caller passes the
 * data, context and listener to the three-argument constructor. onCreate closes the sheet if no
 * data was set. onViewCreated then finds the views, sets the title and grid layout, and attaches a
 * BottomSheetGridAdapter whose clicks are forwarded to the listener.
 */
package com.syterel.com.android.migym.util.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.migym.memberme.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {

    private RecyclerView mRVGridList;
    private Context mContext;
    /**
     * Cells per grid row; eight labels, for example, fill two rows of four.
     */
    private final int NUMBER_OF_COLUMNS = 4;
    private BottomSheetData bottomSheetDataModels;
    private OnBottomSheetItemSelected itemSelected;

    /**
     * Leaves data, context and listener null. The system recreates an open sheet this way after a
     * rotation; such a sheet closes itself in onCreate.
     */
    public BottomSheetFragment(){
    }

    public BottomSheetFragment(Context context, BottomSheetData data, OnBottomSheetItemSelected selectedItem){
        this.mContext = context;
        this.bottomSheetDataModels = data;
        this.itemSelected = selectedItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_bottom_sheet, container, false);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bottomSheetDataModels == null) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // With no data there is nothing to bind, so the grid is left without an adapter.
        if(bottomSheetDataModels!=null)
        setupViewData();
    }

    private void initViews(View view) {
        mRVGridList = view.findViewById(R.id.rc_bottom_sheet_list);
        TextView tv_title_bottom_sheet = view.findViewById(R.id.tv_bottom_sheet_title);
        mRVGridList.setLayoutManager(new GridLayoutManager(mContext, NUMBER_OF_COLUMNS));
        if(bottomSheetDataModels!=null&&bottomSheetDataModels.getTitle()!=null){
            tv_title_bottom_sheet.setText(bottomSheetDataModels.getTitle());
        }
    }
    private void setupViewData(){
            // Each click passes through this lambda to the listener given to the constructor,
            // carrying the tapped cell's package name and class name.
            BottomSheetGridAdapter adapter = new BottomSheetGridAdapter(mContext, bottomSheetDataModels,(packageName, className) -> {
                itemSelected.OnSelectedPackageName(packageName,className);
            });
            mRVGridList.setAdapter(adapter);
    }
}
