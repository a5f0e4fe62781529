/*
 * Shows a member-perks web page inside the drawer layout, in a WebView configured for JavaScript,
 * zoom and wide-viewport scaling. onCreate builds the title from the selected gym's short name.
 * activityInitialization inflates the layout and loads the page only when the device is online;
 * otherwise it shows an alert and leaves memberPerksWebView null. Two inner clients handle the
 * page: one keeps every link inside the same WebView and toggles the progress bar, the other turns
 * JavaScript alerts into toasts. A back press first walks the WebView's history and only then lets
 * the base class go home.
 */
package com.syterel.com.android.migym.view.views;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.dialog.ToastController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.migym.memberme.R;

public class MemberPerksActivity extends BaseSherlockActivity {

    private ProgressBar webViewProgressBar;
    private WebView memberPerksWebView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        // Records this class name in the shared static field so other code can tell which screen
        // is open.
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName().toString();
        // With a short name such as "Downtown", the title becomes "Downtown " followed by the
        // localized perks title; without one, only the perks title is used.
        if (selectedGym != null && selectedGym.getShortName() != null) {
            secondTitle = selectedGym.getShortName() + " " + getResources().getString(R.string.slider_memberperks_title);
        } else {
            secondTitle = getResources().getString(R.string.slider_memberperks_title);
        }
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        NetworkUtil.showAlertIfOffline(findViewById(R.id.main_layoutview), this, -1, -1);
    }

    @Override
    public void refreshScreen() {


    }

    @Override
    public void activityInitialization() {

        View contentView = getLayoutInflater().inflate(R.layout.activity_member_perks, mDrawerLayout, false);
        mDrawerLayout.addView(contentView, 0);

        // The bar returned by generateCustomProgressBar is the instance that MyWebViewClient shows
        // and hides, so it must be assigned before any page load starts.
        webViewProgressBar = ProgressBarController.generateCustomProgressBar((ProgressBar) findViewById(R.id.progress_bar_member_perk));

        // When offline, memberPerksWebView stays null; shouldGoHomeOnBackPress checks for that
        // before using it.
        if (new CheckConnectivity().checkNow(getCurrentContext())) {
            loadLinkInData();
        } else {
            AlertDialogController alertDialogController = new AlertDialogController(this);
            alertDialogController.showAlertDialog("", this.getResources().getString(R.string.alert_text_unavailable_while_offline), this.getResources().getString(R.string.ok));
        }


    }

    private void loadLinkInData() {
        memberPerksWebView = CreateWebViewClient();
    }

    private WebView CreateWebViewClient() {
        // Uses the WebView already in the inflated layout, so this has to run after contentView
        // has been added to mDrawerLayout.
        WebView wv = (WebView) findViewById(R.id.member_perk_webView);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Overview mode together with a wide viewport scales the page to fit the screen width on
        // first load.
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.loadUrl("http://www.samplegym.example/services/member-perks?MOBILE=true");
        return wv;
    }


    /**
     * Handles JavaScript alert() calls from the page.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastController.showToastMessage(getCurrentContext(), message);
            // Confirming releases the script that is blocked on the alert, and returning true
            // stops the WebView from showing its own dialog.
            result.confirm();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at the start of each navigation, including redirects and link clicks, and
            // hidden again in onPageFinished.
            webViewProgressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Overload called on API levels below Lollipop.
         */
        @SuppressWarnings({"deprecation"})
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true keeps the navigation inside the app
            // instead of handing it to an external browser.
            view.loadUrl(url);
            return true;
        }

        /**
         * Lollipop-and-later overload; it does the same as the String version, using the request's
         * URL.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webViewProgressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs an analytics page view each time the screen becomes visible, paired with ending the
        // session in onStop.
        FlurryMetricsController.setupPageViewedMetric("View Member Perks", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryMetricsController.endFlurrySession(getCurrentContext());
    }
    @Override
    public boolean shouldGoHomeOnBackPress() {
        // A back press moves one page back in the WebView and returns false so the base class
        // stays on this screen; it returns true only when there is no history or no WebView.
        if(memberPerksWebView != null && memberPerksWebView.canGoBack()){
            memberPerksWebView.goBack();
            return false;
        }
        return true;
    }
}
