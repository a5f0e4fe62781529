/*
 * Shows one article that is looked up in Realm by the id in the intent, and finishes at once if no
 * article comes back. activityInitialization creates and styles the date, header and content
 * views, and setContentsToAllViews then fills them, so the views must exist before onCreate
 * reaches that call. Article HTML is rendered with an image getter that returns a placeholder
 * right away. Each image is then fetched by a LoadImage task, which swaps the drawable's level and
 * sets the text again once the bitmap arrives. The back key, or the action-bar back image, goes
 * home if this was the only article; otherwise it reopens the list with the same ids.
 */
package com.syterel.com.android.migym.view.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.realm.model.RealmArticles;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ArticlesDetailActivity extends BaseSherlockActivity {

    /**
     * True when the list page opened this page automatically for a single article; it decides
     * where onKeyDown navigates.
     */
    boolean haveOnlyOneArticle;

    TextView dateTextView;
    TextView headerTextView;
    TextView contentTextView;

    RealmArticles selectedArticle;

    /**
     * Defaults to 0 when the intent lacks the id extra.
     */
    private int selectedArticleId;

    /**
     * Stored only so that onKeyDown can hand it back to the list page.
     */
    String articlesIdList = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = this.getClass().getName();
        if (getIntent().getExtras() != null) {
            articlesIdList = getIntent().getStringExtra(ArticlesActivity.ARTICLE_IDS_LIST);
            haveOnlyOneArticle = getIntent().getBooleanExtra(ArticlesActivity.HAVE_ONLY_ONE_ARTICLE, false);
            selectedArticleId = getIntent().getIntExtra(ArticlesActivity.SELECTED_ARTICLE_ID, 0);
            selectedArticle = RealmGymManager.getInstance().getArticleData(selectedArticleId);
        }

        // This also covers an intent with no extras, because selectedArticle is then never
        // assigned.
        if (selectedArticle == null){
            finish();
            return;
        }

        // The gym name is prefixed only when several gyms are configured, giving for example "Gym
        // Name, Article Title". The check looks at the short name, but the prefix uses the full
        // name.
        if (selectedGym != null && selectedGym.getShortName() != null && !GymConfig.getInstance().isOnlyOneGym()) {
            mTitle = selectedGym.getName() + ", " + selectedArticle.getTitle();
        } else {
            mTitle = selectedArticle.getTitle();
        }
        secondTitle = "";
        setTitleOfNewsDetailActivity();
        ImageView backImageButton = (ImageView) getSupportActionBar().getCustomView()
                .findViewById(R.id.actionbar_drawer_image);
        // The back-key path of onKeyDown does not read the event, so passing a null event is fine.
        backImageButton.setOnClickListener(view -> onKeyDown(KeyEvent.KEYCODE_BACK, null));
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        // Must run after activityInitialization has created the three text views, or the setText
        // calls would hit null fields.
        setContentsToAllViews();
    }


    @Override
    public void refreshScreen() {

    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // Returns false, so back handling is left to the onKeyDown override below.
        return false;
    }

    /**
     * It will set The View of Articles Detail
     *
     */
    @Override
    public void activityInitialization() {

        /*******
         * Make inflatable layout
         ********/
        LayoutInflater inflaterContentView = getLayoutInflater();
        View contentView = inflaterContentView.inflate(R.layout.activity_news_details, mDrawerLayout, false);

        contentView.findViewById(R.id.newsdetails_top_layout).setBackgroundColor(MiGymColorUtil.getBackgroundColor());

        int themeTextColor = GymConfig.getInstance().getTheme_text_color();

        /*******
         * Zone of News Details
         ********/
        dateTextView = (TextView) contentView.findViewById(R.id.newsdetails_date_textview);
        dateTextView.setTextColor(themeTextColor);

        // Fixed sp sizes give the date 16, the header 20 and the body 16.
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        headerTextView = (TextView) contentView.findViewById(R.id.newsdetails_header_textview);

        headerTextView.setTextColor(themeTextColor);

        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        contentTextView = (TextView) contentView.findViewById(R.id.newsdetails_content_textview);
        contentTextView.setTextColor(themeTextColor);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Index 0 puts the content first among the drawer layout's children, so the children added
        // after it draw above it.
        mDrawerLayout.addView(contentView, 0);

    }

    private void setContentsToAllViews() {

        // The formatting of the start date is delegated to DateTimeUtil.
        String date = DateTimeUtil.formattedDateForNewsDetailPage(selectedArticle.getStartDate());
        dateTextView.setText(date);
        headerTextView.setText(selectedArticle.getTitle());

        Spanned newsContentText;
        String contentText = selectedArticle.getContent();
        // Null content becomes an empty Spanned, so setText still receives a value.
        if (contentText == null) {
            newsContentText = new SpannableString("");
        } else {
            // API 24 adds a flags parameter to Html.fromHtml; both branches pass the same image
            // getter.
            if (Build.VERSION.SDK_INT >= 24) {
                newsContentText = Html.fromHtml(contentText, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(final String urlString) {
                        // The LevelListDrawable starts at level 0 with the placeholder, sized to
                        // the placeholder's intrinsic size. LoadImage later adds level 1 with the
                        // real bitmap and switches to it.
                        final LevelListDrawable levelListDrawable = new LevelListDrawable();
                        Drawable drawable = Utilities.getDrawable(ArticlesDetailActivity.this, R.drawable.generic_placeholder_image_one_width);
                        levelListDrawable.addLevel(0, 0, drawable);
                        levelListDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                        LoadImage asyncTask = new LoadImage(ArticlesDetailActivity.this);
                        // One task starts for each img tag in the HTML, and each task runs
                        // independently.
                        asyncTask.execute(urlString, levelListDrawable);
                        return levelListDrawable;
                    }
                }, null);
            } else {
                newsContentText = Html.fromHtml(contentText, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(final String urlString) {
                        final LevelListDrawable levelListDrawable = new LevelListDrawable();
                        Drawable drawable = Utilities.getDrawable(ArticlesDetailActivity.this, R.drawable.generic_placeholder_image_one_width);
                        levelListDrawable.addLevel(0, 0, drawable);
                        levelListDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                        LoadImage asyncTask = new LoadImage(ArticlesDetailActivity.this);
                        asyncTask.execute(urlString, levelListDrawable);
                        return levelListDrawable;
                    }
                }, null);
            }
        }

        contentTextView.setText(newsContentText);
        // Makes links in the rendered HTML clickable.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; other keys go to the default handling. A page opened
        // as the only article returns home.
        // Otherwise the list is reopened with the same ids and flagged as coming from this page.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (haveOnlyOneArticle) {
            Intent intent;
            intent = new Intent(ArticlesDetailActivity.this, HomeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ArticlesDetailActivity.this, ArticlesActivity.class);
            intent.putExtra(ArticlesActivity.INTENT_FROM_ARTICLES_DETAIL_PAGE, true);
            intent.putExtra(ArticlesActivity.ARTICLE_IDS_LIST, articlesIdList);
            startActivity(intent);
        }
        // Finishing removes this page from the back stack, so the page it started replaces it.
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return true;
    }


    /**
     * Expects args[0] to be the image URL string and args[1] the LevelListDrawable to update.
     * mDrawable is set in doInBackground and read in onPostExecute, which AsyncTask runs later on
     * the main thread.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;
        private final Activity activity;

        public LoadImage(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Bitmap doInBackground(Object... args) {
            // Only spaces are encoded, so "a b.png" becomes "a%20b.png" and all other characters
            // pass through unchanged.
            String source = ((String) args[0]).replace(" ", "%20");

            mDrawable = (LevelListDrawable) args[1];
            // try-with-resources closes the stream. Any I/O or URL failure is printed and falls
            // through to return null, and decodeStream also returns null for data it cannot
            // decode.
            try (InputStream is = new URL(source).openStream()) {
                return BitmapFactory.decodeStream(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the placeholder at level 0 in place.
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(activity.getResources(), bitmap);
                mDrawable.addLevel(1, 1, d);
                // Bounds change to the bitmap's pixel size, for example 800×600, replacing the
                // placeholder's intrinsic size.
                mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                mDrawable.setLevel(1);
                // Re-set the text so the TextView shows the loaded image
                CharSequence t = contentTextView.getText();
                contentTextView.setText(t);
            }
        }
    }
}
