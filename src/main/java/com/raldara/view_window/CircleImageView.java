package com.raldara.view_window;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round image view of this package: the same view as
 * widgets.CircleImageView.
 */
public class CircleImageView extends com.raldara.widgets.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
