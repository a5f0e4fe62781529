package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The Contact Us page's ScrollView. A map inside it (GoogleMapWithScrollFix) calls
 * requestDisallowInterceptTouchEvent(true) on it when touched, so a drag on the map pans the map
 * instead of scrolling the page.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
