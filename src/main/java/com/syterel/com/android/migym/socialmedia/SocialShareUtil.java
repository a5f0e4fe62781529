/*
 * Sends share content to the target the user picked. It also builds the picker's parallel label,
 * icon, package and class lists, always adding entries for Twitter and Instagram.
 * SocialShareImplementation first calls getBottomSheetData to fill the sheet, then one of the
 * isShareTo tests to pick a sender. Gmail, Facebook, Twitter and SMS each have their own sender,
 * and every other app gets an explicit ACTION_SEND wrapped in a chooser. The Facebook sender
 * registers an inner observer on the shared Facebook helper, and that observer detaches all
 * observers once it is notified.
 */
package com.syterel.com.android.migym.socialmedia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Telephony;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.socialmedia.facebook.Migymfacebook;
import com.syterel.com.android.migym.socialmedia.twitterkit.TwitterKitComposer;
import com.syterel.com.android.migym.util.bottomsheet.BottomSheetData;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class SocialShareUtil extends Observable {

    private static final String INTENT_TYPE_SMS = "vnd.android-dir/mms-sms";

    private static final String PACKAGE_NAME_GMAIL = "com.google.android.gm";
    private static final String PACKAGE_NAME_SMS = "com.google.android.apps.messaging";
    private static final String APP_NAME_TWITTER = "Twitter";
    private static final String APP_NAME_INSTAGRAM = "Instagram";
    private static final String CLASS_NAME_TWITTER = "Twitter";
    private static final String CLASS_NAME_INSTAGRAM = "Instagram";
    private static final String PACKAGE_NAME_TWITTER = "com.twitter.android";
    private static final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    private static final String PACKAGE_NAME_INSTAGRAM = "com.instagram.android";

    private static final String INTENT_TYPE_TEXT_PLAIN = "text/plain";
    private static final String INTENT_EXTRA_SMS_BODY = "sms_body";

    private static final String TEXT_BLANK = "";
    private static final String TEXT_CHECK_THIS_OUT = "Check this out";

    private String CHECK_COUNT = "checkInTodayCount";
    /**
     * Request code for e-mails that carry an image attachment. It differs from the plain-mail
     * request code, so a result handler can tell the two cases apart.
     */
    public static final int EMAIL_ATTACHMENT_SENT_CODE = 23678;

    FragmentActivity activity;
    Migymfacebook miGymFB;

    private static final String LOG_TAG_EMAIL_FEEDBACK = "e_mail FeedBAck";

    public SocialShareUtil(FragmentActivity activity, Migymfacebook miGymFB) {
        this.activity = activity;
        this.miGymFB = miGymFB;
    }

    //Populate the bottom sheet data from the intent received
    BottomSheetData getBottomSheetData(Object[] packageNameList, String title) {
        BottomSheetData data = new BottomSheetData();
        data.setTitle(title);

        PackageManager pm = activity.getPackageManager();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();

        ArrayList<String> packageNames = new ArrayList<>();
        ArrayList<String> classNames = new ArrayList<>();

        for (int i = 0; i < packageNameList.length; i++) {
            labels.add(getResolveInfo(packageNameList, i).loadLabel(pm).toString());
            icons.add(getResolveInfo(packageNameList, i).loadIcon(pm));

            packageNames.add(getResolveInfo(packageNameList, i).activityInfo.packageName);
            classNames.add(getResolveInfo(packageNameList, i).activityInfo.name);
        }

        //Logic to make possible to share to twitter via TwitterKit
        if (!packageNames.contains(PACKAGE_NAME_TWITTER)) {
            packageNames.add(PACKAGE_NAME_TWITTER);
            labels.add(APP_NAME_TWITTER);
            icons.add(ContextCompat.getDrawable(activity, R.drawable.icon_twitter_share));
            classNames.add(CLASS_NAME_TWITTER);
        }
        //Always offer instagram, even when it is not among the resolved apps
        if (!packageNames.contains(PACKAGE_NAME_INSTAGRAM)) {
            packageNames.add(PACKAGE_NAME_INSTAGRAM);
            labels.add(APP_NAME_INSTAGRAM);
            icons.add(ContextCompat.getDrawable(activity, R.drawable.icon_instagram_share));
            classNames.add(CLASS_NAME_INSTAGRAM);
        }
        data.setClassNameList(classNames);
        data.setPackageNameList(packageNames);
        data.setIconsList(icons);
        data.setArrayLabels(labels);
        return data;
    }

    private ResolveInfo getResolveInfo(Object[] packageNameListNameList, int i) {
        return (ResolveInfo) packageNameListNameList[i];
    }

    /**
     * These tests use contains, not equals, so any package name that includes the constant, such
     * as a suffixed variant, also matches.
     */
    boolean isShareToSMS(String packageNameSelected) {
        return packageNameSelected.contains(PACKAGE_NAME_SMS);
    }

    boolean isShareToGmail(String packageNameSelected) {
        return packageNameSelected.contains(PACKAGE_NAME_GMAIL);
    }

    boolean isShareToInstagram(String packageNameSelected) {
        return packageNameSelected.contains(PACKAGE_NAME_INSTAGRAM);
    }

    boolean isShareToFacebook(String packageNameSelected) {
        return packageNameSelected.contains(PACKAGE_NAME_FACEBOOK);
    }

    boolean isShareToTwitter(String packageNameSelected) {
        return packageNameSelected.contains(PACKAGE_NAME_TWITTER);
    }

    /*
     * Share via e-mail, with the bitmap as attachment when one is given
     */
    void shareDataToGmail(Bitmap bitmap, String emailSubject, String shareMsg) {
        String toEmail = "";
        String ccEmail = "";
        // Uses empty to and cc fields so the user fills them in. A missing mail app is only
        // logged, so the user gets no feedback.
        try {
            // With no image, a plain mail is sent under the general e-mail request code. With an
            // image, the attachment variant is sent under EMAIL_ATTACHMENT_SENT_CODE.
            if (bitmap == null) {
                Utilities.sendMail(activity, emailSubject, toEmail, shareMsg, ccEmail,
                        GymConstants.EMAIL_REQ_CODE);
            } else {
                Utilities.sendEmailWithAttachmentForResult(activity,
                        emailSubject, toEmail, shareMsg, ccEmail, EMAIL_ATTACHMENT_SENT_CODE, bitmap);
            }
        } catch (ActivityNotFoundException ex) {
            LogUtil.d(LOG_TAG_EMAIL_FEEDBACK, ex + "");
        }
    }


    /*
    * Share on facebook with the share msg, image and the url
    */
    void shareDataToFacebook(String gymLogoUrl, String shareMsg, Bitmap imageBitmap) {

        // Seeds the check-in count file with the zero string when it is blank or holds only
        // whitespace, so later reads find a number.
        if ((FileUtil.getStringFromFile(activity, CHECK_COUNT).trim()).equalsIgnoreCase("")) {
            FileUtil.saveCheckInCount(GymConstants.ZERO_STRING, CHECK_COUNT, activity);
        }
        // A logo URL marks promotion shares: an empty message becomes "Check this out", and "Hi"
        // becomes "Check this out - Hi".
        if (gymLogoUrl != null) {

            if (shareMsg.equals(""))
                shareMsg = TEXT_CHECK_THIS_OUT;
            else
                shareMsg = TEXT_CHECK_THIS_OUT + " - " + shareMsg;
        }
        // Sets a global activity marker that other code can read while the Facebook flow runs.
        GymConstants.ACTIVITY = "SOCIAL";
        SocializeImplementationHandler mHandlerObserver = new SocializeImplementationHandler();
        // Removes any earlier observers so that exactly one handler is attached for this share.
        if (miGymFB.countObservers() > GymConstants.ZERO) {
            miGymFB.deleteObservers();
        }
        miGymFB.addObserver(mHandlerObserver);
        miGymFB.loadFacebook(shareMsg, imageBitmap, gymLogoUrl);

    }

    /*
     * Share to twitter using the TwitterKit.
     */
    void shareDataToTwitter(String shareMsg, Bitmap imageBitmap, String gymLogoUrl) {
        // Seeds the check-in count file with the zero string when it is blank, as the Facebook
        // sender does.
        if ((FileUtil.getStringFromFile(activity, CHECK_COUNT).trim()).equalsIgnoreCase("")) {
            FileUtil.saveCheckInCount(GymConstants.ZERO_STRING, CHECK_COUNT, activity);
        }
        // Builds the composer with the consumer and secret keys from resources; the instance is
        // not stored afterwards.
        new TwitterKitComposer(activity, activity.getString(R.string.twitter_consumer_key),
                activity.getString(R.string.twitter_secret_key), shareMsg, imageBitmap,
                gymLogoUrl);
    }

    /*
     * Share via SMS, using the default SMS app where available
     */
    void shareDataToSms(Context instance, String shareMsg) {
        Context context = instance;
        // Without a SIM, nothing is sent and an alert asks the user to insert one.
        if (Utilities.isSIMAvailable(context)) {

            Intent sendIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From KitKat on, a plain-text send is pinned to the default SMS app when one
                // exists; if none exists, the system resolves the intent.
                String myPackage = Telephony.Sms.getDefaultSmsPackage(activity);

                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType(INTENT_TYPE_TEXT_PLAIN);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                if (myPackage != null) {
                    sendIntent.setPackage(myPackage);
                }

                activity.startActivity(sendIntent);
            } else {
                // Before KitKat, the text goes in the sms_body extra of a VIEW intent using the
                // MMS-SMS type.
                sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.putExtra(INTENT_EXTRA_SMS_BODY, shareMsg);
                sendIntent.setType(INTENT_TYPE_SMS);
                context.startActivity(sendIntent);
            }
        } else {
            //Show dialog here.
            AlertDialogController alertDialogController = new AlertDialogController(activity);
            alertDialogController.showAlertDialog(TEXT_BLANK, activity.getResources().getString(R.string.reward_insert_sim),
                    activity.getResources().getString(R.string.ok));
        }
    }

    /*
     * Share to general social media apps via intent
     */
    void shareDataToGeneralIntent(Intent shareIntent, String packageNameSelected, String classNameSelected, String emailSubjectText, String shareMsg, String title) {

        // Targets the exact component chosen in the sheet. The chooser wrapper still shows the
        // system picker under the given title.
        shareIntent.setClassName(packageNameSelected, classNameSelected);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubjectText);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);

        activity.startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * Registered on the Facebook helper by the Facebook sender.
     */
    class SocializeImplementationHandler implements Observer {

        public SocializeImplementationHandler() {
            super();
        }

        @Override
        public void update(Observable o, Object arg) {
            //Log the key and clear the changes and observers
            String key = GymConstants.key;
            LogUtil.d(SocialShareImplementation.class, "GymConstants.KeyRewardServiceHanler: " + key);
            // clearChanged resolves to the enclosing SocialShareUtil, because Observer has no such
            // method. deleteObservers then detaches every observer from the notifying helper, so
            // the next share starts with none.
            clearChanged();
            o.deleteObservers();
        }
    }

    /**
     * Shows a blank-titled alert with the offline message and an OK button.
     */
    void showDeviceOfflineDialog() {
        AlertDialogController alertDialogController = new AlertDialogController(activity);
        alertDialogController.showAlertDialog(TEXT_BLANK,
                activity.getResources().getString(R.string.alert_text_unavailable_while_offline)
                , activity.getResources().getString(R.string.ok));
    }

    void flurryAnalytics() {
        // Runs on every selection, before the message is dispatched; like the screens, only with a
        // product key (Flurry's builder throws on an empty one).
        String flurryKey = GymConfig.getInstance().getFlurry_product_key();
        // A null key is skipped as well as an empty one.
        if (flurryKey != null && !flurryKey.isEmpty())
            FlurryMetricsController.startSession(activity, flurryKey);
    }
}
