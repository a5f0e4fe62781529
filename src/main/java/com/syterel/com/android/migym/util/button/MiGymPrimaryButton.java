/*
 * Provides a button that applies the app font and the configured primary button colors when it is
 * constructed, and keeps those colors so it can redraw them. setEnabled switches between the kept
 * colors, reapplied through a drawable from MiGymViewFactory, and a darker background when the
 * button is disabled. enable and disable simply call setEnabled.
 */
package com.syterel.com.android.migym.util.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.android.migym.view.MiGymViewFactory;
import com.syterel.com.migym.memberme.R;

/**
 * Used for primary buttons throughout the app. Uses the configured primary button
 * background and foreground colors.
 */
public class MiGymPrimaryButton extends AppCompatButton {

    /**
     * Multiplies the HSV value channel; for example, a value of 0.5 becomes 0.4 while hue and
     * saturation stay the same.
     */
    private static final float DARKENED_PERCENT = 0.80f;
    private int backgroundColor;
    private int textColor;

    public MiGymPrimaryButton(Context context) {
        super(context);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    public MiGymPrimaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    public MiGymPrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font));
        setBrandedBackgroundAndTextColors();
    }

    private void setBrandedBackgroundAndTextColors() {
        backgroundColor = MiGymButtonUtil.getPrimaryButtonBackgroundColor();
        textColor = MiGymButtonUtil.getPrimaryButtonForegroundColor();
        // A plain color background at construction; later enables use the factory drawable
        // instead.
        setBackgroundColor(backgroundColor);
        setTextColor(textColor);
        setAllCaps(false);
    }

    public void setBackgroundAndTextColor(
            int backgroundColor,
            int textColor) {
        this.backgroundColor = backgroundColor;
        setBackground(MiGymViewFactory.createColoredButtonDrawable(backgroundColor));
        // -1 is also the int value of opaque white (0xFFFFFFFF), so passing white gives white on
        // both branches. Any other value is used as given.
        if(textColor == -1){
            setTextColor(Color.WHITE);
            this.textColor = Color.WHITE;
        } else{
            setTextColor(textColor);
            this.textColor = textColor;
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundAndTextColor(backgroundColor, textColor);
        } else {
            // Only the background changes and the text color stays. The stored backgroundColor is
            // not altered, so re-enabling restores the original shade.
            setBackgroundColor(getDarkenedBackgroundColor());
        }
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    private int getDarkenedBackgroundColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(backgroundColor, hsv);
        hsv[2] *= DARKENED_PERCENT;
        return Color.HSVToColor(hsv);
    }
}
