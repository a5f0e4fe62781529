/*
 * Provides a button that applies the app font and the configured secondary button colors, read
 * through MiGymButtonUtil, when it is constructed. It stores those colors in fields. enable and
 * disable both go to setEnabled, which only defers to the base button, so changing the enabled
 * state leaves the colors as they were set at construction.
 */
package com.syterel.com.android.migym.util.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.migym.memberme.R;

/**
 * Used for secondary buttons; uses the configured secondary button colors.
 */
public class MiGymSecondaryButton extends AppCompatButton {

    private static final float DARKENED_PERCENT = 0.80f;
    private int backgroundColor;
    private int textColor;

    public MiGymSecondaryButton(Context context) {
        super(context);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    public MiGymSecondaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    public MiGymSecondaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    private void setBrandedBackgroundAndTextColors() {
        backgroundColor = MiGymButtonUtil.getSecondaryButtonBackgroundColor();
        textColor = MiGymButtonUtil.getSecondaryButtonForegroundColor();
        setBackgroundColor(backgroundColor);
        setTextColor(textColor);
        // Keeps the label text as written rather than upper-casing it.
        setAllCaps(false);
    }



    /**
     * Unlike the primary button, this does not repaint the background on enable or disable.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    /**
     * Scales the HSV value of the stored background by 0.8 and keeps hue and saturation; for
     * example, a value of 1.0 gives 0.8.
     */
    private int getDarkenedBackgroundColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(backgroundColor, hsv);
        hsv[2] *= DARKENED_PERCENT;
        return Color.HSVToColor(hsv);
    }
}
