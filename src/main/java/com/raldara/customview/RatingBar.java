/*
 * Draws a five-star rating and takes touch input. setStar clamps the value to 0..5 and invalidates
 * the view. onDraw draws every star grey, then clips a gold copy to the filled fraction; buildStar
 * rebuilds the single shared path for each star before it is drawn. Touch input counts only when
 * the view is enabled and a listener is set. The x position maps to a whole star, and setStar runs
 * before the listener, so the view already shows the new value when the listener is called.
 */
package com.raldara.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app's star rating view: five stars drawn in code, filled up to the
 * value given to setStar. Once a listener is set, a tap or drag sets a whole number of stars (at
 * least one) and reports it to the listener.
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private static final int STAR_COUNT = 5;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    /**
     * Holds the current value, kept in 0..5 by setStar. It can be fractional when set in code.
     */
    private float mStar;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setColor(0xFFFFB400);
        mEmptyPaint.setColor(Color.LTGRAY);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setStar(float star) {
        // For example, 7 becomes 5, -1 becomes 0, and 3.5 stays 3.5.
        mStar = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int starSize = (int) (16 * density);
        // The wanted width is five stars plus four 4dp gaps. At density 2 this gives 5*32 + 4*8 =
        // 192 px plus padding, which resolveSize then fits to the parent's spec.
        int w = resolveSize(starSize * STAR_COUNT + (int) (4 * density) * (STAR_COUNT - 1)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star gets an equal share of the inner width. Its size is the smaller of that share
        // and the inner height, so stars stay square.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, size / 2f);
            canvas.drawPath(mStarPath, mEmptyPaint);
            // This is the fill fraction of star i. For example, mStar 3.5 gives 1 for stars 0 to
            // 2, 0.5 for star 3 and 0 for star 4.
            float part = Math.max(0, Math.min(1, mStar - i));
            if (part > 0) {
                int save = canvas.save();
                // Clipping to the left part of the star's square shows only that fraction of the
                // gold star.
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * part, cy + size / 2f);
                canvas.drawPath(mStarPath, mFillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // The inner vertices sit at 0.4 of the outer radius.
        float inner = outer * 0.4f;
        mStarPath.reset();
        for (int p = 0; p < 10; p++) {
            // The ten points are 36 degrees apart, starting straight up at -90 degrees and
            // alternating between outer and inner radius.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, or when disabled, touches go to the normal View handling and the
        // rating cannot be changed by touch.
        if (!isEnabled() || mListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
                // This maps finger x to a 1-based star. For example, 200 px of inner width gives
                // 40 px cells, so x = 90 past the left padding gives 2 + 1 = 3. The clamp below
                // turns a touch left of the stars into 1 and one right of them into 5.
                int star = (int) ((event.getX() - getPaddingLeft()) / cell) + 1;
                star = Math.max(1, Math.min(STAR_COUNT, star));
                // The listener fires only when the value changes, so dragging within one star does
                // not repeat the call.
                if (star != mStar) {
                    setStar(star);
                    mListener.onRatingChange(star);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
