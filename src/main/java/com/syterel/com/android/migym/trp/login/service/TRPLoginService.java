/*
 * Shows the first-launch choice between member and non-member and moves the app to the matching
 * screen. Building the object shows the alert at once. The positive button leads to membership
 * sign-in and the negative button to the try-us screen. Either path clears the first-launch flag,
 * starts the new activity and finishes the current one.
 */
package com.syterel.com.android.migym.trp.login.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.trp.login.views.MemberShipSignInActivity;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.view.views.TryUsActivity;
import com.syterel.com.migym.memberme.R;

/**
 * this class will handle the data related to login via TRP
 */

public class TRPLoginService {
    private Context activityContext;
    private Activity activity;

    public TRPLoginService(Context context){
        this.activityContext = context;
        // The context must be an Activity, because the navigation methods start activities and
        // finish this one; any other Context fails this cast.
        this.activity = (Activity) context;
        createFirstLaunchAlert();
    }

    /**
     * create alert before goto initial page
     */
    public void createFirstLaunchAlert(){
        // The message resource is a format string whose first placeholder is filled with the app
        // name.
        String message = String.format(activityContext.getResources().getString(R.string.mem_alert_message),activityContext.getResources().getString(com.devs.vectorchildfinder.R.string.app_name));
        AlertDialogController.AlertDialogListener alertListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                gotoMemberSignInView();
            }

            @Override
            public void onNegativeClick(int from) {
                gotoTryUsView();
            }

            // No neutral action is handled; only the member and non-member choices navigate.
            @Override
            public void onNeutralClick(int from) {

            }
        };

        AlertDialogController alertDialogControllerForTrpLogin = new AlertDialogController(activityContext, alertListener);
        alertDialogControllerForTrpLogin.showAlertDialog(activityContext.getResources().getString(R.string.title_activity_membership_signin_activity), message, activityContext.getResources().getString(R.string.mem_member), activityContext.getResources().getString(R.string.mem_non_member));
    }

    /**
     * Communication listner for triggering goto MemberSignInPage
     */
    private final class MemberListener implements DialogInterface.OnClickListener {

        /**
         * Dismisses the dialog before navigating, then takes the same path as the matching
         * AlertDialogController callback.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissDialog(dialog);
            gotoMemberSignInView();
        }
    }
/**
 * Communication listner for triggering goto TryUsView
 */
    private final class NonMemberListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dismissDialog(dialog);
            gotoTryUsView();
        }

    }

    private void dismissDialog(DialogInterface dialog){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * This method will clear the first launch flag
     */
    private void setTheAppIsNotFirst(){
        // The flag is written only while it is still set, so repeated navigation does not rewrite
        // the preference.
        if(Preferences.isFirstTime(activityContext)){
            Preferences.setIsFirstTime(false,activityContext);
        }

    }

    /**
     * This will launch TryUsActivity
     */
    private void gotoTryUsView(){

        // Clears the flag before navigating, so the stored state already records the choice when
        // the new screen starts.
        setTheAppIsNotFirst();

        Intent welcomeIntent = new Intent(activityContext, TryUsActivity.class);
        activity.startActivity(welcomeIntent);
        // finish removes this activity from the back stack, so Back on the new screen does not
        // return here. The transition override comes after startActivity so that the slide
        // animation applies to this switch.
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

    /**
     * This will launch Member Sign In View
     */
    private void gotoMemberSignInView(){

        setTheAppIsNotFirst();

        Intent welcomeIntent = new Intent(activityContext, MemberShipSignInActivity.class);
        activity.startActivity(welcomeIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

    }

}
