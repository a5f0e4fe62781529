package com.syterel.com.android.migym.util.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toast messages, from any thread.
 */
public class ToastController {

    private ToastController() {
    }

    /**
     * Shows {@code message} as a short toast. A null context (e.g. a detached fragment's
     * activity) or an empty message shows nothing.
     */
    public static void showToastMessage(final Context context, final String message) {
        if (context == null || message == null || message.trim().isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
