/*
 * Applies the gym's configured button colors to views and also returns those colors as plain ints.
 * The set methods take a GymConfig argument. Their six-argument forms paint a root background, up
 * to three text colors and one icon tint, skipping any null view, and the shorter overloads pass
 * null for the views they leave out. The getters instead use a class-level GymConfig, fetched from
 * GymConfig.getInstance() on first use and kept from then on; the button classes read these
 * getters when they are constructed.
 */
package com.syterel.com.android.migym.util.button;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.android.migym.data.model.GymConfig;

public class MiGymButtonUtil {

    /**
     * Set on the first getter call and never refreshed here. The set methods' gymConfig parameters
     * shadow it and do not change it.
     */
    private static GymConfig gymConfig;

    public static void setSecondaryBackgroundColorSchemeForTheView(
            View rootView, TextView color1TextView, GymConfig gymConfig) {
        setSecondaryBackgroundColorSchemeForTheView(rootView, color1TextView, null, null, null, gymConfig);
    }

    /**
     * Root view plus two text views; no third text view and no icon.
     */
    public static void setSecondaryBackgroundColorSchemeForTheView(View rootView, TextView color1TextView, TextView color2TextView, GymConfig gymConfig) {
        setSecondaryBackgroundColorSchemeForTheView(rootView, color1TextView, color2TextView, null, null, gymConfig);
    }

    /**
     * Label and icon together, as for a button that shows both text and an image.
     */
    public static void setSecondaryBackgroundColorSchemeForTheView(View rootView, TextView color1TextView, ImageView color1ImageView, GymConfig gymConfig) {
        setSecondaryBackgroundColorSchemeForTheView(rootView, color1TextView, null, null, color1ImageView, gymConfig);
    }

    public static void setSecondaryBackgroundColorSchemeForTheView(View rootView, TextView color1TextView, TextView color2TextView, TextView color3TextView, GymConfig gymConfig) {
        setSecondaryBackgroundColorSchemeForTheView(rootView, color1TextView, color2TextView, color3TextView, null, gymConfig);
    }

    /**
     * The root view gets the secondary background color. Each non-null text view gets the
     * secondary foreground as its text color, and the image view gets it as a color filter, so
     * text and icon match. gymConfig is dereferenced only for views that are non-null.
     */
    public static void setSecondaryBackgroundColorSchemeForTheView(View rootView, TextView color1TextView, TextView color2TextView, TextView color3TextView, ImageView color1ImageView, GymConfig gymConfig) {
        if (rootView != null) {
            rootView.setBackgroundColor(gymConfig.getSecondaryButtonBackground());
        }
        if (color1TextView != null) {
            color1TextView.setTextColor(gymConfig.getSecondaryButtonForeground());
        }
        if (color2TextView != null) {
            color2TextView.setTextColor(gymConfig.getSecondaryButtonForeground());
        }
        if (color3TextView != null) {
            color3TextView.setTextColor(gymConfig.getSecondaryButtonForeground());
        }
        if (color1ImageView != null) {
            color1ImageView.setColorFilter(gymConfig.getSecondaryButtonForeground());
        }
    }

    /**
     * Lazily resolves the shared config, so the first call to any of the four getters fixes which
     * instance all later calls read.
     */
    public static int getSecondaryButtonBackgroundColor() {
        if(gymConfig == null){
            gymConfig = GymConfig.getInstance();
        }
        return gymConfig.getSecondaryButtonBackground();
    }

    public static int getSecondaryButtonForegroundColor() {
        if(gymConfig == null){
            gymConfig = GymConfig.getInstance();
        }
        return gymConfig.getSecondaryButtonForeground();
    }

    public static int getPrimaryButtonBackgroundColor() {
        if(gymConfig == null){
            gymConfig = GymConfig.getInstance();
        }
        return gymConfig.getPrimaryButtonBackground();
    }

    public static int getPrimaryButtonForegroundColor() {
        if(gymConfig == null){
            gymConfig = GymConfig.getInstance();
        }
        return gymConfig.getPrimaryButtonForeground();
    }

    /**
     * Same as the secondary scheme but with primary colors: background on the root, foreground on
     * the text views and the image tint, with null views skipped.
     */
    public static void setPrimaryBackgroundColorSchemeForTheView(
            View rootView, TextView color1TextView, TextView color2TextView,
            TextView color3TextView, ImageView color1ImageView, GymConfig gymConfig) {
        if (rootView != null) {
            rootView.setBackgroundColor(gymConfig.getPrimaryButtonBackground());
        }

        if (color1TextView != null) {
            color1TextView.setTextColor(gymConfig.getPrimaryButtonForeground());
        }

        if (color2TextView != null) {
            color2TextView.setTextColor(gymConfig.getPrimaryButtonForeground());
        }

        if (color3TextView != null) {
            color3TextView.setTextColor(gymConfig.getPrimaryButtonForeground());
        }

        if (color1ImageView != null) {
            color1ImageView.setColorFilter(gymConfig.getPrimaryButtonForeground());
        }

    }

    public static void setPrimaryBackgroundColorSchemeForTheView(View rootView, TextView color1TextView, GymConfig gymConfig) {
        setPrimaryBackgroundColorSchemeForTheView(rootView, color1TextView, null, null, null, gymConfig);
    }

    public static void setPrimaryBackgroundColorSchemeForTheView(
            View rootView, TextView color1TextView, TextView color2TextView, GymConfig gymConfig) {
        setPrimaryBackgroundColorSchemeForTheView(rootView, color1TextView, color2TextView, null, null, gymConfig);
    }

    public static void setPrimaryBackgroundColorSchemeForTheView(
            View rootView, TextView color1TextView, ImageView color1ImageView, GymConfig gymConfig) {
        setPrimaryBackgroundColorSchemeForTheView(rootView, color1TextView, null, null, color1ImageView, gymConfig);
    }

    /**
     * Two text views plus an icon, leaving the third text slot empty.
     */
    public static void setPrimaryBackgroundColorSchemeForTheView(View rootView, TextView color1TextView, TextView color2TextView, ImageView color1ImageView, GymConfig gymConfig) {
        setPrimaryBackgroundColorSchemeForTheView(rootView, color1TextView, color2TextView, null, color1ImageView, gymConfig);
    }

    public static void setPrimaryBackgroundColorSchemeForTheView(View rootView, TextView color1TextView, TextView color2TextView, TextView color3TextView, GymConfig gymConfig) {
        setPrimaryBackgroundColorSchemeForTheView(rootView, color1TextView, color2TextView, color3TextView, null, gymConfig);
    }

}
