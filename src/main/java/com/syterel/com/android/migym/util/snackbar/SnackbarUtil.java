package com.syterel.com.android.migym.util.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows Snackbar messages.
 */
public class SnackbarUtil {

    private SnackbarUtil() {
    }

    /**
     * Makes and shows a Snackbar on the screen holding {@code view}.
     *
     * @param view     a view of the screen
     * @param message  the text shown
     * @param duration Snackbar.LENGTH_SHORT (-1), LENGTH_LONG, LENGTH_INDEFINITE or a time in ms
     * @return the shown Snackbar, so callers can add an action or colours
     */
    public static Snackbar showSnackbarNow(View view, String message, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.show();
        return snackbar;
    }
}
