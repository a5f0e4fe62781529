/*
 * Builds share text for trial passes, membership cards, check-ins, class schedules, promotions and
 * tell-a-friend invites, then routes every case through one private path. That path confirms
 * connectivity, lists the apps that accept a plain-text send, and shows them in a bottom sheet.
 * The picked package decides the dispatch into SocialShareUtil, which does the actual sending. The
 * share arguments travel from the public method through the sheet's callback unchanged, so the
 * send happens only after the user picks an app.
 */
package com.syterel.com.android.migym.socialmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.socialmedia.facebook.Migymfacebook;
import com.syterel.com.android.migym.socialmedia.instagram.MiGymInstagram;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetData;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetFragment;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.view.tiles.AbstractTile;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * Holds one SocialShareUtil and one Facebook helper per instance, so repeated shares from the same
 * screen reuse them.
 */
public class SocialShareImplementation {

    private static final String PLACEHOLDER_APP_NAME = "{app}";
    private static final String PLACEHOLDER_APP_LINK = "{link}";

    private static final String TEXT_LOCATION_FULL_NAME = "location_full_name";
    public static final String CHECKIN_HASHTAG = "#checkin";

    private static final String TEXT_NULL = "null";
    private static final String TEXT_BLANK = "";
    private static final String TEXT_CHECK_THIS_OUT = "Check this out";

    private static final String INTENT_TYPE_TEXT_PLAIN = "text/plain";

    private Context instance;
    private Migymfacebook miGymFB;
    private FragmentActivity activity;
    SocialShareUtil mSocialShareUtil;
    private BottomSheetFragment mBottomSheetFragment;

    /**
     * The context must be a FragmentActivity, because the bottom sheet needs its support fragment
     * manager; any other Context fails the cast on the next lines.
     */
    public SocialShareImplementation(Context context) {
        instance = context;
        miGymFB = new Migymfacebook(instance);
        activity = (FragmentActivity) instance;

        mSocialShareUtil = new SocialShareUtil(activity, miGymFB);
    }

    //Share trial pass data
    public void shareTrialPassData(GymConfig gymConfig) {
        String sharePassDesc = gymConfig.getShareMessage();
        triggerBottomSheetToShareData(sharePassDesc, null, null,
                instance.getResources().getString(R.string.check_in_with), TEXT_CHECK_THIS_OUT);
    }

    //share membership card / check in data
    public void shareMembershipCardCheckInData(GymConfig gymConfig) {
        String shareMessage = gymConfig.getShareMessage();
        triggerBottomSheetToShareData(shareMessage, null, null,
                instance.getResources().getString(R.string.check_in_with), TEXT_CHECK_THIS_OUT);
    }

    /*
     * Share button in Check In Dialog click
     */
    public void shareCheckInData(GymConfig gymConfig, View mCheckInView, RealmGym mGymObj) {

        // Falls back to the short name only when the full name is null, not when it is empty.
        String gymFullName = mGymObj.getName() != null ? mGymObj.getName() : mGymObj.getShortName();

        String checkinTextToShow = TEXT_BLANK;
        AbstractTile checkInTile = ((AbstractTile) mCheckInView);
        // The view passed in must be an AbstractTile or the cast above fails. If the tile's text
        // is "Checked in at location_full_name" and the gym is named "Downtown", the result is
        // "Checked in at Downtown".
        if (checkInTile.getSocialShareText() != null) {
            //Replace the location_full_name placeholder with the gym name
            checkinTextToShow = checkInTile.getSocialShareText().replace(TEXT_LOCATION_FULL_NAME, gymFullName);
        }
        // Covers both a tile with no share text and a tile whose text is empty after replacement,
        // so the gym-wide share message is used instead.
        if (checkinTextToShow.equals(TEXT_BLANK)) {
            checkinTextToShow = gymConfig.getShareMessage();
        }
        triggerBottomSheetToShareData(checkinTextToShow, null, null,
                instance.getResources().getString(R.string.check_in_with), "Check this out");
    }

    /*
     * Share button in Share dialog on Schedule onClick
     */
    public void shareScheduleData(RealmGym gym, RealmEvent mEvent, boolean formatDate) {

        //Set share data for the class schedule
        String gymSite = (gym.getWebsiteUrl() != null && !gym.getWebsiteUrl().equalsIgnoreCase(TEXT_NULL)) ? gym.getWebsiteUrl() : TEXT_BLANK;
        String gymName = gym.getName();

        //Populate share text
        String shareText = activity.getString(R.string.dialog_class_details_share_format);

        // The template slots are {1} title, {2} date, {3} time, {4} gym name and {5} website. Here
        // the date gains a space after each comma, so "a,b" becomes "a, b", and the time is
        // converted to the device's 12 or 24 hour format.
        if (formatDate) {
            shareText = shareText.replace("{1}", mEvent.getTitle())
                    .replace("{2}", DateTimeUtil.getDate(mEvent.getStartDate()).replace(",", ", "))
                    .replace("{3}", DateTimeUtil.convertScheduleTimeToCurrentDeviceTimeFormat(mEvent.getStartTime(), activity))
                    .replace("{4}", gymName).replace("{5}", gymSite);
        } else {
            // Without formatting, the date is the event's day of week plus the header date, and
            // the start time is inserted exactly as stored.
            String dateString = DateTimeUtil.getHederStartDate(mEvent.getStartDate(), activity);

            shareText = shareText.replace("{1}", mEvent.getTitle())
                    .replace("{2}", mEvent.getDayOfWeek() + ", " + dateString)
                    .replace("{3}", mEvent.getStartTime())
                    .replace("{4}", gymName).replace("{5}", gymSite);

        }
        triggerBottomSheetToShareData(shareText, null, null,
                instance.getResources().getString(R.string.check_in_with), "Check this out");
    }

    /**
     * Only this entry point passes an image and an image URL on to the share path; the other
     * public methods pass null for both.
     */
    public void sharePromotionsData(String message, Bitmap imageBitmap, String
            imageUrl) {
        triggerBottomSheetToShareData(message, imageBitmap, imageUrl,
                instance.getResources().getString(R.string.check_in_with), "Check this out");
    }

    //Tell a friend share data
    public void shareTellAFriendData(Activity mActivity, GymConfig gymConfig, RealmGym mGym) {
        String appName = mActivity.getResources().getString(R.string.app_name);
        // The invite link is the store URL with this app's package name appended to the end.
        String applink = mActivity.getResources().getString(R.string.playStoreUrl) + mActivity.getPackageName();
        // The message comes from the first non-empty source in this order: the gym's own
        // description, then the config copy, then the bundled string. A null gym or an empty
        // description both fall through.
        String msgForSharing = (mGym != null && mGym.getTellAFriendDescription() != null) ? mGym.getTellAFriendDescription() : TEXT_BLANK;
        if (msgForSharing.equals(TEXT_BLANK)) {
            msgForSharing = gymConfig.getTellAFriendCopy();
            if (msgForSharing == null || msgForSharing.equals(TEXT_BLANK)) {
                msgForSharing = mActivity.getResources().getString(R.string.tell_friend_text);
            }
        }
        // Replaces the {app} and {link} placeholders after the source is chosen, so all three
        // sources may use them.
        msgForSharing = msgForSharing.replace(PLACEHOLDER_APP_NAME, appName).replace(PLACEHOLDER_APP_LINK, applink);
        // The app name serves as both the sheet title and the e-mail subject here, unlike the
        // other entry points.
        triggerBottomSheetToShareData(msgForSharing, null, null,
                appName, appName);
    }


    /*
     * Triggering the bottom sheet with the share data provided
     */
    private void triggerBottomSheetToShareData(String shareMsg, Bitmap bitmap, String gymLogoUrl, String title, String emailSubject) {

        // When offline, no sheet is built and only the offline dialog appears.
        CheckConnectivity connectionCheck = new CheckConnectivity();
        if (connectionCheck.checkNow(instance)) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(INTENT_TYPE_TEXT_PLAIN);

            //Create the bottom sheet data from the main intent, all social media string list are stored here
            final List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
            BottomSheetData data = mSocialShareUtil.getBottomSheetData(list.toArray(), title);

            //Set the bottom sheet data and create the object
            mBottomSheetFragment = new BottomSheetFragment(activity, data, (packNameSelected, className) -> {
                mBottomSheetFragment.dismiss();
                shareDataToTheSelectedSocialMedia(packNameSelected, shareMsg, bitmap, gymLogoUrl, emailSubject, title, className);
            });

            //Finally show the bottom sheet
            mBottomSheetFragment.show(activity.getSupportFragmentManager(), mBottomSheetFragment.getTag());
        } else {
            mSocialShareUtil.showDeviceOfflineDialog();
        }
    }

    /*
     * Get the selected package name to select the app for sharing.
     */
    private void shareDataToTheSelectedSocialMedia(String packageNameSelected, String shareMsg, Bitmap bitmap, String gymLogoUrl, String emailSubject, String title, String className) {

        // Starts the analytics session before any branch, so it runs for every selection,
        // including ones that later fail.
        mSocialShareUtil.flurryAnalytics();

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(INTENT_TYPE_TEXT_PLAIN);

        // Order matters because each test is a substring match on the package. Twitter and
        // Instagram are checked before the general branch, so the placeholder class names added
        // for them are never used as a real component.
        if (mSocialShareUtil.isShareToTwitter(packageNameSelected)) {
            mSocialShareUtil.shareDataToTwitter(shareMsg, bitmap, gymLogoUrl);
        } else if (mSocialShareUtil.isShareToGmail(packageNameSelected)) {
            mSocialShareUtil.shareDataToGmail(bitmap, emailSubject, shareMsg);
        } else if (mSocialShareUtil.isShareToFacebook(packageNameSelected)) {
            mSocialShareUtil.shareDataToFacebook(gymLogoUrl, shareMsg, bitmap);
        } else if (mSocialShareUtil.isShareToInstagram(packageNameSelected)) {
            MiGymInstagram.shareDataToInstagram(activity, shareMsg, gymLogoUrl, bitmap, GymConfig.getInstance().getLogoTileImageURL());
        } else if (mSocialShareUtil.isShareToSMS(packageNameSelected)) {
            mSocialShareUtil.shareDataToSms(instance, shareMsg);
        } else {
            // Only this branch uses the intent built above; it targets the exact package and class
            // chosen in the sheet.
            mSocialShareUtil.shareDataToGeneralIntent(shareIntent, packageNameSelected, className, emailSubject, shareMsg, title);
        }
    }
}
