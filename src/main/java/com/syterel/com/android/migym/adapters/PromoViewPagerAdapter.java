/*
 * Supplies a ViewPager with image pages: the pager asks for the count, then builds each page by
 * position, adds its ImageView to the container and gets that same view back as the page's key,
 * which isViewFromObject matches and destroyItem later removes. The URL list is kept by reference,
 * not copied, so later changes to it show only once the pager is told of them.
 */
package com.syterel.com.android.migym.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syterel.com.migym.memberme.R;

import java.util.List;

/**
 * One page per promotion image URL, in list order. Each page is an ImageView that Glide fills
 * from the URL.
 */
public class PromoViewPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> imageUrls;

    public PromoViewPagerAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages instead of failing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the key, so comparing identities matches
        // a view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setContentDescription(activity.getString(R.string.slider_promotion_title));
        // Glide refuses to start a load for a destroyed activity, so a finishing activity gets no
        // load; the page is still added, without an image or placeholder.
        if (!activity.isFinishing()) {
            Glide.with(activity)
                    .load(imageUrls.get(position))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.generic_placeholder_image_one_width)
                            .error(R.drawable.generic_placeholder_image_one_width)
                            .fitCenter())
                    .into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem returned, so the same view is taken out
        // of the container.
        container.removeView((View) object);
    }
}
