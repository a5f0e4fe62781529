/*
 * Shows the stored home-screen images for the selected gym in a ViewPager that seems to loop and
 * advances by itself. The constructor resolves the gym ID (preference first, then a file fallback)
 * and the chain ID, loads the image URLs and reads border sizes from the attribute map. It then
 * calls init, which installs CustomPagerAdapter and restores the last page. The adapter reports
 * LOOPS_COUNT times the real image count and maps each page back with a modulo, so swiping seems
 * endless. CURRENT_HOMESCREEN_POSITION is static, so every instance shares it; the page listener
 * and the timer both update it.
 */
package com.syterel.com.android.migym.view.tiles;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syterel.com.android.migym.data.preferenceservice.Preferences;
import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.file.FileUtil;
import com.syterel.com.android.migym.util.hometiles.HomeTileUtil;
import com.syterel.com.android.migym.util.image.ImageZoom;
import com.syterel.com.migym.memberme.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class HomeScreenImageTile extends AbstractTile {

    private List<String> homescreenImageURLs;
    /**
     * Static, so the page survives the tile being rebuilt and is shared by every instance; 0 means
     * no page has been recorded yet.
     */
    private static int CURRENT_HOMESCREEN_POSITION;

    private ViewPager mViewPager;

    private TimerTask swipeTimer;
    /**
     * Multiplier for the adapter count: 3 images give 3000 virtual pages, and each page shows
     * image page % 3.
     */
    private static int LOOPS_COUNT = 1000;

    private int margin;

    private int radius;

    private Activity context;
    public HomeScreenImageTile(Context context, Map<String, String> attrMap) {
        super(context, R.layout.tile_migym_home_screen_image);
        // The cast requires callers to pass an Activity. It is stored before init because the
        // adapter is built from this field.
        this.context = (Activity) context;

        String resultID = Preferences.getSelectedGymIDFromPreference(context);
        String chainID = Preferences.getCurrentChainIDFromPreference(context);

        // A null or empty preference falls back to the ID saved in the "resultid" file.
        if (resultID == null || resultID.equals("")) {
            resultID = FileUtil.getStringFromFile(context,"resultid");
        }

        // Must be loaded before init, which reads its size to pick the starting page.
        homescreenImageURLs = RealmGymManager.getInstance().getAllHomeScreenImageUrls(resultID, chainID);

        if(attrMap.containsKey("border_width")){
            margin = HomeTileUtil.getConvertedPixels(attrMap.get("border_width"),context);
        }
        if (attrMap.containsKey("border_radius")) {
            radius = HomeTileUtil.getConvertedPixels(attrMap.get("border_radius"),context);
        }

        // A zero radius becomes 1, and a radius absent from attrMap also ends up as 1. This makes
        // the radius > 0 branch in instantiateItem apply and gives RoundedCorners a positive
        // value.
        if (radius == 0) {
            radius = 1;
        }

        mViewPager = (ViewPager) findViewById(R.id.pager);
        init();
        RelativeLayout mainViewGroup = (RelativeLayout) findViewById(R.id.tile_total_home);
        setTileBackgroundColor(mainViewGroup, attrMap, context);
        setTileBackgroundAlpha(mainViewGroup, attrMap);
    }

    private void init() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(new CustomPagerAdapter(context, this.homescreenImageURLs));
        // Starts at the middle of the repeated range so there is room to swipe backwards. For
        // example, 3 images give 3 * 1000 / 2 = 1500.
        if(CURRENT_HOMESCREEN_POSITION == 0) {
            CURRENT_HOMESCREEN_POSITION = homescreenImageURLs.size() * LOOPS_COUNT / 2;
        }
        mViewPager.setCurrentItem(CURRENT_HOMESCREEN_POSITION, true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared position in step with manual swipes, so the timer continues
                // from the page the user left.
                CURRENT_HOMESCREEN_POSITION = position;
            }
        });
    }

    private class CustomPagerAdapter extends PagerAdapter {
        private Context context;
        private List<String> images;

        private int instantiateViewHitCount = 0;

        public CustomPagerAdapter(Context context, List<String> images) {
            this.context = context;
            this.images = images;
            instantiateViewHitCount = 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The real size times LOOPS_COUNT; with no images this is 0 and no page is ever built.
            return this.images.size()*LOOPS_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual page to a real index: page 1501 with 3 images gives 1501 % 3 = 1.
            position = position%this.images.size();
            this.instantiateViewHitCount++;
            ImageZoom image = new ImageZoom(this.context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (position > getCount()) {
                position = getCount();
            }
            final ProgressBar mProgressBar = new ProgressBar(this.context);
            mProgressBar.setVisibility(View.VISIBLE);
            // The spinner is 100 by 100 pixels and is centred over the image while Glide loads it.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.placeholder_image_gallery)
                    .centerCrop()
                    .fitCenter();
            if (radius > 0) {
                requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(radius));
            }

            Glide.with(context)
                    .load(this.images.get(position))
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks only hide the spinner and return false, so Glide still
                        // delivers the image or the placeholder to the target as usual.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(image);

            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.addView(image);
            relativeLayout.addView(mProgressBar, layoutParams);
            ((ViewPager) container).addView(relativeLayout, 0);

            // The wrapper is returned as the page key; isViewFromObject matches it and destroyItem
            // removes it from the pager.
            return relativeLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals((RelativeLayout) object);
        }
    }

    @Override
    public TileType getType() {
        return TileType.HOME_SCREEN_IMAGE;
    }

    @Override
    public void startTimer() {
        // A new task is built on each call and handed to setUpdateTimer with a period of 5000.
        this.startNewTimer();
        this.setUpdateTimer(swipeTimer, 5000);
    }

    private void startNewTimer() {
        final Handler handler = new Handler();
        // Posted through handler, so the page change runs on the Looper of the thread that called
        // startNewTimer, not on the timer's thread. It moves one page forward. If no page was
        // recorded yet, it starts one past the middle: 3 images give 1501.
        final Runnable Update = () -> {
                if(CURRENT_HOMESCREEN_POSITION == 0) {
                    CURRENT_HOMESCREEN_POSITION = homescreenImageURLs.size() * LOOPS_COUNT / 2 + 1;
                } else {
                    CURRENT_HOMESCREEN_POSITION += 1;
                }
            mViewPager.setCurrentItem(CURRENT_HOMESCREEN_POSITION, true);
        };

        swipeTimer = new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        };

    }
}
