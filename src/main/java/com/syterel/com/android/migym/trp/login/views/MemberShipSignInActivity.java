/*
 * Routes the user into membership sign-in or past it. If a non-empty member user id is saved,
 * onCreate opens MemberShipAccountDetailsActivity and finishes without building the form;
 * otherwise it sets the title, shows an offline alert if needed and lays out the number form. Next
 * accepts a validated number, saves it and opens MemberShipSignInDetailsActivity with login type
 * "withID"; the second button saves whatever was typed and passes "withOutID"; skip opens the
 * schedule. On first launch the form stays hidden behind a member/non-member dialog, and a
 * non-member is sent to TryUsActivity instead.
 */
package com.syterel.com.android.migym.trp.login.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.android.migym.view.views.TryUsActivity;
import com.syterel.com.migym.memberme.R;

/**
 * Membership sign-in screen. If a member user id is already saved, the account details screen is opened instead.
 */
public class MemberShipSignInActivity extends BaseSherlockActivity
{
    private EditText edtMemberShipEnter;
    private MiGymPrimaryButton btnNext;
    private MiGymSecondaryButton btnSignWithoutId;
    private TextView textSkip;
    /**
     * Extra key under which the chosen login type, "withID" or "withOutID", is passed to the
     * details screen.
     */
    private String LOGIN_TYPE_KEY = "loginType";
    private RelativeLayout topLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This no-argument overload is the class's own routing method, not startActivity(Intent).
        startActivity();
    }

    private void startActivity()
    {
        String  userId = Preferences.getMemberShipUserIdFromPreference(this);
        // A non-empty id is stored by the account details screen; finishing here keeps this screen
        // off the back stack, and init is skipped so the form is never built.
        if (userId != null && !TextUtils.isEmpty(userId))
        {
            Intent intent = new Intent(this, MemberShipAccountDetailsActivity.class);
            startActivity(intent);
            this.finish();

        }
        else
        {
            super.init(this);
            GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
            // Same title rule as the account details screen: gym short name prefix only with
            // several gyms configured.
            if (selectedGym != null && selectedGym.getShortName() != null  && !GymConfig.getInstance().isOnlyOneGym())
            {
                secondTitle = selectedGym.getShortName() + " "
                    + this.getResources().getString(R.string.title_activity_membership_signin_activity);
            }
            else
            {
                secondTitle = this.getResources().getString(R.string.title_activity_membership_signin_activity);
            }
            setTitle();
            PushNotificationUtil.redirectToNotificationsPageIfAny(this);
            NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1,-1);
        }
    }
    
    @Override
 	public void activityInitialization() {
   	  View view = getLayoutInflater().inflate(R.layout.activity_membership_sign_in, mDrawerLayout, false);
   	  View baseLayout = view.findViewById(R.id.mem_sign_in_base_layout);
   	  baseLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
    	  mDrawerLayout.addView(view, 0);
        topLayout = (RelativeLayout) view.findViewById(R.id.mem_sign_in_top_layout);
        topLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // Hidden until the member answer is given in the first-launch dialog; shown at once on
        // later launches.
        topLayout.setVisibility(View.GONE);
        btnNext = (MiGymPrimaryButton) findViewById(R.id.btn_mem_sign_in_next);
        btnSignWithoutId = (MiGymSecondaryButton) findViewById(R.id.btn_mem_sign_in_without_card);
        textSkip = (TextView) findViewById(R.id.text_mem_sign_in_skip);
        edtMemberShipEnter = (EditText) findViewById(R.id.editText_member_number);
        setCustomFonts();
        setOnClickListener();
        initViews();
        // The dialog appears only while the first-time flag is still set.
        if (Preferences.isFirstTime(this.getCurrentContext()))
        {
            createFirstLaunchAlert();
        }
        else
        {
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setCustomFonts()
    {
        btnNext.setTypeface(Utilities.getCustomFontsRobotoLight(this));
        btnSignWithoutId.setTypeface(Utilities.getCustomFontsRobotoLight(this));
        edtMemberShipEnter.setTypeface(Utilities.getCustomFontsRobotoLight(this));
    }

    private void initViews()
    {
        String prevVal = Preferences.getMemberShipNumberFromPreference(this.getCurrentContext());
        // Prefills from the number saved by either button; logout saves an empty string, so after
        // logout the field stays empty.
        if (prevVal != null && !"".equalsIgnoreCase(prevVal.toString().trim()))
        {
            /*
             * If prev vlaue there in preference then set that to the editcontrol
             */
            edtMemberShipEnter.setText(prevVal);
        }
    }

    private void setOnClickListener()
    {
        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Utilities.hideSoftKeyboard(getCurrentContext(), btnNext);
                // Trimmed before validation, so surrounding spaces do not count as input.
                String memberNumber = edtMemberShipEnter.getText().toString().trim();
                buttonNextClicked(memberNumber);
            }
        });

        btnSignWithoutId.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saves the raw, untrimmed and possibly empty text before continuing without an
                // id.
                saveMemberShipNumber(edtMemberShipEnter.getText().toString());
                Utilities.hideSoftKeyboard(getCurrentContext(), btnSignWithoutId);
                gotMemberShipSignInDetailsView("withOutID");
            }
        });

        textSkip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utilities.hideSoftKeyboard(getCurrentContext(), textSkip);
                ScheduleUtil.startScheduleScreen(getCurrentContext());
            }
        });

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Recorded on every onStart, so returning to this screen logs another page view.
        FlurryMetricsController.setupPageViewedMetric("View Login Form", null, this);
    }

    private void buttonNextClicked(final String memberNumber)
    {
        // Only non-empty input that BarcodeUtil.isAlpha accepts moves on; anything else shows an
        // alert with a single OK button and stays here.
        if (!TextUtils.isEmpty(memberNumber) && BarcodeUtil.isAlpha(memberNumber))
        {
            saveMemberShipNumber(memberNumber);
            gotMemberShipSignInDetailsView("withID");
        }
        else
        {
            AlertDialogController alertDialogController = new AlertDialogController(this);
            alertDialogController.showAlertDialog("", this.getResources().getString(R.string.mem_signin_enter_mem_number),
                this.getResources().getString(R.string.ok));
        } 

    }

    private void saveMemberShipNumber(final String memeberShipnumber)
    {
        Preferences.saveMemberShipNumberToPreference(getCurrentContext(), memeberShipnumber);
    }

    private void gotMemberShipSignInDetailsView(final String loginType)
    {
        // finish before startActivity still launches the details screen; it just removes this
        // screen from the back stack.
        Intent intent = new Intent(this, MemberShipSignInDetailsActivity.class);
        intent.putExtra(LOGIN_TYPE_KEY, loginType);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    /*
     * First time , i.e the normal message asking the user that he is a member or not
     */
    private void createFirstLaunchAlert()
    {
        // The message format string is filled with the app name string.
        String message = String.format(this.getCurrentContext().getResources().getString(R.string.mem_alert_message),
            getCurrentContext().getResources().getString(com.devs.vectorchildfinder.R.string.app_name));
        AlertDialogController.AlertDialogListener alertClickListener = new AlertDialogController.AlertDialogListener()
        {

            // Positive means member: the first-time flag is cleared and the form revealed;
            // negative means non-member and leads to Try Us; neutral does nothing.
            @Override
            public void onPositiveClick(int position)
            {
                 // Member Click
                 setTheAppIsNotFirst();
                 topLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNegativeClick(int position)
            {
                 gotoTryUsView();
            }

            @Override
            public void onNeutralClick(int position)
            {
                 
            }
        };
        
        AlertDialogController alertDialogController = new AlertDialogController(getCurrentContext(),alertClickListener);
        alertDialogController.showAlertDialog(getCurrentContext().getResources().getString(R.string.title_activity_membership_signin_activity),
            message, getCurrentContext().getResources().getString(R.string.mem_member),
            getCurrentContext().getResources().getString(R.string.mem_non_member));

    }

    /**
     * Performs the same member action as the positive callback above, but also dismisses the
     * dialog it receives.
     */
    private final class MemberListener implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(final DialogInterface dialog, final int which)
        {
            // Member Click
            setTheAppIsNotFirst();
            dismissDialog(dialog);
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-member counterpart: dismisses the dialog, then goes to Try Us.
     */
    private final class NonMemberListener implements DialogInterface.OnClickListener
    {

        @Override
        public void onClick(final DialogInterface dialog, final int which)
        {
            dismissDialog(dialog);
            gotoTryUsView();
        }
    }

    private void dismissDialog(final DialogInterface dialog)
    {
        // A null dialog is ignored rather than dismissed.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    private void setTheAppIsNotFirst()
    {
        // Writes only when the flag is still set, so repeat calls are harmless.
        if (Preferences.isFirstTime(this.getCurrentContext()))
        {
            Preferences.setIsFirstTime(false, this.getCurrentContext());
        }
    }

    /*
     * Marks the first launch as done and opens the Try Us screen
     */
    private void gotoTryUsView()
    {
        // Choosing non-member also ends the first launch, so the next visit shows the form without
        // the dialog.
        setTheAppIsNotFirst();
        Intent i = new Intent(this.getCurrentContext(), TryUsActivity.class);
        this.getCurrentContext().startActivity(i);
        this.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void refreshScreen()
    {
            
    }

  /*
   * Back press leads to the home screen.
   */
  @Override
  protected boolean shouldGoHomeOnBackPress() {
    // As on the account details screen, back leads home rather than to the previous screen.
    return true;
  }
}
