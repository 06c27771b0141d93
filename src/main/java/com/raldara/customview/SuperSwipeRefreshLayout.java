/*
 * A pull-to-refresh container that holds a header FrameLayout plus one content child, taken as the
 * first other child. Touches go through onInterceptTouchEvent and onTouchEvent. checkDragStart
 * begins a drag only when the finger has moved down past the touch slop, no refresh is running and
 * the content cannot scroll up. During a drag, mOffset follows the finger, and requestLayout lets
 * onLayout put the header's bottom edge mOffset below the top. On release, a pull past threshold()
 * keeps the header open through setRefreshing(true) and calls onRefresh; a shorter pull closes it.
 */
package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The app's pull-down refresh layout with a header view of the caller's
 * own: dragging down while the content is at its top pulls the header into sight (and the
 * content with it when setTargetScrollWithLayout(true)); the listener hears the distance and
 * whether a release would refresh, and onRefresh on such a release. setRefreshing(false) puts
 * the header away.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * Added in the constructor, so it is always a child, and target() skips it.
     */
    private final FrameLayout mHeaderContainer;
    private final int mTouchSlop;
    /**
     * This is the 64dp floor for the refresh threshold.
     */
    private final int mMinThreshold;
    private OnPullRefreshListener mListener;
    private boolean mTargetScrollWithLayout = true;
    private boolean mRefreshing;
    private boolean mDragging;
    /**
     * Records whether the current pull is past the threshold. onPullEnable fires only when this
     * value flips.
     */
    private boolean mEnable;
    private float mInitialY;
    /**
     * The distance in pixels that the header is pulled down; 0 hides it above the top edge.
     */
    private int mOffset;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        mHeaderContainer = new FrameLayout(context);
        addView(mHeaderContainer);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is drawn over the content when the content stays put.
        bringChildToFront(mHeaderContainer);
    }

    public void setHeaderView(View header) {
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderViewBackgroundColor(int color) {
        mHeaderContainer.setBackgroundColor(color);
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    /**
     * true holds the header open; false puts it away. Neither calls the listener.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        // Opening uses threshold(), so the header opens to its measured height or 64dp, whichever
        // is larger.
        mOffset = refreshing ? threshold() : 0;
        requestLayout();
    }

    private int threshold() {
        // Before the first measure the header height is 0, so the 64dp floor applies.
        return Math.max(mMinThreshold, mHeaderContainer.getMeasuredHeight());
    }

    /**
     * The first child that is not the header is the content. Any further children are neither
     * measured nor laid out.
     */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderContainer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        // The header is measured at its natural, unbounded height.
        mHeaderContainer.measure(innerWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View target = target();
        if (target != null) {
            // The content is measured to fill the inner area exactly.
            target.measure(innerWidth, MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int headerHeight = mHeaderContainer.getMeasuredHeight();
        // The header's bottom sits at top + mOffset, so at offset 0 it lies entirely above the
        // visible area. For example, a 100 px header at offset 40 spans -60 to 40.
        mHeaderContainer.layout(left, top + mOffset - headerHeight, left + mHeaderContainer.getMeasuredWidth(), top + mOffset);
        View target = target();
        if (target != null) {
            // With setTargetScrollWithLayout(true) the content moves down by mOffset. Otherwise
            // the content stays put and the header covers it.
            int targetTop = top + (mTargetScrollWithLayout ? mOffset : 0);
            target.layout(left, targetTop, left + target.getMeasuredWidth(), targetTop + target.getMeasuredHeight());
        }
    }

    private void checkDragStart(float y) {
        View target = target();
        // Only a downward move starts a drag, because y - mInitialY must exceed the slop. Content
        // that can still scroll up keeps the gesture.
        if (!mDragging && !mRefreshing && y - mInitialY > mTouchSlop
                && (target == null || !target.canScrollVertically(-1))) {
            mDragging = true;
            // This reset makes the first move past the threshold report onPullEnable(true).
            mEnable = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                break;
            default:
                break;
        }
        // Once dragging, the gesture is taken from the child, and the following events arrive at
        // onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                if (mDragging) {
                    // Half the finger's travel, so the pull resists a little.
                    mOffset = (int) Math.max(0, (ev.getY() - mInitialY) / 2);
                    requestLayout();
                    if (mListener != null) {
                        mListener.onPullDistance(mOffset);
                    }
                    // For example, with threshold 128 an offset of 100 gives false and 130 gives
                    // true. The listener hears each change once.
                    boolean enable = mOffset >= threshold();
                    if (enable != mEnable) {
                        mEnable = enable;
                        if (mListener != null) {
                            mListener.onPullEnable(enable);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel end the pull the same way, so a cancel past the threshold
                // still refreshes.
                if (mDragging) {
                    mDragging = false;
                    if (mEnable) {
                        // setRefreshing(true) sets mOffset to threshold(), so the header snaps to
                        // its open position without animation.
                        setRefreshing(true);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        // This closes the header, and onRefresh is not called.
                        setRefreshing(false);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
