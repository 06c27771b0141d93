// Stand-in for the LabelsView library (com.donkingliang.labels): the calls this app makes.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one TextView per label in rows that wrap at the view's width. A tap reports the label
 * to the click listener; when a select-change listener is set, a tap also toggles that label's
 * selection and reports the new state.
 */
public class LabelsView extends ViewGroup {

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelContent, boolean isSelect, int position);
    }

    private final List<String> mLabels = new ArrayList<>();
    private final List<Boolean> mSelected = new ArrayList<>();
    private OnLabelClickListener mClickListener;
    private OnLabelSelectChangeListener mSelectListener;
    private final int mSpace;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * LabelsView's own XML attributes (label text colour and size, background, padding, word and
     * line margins, select type) are not read here, so every label gets the fixed 12sp text,
     * padding and 6dp gap below.
     */
    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpace = dp(6);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        mLabels.clear();
        mSelected.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                final String text = labels.get(i);
                mLabels.add(text);
                mSelected.add(false);
                TextView tv = new TextView(getContext());
                tv.setText(text);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setPadding(dp(8), dp(3), dp(8), dp(3));
                final int position = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLabelTapped(v, position);
                    }
                });
                showState(tv, false);
                addView(tv);
            }
        }
        requestLayout();
    }

    private void onLabelTapped(View v, int position) {
        // In the library, selection follows the select type, which defaults to none. This stub
        // instead toggles the tapped label whenever a select-change listener is set, with no
        // single-select or limit.
        if (mSelectListener != null) {
            boolean select = !mSelected.get(position);
            mSelected.set(position, select);
            showState((TextView) v, select);
            mSelectListener.onLabelSelectChange(v, mLabels.get(position), select, position);
        }
        if (mClickListener != null) {
            mClickListener.onLabelClick(v, mLabels.get(position), position);
        }
    }

    private void showState(TextView tv, boolean selected) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(10));
        bg.setStroke(1, selected ? Color.parseColor("#da4547") : Color.parseColor("#999999"));
        bg.setColor(selected ? Color.parseColor("#fdeeee") : Color.TRANSPARENT);
        tv.setBackground(bg);
        tv.setTextColor(selected ? Color.parseColor("#da4547") : Color.parseColor("#666666"));
        tv.setSelected(selected);
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        mClickListener = l;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener l) {
        mSelectListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpace;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpace;
            widest = Math.max(widest, x - mSpace);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int w = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
