/*
 * A filler tile with no content: it only paints its layout in the listViewFrame colour, reports
 * BLANK as its type and has nothing to refresh.
 */
package com.syterel.com.android.migym.view.tiles;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.syterel.com.migym.memberme.R;

public class TransparentTile extends AbstractTile {

    public TransparentTile(Context context) {
        super(context, R.layout.tile_transparent);

        LinearLayout mainLayout = findViewById(R.id.transparent_tile_layout);
        mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.listViewFrame));
    }

    @Override
    public void startTimer() {

    }

    @Override
    public TileType getType() {
        return TileType.BLANK;
    }
}
