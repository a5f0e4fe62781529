/*
 * Rounds an image's corners for Glide by painting it through a shader into a rounded rectangle
 * inset by the margin, on a transparent bitmap of the same size. Radius and margin are kept in
 * pixels, and equals, hashCode and the disk cache key are all built from those pixel values, so a
 * cached result matches only the same pixel radius and margin.
 */
package com.syterel.com.android.migym.util.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of an image and leaves a transparent margin around
 * it. Radius and margin are given in dp and converted with the context's display density.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.syterel.com.android.migym.util.custom.RoundedCornersTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radiusDp, int marginDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded once here, e.g. 8 dp at density 2.75 gives 22 px, so instances built from
        // different dp values can still be equal.
        this.radius = Math.round(radiusDp * density);
        this.margin = Math.round(marginDp * density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Keeps the source size and ignores outWidth and outHeight; a pooled bitmap may still hold
        // old pixels, hence the erase to transparent below.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        result.eraseColor(0);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // With CLAMP the shader maps source pixels to the same coordinates, so the margin crops
        // the image rather than shrinking it: a 100x80 image with margin 4 draws only the area
        // from (4,4) to (96,76).
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RoundedCornersTransformation)) {
            return false;
        }
        RoundedCornersTransformation that = (RoundedCornersTransformation) other;
        return radius == that.radius && margin == that.margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Radius then margin, as two big-endian ints.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(margin).array());
    }

    @Override
    public String toString() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
