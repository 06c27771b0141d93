package com.raldara.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * The app's ViewPager that takes the height of the page on show: the
 * adapter registers each page with setObjectForPosition, and resetHeight sizes the pager to
 * that page. Paging also resizes it.
 */
public class SuperViewPager extends ViewPager {
    private final SparseArray<View> mPages = new SparseArray<View>();
    private int mCurrent;

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                resetHeight(position);
            }
        });
    }

    public void setObjectForPosition(View view, int position) {
        mPages.put(position, view);
        if (position == mCurrent) {
            requestLayout();
        }
    }

    public void resetHeight(int position) {
        mCurrent = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = mPages.get(mCurrent);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
