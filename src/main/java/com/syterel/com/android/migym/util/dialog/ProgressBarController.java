/*
 * Shows a non-cancelable loading dialog with a spinner and an optional message over an activity,
 * and removes it again. show() builds the dialog lazily and reuses it until dismiss() releases it,
 * so show("A"), show("B"), dismiss() updates one dialog's text instead of stacking two. Both
 * methods do nothing when the activity is null, and dismiss() also does nothing while the activity
 * is finishing.
 */
package com.syterel.com.android.migym.util.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

/**
 * This class is used for shows and hides progress
 */
public class ProgressBarController {
    /**
     * Non-null from the first show() until a dismiss() that ran; clearing it makes the next show()
     * inflate a fresh layout.
     */
    private AlertDialog mAlertDialog;
    private Activity mActivity;
    private TextView mTextViewMessage;

    /**
     * Generate custom {@link ProgressBar}
     * with brand color.
     *
     * @param progressBar The progress bar
     * @return progress bar
     */
    public static ProgressBar generateCustomProgressBar(ProgressBar progressBar) {
        // MULTIPLY tints the spinner drawable with the brand color; the same instance is returned
        // so the call can be chained.
        progressBar.getIndeterminateDrawable().setColorFilter(MiGymColorUtil.brandColor(), PorterDuff.Mode.MULTIPLY);
        return progressBar;
    }

    /**
     * Constructor
     * @param activity The activity
     */
    public ProgressBarController(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows the progress bar
     */
    public void show() {
        this.show(null);
    }

    /**
     * Shows progress bar with message
     * @param message The message to show in progress bar
     */
    public void show(String message) {
        if (mActivity != null) {
            if (mAlertDialog == null) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams")
                View alertView = inflater.inflate(R.layout.layout_loading_dialog, (ViewGroup) mActivity.findViewById(android.R.id.content), false);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setView(alertView);
                mAlertDialog = dialogBuilder.create();
                ProgressBar progressBar = alertView.findViewById(R.id.progress_bar);
                progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                mTextViewMessage = alertView.findViewById(R.id.progressbar_text);
            }
            // A null message, as passed by show(), hides the text view; an empty string leaves it
            // visible.
            if (message != null) {
                mTextViewMessage.setVisibility(View.VISIBLE);
                mTextViewMessage.setText(message);
            } else {
                mTextViewMessage.setVisibility(View.GONE);
            }
            mAlertDialog.setCanceledOnTouchOutside(false);
            // Showing is skipped for a finishing activity, but the built dialog is still kept for
            // reuse.
            if (!mActivity.isFinishing()) {
                mAlertDialog.show();
            }
            mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming back as well as search stops the user from closing the loader;
                    // only dismiss() closes it.
                    return event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    /**
     * Dismiss the Progress Bar
     */
    public void dismiss() {
        if (mActivity != null && !mActivity.isFinishing() && mAlertDialog != null) {
            mAlertDialog.hide();
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }
}
