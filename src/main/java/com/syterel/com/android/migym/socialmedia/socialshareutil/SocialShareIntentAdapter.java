/*
 * Fills the list in a share-chooser dialog. Each item is a ResolveInfo for an app that can take
 * the share, and each row shows that app's label and icon, loaded through the PackageManager.
 */
package com.syterel.com.android.migym.socialmedia.socialshareutil;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.migym.memberme.R;

/**
 * Adapter for List View in Social Share Dialog
 *
 */
public class SocialShareIntentAdapter extends ArrayAdapter {
    private final Activity       context;
    private final PackageManager packageManager;
    /**
     * Held as Object[] and cast per row in getResolveInfo, so an element that is not a ResolveInfo
     * fails with a ClassCastException when its row is drawn.
     */
    Object[] items;

    public SocialShareIntentAdapter(Activity context, Object[] items) {
        super(context, R.layout.social_share, items);
        this.context = context;
        this.items = items;
        packageManager = context.getPackageManager();
    }

    /**
     * Method returns Share item View
     * @param position
     * @param view
     * @param parent
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; the view passed in for reuse is not used.
        View rowView = inflater.inflate(R.layout.social_share, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.textview_share_media_name);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.imageview_share_media_icon);

        txtTitle.setText(getResolveInfo(position).loadLabel(packageManager).toString());
        imageView.setImageDrawable(getResolveInfo(position).loadIcon(packageManager));

        return rowView;

    }

    private ResolveInfo getResolveInfo(int position) {
        return (ResolveInfo) items[position];
    }
}
