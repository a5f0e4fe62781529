/*
 * Text view that applies the bundled font in bold with white text in every constructor, so
 * instances made in code or inflated from XML look alike. Each setter runs after super has applied
 * the attributes and style, so it overrides any font or textColor given there.
 */
package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.migym.memberme.R;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context) {
        super(context);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }


    /**
     * Only delegates to the parent and adds no drawing of its own.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
