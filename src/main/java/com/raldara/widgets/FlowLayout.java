/*
 * Lays out children in wrapping rows. onMeasure and onLayout walk the children with the same rule:
 * start a new row when the next child would pass the right edge, and keep a fixed gap between
 * children and between rows. setAdapter replaces all children with views from a FlowAdapter. It
 * gives each child a click listener that reports the child's position to the listener set with
 * setOnItemClickListrener.
 */
package com.raldara.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.raldara.adapter.FlowAdapter;

/**
 * The app's tag layout: children are laid out left to right and wrap to
 * a new row when the width is used up; setAdapter fills it from a FlowAdapter and a tap on a
 * tag is reported with its position.
 */
public class FlowLayout extends ViewGroup {

    public interface OnItemClickListrener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    /**
     * A gap of 10 dp in pixels, used both between tags in a row and between rows.
     */
    private final int mSpacing;
    private OnItemClickListrener mListener;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListrener(OnItemClickListrener listener) {
        // This may be set before or after setAdapter, because each click reads the field when it
        // happens. A null listener means clicks are ignored.
        mListener = listener;
    }

    public void setAdapter(FlowAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of the loop index, captured by this child's click listener.
            final int position = i;
            View child = adapter.getView(this, i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(FlowLayout.this, v, position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, every child fits on one row; otherwise the usable width excludes
        // the horizontal padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a child wider than the row on a row of its own instead of
            // wrapping before anything. Example: maxWidth 300, gap 10, widths 120 and 200. The
            // second child starts at x 130, and 330 > 300, so it wraps.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            // x already includes the trailing gap, so the gap is taken off to get the row's real
            // right edge.
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here, because the loop adds a row's height only when it
        // wraps.
        height += rowHeight;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrap rule as in onMeasure, but in absolute coordinates starting
            // from the left padding, so the positions match the measured size.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + mSpacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
