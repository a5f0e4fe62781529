/*
 * Shows a gym's configured YouTube page inside an embedded WebView and records for analytics how
 * long the screen stayed visible. onCreate looks up the selected gym. loadYoutube then either
 * shows a no-data placeholder, when no identifier can be parsed from the stored URL, or configures
 * the WebView and loads that URL. The WebView client hands vnd.youtube links to an external app
 * and hides the progress bar once a page finishes. onStart starts a timer and an analytics
 * session, and onStop reports the elapsed time as hours, minutes and seconds before ending the
 * session.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmGym;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class YoutubeActivity extends BaseSherlockActivity {
    /**
     * Null until loadYoutube configures it, which is why onPause and onResume check it.
     */
    private WebView mWebView;
    private ProgressBar progressBar;
    private RealmGym currentGym;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);

        // Resolves the gym whose ID was saved in preferences; its YouTube URL drives both the
        // placeholder check and the page load.
        currentGym=RealmGymManager.getInstance().getSelectedGym(Preferences.getSelectedGymIDFromPreference(this));
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName();
        secondTitle = getResources().getString(R.string.slider_youtube_title);
        setCenterAlignedTitle(secondTitle);

        // When offline, the page is still loaded if no progress bar exists yet; otherwise only the
        // spinner is hidden and nothing loads.
        if(new CheckConnectivity().checkNow(this) == true){
            loadYoutube();
        }else{
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            } else {
                loadYoutube();
            }
        }
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
    }

    private void loadYoutube() {
        String youtubeURL = "";
        // A URL that yields an empty identifier, such as an empty stored URL or one ending in '=',
        // shows the placeholder instead, but only when the progress bar exists; without a progress
        // bar, loading continues below.
        if(formattingUrl().trim().length()==0){
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
                String text=getResources().getString(R.string.youtube_no_data);
                findViewById(R.id.webView).setVisibility(View.GONE);
                FrameLayout frame=(FrameLayout)findViewById(R.id.placeholder_frame);
                frame.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
                frame.setVisibility(View.VISIBLE);

                TextView textViewPlaceHolder=(TextView)findViewById(R.id.textview_placeholder);
                textViewPlaceHolder.setVisibility(View.VISIBLE);
                textViewPlaceHolder.setTextColor(GymConfig.getInstance().getTheme_text_color());
                textViewPlaceHolder.setText(text);

                return;
            }
        }
        mWebView = CreateWebViewClient();

        // The stored URL itself, not the parsed identifier, is what gets loaded.
        youtubeURL=currentGym.getYoutubeUrl();
        mWebView.loadUrl(youtubeURL);


    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on every WebView in the process, so it is paired with resumeTimers in
        // onResume.
        if(mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mWebView != null) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    /**
     * Returns the layout's existing WebView after configuring it; a second call reuses the same
     * view and replaces its clients.
     */
    private WebView CreateWebViewClient() {
        WebView wv = (WebView) findViewById(R.id.webView);
        wv.getSettings().setBuiltInZoomControls(false);
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        return wv;
    }

    @Override
    public void refreshScreen() {

    }

    /**
     * Extracts the channel or user identifier from the configured YouTube URL.
     */
    private String formattingUrl() {
        String url = "";

        String formattedUrl = "";
        url = currentGym.getYoutubeUrl();
        LogUtil.d("url from database -----------------------", "" + url);
        String firstValue = null;
        // Trailing slashes are removed so that a URL such as ".../user/abc/" becomes
        // ".../user/abc" and its last segment is not empty.
        url = url.replaceAll("/+$", "");
        String temp = url.substring(url.lastIndexOf("/") + 1, url.length());
        if (temp.equals("feed")) {
            String[] splitOfUrl = url.split("/feed");
            temp = splitOfUrl[0];
            firstValue = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
            formattedUrl = firstValue;
        } else {
            // Otherwise the last segment is used, e.g. "abc" from ".../channel/abc"; if that
            // segment holds a query such as "watch?v=xyz", the text after the URL's last '=' is
            // taken instead, giving "xyz".
            formattedUrl = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
            if (formattedUrl.contains("=")) {
                formattedUrl = url.substring(url.lastIndexOf("=") + 1, url.length());
            }
        }
        return formattedUrl;
    }

    private String createYoutubeParseURl(String urlTemp) {
        String formattedUrl = "http://gdata.youtube.com/feeds/api/users/" + urlTemp + "/uploads?v=2&alt=jsonc&max-results=50";

        return formattedUrl;
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // vnd.youtube links are handed to whatever app handles ACTION_VIEW for them, and
            // returning true stops the WebView from loading them; every other URL loads in place.
            if(url.contains("vnd.youtube:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if(url.contains("vnd.youtube:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // progressBar is assigned in activityInitialization; it is hidden each time a page
            // finishes loading.
            progressBar.setVisibility(View.GONE);
        }

    }


    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // suppress JavaScript alerts
            result.confirm();
            // Returning true tells the WebView the alert was handled, so no dialog appears, while
            // confirm lets the page's script carry on.
            return true;
        }
    }

    @Override
    public void activityInitialization() {
        // The screen's layout is inflated into the drawer layout at index 0, beneath any existing
        // children, and only after that can its views be found.
        View drawerView = getLayoutInflater().inflate(R.layout.activity_youtube, mDrawerLayout, false);
        mDrawerLayout.addView(drawerView, 0);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar = ProgressBarController.generateCustomProgressBar(progressBar);
        progressBar.setVisibility(View.VISIBLE);

        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), YoutubeActivity.this, -1, -1);
    }

    /**
     * Created in onStart; its base time marks when the screen started, so onStop can compute the
     * visible duration.
     */
    private Chronometer timeSpendChronometer;

    @Override
    public void onStart() {
        // A new Chronometer's base is the current elapsedRealtime, so the start time is captured
        // here, before super.onStart runs.
        timeSpendChronometer = new Chronometer(getCurrentContext());
        timeSpendChronometer.start();
        super.onStart();
        String apiKey = gymConfig.getFlurry_product_key();
        // An analytics session starts only when the gym config supplies a non-empty key.
        if (apiKey != null&&!TextUtils.isEmpty(apiKey)) {
            FlurryMetricsController.startSession(getCurrentContext(), apiKey);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        setFlurryDataForViewesTime(SystemClock.elapsedRealtime() - timeSpendChronometer.getBase());
        FlurryMetricsController.endFlurrySession(getCurrentContext());
    }

    private void setFlurryDataForViewesTime(long totalTime) {
        // hours
        long hours = TimeUnit.MILLISECONDS.toHours(totalTime);
        // Each field subtracts the larger units already counted: 3,725,000 ms is 1 hour, 62 − 60 =
        // 2 minutes and 3725 − 3720 = 5 seconds, giving "01:02:05"; hours are not capped at 24.
        String duration = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(totalTime),
                TimeUnit.MILLISECONDS.toMinutes(totalTime) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalTime)),
                TimeUnit.MILLISECONDS.toSeconds(totalTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Total time spent", duration);
        FlurryMetricsController.setupPageViewedMetric("View YouTube", articleParams, this);
    }
}
