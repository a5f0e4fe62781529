package com.syterel.com.android.migym.util.image;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for storing images as text.
 */
public class ImageUtil {

    private static final int JPEG_QUALITY = 90;

    /**
     * The bitmap as JPEG bytes in Base64.DEFAULT text, which Base64.decode(text, Base64.DEFAULT)
     * and BitmapFactory.decodeByteArray turn back into a bitmap. A null bitmap gives "".
     */
    public static String encodeTobase64(Bitmap image) {
        if (image == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }
}
