/*
 * Shows a blocking alert whose title and message come from intent extras, with built-in defaults
 * when there are no extras. Tapping OK clears the 404-showing flag and ends the whole task with
 * finishAffinity. Back and key presses are swallowed, so OK is the only way out.
 */
package com.syterel.com.android.migym.view.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.migym.memberme.R;

public class Error404AlertActivity extends BaseSherlockActivity {
    private LinearLayout blankLayout;
    /**
     * Defaults apply only without extras; if extras exist but lack a key, Bundle.getString yields
     * null for that text.
     */
    private String title = "Whoops!",message= "Service Not Implemented";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);

        // Records this class name as the currently open activity.
        GymManager.CURRENT_OPEN_ACTIVITY=this.getClass().getName().toString();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

             message = extras.getString("message");
             title = extras.getString("title");

        }
        createOkAlert(message, title);
    }

    @Override
    public void activityInitialization() {

        LayoutInflater inflater = getLayoutInflater();
        // Inflated against mDrawerLayout for layout params, then added at index 0 so it sits
        // beneath the drawer's other children.
        View view = inflater.inflate(R.layout.activity_error_404_alert, mDrawerLayout, false);
        blankLayout = (LinearLayout) view.findViewById(R.id.main_layoutview);
        blankLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(view, 0);


    }


    protected boolean shouldGoHomeOnBackPress() {
        return false;
    }

    public void refreshScreen() {

    }

    @Override
    public void onBackPressed() {
    }

    private void createOkAlert(String message, String title) {
        AlertDialogController.AlertDialogListener listener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                // The flag is cleared before finishAffinity closes this activity and the ones
                // below it in the task.
                GymConstants.IS_404_ERROR_ACTIVITY_SHOWING=false;
                finishAffinity();

            }

            @Override
            public void onNegativeClick(int from) {
            }

            @Override
            public void onNeutralClick(int from) {
            }
        };
        AlertDialogController dialogFragment = new AlertDialogController(this, listener);
        dialogFragment.showAlertDialog(title, message, getResources().getString(R.string.ok), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as unhandled without calling the superclass, skipping the default key
        // handling.
        return false;
    }
}
