/*
 * Shows one news item: its date, title and HTML body, passed in as intent extras from the news
 * list. onCreate reads the extras and fills the views that activityInitialization inflates and
 * styles, so those views must exist before setContentsToAllViews runs. Each image in the HTML
 * starts as a placeholder drawable and is fetched by a LoadImage task. The task swaps in the
 * bitmap, scaled to the width of the vertical line view, and resets the text so it redraws. Back,
 * from the key or the title-bar arrow, opens a new NewsActivity flagged as coming from this page.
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

import androidx.annotation.Nullable;

import com.syterel.com.android.migym.business.GymManager;
import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.pushnotification.util.PushNotificationUtil;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.util.miscellaneous.Utilities;
import com.syterel.com.migym.memberme.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class NewsDetailActivity extends BaseSherlockActivity {
    private String selectedNewsName;
    private String selectedNewsContent;
    private String selectedNewsStartDate;
    /**
     * Assigned in activityInitialization and filled in setContentsToAllViews.
     */
    TextView dateTextView, headerTextView, contentTextView;
    /**
     * Also serves as the width reference for loaded images.
     */
    private View view_vertical_line;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this);
        GymManager.CURRENT_OPEN_ACTIVITY = getClass().getName().toString();
        Bundle extras = getIntent().getExtras();
        // Without extras the three fields stay null; a null body becomes empty text.
        if (extras != null) {
            selectedNewsName = extras.getString(NewsActivity.INTENT_NEWS_INFO_NAME);
            selectedNewsContent = extras.getString(NewsActivity.INTENT_NEWS_INFO_CONTENT);
            selectedNewsStartDate = extras.getString(NewsActivity.INTENT_NEWS_INFO_START_DATE);
        }
        setCenterAlignedTitle(selectedNewsName);
        setupTitleBackbuttonClickEvent();
        PushNotificationUtil.redirectToNotificationsPageIfAny(this);
        setContentsToAllViews();
    }

    private void setupTitleBackbuttonClickEvent() {
        // Reuses the action bar's drawer icon as a back arrow.
        ImageView newsInfoBackbutton = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_drawer_image);
        newsInfoBackbutton.setImageResource(R.drawable.generic_arrow_back);
        newsInfoBackbutton.setVisibility(View.VISIBLE);
        // The arrow goes through onKeyDown with a null event, so it behaves like the back key.
        newsInfoBackbutton.setOnClickListener(
                view -> onKeyDown(KeyEvent.KEYCODE_BACK, null)
        );

    }

    @Override
    public void activityInitialization() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_news_details, mDrawerLayout, false);
        View totalLayout = view.findViewById(R.id.newsdetails_top_layout);
        totalLayout.setBackgroundColor(MiGymColorUtil.getBackgroundColor());
        int theme_text_color=GymConfig.getInstance().getTheme_text_color();
        view_vertical_line = view.findViewById(R.id.vertical_line);
        view_vertical_line.setBackgroundColor(theme_text_color);
        dateTextView = (TextView) view.findViewById(R.id.newsdetails_date_textview);
        dateTextView.setTextColor(theme_text_color);
        // Sizes are in scale-independent pixels, so they follow the user's font scale.
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        headerTextView = (TextView) view.findViewById(R.id.newsdetails_header_textview);
        headerTextView.setTextColor(theme_text_color);
        headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        contentTextView = (TextView) view.findViewById(R.id.newsdetails_content_textview);
        contentTextView.setTextColor(theme_text_color);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mDrawerLayout.addView(view, 0);
    }

    /**
     * Needs activityInitialization to have assigned the three text views first, or these calls
     * throw a NullPointerException.
     */
    private void setContentsToAllViews() {
        String formattedDate = DateTimeUtil.formattedDateForNewsDetailPage(selectedNewsStartDate);
        dateTextView.setText(formattedDate);
        headerTextView.setText(selectedNewsName);
        Spanned htmlspanned;
        if (selectedNewsContent == null)
            htmlspanned = new SpannableString("");
        else {
            // Android N and later take a mode flag and older versions use the older overload; both
            // branches use the same image getter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlspanned = Html.fromHtml(selectedNewsContent, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {

                        // Each image tag gets a level-list drawable showing the placeholder at
                        // level 0, sized to the placeholder's own dimensions, and a background
                        // task starts fetching the real image into it.
                        LevelListDrawable lld = new LevelListDrawable();
                        Drawable empty = Utilities.getDrawable(NewsDetailActivity.this, R.drawable.generic_textview_bg_with_white_stroke);
                        lld.addLevel(0, 0, empty);
                        lld.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
                        new LoadImage(NewsDetailActivity.this).execute(source, lld);
                        return lld;
                    }
                }, null);
            } else
                htmlspanned = Html.fromHtml(selectedNewsContent, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {

                        LevelListDrawable lld = new LevelListDrawable();
                        Drawable empty = Utilities.getDrawable(NewsDetailActivity.this, R.drawable.generic_textview_bg_with_white_stroke);
                        lld.addLevel(0, 0, empty);
                        lld.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
                        new LoadImage(NewsDetailActivity.this).execute(source, lld);
                        return lld;
                    }
                }, null);

        }
        contentTextView.setText(htmlspanned);
        // Makes links in the HTML clickable.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Fetches one image URL off the main thread and, when decoding works, puts it into the
     * drawable handed out by the image getter.
     */
    class LoadImage extends AsyncTask<Object, Void, Bitmap> {

        private LevelListDrawable mDrawable;
        private Activity activity;

        public LoadImage(Activity mActivity) {
            this.activity = mActivity;
        }
        @Override
        protected Bitmap doInBackground(Object... args) {
            String mSource = (String) args[0];
            // Spaces are percent-encoded so URLs with spaces in them can be opened.
            mSource=mSource.replace(" ","%20");
            mDrawable = (LevelListDrawable) args[1];
            // Failures are printed and yield null, as does a stream that decodes to no bitmap;
            // either way the placeholder stays shown.
            try (InputStream in = new URL(mSource).openStream()) {
                Bitmap tempBitmap = BitmapFactory.decodeStream(in);
                return tempBitmap;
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

            if (bitmap != null) {
                int height = getDrawableHeight(bitmap);
                // Uses the width of the vertical line view at the moment the image arrives;
                // getDrawableHeight keeps the aspect ratio.
                int width = (view_vertical_line.getWidth());
                BitmapDrawable d = new BitmapDrawable(activity.getResources(), bitmap);
                // Adding level 1 and switching to it shows the bitmap without replacing the
                // drawable the text span holds.
                mDrawable.addLevel(1, 1, d);
                mDrawable.setBounds(0, 0, width, height);
                mDrawable.setLevel(1);
                // Re-setting the text makes the TextView redraw with the loaded image
                CharSequence t = contentTextView.getText();
                contentTextView.setText(t);
            }
        }
    }
    /**
     * Scales the height by the factor that maps the bitmap's width onto the line's width,
     * truncating toward zero. For example, an 800 by 400 bitmap with a 400 pixel line gives 400 ×
     * (400 / 800) = 200. A line not yet laid out has width 0, which gives height 0.
     */
    private int getDrawableHeight(Bitmap bitmap){
        double bitmapHeight=(double)bitmap.getHeight();
        double bitmapWidth=(double) bitmap.getWidth();
        double vLineWidth=(double)view_vertical_line.getWidth();
        double finalHeight=bitmapHeight*(vLineWidth/bitmapWidth);
        return Double.valueOf(finalHeight).intValue();
    }

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        // For the back key a new NewsActivity is started with the flag set, this one finishes, and
        // true consumes the event. Other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra(NewsActivity.INTENT_FROM_NEWS_DETAIL_PAGE, true);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        return true;
    }

    @Override
    protected boolean shouldGoHomeOnBackPress() {
        // NewsActivity returns true here; this page handles back itself in onKeyDown.
        return false;
    }

    @Override
    public void refreshScreen() {

    }
}
