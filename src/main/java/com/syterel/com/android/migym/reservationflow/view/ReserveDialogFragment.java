/*
 * Shows a booking web page inside a full-screen dialog. onCreateDialog reads the page address from
 * the fragment arguments, builds the dialog from its layout and wires both buttons. loadLinkInData
 * then passes the web view to CreateWebViewClient, which applies JavaScript, zoom and viewport
 * settings and starts the load. The nested view client keeps every followed link inside the same
 * web view and shows the progress bar from page start to page finish. The chrome client answers
 * script alerts itself.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.migym.memberme.R;

public class ReserveDialogFragment extends DialogFragment {

    /**
     * Key that callers use to store the page address in the arguments bundle; onCreateDialog reads
     * it back with getString.
     */
    public static String reserveUrl ="reserveUrl" ;
    private String reservationUrl;
    private WebView reservationView;
    private ProgressBar webViewProgressBar;

    public static ReserveDialogFragment newInstance() {
        return new ReserveDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(),R.style.TransparentProgressDialog);
        Bundle bundle = this.getArguments();
        // The address has to be read here, before loadLinkInData runs, because CreateWebViewClient
        // prefixes and loads it.
        if(bundle != null) {
            reservationUrl = bundle.getString(reserveUrl);
        }
        dialog.setContentView(R.layout.fragment_reserve_dialog);
        reservationView = dialog.findViewById(R.id.webView_reserve_web);
        webViewProgressBar = dialog.findViewById(R.id.progress_reserve_web);
        // The bar returned by the controller replaces the field, and MyWebViewClient toggles
        // whichever bar this field holds.
        webViewProgressBar = ProgressBarController.generateCustomProgressBar(webViewProgressBar);
        Button btn_finish = dialog.findViewById(R.id.btn_reserve_web_cancel);
        View topLayout= dialog.findViewById(R.id.reserve_web_top_layout);
        topLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        final Button btn_done = dialog.findViewById(R.id.btn_reserve_web_done);

        // Runs after the views are looked up, since it configures reservationView and loads into
        // it.
        loadLinkInData();
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is cleared before cancelling, so the view keeps no back stack from this
                // visit.
                reservationView.clearHistory();
                dialog.cancel();
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservationView.clearHistory();
                dialog.cancel();
            }
        });
        return dialog;
    }

    private void loadLinkInData(){
        CreateWebViewClient(reservationView);
    }

    private WebView CreateWebViewClient(WebView webView){

        // Default to http when the url has no scheme
        if(!reservationUrl.startsWith("http://") && !reservationUrl.startsWith("https://"))
            reservationUrl = "http://" + reservationUrl;

        WebSettings webSettings = webView.getSettings();

        webSettings.setBuiltInZoomControls(true);


        // Both clients are attached before loadUrl, so the first page start and any alert already
        // go through them.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);

        // Lets page scripts open windows without a user gesture.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // Together with the wide viewport, pages are laid out at their declared width and zoomed
        // out to fit the dialog.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(reservationUrl);

        return webView;
    }

    private class MyWebChromeClient extends WebChromeClient {
        // Suppress JavaScript alerts
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirming resolves the alert so the page script can continue, and returning true
            // tells the WebView that no dialog needs to be shown.
            result.confirm();
            return true;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webViewProgressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the address into this view and returning true keeps navigation inside the
            // dialog instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Platforms that report navigation as a request object call this overload, so it must
            // keep the same behaviour as the String version.
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webViewProgressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
