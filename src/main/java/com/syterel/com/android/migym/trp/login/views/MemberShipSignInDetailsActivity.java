/*
 * Gathers a member's contact details to finish a membership sign-in, either alongside a stored
 * membership number or without one, as chosen by the "loginType" extra. Tapping the complete
 * button disables it and checks connectivity. The name is then split and the fields read into
 * shared fields, from which a MembershipLogin and a list of filled entries are built. After email
 * and field-count checks pass, the login service is called, and its observer either opens the
 * account details screen with the returned object or shows an alert chosen by the status code.
 * Each validation or server failure makes the button clickable again.
 */
package com.syterel.com.android.migym.trp.login.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.trp.login.info.MembershipLogin;
import com.syterel.com.android.migym.trp.login.service.MemberShipLoginService;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.miscellaneous.ScheduleUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.views.BaseSherlockActivity;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MemberShipSignInDetailsActivity extends BaseSherlockActivity {
	private MiGymSecondaryButton btnGoBack;
	private MiGymPrimaryButton btnCompleteSignIn;
	private TextView textSkip, memberShipNumber, headerText;

	private EditText edtName, edtEmail, edtMobNumber, edtPostalCode, edtStreet;

	/**
	 * Filled by setMemberShipLoginData from the edit texts, then read by setMembeShipData and
	 * addLoginDataToArray, so they hold the values of the latest complete tap.
	 */
	private String type, memeberShipNumberString, fName, lName, email, mobileNumber, postalCode, street;
	private MembershipLogin mem;

	private MemberShipLoginService memberShipLoginService;

	/**
	 * Used only for its size, which counts how many separate details were filled in; the name
	 * counts as one entry and only when both parts are present.
	 */
	private ArrayList<String> signInDetails;

	private String MEMBERSHIP_OBJECT_KEY = "memberLogin";

	private ProgressBarController mProgressBarController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets type, which initViews reads for the layout variant and checkTheFieldNumber reads
		// for the required field count.
		getExtras();
		super.init(this);
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
		// The gym short name prefixes the title only when the config has more than one gym;
		// otherwise the plain sign-in title is used.
		if (null != selectedGym && null != selectedGym.getShortName() && !GymConfig.getInstance().isOnlyOneGym()) {

			secondTitle = selectedGym.getShortName() + " "
					+ getResources().getString(R.string.title_activity_membership_signin_activity);
		} else {

			secondTitle = getResources().getString(R.string.title_activity_membership_signin_activity);
		}
		setTitle();
		PushNotificationUtil.redirectToNotificationsPageIfAny(this);

	}

	/**
	 * With no extras type becomes empty; with extras lacking "loginType" it is null, which later
	 * checks treat the same as the without-ID path.
	 */
	private void getExtras() {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			this.type = extras.getString("loginType");
		} else {
			this.type = "";
		}
	}

	private void setCustomFonts() {

		btnGoBack.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		btnCompleteSignIn.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtName.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtEmail.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtMobNumber.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtPostalCode.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
		edtStreet.setTypeface(Utilities.getCustomFontsRobotoLight(MemberShipSignInDetailsActivity.this));
	}

	@Override
	protected boolean shouldGoHomeOnBackPress() {
		return false;
	}

	@Override
	public void refreshScreen() {

	}

	@Override
	public void activityInitialization() {
		// Inflated without attaching, then inserted at index 0 of the drawer layout, so the
		// findViewById calls below resolve against the activity once it is added.
		View contentView = getLayoutInflater().inflate(R.layout.activity_membership_sign_in_details, mDrawerLayout,
				false);
		View containerView = contentView.findViewById(R.id.mem_sign_in_details_top_layout);
		containerView.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		mDrawerLayout.addView(contentView, 0);

		btnGoBack = (MiGymSecondaryButton) findViewById(R.id.btn_go_back);
		btnCompleteSignIn = (MiGymPrimaryButton) findViewById(R.id.btn_complete_sign_in);
		textSkip = (TextView) findViewById(R.id.text_mem_details_skip);
		memberShipNumber = (TextView) findViewById(R.id.text_member_no);
		headerText = (TextView) findViewById(R.id.text_sign_in_details_header);

		edtName = (EditText) findViewById(R.id.editText_mem_details_name);
		edtEmail = (EditText) findViewById(R.id.editText_mem_details_email);
		edtMobNumber = (EditText) findViewById(R.id.editText_mem_details_mob_number);
		edtPostalCode = (EditText) findViewById(R.id.editText_mem_details_postal_code);
		edtStreet = (EditText) findViewById(R.id.editText_mem_details_street);
		mProgressBarController = new ProgressBarController(this);
		setCustomFonts();
		setOnClickListener();
		initViews();
	}

	/**
	 * The stored membership number is shown only when it is non-blank; when type is null or blank
	 * neither layout branch runs and the XML defaults stay.
	 */
	private void initViews() {
		memeberShipNumberString = Preferences.getMemberShipNumberFromPreference(getCurrentContext());

		if (null != memeberShipNumberString && !"".equalsIgnoreCase(memeberShipNumberString.trim())) {
			memberShipNumber.setText(memeberShipNumberString);
		}
		if (null != type && !"".equalsIgnoreCase(type.trim())) {
			// "withID" is matched case-insensitively after trimming; any other non-blank value
			// hides the back button and member number views.
			if ("withID".equalsIgnoreCase(type.trim())) {
				headerText.setText(getResources().getString(R.string.mem_signin_sign_deatils_header));
				btnGoBack.setVisibility(View.VISIBLE);
				findViewById(R.id.text_member_number).setVisibility(View.VISIBLE);
				memberShipNumber.setVisibility(View.VISIBLE);
			} else {
				headerText.setText(getResources().getString(R.string.mem_signin_sign_deatils_header_without_id));
				btnGoBack.setVisibility(View.GONE);
				findViewById(R.id.text_member_number).setVisibility(View.GONE);
				memberShipNumber.setVisibility(View.GONE);
			}
		}
	}

	private void setMembeShipData() {
		mem = new MembershipLogin();
		mem.email = email;
		mem.fName = fName;
		mem.lName = lName;
		mem.memeberShipNumber = memeberShipNumberString;
		mem.mobileNumber = mobileNumber;
		mem.street = street;
		mem.postalCode = postalCode;
	}

	private void addLoginDataToArray() {
		signInDetails = new ArrayList<String>();
		if (!TextUtils.isEmpty(email)) {
			signInDetails.add(email);
		}
		if (!TextUtils.isEmpty(fName) && !TextUtils.isEmpty(lName)) {
			signInDetails.add(fName + " " + lName);
		}
		if (!TextUtils.isEmpty(postalCode)) {
			signInDetails.add(postalCode);
		}
		if (!TextUtils.isEmpty(street)) {
			signInDetails.add(street);
		}
		if (!TextUtils.isEmpty(mobileNumber)) {
			signInDetails.add(mobileNumber);
		}
	}

	private void setMemberShipLoginData() {
		boolean isConnected = new CheckConnectivity().checkNow(getCurrentContext());
		if (isConnected) {
			String name = edtName.getText().toString().trim();
			// Splits on single spaces and keeps only the first two pieces: "Ann Marie Lee" gives
			// fName "Ann", lName "Marie", and "Ann  Lee" gives an empty lName, which the name
			// check then rejects.
			if (name.contains(" ")) {
				String[] spilt = name.split(" ");
				this.fName = spilt[0];
				this.lName = spilt[1];
			} else {
				this.fName = name;
				this.lName = "";
			}
			// Only when the name check passes are the other fields read and validation continued;
			// otherwise the alert has already re-enabled the button.
			if (checkFirstAndLastName(fName, lName)) {
				email = edtEmail.getText().toString().trim();
				postalCode = edtPostalCode.getText().toString().trim();
				street = edtStreet.getText().toString().trim();
				mobileNumber = edtMobNumber.getText().toString().trim();
				setMembeShipData();
				addLoginDataToArray();
				checkValidEmail();
			}
		} else {
			createAlert(getResources().getString(R.string.mem_signin_sign_deatils_no_connection_header), getResources().getString(R.string.alert_text_unavailable_while_offline));
		}
	}

	/**
	 * Rejects a one-word name only; a fully empty name has both parts empty and passes, leaving
	 * the field-count checks to catch missing data.
	 */
	private boolean checkFirstAndLastName(String fName, String lName) {
		boolean check = true;
		if (fName.length() > 0 && lName.length() == 0) {

			createAlert(getResources().getString(R.string.mem_signin_sign_deatils_error_title_more_info), getResources().getString(R.string.mem_signin_sign_deatils_error_message_last_name));
			check = false;
		}
		return check;
	}

	/**
	 * A blank email skips the format check and goes straight to the field count, so email is
	 * optional as long as enough other details exist.
	 */
	private void checkValidEmail() {
		if (!TextUtils.isEmpty(email)) {
			if (Utilities.isValidEmail(email)) {
				checkTheFieldNumber();
			} else {
				// This branch shows its dialog directly rather than through createAlert, so it
				// re-enables the button itself.
				btnCompleteSignIn.setClickable(true);

				AlertDialogController alertDialog = new AlertDialogController(MemberShipSignInDetailsActivity.this);
				alertDialog.showAlertDialog( "", getResources().getString(R.string.enter_valid_email),
						getResources().getString(R.string.ok));
			}

		} else {
			checkTheFieldNumber();
		}

	}

	/**
	 * With an ID at least one detail is required; without one (including a null type) at least two
	 * are required, because the details alone must identify the member.
	 */
	private void checkTheFieldNumber() {
		if (null != type && "withID".equalsIgnoreCase(type.trim())) {
			if (isEmptyDataWithMemberShipNumber()) {
				callMemberShipLoginService();
			}
		} else {
			if (isEmptyDataWithOutMemberShipNumber()) {
				callMemberShipLoginService();
			}
		}
	}

	private boolean isEmptyDataWithMemberShipNumber() {
		boolean result = true;
		if (signInDetails.size() == 0) {
			createAlert(getResources().getString(R.string.mem_signin_sign_deatils_error_title_more_info), getResources().getString(R.string.mem_signin_sign_deatils_error_message_more_info_one));
			result = false;
		}
		return result;
	}

	private boolean isEmptyDataWithOutMemberShipNumber() {
		boolean result = true;
		if (signInDetails.size() < 2) {
			createAlert(getResources().getString(R.string.mem_signin_sign_deatils_error_title_more_info),
					getResources().getString(R.string.mem_signin_sign_deatils_error_message_more_info_two));
			result = false;

		}
		return result;

	}

	/**
	 * Central error path: it re-enables the complete button so the user can correct input and
	 * retry after dismissing the dialog.
	 */
	private void createAlert(String header, String message) {
		btnCompleteSignIn.setClickable(true);
		AlertDialogController alertDialog = new AlertDialogController(MemberShipSignInDetailsActivity.this);
		alertDialog.showAlertDialog(header, message, getResources().getString(R.string.ok));
	}

	private void setOnClickListener() {
		btnGoBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.hideSoftKeyboard(getCurrentContext(), btnGoBack);
				goBackToSignIn();
			}
		});
		btnCompleteSignIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled until validation fails or the server answers, so repeated taps don't
				// send duplicate requests.
				btnCompleteSignIn.setClickable(false);
				Utilities.hideSoftKeyboard(getCurrentContext(), btnCompleteSignIn);
				setMemberShipLoginData();
			}
		});
		textSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utilities.hideSoftKeyboard(getCurrentContext(), textSkip);
				ScheduleUtil.startScheduleScreen(getCurrentContext());
			}
		});

	}

	private void callMemberShipLoginService() {
		// Replaces the controller created in activityInitialization; the observer below dismisses
		// this newer instance.
		mProgressBarController = new ProgressBarController(this);
		mProgressBarController.show(getResources().getString(R.string.please_wait));
		memberShipLoginService = new MemberShipLoginService(getCurrentContext());
		memberShipLoginService.callMemberShipLoginService(mem, new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				mProgressBarController.dismiss();
				// The service's observer delivers the parsed response as a MembershipLogin, which
				// decides navigation or error display.
				MembershipLogin result = (MembershipLogin) data;
				serverResponse(result);
			}
		});

	}

	private void goToAccountDetailsView(MembershipLogin result) {
		Intent goToAccount = new Intent(MemberShipSignInDetailsActivity.this,
				MemberShipAccountDetailsActivity.class);
		// The returned login object is passed whole to the account details screen under the
		// "memberLogin" key.
		goToAccount.putExtra(MEMBERSHIP_OBJECT_KEY, result);
		startActivity(goToAccount);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	private void goBackToSignIn() {
		Intent goToAccount = new Intent(MemberShipSignInDetailsActivity.this, MemberShipSignInActivity.class);
		startActivity(goToAccount);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	/**
	 * Starts the sign-in screen and finishes this one before the default back handling runs, so
	 * back always returns to sign-in rather than the previous stack entry.
	 */
	@Override
	public void onBackPressed() {
		goBackToSignIn();
		super.onBackPressed();
	}

	/**
	 * Three known codes map to fixed strings; any other code shows the server's own statusMessage
	 * under a generic title.
	 */
	private void checkTheErrorResponse(MembershipLogin result) {
		String statusCode = result.statusCode;
		if ("INVALID_LOGIN".equalsIgnoreCase(statusCode)) {
			createAlert(getResources().getString(R.string.mem_login_error_invalid_login_header), getResources().getString(R.string.mem_login_error_invalid_login_message));
		} else if ("USER_NOT_FOUND".equalsIgnoreCase(statusCode)) {
			createAlert(getResources().getString(R.string.mem_login_error_user_not_found_header), getResources().getString(R.string.mem_login_error_user_not_found_message));
		} else if ("MULTIPLE_USERS_FOUND".equalsIgnoreCase(statusCode)) {
			createAlert(getResources().getString(R.string.mem_login_error_multiple_user_header), getResources().getString(R.string.mem_login_error_multiple_user_message));
		} else {
			createAlert(getResources().getString(R.string.title_activity_mindbody_activity), result.statusMessage);
		}
	}

	private void serverResponse(MembershipLogin result) {
		btnCompleteSignIn.setClickable(true);
		// Only a "SUCCESS" code, compared case-insensitively after trimming, proceeds; every other
		// code is routed to checkTheErrorResponse.
		if ("SUCCESS".equalsIgnoreCase(result.statusCode.trim())) {
			goToAccountDetailsView(result);
		} else {
			checkTheErrorResponse(result);
		}

	}
}
