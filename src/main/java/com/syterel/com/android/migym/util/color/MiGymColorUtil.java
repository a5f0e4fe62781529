/*
 * Resolves theme colours from the GymConfig singleton, falling back to fixed greys when a colour
 * isn't configured, and tints buttons, view backgrounds and compound drawables. Getters re-read
 * GymConfig.getInstance() on each call, so they follow the config's current state. Text colours
 * share one rule: the theme text colour wins when the override flag is set, otherwise a per-method
 * default applies.
 */
package com.syterel.com.android.migym.util.color;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.view.MiGymViewFactory;
import com.syterel.com.migym.memberme.R;

public class MiGymColorUtil {

    /**
     * Filled only by setCancelButtonBackground; every other method reads GymConfig.getInstance()
     * directly.
     */
    private static GymConfig gymConfig;

    public static int getSupportActionBarBackground() {
        if (GymConfig.getInstance().isPrimaryColor())
            return GymConfig.getInstance().getTheme_primary_color();
        // Grey used when no primary colour is configured.
        return Color.rgb(89, 89, 89);
    }

    public static void setCancelButtonBackground(Button btnToSet, Context context) {
        boolean isImage = false;
        // Only one chain name, trimmed and compared ignoring case, takes the action bar colour;
        // every other chain gets the grey colour resource.
        int colorPrimary = "YMCA_Chicago".equalsIgnoreCase(GymConfig.getInstance().getCurrentChainName().toString().trim()) ?
                getSupportActionBarBackground() : ContextCompat.getColor(context, R.color.grey);
        btnToSet.setBackground(MiGymViewFactory.createColoredButtonDrawable(colorPrimary));
        // The config instance is cached in the static field on the first call and reused
        // afterwards.
        if (gymConfig == null) {
            gymConfig = GymConfig.getInstance();
        }
        if (gymConfig != null) {
            isImage = gymConfig.isTextColorOverridesDefaultStyles();
        }
        // With the override flag set, the theme text colour replaces the default white label.
        if (isImage)
            btnToSet.setTextColor(gymConfig.getTheme_text_color());
        else
            btnToSet.setTextColor(Color.WHITE);
    }

    /**
     * Returns the same values as getPrimaryColor: the primary colour, or the same dark grey.
     */
    public static int getBackgroundColor() {
        if (GymConfig.getInstance().isPrimaryColor())
            return GymConfig.getInstance().getTheme_primary_color();
        return Color.rgb(48, 48, 48);
    }

    public static int getSecondaryColor() {
        if (GymConfig.getInstance().isSecondaryColor())
            return GymConfig.getInstance().getTheme_secondary_color();
        return Color.rgb(81, 81, 81);
    }

    public static int getTertiaryColor() {
        if (GymConfig.getInstance().isTertiaryColor())
            return GymConfig.getInstance().getTheme_tertiary_color();
        return Color.rgb(108, 108, 108);
    }

    public static int getPrimaryColor() {
        if (GymConfig.getInstance().isPrimaryColor())
            return GymConfig.getInstance().getTheme_primary_color();
        return Color.rgb(48, 48, 48);
    }

    public static int getUpdatedTextColor() {
        return Color.rgb(255, 197, 16);
    }

    public static int brandColor() {
        return GymConfig.getInstance().getBrandColor();
    }

    public static int getTitleTextColor() {
        // Without the override, titles reuse the background colour rather than a dedicated text
        // colour.
        boolean isImage = GymConfig.getInstance().isTextColorOverridesDefaultStyles();
        if (isImage)
            return GymConfig.getInstance().getTheme_text_color();
        else
            return getBackgroundColor();
    }

    public static int setAlphaToColor(int color, float factor) {
        // Scales only the alpha channel and keeps RGB; an opaque colour (alpha 255) with factor
        // 0.5 gives round(127.5) = 128.
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static void setLowLightEffectToView(View v, int color) {
        // Darken on white, lighten otherwise
        if (color == -1) {
            v.getBackground().setColorFilter(0x50000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            v.getBackground().setColorFilter(0x50FFFFFF, PorterDuff.Mode.SRC_ATOP);
        }
        v.invalidate();
    }

    public static void setColorToDrawables(TextView v, int color) {
        // Holds the left, top, right and bottom drawables, and absent slots are null, hence the
        // check.
        Drawable[] compoundDrawables = v.getCompoundDrawables();
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null) {
                // SRC_IN keeps each drawable's alpha shape but replaces its colours with the given
                // tint.
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Method to get Links and Labels textcolor
     *
     * @return textColor
     */
    public static int getLinksTextColor(GymConfig gymConfig) {
        // The flag and text colour come from the passed config, but the brandColor() fallback
        // reads the singleton.
        boolean isTextColor = gymConfig.isTextColorOverridesDefaultStyles();
        if (isTextColor)
            return gymConfig.getTheme_text_color();
        else
            return MiGymColorUtil.brandColor();
    }


}
