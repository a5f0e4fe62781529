/*
 * Runs the gym free-trial pass screen, showing either the stored pass for the current gym or a
 * registration form with a gym spinner, contact fields, a consent box and a terms button.
 * activityInitialization inflates the layout and builds the gym list and spinner adapter that the
 * form later reads. On submit the form is validated and an email is handed off with
 * EMAIL_REQ_CODE, and onActivityResult saves the pass through RealmGymManager and calls
 * goToNextScreen. goToNextScreen picks the next view from the static
 * Utilities.currentFreeTrailScreen state and the static isTACShown flag, which the terms buttons
 * and the back press also set.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import com.syterel.com.android.migym.adapters.TryUsSpinnerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmFreeTrialPass;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.image.ImageLoadingUtil;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is Try Us Activity Class.
 */
public class TryUsActivity extends BaseSherlockActivity {

	/**
	 * Static, so the chosen row outlives this activity instance; activityInitialization sets it to
	 * the row of selectedGym, a spinner pick without a pass updates it, and the registration form
	 * applies it as the spinner's selection.
	 */
	private static int SELECTED_GYM_POSITION;
	private MiGymPrimaryButton mButtonSubmit;
	private MiGymSecondaryButton mButtonTermsAndConditions;
	private EditText mEditTextFirstName, mEditTextLastName;
	private EditText mEditTextEmail, mEditTextPhoneNumber;
	/**
	 * Copied from the edit texts on every submit tap, even one that fails validation, so the form
	 * can refill them when it is rebuilt; onActivityResult reads them to save the pass.
	 */
	private String mFirstNameText = "", mLastNameText = "", mEmailText = "", mPhoneNumberText = "";
	/**
	 * Set on submit to the current date in MM-dd-yyyy form; it is used both in the email body and
	 * as the saved requested date.
	 */
	private String mValidFromDateText = "";
	private Spinner mSpinnerGymLocations;
	/**
	 * Static flag set by either terms button; goToNextScreen opens the terms screen only while it
	 * is true, and shouldGoHomeOnBackPress clears it.
	 */
	private static boolean isTACShown = false;
	/**
	 * Gym used by submit, by the form's terms button and by the save in onActivityResult;
	 * activityInitialization sets it, and spinner picks that have no pass replace it.
	 */
	private RealmGym mSelectedGymFromSpinner;
	private TryUsSpinnerAdapter mTryUsSpinnerAdapter;
	private List<RealmGym> mGymListArray = new ArrayList<>();
	/**
	 * Last spinner row that was accepted; a pick landing on a gym that already has a pass is
	 * reverted to this row. It starts at 0.
	 */
	private int mSpinnerPreviousSelection;


	/**
	 * Intent extra keys under which goToNextScreen passes the gym's terms text and name to
	 * TermsAndConditionsActivity.
	 */
	static final String TERMS_AND_CONDITIONS_TEXT = "Terms_And_Conditions_Text";
	static final String SELECTED_GYM_NAME = "Selected_Gym_Name";
	private TextView mTextViewFirstName;
	private ImageView mImageViewLogo;
	private ProgressBar mProgressBar;
	private CheckBox mCheckBoxConsent;

	// Sharing Consumer
	private SocialShareImplementation mSocializeImplementation;
	/**
	 * Terms button on the pass view (button_terms_and_conditions), distinct from
	 * mButtonTermsAndConditions on the registration form (termsButton).
	 */
	private MiGymSecondaryButton mButtonTermsAndCondition;

	/**
	 * This method invokes when activity launches initially.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(this);
		// Records this activity's class name in a static field of GymManager.
		GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
		setCenterAlignedTitle(getResources().getString(R.string.title_activity_try_us));

		// Picks the pass view or the form before any pending notification redirect is handled.
		showRequestFreeTrial();
		PushNotificationUtil.redirectToNotificationsPageIfAny(this);
	}


	@Override
	public void onStart() {
		super.onStart();
		final String flurryProductKey = gymConfig.getFlurry_product_key();
		// The Flurry session and page-view metric start only when a product key is configured;
		// TextUtils.isEmpty also treats null as empty.
		if (flurryProductKey != null && !TextUtils.isEmpty(flurryProductKey)) {
			FlurryMetricsController.startSession(this, flurryProductKey);
			flurryForFreePass();
		}
	}

	/**
	 * Flurry: Analytics to know using trial pass if exist or not
	 */
	private void flurryForFreePass()
	{
		Map<String, String> flurryParams = new HashMap<String, String>();
		// Reports "Yes" or "No" depending on whether selectedGym already has a stored pass.
		if (hasTrialPass(selectedGym)){
			flurryParams.put("Pass Exists", "Yes");
		} else {
			flurryParams.put("Pass Exists", "No");
		}
		FlurryMetricsController.setupPageViewedMetric("View Try Us", flurryParams, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the session that onStart may have started.
		FlurryMetricsController.endFlurrySession(this);
	}

	/**
	 * Redirecting based on User Activity, to show
	 * Request Free Trail Page 
	 * 	OR
	 * Registrstion Forms Page
	 * 	OR
	 * Gym Free Trail Pass Page
	 */
	private void showRequestFreeTrial() {
		/* Checking CASE: User already Requested Trial Pass */
		if (hasTrialPass(selectedGym)){
			// This state is read later by goToNextScreen to choose the next view.
			Utilities.currentFreeTrailScreen = GymConstants.TRYUS_GOT_TRIALPASS;
			displayTrialPass(selectedGym);
		} else {
			Utilities.currentFreeTrailScreen = GymConstants.TRYUS_REQUEST_FREETRIAL;
			displayTrialPassRegistraitonForm();
		}		
	}


	protected void displayTrialPass(RealmGym currentGymSetupForFreeTrail) {
		// The pass view and the registration scroll view share one layout, so showing the pass
		// means hiding the form.
		ScrollView tryUsScrollView = (ScrollView) findViewById(R.id.scroll_view_trialpass);
		tryUsScrollView.setVisibility(View.GONE);

		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_layout_free_trialpass);
		linearLayout.setVisibility(View.VISIBLE);

		// Same view id as linearLayout above, so this is the same layout.
		final LinearLayout trialPassLinearLayout = (LinearLayout) findViewById(R.id.linear_layout_free_trialpass);
		trialPassLinearLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		MiGymPrimaryButton buttonCheckInAction = (MiGymPrimaryButton) findViewById(R.id.migym_button_check_in);

		mTextViewFirstName = (TextView) findViewById(R.id.text_view_first_name);
		mImageViewLogo = (ImageView) findViewById(R.id.image_view_logo);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar_trial_pass);
		// The field holds the bar returned by ProgressBarController, which loadImage needs; that
		// is why this runs before loadImage.
		mProgressBar = ProgressBarController.generateCustomProgressBar(progressBar);

		TextView textViewGymAddressAndValidDate = (TextView) findViewById(R.id.text_view_gym_address);
		TextView textViewValidFrom = (TextView) findViewById(R.id.text_view_valid_from_date);
		TextView textViewGymPhoneNumber = (TextView) findViewById(R.id.text_view_phone_number);

		mTextViewFirstName.setTextColor(Color.BLACK);
		textViewGymAddressAndValidDate.setTextColor(Color.BLACK);
		textViewValidFrom.setTextColor(Color.BLACK);
		textViewGymPhoneNumber.setTextColor(Color.BLACK);

		loadImage();

		buttonCheckInAction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utilities.hideSoftKeyboard(getCurrentContext(), mTextViewFirstName);
				// mSocializeImplementation is created in activityInitialization, which must
				// therefore have run before this button is tapped.
				mSocializeImplementation.shareTrialPassData(gymConfig);
			}
		});
		List<RealmFreeTrialPass> freeTrialPassList = new ArrayList<RealmFreeTrialPass>();
		// Defaults to the spinner gym; the loop below replaces it with the list gym whose name
		// equals the stored pass's location, so the terms button follows the gym the pass was
		// issued for.
		RealmGym gym = mSelectedGymFromSpinner;
		
		/* Checking Only First object */
		freeTrialPassList = RealmGymManager.getInstance().getFreeTrialPasses(currentGymSetupForFreeTrail.getId());
		if (freeTrialPassList.isEmpty() == false) {
			/* Getting Values From Realm DataBase */
			RealmFreeTrialPass freeTrialPass = freeTrialPassList.get(0);
			// The valid-from line is the try_us_valid_from string, a space, then the requested
			// date saved at submit time.
			String validFrom = getResources().getString(R.string.try_us_valid_from) + " " + freeTrialPass.getFreePassRequestedDate();
			String gymLocationName = freeTrialPass.getLocationOfGym();
			String gymPhoneNumber = freeTrialPass.getPhoneNumberOfUser();
			String gymUserName = freeTrialPass.getNameOfUser();
			
			/* Update Values TO Text Views */
			mTextViewFirstName.setText(gymUserName);
			textViewGymAddressAndValidDate.setText(gymLocationName);
			textViewValidFrom.setText(validFrom);
			textViewGymPhoneNumber.setText(gymPhoneNumber);
			if (mGymListArray != null && mGymListArray.size() > 0) {
				for (int row = 0; row < mGymListArray.size(); row++) {
					// Matches by name, not id; the first match wins, and with no match the spinner
					// gym stays.
					if (mGymListArray.get(row).getName().equals(freeTrialPass.getLocationOfGym())) {
						gym = mGymListArray.get(row);
						break;
					}
				}
			}
		}
		
		mButtonTermsAndCondition = (MiGymSecondaryButton) findViewById(R.id.button_terms_and_conditions);
		showOrHideTermsAndConditionsButton(gym, mButtonTermsAndCondition);
		
		// Copied into a local that is never reassigned, because the anonymous listener cannot
		// capture gym, which is reassigned above.
		RealmGym currentSelectedGymFromSpinner = gym;
		mButtonTermsAndCondition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting this state together with isTACShown makes goToNextScreen take its terms
				// branch.
				Utilities.currentFreeTrailScreen = GymConstants.TRYUS_GOT_TERMS_AND_CONDITIONS;
				isTACShown = true;				
				goToNextScreen(currentSelectedGymFromSpinner);
			}
		});
	}


	private void loadImage() {
		// Reloads gymConfig from the singleton; a null logo URL falls back to the bundled logo
		// without showing the progress bar.
		gymConfig = GymConfig.getInstance();
		if (gymConfig.getLogoTileImageURL() != null) {
			final String logoImageURL = gymConfig.getLogoTileImageURL();
			mProgressBar.setVisibility(View.VISIBLE);
			ImageLoadingUtil.displayImage(this, logoImageURL, mImageViewLogo, R.drawable.logo, mProgressBar, 0);
		} else {
			mImageViewLogo.setImageResource(R.drawable.logo);
		}
	}

	/**
	 * Checks weather user Requested for Free Trial or Not
	 * @param gym gym to check for a requested trial pass
	 * @return True, if user requested for trail pass
	 */
	protected boolean hasTrialPass(RealmGym gym){
		try {
			// Runs on every check, before the Realm lookup. Any exception, including one from a
			// null gym, is recorded and counts as no pass.
			gymManager.readLegacyFreeTrialPassDataForMigration(gym);
			List<RealmFreeTrialPass> freeTrialPassList;
			freeTrialPassList = RealmGymManager.getInstance().getFreeTrialPasses(gym.getId());
			if (freeTrialPassList != null) {
				return !freeTrialPassList.isEmpty();
			}
			return false;
		} catch (Exception e) {
			FirebaseController.recordException(e);
			return false;
		}
	}


	private void goToNextScreen(RealmGym actualSelectedGymFromSpinner) {
		// With TRYUS_REQUEST_FREETRIAL the form is shown. A terms state while isTACShown opens the
		// terms screen. With TRYUS_GOT_TRIALPASS the pass is shown only if one is stored. Any
		// other state does nothing.
		if (Utilities.currentFreeTrailScreen == GymConstants.TRYUS_REQUEST_FREETRIAL) {
			Utilities.currentFreeTrailScreen = GymConstants.TRYUS_REGISTRATION;
			displayTrialPassRegistraitonForm();
		} else if ((Utilities.currentFreeTrailScreen == GymConstants.TRYUS_REG_TERMS_AND_CONDITIONS || Utilities.currentFreeTrailScreen == GymConstants.TRYUS_GOT_TERMS_AND_CONDITIONS ) && isTACShown) {
			Intent tacIntent = new Intent(TryUsActivity.this, TermsAndConditionsActivity.class);
			tacIntent.putExtra(SELECTED_GYM_NAME, actualSelectedGymFromSpinner.getName());
			tacIntent.putExtra(TERMS_AND_CONDITIONS_TEXT, actualSelectedGymFromSpinner.getTermsAndConditions());
			startActivity(tacIntent);
			// This activity is finished after starting the terms screen, and the slide animation
			// is applied to the switch.
			finish();
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else if (Utilities.currentFreeTrailScreen == GymConstants.TRYUS_GOT_TRIALPASS) {
			if (hasTrialPass(actualSelectedGymFromSpinner)) {
				displayTrialPass(actualSelectedGymFromSpinner);
			}
		}
	}

	/**
	 * This method will display trial pass registration form
	 */
	protected void displayTrialPassRegistraitonForm() {
		// The spinner uses mTryUsSpinnerAdapter and mGymListArray built in activityInitialization,
		// so that must run first.
		mSpinnerGymLocations = findViewById(R.id.dropdown);

		TextView header = findViewById(R.id.header);
		header.setTextColor(appTextColor);

		String trialInstructions = getResources().getString(R.string.try_us_instructions);
		// Plain literal replacement of the "{%1$}" marker with the app name, not String.format.
		trialInstructions = trialInstructions.replace("{%1$}", getResources().getString(R.string.app_name));
		TextView instructions = findViewById(R.id.trialInstructions);
		instructions.setText(trialInstructions);
		instructions.setTextColor(appTextColor);

		mEditTextFirstName = (EditText) findViewById(R.id.f_name);
		mEditTextLastName = (EditText) findViewById(R.id.l_name);
		mEditTextEmail = (EditText) findViewById(R.id.email);
		mEditTextPhoneNumber = (EditText) findViewById(R.id.phoneNumber);

		mSpinnerGymLocations.setAdapter(mTryUsSpinnerAdapter);
		mSpinnerGymLocations.setSelection(SELECTED_GYM_POSITION);

		// Customizing Border for Edit Texts
		Utilities.setCustomBorder(mEditTextFirstName);
		Utilities.setCustomBorder(mEditTextLastName);
		Utilities.setCustomBorder(mEditTextEmail);
		Utilities.setCustomBorder(mEditTextPhoneNumber);

		mEditTextFirstName.setFocusable(true);

		/* CASE: Populating previously entered values */
		if (!TextUtils.isEmpty(mFirstNameText))
			mEditTextFirstName.setText(mFirstNameText);
		if (!TextUtils.isEmpty(mLastNameText))
			mEditTextLastName.setText(mLastNameText);
		if (!TextUtils.isEmpty(mEmailText))
			mEditTextEmail.setText(mEmailText);
		if (!TextUtils.isEmpty(mPhoneNumberText))
			mEditTextPhoneNumber.setText(mPhoneNumberText);

		mSpinnerGymLocations.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A pick whose gym already has a pass is undone by reselecting
				// mSpinnerPreviousSelection, and an alert offers to show that pass. Any other pick
				// becomes the selection and updates the form's terms button. That field is read
				// when the callback fires and is assigned just below.
				final boolean isTrialPassExists = hasTrialPass(mGymListArray.get(position));
				if (isTrialPassExists) {	
					mSpinnerGymLocations.setSelection(mSpinnerPreviousSelection);					
					showTrialPassAlreadyExistsAlert(mGymListArray.get(position)); // A Pop-up alert is enough if free trail pass already exists for the location.
				} else {
					SELECTED_GYM_POSITION = position;
					mSelectedGymFromSpinner = mGymListArray.get(position);
					showOrHideTermsAndConditionsButton(mSelectedGymFromSpinner, mButtonTermsAndConditions);
					mSpinnerPreviousSelection = position;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Do Nothing.
			}
		});

		// Terms and conditions
		mButtonTermsAndConditions = (MiGymSecondaryButton) findViewById(R.id.termsButton);
		mButtonTermsAndConditions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the form's terms state so goToNextScreen opens the terms screen for the
				// spinner gym.
				Utilities.currentFreeTrailScreen = GymConstants.TRYUS_REG_TERMS_AND_CONDITIONS;
				isTACShown = true;
				goToNextScreen(mSelectedGymFromSpinner);
			}
		});

		// Consent Check Box
		mCheckBoxConsent = findViewById(R.id.checkbox_consent);
		String termsAndConditionsHeaderText = getResources().getString(R.string.tryus_consent_text);
		// Replaces the literal "{%1s}" marker with the app name.
		termsAndConditionsHeaderText = termsAndConditionsHeaderText.replace("{%1s}", getResources().getString(R.string.app_name));
		mCheckBoxConsent.setText(termsAndConditionsHeaderText);
		mCheckBoxConsent.setTextColor(appTextColor);
		// The empty state set matches every state, so it must come after the checked entry; both
		// map to appTextColor, so the box tint stays the same checked or not.
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_checked}, new int[]{}
		};
		int[] colors = new int[]{
				appTextColor, appTextColor
		};
		CompoundButtonCompat.setButtonTintList(mCheckBoxConsent, new ColorStateList(states, colors));

		mButtonSubmit = (MiGymPrimaryButton) findViewById(R.id.migym_button_submit);
		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				freeTrialSubmitting();
			}
		});
	}

	/**
	 * Showing Free Trail Already Exists Alert
	 * @param selectedSpinnerGym: Gym selected from spinner for trail pass
	 */
	private void showTrialPassAlreadyExistsAlert(final RealmGym selectedSpinnerGym) {
		// Only the positive button acts, showing the existing pass for that gym; the spinner has
		// already been reverted by the caller.
		AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
			@Override
			public void onPositiveClick(int arg) {
				displayTrialPass(selectedSpinnerGym);
			}

			@Override
			public void onNegativeClick(int arg) {
			}

			@Override
			public void onNeutralClick(int arg) {
			}
		};
		AlertDialogController alertDialogController = new AlertDialogController(TryUsActivity.this, alertDialogListener);
		String title = getString(R.string.trial_pass_already_exist_alert_title);
		RealmGym gym = selectedSpinnerGym;
		String message = getString(R.string.trial_pass_already_exist_alert_message);
		// "%1s" becomes the gym name in single quotes, e.g. 'Downtown', and "%2s" becomes the
		// first stored pass's requested date.
		message = message.replace("%1s", "'"+gym.getName()+"'");
		List<RealmFreeTrialPass> freeTrialPassList = RealmGymManager.getInstance().getFreeTrialPasses(gym.getId());
		// Reached only after hasTrialPass found at least one pass for this gym, so index 0 exists.
		message = message.replace("%2s", freeTrialPassList.get(0).getFreePassRequestedDate());
		String leftButton = getResources().getString(R.string.yes);
		String rightButton = getResources().getString(R.string.no);
		alertDialogController.showAlertDialog(title, message, leftButton, rightButton);
	}


	/**
	 * Checking if Terms and Conditions are shows or not
	 * @param selectedGym gym whose terms and conditions are checked
	 * @param termsAndConditionalButton button shown or hidden
	 */
	private void showOrHideTermsAndConditionsButton(final RealmGym selectedGym, View termsAndConditionalButton) {
		String termsAndConditionsText = selectedGym.getTermsAndConditions();
		// Terms count as absent when null, empty or the literal text null in any letter case; the
		// button is then removed from the layout.
		if (termsAndConditionsText == null || termsAndConditionsText.equalsIgnoreCase("Null") || termsAndConditionsText.equals("")) {
			termsAndConditionalButton.setVisibility(View.GONE);
		} else {
			termsAndConditionalButton.setVisibility(View.VISIBLE);
		}
	}


	protected void freeTrialSubmitting() {
		flurryForRequestFreePass();
		// Fields are captured before validation so a failed submit still keeps them for refilling
		// the form.
		mFirstNameText = mEditTextFirstName.getText().toString();
		mLastNameText = mEditTextLastName.getText().toString();
		mEmailText = mEditTextEmail.getText().toString();
		mPhoneNumberText = mEditTextPhoneNumber.getText().toString();
		String gymDetails = mSelectedGymFromSpinner.getName() + " " + mSelectedGymFromSpinner.getAddress();
		String gymName = mSelectedGymFromSpinner.getName();
		String dateInFormat = "MM-dd-yyyy";
		mValidFromDateText = DateFormat.format(dateInFormat, new java.util.Date()).toString();

		String terms = "";
		String termsAndConditions = mSelectedGymFromSpinner.getTermsAndConditions();
		// Same absent-terms rule as showOrHideTermsAndConditionsButton; the email then carries the
		// not-set-up message instead of the terms.
		if (termsAndConditions == null || termsAndConditions.equalsIgnoreCase("Null") || termsAndConditions.equals("")) {
			terms = getResources().getString(R.string.tryus_terms_and_conditions_not_setup);
		} else {
			terms = getResources().getString(R.string.try_us_terms) + ":\n" + termsAndConditions;
		}

		/* CASE: Field Values Other Than (first name, last name, email, phone number, check box) */
		if (validateInput(mEmailText, mFirstNameText, mLastNameText, mPhoneNumberText) == true) {
			try {
				// Set before the mail is sent so that the goToNextScreen call from
				// onActivityResult shows the saved pass.
				Utilities.currentFreeTrailScreen = GymConstants.TRYUS_GOT_TRIALPASS;

				String subject = getResources().getString(R.string.try_us_free_trial_req) + Utilities.APPLICATIONNAME + " " + gymDetails;
				String emailContentTitle = getResources().getString(R.string.try_us_email_message);
				// Replacement order matters: "$" becomes the gym name, then "%%" becomes the phone
				// and only then "%" becomes the email; replacing "%" first would turn each "%%"
				// into two copies of the email.
				emailContentTitle = emailContentTitle.replace("$", gymName);
				emailContentTitle = emailContentTitle.replace("%%", mPhoneNumberText);
				emailContentTitle = emailContentTitle.replace("%", mEmailText);
				String content = "\n\nName: " + mFirstNameText  + " " + mLastNameText + 		
						"\nPhone Number: " + mPhoneNumberText + "\nEmail: " + mEmailText
						+ "\nLocation: " + gymName + "\nDate Requested On: " + mValidFromDateText
						+ "\nConsent provided: Yes\n" + terms; 
				/* Sending Mail */
				Utilities.sendMail(getCurrentContext(), subject, mSelectedGymFromSpinner.getTrialPassEmailAddress(), emailContentTitle + content, "", GymConstants.EMAIL_REQ_CODE);
			}catch(Exception e){
				FirebaseController.recordException(e);
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		// The save branch runs whenever requestCode is EMAIL_REQ_CODE or resultCode is RESULT_OK.
		// For example, an email request that returns a cancelled result still saves, while request
		// 1 with result 0 only logs.
		if (requestCode != GymConstants.EMAIL_REQ_CODE && resultCode != RESULT_OK) {
			if (requestCode == 1 && resultCode == 0) {
				LogUtil.d(TryUsActivity.class,
						"ON ACTIVITY RESULT Feedback: Mail Cancelled");
			} else {
				super.onActivityResult(requestCode, resultCode, i);
				LogUtil.d(TryUsActivity.class,
						"ON ACTIVITY RESULT Feedback: MAIL ################");
			}
		} else {
			// An empty email means nothing was typed there at the last submit tap, and then
			// neither the save nor the navigation happens. The saved name is first name, a space
			// and last name, trimmed.
			if (!mEmailText.trim().equals("")) {
				String userFullName = mFirstNameText + " " + mLastNameText;
				RealmGymManager.getInstance().saveAllFreeTrialPassData(mEmailText.trim(), mValidFromDateText.trim(), 
						mSelectedGymFromSpinner.getId(),
						mSelectedGymFromSpinner.getName(), userFullName.trim(), 
						mPhoneNumberText.trim());
				// The state is TRYUS_GOT_TRIALPASS after a successful submit, so this shows the
				// pass that was just saved.
				goToNextScreen(mSelectedGymFromSpinner);
				LogUtil.d("ON ACTIVITY RESULT", "Mail send Successfully");
			}
		}
	}

	@Override
	public void refreshScreen() {

	}

	@Override
	protected boolean shouldGoHomeOnBackPress() {
		// Without the terms flag, back goes home. Otherwise the try-us view is removed from the
		// drawer layout, the flag is cleared and false is returned.
		if (!isTACShown) {
			return true;
		} else {
			mDrawerLayout.removeView(findViewById(R.id.tryUsPageViewId));
			isTACShown = false;
		}
		return false;
	}

	/**
	 * This method is used to instantiate views.
	 */
	@Override
	public void activityInitialization() {
		// Needed by the pass view's check-in button, which shares through it.
		mSocializeImplementation = new SocialShareImplementation(getCurrentContext());
		// Inflated without attaching, then added at index 0 of the drawer layout.
		View view = getLayoutInflater().inflate(R.layout.activity_try_us, mDrawerLayout, false);// our layout
		mDrawerLayout.addView(view, 0);
		View frame = view.findViewById(R.id.topFrame);
		frame.setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		// Reading all Gym data for spinner
		mGymListArray = RealmGymManager.getInstance().getAllGyms(Preferences.getCurrentChainIDFromPreference(this));
		mTextViewFirstName = findViewById(R.id.f_name);

		// Defaults to the first gym, or to selectedGym when the list is empty. The loop then
		// prefers the row whose id equals selectedGym's: for the list A, B, C with B selected, the
		// position becomes 1. With no match, SELECTED_GYM_POSITION keeps its earlier static value.
		if (mGymListArray.size() > 0) {
			mSelectedGymFromSpinner = mGymListArray.get(0);
		} else {
			mSelectedGymFromSpinner = selectedGym;
		}
		if (mGymListArray.size() > 0) {
			for (int row = 0; row < mGymListArray.size(); row++) {
				if (mGymListArray.get(row).getId().equals(selectedGym.getId())) {
					SELECTED_GYM_POSITION = row;
					mSelectedGymFromSpinner = mGymListArray.get(row);
					break;
				}
			}
		}
		// The form's terms button is looked up in the inflated view directly and shown or hidden
		// for the starting gym.
		showOrHideTermsAndConditionsButton(mSelectedGymFromSpinner, view.findViewById(R.id.termsButton));
		// The form later sets this adapter on the spinner.
		mTryUsSpinnerAdapter = new TryUsSpinnerAdapter(getCurrentContext(), android.R.layout.simple_spinner_item, mGymListArray);
		mTryUsSpinnerAdapter.setInflater(getLayoutInflater());
		NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
	}


	/**
	 * Validates the registration form input and shows an alert on failure.
	 * @return True, if all fields are valid and consent is given
	 */
	private boolean validateInput(String emailId, String firstName, String lastName, String phoneNumber) {

		// Checks run in order: empty email, first name, last name or phone each show the generic
		// required-fields dialog, then email format, phone format and consent. Only the first
		// failure alerts, and true is returned only when every check passes.
		if (TextUtils.isEmpty(emailId)) {
			createAndShowDialog();
		} else if (TextUtils.isEmpty(firstName)) {
			createAndShowDialog();
		} else if (TextUtils.isEmpty(lastName)) {
			createAndShowDialog();
		} else if (TextUtils.isEmpty(phoneNumber)) {
			createAndShowDialog();
		} else if (!Utilities.isValidEmail(emailId)) {
			AlertDialogController alertDialogController = new AlertDialogController(TryUsActivity.this);
			alertDialogController.showAlertDialog("", getResources()
					.getString(R.string.referral_enter_valid_email), getResources().getString(R.string.ok));
		} else if (!Utilities.isGlobalPhoneNumber(phoneNumber)) {
			AlertDialogController alertDialogController = new AlertDialogController(TryUsActivity.this);
			alertDialogController.showAlertDialog("", getResources()
					.getString(R.string.enter_valid_phonenumber), getResources().getString(R.string.ok));
		} else if (mCheckBoxConsent.isChecked() == false) {
			AlertDialogController alertDialogController = new AlertDialogController(TryUsActivity.this);
			alertDialogController.showAlertDialog("", getResources()
					.getString(R.string.tryus_consent_alert), getResources().getString(R.string.ok));

		} else {
			return true;
		}
		return false;
	}

	/**
	 * create and shows dialog when value not entered properly. 
	 */
	private void createAndShowDialog() {
		// Shared alert for every empty required field, with a header, a message and an OK button.
		AlertDialogController alertDialogController =  new AlertDialogController(TryUsActivity.this);
		alertDialogController.showAlertDialog(getResources()
				.getString(R.string.required_fields_header), getResources()
				.getString(R.string.required_fields_message), getResources().getString(R.string.ok));
	}

	/**
	 * Flurry Metrics
	 */
	private void flurryForRequestFreePass(){
	}


}
