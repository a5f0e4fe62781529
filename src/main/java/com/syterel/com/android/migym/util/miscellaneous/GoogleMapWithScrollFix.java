package com.syterel.com.android.migym.util.miscellaneous;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment for a map inside a ScrollView. A transparent layer over the map reports every
 * touch on it to the listener before the map gets it, so the listener can stop the scroll view
 * from taking the gesture (the map then pans instead of the page scrolling).
 */
public class GoogleMapWithScrollFix extends SupportMapFragment {

    /** Told when the map is touched. */
    public interface OnTouchListener {
        void onTouch();
    }

    private OnTouchListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        if (layout instanceof ViewGroup) {
            TouchableWrapper touchLayer = new TouchableWrapper(inflater.getContext());
            touchLayer.setBackgroundColor(Color.TRANSPARENT);
            ((ViewGroup) layout).addView(touchLayer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    public void setListener(OnTouchListener listener) {
        this.listener = listener;
    }

    private class TouchableWrapper extends FrameLayout {

        TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getActionMasked();
            if (listener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
                listener.onTouch();
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
