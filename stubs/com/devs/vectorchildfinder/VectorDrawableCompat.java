/*
 * Stand-in for VectorDrawableCompat of the "vectorchildfinder" library (com.devs.vectorchildfinder,
 * published on JitPack as com.github.devendroid:vectorchildfinder), which no registry available
 * to this build serves. It is not the library's code: it offers only what the app calls, with the
 * same names and behaviour.
 */
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A vector drawable read from a &lt;vector&gt; resource (groups, paths and clip paths), drawn with
 * android.graphics.Path, whose named paths stay reachable so their colours can be changed.
 */
public class VectorDrawableCompat extends Drawable {

    /**
     * Only width, height, viewport size and alpha are read from the vector element. This stub
     * ignores android:tint, tintMode and autoMirrored, which AndroidX's VectorDrawableCompat
     * applies.
     */
    private static final int[] VECTOR_ATTRS = sorted(android.R.attr.width, android.R.attr.height,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight, android.R.attr.alpha);
    private static final int[] GROUP_ATTRS = sorted(android.R.attr.name, android.R.attr.rotation,
            android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY,
            android.R.attr.translateX, android.R.attr.translateY);
    /**
     * No trimPathStart, trimPathEnd or trimPathOffset is read, so this stub draws a trimmed path
     * whole. AndroidX's VectorDrawableCompat draws only the trimmed part.
     */
    private static final int[] PATH_ATTRS = sorted(android.R.attr.name, android.R.attr.pathData,
            android.R.attr.fillColor, android.R.attr.strokeColor, android.R.attr.strokeWidth,
            android.R.attr.fillAlpha, android.R.attr.strokeAlpha, android.R.attr.fillType,
            android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit);

    private final VGroup root = new VGroup();
    private final Map<String, VFullPath> namedPaths = new HashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float viewportWidth;
    private float viewportHeight;
    private int intrinsicWidth = -1;
    private int intrinsicHeight = -1;
    private float rootAlpha = 1f;
    private int alpha = 255;
    private ColorFilter colorFilter;

    private VectorDrawableCompat() {
    }

    /**
     * Reads the vector drawable resource resId.
     *
     * @throws Resources.NotFoundException when it is missing or not a readable vector
     */
    static VectorDrawableCompat inflate(Context context, int resId) {
        Resources resources = context.getResources();
        VectorDrawableCompat drawable = new VectorDrawableCompat();
        try (XmlResourceParser parser = resources.getXml(resId)) {
            drawable.read(resources, parser);
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            // Here a failure becomes a Resources.NotFoundException. AndroidX's
            // VectorDrawableCompat.create instead logs the parse error and returns null.
            Resources.NotFoundException notFound = new Resources.NotFoundException(
                    "Cannot read vector drawable " + Integer.toHexString(resId) + ": " + e.getMessage());
            notFound.initCause(e);
            throw notFound;
        }
        return drawable;
    }

    VFullPath findPath(String name) {
        return namedPaths.get(name);
    }

    private void read(Resources resources, XmlResourceParser parser) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        Deque<VGroup> groups = new ArrayDeque<>();
        groups.push(root);
        boolean sawVector = false;
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("vector".equals(tag)) {
                    readVector(resources, attrs);
                    sawVector = true;
                } else if ("group".equals(tag)) {
                    VGroup group = new VGroup();
                    group.read(resources, attrs);
                    groups.peek().children.add(group);
                    groups.push(group);
                } else if ("path".equals(tag)) {
                    VFullPath path = new VFullPath(this);
                    path.read(resources, attrs);
                    groups.peek().children.add(path);
                    if (path.name != null) {
                        namedPaths.put(path.name, path);
                    }
                } else if ("clip-path".equals(tag)) {
                    VClipPath clip = new VClipPath();
                    clip.read(resources, attrs);
                    groups.peek().children.add(clip);
                }
            } else if (event == XmlPullParser.END_TAG && "group".equals(parser.getName()) && groups.size() > 1) {
                groups.pop();
            }
        }
        if (!sawVector || viewportWidth <= 0 || viewportHeight <= 0) {
            throw new XmlPullParserException("not a <vector> with a viewport");
        }
    }

    private void readVector(Resources resources, AttributeSet attrs) {
        TypedArray a = resources.obtainAttributes(attrs, VECTOR_ATTRS);
        try {
            intrinsicWidth = (int) a.getDimension(index(VECTOR_ATTRS, android.R.attr.width), -1);
            intrinsicHeight = (int) a.getDimension(index(VECTOR_ATTRS, android.R.attr.height), -1);
            viewportWidth = a.getFloat(index(VECTOR_ATTRS, android.R.attr.viewportWidth), intrinsicWidth);
            viewportHeight = a.getFloat(index(VECTOR_ATTRS, android.R.attr.viewportHeight), intrinsicHeight);
            rootAlpha = a.getFloat(index(VECTOR_ATTRS, android.R.attr.alpha), 1f);
        } finally {
            a.recycle();
        }
    }

    /**
     * This stub draws each path straight onto the canvas on every call. AndroidX's
     * VectorDrawableCompat renders into a cached bitmap the size of the bounds and draws that
     * bitmap.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
        root.draw(canvas, this);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Alpha 0..255 of a colour after the path alpha, the vector's alpha and setAlpha. */
    private int effectiveAlpha(int color, float pathAlpha) {
        return Math.round(Color.alpha(color) * pathAlpha * rootAlpha * (alpha / 255f));
    }

    private static int[] sorted(int... attrs) {
        int[] copy = attrs.clone();
        Arrays.sort(copy);
        return copy;
    }

    private static int index(int[] sortedAttrs, int attr) {
        return Arrays.binarySearch(sortedAttrs, attr);
    }

    private static Path parsePathData(String pathData) {
        return pathData != null ? PathParser.createPathFromPathData(pathData) : new Path();
    }

    /** An element of a group: a group, a path or a clip path. */
    private interface VElement {
        void draw(Canvas canvas, VectorDrawableCompat owner);
    }

    private static class VGroup implements VElement {
        final List<VElement> children = new ArrayList<>();
        final Matrix localMatrix = new Matrix();

        void read(Resources resources, AttributeSet attrs) {
            TypedArray a = resources.obtainAttributes(attrs, GROUP_ATTRS);
            try {
                float rotation = a.getFloat(index(GROUP_ATTRS, android.R.attr.rotation), 0f);
                float pivotX = a.getFloat(index(GROUP_ATTRS, android.R.attr.pivotX), 0f);
                float pivotY = a.getFloat(index(GROUP_ATTRS, android.R.attr.pivotY), 0f);
                float scaleX = a.getFloat(index(GROUP_ATTRS, android.R.attr.scaleX), 1f);
                float scaleY = a.getFloat(index(GROUP_ATTRS, android.R.attr.scaleY), 1f);
                float translateX = a.getFloat(index(GROUP_ATTRS, android.R.attr.translateX), 0f);
                float translateY = a.getFloat(index(GROUP_ATTRS, android.R.attr.translateY), 0f);
                localMatrix.postTranslate(-pivotX, -pivotY);
                localMatrix.postScale(scaleX, scaleY);
                localMatrix.postRotate(rotation, 0, 0);
                localMatrix.postTranslate(translateX + pivotX, translateY + pivotY);
            } finally {
                a.recycle();
            }
        }

        @Override
        public void draw(Canvas canvas, VectorDrawableCompat owner) {
            canvas.save();
            canvas.concat(localMatrix);
            // A clip path limits the siblings drawn after it.
            for (VElement child : children) {
                child.draw(canvas, owner);
            }
            canvas.restore();
        }
    }

    private static class VClipPath implements VElement {
        Path path = new Path();

        void read(Resources resources, AttributeSet attrs) {
            TypedArray a = resources.obtainAttributes(attrs, PATH_ATTRS);
            try {
                path = parsePathData(a.getString(index(PATH_ATTRS, android.R.attr.pathData)));
            } finally {
                a.recycle();
            }
        }

        @Override
        public void draw(Canvas canvas, VectorDrawableCompat owner) {
            canvas.clipPath(path);
        }
    }

    /**
     * A named &lt;path&gt; of the drawable. Changing a colour redraws the drawable.
     */
    public static class VFullPath implements VElement {
        private final VectorDrawableCompat owner;
        String name;
        private Path path = new Path();
        private int fillColor = Color.TRANSPARENT;
        private int strokeColor = Color.TRANSPARENT;
        private float strokeWidth;
        private float fillAlpha = 1f;
        private float strokeAlpha = 1f;
        private Path.FillType fillType = Path.FillType.WINDING;
        private Paint.Cap strokeLineCap = Paint.Cap.BUTT;
        private Paint.Join strokeLineJoin = Paint.Join.MITER;
        private float strokeMiterLimit = 4f;

        VFullPath(VectorDrawableCompat owner) {
            this.owner = owner;
        }

        void read(Resources resources, AttributeSet attrs) {
            TypedArray a = resources.obtainAttributes(attrs, PATH_ATTRS);
            try {
                name = a.getString(index(PATH_ATTRS, android.R.attr.name));
                path = parsePathData(a.getString(index(PATH_ATTRS, android.R.attr.pathData)));
                fillColor = a.getColor(index(PATH_ATTRS, android.R.attr.fillColor), Color.TRANSPARENT);
                strokeColor = a.getColor(index(PATH_ATTRS, android.R.attr.strokeColor), Color.TRANSPARENT);
                strokeWidth = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeWidth), 0f);
                fillAlpha = a.getFloat(index(PATH_ATTRS, android.R.attr.fillAlpha), 1f);
                strokeAlpha = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeAlpha), 1f);
                fillType = a.getInt(index(PATH_ATTRS, android.R.attr.fillType), 0) == 1
                        ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
                int cap = a.getInt(index(PATH_ATTRS, android.R.attr.strokeLineCap), 0);
                strokeLineCap = cap == 1 ? Paint.Cap.ROUND : cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
                int join = a.getInt(index(PATH_ATTRS, android.R.attr.strokeLineJoin), 0);
                strokeLineJoin = join == 1 ? Paint.Join.ROUND : join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER;
                strokeMiterLimit = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeMiterLimit), 4f);
            } finally {
                a.recycle();
            }
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            owner.invalidateSelf();
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            owner.invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas, VectorDrawableCompat owner) {
            Paint paint = owner.paint;
            path.setFillType(fillType);
            if (Color.alpha(fillColor) != 0) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                paint.setAlpha(owner.effectiveAlpha(fillColor, fillAlpha));
                paint.setColorFilter(owner.colorFilter);
                canvas.drawPath(path, paint);
            }
            if (Color.alpha(strokeColor) != 0 && strokeWidth > 0) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(strokeColor);
                paint.setAlpha(owner.effectiveAlpha(strokeColor, strokeAlpha));
                paint.setStrokeWidth(strokeWidth);
                paint.setStrokeCap(strokeLineCap);
                paint.setStrokeJoin(strokeLineJoin);
                paint.setStrokeMiter(strokeMiterLimit);
                paint.setColorFilter(owner.colorFilter);
                canvas.drawPath(path, paint);
            }
        }
    }
}
