/*
 * Lets a member enter a membership card barcode and a card name for the selected gym, then save it
 * and move to MultipleBarcodeActivity. onCreate first decides whether to skip straight to that
 * card list; otherwise requestMembershipCard inflates the entry layout into the drawer and wires
 * the submit button. submitBtnClick checks the upper-cased input and rejects codes already stored
 * for the gym. It then stores the card locally, opens the list screen and hands the code to
 * BarcodeRegistrationService. The barCode and name fields carry the last submitted values from
 * submitBtnClick to update(), which stores the card and navigates again.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.service.BarcodeRegistrationService;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class BarcodeCreateActivity extends BaseSherlockActivity implements Observer {
	private ProgressBarController mProgressBarController;
	/**
	 * Built by checkMembershipCard and read only for its size in the title; the duplicate check in
	 * isBarcodeAlreadyExist builds its own local list.
	 */
	private List<String> barcodeIds;
	private EditText barcodeText;
	private EditText barcodeName;
	/**
	 * Last submitted code, trimmed and upper-cased; update() reuses it, so it must be set before
	 * registration finishes.
	 */
	private String barCode = "";
	private String name;
	/**
	 * The "from" extra, or empty when the intent has no extras; getString may also leave it null,
	 * which TextUtils.isEmpty treats as empty.
	 */
	private String fromTag;
	private void getExtras() {
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			fromTag = b.getString("from");
		} else {
			fromTag = "";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getExtras();
		// Runs before the redirect check, which reads gymManager, gymConfig and selectedGym.
		super.init(this);
		GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
		// Redirects only when the legacy table exists, the preferred gym has at least one card, no
		// "from" tag was passed, isBarcodeAlreadyExistForChain is false and BarcodeUtil reports an
		// existing barcode; the return skips the rest of the screen setup.
		if (isMemberShipCardExist() && (countCard() > 0) && TextUtils.isEmpty(fromTag)
				&& !isBarcodeAlreadyExistForChain() && BarcodeUtil.isAnyExistingBarcodeExist(gymManager, gymConfig, selectedGym)) {
			Intent intent = new Intent(this, MultipleBarcodeActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		requestMembershipCard();
		PushNotificationUtil.redirectToNotificationsPageIfAny(this);
		mProgressBarController = new ProgressBarController(this);

	}

	@Override
	public void activityInitialization() {
		// requestMembershipCard adds and removes views on mDrawerLayout, so it has to be assigned
		// before that call.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	}


	/**
	 * Reads the membership cards and sets up the barcode entry screen.
	 * 
	 */
	private void requestMembershipCard() {
		secondTitle = getResources().getString(R.string.title_activity_bar_code_activity);
		// Must run before the title is set, because it creates barcodeIds, which the next line
		// reads.
		checkMembershipCard(selectedGym);
		setMemberCardTitle(true, "", barcodeIds.size());
		View v = getLayoutInflater().inflate(R.layout.activity_bar_code_create, mDrawerLayout, false);
		// An earlier entry view carries removeViewId; removing it keeps repeated setups from
		// stacking copies of the form inside the drawer.
		View viewToRemove = findViewById(R.id.removeViewId);
		NetworkUtil.showAlertIfOffline(v, this, -1, -1);
		if (viewToRemove != null) {
			mDrawerLayout.removeView(viewToRemove);
		}
		v.setId(R.id.removeViewId);
		mDrawerLayout.addView(v, 0);
		View mTopLayout = v.findViewById(R.id.barcode_top_layout);
		mTopLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
		gymConfig = GymConfig.getInstance();

		// The activity-level lookups find these fields only because the inflated view was added to
		// the drawer just above.
		barcodeText = (EditText) findViewById(R.id.bar_code_text);
		barcodeName = (EditText) findViewById(R.id.bar_code_text_name);

		Utilities.setCustomBorder(barcodeText);
		Utilities.setCustomBorder(barcodeName);

		// Suggests capitals on the keyboard; submitBtnClick still upper-cases the barcode itself.
		barcodeText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		barcodeName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

		TextView barcodeTitle = (TextView) findViewById(R.id.tvBarcodeTitle);
		barcodeTitle.setTextColor(appTextColor);
		TextView instructionText = (TextView) findViewById(R.id.instructions);
		instructionText.setTextColor(appTextColor);
		MiGymPrimaryButton barcodeSubmitButton = (MiGymPrimaryButton) findViewById(R.id.add_bar_code_button);
		barcodeSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submitBtnClick();
			}
		});
	}

	private void checkMembershipCard(RealmGym gym) {
		barcodeIds = new ArrayList<String>();

		// Legacy cards are read first so that cards moved from the old table are included in the
		// Realm query below.
		gymManager.readLegacyMembershipCardsForMigration(gym);
		List<RealmMembershipCard> list = RealmGymManager.getInstance().getAllMembershipCards(gym.getId());
		LogUtil.d("membership card", "num of cards: " + RealmGymManager.getInstance().getMembershipCardCount(Preferences.getSelectedGymIDFromPreference(this)));
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				RealmMembershipCard obj = list.get(i);
				if(!barcodeIds.contains(obj.getMembershipCardNumber())){
					// Entries are stored upper-cased with the default locale.
					barcodeIds.add(obj.getMembershipCardNumber().toUpperCase(Locale.getDefault()));
				}
			}
		}
	}

	@Override
	public void refreshScreen() {

	}

	/**
	 * Onstart of barcode activity.
	 */
	@Override
	public void onStart() {
		super.onStart();
		gymConfig = GymConfig.getInstance();
		final String flurryKey = gymConfig.getFlurry_product_key();
		// The Flurry session and page-view metric start only when a product key is configured;
		// onStop ends the session in every case.
		if (flurryKey != null && !TextUtils.isEmpty(flurryKey)) {
			FlurryMetricsController.startSession(this, flurryKey);
			flurryForBarcode();
		}
	}

	/**
	 * send page viewed metrics to Flurry.
	 */
	private void flurryForBarcode() {
		Map<String, String> parameters = new HashMap<String, String>();
		if (isMemberShipCardExist()) {
			parameters.put("Card Exists", "Yes");
		} else {
			parameters.put("Card Exists", "No");
		}
		FlurryMetricsController.setupPageViewedMetric("View Membership Card", parameters, this);

	}

	/**
	 * onStop of barcode activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		FlurryMetricsController.endFlurrySession(this);
	}

	/**
	 * Barcode submit button click.
	 */
	private void submitBtnClick() {
		// The barcode is trimmed and upper-cased, while the name is kept exactly as typed.
		barCode = barcodeText.getText().toString().trim().toUpperCase(Locale.getDefault());
		name = barcodeName.getText().toString();
		if (!TextUtils.isEmpty(barCode) && checkBarcodeIsAlpha(barCode) && BarcodeUtil.isValidBarcodeCharacter(gymConfig, barCode)) {
			// On a duplicate, isBarcodeAlreadyExist has already shown its error dialog, so nothing
			// else happens here.
			if (!isBarcodeAlreadyExist(barCode)) {
				// Sets the shared GymConstants.key before the request starts.
				GymConstants.key = "REGISTER_USER";
				Utilities.hideSoftKeyboard(getCurrentContext(), barcodeText);
				registerBarcodeToServer(barCode);
			}
		} else {
			String message = getResources().getString(R.string.barcode_valid_no);
			// The generic invalid-barcode message is replaced by the configured format message
			// whenever the character check is the one that fails.
			if (!BarcodeUtil.isValidBarcodeCharacter(gymConfig, barCode)) {
				message = BarcodeUtil.getBarcodeFormatErrorMessage(gymConfig);
			}
			AlertDialogController alertDialogController = new AlertDialogController(this);
			alertDialogController.showAlertDialog("", message, getResources().getString(R.string.ok));
		}

	}

	private boolean checkBarcodeIsAlpha(String barCode) {
		// Matched case-insensitively; that chain uses its own alphabet check.
		if (gymConfig.getCurrentChainName().equalsIgnoreCase("Chicago_Athletic_Clubs")) {
			return BarcodeUtil.isAlphaCAC(barCode);
		} else {
			return BarcodeUtil.isAlpha(barCode);
		}
	}

	/**
	 * insert membership details to the table.
	 * 
	 * @param code
	 * @param cardName
	 */
	private void insertToMemberShipTable(String code, String cardName) {
		RealmGymManager.getInstance().saveMemberCardData(selectedGym.getId(), code, cardName);
	}

	/**
	 * registers bar code to server.
	 * 
	 * @param barcode
	 */
	private void registerBarcodeToServer(final String barcode) {
		// The card is saved locally and the list screen opened before the server request is sent.
		BarcodeRegistrationService barcodeRegistrationService = new BarcodeRegistrationService(this);
			goToBarcodeViewAndInsert(barcode);
		 barcodeRegistrationService.registerBarcodeToServer(barcode);
	}

	/**
	 * do UI changes after barcode service calls completes successfully.
	 * 
	 */
	private void doAfterBarcodeRegisterTask(String code) {
		goToBarcodeViewAndInsert(code);
	}

	private void goToBarcodeViewAndInsert(String code) {
		// Uses the name captured at the last submit, which may be empty.
		insertToMemberShipTable(code, name);
		toMultipleBarcodeView();
	}

	/**
	 * get Membership table info from db.
	 * 
	 * @return true if membership table exists,false otherwise.
	 */
	private boolean isMemberShipCardExist() {
		// Reports whether the legacy table exists, not how many cards it holds; onCreate gets the
		// count separately from countCard.
		return gymManager.isLegacyMemberShipTableExist();
	}

	/**
	 * registration success, goes to barcode view.
	 */
	private void toMultipleBarcodeView() {

		Intent intent = new Intent(BarcodeCreateActivity.this, MultipleBarcodeActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * Reads the cards again instead of using barcodeIds, and compares exactly with the stored
	 * numbers. It shows the error dialog itself. The legacy cards are read first when their table
	 * exists.
	 */
	private boolean isBarcodeAlreadyExist(String code) {
		List<String> barcodeIds = new ArrayList<String>();
		if (isMemberShipCardExist()) {
			gymManager.readLegacyMembershipCardsForMigration(selectedGym);
		}
		List<RealmMembershipCard> list = RealmGymManager.getInstance().getAllMembershipCards(selectedGym.getId());
		for (RealmMembershipCard obj : list) {
			barcodeIds.add(obj.getMembershipCardNumber());
		}
		// Exact, case-sensitive comparison. For example, typed "ab12" becomes "AB12" at submit, so
		// it matches a stored "AB12" but not a stored "ab12".
		if (barcodeIds.contains(code)) {
			// The message is barcode_exist, then "-", the gym name, a space and barcode_exist_gym.
			String messageStringedVal = getString(R.string.barcode_exist) + "-" + selectedGym.getName() + " " + getString(R.string.barcode_exist_gym);
			showAlertDialog(R.string.barcode_dialog_create_error_title, messageStringedVal);
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when the legacy table exists and the selected gym still has no cards after
	 * the legacy read; in onCreate a true result prevents the redirect.
	 */
	private boolean isBarcodeAlreadyExistForChain() {
		if (isMemberShipCardExist()) {
			gymManager.readLegacyMembershipCardsForMigration(selectedGym);
			List<RealmMembershipCard> list = RealmGymManager.getInstance().getAllMembershipCards(selectedGym.getId());
			if (list.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private long countCard() {
		// Counts cards for the gym ID kept in preferences rather than for selectedGym.
		return RealmGymManager.getInstance().getMembershipCardCount(Preferences.getSelectedGymIDFromPreference(this));
	}

	@Override
	protected boolean shouldGoHomeOnBackPress() {
		// With a "from" tag, back returns to the card list and returning false stops the base
		// class from going home.
		if (fromTag != null && !TextUtils.isEmpty(fromTag)) {
			onBackkeyPressed();
			return false;
		}
		return true;
	}

	private void onBackkeyPressed() {

		Intent intent = new Intent(BarcodeCreateActivity.this, MultipleBarcodeActivity.class);
		startActivity(intent);
		finish();
		// Slides right, the reverse of the left slide used after a successful save.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void update(Observable observable, Object data) {
		mProgressBarController.dismiss();
		// Stores barCode with the current name and opens the card list, the same path taken when
		// registration starts.
		doAfterBarcodeRegisterTask(barCode);
	}
}
