/*
 * Builds both the closed spinner row and the drop-down rows through one method. The two cases
 * differ only in the layout inflated and in whether the theme text colour is applied. Each layout
 * must contain a TextView with id android.R.id.text1, because the gym's name is written there.
 */
package com.syterel.com.android.migym.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmGym;

import java.util.List;

/**
 * Spinner adapter of the free-trial form: one row per gym, showing the gym's name.
 */
public class TryUsSpinnerAdapter extends ArrayAdapter<RealmGym> {

    private final int layoutResource;
    private final List<RealmGym> gyms;
    /**
     * setInflater replaces it, and only rows inflated after that use the new one.
     */
    private LayoutInflater inflater;

    public TryUsSpinnerAdapter(Context context, int layoutResource, List<RealmGym> gyms) {
        super(context, layoutResource, gyms);
        this.layoutResource = layoutResource;
        this.gyms = gyms;
        this.inflater = LayoutInflater.from(context);
    }

    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createRow(position, convertView, parent, layoutResource);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return createRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View createRow(int position, View convertView, ViewGroup parent, int rowLayout) {
        // A recycled view is reused as it is, with no check of its layout.
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(rowLayout, parent, false);
        }
        TextView gymName = (TextView) row.findViewById(android.R.id.text1);
        RealmGym gym = gyms.get(position);
        // A gym without a name falls back to its short name; if that is also null, the row shows
        // empty text.
        gymName.setText(gym.getName() != null ? gym.getName() : gym.getShortName());
        // The closed spinner sits on the screen background and takes the theme text colour; the
        // drop-down list keeps the platform colours of its own background.
        if (rowLayout == layoutResource) {
            gymName.setTextColor(GymConfig.getInstance().getTheme_text_color());
        }
        return row;
    }
}
