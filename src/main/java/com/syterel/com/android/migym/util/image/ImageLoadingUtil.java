package com.syterel.com.android.migym.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.syterel.com.android.migym.util.logs.LogUtil;

/**
 * Loads remote images into image views with Glide.
 */
public class ImageLoadingUtil {

    private static final String TAG = "ImageLoadingUtil";

    /**
     * Loads url into imageView.
     *
     * @param placeholder  shown while loading and when the load fails; 0 for none
     * @param progressBar  hidden once the image is shown or the load fails; may be null
     * @param cornerRadius in pixels; above 0 the image is centre-cropped and its corners rounded,
     *                     otherwise the view's own scale type applies
     */
    public static void displayImage(Context context, String url, ImageView imageView,
                                    @DrawableRes int placeholder, @Nullable final ProgressBar progressBar,
                                    int cornerRadius) {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            // Glide refuses to start a load for a destroyed activity; the view is gone anyway.
            hide(progressBar);
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (cornerRadius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(cornerRadius));
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtil.d(TAG, "Image load failed: " + model + (e != null ? " " + e.getMessage() : ""));
                        hide(progressBar);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hide(progressBar);
                        return false;
                    }
                })
                .into(imageView);
    }

    private static void hide(@Nullable ProgressBar progressBar) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
