/*
 * Wraps a ScrollView in PullToRefreshBase and supplies the two edge tests the base asks for: at
 * the top for pull-down, at the bottom for pull-up. The ScrollView subclass built here also calls
 * onScrolledToEnd when a scroll toward the end lands at the bottom.
 */
package com.raldara.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The app's pull-to-refresh ScrollView: PullToRefreshBase around a
 * ScrollView that reports reaching its end.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // t > oldt means the content moved toward its end. Scrolling back up never calls
                // onScrolledToEnd.
                if (t > oldt && isReadyForPullUp()) {
                    onScrolledToEnd();
                }
            }
        };
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // The end is reached when scrollY is at least child height minus view height. For example,
        // a 2000 px child in an 800 px view is at the end at scrollY 1200. With no child, or a
        // child shorter than the view (a negative limit), it always counts as ready.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
