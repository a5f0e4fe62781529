/*
 * Builds and shows Android alert dialogs whose title, message and up to three buttons appear only
 * for non-empty strings, and reports button clicks to an optional listener together with the
 * caller's from code. The shorter showAlertDialog overloads all call the seven-argument one. They
 * pass "" for an omitted button text, so that button is left out, and 0 for from and false for
 * isCancelable where these are not given. Before showing, the dialog gets a show listener that
 * applies the app font, but only when the context is an Activity. After showing, the back and
 * search keys are swallowed and the negative button is disabled if it had no text.
 */
package com.syterel.com.android.migym.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.syterel.com.migym.memberme.R;

public class AlertDialogController {
    /**
     * Each method receives the from value given to showAlertDialog, so one listener can tell
     * several dialogs apart; a click calls the listener first and then dismisses the dialog.
     */
    public interface AlertDialogListener{
        void onPositiveClick(int from);
        void onNeutralClick(int from);
        void onNegativeClick(int from);
    }

    /**
     * Null when built with the single-argument constructor; the click handlers check for null, so
     * clicks then only dismiss the dialog.
     */
    private AlertDialogListener callBack;
    /**
     * The custom font is applied only when this is an Activity, and that Activity's finishing
     * state is checked when the dialog appears.
     */
    private Context mContext;
    /**
     * This is reassigned on every showAlertDialog call. The button handlers dismiss the dialog
     * they were clicked in, not this field.
     */
    private AlertDialog alertDialog= null;


    public AlertDialogController(Context mContext) {
        this.mContext = mContext;
    }

    public AlertDialogController(Context mContext, AlertDialogListener listener) {
        this.mContext = mContext;
        this.callBack = listener;
    }


    /*
     * Function Name: showAlertDialog
     * Param :
     *   1) String title - Title Of AlertDialog
     *   2) String message - Message User see in AlertDialog
     *   3) String positiveText - String Value of positive Button
     *   4) String negativeText - String Value of Negative Button
     *   5) String neutralText - String Value of Neutral Button
     *   6) int from - In case if we need to redirect user to some specific button when he clicks on button we pass some constants
     *   7) boolean isCancelable - true when we need to cancel when user clicks outside
     */
    public void showAlertDialog(final String title, final String message, final String positiveText,
                                final String negativeText, final String neutralText, final int from, boolean isCancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        //Check String title != null or Empty
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        //Check String message != null or Empty
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        //Positive Button
        //Check String positiveText != null or Empty
        if (!TextUtils.isEmpty(positiveText)) {
            // The handler captures from, so a call made with from 3 reports onPositiveClick(3)
            // when this button is tapped.
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(callBack != null){
                        callBack.onPositiveClick(from);
                    }
                    // Dismisses the dialog the click came from, which stays correct even after a
                    // later call has replaced the alertDialog field.
                    dialog.dismiss();
                }
            });
        }

        //Neutral Button
        //Check String neutralText != null or Empty
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(callBack != null){
                        callBack.onNeutralClick(from);
                    }
                    dialog.dismiss();
                }
            });
        }

        //Negative Button
        //Check String negativeText != null or Empty
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(callBack != null){
                        callBack.onNegativeClick(from);
                    }
                    dialog.dismiss();
                }
            });
        }

        builder.setCancelable(isCancelable);
        alertDialog = builder.create();
        //Customfont for AlertDialog Buttons and Message
        if (mContext instanceof Activity) {
            // Must run before show(), since it only registers an OnShowListener that fires when
            // the dialog is shown.
            setCustomFontToAlertDialog(alertDialog, (Activity) mContext);
        }
        alertDialog.show();
        // Returning true consumes the key event, so search and back never reach the dialog and
        // back cannot cancel it even when isCancelable is true; every other key returns false and
        // is handled normally.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });

        // Example: showAlertDialog("T", "M", "OK") passes "" as negativeText, so no negative
        // button was added, and this step disables the dialog's negative button view.
        if (TextUtils.isEmpty(negativeText)) {
            Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setEnabled(false);
        }
    }

    public void showAlertDialog(final String title, final String message, final String positiveText,
                                int from, boolean isCancelable) {
        showAlertDialog(title, message, positiveText, "", "", from, isCancelable);
    }

    public void showAlertDialog(final String title, final String message, final String positiveText) {
        showAlertDialog(title, message, positiveText, "", "", 0 , false);
    }

    public void showAlertDialog(final String title, final String message, final String positiveText, int from) {
        showAlertDialog(title, message, positiveText, "", "", from , false);
    }

    public void showAlertDialog(final String title, final String message, final String positiveText,
                                final String negativeText, int from, boolean isCancelable) {
        showAlertDialog(title, message, positiveText, negativeText, "", from , isCancelable);
    }

    public void showAlertDialog(final String title, final String message, final String positiveText,
                                final String negativeText, int from) {
        showAlertDialog(title, message, positiveText, negativeText, "", from, false);
    }

    public void showAlertDialog(final String title, final String message, final String positiveText,
                                final String negativeText) {
        showAlertDialog(title, message, positiveText, negativeText, "", 0, false);
    }

    public void showAlertDialog(final String title, final String message, final String positiveText,
                                final String negativeText, final String neutralText, int from) {
        showAlertDialog(title, message, positiveText, negativeText, neutralText, from , false);
    }

    /**
     * Static so it can be applied to any AlertDialog; it replaces any OnShowListener already set
     * and changes nothing until the dialog is shown.
     */
    public static void setCustomFontToAlertDialog(final AlertDialog alertDialog, final Activity activity) {

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Checked at show time rather than at registration, so a dialog shown while its
                // activity is finishing keeps the default fonts.
                if (alertDialog != null && activity != null && !activity.isFinishing()) {

                    // Each button is looked up and null-checked separately, because a dialog need
                    // not have all three.
                    if (alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(ResourcesCompat.getFont(activity, R.font.migym_font));
                    }

                    if (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(ResourcesCompat.getFont(activity, R.font.migym_font));
                    }

                    if (alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null) {
                        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTypeface(ResourcesCompat.getFont(activity, R.font.migym_font));
                    }

                    TextView textViewMessage = alertDialog.findViewById(android.R.id.message);
                    if (textViewMessage != null) {
                        textViewMessage.setTypeface(ResourcesCompat.getFont(activity, R.font.migym_font));
                    }

                    // The title view's id is resolved by name from the platform's "android"
                    // package; getIdentifier returns 0 when no such id exists, and the title then
                    // keeps its default font.
                    final int alertTitleId = activity.getResources().getIdentifier("alertTitle", "id", "android");
                    if (alertTitleId > 0) {
                        TextView alertTitle = alertDialog.findViewById(alertTitleId);
                        if (alertTitle != null) {
                            alertTitle.setTypeface(ResourcesCompat.getFont(activity, R.font.migym_font));
                        }
                    }
                }
            }
        });
    }
}
