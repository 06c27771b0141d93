/*
 * A ViewPager whose height follows the page the caller marks as current, plus a switch that turns
 * off swiping. Callers register each page view with setObjectForPosition and call resetHeight when
 * the page changes. onMeasure measures that page's view and stores its height, which resetHeight
 * then writes into the layout params.
 */
package com.raldara.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 自定义viewpager
 */
public class CustomViewpager extends ViewPager {

    /**
     * 测量之前的高度
     */
    private int height = 0;
    /**
     * 所有孩子View集合
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<>();

    /**
     * 当前选中页
     */
    private int current;

    public boolean enabled = true;


    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewpager(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This compares the map's size with current, so the view keyed by current is measured only
        // once at least current+1 pages are registered; for example, current 2 needs three
        // entries. Otherwise the last stored height is kept, which is 0 at first.
        if (mChildrenViews.size() > current) {
            View child = mChildrenViews.get(current);
            // An UNSPECIFIED height lets the child report its full natural height, which then
            // becomes an EXACTLY spec for the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int current) {
        this.current = current;
        if (mChildrenViews.size() > current) {
            // The cast requires the parent to be a LinearLayout. The height written is the one
            // from the latest onMeasure.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            setLayoutParams(layoutParams);
        }

    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With enabled false the pager neither handles nor intercepts touches, so swiping does
        // nothing. On item 0 with no child views, it also passes touches on.
        if (enabled) {
            if (this.getCurrentItem() == 0 && this.getChildCount() == 0) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enabled) {
            if (this.getCurrentItem() == 0 && this.getChildCount() == 0) {
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }


}
