package com.raldara.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's grid of this name: the same full-height grid as
 * customview.MyGridView.
 */
public class MyGridView extends com.raldara.customview.MyGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
