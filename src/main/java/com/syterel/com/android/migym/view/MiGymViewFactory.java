package com.syterel.com.android.migym.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the plain coloured backgrounds used by the app's buttons.
 */
public class MiGymViewFactory {

    /**
     * Corner radius of button backgrounds, in pixels.
     */
    private static final float BUTTON_CORNER_RADIUS = 6f;

    /**
     * Returns a rounded background filled with color. While pressed it is drawn in a darker shade
     * of the same color, so a tap can be seen.
     */
    public static Drawable createColoredButtonDrawable(int color) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedShape(darken(color)));
        stateListDrawable.addState(new int[]{}, createRoundedShape(color));
        return stateListDrawable;
    }

    private static GradientDrawable createRoundedShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(BUTTON_CORNER_RADIUS);
        shape.setColor(color);
        return shape;
    }

    /**
     * Lowers the brightness by a fifth and keeps the alpha.
     */
    private static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
