/*
 * Shows each stored membership card of the selected gym as a swipeable barcode page, with buttons
 * to remove the current card, save it to Google Pay, or share check-in data. checkMembershipCard
 * reads the cards into two parallel lists, barcodeIds and barcodeNames, plus a map keyed by
 * upper-cased card number. createBarcodeFromBarcodeIds renders a bitmap per id and drops every
 * entry that fails, so the lists stay index-aligned with the bitmaps that initViewPager turns into
 * one fragment per card. currentBarcodeId follows the visible page and is the key both for
 * deletion and for the wallet token request. After a deletion the activity restarts itself from
 * its launching intent, or switches to the barcode creation screen when no card is left. The
 * screen runs at full brightness while in the foreground.
 */
package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.adapters.MultipleBarcodePagerAdapter;
import com.syterel.com.android.migym.async.BarcodeDeleteTask;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.google.pay.model.JWTModel;
import com.syterel.com.android.migym.google.pay.service.GenerateJwtService;
import com.syterel.com.android.migym.google.pay.util.GooglePayUtility;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.realm.model.RealmMembershipCard;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.button.MiGymSecondaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.BarcodeUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class MultipleBarcodeActivity extends BaseSherlockActivity {
    private static final String TAG = MultipleBarcodeActivity.class.getSimpleName();

    private MiGymPrimaryButton checkInButton;
    /**
     * Static, so it is shared across instances; set in initViewPager and on each page change, and
     * read by the delete and Google Pay actions.
     */
    private static String currentBarcodeId;
    /**
     * Launching intent kept so refreshView can restart this screen; refreshView nulls it so the
     * restart happens at most once.
     */
    private static Intent intent;
    private Activity context;
    private MultipleBarcodePagerAdapter multipleBarcodePagerAdapter;
    private MiGymSecondaryButton removeCardButton;
    private ViewPager multipleBarcodePager;
    private List<Fragment> barcodeFragments;
    private TextView barcodeName;
    private TextView maxPage;
    private TextView currentPage;
    private TextView checkInInstructions;
    private List<String> barcodeIds;
    private List<String> barcodeNames;
    /**
     * Maps each upper-cased card number to its card, so setupWalletObjects can look up the card
     * shown on the current page.
     */
    private HashMap<String, RealmMembershipCard> membershipCardHashMap;
    ProgressBarController mProgressBarController;
    private ImageButton androidPayButton;
    private static final String TEXT_ONE = "1";

    private SocialShareImplementation socialize;

    /**
     * Replaced in createBarcodeFromBarcodeIds by the screen width minus 100 pixels; the height
     * stays fixed.
     */
    private int BARCODE_HEIGHT = 300;
    private int BARCODE_WIDTH = 600;
    /**
     * At this many cards or more, setMemberCardTitle receives true instead of false.
     */
    private int MAX_NO_BARCODE = 9;

    private final static int SAVE_TO_ANDROID = 1101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();

        secondTitle = getResources().getString(R.string.title_activity_bar_code_activity);
        // barcodeIds must already be filled by checkMembershipCard, called from
        // activityInitialization, before this point or size() would throw; for example, three
        // cards pass false and nine pass true.
        if (barcodeIds.size() < MAX_NO_BARCODE) {
            setMemberCardTitle(false, TAG, barcodeIds.size());
        } else {
            setMemberCardTitle(true, TAG, barcodeIds.size());
        }

        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full brightness (1.0F) while in the foreground, presumably to help scanners read the
        // barcode; onPause passes -1.0F to reset it.
        Utilities.setScreenBrightnessTo(1.0F, this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Utilities.setScreenBrightnessTo(-1.0F, this);
    }


    @Override
    public void refreshScreen() {

    }

    @Override
    public void activityInitialization() {
        View contentView = getLayoutInflater().inflate(R.layout.activity_multiple_barcode, mDrawerLayout, false);
        mDrawerLayout.addView(contentView, 0);

        intent = getIntent();
        context = this;


        mProgressBarController = new ProgressBarController(this);
        contentView.findViewById(R.id.main_layoutview).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        removeCardButton = (MiGymSecondaryButton) findViewById(R.id.remove_multiple_bar_code);
        checkInButton = (MiGymPrimaryButton) findViewById(R.id.check_in_multiple_button);
        multipleBarcodePager = (ViewPager) findViewById(R.id.barcode_viewpager);
        barcodeFragments = new ArrayList<Fragment>();
        barcodeName = (TextView) findViewById(R.id.barcode_text_name);
        maxPage = (TextView) findViewById(R.id.maxPageNumber_barcode);
        currentPage = (TextView) findViewById(R.id.currentPageNumber_barcode);

        androidPayButton = (ImageButton) findViewById(R.id.android_pay_button);
        GooglePayUtility.setupGooglePayButton(this, androidPayButton, MiGymButtonUtil.getSecondaryButtonBackgroundColor(), MiGymButtonUtil.getSecondaryButtonForegroundColor());
        // The Google Pay button is hidden for aggregate apps or when the gym configuration has it
        // disabled.
        if (Preferences.isAggregateApp(this) || !gymConfig.isAndroidPayEnabled()) {
            androidPayButton.setVisibility(View.GONE);
        }
        socialize = new SocialShareImplementation(getCurrentContext());

        barcodeName.setTextColor(appTextColor);
        maxPage.setTextColor(appTextColor);
        currentPage.setTextColor(appTextColor);

        ((TextView) findViewById(R.id.scan_instructions)).setTextColor(appTextColor);
        barcodeName.setTextColor(appTextColor);
        checkInInstructions = (TextView) findViewById(R.id.scan_instructions);
        String instructions = getString(R.string.bar_code_scan_instructions);
        checkInInstructions.setText(instructions);
        // Must run before createBarcodeFromBarcodeIds, which reads and prunes the lists filled
        // here.
        checkMembershipCard(selectedGym);

        setUpListener();
        createBarcodeFromBarcodeIds();

        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
    }


    private void createBarcodeFromBarcodeIds() {
        try {
            // Any exception here, such as from the format lookup, is recorded and stops before the
            // pager is set up, which leaves the pager empty.
            BarcodeFormat barcodeFormat = BarcodeUtil.getBarcodeFormat(gymConfig.getBarcode_type().toString());
            List<Bitmap> barcodeBitmaps = new ArrayList<>();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // For example, a 1080-pixel-wide display gives a 980-pixel-wide barcode.
            BARCODE_WIDTH = displayMetrics.widthPixels - 100;
            for (int i = 0; i < barcodeIds.size(); i++) {
                String barcodeId = barcodeIds.get(i);
                // Invalid, null or throwing entries are removed from both lists and i is
                // decremented, so the element shifted into index i is not skipped; with ids [A, B,
                // C] and B failing at i=1, i returns to 0 and the next pass handles C at index 1.
                // This keeps barcodeBitmaps aligned with barcodeIds.
                if (BarcodeUtil.isValidBarcodeCharacter(gymConfig, barcodeId)) {
                    try {
                        Bitmap bitmap = BarcodeUtil.encodeAsBitmap(barcodeId, barcodeFormat, BARCODE_WIDTH, BARCODE_HEIGHT);
                        if (bitmap != null) {
                            barcodeBitmaps.add(bitmap);
                        } else {
                            barcodeIds.remove(i);
                            barcodeNames.remove(i);
                            i--;
                        }
                    } catch (Exception ex) {
                        FirebaseController.recordException(ex);
                        barcodeIds.remove(i);
                        barcodeNames.remove(i);
                        i--;
                    }
                } else {
                    barcodeIds.remove(i);
                    barcodeNames.remove(i);
                    i--;
                }
            }
            // If every card failed, no pager or page counters are set up.
            if (!barcodeBitmaps.isEmpty()) {
                initViewPager(barcodeBitmaps);
            }
        } catch (Exception e) {
            FirebaseController.recordException(e);
        }

    }


    private void setUpListener() {
        removeCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createRemoveBarcodeAlert();
            }
        });
        androidPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupWalletObjects();
            }
        });
        checkInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check-in button shares the membership card check-in data for the current gym
                // configuration.
                socialize.shareMembershipCardCheckInData(gymConfig);
            }
        });
    }


    /**
     * Opens the barcode creation screen with the given "from" extra and finishes this one, so back
     * does not return here.
     */
    private void toBarcodeView(String fromWhere) {
        Intent barcodeCreateViewIntent = new Intent(this, BarcodeCreateActivity.class);
        barcodeCreateViewIntent.putExtra("from", fromWhere);
        startActivity(barcodeCreateViewIntent);
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    private void initViewPager(List<Bitmap> bitmapList) {
        // Relies on bitmapList having the same size and order as the pruned barcodeIds.
        for (int i = 0; i < barcodeIds.size(); i++) {
            barcodeFragments.add(new MultipleBarcodeFragment(bitmapList.get(i), barcodeIds.get(i)));
        }
        String maxPageText = "" + barcodeIds.size();
        maxPage.setText(maxPageText);
        // The initial state mirrors what onPageSelected sets for position 0; an empty or null
        // first name leaves the name view untouched.
        currentBarcodeId = barcodeIds.get(0);
        if (barcodeNames.get(0) != null && !barcodeNames.get(0).equals("")) {
            barcodeName.setText(barcodeNames.get(0));
        }
        currentPage.setText(TEXT_ONE);
        // The adapter gets the fragment list built above and serves it through the support
        // fragment manager.
        multipleBarcodePagerAdapter = new MultipleBarcodePagerAdapter(getSupportFragmentManager(), barcodeFragments);
        multipleBarcodePager.setAdapter(multipleBarcodePagerAdapter);

        multipleBarcodePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based and the counter is one-based, so position 2 shows "3";
                // an empty name clears the label so the previous card's name does not linger.
                String pageText = "" + (position + 1);
                currentPage.setText(pageText);
                currentBarcodeId = barcodeIds.get(position);
                if (barcodeNames.get(position) != null && !barcodeNames.get(position).equals("")) {
                    barcodeName.setText(barcodeNames.get(position));
                } else {
                    barcodeName.setText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rebuilds all three collections from scratch, so it is also used after a deletion to re-read
     * what remains.
     */
    private void checkMembershipCard(RealmGym gym) {
        barcodeIds = new ArrayList<>();
        barcodeNames = new ArrayList<>();
        membershipCardHashMap = new HashMap<>();
        gymManager.readLegacyMembershipCardsForMigration(gym);//To read the existing data from file to realm
        List<RealmMembershipCard> membershipCardList = RealmGymManager.getInstance().getAllMembershipCards(gym.getId());
        // Logs the card count for the gym id stored in preferences.
        LogUtil.d(this, "membership card : num of cards: " + RealmGymManager.getInstance().getMembershipCardCount(Preferences.getSelectedGymIDFromPreference(this)));
        if (membershipCardList != null && membershipCardList.size() > 0) {
            for (int i = 0; i < membershipCardList.size(); i++) {
                RealmMembershipCard membershipCard = membershipCardList.get(i);
                // Numbers are compared upper-cased in the default locale, so "abc1" and "ABC1"
                // become one entry and the first card's name is kept.
                if (!barcodeIds.contains(membershipCard.getMembershipCardNumber().toString().toUpperCase(Locale.getDefault()))) {
                    barcodeIds.add(membershipCard.getMembershipCardNumber().toString().toUpperCase(Locale.getDefault()));
                    barcodeNames.add(membershipCard.getMembershipCardName());
                    membershipCardHashMap.put(membershipCard.getMembershipCardNumber().toString().toUpperCase(Locale.getDefault()), membershipCard);
                }
            }
        }
    }

    private void createRemoveBarcodeAlert() {


        // The remove message is a string resource parsed as HTML; API 24 and later need the mode
        // argument, and older versions use the single-argument form.
        String removeBarcodeAlertMessage = "" + getResources().getString(R.string.barcode_remove);
        Spanned formattedRemoveBarcodeAlertMessage = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            formattedRemoveBarcodeAlertMessage = Html.fromHtml((removeBarcodeAlertMessage), android.text.Html.FROM_HTML_MODE_LEGACY);
        } else {
            formattedRemoveBarcodeAlertMessage = Html.fromHtml(removeBarcodeAlertMessage);
        }


        if (formattedRemoveBarcodeAlertMessage != null)
            showDeleteConfirmationDialog(formattedRemoveBarcodeAlertMessage);

    }

    private void setupWalletObjects() {
        // Does nothing until a page has set currentBarcodeId and cards have been loaded; the map
        // lookup works because both use the same upper-cased number.
        if (currentBarcodeId != null && membershipCardHashMap != null && membershipCardHashMap.size() > 0) {
            mProgressBarController.show(getResources().getString(R.string.please_wait));

            RealmMembershipCard membershipCardDelete = membershipCardHashMap.get(currentBarcodeId);
            String membershipNumber = membershipCardDelete.getMembershipCardNumber();
            String MembershipHolderName = membershipCardDelete.getMembershipCardName();
            String gymId = selectedGym.getId();
            String userEmail = Preferences.getEZFacilityUserName(this, selectedGym.getId());
            String userId = Preferences.getEZFacilityUserId(this, selectedGym.getId());
            GenerateJwtHandler jwtHandler = new GenerateJwtHandler();
            GenerateJwtService tokenService = new GenerateJwtService(this);
            // Clears any earlier observers so that jwtHandler is the only receiver of this
            // request's result.
            if (tokenService.countObservers() > 0) {
                tokenService.deleteObservers();
            }
            tokenService.addObserver(jwtHandler);
            // The result arrives in GenerateJwtHandler.update, which also dismisses the progress
            // dialog shown above.
            tokenService.generateJwt(gymId, membershipNumber, MembershipHolderName, userEmail, userId);
        }
    }

    private void showDeleteConfirmationDialog(Spanned formattedRemoveBarcodeAlertMessage) {
        AlertDialogController.AlertDialogListener alertDialogListener = new AlertDialogController.AlertDialogListener() {
            @Override
            public void onPositiveClick(int from) {
                // On confirmation the card is removed from the legacy file store and from Realm
                // first, so that the re-read in deleteBarcode no longer sees it.
                gymManager.deleteLegacyMembershipCard(selectedGym, currentBarcodeId + "");
                RealmGymManager.getInstance().deleteMembershipCard(selectedGym.getId(), currentBarcodeId + "");
                deleteBarcode(currentBarcodeId + "");
            }

            @Override
            public void onNegativeClick(int from) {

            }

            @Override
            public void onNeutralClick(int from) {

            }
        };
        AlertDialogController alertDialogController = new AlertDialogController(MultipleBarcodeActivity.this, alertDialogListener);
        alertDialogController.showAlertDialog(formattedRemoveBarcodeAlertMessage + "", this.getResources().getString(R.string.barcode_are_you_sure), this.getResources().getString(R.string.yes), this.getResources().getString(R.string.no));

    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }


    /**
     * If any cards remain, the activity restarts so the pager is rebuilt; if none remain, the user
     * goes to the creation screen.
     */
    private void checkMemberShipCardAfterDelete() {
        checkMembershipCard(selectedGym);
        if (barcodeIds.size() > 0) {
            refreshView();
        } else {
            toBarcodeView("");
        }
    }

    /**
     * The screen is refreshed before BarcodeDeleteTask runs, so the view change does not wait for
     * that task.
     */
    private void deleteBarcode(String barcodeId) {
        checkMemberShipCardAfterDelete();
        new BarcodeDeleteTask(getCurrentContext(), barcodeId).execute();
    }

    /**
     * Restarts the activity from its saved launching intent with no transition animation. Both
     * fields are then nulled, so later calls do nothing.
     */
    private void refreshView() {
        if (context != null && intent != null) {
            context.startActivity(intent);
            context.finish();
            context.overridePendingTransition(0, 0);
            context = null;
            intent = null;
        }
    }

    /**
     * Receives the token service's result: the progress dialog is always dismissed, but only a
     * JWTModel is passed on to Google Pay, so any other result just closes the dialog.
     */
    public class GenerateJwtHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            mProgressBarController.dismiss();
            if (data instanceof JWTModel) {
                GooglePayUtility.saveCardToAndroidPay(data, MultipleBarcodeActivity.this);
            }
        }
    }
}
