/*
 * Shows a gym's news and info as an expandable list of categories with their pages. onCreate shows
 * a progress bar and asks NewsAndInfoCategoriesService for categories. That service's observer
 * reads the stored rows back from Realm and, when there are any, asks NewsAndinfoPagesService for
 * pages, whose observer reads Realm again. Either path ends in startActivity, which hides the
 * progress bar and fills the RecyclerView or shows a no-news placeholder. It also opens a page in
 * a WebView dialog when GymConstants.pageId names one. The list fields are shared between the
 * observers and the display code.
 */
package com.syterel.com.android.migym.view.views;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.NewsAndInfoExpandableRecyclerAdapter;
import com.syterel.com.android.migym.adapters.viewholders.newsandinfo.ExpandableNewsAndInfoHeaderModel;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmNewsAndInfoCategories;
import com.syterel.com.android.migym.service.NewsAndInfoCategoriesService;
import com.syterel.com.android.migym.service.NewsAndinfoPagesService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.dialog.AlertDialogController;
import com.syterel.com.android.migym.util.dialog.ProgressBarController;
import com.syterel.com.android.migym.util.flurry.FlurryMetricsController;
import com.syterel.com.android.migym.util.network.CheckConnectivity;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class NewsActivity extends BaseSherlockActivity {
    /**
     * Holds both category rows and page rows as read from Realm for the selected gym; each
     * observer replaces it, and startActivity, callWebview and setDataToRecyclerview read it.
     */
    List<RealmNewsAndInfoCategories> allNewsDataInclucdingPages = new ArrayList<>();
    /**
     * Holds only categories once setDataToRecyclerview filters it; the categories observer first
     * fills it with every row, just to test for emptiness.
     */
    List<RealmNewsAndInfoCategories> categoryList = new ArrayList<>();
    /**
     * Read from the launching intent and passed on to both service calls.
     */
    private boolean isFromNewsDetailPage = false;
    private NewsAndInfoExpandableRecyclerAdapter newsAndInfoExpandableRecyclerAdapter;
    /**
     * NewsDetailActivity sets this extra to true when back is pressed there.
     */
    public static final String INTENT_FROM_NEWS_DETAIL_PAGE = "intent_from_news_detail_page";
    private ProgressBar progressBar;
    /**
     * Opened when the activity is constructed and closed in onDestroy.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Page to open in the dialog, copied from GymConstants.pageId in startActivity; 0 means none.
     */
    int pageId;
    /**
     * Extra keys read by NewsDetailActivity; the value under INTENT_NEWS_INFO_CONTENT is shown
     * there as the HTML body.
     */
    public static final String INTENT_NEWS_INFO_NAME = "NewsAndInfoName";
    public static final String INTENT_NEWS_INFO_CONTENT = "NewsAndInfoTitle";
    public static final String INTENT_NEWS_INFO_START_DATE = "NewsAndInfoStartDate";

    /**
     * Header models handed to the adapter; setDataToRecyclerview appends one per category, and
     * nothing in this class clears the list.
     */
    List<ExpandableNewsAndInfoHeaderModel> mExpandableEventList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
        secondTitle = getResources().getString(R.string.slider_news_title);
        setCenterAlignedTitle(secondTitle);
        if (getIntent() != null) {
            isFromNewsDetailPage = getIntent().getBooleanExtra(INTENT_FROM_NEWS_DETAIL_PAGE, false);
        }
        // Starts the asynchronous chain; the placeholder, list and dialog are set up only when an
        // observer later calls startActivity.
        getNewsAndInfocategoriesFromAPI();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        NetworkUtil.showAlertIfOffline(findViewById(R.id.totalLayout), NewsActivity.this, -1, -1);
    }

    @Override
    public void activityInitialization() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_news, mDrawerLayout, false);
        newsRecyclerView = RecyclerviewUtil.initializeRecyclerView(view, R.id.news_recyclerView, this);
        LinearLayout totalLayout = (LinearLayout) view.findViewById(R.id.totalLayout);
        totalLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        mDrawerLayout.addView(view, 0);
    }

    /**
     * Hides the list container while loading; paired with dismissCircularProgressDialog, which
     * startActivity calls.
     */
    public void showCircularProgressDialog() {
        findViewById(R.id.news_parent_layout).setVisibility(View.GONE);
        progressBar = ProgressBarController.generateCustomProgressBar((ProgressBar) findViewById(R.id.newsinfo_progressbar));
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismissCircularProgressDialog() {
        findViewById(R.id.news_parent_layout).setVisibility(View.VISIBLE);

        // progressBar is null if the show method was never called, so this check avoids a
        // NullPointerException.
        if (progressBar != null) {
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Final step of both observer paths; it runs after every load that reaches an observer,
     * whether the load succeeded, returned nothing or threw.
     */
    private void startActivity() {
        dismissCircularProgressDialog();
        pageId = GymConstants.pageId;
        // Resetting the static consumes the request, so a later load does not reopen the same
        // page.
        GymConstants.pageId = 0;
        if (allNewsDataInclucdingPages != null && allNewsDataInclucdingPages.size() != 0) {
            setDataToRecyclerview(allNewsDataInclucdingPages);
        } else {
            // With no rows at all, the list is hidden and a themed no-news message is shown in its
            // place.
            newsRecyclerView.setVisibility(View.GONE);
            FrameLayout placeHolderLayout = (FrameLayout) findViewById(R.id.placeholder_frame);
            placeHolderLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
            placeHolderLayout.setVisibility(View.VISIBLE);
            TextView placeHolderTextView = (TextView) findViewById(R.id.textview_placeholder);
            placeHolderTextView.setVisibility(View.VISIBLE);
            placeHolderTextView.setTextColor(GymConfig.getInstance().getTheme_text_color());
            placeHolderTextView.setText(getResources().getString(R.string.no_news_available));

        }
        // Runs even when the list is empty; callWebview then finds no match and shows nothing.
        if (pageId != 0) {
            callWebview();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryMetricsController.setupPageViewedMetric("View News & Info", null, this);
    }

    @Override
    public void onDestroy() {
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    private void callWebview() {

        // Opens a dialog for every row whose id equals pageId; null rows and rows with id 0 are
        // skipped, so pageId 0 never matches.
        for (int i = 0; i < allNewsDataInclucdingPages.size(); i++) {
            if (allNewsDataInclucdingPages.get(i) != null && allNewsDataInclucdingPages.get(i).getId() != 0) {
                if (allNewsDataInclucdingPages.get(i).getId() == pageId) {
                    showWebviewDialog(allNewsDataInclucdingPages.get(i).getContent());
                }
            }
        }

    }

    private void showWebviewDialog(String content) {
        // When offline, the content is not loaded and an alert with the offline message appears
        // instead.
        Boolean isOnline = new CheckConnectivity().checkNow(this);

        if (isOnline) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_news_webview);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WebView webview = (WebView) dialog.findViewById(R.id.webview);
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // The page body is loaded as an HTML string with a null base URL, with JavaScript
            // enabled just before.
            webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            webview.setWebViewClient(new WebViewClient() {
                @SuppressWarnings("deprecation")
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    view.loadUrl(url);
                    return true;
                }

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
            });
            ImageView closeImage = (ImageView) dialog.findViewById(R.id.iv_close);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // Lets the back key dismiss the dialog as well as the close icon.
            dialog.setCancelable(true);
            dialog.show();
        } else {
            AlertDialogController alertDialogController = new AlertDialogController(NewsActivity.this);
            alertDialogController.showAlertDialog("", getResources().getString(R.string.alert_text_unavailable_while_offline),
                    getResources().getString(R.string.ok));
        }


    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    private void getNewsAndInfocategoriesFromAPI() {
        // Shown here and hidden only in startActivity.
        showCircularProgressDialog();
        NewsAndInfoCategoriesService getNewsAndInfoCategoriesService = new NewsAndInfoCategoriesService(this);

        // Clearing first leaves the handler as the only observer notified of the result.
        if (getNewsAndInfoCategoriesService.countObservers() > 0) {
            getNewsAndInfoCategoriesService.deleteObservers();
        }
        getNewsAndInfoCategoriesService.addObserver(new NewsAndInfoCategoriesHandler());
        getNewsAndInfoCategoriesService.getNewsAndInfoCategories(Preferences.getSelectedGymIDFromPreference(this), isFromNewsDetailPage);
    }

    /**
     * Called only from the categories observer when Realm holds at least one row; its observer
     * ends in startActivity unless the activity is finishing.
     */
    private void getNewsAndInfoPagesFromAPI() {
        NewsAndinfoPagesService getNewsAndinfoPagesService = new NewsAndinfoPagesService(this);

        if (getNewsAndinfoPagesService.countObservers() > 0) {
            getNewsAndinfoPagesService.deleteObservers();
        }
        getNewsAndinfoPagesService.addObserver(new NewsAndInfoPagesHandler());
        getNewsAndinfoPagesService.getNewsInfoPages(Preferences.getSelectedGymIDFromPreference(this), isFromNewsDetailPage);
    }

    /**
     * Builds one expandable header per category row, holding the non-category rows whose
     * categoryId equals that category's id, in input order. For example, categories A (id 1) and B
     * (id 2) with pages p1 and p2 in category 1 and p3 in category 3 give A with [p1, p2] and B
     * empty; p3 appears nowhere.
     */
    private void setDataToRecyclerview(List<RealmNewsAndInfoCategories> allNewsDataInclucdingPages) {
        List<RealmNewsAndInfoCategories> groupList;
        List<RealmNewsAndInfoCategories> childList;
        groupList = new ArrayList<>();
        childList = new ArrayList<>();

        if (categoryList != null) {
            if (allNewsDataInclucdingPages != null) {
                // Rebuilt from the parameter, replacing the unfiltered copy set by the categories
                // observer.
                categoryList = new ArrayList<>();
                for (int i = 0; i < allNewsDataInclucdingPages.size(); i++) {
                    if (allNewsDataInclucdingPages.get(i).isCategory()) {
                        categoryList.add(allNewsDataInclucdingPages.get(i));
                    }
                }

                // Group the pages under the category they belong to
                for (int j = 0; j < categoryList.size(); j++) {
                    List<RealmNewsAndInfoCategories> allNewsDataCategoriesAdded = new ArrayList<>();

                    for (int i = 0; i < allNewsDataInclucdingPages.size(); i++) {
                        if (!allNewsDataInclucdingPages.get(i).isCategory()) {
                            if (categoryList.get(j).getId() == allNewsDataInclucdingPages.get(i).getCategoryId()) {
                                allNewsDataCategoriesAdded.add(allNewsDataInclucdingPages.get(i));
                            }
                        }
                    }
                    String headerTitle = categoryList.get(j).getName();
                    mExpandableEventList.add(new ExpandableNewsAndInfoHeaderModel(headerTitle, allNewsDataCategoriesAdded));
                }
            }
        }
        // An empty header list leaves the RecyclerView hidden; pages alone, without any category
        // row, produce no headers.
        if (mExpandableEventList != null && mExpandableEventList.size() > 0) {
            newsRecyclerView.setVisibility(View.VISIBLE);
            newsAndInfoExpandableRecyclerAdapter = new NewsAndInfoExpandableRecyclerAdapter(mExpandableEventList, NewsActivity.this);
            newsRecyclerView.setAdapter(newsAndInfoExpandableRecyclerAdapter);
        } else {
            newsRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshScreen() {

    }

    /**
     * Assigned in activityInitialization; startActivity and setDataToRecyclerview use it without a
     * null check.
     */
    private RecyclerView newsRecyclerView;

    /**
     * Handles the categories response. A non-null argument counts as success, after which the data
     * is read from Realm rather than from the argument.
     */
    private class NewsAndInfoCategoriesHandler implements Observer {

        @Override
        public void update(Observable observable, Object o) {
            // Skips all UI work once the activity is finishing.
            if (!isFinishing()) {
                try {
                    if (o != null) {
                        allNewsDataInclucdingPages = RealmGymManager.getInstance().getAllNewsAndInfoCategoriesData(selectedGym.getId());
                        categoryList = new ArrayList<>();
                        categoryList.addAll(allNewsDataInclucdingPages);

                        if (categoryList != null && categoryList.size() > 0) {
                            getNewsAndInfoPagesFromAPI();
                        } else
                            startActivity();
                    } else
                        startActivity();
                } catch (Exception e) {
                    // Any failure while reading still ends the loading state through
                    // startActivity, using whatever rows the list held before.
                    e.printStackTrace();
                    startActivity();
                }
            }
        }
    }

    /**
     * Handles the pages response; on a non-null argument it reloads the combined rows from Realm,
     * otherwise the rows from the categories step stay in use.
     */
    private class NewsAndInfoPagesHandler implements Observer {

        @Override
        public void update(Observable observable, Object o) {
            if (!isFinishing()) {
                try {
                    if (o != null) {
                        allNewsDataInclucdingPages = RealmGymManager.getInstance().getAllNewsAndInfoCategoriesData(selectedGym.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the progress bar is dismissed even when the Realm read
                    // throws.
                    startActivity();
                }
            }
        }
    }

}
