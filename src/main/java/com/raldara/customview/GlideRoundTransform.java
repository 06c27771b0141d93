/*
 * Glide transformation that first center-crops the source bitmap and then draws it into a bitmap
 * of the same size with rounded corners. transform runs CenterCrop's crop, then roundCrop takes a
 * matching ARGB_8888 bitmap from the pool (or creates one) and fills a rounded rectangle with a
 * BitmapShader of the cropped image. The corner radius is a static field, so every instance uses
 * whichever value a constructor set last.
 */
package com.raldara.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {

    /**
     * Shared by all instances; each constructor call overwrites it.
     */
    private static float radius = 10f;

    public GlideRoundTransform(Context context) {
        // Defaults to a radius of 6.
        this(context, 6);
    }

    public GlideRoundTransform(Context context,int dp) {
        // The argument is stored as-is with no density conversion, so it acts as a pixel radius
        // when drawing.
        radius = dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // Pooled bitmaps are reused when one with the exact size and config is available;
        // otherwise a new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Because result and source share dimensions, the CLAMP shader maps source pixels
        // one-to-one and only the rounded corners are left transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        // The radius is rounded into the id, so a radius of 6 yields the class name followed by
        // "6".
        return getClass().getName() + Math.round(radius);
    }
}
