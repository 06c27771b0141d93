package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The shared body of the app's scrolling lines: one row from the adapter at a time, moved on to
 * the next item every three seconds after start, sliding in from below. A subclass tells how its
 * adapter type counts, makes and fills the row.
 */
public abstract class TickerLineView<A> extends FrameLayout {
    private static final int INTERVAL = 3000;
    private A mAdapter;
    private View mItemView;
    private int mPosition;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mPosition = (mPosition + 1) % count(mAdapter);
            bind(mAdapter, mItemView, mPosition);
            mItemView.setTranslationY(getHeight());
            mItemView.animate().translationY(0).setDuration(300);
            postDelayed(this, INTERVAL);
        }
    };

    public TickerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract int count(A adapter);

    protected abstract View newRow(A adapter);

    protected abstract void bind(A adapter, View row, int position);

    /**
     * Shows the adapter's first item; start makes the row move on.
     */
    public void setAdapter(A adapter) {
        removeCallbacks(mNext);
        mAdapter = adapter;
        mPosition = 0;
        removeAllViews();
        mItemView = newRow(adapter);
        addView(mItemView);
        bind(adapter, mItemView, 0);
    }

    public void start() {
        removeCallbacks(mNext);
        if (mAdapter != null && count(mAdapter) > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
