package com.syterel.com.android.migym.view.tiles;

import android.content.Context;

/**
 * Tile of the "blank" type. It is the same empty filler as TransparentTile: it fills its grid
 * cells with the listViewFrame color, reports TileType.BLANK and has no text and no timer.
 */
public class BlankTile extends TransparentTile {

    public BlankTile(Context context) {
        super(context);
    }
}
