package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.raldara.adapter.ShouXJDAViewAdapter;

/**
 * The app's scrolling line of wishes: one row from the adapter at a
 * time, moved on to the next item every three seconds after start, sliding in from below.
 */
public class ShouXJDAView extends FrameLayout {
    private static final int INTERVAL = 3000;
    private ShouXJDAViewAdapter mAdapter;
    private View mItemView;
    private int mPosition;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mPosition = (mPosition + 1) % mAdapter.getCount();
            mAdapter.setItem(mItemView, mAdapter.getItem(mPosition));
            mItemView.setTranslationY(getHeight());
            mItemView.animate().translationY(0).setDuration(300);
            postDelayed(this, INTERVAL);
        }
    };

    public ShouXJDAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the adapter's first item; start makes the row move on.
     */
    public void setAdapter(ShouXJDAViewAdapter adapter) {
        removeCallbacks(mNext);
        mAdapter = adapter;
        mPosition = 0;
        removeAllViews();
        mItemView = adapter.getView(this);
        addView(mItemView);
        adapter.setItem(mItemView, adapter.getItem(0));
    }

    public void start() {
        removeCallbacks(mNext);
        if (mAdapter != null && mAdapter.getCount() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
