/*
 * Shows a gym member's card, with the membership number drawn as a barcode, or a login prompt when
 * no auth token is stored for the selected gym. On the logged-in path,
 * retrieveMemberProfileInfoFromAPI asks a profile service for data. MemberProfileInfoHandler
 * passes the reply to processMemberProfileInfo, which parses the JSON, picks the card layout with
 * or without a photo, and fills the name, number and barcode. The Google Pay buttons run
 * setupWalletObjects, which asks a JWT service for a token and hands a JWTModel result to
 * GooglePayUtility. Both services report back through java.util.Observer handlers. Screen
 * brightness is raised while a barcode is shown and reset in onPause.
 */
package com.syterel.com.android.migym.view.views;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.google.pay.service.GenerateJwtService;
import com.syterel.com.android.migym.google.pay.util.GooglePayUtility;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.reservationflow.view.ReservationBaseActivity;
import com.syterel.com.android.migym.service.MemberProfileInfoService;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.RoundedCornersTransformation;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.image.ImagePicker;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.android.migym.util.miscellaneous.PermissionsUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEnabledBarcodeActivity extends BaseSherlockActivity
{
    /**
     * Request codes that onActivityResult uses to tell results apart. SAVE_TO_ANDROID is only read
     * there, as the result of a wallet save; this class never starts an activity with it.
     */
    private static final int INTENT_CAMERA_AND_GALLERY = 200;
    private static final int INTENT_LOGIN = 300;
    private static final int SAVE_TO_ANDROID = 1101;

    /**
     * JSON keys read in processMemberProfileInfo. The values under source_properties and photo are
     * themselves JSON strings, which are parsed a second time to reach membership_number and
     * photo_url.
     */
    private static final String MEMBERSHIP_NUMBER = "membership_number";
    private static final String MEMBER_FIRST_NAME = "first_name";
    private static final String MEMBER_SOURCE_PROPERTIES = "source_properties";
    private static final String MEMBER_PHOTO = "photo";
    private static final String MEMBER_PHOTO_URL = "photo_url";

    private ImageView imageviewMemberCardBarcode;
    private LinearLayout layoutMemberCardLogin;
    private TextView textviewMemberCardLoginInstruction, textviewMemberCardInstruction;
    private TextView textviewMemberCardInstructionWithoutImage;
    private TextView textviewMemberCardUploadPhoto;
    private ImageView imageviewMemberCardUser;
    private TextView textviewmemberCardUserName, textviewmemberCardUserNameWithoutImage;
    private TextView textviewmemberCardNumber, textviewmemberCardNumberWithoutImage;
    private MiGymPrimaryButton buttonviewMemberCardDone,buttonviewMemberCardDoneWithoutImage;
    private ImageView imageViewMemberCardImage,imageViewMemberCardImageWithoutImage;
    private ImageButton androidPayButton, memberCardWithoutUserImageAndroidPayButton;
    private TextView textviewMemberCardLoginAccount;
    private TextView textviewMemberCardLogin;
    private ImageView imageviewMembercardCamera;
    private ImageView imageviewMemberCardLockIcon, imageviewMemberCardLockIconWithoutUserImage;
    /**
     * Theme colors, fetched once in activityInitialization and applied to backgrounds, tints and
     * text.
     */
    private int mainBackgroundColor, mainBrandColor;
    private FrameLayout frameLayoutProgressLoading, frameLayoutUserImage;
    private LinearLayout membercardDisplayLayoutWithoutUserImage, memberCardDisplayLayoutWithUserImage;
    /**
     * Set by processMemberProfileInfo from whether a photo URL exists. It decides which of the two
     * barcode image views receives the bitmap, so it must match the layout that was made visible.
     */
    private boolean isUserImageAvailable;
    ProgressBarController mProgressBarController;

    private boolean isUserLoggedInAlready;
    /**
     * Height stays fixed. Width is overwritten before encoding with the screen width minus 100; a
     * 1080 px wide screen gives 980.
     */
    private int BARCODE_HEIGHT = 300;
    private int BARCODE_WIDTH = 600;
    /**
     * Filled from the profile response and read by setupWalletObjects. Before a profile has loaded
     * they are still empty strings.
     */
    private String memberCardNumber = "";
    private String memberCardUserName = "";
    /**
     * Refreshed in each onResume and used as the key for the user photo that is saved and loaded
     * through Preferences.
     */
    private String gymResultID;
    private ImageView placeholderImageview;
    private LinearLayout placeholderLayout;
    private TextView placeholderTextview;

    private static final String BLANK_DATA = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        // Records which screen is open in the shared GymManager field.
        GymManager.CURRENT_OPEN_ACTIVITY     = getClass().getName().toString();
        setCenterAlignedTitle(getResources().getString(R.string.title_bar_code_login));
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View Membership Card",null,this);
    }

    @Override
    public void activityInitialization() {
        // The screen content is added to the drawer layout as its first child rather than being
        // set as the content view.
        View contentView = getLayoutInflater().inflate(R.layout.activity_login_enabled_barcode, mDrawerLayout, false);
        mDrawerLayout.addView(contentView, 0);

        mainBackgroundColor     = MiGymColorUtil.getBackgroundColor();
        mainBrandColor          = MiGymColorUtil.brandColor();

        mProgressBarController  = new ProgressBarController(this);

        frameLayoutProgressLoading = findViewById(R.id.progress_loading_layout);
        frameLayoutProgressLoading.setBackgroundColor(mainBackgroundColor);
        // The loading overlay stays visible until the login check or the profile load finishes
        // with it.
        frameLayoutProgressLoading.setVisibility(View.VISIBLE);

        placeholderLayout = findViewById(R.id.placeholder_layout);
        placeholderLayout.setBackgroundColor(mainBackgroundColor);

        memberCardWithoutUserImageAndroidPayButton = findViewById(R.id.member_card_without_user_image_android_pay_button);
        GooglePayUtility.setupGooglePayButton(this, memberCardWithoutUserImageAndroidPayButton, MiGymButtonUtil.getSecondaryButtonBackgroundColor() , MiGymButtonUtil.getSecondaryButtonForegroundColor());

        androidPayButton = findViewById(R.id.android_pay_button);
        GooglePayUtility.setupGooglePayButton(this, androidPayButton, MiGymButtonUtil.getSecondaryButtonBackgroundColor() , MiGymButtonUtil.getSecondaryButtonForegroundColor());
        /**
         * Hide google pay button for aggregate apps or when it is disabled for the gym
         */
        if(Preferences.isAggregateApp(this) || !gymConfig.isAndroidPayEnabled()){
            memberCardWithoutUserImageAndroidPayButton.setVisibility(View.GONE);
            androidPayButton.setVisibility(View.GONE);
        }

        placeholderTextview = findViewById(R.id.placeholder_text);
        placeholderTextview.setTextColor(appTextColor);

        placeholderImageview = findViewById(R.id.placeholder_image);
        placeholderImageview.setColorFilter(appTextColor);

        // Uses the gym's full name, falls back to its short name, and stays empty if no gym is
        // selected. The result fills the {location_full_name} token in the placeholder text.
        String mainOfficeName = "";
        if(selectedGym != null){
            if(selectedGym.getName() != null){
                mainOfficeName = selectedGym.getName();
            }else{
                mainOfficeName = selectedGym.getShortName();
            }
        }
        placeholderTextview.setText( placeholderTextview.getText().toString().replace("{location_full_name}",mainOfficeName));

        layoutMemberCardLogin = findViewById(R.id.member_card_login_layout);
        imageviewMemberCardBarcode = findViewById(R.id.member_card_barcode_image);
        textviewMemberCardLoginInstruction = findViewById(R.id.member_card_login_instruction);
        textviewMemberCardLoginAccount = findViewById(R.id.member_card_login_account);
        textviewMemberCardLogin = findViewById(R.id.member_card_login);

        textviewMemberCardInstruction = findViewById(R.id.member_card_instructions);
        textviewMemberCardInstructionWithoutImage = findViewById(R.id.member_card_instructions_without_user_image);
        imageviewMemberCardUser = findViewById(R.id.member_card_user_image);
        textviewmemberCardUserName = findViewById(R.id.member_card_user_name);

        textviewmemberCardUserNameWithoutImage = findViewById(R.id.member_card_user_name_without_user_image);
        textviewmemberCardNumber = findViewById(R.id.member_card_user_card_name);
        textviewmemberCardNumberWithoutImage = findViewById(R.id.member_card_user_card_name_without_user_image);

        buttonviewMemberCardDone = findViewById(R.id.member_card_done_button);
        buttonviewMemberCardDoneWithoutImage = findViewById(R.id.member_card_done_button_without_user_image);
        imageViewMemberCardImage = findViewById(R.id.member_card_barcode_view);
        imageViewMemberCardImageWithoutImage = findViewById(R.id.member_card_barcode_view_without_user_image);
        frameLayoutUserImage = findViewById(R.id.member_card_photo_layout);
        textviewMemberCardUploadPhoto = findViewById(R.id.member_card_upload_photo);
        imageviewMembercardCamera = findViewById(R.id.member_card_camera_image);
        // The camera icon and the upload-photo text start hidden.
        imageviewMembercardCamera.setVisibility(View.GONE);
        imageviewMemberCardLockIcon = findViewById(R.id.member_card_lock_icon);
        imageviewMemberCardLockIconWithoutUserImage = findViewById(R.id.member_card_lock_icon_without_user_image);

        membercardDisplayLayoutWithoutUserImage = findViewById(R.id.member_card_display_layout_without_user_image);
        memberCardDisplayLayoutWithUserImage    = findViewById(R.id.member_card_display_layout_with_user_image);

        contentView.findViewById(R.id.main_layoutview).setBackgroundColor(mainBackgroundColor);

        imageviewMemberCardLockIcon.setColorFilter(appTextColor);
        imageviewMemberCardLockIconWithoutUserImage.setColorFilter(appTextColor);
        imageviewMemberCardBarcode.setColorFilter(appTextColor);

        textviewMemberCardLoginInstruction.setTextColor(appTextColor);

        frameLayoutUserImage.setBackgroundColor(appTextColor);
        textviewMemberCardUploadPhoto.setTextColor(appTextColor);
        textviewMemberCardUploadPhoto.setVisibility(View.GONE);

        imageviewMemberCardUser.setBackgroundColor(mainBackgroundColor);

        textviewMemberCardLoginAccount.setTextColor(appTextColor);
        // Plain string replacement of the literal {%1s} token, not String.format.
        String loginMessage = getResources().getString(R.string.bar_code_login_account).replace("{%1s}", selectedGym.getShortName());
        textviewMemberCardLoginAccount.setText(loginMessage);

        imageviewMembercardCamera.setColorFilter(mainBrandColor);

        textviewMemberCardLogin.setTextColor(mainBrandColor);
        textviewMemberCardLogin.setOnClickListener(view ->
        {
            // Resets the stored selected event id to "-1" before opening the reservation flow in
            // settings mode. The result comes back under INTENT_LOGIN so the login state can be
            // checked again.
            Preferences.setSelectedEventIdToPreference(LoginEnabledBarcodeActivity.this, "-1");
            Intent intent = new Intent(LoginEnabledBarcodeActivity.this, ReservationBaseActivity.class);
            intent.putExtra("isSettings", true);
            startActivityForResult(intent,INTENT_LOGIN);

            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        });

        textviewMemberCardInstruction.setTextColor(appTextColor);
        textviewMemberCardInstructionWithoutImage.setTextColor(appTextColor);

        textviewmemberCardUserName.setTextColor(appTextColor);
        textviewmemberCardUserNameWithoutImage.setTextColor(appTextColor);

        textviewmemberCardNumber.setTextColor(appTextColor);
        textviewmemberCardNumberWithoutImage.setTextColor(appTextColor);

        MiGymColorUtil.setColorToDrawables(textviewmemberCardNumber, appTextColor);
        MiGymColorUtil.setColorToDrawables(textviewmemberCardNumberWithoutImage, appTextColor);

        // All three content panes start hidden; checkAndDisplayLoginOrMemberCardView or
        // processMemberProfileInfo later makes the right one visible.
        layoutMemberCardLogin.setVisibility(View.GONE);
        membercardDisplayLayoutWithoutUserImage.setVisibility(View.GONE);
        memberCardDisplayLayoutWithUserImage.setVisibility(View.GONE);
        // Both Done buttons open HomeActivity and finish this one, so the card screen is not left
        // on the back stack.
        buttonviewMemberCardDone.setOnClickListener(view ->
        {
            Intent intent = new Intent(LoginEnabledBarcodeActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        });

        buttonviewMemberCardDoneWithoutImage.setOnClickListener(view ->
        {
            Intent intent = new Intent(LoginEnabledBarcodeActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        });

        imageviewMembercardCamera.setOnClickListener(view ->
        {
            // Check for the camera permission before accessing the camera. If permission is not
            // granted yet, request permission.
            boolean isPermissionGranted = PermissionsUtil.checkPermission(LoginEnabledBarcodeActivity.this,
                    Manifest.permission.CAMERA, PermissionsUtil.MY_PERMISSIONS_REQUEST_CAMERA);

            // If permission is missing, PermissionsUtil is left to request it. The picker is then
            // launched from onRequestPermissionsResult once the user grants it.
            if(isPermissionGranted)
            {
                startActivityForResult(ImagePicker.getPickImageIntent(LoginEnabledBarcodeActivity.this),INTENT_CAMERA_AND_GALLERY);
            }

        });
        androidPayButton.setOnClickListener(view -> setupWalletObjects());

        memberCardWithoutUserImageAndroidPayButton.setOnClickListener(view -> setupWalletObjects());

        // Must run last, because both of its paths toggle views bound above.
        checkAndDisplayLoginOrMemberCardView();
    }

    /**
     * The membership number serves as the transaction id and is passed twice. The local
     * memberCardNumber shadows the field with the same value. The progress dialog shown here is
     * dismissed in GenerateJwtHandler.
     */
    private void setupWalletObjects() {
        mProgressBarController.show(getResources().getString(R.string.please_wait));

        String transactionID = memberCardNumber;
        String locationID = selectedGym.getId();
        String name = memberCardUserName;
        String memberCardNumber = this.memberCardNumber;

        GenerateJwtHandler generateJwtHandler = new GenerateJwtHandler();
        GenerateJwtService generateJwtService = new GenerateJwtService(LoginEnabledBarcodeActivity.this);
        // Any observers already on the new service are removed, so only this handler receives the
        // result.
        if(generateJwtService.countObservers() > 0)
            generateJwtService.deleteObservers();
        generateJwtService.addObserver(generateJwtHandler);

        generateJwtService.generateJwt( locationID , memberCardNumber , transactionID, name, memberCardNumber);
    }


    private void checkAndDisplayLoginOrMemberCardView()
    {
        // The user counts as logged in when the stored auth token for the selected gym is not the
        // empty string. With no token, the overlay is hidden and only the login prompt is shown.
        isUserLoggedInAlready = !(Preferences.getAuthToken(this, selectedGym.getId()).equals(""));

        if(isUserLoggedInAlready)
            retrieveMemberProfileInfoFromAPI();
        else
        {
            frameLayoutProgressLoading.setVisibility(View.GONE);
            layoutMemberCardLogin.setVisibility(View.VISIBLE);

            membercardDisplayLayoutWithoutUserImage.setVisibility(View.GONE);
            memberCardDisplayLayoutWithUserImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker result may yield a null bitmap, for example on cancel, which
        // setUserProfileImageToView ignores.
        if(requestCode == INTENT_CAMERA_AND_GALLERY)
        {
            // Pick image from camera or gallery
            Bitmap selectedImageBitmap = ImagePicker.getImageFromResult(this, resultCode, data);
            setUserProfileImageToView(selectedImageBitmap);
        }

        // Rechecked after any return from the login flow, whatever the result code, so a
        // successful login switches straight to the card.
        if(requestCode == INTENT_LOGIN)
            checkAndDisplayLoginOrMemberCardView();

        // A message is built only for SAVE_TO_ANDROID. Other request codes leave it empty, so no
        // toast appears. Any result code other than OK or CANCELED reads the wallet error extra,
        // which defaults to -1 when absent.
        String message = "";
        switch (requestCode) {
            case SAVE_TO_ANDROID:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        message = "saved";
                        break;
                    case Activity.RESULT_CANCELED:
                        message = "canceled";
                        break;
                    default:
                        int errorCode = data.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1);
                        message = "failed error code: " + errorCode;
                }
        }

        if(!message.equals(""))
            ToastController.showToastMessage(this, message);
    }

    private void setUserProfileImageToView(Bitmap selectedImage)
    {
        // A null bitmap leaves the view unchanged. A non-null one is stored under the current
        // gymResultID, so each gym keeps its own photo, and it hides the upload prompt.
        if(selectedImage != null)
        {
            Preferences.saveCurrentUserImage(LoginEnabledBarcodeActivity.this, gymResultID, selectedImage);

            imageviewMemberCardUser.setImageBitmap(selectedImage);
            textviewMemberCardUploadPhoto.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Handles only the camera request code; when granted, it opens the same picker the camera
        // icon would have opened.
        boolean requestGranted = PermissionsUtil.isPermissionGranted(requestCode, PermissionsUtil.MY_PERMISSIONS_REQUEST_CAMERA, grantResults, this, Manifest.permission.CAMERA);
        if (requestGranted)
        {
            // Launch the image picker
            startActivityForResult(ImagePicker.getPickImageIntent(LoginEnabledBarcodeActivity.this),INTENT_CAMERA_AND_GALLERY);
        }
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the picker. The image saved in
        // onActivityResult is reloaded here for whichever gym is now selected.
        gymResultID = Preferences.getSelectedGymIDFromPreference(this);
        Bitmap selectedImage = Preferences.getCurrentUserImage(this, gymResultID);
        setUserProfileImageToView(selectedImage);
        // Shows an offline alert over the main layout when there is no network.
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), LoginEnabledBarcodeActivity.this, -1, -1);

    }
    // Required by the base activity; nothing to refresh on this screen.
    @Override
    public void refreshScreen() {}

    private void retrieveMemberProfileInfoFromAPI() {
        // The overlay is shown again here because this also runs after a login result, when the
        // overlay may already have been hidden.
        frameLayoutProgressLoading.setVisibility(View.VISIBLE);
        // As with the JWT service, existing observers are cleared so that only one fresh handler
        // processes the profile reply.
        MemberProfileInfoService memberProfileInfoService = new MemberProfileInfoService(LoginEnabledBarcodeActivity.this);
        if(memberProfileInfoService.countObservers() > 0)
            memberProfileInfoService.deleteObservers();
        memberProfileInfoService.addObserver(new LoginEnabledBarcodeActivity.MemberProfileInfoHandler());
        memberProfileInfoService.getMemberProfileDetails();
    }

    class MemberProfileInfoHandler implements Observer {
        @Override
        public void update(Observable observable, Object arg) {
            // A null reply is ignored. The loading overlay is only hidden inside
            // processMemberProfileInfo, so in that case it stays visible.
            if (arg != null) processMemberProfileInfo(arg);
        }
    }

    private void processMemberProfileInfo(Object data) {
        String responseString = data.toString();

        try {
            JSONObject responseJsonObj = new JSONObject(responseString);

            // Both fields are reset before parsing so values from an earlier load do not survive
            // into a response that lacks them.
            memberCardUserName = "";
            if (responseJsonObj.has(MEMBER_FIRST_NAME))
                memberCardUserName = responseJsonObj.getString(MEMBER_FIRST_NAME);

            String memberCardSourceProperties = "";
            if (responseJsonObj.has(MEMBER_SOURCE_PROPERTIES))
                memberCardSourceProperties = responseJsonObj.getString(MEMBER_SOURCE_PROPERTIES);

            String memberCardImageProperties = "";
            if (responseJsonObj.has(MEMBER_PHOTO))
                memberCardImageProperties = responseJsonObj.getString(MEMBER_PHOTO);

            memberCardNumber = "";
            // A membership number equal to "null" in any letter case counts as absent. For
            // {"membership_number":"NULL"} the number stays empty and the placeholder is shown
            // instead of a barcode.
            if (!memberCardSourceProperties.equals(BLANK_DATA)) {
                JSONObject jsonObject = new JSONObject(memberCardSourceProperties);
                if (jsonObject.has(MEMBERSHIP_NUMBER)
                        && !jsonObject.getString(MEMBERSHIP_NUMBER).equalsIgnoreCase("Null")) {
                    memberCardNumber = jsonObject.getString(MEMBERSHIP_NUMBER);
                }
            }

            String memberCardImageUrl = "";
            if (!memberCardImageProperties.equals(BLANK_DATA)) {
                JSONObject jsonObject = new JSONObject(memberCardImageProperties);
                if (jsonObject.has(MEMBER_PHOTO_URL))
                    memberCardImageUrl = jsonObject.getString(MEMBER_PHOTO_URL);
            }

            // Choose the card layout and load the user image, if any
            if (memberCardImageUrl.equals("")) {
                isUserImageAvailable = false;
                membercardDisplayLayoutWithoutUserImage.setVisibility(View.VISIBLE);
                memberCardDisplayLayoutWithUserImage.setVisibility(View.GONE);
            } else {
                isUserImageAvailable = true;
                membercardDisplayLayoutWithoutUserImage.setVisibility(View.GONE);
                memberCardDisplayLayoutWithUserImage.setVisibility(View.VISIBLE);

                frameLayoutUserImage.setVisibility(View.VISIBLE);

                RequestBuilder<Drawable> glideBuilder = Glide.with(this).load(memberCardImageUrl);

                RequestOptions requestOptions = new RequestOptions().centerCrop()
                        .placeholder(Utilities.getDrawable(this, R.drawable.generic_placeholder_image_one_width));

                glideBuilder.apply(requestOptions)
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(
                        this,
                        5,
                        2))))
                        .into(imageviewMemberCardUser);
            }

            // Set Membership Card Display Details
            String memberCardDisplayName = memberCardUserName;
            if (memberCardDisplayName != null && !memberCardDisplayName.equals(""))
                memberCardDisplayName = getResources().getString(R.string.bar_code_users_card).replace("{%1s}", memberCardDisplayName);
            textviewmemberCardUserName.setText(memberCardDisplayName);
            textviewmemberCardUserNameWithoutImage.setText(memberCardDisplayName);
            textviewmemberCardNumber.setText(memberCardNumber);
            textviewmemberCardNumberWithoutImage.setText(memberCardNumber);

            // Generate Bar Code and Display Bar Code Image
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            BARCODE_WIDTH = displayMetrics.widthPixels - 100;

            // The barcode symbology comes from the gym configuration, not from the member data.
            BarcodeFormat barcodeFormat = BarcodeUtil.getBarcodeFormat(gymConfig.getBarcode_type().toString());
            // Without a membership number, no barcode is drawn and the placeholder layout with the
            // gym name is shown instead.
            if (memberCardNumber != null && !memberCardNumber.equals("")) {
                placeholderLayout.setVisibility(View.GONE);
                try {
                    Bitmap memberCardBarCode = BarcodeUtil.encodeAsBitmap(memberCardNumber, barcodeFormat, BARCODE_WIDTH, BARCODE_HEIGHT);

                    if (memberCardBarCode != null) {
                        // The bitmap goes to the image view inside whichever layout was made
                        // visible above.
                        if (isUserImageAvailable)
                            imageViewMemberCardImage.setImageBitmap(memberCardBarCode);
                        else
                            imageViewMemberCardImageWithoutImage.setImageBitmap(memberCardBarCode);

                        // Brightness is set to full (1f) only when a barcode bitmap was produced;
                        // onPause passes -1f.
                        Utilities.setScreenBrightnessTo(1f, LoginEnabledBarcodeActivity.this);
                    }
                }catch (Exception e)
                {
                    FirebaseController.recordException(e);
                }
            } else {
                placeholderLayout.setVisibility(View.VISIBLE);
            }

            layoutMemberCardLogin.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
            layoutMemberCardLogin.setVisibility(View.GONE);
            memberCardDisplayLayoutWithUserImage.setVisibility(View.GONE);
            membercardDisplayLayoutWithoutUserImage.setVisibility(View.VISIBLE);
            placeholderLayout.setVisibility(View.VISIBLE);
        } finally {
            // Runs after both success and JSON failure, so the overlay is always hidden once a
            // non-null reply arrives.
            frameLayoutProgressLoading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with the full-brightness call in processMemberProfileInfo, so leaving the screen
        // undoes the brightness change.
        Utilities.setScreenBrightnessTo(-1f, LoginEnabledBarcodeActivity.this);
    }
    public class GenerateJwtHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // The dialog is dismissed for every reply. Only a JWTModel result goes on to the
            // wallet save; anything else ends silently.
            mProgressBarController.dismiss();
            if(data instanceof  JWTModel) {
                GooglePayUtility.saveCardToAndroidPay(data, LoginEnabledBarcodeActivity.this);
            }
        }
    }

}
