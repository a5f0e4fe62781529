/*
 * Stand-in for VectorChildFinder of the "vectorchildfinder" library (com.devs.vectorchildfinder,
 * published on JitPack as com.github.devendroid:vectorchildfinder), which no registry available
 * to this build serves. It is not the library's code: it offers only what the app calls, with the
 * same names and behaviour.
 */
package com.devs.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a vector drawable resource in an ImageView and gives access to its named paths, whose
 * colours can then be changed; the ImageView redraws with the new colours.
 */
public class VectorChildFinder {

    private final VectorDrawableCompat vectorDrawable;

    /**
     * Reads the vector drawable vectorRes and sets it on imageView.
     */
    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        vectorDrawable = VectorDrawableCompat.inflate(context, vectorRes);
        imageView.setImageDrawable(vectorDrawable);
    }

    /**
     * The path with android:name="pathName", or null when the drawable has none.
     */
    public VectorDrawableCompat.VFullPath findPathByName(String pathName) {
        return vectorDrawable.findPath(pathName);
    }
}
