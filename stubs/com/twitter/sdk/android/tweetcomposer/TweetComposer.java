/*
 * STAND-IN for com.twitter.sdk.android.tweetcomposer.TweetComposer (Twitter Kit "tweet-composer").
 * Twitter Kit is discontinued and no registry serves it; this stand-in keeps the calls the app
 * makes (Builder(Context).text(String).url(URL).show()) and does the library's work with plain
 * intents: ACTION_SEND to the installed Twitter app, else the web tweet-intent page.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class TweetComposer {

    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=%s&url=%s";

    /**
     * Only Builder is reachable in this stub, because the constructor is private and there is no
     * getInstance(); the library also offers TweetComposer.getInstance().
     */
    private TweetComposer() {
    }

    /**
     * Builds the tweet intent from text, link and image and starts it.
     */
    public static class Builder {

        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            if (this.text != null) {
                throw new IllegalStateException("text already set.");
            }
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            if (url == null) {
                throw new IllegalArgumentException("url must not be null.");
            }
            if (this.url != null) {
                throw new IllegalStateException("url already set.");
            }
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            if (imageUri == null) {
                throw new IllegalArgumentException("imageUri must not be null.");
            }
            if (this.imageUri != null) {
                throw new IllegalStateException("imageUri already set.");
            }
            this.imageUri = imageUri;
            return this;
        }

        /**
         * The Twitter app's composer when it is installed, else the web tweet-intent page.
         */
        public Intent createIntent() {
            Intent intent = createTwitterIntent();
            if (intent == null) {
                intent = createWebIntent();
            }
            return intent;
        }

        Intent createTwitterIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(text)) {
                builder.append(text);
            }
            if (url != null) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(url.toString());
            }
            intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            intent.setType("text/plain");
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> matches = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (matches != null) {
                for (ResolveInfo info : matches) {
                    if (info.activityInfo != null && info.activityInfo.packageName != null
                            && info.activityInfo.packageName.startsWith(TWITTER_PACKAGE_NAME)) {
                        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        return intent;
                    }
                }
            }
            return null;
        }

        Intent createWebIntent() {
            String urlString = url == null ? "" : url.toString();
            String tweetUrl = String.format(WEB_INTENT, urlEncode(text), urlEncode(urlString));
            return new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
        }

        public void show() {
            Intent intent = createIntent();
            // Unlike the library's show(), which starts the intent unchanged, this stub adds
            // FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, so a Service or
            // Application context can start it without a running task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        private static String urlEncode(String value) {
            if (value == null) {
                return "";
            }
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
