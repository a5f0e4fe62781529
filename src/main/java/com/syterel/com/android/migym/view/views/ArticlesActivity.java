/*
 * Shows the list of articles for the selected gym. onCreate reads an optional id list and a "came
 * from the detail page" flag from the intent, then shows a progress bar while a GetArticlesService
 * fetch runs. The fetch reports back through the inner Observer, which reloads every stored
 * article for the gym from Realm. A single article opens the detail page directly; any other count
 * goes to the list or to an empty-state message. Tapping a row opens the detail page, and the id
 * list travels with it so the detail page can reopen this list on back.
 */
package com.syterel.com.android.migym.view.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.com.android.migym.adapters.ArticleListRecyclerAdapter;
import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.service.GetArticlesService;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.network.NetworkUtil;
import com.syterel.com.android.migym.util.recyclerview.RecyclerviewUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements the adapter's listener so row taps arrive in onArticleListClicked.
 */
public class ArticlesActivity extends BaseSherlockActivity implements ArticleListRecyclerAdapter.ArticleListListener {

    /**
     * Replaced with a fresh list on each service update; it stays empty until the first one
     * arrives.
     */
    List<RealmArticles> articleList = new ArrayList<>();

    ArticleListRecyclerAdapter adapter;
    RecyclerView mainList;

    /**
     * Tells the detail page it was opened automatically because only one article existed, so its
     * back key goes home instead of back here.
     */
    public static final String HAVE_ONLY_ONE_ARTICLE = "have_only_one_article";

    /**
     * Set to true when the detail page's back key reopens this list; it is passed on to the
     * service call.
     */
    private boolean isFromArticleDetailPage = false;

    /**
     * Forwarded unchanged to the service and to the detail page. It becomes null if the intent has
     * extras but lacks this key, because getStringExtra returns null for a missing key.
     */
    private String articlesIdList = "";

    public static final String INTENT_FROM_ARTICLES_DETAIL_PAGE = "intent_from_articles_detail_page";

    public static final String ARTICLE_IDS_LIST = "ARTICLE_IDS_LIST";

    public static final String SELECTED_ARTICLE_ID = "SELECTED_ARTICLE_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        secondTitle = getResources().getString(R.string.slider_articles_title);
        setTitle();
        if (getIntent().getExtras() != null) {
            articlesIdList = getIntent().getStringExtra(ArticlesActivity.ARTICLE_IDS_LIST);
            isFromArticleDetailPage = getIntent().getBooleanExtra(ArticlesActivity.INTENT_FROM_ARTICLES_DETAIL_PAGE, false);
        }
        getArticlesFromAPI();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        NetworkUtil.showAlertIfOffline(findViewById(R.id.totalLayout),
                this, -1, -1);

    }

    @Override
    public void refreshScreen() {

    }

    public void showCircularProgressDialog() {
        findViewById(R.id.news_parent_layout).setVisibility(View.GONE);
        findViewById(R.id.newsinfo_progressbar).setVisibility(View.VISIBLE);
    }

    public void dismissCircularProgressDialog() {
        findViewById(R.id.news_parent_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.newsinfo_progressbar).setVisibility(View.GONE);
    }

    /**
     * A private no-argument helper, not Android's startActivity(Intent). It relies on mainList
     * having been set in activityInitialization. A null or empty list hides the RecyclerView and
     * shows the themed "no articles" placeholder.
     */
    private void startActivity() {
        dismissCircularProgressDialog();
        if (articleList != null && !articleList.isEmpty()) {
            adapter = new ArticleListRecyclerAdapter(ArticlesActivity.this, articleList, ArticlesActivity.this);
            mainList.setAdapter(adapter);
        } else {
            findViewById(R.id.currentpending_list).setVisibility(View.GONE);
            FrameLayout placeHolderLayout = (FrameLayout) findViewById(R.id.placeholder_frame);
            placeHolderLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
            placeHolderLayout.setVisibility(View.VISIBLE);
            TextView placeHolder = (TextView) findViewById(R.id.textview_placeholder);
            placeHolder.setVisibility(View.VISIBLE);
            placeHolder.setTextColor(GymConfig.getInstance().getTheme_text_color());
            placeHolder.setText(getResources().getString(R.string.no_articles_available));
        }
    }

    @Override
    public void activityInitialization() {

        View contentView = getLayoutInflater().inflate(R.layout.activity_articles, mDrawerLayout, false);

        // Sets mainList, which startActivity later needs when it attaches the adapter.
        mainList = RecyclerviewUtil.initializeRecyclerView(contentView, R.id.currentpending_list, this);
        ((LinearLayout)contentView.findViewById(R.id.totalLayout)).setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        // Index 0 puts the content first among the drawer layout's children, so the children added
        // after it draw above it.
        mDrawerLayout.addView(contentView, 0);

    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        return true;
    }

    /**
     * Fetch the articles through the articles service
     */
    private void getArticlesFromAPI() {
        /**
         * Show the loading indicator while fetching
         */
        showCircularProgressDialog();

        GetArticlesService service = new GetArticlesService(ArticlesActivity.this);
        // Removes any observers already on the service so that only one handler reacts to the
        // result.
        if (service.countObservers() > 0) {
            service.deleteObservers();
        }
        service.addObserver(new ArticleDetailsAPIHandler());
        // The result arrives asynchronously through ArticleDetailsAPIHandler.update.
        service.getArticles(articlesIdList, isFromArticleDetailPage);
    }

    private class ArticleDetailsAPIHandler implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            // Drops results that arrive after the activity has started finishing, so no UI is
            // touched or launched.
            if (isFinishing())
                return;
            // A null payload changes nothing, and the progress bar stays visible.
            if (data != null) {
                try {
                    // The payload itself is not read; the list is rebuilt from everything stored
                    // in Realm for the selected gym.
                    List<RealmArticles> realmArticles = RealmGymManager.getInstance().getAllArticleData(selectedGym.getId());
                    articleList = new ArrayList<RealmArticles>();

                    articleList.addAll(realmArticles);
                    // For example, one stored article opens its detail page with the only-one flag
                    // set to true, while zero or three articles go to startActivity.
                    if (articleList.size() == 1) {
                        gotoArticleDetailsPage(articleList.get(0), true);
                    } else {
                        startActivity();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity();
                }
            }
        }
    }

    @Override
    public void onArticleListClicked(boolean isSelected, RealmArticles selectedNews, int position) {
        gotoArticleDetailsPage(selectedNews, false);
    }

    /**
     * Passes the id list along so that the detail page's back key can rebuild this same list.
     */
    private void gotoArticleDetailsPage(RealmArticles selectedArticle, boolean haveJustOneArticle) {
        Intent detailsIntent;
        detailsIntent = new Intent(ArticlesActivity.this,
                ArticlesDetailActivity.class);
        detailsIntent.putExtra(HAVE_ONLY_ONE_ARTICLE, haveJustOneArticle);
        detailsIntent.putExtra(ARTICLE_IDS_LIST, articlesIdList);
        detailsIntent.putExtra(SELECTED_ARTICLE_ID, selectedArticle.getId());
        startActivity(detailsIntent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
