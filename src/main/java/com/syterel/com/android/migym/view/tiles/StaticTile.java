/*
 * Builds a fixed home-screen tile from an attribute map. It inflates the static layout, registers
 * the tile as click handler on each child view, and applies link targets, share text, icon,
 * background image, background colour and top and bottom captions through inherited helpers.
 * Nothing on the tile changes after construction.
 */
package com.syterel.com.android.migym.view.tiles;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.migym.memberme.R;

import java.util.Map;

public class StaticTile extends AbstractTile {

    private final TileType tileTypeCode;

    private final TextView topCaptionTextView;
    private final TextView bottomCaptionTextView;
    private final ConstraintLayout captionsLayout;
    private ImageView iconImageView;
    private final RelativeLayout mainLayout;
    private final ImageView backgroundImageView;
    private final ProgressBar progressBar;

    public StaticTile(Context context, Map<String, String> attributes) {
        super(context, R.layout.tile_migym_static);

        // Resolved first because setupTileIconViewImage needs it and getType returns it.
        tileTypeCode = getCurrentTileType(context, attributes);

        topCaptionTextView = findViewById(R.id.static_tile_top_caption);
        setClickListener(topCaptionTextView, this);

        bottomCaptionTextView = findViewById(R.id.static_tile_bottom_caption);
        setClickListener(bottomCaptionTextView, this);

        backgroundImageView = findViewById(R.id.static_tile_backgroundImage);
        setClickListener(backgroundImageView, this);

        iconImageView = findViewById(R.id.static_tile_icon);
        setClickListener(iconImageView, this);

        mainLayout = findViewById(R.id.static_tile_main_layout);
        setClickListener(mainLayout, this);

        progressBar = ProgressBarController.generateCustomProgressBar(findViewById(R.id.progress_bar_trial_pass));

        captionsLayout = findViewById(R.id.captions_layout);
        // Unlike in ContentTile, the captions container here also takes clicks.
        setClickListener(captionsLayout, this);

        setWebLinkTargetURL(attributes);
        setSelfAccountURL(attributes);
        setDeepLinkTargetURL(attributes);
        setAndroidPackageName(attributes);
        setSocialShareText(attributes);
        setPageIDs(attributes);
        setupTileIconViewPosition(iconImageView, attributes);
        setupTileIconViewImage(iconImageView, attributes, context, tileTypeCode);
        setupTileBackgroundImage(context, attributes, backgroundImageView, iconImageView, progressBar);
        setTileBackgroundColor(mainLayout, attributes, context);
        setTopCaptionProperties(topCaptionTextView, null, captionsLayout, attributes, context);
        setBottomCaptionProperties(bottomCaptionTextView, captionsLayout, attributes, context);

    }

    @Override
    public TileType getType() {
        return this.tileTypeCode;
    }

    /**
     * Left empty because nothing on this tile is refreshed over time, so calling it has no effect.
     */
    @Override
    public void startTimer() {

    }

}
