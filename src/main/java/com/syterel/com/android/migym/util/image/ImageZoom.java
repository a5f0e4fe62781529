/*
 * Zooms by switching the view to a matrix scale type and editing one shared matrix. Each touch
 * goes to both a scale detector and a gesture detector. startZoom captures the current image
 * matrix; zoomBy and onScroll post changes onto it, and keepImageInView corrects it before each
 * setImageMatrix. resetZoom restores the resting scale type. The zoom field holds the total
 * factor, with 1 meaning unzoomed, and decides whether the parent may take touches.
 */
package com.syterel.com.android.migym.util.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView the user can zoom: pinch to zoom in and out (up to 4x), drag to pan while zoomed,
 * double-tap to zoom in or back out. While zoomed, the parent (a ViewPager) does not take the
 * touches; unzoomed, swipes still page and taps and long presses reach the nearest clickable
 * view, as they would without this view.
 */
public class ImageZoom extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix zoomMatrix = new Matrix();
    private final RectF imageBounds = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ScaleType restingScaleType;
    /**
     * Total zoom relative to the resting view, which zoomBy keeps between 1 and MAX_ZOOM; above 1
     * counts as zoomed.
     */
    private float zoom = 1f;

    public ImageZoom(Context context) {
        super(context);
        init(context);
    }

    public ImageZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // False when there is no drawable, so the detector ignores the pinch and onScale
                // never runs.
                return isZoomed() || startZoom();
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // A pinch ending within 1% of unzoomed snaps back to the resting scale type, so a
                // near-1 zoom does not keep blocking the parent's swipes.
                if (zoom <= 1.01f) {
                    resetZoom();
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomed()) {
                    return false;
                }
                // Scroll distances are the finger's last movement reversed, so negating them makes
                // the image follow the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                keepImageInView();
                setImageMatrix(zoomMatrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetZoom();
                } else if (startZoom()) {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap is ruled out, so a tap that starts a double tap
                // never clicks.
                View target = nearestClickable(false);
                return target != null && target.performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses are dropped while zoomed.
                View target = isZoomed() ? null : nearestClickable(true);
                if (target != null) {
                    target.performLongClick();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            // A second finger blocks the parent even before the scale gesture is recognised, so
            // the start of a pinch does not turn into a page swipe.
            parent.requestDisallowInterceptTouchEvent(isZoomed() || scaleDetector.isInProgress()
                    || event.getPointerCount() > 1);
        }
        // Consuming every event keeps the moves coming to both detectors; clicks are forwarded by
        // hand instead.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new image starts unzoomed.
        if (zoom > 1f && restingScaleType != null) {
            resetZoom();
        }
        super.setImageDrawable(drawable);
    }

    private boolean isZoomed() {
        return zoom > 1f;
    }

    /** Switches to matrix scaling, starting from what the current scale type shows. */
    private boolean startZoom() {
        if (getDrawable() == null) {
            return false;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            restingScaleType = getScaleType();
            // Copying the matrix the resting scale type produced before switching means zooming
            // starts with no jump.
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(zoomMatrix);
        }
        zoom = 1f;
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: at zoom 3 a pinch factor of 2 clamps to 4, so applied is 4/3 and the matrix
        // grows by about 1.33 around the focus, keeping the matrix and zoom in step.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float applied = newZoom / zoom;
        zoom = newZoom;
        zoomMatrix.postScale(applied, applied, focusX, focusY);
        keepImageInView();
        setImageMatrix(zoomMatrix);
    }

    private void resetZoom() {
        zoom = 1f;
        // The cleared matrix is not applied; restoring the resting scale type lets the view place
        // the image itself.
        zoomMatrix.reset();
        if (restingScaleType != null) {
            setScaleType(restingScaleType);
        }
    }

    /** Pans back so the image covers the view, or centres it along an axis where it is smaller. */
    private void keepImageInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The intrinsic size mapped through the matrix gives the image's rectangle on screen.
        imageBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        zoomMatrix.mapRect(imageBounds);
        zoomMatrix.postTranslate(correction(imageBounds.left, imageBounds.right, getWidth()),
                correction(imageBounds.top, imageBounds.bottom, getHeight()));
    }

    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Example: image 300 wide, view 500, start 50 gives 100 - 50 = 50, moving it to start
            // at 100, centred.
            return (viewSize - size) / 2f - start;
        }
        // Wider than the view: a gap on the left is closed by moving left, one on the right by
        // moving right.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private View nearestClickable(boolean longClick) {
        View view = this;
        while (view != null) {
            // Long clicks go by isLongClickable, clicks by an attached listener.
            if (longClick ? view.isLongClickable() : view.hasOnClickListeners()) {
                return view;
            }
            ViewParent parent = view.getParent();
            // The walk ends at the root, whose parent is not a View.
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
