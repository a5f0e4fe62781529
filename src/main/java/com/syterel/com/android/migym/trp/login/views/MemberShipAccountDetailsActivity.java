/*
 * Shows the signed-in member's account details and keeps the member login persisted across
 * launches. onCreate first loads a MembershipLogin from the "memberLogin" intent extra, saving it
 * to Preferences, or restores the saved copy when no extra is present. The view setup fills the
 * name, email, number and home gym from that object, stores the user id and favorite gym id, and
 * registers the membership number as a card for the selected gym. Logout clears those preferences,
 * deletes the card from the legacy store, Realm and the server, and returns to
 * MemberShipSignInActivity.
 */
package com.syterel.com.android.migym.trp.login.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syterel.com.android.migym.async.BarcodeDeleteTask;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

public class MemberShipAccountDetailsActivity extends BaseSherlockActivity
{
    private MiGymPrimaryButton btnLogout;
    private TextView           homeGym, name, email, memNumber;
    /**
     * Intent extra key for the serialized MembershipLogin; the sender must use the same key.
     */
    private String             MEMBERSHIP_OBJECT_KEY = "memberLogin";
    private MembershipLogin memberShipLogin;
    private Button btnGoToApp;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before super.init and setTitle; initViews later reads memberShipLogin fields with
        // no null check, so a login object must be available by then.
        getExtras();
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
        // The gym short name is prefixed only when more than one gym is configured and the
        // selected gym has a short name, e.g. "City" gives "City " followed by the title string.
        if (selectedGym != null && selectedGym.getShortName() != null && !GymConfig.getInstance().isOnlyOneGym()         )
        {
            secondTitle = selectedGym.getShortName() + " "
                + this.getResources().getString(R.string.title_activity_acc_details_activity);
        }
        else
        {
            secondTitle = this.getResources().getString(R.string.title_activity_acc_details_activity);
        }
        setTitle();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    private void getExtras()
    {
        memberShipLogin = (MembershipLogin) getIntent().getSerializableExtra(MEMBERSHIP_OBJECT_KEY);
        // A login passed in the intent is saved so that later opens without the extra can restore
        // it; MemberShipSignInActivity starts this screen with no extras once a user id is saved.
        if (memberShipLogin != null)
        {
            String json = memberShipLogin.serialize();
            Preferences.saveMemberLoginObject(getCurrentContext(), json);
        }
        else
        {
            // Fallback used when the screen is opened without the extra.
            memberShipLogin = Preferences.getSavedMemberLoginObject(getCurrentContext());
        }
    }

    @Override
    public void activityInitialization()
    {
        // Inflated against mDrawerLayout for layout params but attached by hand at index 0, so the
        // content sits beneath the drawer's existing children.
        View view = getLayoutInflater().inflate(R.layout.activity_membership_account_details, mDrawerLayout, false);
        View baseLayout = view.findViewById(R.id.mem_acc_details_top_layout);
        baseLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(view, 0);

        // These activity-level lookups only find the views because the inflated layout was
        // attached on the line above.
        btnLogout = (MiGymPrimaryButton) findViewById(R.id.btn_logout);
        homeGym = (TextView) view.findViewById(R.id.text_acc_home_gym);
        name = (TextView) findViewById(R.id.text_acc_name);
        email = (TextView) findViewById(R.id.text_acc_email);
        memNumber = (TextView) findViewById(R.id.text_acc_mem_number);
        btnGoToApp = (Button) findViewById(R.id.btn_acc_details_go_to_app);
        setCustomFonts();
        setOnClickListener();
        initViews();
    }

    private void initViews()
    {
        // The saved remote user id is what makes the sign-in screen redirect straight here next
        // time; logout clears it.
        Preferences.saveMemberShipUserIdToPreference(getCurrentContext(), memberShipLogin.remoteUserId);
        memNumber.setText(memberShipLogin.memeberShipNumber);
        String fullname = memberShipLogin.fName + " " + memberShipLogin.lName;
        name.setText(fullname);
        email.setText(memberShipLogin.email);
        // The home gym comes from the member's favoriteResultId, while the membership card below
        // is stored against selectedGym.
        RealmGym currentGym = RealmGymManager.getInstance().getSelectedGym(memberShipLogin.favoriteResultId);
        homeGym.setText(currentGym.getShortName());
        createNameFieldInBarcodeTable(); 
        // Reads memNumber and name, so it must run after those TextViews are filled above.
        registerBarcodeToServer();
        Preferences.setFavoriteGymIDToPreference(getCurrentContext(), memberShipLogin.favoriteResultId);
    }

    private void setCustomFonts()
    {
        btnGoToApp.setTypeface(Utilities.getCustomFontsRobotoLight(this.getCurrentContext()));
        btnLogout.setTypeface(Utilities.getCustomFontsRobotoLight(this.getCurrentContext()));
    }

    private void setOnClickListener()
    {
        btnLogout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                logout();
            }
        });
        btnGoToApp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ScheduleUtil.startScheduleScreen(getCurrentContext());
            }
        });
    }

    private void logout()
    {
        // Each sign-in value is cleared; an empty user id stops the sign-in screen from
        // redirecting back here, and an empty number leaves its input field unfilled.
        Preferences.saveMemberShipNumberToPreference(getCurrentContext(), "");
        Preferences.saveMemberShipUserIdToPreference(getCurrentContext(), "");
        Preferences.saveMemberLoginObject(getCurrentContext(), "");
        Preferences.setFavoriteGymIDToPreference(this.getCurrentContext(), null);
        // Must run while memNumber still shows the number being removed.
        removeBarcode(); 
        Intent intent = new Intent(MemberShipAccountDetailsActivity.this, MemberShipSignInActivity.class);
        startActivity(intent);
        finish();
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
    protected boolean shouldGoHomeOnBackPress()
    {
        return true;
    }

    /**
     * The home screen is started first, then the base back handling runs.
     */
    @Override
    public void onBackPressed()
    {
        this.startHomeActivity();
        super.onBackPressed();
    }
     
    /* Saves the membership number as a membership card of the selected gym if it is not stored yet.
     */
   
    private void registerBarcodeToServer()
    {
        // Read back from the TextView filled in initViews, so it is the login's membership number.
        String barcode = memNumber.getText().toString();
        // Skips an empty number and one already stored for selectedGym, so reopening this screen
        // with the same number inserts no duplicate card.
        if (!TextUtils.isEmpty(barcode) && !gymManager.isBarcodeAlreadyExist(barcode,selectedGym))
        {
            // The card-exists flag is written only when not already set.
            if (!Preferences.isMembershipCardExist(getCurrentContext()))
            {
                Preferences.setIsMembershipCardExist(true, getCurrentContext());
            }
            insertToMemberShipTable(barcode, name.getText().toString());
        }
    } 

    private void insertToMemberShipTable(final String insertedBarcode, final String insertedName)
    {
        // The card is keyed by the selected gym's id and labelled with the member's full name.
        RealmGymManager.getInstance().saveMemberCardData(selectedGym.getId(), insertedBarcode,insertedName);
    }

    private void createNameFieldInBarcodeTable()
    {
        if (!gymManager.isLegacyNameColumnExistInMemberShipTable())
        {
          gymManager.createLegacyNameColumn();
        }
    }
    
  /*
   * While removing remove
   * from all DB and server
   */
  private void removeBarcode()
  {
    // The same trimmed number is removed from the legacy store, then Realm, then the server.
    gymManager.deleteLegacyMembershipCard(selectedGym,
       memNumber.getText().toString().trim());
    RealmGymManager.getInstance().deleteMembershipCard(selectedGym.getId(), memNumber.getText().toString().trim());
    deleteBarcode(memNumber.getText().toString().trim());
  }

    /*
     * Runs the barcode deletion in the background
     */
    private void deleteBarcode(final String memberNumber)
    {
        // execute is called and logout continues without checking its result.
        BarcodeDeleteTask barcodeTask = new BarcodeDeleteTask(getCurrentContext(), memberNumber);
        barcodeTask.execute();
    }
 
}
