/*
 * Displays the selected gym's stored promotions as a swipeable image pager with one dot per page,
 * a caption, and an action button whose label and behaviour depend on the promotion's target
 * (call, email, redeem or website). loadPromotions reads the list from Realm, then
 * searchForPromotions_url collects one image URL per promotion in list order, builds the pager
 * adapter, dots and listeners. Page position i therefore maps directly to promotionsDatas index i.
 * The shared currentIndex drives the button, caption, arrows and sharing, and is saved to a
 * private SharedPreferences file on pause and read back on resume. The action-bar button downloads
 * the current promotion's image with Glide and opens a share dialog.
 */
package com.syterel.com.android.migym.view.views;

import static com.syterel.com.android.migym.config.GymConstants.ZERO;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.adapters.PromoViewPagerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmPromotions;
import com.syterel.com.android.migym.socialmedia.SocialShareImplementation;
import com.syterel.com.android.migym.util.button.MiGymPrimaryButton;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.custom.PagerContainer;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.firebase.FirebaseController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionsActivity extends BaseSherlockActivity {
    private DrawerLayout mDrawerLayout;
    private MiGymPrimaryButton promotionTargetButton;
    private TextView promotionText;
    private LinearLayout.LayoutParams buttonParams;
    /**
     * Realm promotions for the selected gym; null or empty means the placeholder is shown instead
     * of the pager.
     */
    private List<RealmPromotions> promotionsDatas;
    /**
     * Page indices already shown, stored as key and value alike; created in initViews only after
     * loadPromotions has run.
     */
    private HashMap<Integer, Integer> viewedImagesMap;
    private float pageMargin;
    private PagerContainer pageContainer;
    private LinearLayout dotsLayout;
    private ProgressBarController mProgressBarController;
    private ImageView navigate_before, navigate_after;
    private ViewPager awesomePager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private List<ImageView> dots;
    private SocialShareImplementation socializeAlert;
    private String promotionUrl;
    /**
     * Position of the page on screen; every lookup into promotionsDatas uses it without a bounds
     * check.
     */
    private int currentIndex = GymConstants.ZERO;
    private List<String> imageURLs = null;
    /**
     * Page count; addDots and selectDot loop up to it, so it must match the size of the dots list.
     */
    private int numOfPromos = GymConstants.ZERO;
    private int maxIndex = GymConstants.ONE;
    /**
     * Used both as the SharedPreferences file name and as the key inside that file.
     */
    private final String CURRENT_INDEX = "currentIndex";
    private final int FINISH_REQUEST_CODE = 9;
    private Bitmap downloadedBitmap = null;
    /**
     * Glide scales the shared image with fitCenter to fit inside this 700 by 700 bound.
     */
    private static final int PROMOTION_SHARE_IMAGE_HEIGHT = 700;
    private static final int PROMOTION_SHARE_IMAGE_WIDTH = 700;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        // Records the class name as the open screen in a static field on GymManager.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
        mProgressBarController = new ProgressBarController(this);
        // initViews uses promotionTargetButton, dotsLayout and promotionText, so those views must
        // already be set by activityInitialization.
        initViews();

        socializeAlert = new SocialShareImplementation(getCurrentContext());
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);

        // The two -1 arguments are passed through unchanged to the offline alert helper.
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
    }

    private void initViews() {
        pageMargin = getResources().getDimension(R.dimen.viewpager_margin_dimen);
        // Loading happens before viewedImagesMap is created, so the put in addPagerAdapter is
        // skipped on first load and only runs on later refreshes.
        loadPromotions();
        viewedImagesMap = new HashMap<>();

        // promotionsDatas can still be null here because loadPromotions swallows exceptions from
        // the Realm read.
        if (promotionsDatas == null || ZERO == promotionsDatas.size()) {
            setTitleWithMenu(null, "");
        } else {
            // The button is set up for the starting page; afterwards the pager listeners keep it
            // in step with the page.
            String buttonTitleTarget = getCurrentTarget(currentIndex);
            if (buttonTitleTarget == null || ZERO == buttonTitleTarget.trim().length()) {
                // Hiding the button if there is no target.
                promotionTargetButton.setVisibility(View.GONE);
            } else {
                createButtonForPromotions(buttonTitleTarget);
            }

        }
    }

    private void setButtonParams() {
        // Built only once, with 10 px margins on every side, and reused on later calls.
        if (buttonParams == null) {
            buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(10, 10, 10, 10);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String flurry_productKey = GymConfig.getInstance().getFlurry_product_key();
        // A Flurry session and the page-view event are sent only when a non-empty product key is
        // configured.
        if (flurry_productKey != null && !TextUtils.isEmpty(flurry_productKey)) {
            FlurryMetricsController.startSession(this, flurry_productKey);
            FlurryMetricsController.setupPageViewedMetric("View Announcements", null, this);
        }
    }

    @Override
    protected void onStop() {
        // Ends the session even if onStart did not start one because no key was configured.
        FlurryMetricsController.endFlurrySession(this);
        super.onStop();
    }

    private void loadPromotions() {
        try {
            promotionsDatas = RealmGymManager.getInstance().getAllPromotionsData(selectedGym.getId());
            // Runs before the empty check, so the pager is built even when there are no
            // promotions; the placeholder branch then hides it.
            searchForPromotions_url();
            if (promotionsDatas == null || promotionsDatas.size() <= GymConstants.ZERO) {
                //If No Promotions available display ZERO Promotions available.
                findViewById(R.id.promotion_target_button).setVisibility(View.GONE);
                // Hides the pager area and shows a themed placeholder frame with the no-promotions
                // text.
                findViewById(R.id.relativePromo).setVisibility(View.GONE);
                FrameLayout blankPlaceHolder = findViewById(R.id.placeholder_frame);
                blankPlaceHolder.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
                blankPlaceHolder.setVisibility(View.VISIBLE);
                TextView placeHolderTV = findViewById(R.id.textview_placeholder);
                placeHolderTV.setVisibility(View.VISIBLE);
                placeHolderTV.setTextColor(GymConfig.getInstance().getTheme_text_color());
                placeHolderTV.setText(getResources().getString(R.string.no_promotion_available));
            } else {
                numOfPromos = promotionsDatas.size();
            }
        } catch (Exception ex) {
            // Any failure while loading is reported to Firebase and leaves the screen in whatever
            // state it reached.
            FirebaseController.recordException(ex);
        }
    }

    private void searchForPromotions_url() {
        pageContainer = (PagerContainer) findViewById(R.id.pagerContainer);

        // Starts from a fresh list so a refresh does not append URLs to those from an earlier
        // load.
        imageURLs = new ArrayList<>();
        imageURLs.clear();
        try {
            // When the saved index exists, this call overwrites it with zero first, so the read
            // just below yields zero after any reload.
            searchForPromotions_Images(promotionsDatas);

            SharedPreferences editPreferences = this.getSharedPreferences(
                    CURRENT_INDEX, Context.MODE_PRIVATE);
            if (editPreferences.contains(CURRENT_INDEX)) {
                currentIndex = editPreferences.getInt(CURRENT_INDEX,
                        ZERO);
            }
            addPagerAdapter();
        } catch (Exception ex) {
            FirebaseController.recordException(ex);
        }
    }

    private void addPagerAdapter() {
        PromoViewPagerAdapter awesomePagerAdapter = new PromoViewPagerAdapter(this, imageURLs);
        awesomePager = pageContainer.getViewPager();
        numOfPromos = imageURLs.size();

        // Keeps every promotion page alive off screen, so swiping back does not rebuild pages.
        awesomePager.setOffscreenPageLimit(numOfPromos);
        // Padding of 40 px on each side plus disabled clipping lets the neighbouring pages show at
        // the edges of the current one.
        awesomePager.setPadding(40, GymConstants.ZERO, 40, GymConstants.ZERO);
        awesomePager.setClipToPadding(false);
        awesomePager.setClipChildren(false);
        awesomePager.setPageMargin(Math.round(pageMargin));
        awesomePager.setAdapter(awesomePagerAdapter);

        if (viewedImagesMap != null) {
            // Runs only when the map already exists, which is during refreshScreen, not the first
            // load.
            viewedImagesMap.put(GymConstants.ONE, GymConstants.ONE);
        }

        // Listeners and dots are rebuilt each time the adapter is replaced, so a refresh resets
        // both.
        pagerListener();
        addDots();

        if (promotionsDatas != null) {
            // The caption starts with the first promotion's text, matching the first page and the
            // first selected dot.
            promotionText.setText(promotionsDatas.get(0).getText());
        }
    }

    public void addDots() {
        dots = new ArrayList<>();
        // Clearing old dots first keeps a refresh from adding a second row of indicators.
        dotsLayout.removeAllViews();

        ImageView dot = null;
        for (int i = 0; i < numOfPromos; i++) {

            dot = new ImageView(this);
            // The first dot starts as selected; selectDot updates all dots when the page changes.
            if (i == 0) {
                dot.setImageDrawable(Utilities.getDrawable(this,
                        R.drawable.promotions_view_pager_dot_selected));
            } else {
                dot.setImageDrawable(Utilities.getDrawable(this,
                        R.drawable.promotions_view_pager_dot_un_selected));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);
            dotsLayout.addView(dot, params);
            dots.add(dot);
        }
    }

    private void pagerListener() {

        // Re-evaluates the button for the current page on every touch; returning false lets the
        // pager still handle the swipe itself.
        awesomePager.setOnTouchListener((View v, MotionEvent event) -> {
            boolean onTouch = false;
            // currentIndex still holds the page shown before the gesture, because onPageSelected
            // updates it only after the page changes.
            String buttonTitleTarget = getCurrentTarget(currentIndex);
            if (buttonTitleTarget == null || buttonTitleTarget.trim().length() == ZERO) {
                // Hiding the button if there is no target.
                promotionTargetButton.setVisibility(View.GONE);
            } else {
                createButtonForPromotions(buttonTitleTarget);
            }

            return onTouch;
        });

        if (pageChangeListener != null) {
            // Removing the earlier listener keeps a refresh from stacking listeners that would all
            // run per page change.
            awesomePager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int index) {
                currentIndex = index;
                selectDot(index);
                int rightLimit = index + GymConstants.ONE;
                // currentIndex was just set to index, so this is always true and maxIndex becomes
                // index + 1; selecting page 2 gives 3.
                if (currentIndex < rightLimit) {
                    maxIndex = rightLimit;
                }

                LogUtil.d("onpage", "index " + index);
                String buttonTitleTarget = getCurrentTarget(index);

                // A non-blank target shows the labelled button; a null or blank target hides it,
                // as in initViews.
                if (buttonTitleTarget != null && ZERO != buttonTitleTarget.trim().length()) {
                    createButtonForPromotions(buttonTitleTarget);
                    LogUtil.d("button", "on page selected target: " + buttonTitleTarget);
                } else {
                    promotionTargetButton.setVisibility(View.GONE);
                }

                if (!viewedImagesMap.containsKey(index)) {
                    viewedImagesMap.put(index, index);
                }
                // Position maps straight to the promotion because imageURLs was filled in list
                // order.
                promotionUrl = promotionsDatas.get(index).getUrl();
                promotionText.setText(promotionsDatas.get(index)
                        .getText());
                Map<String, String> flurryEventParams = new HashMap<String, String>();
                flurryEventParams.put("Announcement caption", promotionsDatas.get(index).getText());
                // Logs a Flurry page view carrying the caption of the newly selected promotion.
                FlurryMetricsController.setupPageViewedMetric("View Announcements", flurryEventParams, PromotionsActivity.this);
                LogUtil.d("promotionUrl", promotionUrl);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };
        awesomePager.addOnPageChangeListener(pageChangeListener);

    }

    private void selectDot(int idx) {
        Resources res = getResources();
        // Exactly one dot gets the selected drawable; with idx 1 of 3, dots 0 and 2 are unselected
        // and dot 1 selected.
        for (int i = 0; i < numOfPromos; i++) {
            int drawableId = (i == idx) ? (R.drawable.promotions_view_pager_dot_selected)
                    : (R.drawable.promotions_view_pager_dot_un_selected);
            Drawable drawable = Utilities.getDrawable(this, drawableId);
            (dots.get(i)).setImageDrawable(drawable);
        }

    }

    private String getCurrentTarget(int currentIndex) {
        // Returns an empty string when there is no data, which callers treat as no target and hide
        // the button.
        String target = "";
        if (promotionsDatas != null && promotionsDatas.size() > GymConstants.ZERO) {
            target = promotionsDatas.get(currentIndex).getTarget();
        }

        return target;
    }

    private RealmPromotions getCurrentPromotion(int currentIndex) {
        // Returns null when there is no data; the share flow checks for null before using it.
        RealmPromotions promotion = null;
        if (promotionsDatas != null && promotionsDatas.size() > GymConstants.ZERO) {
            promotion = promotionsDatas.get(currentIndex);
        }

        return promotion;
    }

    private void searchForPromotions_Images(List<RealmPromotions> promotions_datas) {
        try {
            SharedPreferences editPreferences = this.getSharedPreferences(
                    CURRENT_INDEX, Context.MODE_PRIVATE);

            // Resets any stored page index to zero before loading; apply updates the in-memory
            // preferences at once, so the read that follows sees zero.
            if (editPreferences.contains(CURRENT_INDEX)) {
                SharedPreferences.Editor editor = editPreferences.edit();
                editor.putInt(CURRENT_INDEX, ZERO);
                editor.apply();
            }

            // imageURLs must already be a list; a null promotions list throws here and is only
            // logged.
            for (int i = ZERO; i < promotions_datas.size(); i++) {
                RealmPromotions dataItem = promotions_datas.get(i);
                imageURLs.add(dataItem.getUrl());
            }
        } catch (Exception ex) {
            FirebaseController.recordException(ex);
        }
    }

    private void createButtonForPromotions(String buttonTitleTarget) {
        promotionTargetButton.setVisibility(View.VISIBLE);
        // The label comes from the same checks, in the same order, as the click handler, so label
        // and action agree.
        promotionTargetButton.setText(setTitleForButton(buttonTitleTarget));
        setButtonParams();
        LogUtil.d("button", "after set text");
    }

    private String setTitleForButton(String target) {

        // Checks run phone, then email, then monetary value; anything matching none of them is
        // treated as a website.
        if (Utilities.isPhoneNumber(target)) {
            return getResources().getString(R.string.promotion_call_button);
        } else if (Utilities.isEmailAddress(target)) {
            return getResources().getString(R.string.promotion_email_button);
        } else if (Utilities.isMonetaryValue(target)) {
            return getResources().getString(R.string.promotion_redeem_button);
        } else {
            return getResources().getString(R.string.promotion_website_button);
        }
    }

    private void goToEmail(String target) {
        try {
            // Refreshes promotionUrl to the current promotion before sending; the mail itself goes
            // to the target address.
            promotionUrl = promotionsDatas.get(currentIndex).getUrl();
            // Subject is the enquiry text, the app name and the gym address joined by single
            // spaces.
            String subject = getResources().getString(R.string.promotion_enquery)
                    + " " + getResources().getString(R.string.app_name) + " "
                    + selectedGym.getAddress();

            Utilities.sendMail(getCurrentContext(), subject, target, "", "", GymConstants.EMAIL_REQ_CODE);

        } catch (ActivityNotFoundException ex) {
            FirebaseController.recordException(ex);
        }
    }

    private void goToPhone(String phoneNumber) {
        promotionUrl = promotionsDatas.get(currentIndex).getUrl();
        Utilities.callPhoneNumber(getCurrentContext(), phoneNumber);
    }

    private void goToWebsite(String website) {
        promotionUrl = promotionsDatas.get(currentIndex).getUrl();
        if (!website.contains("http")) {
            website = "http://" + website;
        }
        Utilities.openWebsiteInFullBrowser(website, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the page index so onResume can restore it when the screen comes back.
        SharedPreferences editPreferences = this.getSharedPreferences(
                CURRENT_INDEX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = editPreferences.edit();
        editor.putInt(CURRENT_INDEX, currentIndex);
        editor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences editPreferences = this.getSharedPreferences(
                CURRENT_INDEX, Context.MODE_PRIVATE);

        // Restores the saved index only when one was stored; otherwise the in-memory value stays.
        if (editPreferences.contains(CURRENT_INDEX)) {
            currentIndex = editPreferences.getInt(CURRENT_INDEX,
                    ZERO);
        }
    }

    // Added to refresh the screen when new notifications come.
    @Override
    public void refreshScreen() {
        LogUtil.d("refreshScreen", "====loadPromotions====");
        // Reloads from Realm and rebuilds the adapter, dots and listeners; initViews is not rerun,
        // so the button is next updated on a touch or page change.
        loadPromotions();
    }

    @Override
    public void activityInitialization() {
        secondTitle = getResources().getString(R.string.slider_promotion_title);
        // The share icon is the action-bar menu button that triggers onActionbarMenuButtonClicked.
        setTitleWithMenu(Utilities.getDrawable(this, R.drawable.generic_share_icon), "");
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        View promoView = getLayoutInflater().inflate(R.layout.activity_promotions, mDrawerLayout, false);
        // Added as child zero so the promotions layout is the DrawerLayout's main content, drawn
        // behind the drawer panel.
        mDrawerLayout.addView(promoView, ZERO);

        findViewById(R.id.relativePromo).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        findViewById(R.id.button_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        dotsLayout = findViewById(R.id.dots);
        navigate_after = findViewById(R.id.navigation_after);
        navigate_after.setColorFilter(appTextColor);

        navigate_before = findViewById(R.id.navigation_before);
        navigate_before.setColorFilter(appTextColor);

        promotionText = findViewById(R.id.promotion_text);
        promotionText.setTextColor(appTextColor);

        promotionTargetButton = (MiGymPrimaryButton) findViewById(R.id.promotion_target_button);
        promotionTargetButton.setTextColor(MiGymColorUtil.getTitleTextColor());
        promotionTargetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Size is checked without a null check, so a null list throws here rather than
                // logging.
                if (promotionsDatas.size() > GymConstants.ZERO) {
                    String promoTarget = getCurrentTarget(currentIndex);
                    // Same order of checks as setTitleForButton; the target is trimmed before
                    // dialing, mailing or opening.
                    if (Utilities.isPhoneNumber(promoTarget)) {
                        goToPhone(promoTarget.trim());
                    } else if (Utilities.isEmailAddress(promoTarget)) {
                        goToEmail(promoTarget.trim());
                    } else if (Utilities.isMonetaryValue(promoTarget)) {
                        // Monetary targets have no action.
                    } else {
                        goToWebsite(promoTarget.trim());
                    }
                } else {
                    LogUtil.d("RealmPromotions", "No promotion datas");
                }
            }
        });

        navigate_after.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves one page right only while inside the range; with 3 promotions at index 2,
                // newIndex is 3 and nothing happens.
                int newIndex = currentIndex + GymConstants.ONE;
                if (newIndex < numOfPromos) {
                    awesomePager.setCurrentItem(newIndex, true);
                }
            }
        });

        navigate_before.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves one page left only from index 1 or higher; the animated change then fires
                // onPageSelected.
                if (currentIndex > 0) {
                    awesomePager.setCurrentItem(currentIndex - GymConstants.ONE, true);
                }
            }
        });
    }

    private void showProgressbar() {
        mProgressBarController.show(getResources().getString(R.string.please_wait));
    }

    private void dismissProgressbar() {
        mProgressBarController.dismiss();
    }

    @Override
    public void onActionbarMenuButtonClicked() {
        // Sharing needs the image download, so nothing happens while offline.
        if (CheckConnectivity.internetOn(this)) {
            loadPromotionBitmapImageAndShare();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This is to get the bitmap image from the url and then update the bitmap in promotion db object.
     */
    private void loadPromotionBitmapImageAndShare() {
        // The share starts from whichever page is current when the action button is pressed.
        RealmPromotions promotion = getCurrentPromotion(currentIndex);
        if (promotion != null) {
            showProgressbar();

            // Prefers the dedicated social share image URL and falls back to the promotion image
            // when it is null or blank.
            String urlStr = promotion.getSocialShareUrl();
            if (null == urlStr || urlStr.trim().equals("")) {
                urlStr = promotion.getUrl();
            }
            Glide.with(PromotionsActivity.this).asBitmap()
                    .load(urlStr)
                    .apply(new RequestOptions()
                            .fitCenter()
                            .override(PROMOTION_SHARE_IMAGE_WIDTH, PROMOTION_SHARE_IMAGE_HEIGHT))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // The progress bar is dismissed on failure too, so a failed download
                            // does not leave it showing.
                            dismissProgressbar();
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmapImage, Transition<? super Bitmap> transition) {
                            downloadedBitmap = bitmapImage;
                            dismissProgressbar();

                            // Looks up the current promotion again, since the user may have swiped
                            // while the image was loading.
                            RealmPromotions promotion = getCurrentPromotion(currentIndex);
                            if (promotion != null) {
                                // The downloaded bitmap is attached to the promotion object, where
                                // shareCurrentPromotion reads it back.
                                promotion.setPromoShareImage(downloadedBitmap);
                                shareCurrentPromotion();
                            }
                        }
                    });
        }
    }

    private void shareCurrentPromotion() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        RealmPromotions promotion = getCurrentPromotion(currentIndex);

        // Reached only after the null check in onResourceReady; passes the screen width and height
        // in pixels to the dialog.
        PromotionShareDialogFragment promotionShareDialogFragment = PromotionShareDialogFragment.newInstance(promotion.getPromoShareImage(),
                promotion.getSocialShareUrl(),
                promotion.getUrl(),
                metrics.widthPixels,
                metrics.heightPixels);
        FragmentManager ft = getSupportFragmentManager();
        promotionShareDialogFragment.show(ft, null);
    }

    public void sharePromotion(Bitmap promoImage, String promoURL, String urlToBeShared) {
        // Passes the image and both URLs to SocialShareImplementation, which performs the share.
        socializeAlert.sharePromotionsData(promoURL, promoImage, urlToBeShared);
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Back from this screen goes to the home screen, according to the base activity's
        // contract.
        return true;
    }
}
