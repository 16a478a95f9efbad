/*
 * Draws a framework drawable inline in text at its intrinsic size plus optional insets, and can be
 * written to and rebuilt from a Parcel. Only the resource id, alignment and four insets are
 * stored. The drawable is loaded lazily by getCachedDrawable, held weakly and reloaded if
 * collected. getSize reports its padded width, and draw shifts it vertically by one of the three
 * alignment constants.
 */
package com.meizu.easymode.easymms.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.style.ReplacementSpan;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Image span backed by a system drawable resource that can be written to a Parcel.
 */
public class ParcelableImageSpan extends ReplacementSpan implements ParcelableSpan {
    private static final String TAG = "ParcelableImageSpan";

    public static final int ALIGN_BOTTOM = 0;

    public static final int ALIGN_BASELINE = 1;

    public static final int ALIGN_CENTER = 2;

    /**
     * Extra pixels around the drawable; any non-zero value wraps it in an InsetDrawable and
     * enlarges its bounds.
     */
    private final int mInsetTop, mInsetBottom, mInsetLeft, mInsetRight;

    private final int mVerticalAlignment;

    /**
     * Looked up in Resources.getSystem(), so it has to be a framework resource id, not one of the
     * app's.
     */
    private final int mSystemResId;

    private FontMetricsInt mFmi;

    /**
     * Weak, so the drawable may be collected between uses; getCachedDrawable then loads it again.
     */
    private WeakReference<Drawable> mDrawableRef;

    public ParcelableImageSpan(int resourceId) {
        this(resourceId, ALIGN_CENTER);
    }

    public ParcelableImageSpan(int systemResId, int verticalAlignment) {
        this(systemResId, verticalAlignment, 0, 0, 0, 0);
    }

    public ParcelableImageSpan(int systemResId, int verticalAlignment, int insetLeft,
            int insetTop, int insetRight, int insetBottom) {
        mVerticalAlignment = verticalAlignment;
        mSystemResId = systemResId;
        mInsetLeft = insetLeft;
        mInsetTop = insetTop;
        mInsetRight = insetRight;
        mInsetBottom = insetBottom;
    }

    public ParcelableImageSpan(Parcel p) {
        // Reads in the order writeToParcel writes: alignment, resource id, left, top, right,
        // bottom. Changing one side without the other mixes up the fields.
        mVerticalAlignment = p.readInt();
        mSystemResId = p.readInt();
        mInsetLeft = p.readInt();
        mInsetTop = p.readInt();
        mInsetRight = p.readInt();
        mInsetBottom = p.readInt();
    }

    public Drawable getDrawable() {
        Drawable drawable = null;
        try {
            drawable = Resources.getSystem().getDrawable(mSystemResId);
            // Example: a 24 by 24 drawable with insets 2, 3, 2, 3 (left, top, right, bottom) gets
            // bounds 0, 0, 28, 30.
            int right = drawable.getIntrinsicWidth();
            int bottom = drawable.getIntrinsicHeight();
            if (mInsetLeft != 0 || mInsetTop != 0 || mInsetRight != 0 || mInsetBottom != 0) {
                right += mInsetLeft + mInsetRight;
                bottom += mInsetTop + mInsetBottom;
                drawable = new InsetDrawable(drawable, mInsetLeft, mInsetTop, mInsetRight, mInsetBottom);
            }
            drawable.setBounds(0, 0, right, bottom);
        } catch (Exception e) {
            // Only logs the resource id; the return value is null if the lookup itself failed.
            Log.e(TAG, "Unable to find resource: " + mSystemResId);
        }
        return drawable;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getVerticalAlignment());
        dest.writeInt(mSystemResId);
        dest.writeInt(mInsetLeft);
        dest.writeInt(mInsetTop);
        dest.writeInt(mInsetRight);
        dest.writeInt(mInsetBottom);
    }

    public int getSpanTypeId() {
        return 24;
    }

    /**
     * The framework's internal forms of the two span methods above, which newer platforms call.
     */
    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

    public void writeToParcelInternal(Parcel dest, int flags) {
        writeToParcel(dest, flags);
    }

    public int getVerticalAlignment() {
        return mVerticalAlignment;
    }

    /**
     * Width is the bounds' right edge, which includes both side insets; fm is left untouched, so
     * the line height comes from the text alone.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        return d.getBounds().right;
    }

    /**
     * Returns the paint's font metrics, reusing the cached instance when one exists.
     */
    private FontMetricsInt getPaintFontMetricsInt(Paint paint) {
        if (mFmi == null) {
            mFmi = paint.getFontMetricsInt();
        } else {
            paint.getFontMetricsInt(mFmi);
        }
        return mFmi;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // This starting offset puts the drawable's bottom on the line's bottom, which is the whole
        // ALIGN_BOTTOM case.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_CENTER) {
            FontMetricsInt fmi = getPaintFontMetricsInt(paint);
            // Example: bottom 100, drawable height 20, ascent -20, descent 6: transY starts at 80,
            // and the text height 26 leaves 6, half of it 3, so transY becomes 77.
            transY -= (fmi.descent - fmi.ascent - b.getBounds().bottom) >> 1;
        } else if (mVerticalAlignment == ALIGN_BASELINE) {
            // Raises the drawable by the font's descent.
            transY -= getPaintFontMetricsInt(paint).descent;
        }

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null) {
            d = wr.get();
        }
        if (d == null) {
            // Loads through getDrawable when no reference exists yet or the drawable was
            // collected.
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }
        return d;
    }
}
