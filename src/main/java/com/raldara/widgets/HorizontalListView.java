/*
 * Shows every adapter row in one horizontal strip and scrolls by shifting the rows with an offset.
 * setAdapter and the data set observer rebuild all children through fillRows. onMeasure sizes the
 * children and takes the tallest one's height, and onLayout clamps the offset and places the
 * children side by side. Touch handling tells a drag from a tap using the system touch slop. A
 * drag changes mOffset and requests layout, while a release without dragging reports a click on
 * the child under the finger.
 */
package com.raldara.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's horizontal list: every row of the adapter side by side,
 * dragged sideways with a finger; a tap is reported to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * How many pixels the strip is scrolled left. onLayout keeps it between 0 and the width by
     * which the rows overflow.
     */
    private int mOffset;
    /**
     * mDownX is where the gesture began and is used for the slop test. mLastX is the previous
     * move's x and is used for each scroll step.
     */
    private float mDownX, mLastX;
    private boolean mDragging;
    private final int mTouchSlop;

    /**
     * Rebuilds all rows on any change or invalidation of the adapter's data.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // triggers rebuilds.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // A new adapter starts scrolled fully left. Because children are removed before fillRows
        // runs, no old rows are handed to the new adapter.
        mOffset = 0;
        removeAllViewsInLayout();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillRows();
    }

    /**
     * Asks the adapter for every row again, handing back the old row at each place to reuse.
     */
    private void fillRows() {
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The row that was at index i is passed as convertView, so an adapter that reuses it
            // can skip inflating. Old rows beyond the new count are dropped.
            View row = mAdapter.getView(i, i < old.size() ? old.get(i) : null, this);
            LayoutParams lp = row.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            // Passing true for preventRequestLayout adds each row without its own layout request.
            // The single requestLayout after the loop covers all of them.
            addViewInLayout(row, -1, lp, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int tallest = 0;
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A child with a fixed positive width gets exactly that width. Otherwise it is
            // measured without limit and takes its natural width, since rows may run past the
            // view's edge.
            int childWidth = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : widthSpec;
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // The width follows the parent's spec, not the content. The height is the tallest row plus
        // the vertical padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(tallest + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        int room = r - l - getPaddingLeft() - getPaddingRight();
        // The clamp stops the strip from scrolling before the first row or past the point where
        // the last row meets the right padding. Example: rows total 900 and room is 300, so the
        // offset is held in 0..600. If the rows fit, total - room is negative and the offset
        // becomes 0.
        mOffset = Math.max(0, Math.min(mOffset, total - room));
        int x = getPaddingLeft() - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Stops ancestors from taking the gesture once a horizontal drag has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left raises the offset, which scrolls the rows left.
                    // onLayout clamps the result.
                    mOffset += (int) (mLastX - ev.getX());
                    requestLayout();
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Finds the child whose left-to-right span contains the release x. The
                        // child bounds already include the scroll offset.
                        if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
                            performItemClick(child, i, mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                mDragging = false;
                return true;
            // Cancel and any other action end a drag.
            default:
                mDragging = false;
                return true;
        }
    }
}
