/*
 * Builds the settings page. activityInitialization inflates it into the drawer, colours the views,
 * shows or hides the logout and privacy sections by gym configuration, and wires the click
 * handlers. Those handlers cover the privacy link, the personal-information email, the
 * default-screen picker and login/logout. onResume sets the logout and booking labels from the
 * stored auth token, and the logout click reads that label back to decide between logging out and
 * opening the reservation flow. Logging out goes through LogoutService with a LogoutHandler
 * observer. The handler clears the stored login data and repeats the logout for a shared location
 * while any are listed, then shows a toast and goes home. chainName and userCredentialsToCheck are
 * the fields these steps share.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.mobile.push.PushNotificationPreference;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.reservationflow.service.LogoutService;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.ClickableTextView;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.login.LoginUtil;
import com.syterel.com.android.migym.util.miscellaneous.DefaultScreensUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class SettingsActivity extends BaseSherlockActivity{

	private TextView textViewSelectedDefaultScreen;
	private int brandColor;
	/**
	 * Chain name used in the booking labels and the logout toast. It is filled in
	 * activityInitialization from the selected gym, or from the config when the gym's name is
	 * blank.
	 */
	private String chainName = "";
	private TextView tvLogout, tvBookings;
	/**
	 * Credentials key in the form "username|password". It is passed to LogoutService,
	 * LoginUtil.clearLoginData and Preferences.getSharedClientLocations, so all three must see the
	 * same value.
	 */
	private String userCredentialsToCheck = "";
	private RelativeLayout privacyPolicyLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.init(this);
		GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
		setCenterAlignedTitle(getResources().getString(R.string.slider_settings_title));
		PushNotificationUtil.redirectToNotificationsPageIfAny(this);
		NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
        findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
	}

	@Override
	public void onStart(){
		super.onStart();
		FlurryMetricsController.setupPageViewedMetric("View Settings", null, this);
	}
	
	@Override
	public void activityInitialization() {
		
		View view = getLayoutInflater().inflate(R.layout.activity_settings,
				mDrawerLayout, false);

		mDrawerLayout.addView(view, 0);
		view.findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

		brandColor = MiGymColorUtil.brandColor();

		TextView tvSettingsInfo = (TextView) findViewById(R.id.text_settings_info);
		RelativeLayout layoutLogout = (RelativeLayout) findViewById(R.id.layout_logout);
		// The location-feature login flag decides whether the logout row is shown. GONE removes
		// the row from the layout entirely.
		if(gymConfig.isLocationFeatureLoginEnabled()){
			layoutLogout.setVisibility(View.VISIBLE);
		}else{
			layoutLogout.setVisibility(View.GONE);
		}


		// Built once here from the selected gym's stored credentials. The logout click rebuilds it
		// just before calling the API.
		userCredentialsToCheck = Preferences.getEZFacilityUserName(this, selectedGym.getId()) + "|" +  Preferences.getEZFacilityUserPassword(this, selectedGym.getId());

		tvSettingsInfo.setTextColor(appTextColor);
		TextView tvDefaultScreen = (TextView) findViewById(R.id.text_defaultscren);
		tvDefaultScreen.setTextColor(appTextColor);

		//show privacy policy layout only if enabled
		privacyPolicyLayout = (RelativeLayout) findViewById(R.id.layout_privacy);
		if(gymConfig.isPrivacyPolicyEnabled()){
			privacyPolicyLayout.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE hides the privacy section but keeps its space in the layout, unlike the
			// logout row, which uses GONE.
			privacyPolicyLayout.setVisibility(View.INVISIBLE);
		}

		TextView textviewSubmitPersonalInfo = (TextView) findViewById(R.id.text_submit_personal_info);
		textviewSubmitPersonalInfo.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		MiGymColorUtil.setLowLightEffectToView(textviewSubmitPersonalInfo, MiGymColorUtil.getBackgroundColor());

		TextView textviewPrivacyTitle = (TextView) findViewById(R.id.text_privacy_title);
		TextView textviewAccountTitle = (TextView) findViewById(R.id.text_account_title);

		//logout text link
		tvLogout = (TextView) findViewById(R.id.tvLogout);
		tvLogout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		MiGymColorUtil.setColorToDrawables(tvLogout, brandColor);
		MiGymColorUtil.setLowLightEffectToView(tvLogout, MiGymColorUtil.getBackgroundColor());

		//default tv
		textViewSelectedDefaultScreen = (TextView) findViewById(R.id.text_screen_home);
		textViewSelectedDefaultScreen.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		textViewSelectedDefaultScreen.setTextColor(appTextColor);
		MiGymColorUtil.setColorToDrawables(textViewSelectedDefaultScreen, brandColor);
		MiGymColorUtil.setLowLightEffectToView(textViewSelectedDefaultScreen, MiGymColorUtil.getBackgroundColor());

		String currentSelectedDefaultScreen = DefaultScreensUtil.getSavedDefaultScreenFromPreference(this);
		// Same fallback as the default-screen picker: a null or blank saved value is shown as
		// "Home".
		if(currentSelectedDefaultScreen == null || currentSelectedDefaultScreen.trim().equals("")){
			currentSelectedDefaultScreen = "Home";
		}
		textViewSelectedDefaultScreen.setText(currentSelectedDefaultScreen);

		tvBookings = (TextView) findViewById(R.id.tvBookingSystem);
		tvBookings.setTextColor(appTextColor);
		tvLogout.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));
		textviewSubmitPersonalInfo.setTextColor(MiGymColorUtil.getLinksTextColor(gymConfig));
		textviewPrivacyTitle.setTextColor(appTextColor);
		textviewAccountTitle.setTextColor(appTextColor);

		ClickableTextView clickableTextviewPrivacyDescription = (ClickableTextView) findViewById(R.id.text_settings_privacy_description);
		clickableTextviewPrivacyDescription.setTextColor(appTextColor);

		List<ClickableTextView.ClickableWord> clickableWordList = new ArrayList<>();
		// The words "Privacy Policy" in the description text become a link in the links colour.
		// Tapping it opens PrivacyPolicyActivity and closes settings.
		ClickableTextView.ClickableWord clickableWordPrivacyPolicy = new ClickableTextView.ClickableWord("Privacy Policy", new ClickableTextView.CustomClickableSpan(MiGymColorUtil.getLinksTextColor(gymConfig)) {
			@Override
			public void onClick(View view) {
				//open privacy policy activity
				Intent privacyPolicyActivity = new Intent(SettingsActivity.this, PrivacyPolicyActivity.class);
				startActivity(privacyPolicyActivity);
				SettingsActivity.this.finish();
				overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
			}
		});
		clickableWordList.add(clickableWordPrivacyPolicy);
		clickableTextviewPrivacyDescription.setTextWithClickableWords(getString(R.string.settings_privacy_description_text), clickableWordList);

		// Reads the selected gym's name. When it is blank, the config chain name is used with
		// underscores turned into spaces, so "Big_Gym" becomes "Big Gym".
		chainName = RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this)).getName();
		if(chainName.trim().equals("")){
			chainName = gymConfig.getChain_name().replace("_", " ");
		}

		textviewSubmitPersonalInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmailRegardingPersonalInfo();
			}
		});

		tvLogout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//if logout tv text is already login then redirect to reservation activity (selected event id = -1)
				if (!tvLogout.getText().toString()
						.equals(getResources().getString(R.string.login))) {
					String userName = Preferences.getEZFacilityUserName(SettingsActivity.this, selectedGym.getId());
					String password = Preferences.getEZFacilityUserPassword(SettingsActivity.this, selectedGym.getId());
					// Rebuilt at tap time so the key matches credentials stored after the page was
					// built, for example after logging in through the reservation flow and
					// returning.
					userCredentialsToCheck = userName + "|" +  password;

					logoutUsingAPI(selectedGym.getId());
				} else {
					// Stores "-1" as the selected event id and flags the reservation screen with
					// isSettings, so it opens without a particular event.
					Preferences.setSelectedEventIdToPreference(SettingsActivity.this, "-1");
					Intent reservationActivity = new Intent(SettingsActivity.this, ReservationBaseActivity.class);
					reservationActivity.putExtra("isSettings", true);
					startActivity(reservationActivity);
					SettingsActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				}
			}
		});
		
		//default screen screen textView click event
		textViewSelectedDefaultScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				//redirect to select default screen activity
				Intent selectDefaultScreenIntent = new Intent(SettingsActivity.this, SelectDefaultScreenActivity.class);
				startActivity(selectDefaultScreenIntent);
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
		});

	}

	//send email regarding personal information request
	private void sendEmailRegardingPersonalInfo(){

		String defaultEmailSubject = getResources().getString(R.string.gdpr_personal_information_request);
		// The body is the request prompt, three line separators, and then the device-details
		// block.
		String defaultEmailBody = getResources().getString(R.string.gdpr_please_enter_your_personal_information_request) + System.getProperty("line.separator") + System.getProperty("line.separator") + System.getProperty("line.separator") + getDeviceDetails(selectedGym);

		String gymFeedbackEmail = selectedGym.getFeedbackEmailAddress();
		// A missing address, or the literal text "null" in any case, becomes an empty recipient.
		if(gymFeedbackEmail == null || gymFeedbackEmail.equalsIgnoreCase("Null")){
			gymFeedbackEmail = "";
		}

		// Hands subject, recipient, body and the config's CC address to the mail helper, tagged
		// with GymConstants.EMAIL_REQ_CODE as the request code.
		Utilities.sendMail(this, defaultEmailSubject, gymFeedbackEmail, defaultEmailBody, gymConfig.getCcFeedbackEmail(), GymConstants.EMAIL_REQ_CODE);
	}

	//get device details for email sending purpose (personal data request)
	private String getDeviceDetails(RealmGym selectedGym){
		String deviceToken = PushNotificationPreference.getDeviceToken(this);
		String authTokenId = "";
		String username = "";
		// Auth token and username are read only when the gym has an id. Otherwise they stay empty
		// and the block shows blank values.
		if(selectedGym.getId() != null){
			authTokenId = Preferences.getAuthToken(SettingsActivity.this, selectedGym.getId());
			username = Preferences.getEZFacilityUserName(SettingsActivity.this, selectedGym.getId());
		}

		// Produces a dashed line and then "label: value" lines for username, auth token and device
		// token, each ended by the platform line separator.
		String emailMessage = "-------------------";
		emailMessage += System.getProperty("line.separator");
		emailMessage += getResources().getString(R.string.gdpr_username) + ": " + username;
		emailMessage += System.getProperty("line.separator");
		emailMessage += getResources().getString(R.string.gdpr_authtoken) + ": " + authTokenId;
		emailMessage += System.getProperty("line.separator");
		emailMessage += getResources().getString(R.string.gdpr_device_id) + ": " + deviceToken;
		emailMessage += System.getProperty("line.separator");

		return emailMessage;
	}

	//logout using api
	private void logoutUsingAPI(String gymResultId){
		CheckConnectivity connectionDetector = new CheckConnectivity();
		// When offline, only an alert is shown: the service is not called and no login data is
		// cleared.
		if (connectionDetector.checkNow(this)) {
			LogoutHandler logoutUserHandler = new LogoutHandler(gymResultId);
			LogoutService logoutService = new LogoutService(this, gymResultId, userCredentialsToCheck);
			// Removes any observers already on this service so that the new LogoutHandler is the
			// one notified.
			if(logoutService.countObservers() > 0) {logoutService.deleteObservers();}
			logoutService.addObserver(logoutUserHandler);
			logoutService.logoutUser(gymResultId);
		} else {
			AlertDialogController alertDialogController = new AlertDialogController(this);
			alertDialogController.showAlertDialog("", getResources().getString(R.string.no_network), getResources().getString(R.string.ok));
		}
	}

	/**
	 * Observer notified by LogoutService when logoutUser finishes. It ignores the data argument
	 * and works only from gymResultId and the activity's userCredentialsToCheck.
	 */
	public class LogoutHandler implements Observer {

		private final String gymResultId;

		LogoutHandler(String gymResultId) {
			this.gymResultId = gymResultId;
		}

		@Override
		public void update(Observable observable, Object data) {

			// Skips all work if the activity is already finishing, so no login data is cleared and
			// no navigation starts.
			if (!SettingsActivity.this.isFinishing()) {
				LoginUtil.clearLoginData(SettingsActivity.this, gymResultId, userCredentialsToCheck);

				// The locations are copied into a HashSet and the first one from its iterator is
				// logged out next. That order is not defined, so which shared location follows
				// cannot be predicted. The toast and the return home happen only once the lookup
				// comes back empty.
				Set<String> sharedClientLocations = new HashSet<>(Preferences.getSharedClientLocations(SettingsActivity.this, userCredentialsToCheck));
				if(sharedClientLocations.size() > 0){
					//if another location is shared by this user then log out of that location too
					logoutUsingAPI(sharedClientLocations.iterator().next());
				}else {
					ToastController.showToastMessage(SettingsActivity.this, getResources().getString(R.string.success_logout) + " " + chainName);

					SettingsActivity.this.startHomeActivity();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		// The labels are refreshed on every resume, so returning from the reservation flow shows
		// the current login state.
		setupLoginTextView();
		super.onResume();
	}

	//set up login text view text
	private void setupLoginTextView(){
		String currentOpenChainLogin = getResources().getString(R.string.login);

		String currentOpenBookingText = getResources().getString(R.string.log_in_to) + " " + chainName;

		String logoutAuthToken = Preferences.getAuthToken(SettingsActivity.this, selectedGym.getId());
		// An empty auth token means logged out: the labels show login and "log in to <chain>".
		// Otherwise they show "logout (<username>)" and "log out of <chain>".
		if(logoutAuthToken.equals("")){
			tvLogout.setText(currentOpenChainLogin);
			tvBookings.setText(currentOpenBookingText);
		} else {
			String currentOpenBookingLogoutText = getResources().getString(R.string.log_out_of) + " "
					+ chainName;
			tvLogout.setText(getResources().getString(R.string.logout) + " (" + Preferences.getEZFacilityUserName(SettingsActivity.this, selectedGym.getId()) + ")");
			tvBookings.setText(currentOpenBookingLogoutText);
		}
	}
	
	@Override
	public void refreshScreen() {
		
	}

	@Override
	protected boolean shouldGoHomeOnBackPress() {
		return true;
	}
}
