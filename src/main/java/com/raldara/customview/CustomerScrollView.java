/*
 * Reports every scroll position change to a single optional listener, passing the new and old
 * horizontal and vertical offsets unchanged. The two shorter constructors chain to the
 * three-argument one, so init runs whichever constructor is used.
 */
package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @desc : 自定义ScrollView用于监听滑动变化
 */
public class CustomerScrollView extends ScrollView {

    public CustomerScrollView(Context context) {
        this(context, null);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener set, scrolling still proceeds through super. Setting a listener
        // replaces any previous one.
        if (mOnScrollChanged != null) {
            mOnScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * 滑动回调监听<br/>
     */
    private OnScrollChanged mOnScrollChanged;

    public interface OnScrollChanged {

        /**
         * 滑动回调
         *
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * 滑动监听<br/>
     *
     * @param onScrollChanged
     */
    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        mOnScrollChanged = onScrollChanged;
    }
}
