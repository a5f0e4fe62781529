package com.syterel.com.android.migym.util.network;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.syterel.com.migym.memberme.R;

/**
 * Shows an offline notice on a screen when the device has no network connection.
 */
public class NetworkUtil {

    /** Passed for a colour to keep the Snackbar's own one. */
    private static final int DEFAULT_COLOR = -1;

    private NetworkUtil() {
    }

    /**
     * When offline, shows the "no network" message in a Snackbar at the bottom of the screen
     * that holds {@code anchor}. Nothing is shown when the device is online.
     *
     * @param anchor          a view of the screen (the activity's content view is used when null)
     * @param activity        the screen's activity
     * @param backgroundColor the Snackbar's background colour, -1 for the default
     * @param textColor       the message colour, -1 for the default
     */
    public static void showAlertIfOffline(View anchor, Activity activity, int backgroundColor, int textColor) {
        if (activity == null || activity.isFinishing() || CheckConnectivity.internetOn(activity)) {
            return;
        }
        View view = anchor != null ? anchor : activity.findViewById(android.R.id.content);
        if (view == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, activity.getString(R.string.no_network), Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        if (backgroundColor != DEFAULT_COLOR) {
            snackbarView.setBackgroundColor(backgroundColor);
        }
        if (textColor != DEFAULT_COLOR) {
            TextView messageView = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
            if (messageView != null) {
                messageView.setTextColor(textColor);
            }
        }
        snackbar.show();
    }
}
