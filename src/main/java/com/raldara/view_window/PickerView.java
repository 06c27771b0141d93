/*
 * Draws a list of strings as a wheel. The chosen entry sits large and black in the middle, with up
 * to two entries above and below it, smaller, grey and fainter. Vertical dragging adds up the
 * finger's movement and moves the choice by one entry for each row height dragged, never past the
 * ends of the list. setData resets the choice to the middle of the list.
 */
package com.raldara.view_window;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's wheel picker: the chosen entry is drawn large in the middle
 * with its neighbours fainter above and below; a vertical drag moves the choice one entry per
 * row height.
 */
public class PickerView extends View {
    /**
     * Five rows in all: the chosen one plus two on each side.
     */
    private static final int VISIBLE_ABOVE_BELOW = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mData = new ArrayList<String>();
    private int mSelected;
    private float mLastY;
    private float mDrag;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData = data;
        // Starts at the middle entry: five items give index 2, four give index 2.
        mSelected = data.size() / 2;
        invalidate();
    }

    private float rowHeight() {
        // The view's height split into five rows: 500 px gives rows of 100 px.
        return getHeight() / (2f * VISIBLE_ABOVE_BELOW + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = -VISIBLE_ABOVE_BELOW; i <= VISIBLE_ABOVE_BELOW; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            // Rows one and two away from the middle get 0.75 and 0.5 of the middle row's size and
            // opacity (alpha 191 and 127).
            float scale = 1f - 0.25f * Math.abs(i);
            mPaint.setTextSize(row * 0.6f * scale);
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            mPaint.setAlpha((int) (255 * scale));
            // Moves the baseline so the text is centred on its row's middle line, not standing on
            // it.
            float y = cy + i * row - (mPaint.ascent() + mPaint.descent()) / 2f;
            canvas.drawText(mData.get(index), cx, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDrag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDrag += event.getY() - mLastY;
                mLastY = event.getY();
                float row = rowHeight();
                // The row > 0 check keeps the loop from running forever before layout, when the
                // height is still 0.
                while (row > 0 && Math.abs(mDrag) >= row) {
                    // Dragging down moves to the entry above. The clamp keeps the index in range;
                    // with an empty list it stays 0.
                    int step = mDrag > 0 ? -1 : 1;
                    mSelected = Math.max(0, Math.min(mData.size() - 1, mSelected + step));
                    // Takes away one row of the drag for each step: 250 px with rows of 100 px
                    // gives two steps and leaves 50.
                    mDrag += step * row;
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
