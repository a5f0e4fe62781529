/*
 * Shares a check-in caption and an image to the Instagram app. shareDataToInstagram picks where
 * the image comes from, and a URL is first loaded into a Bitmap by Glide. shareBitmapToInstagram
 * then turns the Bitmap into a content Uri and sends one ACTION_SEND intent, or opens the app's
 * store page when Instagram is not installed.
 */
package com.syterel.com.android.migym.socialmedia.instagram;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.syterel.com.android.migym.socialmedia.socialshareutil.SocialShareUtility;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.devs.vectorchildfinder.R;

public class MiGymInstagram {


    /**
     * The image source is chosen in this order: the bitmap, then the default image URL, then the
     * fallback URL. A null bitmap with both URLs null shares nothing. The caption is the app name,
     * a newline, the comment and " #checkin", so the comment "Leg day" gives the app name followed
     * by "Leg day #checkin".
     */
    public static void shareDataToInstagram(final Activity activity, String comment, String deafultImageForInstagram, Bitmap bitmap, String fallbackImageUrl) {

        final String shareContent = activity.getString(R.string.app_name) + "\n" + comment + " #checkin";

        if (bitmap != null) {
            shareBitmapToInstagram(activity, bitmap, shareContent);
        } else if (deafultImageForInstagram != null) {
            convertURLImageToBitmapAndShare(activity, deafultImageForInstagram, shareContent);
        } else if (fallbackImageUrl != null) {
            convertURLImageToBitmapAndShare(activity, fallbackImageUrl, shareContent);
        }

    }

    private static void convertURLImageToBitmapAndShare(final Activity activity, String defaultImageForInstagram, final String shareContent) {

        // Loading is asynchronous and tied to the activity's lifecycle, so the share starts later
        // from the callback. Only onResourceReady leads to a share, so a failed load shares
        // nothing.
        Glide.with(activity)
                .asBitmap()
                .load(defaultImageForInstagram)

                .into(new CustomTarget<Bitmap>() {


                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {


                        shareBitmapToInstagram(activity, resource, shareContent);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }

    private static void shareBitmapToInstagram(Activity activity, Bitmap bitmap, String shareContent) {
        if (bitmap != null) {
            Intent share = new Intent();
            Uri fileUri = SocialShareUtility.getShareImageForInstagramFromBitmap(activity, bitmap);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            // Lets the receiving app read the image Uri, which it could not open without this
            // grant.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, shareContent);
            if (Utilities.isAppInstalled(activity, "com.instagram.android")) {
                share.setAction(Intent.ACTION_SEND);
                share.setPackage("com.instagram.android");
                activity.startActivity(share);
            } else {
                // The store app's market scheme is tried first; when no activity handles it, the
                // store listing's web page is opened instead.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.instagram.android")));     // open the app page in the Play Store app
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.instagram.android")));

                }


            }
        }
    }
}
