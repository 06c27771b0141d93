/*
 * A ListView that lays out every item at full height, so it does not scroll by itself and fits
 * inside a scroll view.
 */
package com.raldara.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 飞小凡的ListView封装类 (主要使用于与scrollview共同使用时候的冲突问题
 */
public class FeiXiaoFanListView extends ListView {

    public FeiXiaoFanListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FeiXiaoFanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeiXiaoFanListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The two-bit shift keeps the size clear of the MeasureSpec mode bits. AT_MOST makes the
        // list report only the height of its content.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
