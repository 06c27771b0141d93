/*
 * Blurs a bitmap for Glide at low cost. transform shrinks the source by SAMPLING and runs boxBlur
 * once along rows and once along columns on the pixel array. It then writes the pixels into a
 * mutable bitmap that keeps the reduced size, not outWidth by outHeight. equals, hashCode and
 * updateDiskCacheKey all derive from the radius, so Glide treats two instances with the same
 * radius as the same cache entry.
 */
package com.raldara.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The app's Glide blur: the picture is scaled down and box-blurred in
 * plain Java (no RenderScript), which gives the soft backdrop the detail screens put behind
 * their header.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.raldara.customview.BlurTransformation";
    /** The picture is shrunk by this factor before blurring, so the radius shrinks with it. */
    private static final int SAMPLING = 8;
    private final float mRadius;

    public BlurTransformation(Context context, float radius) {
        this.mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps each side at least one pixel. For example, a 1000x20 source gives 125x2,
        // and a side of 5 pixels gives 1, not 0.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is scaled to the small image and floored at 1. For example, radius 25 gives
        // round(3.125) = 3, and radius 2 gives round(0.25) = 0, raised to 1.
        int r = Math.max(1, Math.round(mRadius / SAMPLING));
        // Two one-dimensional passes, rows then columns, together average over a square box of
        // side 2r+1.
        boxBlur(pixels, w, h, r, true);
        boxBlur(pixels, w, h, r, false);
        // createScaledBitmap can hand back the source itself when the size is unchanged, and
        // setPixels needs a mutable bitmap. In either case a copy is made, so the source is never
        // written to.
        Bitmap result = small.isMutable() && small != toTransform ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One pass of a box blur of the given radius along rows (horizontal) or columns. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // These per-channel buffers hold one line and are reused for every line.
        int[] a = new int[len], rr = new int[len], g = new int[len], b = new int[len];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                // Each line is unpacked before averaging, so the averages read the original values
                // while new ones are written into px.
                int c = px[horizontal ? line * w + i : i * w + line];
                a[i] = c >>> 24;
                rr[i] = (c >> 16) & 0xFF;
                g[i] = (c >> 8) & 0xFF;
                b[i] = c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                // The window is clipped at both ends, so n shrinks near the edges. For example,
                // r=3 at i=0 averages 4 pixels.
                int from = Math.max(0, i - r), to = Math.min(len - 1, i + r);
                int sa = 0, sr = 0, sg = 0, sb = 0;
                for (int k = from; k <= to; k++) {
                    sa += a[k];
                    sr += rr[k];
                    sg += g[k];
                    sb += b[k];
                }
                int n = to - from + 1;
                // Each average stays in 0..255, so shifting it back into place cannot spill into
                // another channel.
                px[horizontal ? line * w + i : i * w + line] = ((sa / n) << 24) | ((sr / n) << 16) | ((sg / n) << 8) | (sb / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        // The radius is multiplied by 1000 and truncated, so equal radii always hash equal, as
        // equals requires.
        return ID.hashCode() + (int) (mRadius * 1000);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
