/*
 * Header text view set up exactly like FontTextView: each constructor applies the bundled bold
 * font and white text after super. Because the setters run last, they replace any font or text
 * colour supplied through XML attributes or a default style.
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

public class HeaderFontTextView extends AppCompatTextView {
    public HeaderFontTextView(Context context) {
        super(context);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    public HeaderFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }

    public HeaderFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(ResourcesCompat.getFont(context, R.font.migym_font), Typeface.BOLD);
        setTextColor(Color.WHITE);
    }


    /**
     * Drawing is left entirely to the parent; this override adds nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
