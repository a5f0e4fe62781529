package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Frame around a ViewPager that lets the pager draw its neighbouring pages beside the current one
 * (children are not clipped) and passes touches on those visible edges to the pager, so they can
 * be swiped too. The ViewPager is the container's child in the layout; without one, a pager
 * filling the container is added.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private boolean needsRedraw;
    private final Point center = new Point();
    private final Point initialTouch = new Point();

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findOrCreatePager();
    }

    public ViewPager getViewPager() {
        if (viewPager == null) {
            findOrCreatePager();
        }
        return viewPager;
    }

    private void findOrCreatePager() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                viewPager = (ViewPager) child;
                break;
            }
        }
        if (viewPager == null) {
            viewPager = new ViewPager(getContext());
            viewPager.setId(View.generateViewId());
            addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.setClipChildren(false);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.x = w / 2;
        center.y = h / 2;
    }

    /**
     * Touches outside the pager's own bounds are moved to the pager's centre, keeping the
     * movement, so a swipe on a neighbouring page turns the pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewPager == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouch.x = (int) event.getX();
                initialTouch.y = (int) event.getY();
                event.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
                break;
            default:
                event.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
                break;
        }
        return viewPager.dispatchTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The side pages are drawn outside the pager's bounds, so the container repaints them.
        if (needsRedraw) {
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        needsRedraw = state != ViewPager.SCROLL_STATE_IDLE;
    }
}
