/*
 * A GridView that measures to the full height of all its rows instead of a scrolling window, so it
 * can sit inside another scrolling container.
 */
package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @desc : 行云流水的实现方案是 将其高度设置为最大整型值右移两位
 */
public class FeiXiaoFanGridView extends GridView {
    private String content;

    public FeiXiaoFanGridView(Context context) {
        super(context);
    }

    public FeiXiaoFanGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeiXiaoFanGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The value is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits. AT_MOST lets the grid take only the height its rows need.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
