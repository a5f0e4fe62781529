package com.syterel.com.android.migym.util.image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.syterel.com.android.migym.util.logs.LogUtil;
import com.syterel.com.migym.memberme.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user take a photo or choose one from the gallery, and reads the result back as a
 * bitmap no larger than MAX_SIDE pixels on its longer side.
 */
public class ImagePicker {

    private static final String TAG = "ImagePicker";
    /** The camera writes here (app cache, shared through the app's FileProvider). */
    private static final String CAMERA_FILE_NAME = "image_picker_camera.jpg";
    private static final int MAX_SIDE = 1024;

    /**
     * A chooser offering the gallery and, as an extra choice, the camera. Start it for a result
     * and pass that result to getImageFromResult.
     */
    public static Intent getPickImageIntent(Context context) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        File cameraFile = getCameraFile(context);
        if (cameraFile.exists() && !cameraFile.delete()) {
            LogUtil.d(TAG, "Could not remove the previous camera photo");
        }
        Uri cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", cameraFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        cameraIntent.setClipData(ClipData.newRawUri("", cameraUri));
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(galleryIntent, context.getString(R.string.image_picker_title));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent});
        return chooser;
    }

    /**
     * The picked or photographed image, or null when the user cancelled or it cannot be read.
     * A result carrying an image URI is a gallery pick; one without is the camera's photo.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Uri pickedUri = data != null ? data.getData() : null;
        try {
            if (pickedUri != null) {
                return decodeScaled(context, pickedUri);
            }
            File cameraFile = getCameraFile(context);
            if (cameraFile.exists() && cameraFile.length() > 0) {
                return decodeScaled(context, Uri.fromFile(cameraFile));
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "Could not read the picked image: " + e.getMessage());
        }
        return null;
    }

    private static File getCameraFile(Context context) {
        return new File(context.getCacheDir(), CAMERA_FILE_NAME);
    }

    private static Bitmap decodeScaled(Context context, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in != null ? BitmapFactory.decodeStream(in, null, options) : null;
        }
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
