package com.syterel.com.android.migym.socialmedia.twitterkit;

import android.content.Context;
import android.graphics.Bitmap;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareUtility;
import com.devs.vectorchildfinder.R;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * This class will make twitter composer
 */

public class TwitterKitComposer {

    /**
     * Constructor which will show composer to compose share
     * @param context - Context of calling class
     * @param gymName - Gym Name
     * @param userName - User Name
     * @param comment - User comment
     * @param image - Bitmap data
     * @param imageUrl - Default image url
     */
    public TwitterKitComposer(Context context, String gymName, String userName, String comment, Bitmap image, String imageUrl) {

        // Link priority matches the Facebook share: first URL in the comment, then a non-empty
        // imageUrl, then the selected gym's share URL.
        ArrayList urlList = SocialShareUtility.pullUrl(comment);
        String shareSubject = context.getString(R.string.app_name) + "\n" + comment + " #checkin";
        String url = null;
        if(urlList.size()>0)
        {
            url=urlList.get(0).toString();
        }
        else if (imageUrl != null && !imageUrl.equals("")) {
            url = imageUrl;
        }
        else {
            url = SocialShareUtility.getShareURLForGym(RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(context)));
        }

        URL myurl = null;
        // A null or unparseable url throws MalformedURLException, which is caught, so the tweet
        // falls back to text only.
        try {
            myurl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The constructor itself opens the composer, with the link when one parsed and without it
        // otherwise.
        if(myurl!=null) {
            TweetComposer.Builder builder = new TweetComposer.Builder(context)
                    .text(shareSubject)
                    .url(myurl);
            builder.show();
        }
        else
        {
            TweetComposer.Builder builder = new TweetComposer.Builder(context)
                    .text(shareSubject);

            builder.show();

        }

    }

}
