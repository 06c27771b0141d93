/*
 * Keeps a header state and a footer state that decide both the line's text and its height. A drag
 * is detected in onInterceptTouchEvent and followed in onTouchEvent. The drag grows the header or
 * the footer by half the finger's travel. On release, a pull that passed mThreshold becomes a
 * refresh or a load, with the line held open at mThreshold until the matching complete method
 * resets it. While either line is refreshing, busy() blocks new drags.
 */
package com.raldara.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's pull-to-refresh container: a header line, the refreshable
 * view and a footer line, stacked. Dragging down while the view is at its top shows the header
 * and, past a threshold, refreshes on release (onPullDownToRefresh); dragging up at its bottom
 * (with setPullLoadEnabled) or scrolling to its bottom (with setScrollLoadEnabled) loads more
 * (onPullUpToRefresh). The caller ends either with onPullDownRefreshComplete or
 * onPullUpRefreshComplete. Children declared in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * onPullDownToRefresh is called from a release of a long enough pull down. onPullUpToRefresh
     * is called from a released pull up or from onScrolledToEnd.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    /**
     * 60dp in pixels. For example, at density 2 it is 120px of line height, so 240px of finger
     * travel.
     */
    private final int mThreshold;
    private OnRefreshListener<T> mListener;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    private CharSequence mLastUpdated;
    /**
     * RESET hides a line, PULL_TO_REFRESH and RELEASE_TO_REFRESH follow a drag, and REFRESHING
     * holds the line open.
     */
    private ILoadingLayout.State mHeaderState = ILoadingLayout.State.RESET;
    private ILoadingLayout.State mFooterState = ILoadingLayout.State.RESET;
    /**
     * Y of the last ACTION_DOWN. Every drag distance is measured from it.
     */
    private float mInitialY;
    private boolean mDragging;
    /**
     * Says which line the current drag moves: the header if true, the footer if false.
     */
    private boolean mPullingDown;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = line(context);
        mFooter = line(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // The header and the footer start at height 0, hidden. The refreshable view's weight of 1
        // gives it all the remaining height.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView line(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Makes the view that scrolls and gets refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top, so a pull down may start. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the refreshable view shows its end, so a pull up may start. */
    protected abstract boolean isReadyForPullUp();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children written inside this view in a layout belong to the refreshable view.
        if (mRefreshableView instanceof ViewGroup) {
            // Going backwards keeps removeViewAt from shifting children not yet visited. Inserting
            // each child at 0 keeps their order: children A then B end up as A, B.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != mHeader && child != mRefreshableView && child != mFooter) {
                    removeViewAt(i);
                    ((ViewGroup) mRefreshableView).addView(child, 0, child.getLayoutParams());
                }
            }
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdated = label;
        // Redraws the header with the new label and without changing its state or height.
        showHeader(mHeaderState, mHeader.getLayoutParams().height);
    }

    public void onPullDownRefreshComplete() {
        // Collapses the header and returns it to RESET, which also lets new drags start.
        showHeader(ILoadingLayout.State.RESET, 0);
    }

    public void onPullUpRefreshComplete() {
        showFooter(ILoadingLayout.State.RESET, 0);
    }

    /**
     * Called by the subclass when its view has been scrolled to the end.
     */
    protected void onScrolledToEnd() {
        // Only the footer is checked, so a scroll to the end can start a load even while the
        // header is refreshing.
        if (mScrollLoadEnabled && mFooterState != ILoadingLayout.State.REFRESHING) {
            startLoading();
        }
    }

    private void startRefreshing() {
        // The header stays open at threshold height until onPullDownRefreshComplete.
        showHeader(ILoadingLayout.State.REFRESHING, mThreshold);
        if (mListener != null) {
            mListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        showFooter(ILoadingLayout.State.REFRESHING, mThreshold);
        if (mListener != null) {
            mListener.onPullUpToRefresh(this);
        }
    }

    private void showHeader(ILoadingLayout.State state, int height) {
        mHeaderState = state;
        // Any state other than REFRESHING and RELEASE_TO_REFRESH shows the pull-down hint.
        String text = state == ILoadingLayout.State.REFRESHING ? "正在刷新..."
                : state == ILoadingLayout.State.RELEASE_TO_REFRESH ? "松开后刷新" : "下拉可以刷新";
        if (!TextUtils.isEmpty(mLastUpdated)) {
            text = text + "\n最后更新：" + mLastUpdated;
        }
        mHeader.setText(text);
        setHeight(mHeader, height);
    }

    private void showFooter(ILoadingLayout.State state, int height) {
        mFooterState = state;
        mFooter.setText(state == ILoadingLayout.State.REFRESHING ? "正在加载..."
                : state == ILoadingLayout.State.RELEASE_TO_REFRESH ? "松开后加载" : "上拉加载更多");
        setHeight(mFooter, height);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Setting the params again triggers a new layout, so it is skipped when the height is
        // already right.
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    private boolean busy() {
        return mHeaderState == ILoadingLayout.State.REFRESHING || mFooterState == ILoadingLayout.State.REFRESHING;
    }

    /** Starts a drag when the finger has moved far enough in a direction the view allows. */
    private void checkDragStart(float y) {
        // A positive dy means the finger has moved down since ACTION_DOWN.
        float dy = y - mInitialY;
        // Movement within the touch slop, or any move while a refresh or a load runs, never starts
        // a drag.
        if (mDragging || busy() || Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (dy > 0 && isReadyForPullDown()) {
            mDragging = true;
            mPullingDown = true;
        } else if (dy < 0 && mPullLoadEnabled && isReadyForPullUp()) {
            mDragging = true;
            mPullingDown = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
        // Once a drag starts, returning true takes the gesture from the child, which then gets
        // ACTION_CANCEL, and later moves come to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                // Claiming ACTION_DOWN keeps the moves coming here when no child consumed the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                if (mDragging) {
                    // Half the finger's travel, so the line resists a little.
                    int distance = (int) Math.max(0, (mPullingDown ? ev.getY() - mInitialY : mInitialY - ev.getY()) / 2);
                    ILoadingLayout.State state = distance >= mThreshold
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH;
                    if (mPullingDown) {
                        showHeader(state, distance);
                    } else {
                        showFooter(state, distance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag that reached RELEASE_TO_REFRESH starts work. A shorter one just
                // collapses its line.
                if (mDragging) {
                    mDragging = false;
                    if (mPullingDown) {
                        if (mHeaderState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                        } else {
                            showHeader(ILoadingLayout.State.RESET, 0);
                        }
                    } else {
                        if (mFooterState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                        } else {
                            showFooter(ILoadingLayout.State.RESET, 0);
                        }
                    }
                }
                return true;
            default:
                // Consumes all other actions too, so the parent does not get this gesture's events
                // instead.
                return true;
        }
    }
}
