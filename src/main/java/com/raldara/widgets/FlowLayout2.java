package com.raldara.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's second tag layout (the one FlowAdapter2 builds tags for): the
 * same wrapping rows as FlowLayout.
 */
public class FlowLayout2 extends FlowLayout {

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
