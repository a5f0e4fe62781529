package com.syterel.com.android.migym.socialmedia.socialshareutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.file.FileUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the Facebook, Twitter and Instagram share paths: the links found in a share
 * text, the link that stands for a gym, and the shareable image file.
 */
public class SocialShareUtility {

    private static final String TEXT_NULL = "null";
    private static final String PREFIX_HTTP = "http://";
    private static final String PREFIX_WWW = "www.";

    // A link starts with http://, https:// or www. and runs to the next white space.
    private static final Pattern URL_PATTERN = Pattern.compile("(?i)\\b(?:https?://|www\\.)\\S+");
    // Sentence punctuation right after a link is not part of it.
    private static final String TRAILING_PUNCTUATION = ".,;:!?)]}'\"";

    private SocialShareUtility() {
    }

    /**
     * Returns the links in the text, in the order they appear. A link written as "www.…" gets
     * "http://" in front, so it can be opened as a URL. A null text gives an empty list.
     */
    public static ArrayList<String> pullUrl(String text) {
        ArrayList<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            while (url.length() > 0 && TRAILING_PUNCTUATION.indexOf(url.charAt(url.length() - 1)) >= 0) {
                url = url.substring(0, url.length() - 1);
            }
            if (url.toLowerCase().startsWith(PREFIX_WWW)) {
                url = PREFIX_HTTP + url;
            }
            if (url.length() > PREFIX_HTTP.length()) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * The link shared for a gym is its website. Returns "" when the gym is null or has no
     * website; a website without a scheme gets "http://" in front.
     */
    public static String getShareURLForGym(RealmGym gym) {
        if (gym == null) {
            return "";
        }
        String website = gym.getWebsiteUrl();
        if (website == null || website.trim().equals("") || website.trim().equalsIgnoreCase(TEXT_NULL)) {
            return "";
        }
        website = website.trim();
        if (!website.toLowerCase().startsWith("http://") && !website.toLowerCase().startsWith("https://")) {
            website = PREFIX_HTTP + website;
        }
        return website;
    }

    /**
     * Writes the bitmap to the app's share file and returns its content URI (FileProvider), so
     * Instagram can be handed the image.
     */
    public static Uri getShareImageForInstagramFromBitmap(Activity activity, Bitmap bitmap) {
        return FileUtil.saveTemporaryPromotionFile(activity, bitmap);
    }
}
