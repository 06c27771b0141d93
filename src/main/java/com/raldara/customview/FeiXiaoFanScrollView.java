/*
 * A ScrollView that takes over a gesture once the finger moves vertically past the system touch
 * slop, so children such as grids do not keep it. The position is stored on ACTION_DOWN, and each
 * move is compared with it in raw screen coordinates.
 */
package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 飞小凡的scrollview封装类 (主要使用于与gridview共同使用时候的冲突问题
 *
 */
public class FeiXiaoFanScrollView extends ScrollView {
    private int mTouchSlop;

    public FeiXiaoFanScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FeiXiaoFanScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public FeiXiaoFanScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int downX;
    private int downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance counts. For example, with a slop of 8 px, a move of 9 px
                // from the down point returns true, while 8 px falls through to the normal
                // ScrollView decision.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }
        // ACTION_DOWN still reaches super so ScrollView records its own start state.
        return super.onInterceptTouchEvent(ev);
    }
}
