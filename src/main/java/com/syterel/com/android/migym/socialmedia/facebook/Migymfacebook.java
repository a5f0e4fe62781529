package com.syterel.com.android.migym.socialmedia.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareUtility;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.devs.vectorchildfinder.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;

/**
 * Class implements Integration with Facebook
 *
 */
public class Migymfacebook extends Observable {

    public static  final   String   TAG                       =   "FACEBOOK";
    private final   String   PENDING_ACTION_BUNDLE_KEY =   "com.syterel.com.android.migym:PendingAction";

    private        PendingAction pendingAction = PendingAction.NONE;
    private static final  String        PERMISSION  = "publish_actions";              // permission for posting in facebook
    private static final String FACEBOOK_SHARE_CONTENT_FILE_NAME = "facebook_share_content.html";
    private CallbackManager          callbackManager;
    private ShareDialog              shareDialog;
    private boolean                  canPresentShareDialog;                        // whether the share dialog can show link content
    private String                   message;
    private Bitmap                   imageToShare;
    private Bitmap                   image;
    private String                   messageResponse;
    private Activity                 mContext;
    private GymConfig gymConfig;
    private Sharer.Result response;

    public enum PendingAction {
        NONE,POST_PHOTO, POST_STATUS_UPDATE
    }

    /**
     * Constructor accepting an Activity as Context and initialize the facebook SDK
     * @param context
     */
    public Migymfacebook(Context context) {
        // The cast makes the constructor throw ClassCastException for any Context that is not an
        // Activity; the login, dialog and share calls below all need the Activity.
        mContext = (Activity) context;
        // One CallbackManager serves both the login callback and the share dialog callback
        // registered below.
        callbackManager = CallbackManager.Factory.create();        // create a callback managger
        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    }


                    @Override
                    public void onCancel() {
                    }


                    @Override
                    public void onError(FacebookException exception) {
                        LogUtil.d(mContext, "Facebook error login error: "+exception.toString());
                    }
                });
        shareDialog = new ShareDialog(mContext);
        // shareCallback is a field initializer, so it is already assigned when the constructor
        // body runs and registers it here.
        shareDialog.registerCallback(
                callbackManager,
                shareCallback);

        // Checked once at construction; postStatusUpdate relies on this stored value rather than
        // asking again.
        canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);

    }

    /**
     * This method checks whether the user is logged in or not, if not it will attempt an annonymous posting
     * @param action
     * @param allowNoSession
     * @param message
     * @param image
     * @param imageUrl
     */
    public void performPublish(PendingAction action, boolean allowNoSession, String message, Bitmap image, String imageUrl) {
           gymConfig = GymConfig.getInstance();
        // With a current token, the action runs now only if publish_actions was granted; otherwise
        // publish permission is requested and nothing is posted from this call.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            pendingAction = action;
            if (hasPublishPermission()) {
                // We can do the action right away.
                postStatusUpdate(message, image, imageUrl);

            } else {
                // We need to get new permissions, then complete the action when we get called back.
                LoginManager.getInstance().logInWithPublishPermissions(mContext, Arrays.asList(PERMISSION));
            }
            // Returning keeps logged-in users out of the anonymous branch below.
            return;
        }

        // Without a token nothing happens unless allowNoSession is true. Only this branch turns a
        // null message into an empty string.
        if (allowNoSession) {
            pendingAction = action;
            if(message == null){
                message = "";
            }
            LogUtil.d("message",message);
            postStatusUpdate( message, image, imageUrl);
        }

    }

    /**
     * Method to post to wall
     * @param  message
     * @param  image
     * @param  imageUrl
     * @return Boolean
     */
    private Boolean postStatusUpdate(String message, Bitmap image, String imageUrl) {
        // Link choice order: first URL found in the message, then a non-empty imageUrl, then the
        // selected gym's share URL. If all are missing, linkContent stays null. Any exception is
        // printed and false is returned.
        try {
            Profile profile = Profile.getCurrentProfile();
            ShareLinkContent linkContent = null;
            ArrayList urlList = SocialShareUtility.pullUrl(message);
                            // Caption is the app_name string, a newline, then the message; the
                            // same text goes into every branch as the quote.
                            String shareSubject = mContext.getString(R.string.app_name) + "\n" + message;

            if (urlList.size() > 0) {
                Uri uri = Uri.parse(urlList.get(0).toString());
                linkContent = new ShareLinkContent.Builder()
                        .setQuote(shareSubject)
                        .setContentUrl(uri)
                        .build();
            } else if (imageUrl != null && !imageUrl.equals("")) {
                linkContent = new ShareLinkContent.Builder()
                        .setQuote(shareSubject)
                        .setContentUrl(Uri.parse(imageUrl))
                        .build();
            } else {
                String fbShareURL=SocialShareUtility.getShareURLForGym(RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(mContext)));
                if (!TextUtils.isEmpty(fbShareURL)) {
                    Uri uri = Uri.parse(fbShareURL);
                    linkContent = new ShareLinkContent.Builder()
                            .setQuote(shareSubject)
                            .setContentUrl(uri)
                            .build();
                }
            }
            // Dialog first, then a direct API share only when a profile exists and publish_actions
            // is granted; otherwise the action is only recorded as pending.
            if (canPresentShareDialog) {
                shareDialog.show(linkContent);
            } else if (profile != null && hasPublishPermission()) {
                ShareApi.share(linkContent, shareCallback);
            } else {
                pendingAction = PendingAction.POST_STATUS_UPDATE;
            }
        }catch(Exception e) {
            e.printStackTrace();
            return false;
                    }

        return true;
    }

    /**
     * Check to access the post permission from the user
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Reads the current token on each call, so a permission granted after construction is
        // seen.
        return accessToken != null && accessToken.getPermissions().contains(PERMISSION);
    }



    /**
     * Method to facebook post, stores the content and starts posting
     * @param message
     * @param imageToShare
     * @param imageUrl     */
    public void loadFacebook(String message, Bitmap imageToShare, String
            imageUrl) {
        // Stores the message and image, then posts with no-session posting allowed.
        this.message = message;
        this.imageToShare = imageToShare;
        gymConfig=GymConfig.getInstance();
        checkToPostWall(message, imageToShare, imageUrl);

    }

    /**
     * method to post to wall, also allowed without a logged in user
     * @param message
     * @param image
     * @param imageUrl
     */

    public void checkToPostWall(String message, Bitmap image, String imageUrl) {


        // Always allows posting without a logged-in session.
        performPublish(PendingAction.POST_STATUS_UPDATE, true, message, image, imageUrl);

    }
    /**
     * This listner callback will trigger on completion sharing
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {
            LogUtil.d("Facebook error" , error.toString());

        }

        @Override
        public void onSuccess(Sharer.Result result) {
            // A successful share is only logged.
            LogUtil.d("Parse date","result ++++++++++"+result);
        }
    };

}
